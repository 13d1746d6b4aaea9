package com.brabeza.view;

/**
 * Where the Gantt chart drew a task: its left and right ends and its height around a centre line.
 * Links between tasks start and end on these edges. The chart keeps the regions by task id, row by row.
 */
public class BarRegion {
	private final float left;
	private final float right;
	private final float centerY;
	private final int height;

	public BarRegion(Integer id, int row, float left, float right, float centerY, int height) {
		this.left = left;
		this.right = right;
		this.centerY = centerY;
		this.height = height;
	}

	public float getLeft() {
		return left;
	}

	public float getRight() {
		return right;
	}

	public float getCenterY() {
		return centerY;
	}

	public float getTop() {
		// The height is halved in float so that an odd height stays centred: height 5 at centre 10
		// gives a top of 7.5 and a bottom of 12.5.
		return centerY - height / 2f;
	}

	public float getBottom() {
		return centerY + height / 2f;
	}
}
