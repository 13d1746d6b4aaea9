package com.brabeza.view;

import java.awt.Color;

/**
 * This interface defines shared colors.
 */
public interface NodeColors
{
	/**
	 * Fully opaque, each colour component in the 0 to 255 range.
	 */
	public static final Color red = new Color(255, 0, 0);
	public static final Color white = new Color(255, 255, 255);
}
