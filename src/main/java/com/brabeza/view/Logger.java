package com.brabeza.view;

/**
 * Writes the program's log lines to the standard error stream; errors are also shown to the user.
 */
public class Logger {

	public static final int INFO = 20;

	public static final int WARNING = 30;

	public static void log(int level, String text) {
		// Levels of WARNING (30) and above get the WARNING prefix; every lower level is printed as
		// INFO.
		System.err.println((level >= WARNING ? "WARNING: " : "INFO: ") + text);
	}

	public static void log(String text) {
		log(INFO, text);
	}

	public static void a(int level, String text) {
		log(level, text);
	}

	public static void a(String text) {
		log(INFO, text);
	}

	public static void b(String text) {
		log(WARNING, text);
	}

	/**
	 * Logged as a warning, then shown to the user.
	 */
	public static void error(String text) {
		log(WARNING, text);
		Dialogs.showError(text);
	}
}
