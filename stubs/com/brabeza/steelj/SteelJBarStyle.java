// Stand-in for the outside library com.brabeza.steelj: it hands the reading of project files to MPXJ
// (net.sf.mpxj 9.8.3, UniversalProjectReader; java.util.Date API).
package com.brabeza.steelj;

import java.awt.Color;

/**
 * The style of the bars a chart canvas draws next: BLACK_FILLED before a filled bar, BLACK before an outline.
 * Both are black; whether a bar is filled is the shape's own (filled rectangle or outline).
 */
public class SteelJBarStyle {

	public static final SteelJBarStyle BLACK_FILLED = new SteelJBarStyle();
	public static final SteelJBarStyle BLACK = new SteelJBarStyle();

	private SteelJBarStyle() {
	}

	public Color getColor() {
		return Color.BLACK;
	}
}
