package com.brabeza.view;

import java.awt.event.MouseEvent;
import java.io.IOException;

import javax.swing.JComponent;

import com.brabeza.steelj.SteelJDefaultColumnData;
import com.brabeza.steelj.SteelJFile;

/**
 * The main program's helpers as the views and dialogs call them: the hand-over of a loaded file to every view,
 * the display of a cell's value, the cursor over links, and the two panes whose borders RightBorderAction swaps.
 * Where MainFrame already does a thing, the name here hands on to it.
 */
public class ChartSettings {

	public static boolean debugTicks = false;

	public static boolean countingEnabled = false;

	public static boolean updatesEnabled = false;

	/** the field catalog: the column name of each field number */
	public static SteelJDefaultColumnData columnMapper = new SteelJDefaultColumnData("", 0, 0, 0);

	private static boolean modified = false;

	public JComponent firstPane;

	public JComponent secondPane;

	ChartSettings(JComponent firstPane, JComponent secondPane) {
		this.firstPane = firstPane;
		this.secondPane = secondPane;
	}

	/** Hands the file that RefreshThread loaded to every view, on the event thread. */
	public static void applyUpdate(MainFrame frame) {
		// A null file means the load failed: the error is shown and the file is closed instead of
		// the views being loaded.
		SteelJFile file = MainFrame.db;
		if (null == file) {
			Dialogs.showError(frame.getLoadError());
			frame.closeFile();
			MainFrame.setMode(8, null);
			MainFrame.endRefresh(true);
			return;
		}
		try {
			// An exception from a view is logged so that the refresh below is still ended.
			frame.loadViews(file);
		} catch (Exception e) {
			e.printStackTrace();
			Logger.error(e.toString());
		}
		// endRefresh runs on both paths, so a refresh never stays open.
		MainFrame.endRefresh(true);
	}

	public static void refreshSettings() {
		// Large screens get scale mode 1, and all others get 0.
		MainFrame.scaleMode = ScaleFactors.isLargeScreen() ? 1 : 0;
	}

	public static boolean isToggled() {
		return MainFrame.isBordered();
	}

	public static void setToggled(boolean toggled) {
		MainFrame.setBordered(toggled);
	}

	public static void setModified(boolean value) {
		modified = value;
	}

	/** Shows a cell's value: the view of the given number with the value. */
	public static void display(int view, Object value) {
		MainFrame.setMode(view, value);
	}

	public static void displayText(String text) {
		Dialogs.showMessage(text);
	}

	public static boolean acceptsEvent(MouseEvent e) {
		// Mouse events count only while a file is open and the main frame is ready.
		return null != MainFrame.db && MainFrame.instance.isReady();
	}

	public static void setHovered(boolean plain) {
		MainFrame.setCursorState(plain);
	}

	public static void showLink() {
		// This is the same as setHovered(false).
		MainFrame.setCursorState(false);
	}

	public static void beginPaint() {
		MainFrame.beginRender();
	}

	public static void endPaint() {
		MainFrame.endRender();
	}

	/** Opens a web page. */
	public static void c(String address) {
		// An IOException is logged and not passed on to the caller.
		try {
			BrowserLauncher.a(address);
		} catch (IOException e) {
			Logger.error(e.toString());
		}
	}
}
