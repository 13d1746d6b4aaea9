package com.brabeza.view;

/**
 * The period column that the resource usage and task sheet grids build (see RowData).
 */
public class TimephasedColumn extends RowData {

	public TimephasedColumn(String id, int width, int alignment, int index, String millis) {
		super(id, width, alignment, index, millis);
	}
}
