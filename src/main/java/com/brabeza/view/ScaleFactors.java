package com.brabeza.view;

import java.awt.Color;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.Toolkit;
import java.io.File;

import javax.swing.UIManager;

/**
 * Sizes for large screens, shared colours and fonts, and file path helpers.
 */
public class ScaleFactors {

	/**
	 * Read once, when the class loads, from the look and feel in use then.
	 */
	public static Font font = UIManager.getFont("Label.font");

	public static Color lightGrayColor = new Color(224, 224, 224);

	/** @return the factor by which sizes grow on a large-scale screen, 1 otherwise */
	public static double getScale() {
		if (!MainFrame.isLargeScale())
			return 1.0;
		// 96 dots per inch counts as 1.0, so a 144 dpi screen gives 1.5.
		return Toolkit.getDefaultToolkit().getScreenResolution() / 96.0;
	}

	public static float scaleValue(float value) {
		return (float) (value * getScale());
	}

	/** @return the file name after the last separator of a path */
	public static String lastSegment(String path) {
		// Takes both kinds of separator. A path without one comes back whole; a path ending in one
		// gives an empty name.
		int index = Math.max(path.lastIndexOf('/'), path.lastIndexOf('\\'));
		return path.substring(index + 1);
	}

	/** @return the folder of a path, with its trailing separator when asked */
	public static String parentPath(String path, boolean withSeparator) {
		if (null == path)
			return "";
		String parent = new File(path).getAbsoluteFile().getParent();
		// A root path has no parent and gives an empty text.
		if (null == parent)
			return "";
		return withSeparator ? parent + File.separator : parent;
	}

	static boolean isLargeScreen() {
		// Asks for the resolution only when a screen exists, since the toolkit throws
		// HeadlessException without one.
		return !GraphicsEnvironment.isHeadless() && Toolkit.getDefaultToolkit().getScreenResolution() > 120;
	}
}
