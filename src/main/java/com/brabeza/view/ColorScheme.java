package com.brabeza.view;

import java.awt.Color;

/**
 * Container to store shared colors, so that
 * they stay consistent across the app.
 *	
 */
public interface ColorScheme {
	public static final Color lightCyan = new Color(200, 255, 255);
	public static final Color blue = new Color(0, 0, 255);
}
