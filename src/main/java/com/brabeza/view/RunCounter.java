package com.brabeza.view;

/** How often the key dialog has run; read as 0. */
public class RunCounter {

	/**
	 * Static, so the count lasts only while the program runs, starting at 0.
	 */
	public static int count = 0;
}
