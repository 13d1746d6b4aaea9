package com.brabeza.view;

/**
 * The predefined work contours, in the numbering of the assignments' work contour (0 flat, 1 back loaded,
 * 2 front loaded, 3 double peak, 4 early peak, 5 late peak, 6 bell, 7 turtle):
 * the share of the peak units worked in each tenth of an assignment.
 */
public class WorkContour {

	private static final double[][] tables = {
		{ 1, 1, 1, 1, 1, 1, 1, 1, 1, 1 },
		{ .1, .15, .25, .5, .5, .75, .75, 1, 1, 1 },
		{ 1, 1, 1, .75, .75, .5, .5, .25, .15, .1 },
		{ .25, .5, 1, .5, .25, .25, .5, 1, .5, .25 },
		{ .25, .5, 1, 1, .75, .5, .5, .25, .15, .1 },
		{ .1, .15, .25, .5, .5, .75, 1, 1, .5, .25 },
		{ .1, .2, .4, .8, 1, 1, .8, .4, .2, .1 },
		{ .25, .5, .75, 1, 1, 1, 1, .75, .5, .25 } };

	/** per contour, the stretch that makes its ten shares add up to the whole work (10 over their sum) */
	public static double[] stretches = new double[tables.length];

	static {
		for (int i = 0; i < tables.length; i++) {
			double sum = 0;
			for (int j = 0; j < 10; j++)
				sum += tables[i][j];
			// E.g. bell: its shares add up to 5, so its stretch is 2; flat adds up to 10 and stays
			// at 1.
			stretches[i] = 10 / sum;
		}
	}

	public static double[] getContour(int type) {
		// Returns the table itself, not a copy, so writing into it changes the contour for every
		// caller; type must be 0 to 7.
		return tables[type];
	}
}
