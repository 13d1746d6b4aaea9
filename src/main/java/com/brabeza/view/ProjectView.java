package com.brabeza.view;

import com.brabeza.steelj.SteelJDefaultColumnData;
import com.brabeza.steelj.SteelJTask;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JTable;
import javax.swing.JToolTip;
import javax.swing.UIManager;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;

/**
 * The task sheet's table (TaskTableModel): the tasks and, under each task that is not a summary, its
 * assignments. A click on the mark before a task's name folds or unfolds its children; a selected task
 * becomes the task of the task details.
 */
public class ProjectView extends JTable {

	/**
	 * Shared with the timephased grid beside this table, so that their rows line up.
	 */
	static final int ROW_HEIGHT = 19;

	static final int HEADER_HEIGHT = 30;

	/**
	 * Pixels per outline level: a task at level 2 starts 24 pixels in.
	 */
	private static final int INDENT = 12;

	/**
	 * Width kept for the fold mark. Rows without a mark get the same space as border, so all names
	 * at one level line up.
	 */
	private static final int MARK_WIDTH = 16;

	private TaskSheet panel = null;

	public ProjectView(TaskSheet panel) {
		this.panel = panel;
		final TaskTableModel model = new TaskTableModel(this);
		setModel(model);
		for (int i = 0; i < getColumnCount(); i++) {
			TableColumn column = getColumnModel().getColumn(i);
			// Model column 1 is the name column; onPressed tests the same index. Each column gets
			// its own renderer because applyColumn sets the alignment on the renderer, so a shared
			// one would take the last column's alignment.
			DefaultTableCellRenderer renderer = 1 == i ? new OutlineRenderer() : new CellRenderer();
			applyColumn(column, model.getColumn(i), renderer);
		}
		setAutoResizeMode(AUTO_RESIZE_OFF);
		setCellSelectionEnabled(true);
		setRowHeight(ROW_HEIGHT);
		setGridColor(ScaleFactors.lightGrayColor);
		addMouseListener(new MouseAdapter() {
			public void mousePressed(MouseEvent e) {
				onPressed(e);
			}
		});
		getSelectionModel().addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent e) {
				int row = getSelectedRow();
				// Skips the events fired while a drag is still changing the selection. Only task
				// rows become the details' task; assignment rows change nothing.
				if (!e.getValueIsAdjusting() && row > -1 && model.getRowObject(row) instanceof SteelJTask) {
					model.selectRow(model.getRowObject(row));
					// The details view may not exist yet, so it is told only when it does.
					if (null != MainFrame.detailsView)
						MainFrame.detailsView.onChange(model);
				}
			}
		});
	}

	/** Gives a table column the title, width and alignment of its column data. */
	static void applyColumn(TableColumn column, SteelJDefaultColumnData data, DefaultTableCellRenderer renderer) {
		column.setHeaderValue(data.m_title);
		column.setPreferredWidth(data.m_width);
		renderer.setHorizontalAlignment(data.m_alignment);
		column.setCellRenderer(renderer);
	}

	protected JTableHeader createDefaultTableHeader() {
		// as high as the timeline header beside it, so that the rows of both tables line up
		return new JTableHeader(columnModel) {
			public Dimension getPreferredSize() {
				return new Dimension(super.getPreferredSize().width, HEADER_HEIGHT);
			}
		};
	}

	// folds or unfolds a task pressed on its mark; leaves the timephased grid's selection
	private void onPressed(MouseEvent e) {
		// A press here clears the grid's selection, as a press in the grid clears this table's, so
		// only one of the two holds a selection.
		panel.getWorkGrid().clearSelection();
		TaskTableModel model = (TaskTableModel) getModel();
		int row = rowAtPoint(e.getPoint());
		int column = columnAtPoint(e.getPoint());
		// Compared by model index, so the test still holds after the name column is dragged
		// elsewhere. A row state above 1 draws no mark, so there is nothing to fold.
		if (row < 0 || 1 != convertColumnIndexToModel(column) || model.getRowState(row) > 1)
			return;
		Rectangle cell = getCellRect(row, column, false);
		// Pixels from the mark's left edge. A press 30 pixels into a level 2 row gives 30 - 24 =
		// 6, inside the 16 pixel mark, so it folds.
		int x = e.getX() - cell.x - model.getOutlineLevel(row) * INDENT;
		if (x >= 0 && x < MARK_WIDTH)
			model.toggleFold(((SteelJTask) model.getRowObject(row)).getPrefixedOutlineNumber());
	}

	/** The rows changed: redraws this table and the timephased grid beside it. */
	public void refresh() {
		((TaskTableModel) getModel()).fireTableDataChanged();
		panel.refreshResources();
	}

	public void copySelection() {
		copyCells(this);
	}

	/** Puts the selected cells of a table on the clipboard as tab-separated text, a line per row. */
	static void copyCells(JTable table) {
		int[] rows = table.getSelectedRows();
		int[] columns = table.getSelectedColumns();
		// Every row ends with a newline, the last one too; an empty selection puts an empty text
		// on the clipboard.
		StringBuffer text = new StringBuffer();
		for (int r = 0; r < rows.length; r++) {
			for (int c = 0; c < columns.length; c++) {
				Object value = table.getValueAt(rows[r], columns[c]);
				// Dates are copied as they are shown, not as Date.toString() gives them.
				if (value instanceof Date)
					value = Messages.formatDate((Date) value);
				// An empty cell still takes its place between tabs, so the columns stay aligned.
				text.append(null == value ? "" : value.toString());
				if (c < columns.length - 1)
					text.append("\t");
			}
			text.append("\n");
		}
		StringSelection selection = new StringSelection(text.toString());
		// The selection is both the contents and their owner.
		Toolkit.getDefaultToolkit().getSystemClipboard().setContents(selection, selection);
	}

	public JToolTip createToolTip() {
		WrappingToolTip tip = new WrappingToolTip();
		// Long cell texts wrap at 40 columns instead of making one wide line.
		tip.setColumns(40);
		tip.setComponent(this);
		return tip;
	}

	/** @return the whole text of a cell too long for its column, else none */
	public String getToolTipText(MouseEvent e) {
		int row = rowAtPoint(e.getPoint());
		int column = columnAtPoint(e.getPoint());
		if (row < 0 || column < 0)
			return null;
		// The cell is rendered to measure its text against the column's present width, so the tip
		// appears only when the text is cut off.
		Component c = prepareRenderer(getCellRenderer(row, column), row, column);
		if (c.getPreferredSize().width <= getColumnModel().getColumn(column).getWidth())
			return null;
		Object value = getValueAt(row, column);
		return null == value ? null : value.toString();
	}

	/** Shows a date as a short date text, any other value as its text. */
	static class CellRenderer extends DefaultTableCellRenderer {

		protected void setValue(Object value) {
			super.setValue(value instanceof Date ? Messages.formatDate((Date) value) : value);
		}
	}

	/** The name column: indented by outline level, with a fold mark before each task that has children. */
	private class OutlineRenderer extends CellRenderer {

		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
				boolean hasFocus, int row, int column) {
			super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
			TaskTableModel model = (TaskTableModel) getModel();
			int state = model.getRowState(row);
			// State 1 draws the expanded mark, 0 the collapsed mark, and above 1 no mark.
			Icon mark = state > 1 ? null : UIManager.getIcon(1 == state ? "Tree.expandedIcon" : "Tree.collapsedIcon");
			setIcon(mark);
			// The gap makes icon and gap fill the mark's width: an icon 9 pixels wide gets a gap
			// of 7, so the text starts 16 pixels in.
			setIconTextGap(null == mark ? 0 : MARK_WIDTH - mark.getIconWidth());
			// A level 1 row without a mark gets 12 + 16 = 28 pixels, the same place its name would
			// have beside a mark.
			int left = model.getOutlineLevel(row) * INDENT + (null == mark ? MARK_WIDTH : 0);
			setBorder(BorderFactory.createEmptyBorder(0, left, 0, 0));
			return this;
		}
	}
}
