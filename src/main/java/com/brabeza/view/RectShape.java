/*
 * Rectangle outline for a ChartCanvas, with its position and size kept as floats. Each value is
 * truncated to an int when it is drawn.
 */
package com.brabeza.view;

import java.awt.Graphics2D;

class RectShape extends Shape {
	float x;
	float y;
	float width;
	float height;
	private final ChartCanvas owner;
	
	public RectShape(ChartCanvas owner, float xPos, float yPos, float w, float h){
		super(owner);
		this.owner = owner;
		x = xPos;
		y = yPos;
		width = w;
		height = h;
	}
	
	/**
	 * delegate drawing to Graphics
	 */
	void draw(Graphics2D g) {
		g.drawRect((int)x,(int) y,(int) width,(int) height);
	}
}
