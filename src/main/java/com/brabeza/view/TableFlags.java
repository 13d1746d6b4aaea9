package com.brabeza.view;

/** A switch that the resource sheet reads; always off. */
public class TableFlags {

	/**
	 * It is public and static, so any code can change it; it starts off.
	 */
	public static boolean skipFlag = false;
}
