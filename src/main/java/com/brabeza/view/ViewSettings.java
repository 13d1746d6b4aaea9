package com.brabeza.view;

/**
 * The view chooser's setting: the mode (a view number) that the main window opens at start, stored between
 * runs. Mode 0, the default, is the task sheet.
 */
public class ViewSettings {

	/** The modes of the view chooser's entries, in its order. */
	private static final int[] modes = { 1, 2, 3, 4, 9, 10 };

	private static final String modeKey = "startMode";

	/** Stores the mode of the view chooser's entry at an index. */
	public static void setMode(int index) {
		// An index outside the chooser's entries stores nothing and keeps the stored mode.
		if (index >= 0 && index < modes.length)
			AppSettings.set(modeKey, Integer.toString(modes[index]));
	}

	/** Opens the view of the stored mode. */
	public static void refresh() {
		new ModeRunnerThread(MainFrame.instance, MainFrame.settings.getMode()).start();
	}

	/** @return the stored mode */
	public int getMode() {
		String mode = AppSettings.get(modeKey);
		// An empty value gives mode 0, the task sheet; a stored "9", from entry 4, gives 9.
		return mode.isEmpty() ? 0 : Integer.parseInt(mode);
	}
}
