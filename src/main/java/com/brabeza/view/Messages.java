package com.brabeza.view;

import java.text.DateFormat;
import java.util.Date;

/**
 * The program's texts and debug switches, as the dialogs and threads reach them. The texts are kept hidden in
 * the classes that use them and come here as they are.
 */
public class Messages {

	public static boolean debugFlag = false;

	public static boolean flag = false;

	/**
	 * The text comes back unchanged, null included; nothing is looked up here.
	 */
	public static String getMessage(String text) {
		return text;
	}

	/**
	 * A null date gives an empty string instead of an exception; any other date uses the default
	 * locale's short style.
	 */
	public static String formatDate(Date date) {
		return null == date ? "" : DateFormat.getDateInstance(DateFormat.SHORT).format(date);
	}
}
