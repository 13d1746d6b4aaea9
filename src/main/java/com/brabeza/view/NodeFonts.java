package com.brabeza.view;

import java.awt.Font;

/**
 * The fonts of the network diagram's nodes: the task name, and the other fields below it.
 */
public class NodeFonts {

	/**
	 * Public, static and not final: a change applies to every node drawn after it.
	 */
	public static Font titleFont = new Font(Font.DIALOG, Font.BOLD, 12);

	public static Font infoFont = new Font(Font.DIALOG, Font.PLAIN, 11);
}
