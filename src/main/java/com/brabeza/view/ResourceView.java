package com.brabeza.view;

import com.brabeza.steelj.SteelJFile;
import com.brabeza.steelj.SteelJResource;
import com.brabeza.steelj.SteelJResourceAssignment;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Date;
import java.util.Enumeration;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.UIManager;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;

/**
 * The resource usage view: the resources, each followed by its assignments until it is folded
 * (ResourceAssignmentTableModel), beside the work of each row per period of the timeline (GridTable).
 * A click on the mark before a resource's name folds or unfolds it; a selected assignment becomes the
 * task details' task and is marked in the grid. The period is a day, 3 days, a week or a month (view type 0 to 3).
 */
public class ResourceView extends ViewRefresher implements Tab, Editable, ZoomableView {

	/**
	 * The same mark width as in the task sheet's name column.
	 */
	private static final int MARK_WIDTH = 16;

	private ResourceAssignmentTableModel model = null;

	private JTable table = null;

	private GridTable grid = null;

	private JSplitPane splitPane = null;

	/**
	 * The period shown, from 0 (a day) to 3 (a month); a newly loaded file keeps it.
	 */
	private int viewType = 0;

	public ResourceView() {
		model = new ResourceAssignmentTableModel(this);
		table = new JTable(model);
		// as high as the grid's header beside it, so that the rows of both tables line up
		table.setTableHeader(new JTableHeader(table.getColumnModel()) {
			public Dimension getPreferredSize() {
				// The grid is set only at the end of the constructor. This is asked only at
				// layout, after it exists.
				return new Dimension(super.getPreferredSize().width, grid.getTableHeader().getPreferredSize().height);
			}
		});
		for (int i = 0; i < table.getColumnCount(); i++) {
			// Model column 1 holds the names with their fold marks. Each column gets its own
			// renderer because the alignment is set on the renderer.
			DefaultTableCellRenderer renderer = 1 == i ? new NameRenderer() : new ProjectView.CellRenderer();
			ProjectView.applyColumn(table.getColumnModel().getColumn(i), model.getColumnData(i), renderer);
		}
		table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		table.setRowHeight(19);
		table.setGridColor(ScaleFactors.lightGrayColor);
		table.addMouseListener(new MouseAdapter() {
			public void mousePressed(MouseEvent e) {
				onPressed(e);
			}
		});
		table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent e) {
				int row = table.getSelectedRow();
				// Only assignment rows select; a resource row changes neither the grid nor the
				// details.
				if (!e.getValueIsAdjusting() && row > -1 && model.getRowObject(row) instanceof SteelJResourceAssignment) {
					model.selectRow(model.getRowObject(row));
					// The grid redraws to mark the newly selected assignment.
					grid.repaint();
					if (null != MainFrame.detailsView)
						MainFrame.detailsView.onChange(model);
				}
			}
		});
		grid = new GridTable(this);

		JScrollPane left = new JScrollPane(table);
		// The table shows no vertical bar of its own. Its bar moves the grid below as well, and
		// both panes always show a horizontal bar, so their visible heights match.
		left.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_NEVER);
		left.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
		JScrollPane right = new JScrollPane(grid);
		right.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
		// both panes scroll vertically together
		right.setVerticalScrollBar(left.getVerticalScrollBar());
		splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, left, right);
		// The table takes 40 % of any added width. The divider starts 500 pixels from the left.
		splitPane.setResizeWeight(0.4d);
		splitPane.setDividerLocation(500);
	}

	public TableModel getAssignmentModel() {
		return model;
	}

	public JTable getTable() {
		return table;
	}

	/** Shows the resources and assignments of a file (after ProjectDateRange has its dates). */
	public void loadFile(SteelJFile file) {
		// The work cache takes the file first; the rows and the grid's columns are built after it.
		TimephasedWorkCache.initialize(file);
		model.load(file, null);
		// Rebuilds the columns for the period already chosen, so a new file keeps the zoom.
		setViewType(viewType);
	}

	/** Shows the work per day (0), 3 days (1), week (2) or month (3). */
	public void setViewType(int type) {
		viewType = type;
		grid.rebuildColumns(type);
		CalendarTableModel calendar = (CalendarTableModel) grid.getModel();
		for (Enumeration e = grid.getColumnModel().getColumns(); e.hasMoreElements();) {
			TableColumn column = (TableColumn) e.nextElement();
			// A column's timeMillis is the text of its period's first millisecond. A text that is
			// not a number throws NumberFormatException.
			long start = Long.parseLong(((TimephasedColumn) calendar.getColumn(column.getModelIndex())).timeMillis);
			column.setHeaderValue(Messages.formatDate(new Date(start)));
		}
		refresh();
	}

	/** The rows changed (a resource folded or unfolded, another period): redraws both tables. */
	public void refresh() {
		CalendarTableModel calendar = (CalendarTableModel) grid.getModel();
		// The cells are rebuilt before both tables are told, so the grid never draws old cells
		// against new rows.
		calendar.buildCells();
		model.fireTableDataChanged();
		calendar.fireTableDataChanged();
		grid.getTableHeader().repaint();
		// the grid's header gets its height with its first columns: the resource table's header follows it
		table.getTableHeader().revalidate();
	}

	public int getZoomLevel() {
		return viewType;
	}

	public void setZoomLevel(int level) {
		setViewType(level);
	}

	// folds or unfolds a resource pressed on its mark; leaves the grid's selection
	private void onPressed(MouseEvent e) {
		grid.clearSelection();
		int row = table.rowAtPoint(e.getPoint());
		int column = table.columnAtPoint(e.getPoint());
		if (row < 0 || 1 != table.convertColumnIndexToModel(column) || !(model.getRowObject(row) instanceof SteelJResource))
			return;
		Rectangle cell = table.getCellRect(row, column, false);
		// A resource's name has no indent, so its mark fills the first 16 pixels of the cell.
		if (e.getX() - cell.x < MARK_WIDTH)
			model.toggleExpanded(((SteelJResource) model.getRowObject(row)).getUniqueId());
	}

	/** Copies the grid's selected block, else the selected cells of the resource table. */
	public void copy() {
		// A selected block in the grid wins over a selection in the table.
		if (grid.getSelectedRowCount() > 0 && grid.getSelectedColumnCount() > 0)
			grid.copySelection();
		else if (table.getSelectedRowCount() > 0)
			ProjectView.copyCells(table);
	}

	public void selectAll() {
		// Selects only the grid's cells, not the table's.
		grid.selectAll();
	}

	public int getPriority() {
		return 2;
	}

	public JComponent getComponent() {
		return splitPane;
	}

	/** The name column: a fold mark before each resource, the assignments indented. */
	private class NameRenderer extends ProjectView.CellRenderer {

		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
				boolean hasFocus, int row, int column) {
			super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
			Object item = model.getRowObject(row);
			Icon mark = null;
			// A resource's fold state is looked up by its unique ID.
			if (item instanceof SteelJResource)
				mark = UIManager.getIcon(model.isCollapsed(((SteelJResource) item).getUniqueId()) ? "Tree.collapsedIcon"
						: "Tree.expandedIcon");
			setIcon(mark);
			setIconTextGap(null == mark ? 0 : MARK_WIDTH - mark.getIconWidth());
			// Assignments start 32 pixels in: 16 for the missing mark and 16 more, so they sit
			// under their resource's name.
			setBorder(BorderFactory.createEmptyBorder(0, null == mark ? 2 * MARK_WIDTH : 0, 0, 0));
			return this;
		}
	}
}
