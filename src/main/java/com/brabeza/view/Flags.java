package com.brabeza.view;

/** Switches that the work cache and the tool tips read; always off. */
public class Flags {

	/**
	 * Public and not final, so any class can switch them.
	 */
	public static boolean flag = false;

	public static boolean alternateSizing = false;
}
