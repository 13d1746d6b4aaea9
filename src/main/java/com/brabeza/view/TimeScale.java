package com.brabeza.view;

import java.util.Date;

/**
 * Maps dates to x positions of a chart and back: x 0 is the start date, each day is a fixed width.
 */
public class TimeScale {
	private static final double DAY = 86400000d;

	private final Date start;
	private final float dayWidth;

	public TimeScale(Date start, float dayWidth) {
		this.start = start;
		this.dayWidth = dayWidth;
	}

	public float getX(Date date) {
		// A day is always 86 400 000 ms, and part days give part widths: 36 hours at 20 px a day
		// gives x = 30.
		return (float) ((date.getTime() - start.getTime()) / DAY * dayWidth);
	}

	public Date getDate(int x) {
		// The inverse of getX, rounded to the millisecond.
		return new Date(start.getTime() + Math.round(x / (double) dayWidth * DAY));
	}
}
