package com.brabeza.view;

/**
 * Base of the drawing commands that a ChartCanvas replays (lines, rectangles, outlined polygons, fonts).
 */
class Shape {
	final ChartCanvas chart;

	Shape(ChartCanvas chart) {
		this.chart = chart;
	}
}
