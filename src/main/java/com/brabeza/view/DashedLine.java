/*
 * Draws a horizontal dashed line onto a Graphics2D, starting at (x, y) and running for the given
 * length, as a Shape tied to a ChartCanvas.
 */
package com.brabeza.view;

import java.awt.Graphics2D;

class DashedLine extends Shape {
	float x;
	float y;
	float length;
	private final ChartCanvas parent;

	public DashedLine(ChartCanvas parent, float x, float y, float length) {
		super(parent);

		this.parent = parent;

		this.x = x;
		this.y = y;
		this.length = length;
	}

	/**
	 * Dashes start every 5 pixels and each spans ix to ix+2: a dash adds 2 to index and the gap
	 * pass adds 3, so with length 10 dashes begin at x, x+5 and x+10.
	 */
	void drawDashes(Graphics2D g2) {
		boolean skip = ChartCanvas.flag;
		boolean draw = true;

		for (int index = 0; index <= length;) {
			if (draw) {
				int ix = (int) x + index;
				g2.drawLine(ix, (int) y, ix + 2, (int) y);

				if (skip){
					index++;
				}
			} else {
				index++;
			}

			index += 2;

			draw = draw == true ? false : true;

			if (skip){
				break;
			}
		}
	}
}
