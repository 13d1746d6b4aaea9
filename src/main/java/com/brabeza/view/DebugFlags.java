package com.brabeza.view;

/**
 * The program's texts and debug switches, as the dialogs and threads reach them (see Messages).
 */
public class DebugFlags extends Messages {

	public static boolean flag = false;
}
