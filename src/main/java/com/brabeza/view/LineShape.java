/*
 * A line segment kept in float coordinates; draw truncates each end to int before drawing, e.g.
 * 2.9 becomes 2.
 */
package com.brabeza.view;

import java.awt.Graphics2D;

class LineShape extends Shape {
	float x1;
	float y1;
	float x2;
	float y2;

	private final ChartCanvas canvas;

	public LineShape(ChartCanvas aCanvas, float aX1, float aY1, float aX2, float aY2) {
		super(aCanvas);
		this.canvas = aCanvas;

		this.x1 = aX1;
		this.y1 = aY1;

		this.x2 = aX2;
		this.y2 = aY2;
	}

	void draw(Graphics2D gc) {
		gc.drawLine((int) this.x1, (int) this.y1, (int) this.x2, (int) this.y2);
	}
}
