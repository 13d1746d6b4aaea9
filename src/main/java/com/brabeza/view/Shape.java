package com.brabeza.view;

/**
 * Base of the drawing commands that a ChartCanvas replays (lines, rectangles, outlined and filled polygons,
 * dashed lines, fonts).
 */
class Shape {
	/**
	 * The chart that this command draws on, fixed when it is made.
	 */
	final ChartCanvas chart;

	Shape(ChartCanvas chart) {
		this.chart = chart;
	}
}
