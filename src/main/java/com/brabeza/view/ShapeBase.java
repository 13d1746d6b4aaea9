package com.brabeza.view;

/**
 * Base of the filling drawing commands that a ChartCanvas replays (filled polygons, dashed lines).
 */
class ShapeBase {
	final ChartCanvas chart;

	ShapeBase(ChartCanvas chart) {
		this.chart = chart;
	}
}
