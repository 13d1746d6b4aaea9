package com.brabeza.view;

import javax.swing.Icon;
import javax.swing.UIManager;

/**
 * The icon the task table shows before a task's name; a click on it opens the task's details.
 */
public class Icons {
	/**
	 * Read from the look and feel once, when the class is first used.
	 */
	public static Icon icon = UIManager.getIcon("Tree.leafIcon");
}
