package com.brabeza.view;

import com.brabeza.steelj.SteelJDefaultColumnData;

/**
 * The period column that the resource usage and task sheet grids build. The start of its period
 * (milliseconds, as text) is timeMillis, also the key of the period in the work maps of TimephasedWorkCache.
 */
public class TimephasedColumn extends SteelJDefaultColumnData {

	/**
	 * The same text as the column's id when TimephasedTableModel builds it, and the key its work
	 * maps are read by.
	 */
	public final String timeMillis;

	public TimephasedColumn(String id, int width, int alignment, int index, String millis) {
		super(id, width, alignment, index);
		timeMillis = millis;
	}
}
