package com.brabeza.view;

/** Counts dated values while counting is enabled (it is not). */
public class UsageStats {

	/**
	 * Public and static: one count shared by all users, starting at zero.
	 */
	public static int counter = 0;
}
