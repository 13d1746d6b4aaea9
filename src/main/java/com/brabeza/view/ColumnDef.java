package com.brabeza.view;

import com.brabeza.steelj.SteelJDefaultColumnData;

/**
 * A column of the task sheet. Its names are the field names of the fields the task sheet shows, in the
 * order of its columns: ID, name, work, duration, start, finish, resource names, outline level, summary.
 */
public class ColumnDef extends SteelJDefaultColumnData {

	/** The fields of the task sheet's columns. */
	static final int[] fields = { 0, 1, 183, 4, 2, 3, 10, 8, 7 };

	public static String[] names = new String[fields.length];

	static {
		// Each name is taken from COLUMN_NAMES by field number, so names[i] belongs to fields[i].
		// A field beyond the catalog makes the class fail to load.
		for (int i = 0; i < fields.length; i++)
			names[i] = COLUMN_NAMES[fields[i]];
	}

	public ColumnDef(String title, int width, int alignment, int index) {
		super(title, width, alignment, index);
	}
}
