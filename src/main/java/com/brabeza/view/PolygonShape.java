/*
 * Fills a polygon on a chart canvas using the first pointCount vertices of caller-supplied
 * coordinate arrays.
 */
package com.brabeza.view;

import java.awt.Graphics2D;

class PolygonShape extends Shape {

    int[] xPoints;
    int[] yPoints;
    int pointCount;
    private final ChartCanvas canvas;

    public PolygonShape(ChartCanvas canvas, int[] x, int[] y, int n ) {
        super(canvas);
        this.canvas = canvas;
        // The arrays are stored by reference, so later changes by the caller alter the drawn
        // shape.
        xPoints = x;
        yPoints = y;
        pointCount = n;
    }

    void fillShape(Graphics2D graphics) {
        graphics.fillPolygon(xPoints, yPoints, pointCount);
    }

}
