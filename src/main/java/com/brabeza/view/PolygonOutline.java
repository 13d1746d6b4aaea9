/*
 * Outlines a closed polygon through the first pointCount entries of the coordinate arrays; the
 * arrays are kept by reference, so later edits show at the next draw.
 */
package com.brabeza.view;

import java.awt.Graphics2D;

class PolygonOutline extends Shape {

	int[] xPoints;
	int[] yPoints;
	int pointCount;
	private final ChartCanvas owner;
	
	public PolygonOutline(ChartCanvas owner, int[] xPositions, int[] yPositions, int numberOfPoints) {
		super(owner);
		this.owner = owner;
		this.xPoints = xPositions;
		this.yPoints = yPositions;
		this.pointCount = numberOfPoints;		
	}

	void draw(Graphics2D g){
		g.drawPolygon(xPoints, yPoints, pointCount);
	}
	
}
