// Stand-in for the outside library com.brabeza.steelj: it hands the reading of project files to MPXJ
// (net.sf.mpxj 9.8.3, UniversalProjectReader; java.util.Date API).
package com.brabeza.steelj;

import java.util.Arrays;
import java.util.Locale;

/**
 * One column of a table: its title (also its identifier), width, alignment, model index and column type.
 */
public class SteelJDefaultColumnData extends SteelJColumnData {

	public String m_title;
	public int m_index;
	public Object identifier;
	public int m_width;
	public int m_alignment;
	protected int m_type;

	public SteelJDefaultColumnData(String title, int width, int alignment, int index) {
		m_title = title;
		m_width = width;
		m_alignment = alignment;
		m_index = index;
		identifier = title;
		m_type = getType(index);
	}

	// gives this column another column type when index is its own
	protected void putType(int index, int type) {
		if (index == m_index)
			m_type = type;
	}

	// the column type of the field with this name, 0 for a name that is no field
	public static int getType(String name) {
		return getType(Arrays.asList(COLUMN_NAMES).indexOf(name));
	}

	// the types whose cells lead somewhere: the task, its resources, a date, the notes
	public static boolean isColumnTypeNavigable(int type) {
		return type == 1 || type == 2 || type == 4 || type == 6;
	}

	// the name of a field number, in MPXJ's names for the default locale when localized
	public String getColumnNameFromField(int field, boolean localized) {
		if (field < 0 || field >= COLUMN_NAMES.length)
			return "";
		return localized ? field(field).getName(Locale.getDefault()) : COLUMN_NAMES[field];
	}
}
