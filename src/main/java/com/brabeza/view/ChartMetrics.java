package com.brabeza.view;

/**
 * Sizes shared by the task sheet's timeline header and its timephased grid.
 */
public class ChartMetrics {

	/** width of one period column */
	public static int columnWidth = 60;

	/** width of the whole timeline: its periods times the column width */
	public static int width = 0;
}
