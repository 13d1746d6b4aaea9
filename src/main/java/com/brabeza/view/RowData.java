package com.brabeza.view;

import com.brabeza.steelj.SteelJDefaultColumnData;

/**
 * A period column of a timephased grid. The start of its period (milliseconds, as text) is read as value,
 * timeMillis and key: the key of the period in the work maps of TimephasedWorkCache.
 */
public class RowData extends SteelJDefaultColumnData {

	public final String value;

	public final String timeMillis;

	public final String key;

	public RowData(String id, int width, int alignment, int index, String millis) {
		super(id, width, alignment, index);
		value = timeMillis = key = millis;
	}
}
