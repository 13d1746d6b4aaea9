package com.brabeza.view;

import com.brabeza.steelj.SteelJColumnData;
import com.brabeza.steelj.SteelJDefaultColumnData;

import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * The task table of a table view: a JTable over an TaskSource whose columns are fields of the field
 * catalog (a column's model index is its field number, its identifier the field's name). The name column
 * shows each task's icon indented by its outline level.
 */
public class ColumnTable extends JTable {
	public static int branchFlag = 0;

	/** The default columns: ID, name, duration, start, finish, predecessors, resource names. */
	static final int[] DEFAULT_FIELDS = {0, 1, 4, 2, 3, 9, 10};

	public TaskSource source;
	/** The view that holds the table and whose chart follows it. */
	public TableView view;
	/** The size of the table area with the default columns. */
	public int width;
	public int height;
	/** The row and the column of the cell whose header menu was opened last. */
	public int menuRow;
	public int menuColumn;

	private final TableCellRenderer nameRenderer = new NameRenderer();

	public ColumnTable(TaskSource source, TableView view) {
		// Because a column model is passed, JTable does not create columns from the data model;
		// reloadColumns adds them.
		super(source, new DefaultTableColumnModel());
		this.source = source;
		this.view = view;
		reloadColumns(this);
		// This is measured after the default columns are in, so width is their total: 35 + 180 + 5
		// × 80 = 615.
		width = getColumnModel().getTotalColumnWidth();
		height = getPreferredScrollableViewportSize().height;
	}

	/**
	 * Widths are in pixels: ID 35, name 180, and any other field 80.
	 */
	static int widthOf(int field) {
		switch (field) {
		case 0:
			return 35;
		case 1:
			return 180;
		default:
			return 80;
		}
	}

	/** Adds the column of a field at the right end. */
	public void addColumnData(SteelJColumnData data) {
		SteelJDefaultColumnData column = (SteelJDefaultColumnData) data;
		// The model index is the field number, so the source gives that field's value for this
		// column.
		TableColumn tableColumn = new TableColumn(column.m_index, widthOf(column.m_index));
		tableColumn.setIdentifier(column.identifier);
		tableColumn.setHeaderValue(column.m_title);
		addColumn(tableColumn);
	}

	/** After a column was added or removed: the table area takes the columns' new width. */
	public void setChanged(boolean changed) {
		if (changed) {
			// Only the width follows the columns; the height set at construction is passed back
			// unchanged.
			view.resize(false, getColumnModel().getTotalColumnWidth(), height);
		}
		revalidate();
		repaint();
	}

	/** Puts the default columns back. */
	public static void reloadColumns(ColumnTable table) {
		// Columns are removed from the front until none are left, so any columns added by the user
		// go too.
		while (table.getColumnCount() > 0) {
			table.removeColumn(table.getColumnModel().getColumn(0));
		}
		for (int i = 0; i < DEFAULT_FIELDS.length; i++) {
			table.addColumnData(table.source.getColumnData(DEFAULT_FIELDS[i]));
		}
		// With false, the view is not resized when the defaults are put back.
		table.setChanged(false);
	}

	/** Shows the rows anew, with the header. */
	public static void refreshAll(ColumnTable table) {
		table.getTableHeader().repaint();
		table.revalidate();
		table.repaint();
	}

	public TableCellRenderer getCellRenderer(int row, int column) {
		// The column is compared by its model index, so the name column keeps its renderer when it
		// is moved.
		if (1 == convertColumnIndexToModel(column)) {
			return nameRenderer;
		}
		return super.getCellRenderer(row, column);
	}

	/** The name cell: the task's icon, 10 pixels in per outline level, then the name. */
	private class NameRenderer extends DefaultTableCellRenderer {
		public Component getTableCellRendererComponent(JTable table, Object value, boolean selected, boolean focused, int row, int column) {
			JLabel label = (JLabel) super.getTableCellRendererComponent(table, value, selected, focused, row, column);
			// Field 8 is the outline level, read for the task behind this row.
			Object level = source.getValue(source.getTaskIndex(row), 8);
			label.setIcon(Icons.icon);
			// The indent is 10 pixels per level: level 3 gives a 30-pixel left inset. The empty
			// border replaces the renderer's own border on every call.
			label.setBorder(BorderFactory.createEmptyBorder(0, 10 * ((Integer) level).intValue(), 0, 0));
			return label;
		}
	}
}
