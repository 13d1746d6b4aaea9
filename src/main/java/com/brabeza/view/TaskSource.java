package com.brabeza.view;

import com.brabeza.steelj.SteelJColumnData;
import com.brabeza.steelj.SteelJDefaultColumnData;
import com.brabeza.steelj.SteelJRelation;
import com.brabeza.steelj.SteelJRelationList;
import com.brabeza.steelj.SteelJTask;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import javax.swing.SwingConstants;
import javax.swing.table.AbstractTableModel;

/**
 * The rows of the Gantt view's task table and chart. It holds every task of the open file in the file's order
 * (a task's index) and the rows shown: all tasks, or only those whose text in one field is a chosen value.
 * Values are read by the field numbers of SteelJTask.get; as the table's model, a model column is a field number.
 */
public class TaskSource extends AbstractTableModel {

	/** Suffixes of a predecessor's ID by link type: finish-finish, finish-start, start-finish, start-start. */
	private static final String[] LINK_SUFFIXES = {"FF", "", "SF", "SS"};

	/**
	 * Every task of the file, in file order; a task's index is its position here.
	 */
	private final List tasks = new ArrayList();
	/**
	 * rows[row] is the task index shown in that row, in ascending order.
	 */
	private int[] rows = new int[0];

	/** the field and value of the rows shown (field -1: all tasks) */
	private int shownField = -1;
	private String shownValue = null;

	/** Takes the tasks of a file (or none) and shows them all. */
	public void load(List fileTasks) {
		tasks.clear();
		tasks.addAll(fileTasks);
		// A new file always starts unfiltered, which drops any earlier field and value.
		filter(-1, null);
	}

	/**
	 * Shows only the tasks whose text in the field is the value; field -1 (or no value) shows all tasks. Either way only
	 * the tasks that the filter toolbar's filter shows (FilterSettings).
	 */
	public void filter(int field, String value) {
		shownField = field;
		shownValue = value;
		// Sized for the case where every task matches, then trimmed to the count.
		int[] shown = new int[tasks.size()];
		int count = 0;
		for (int i = 0; i < tasks.size(); i++) {
			// The comparison is on text, and flags read as "true" or "false". A task without a
			// value never matches a given value.
			if ((field < 0 || null == value || value.equals(getValue(i, field))) && FilterSettings.shows(tasks.get(i))) {
				shown[count++] = i;
			}
		}
		rows = new int[count];
		System.arraycopy(shown, 0, rows, 0, count);
		// Listeners rebuild on every call, even when the rows are unchanged.
		fireTableDataChanged();
	}

	/** Shows the rows anew (the toolbar's filter changed), with the same field and value. */
	public void refilter() {
		filter(shownField, shownValue);
	}

	// ---- the table model

	public int getRowCount() {
		return rows.length;
	}

	public int getColumnCount() {
		return SteelJColumnData.COLUMN_NAMES.length;
	}

	public String getColumnName(int field) {
		return SteelJColumnData.COLUMN_NAMES[field];
	}

	/** A cell as the table shows it: dates as short text. */
	public Object getValueAt(int row, int field) {
		Object value = getValue(rows[row], field);
		// Dates become text only here; getValue keeps the Date.
		return value instanceof Date ? Messages.formatDate((Date) value) : value;
	}

	// ---- rows and tasks

	public int getTaskCount() {
		return tasks.size();
	}

	/** The task index of a row. */
	public int getTaskIndex(int row) {
		return rows[row];
	}

	public SteelJTask getTask(int index) {
		return (SteelJTask) tasks.get(index);
	}

	/** The index of the task with this unique ID, -1 for none. */
	public int indexOf(Integer uniqueId) {
		for (int i = 0; i < tasks.size(); i++) {
			// A linear search. Each task needs a unique ID, because equals is called on it.
			if (getTask(i).getUniqueId().equals(uniqueId)) {
				return i;
			}
		}
		return -1;
	}

	/** The row showing the task with this unique ID, -1 when it is not shown. */
	public int getRowIndex(Integer uniqueId) {
		// A task not in the file gives index -1, which no row holds, so the result is -1.
		int index = indexOf(uniqueId);
		for (int row = 0; row < rows.length; row++) {
			if (rows[row] == index) {
				return row;
			}
		}
		return -1;
	}

	public boolean isShown(Integer uniqueId) {
		return getRowIndex(uniqueId) >= 0;
	}

	// ---- values

	/**
	 * A task's value of a field: flags as text, % complete as an Integer, the predecessors as their IDs,
	 * dates, numbers, names and durations as the task gives them.
	 */
	public Object getTaskValue(SteelJTask task, int field) {
		Object value = task.get(field);
		if (value instanceof Boolean) {
			return value.toString();
		}
		// Field 5 is truncated to a whole number, so 42.7 becomes 42.
		if (value instanceof Number && 5 == field) {
			return Integer.valueOf(((Number) value).intValue());
		}
		if (value instanceof SteelJRelationList) {
			StringBuffer text = new StringBuffer();
			for (Iterator i = ((SteelJRelationList) value).iterator(); i.hasNext();) {
				SteelJRelation relation = (SteelJRelation) i.next();
				if (text.length() > 0) {
					text.append(',');
				}
				// Each link is the predecessor's field 0 plus its type's suffix, and the type must
				// be 0 to 3. Predecessors 3 (finish-start) and 7 (start-start) give "3,7SS".
				text.append(relation.getSteeljTask().get(0)).append(LINK_SUFFIXES[relation.getType()]);
			}
			return text.toString();
		}
		return value;
	}

	public Object getValue(int index, int field) {
		return getTaskValue(getTask(index), field);
	}

	/** The value of a row in a column of the task sheet (0 ID, 1 name, 2 work, 3 duration, 4 start, 5 finish, 6 resources, 7 level, 8 summary). */
	public Object getRowValue(int row, int column) {
		// Sheet columns map to fields through ColumnDef.fields, not directly.
		return getValue(getTaskIndex(row), ColumnDef.fields[column]);
	}

	public boolean getFlag(int index, int field) {
		// Only Boolean.TRUE counts; null or any other value is false.
		return Boolean.TRUE.equals(getTask(index).get(field));
	}

	/** The links of a task to its predecessors, null when it has none. */
	public SteelJRelationList getRelations(int index) {
		return (SteelJRelationList) getTask(index).get(9);
	}

	/** The column of a field, as the task table adds it. */
	public SteelJDefaultColumnData getColumnData(int field) {
		return new SteelJDefaultColumnData(getColumnName(field), ColumnTable.widthOf(field), SwingConstants.LEFT, field);
	}

	/** Shows the text of a cell being opened (the task's resources) in the status line. */
	public void edit(String text) {
		Dialogs.showStatus(text);
	}
}
