package com.brabeza.view;

/**
 * Tells whether a file is a project file the program can open, by its extension (.mpp, .mpx, .xml).
 */
public class FileChecker {

	public static boolean isValidFile(String fileName) {
		if (null == fileName) {
			return false;
		}
		// Lowered once, so names such as PLAN.MPP or plan.Xml pass too.
		String name = fileName.toLowerCase();
		return name.endsWith(".mpp") || name.endsWith(".mpx") || name.endsWith(".xml");
	}
}
