package com.brabeza.view;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Tells the user something. The caller never waits: the message is shown later on the event thread
 * (a status message in the main window's status bar), and the last one is kept.
 */
public class Dialogs {

	/**
	 * Set on the calling thread before the message is queued, so it already holds the newest text
	 * while the dialog or status is still waiting to be shown.
	 */
	public static String lastMessage = null;

	public static void showError(String text) {
		show(text, JOptionPane.ERROR_MESSAGE);
	}

	public static void showWarning(String text) {
		show(text, JOptionPane.WARNING_MESSAGE);
	}

	public static void showMessage(String text) {
		show(text, JOptionPane.INFORMATION_MESSAGE);
	}

	/** Shows a message of a log level (Logger.INFO, Logger.WARNING). */
	public static void showMessage(int level, String text) {
		// Logger.WARNING and any higher level show as a warning; every lower level shows as
		// information.
		show(text, level >= Logger.WARNING ? JOptionPane.WARNING_MESSAGE : JOptionPane.INFORMATION_MESSAGE);
	}

	public static void showStatus(String text) {
		lastMessage = text;
		SwingUtilities.invokeLater(() -> MainFrame.setStatus(0, text));
	}

	private static void show(String text, int type) {
		lastMessage = text;
		SwingUtilities.invokeLater(() -> JOptionPane.showMessageDialog(MainFrame.instance, text, null, type));
	}
}
