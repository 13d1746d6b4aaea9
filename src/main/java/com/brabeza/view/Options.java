package com.brabeza.view;

/**
 * Switches the table's mouse handling reads; both stay 0.
 */
public class Options {
	/**
	 * Public and static, so one value holds for every table that reads it.
	 */
	public static int flag = 0;
	public static int iconFlag = 0;
}
