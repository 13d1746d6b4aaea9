package com.brabeza.view;

import com.brabeza.steelj.SteelJDefaultColumnData;
import com.brabeza.steelj.SteelJFile;
import com.brabeza.steelj.SteelJResourceAssignment;
import com.brabeza.steelj.SteelJTask;

import java.util.Date;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.SwingConstants;
import javax.swing.table.AbstractTableModel;

/**
 * The task sheet's timephased grid: for each row of the task table, the work of the task (all its
 * assignments together) or of the assignment in each period of the timeline.
 */
public class TimephasedTableModel extends AbstractTableModel {

	private TaskTableModel source = null;

	/**
	 * One TimephasedColumn per period, in the order setColumns got them; getValueAt casts each
	 * back to TimephasedColumn.
	 */
	private Vector columns = new Vector();

	private int timescale = 0;

	/** the work per period of each task or assignment shown so far */
	private HashMap workByItem = new HashMap();

	public TimephasedTableModel(TaskTableModel source) {
		this.source = source;
	}

	public TaskTableModel getSource() {
		return source;
	}

	public SteelJDefaultColumnData getColumn(int index) {
		return (SteelJDefaultColumnData) columns.elementAt(index);
	}

	public int getTimescale() {
		return timescale;
	}

	/** Takes the given periods (their first days) of the zoom level as the columns. */
	public void setColumns(Vector periods, int timescale) {
		this.timescale = timescale;
		columns.removeAllElements();
		for (int i = 0; i < periods.size(); i++) {
			// The period's start in milliseconds: a Date of 86400000 ms gives both the id and the
			// key "86400000".
			String millis = Long.toString(((Date) periods.elementAt(i)).getTime());
			columns.add(new TimephasedColumn(millis, ChartMetrics.columnWidth, SwingConstants.RIGHT, i, millis));
		}
		refresh();
	}

	/** A file was loaded: its work is worked out afresh. */
	public void invalidate(SteelJFile file) {
		// The cache is rebuilt before refresh, so the rows asked for afterwards read the new file.
		TimephasedWorkCache.initialize(file);
		refresh();
	}

	/** The rows changed (a task folded or unfolded). */
	public void refresh() {
		// Kept work belongs to the old rows, timescale or file, so it is dropped before the grid
		// asks again.
		workByItem.clear();
		fireTableDataChanged();
	}

	public int getRowCount() {
		return source.getRowCount();
	}

	public int getColumnCount() {
		return columns.size();
	}

	public Object getValueAt(int row, int column) {
		// getRowCount() also brings the task table's rows up to date after a load or a fold
		if (row >= getRowCount())
			return null;
		Object item = source.getRowObject(row);
		// Each task or assignment is worked out once and kept until the next refresh; a row object
		// that is not a task is taken as an assignment.
		HashMap work = (HashMap) workByItem.get(item);
		if (null == work) {
			if (item instanceof SteelJTask)
				work = TimephasedWorkCache.getWorkByTask((SteelJTask) item, timescale);
			else
				work = TimephasedWorkCache.getAssignmentWork((SteelJResourceAssignment) item, timescale);
			workByItem.put(item, work);
		}
		// A period the item has no work in gives null, an empty cell.
		return work.get(((TimephasedColumn) columns.elementAt(column)).timeMillis);
	}
}
