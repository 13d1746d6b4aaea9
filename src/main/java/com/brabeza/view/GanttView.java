/*
 * Shows the project's tasks as a table on the left and a Gantt chart on the right, in a horizontal
 * split pane whose two sides share one vertical scroll-bar model so rows stay lined up. Any change
 * to the task source, any zoom change and every refresh call mark the chart for refreshing and
 * redraw it. ChartLayout holds the date range and zoom level, and its TimeScale turns dates into
 * chart x positions for scrolling and for the date labels above the chart. The selection methods
 * keep a single selected table row, scroll it into view and let the task details step through the
 * rows.
 */
package com.brabeza.view;

import com.brabeza.steelj.SteelJFile;
import com.brabeza.steelj.SteelJTask;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

/**
 * The Gantt chart view (view 1): the task table on the left and the chart (GanttChartPanel) on the right, on the
 * same rows and scrolling together. The chart is drawn anew whenever the rows, the file or the zoom change.
 */
public class GanttView extends JSplitPane implements Tab, TableView, TaskHolder, ZoomableView, TableModelListener {
	public static int passCount = 0;

	private final TaskSource source = new TaskSource();
	/**
	 * Shared with the chart through getChartLayout; its time scale can be null, which
	 * setZoomLevel, scrollTo and showTask each check before using it.
	 */
	private final ChartLayout layout = new ChartLayout();
	private final ColumnTable table;
	private final GanttChartPanel chart;
	private final JScrollPane tableScroll;
	private final JScrollPane chartScroll;
	private final JComponent dates;

	/**
	 * The cell seen by the last isOverLink call; -1 before any call.
	 */
	private int hoverRow = -1;
	private int hoverColumn = -1;
	/** The width the table area asks for; the divider gives it at most half the view. */
	private int tableWidth = 0;

	public GanttView() {
		super(JSplitPane.HORIZONTAL_SPLIT);
		table = new ColumnTable(source, this);
		table.setAutoResizeMode(ColumnTable.AUTO_RESIZE_OFF);
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		TableMouseHandler mouse = new TableMouseHandler(this);
		table.addMouseListener(mouse);
		table.addMouseMotionListener(mouse);
		table.getTableHeader().addMouseListener(new HeaderMenuHandler(table, this));
		// Every model event from the source reaches tableChanged, so the chart is redrawn whenever
		// the rows change.
		source.addTableModelListener(this);

		chart = new GanttChartPanel(this);
		// The chart is given the table before initialize runs.
		chart.table = table;
		chart.initialize();

		// Both panes always show a horizontal scroll bar, so their viewports are the same height
		// and the rows line up.
		tableScroll = new JScrollPane(table, JScrollPane.VERTICAL_SCROLLBAR_NEVER, JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
		chartScroll = new JScrollPane(chart, JScrollPane.VERTICAL_SCROLLBAR_ALWAYS, JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
		// the chart's rows start below a header as high as the table's, with the dates of the grid's lines (showDates)
		dates = new JComponent() {
			public Dimension getPreferredSize() {
				// As wide as the chart so the date labels scroll with it, and as high as the table
				// header so the first chart row starts level with the first table row.
				return new Dimension(chart.getPreferredSize().width, table.getTableHeader().getPreferredSize().height);
			}
		};
		chartScroll.setColumnHeaderView(dates);
		// With one shared model, moving the chart's vertical bar also scrolls the hidden vertical
		// position of the table.
		chartScroll.getVerticalScrollBar().setModel(tableScroll.getVerticalScrollBar().getModel());
		chartScroll.getVerticalScrollBar().setUnitIncrement(table.getRowHeight());
		tableScroll.setWheelScrollingEnabled(false);
		// The table's own wheel scrolling is off; each wheel event is converted into chart-pane
		// coordinates and redispatched there, and the shared model then moves the table too.
		tableScroll.addMouseWheelListener(new MouseWheelListener() {
			public void mouseWheelMoved(MouseWheelEvent e) {
				chartScroll.dispatchEvent(SwingUtilities.convertMouseEvent(tableScroll, e, chartScroll));
			}
		});
		setLeftComponent(tableScroll);
		setRightComponent(chartScroll);
		addComponentListener(new ComponentAdapter() {
			public void componentResized(ComponentEvent e) {
				// Applies the half-width cap again whenever the view is resized.
				placeDivider();
			}
		});
		resize(false, table.width, table.height);
	}

	/** Shows the tasks of a newly opened file. */
	public void loadFile(SteelJFile file) {
		try {
			// If computing the range throws, the chart is laid out with no dates.
			new ProjectDateRange().computeDateRange(file);
			layout.setDates(ProjectDateRange.getStartDate(), ProjectDateRange.getFinishDate());
		} catch (Exception e) {
			layout.setDates(null, null);
		}
		// A row of -1 leaves the selection as it is.
		refresh(true, -1, -1);
		scrollTo(ProjectDateRange.getStartDate());
	}

	/** Shows no file. */
	public void clear() {
		layout.setDates(null, null);
		source.load(new ArrayList());
	}

	public ChartLayout getChartLayout() {
		return layout;
	}

	public TaskSource getTaskSource() {
		return source;
	}

	GanttChartPanel getChart() {
		return chart;
	}

	// ---- the chart follows the rows and the zoom

	public void tableChanged(TableModelEvent e) {
		chart.setRefreshing(true);
		chart.refresh();
	}

	public int getZoomLevel() {
		return layout.getZoomLevel();
	}

	public void setZoomLevel(int level) {
		TimeScale scale = layout.getTimeScale();
		// Keeps the date 20 pixels right of the chart's left edge, so scrollTo can put it back at
		// the same place after the zoom. For example, at scroll value 400 the date at x 420 is
		// kept; if the new scale puts it at x 840, the scroll value becomes 820.
		Date left = null == scale ? null : scale.getDate(chartScroll.getHorizontalScrollBar().getValue() + 20);
		layout.setZoomLevel(level);
		chart.setRefreshing(true);
		chart.refresh();
		scrollTo(left);
	}

	/** Shows above the chart the date of each of its grid lines, at the line. */
	void showDates(List gridDates) {
		// The date panel is a bare JComponent with no layout manager, so each label is placed by
		// setBounds, 3 pixels right of its grid line.
		dates.removeAll();
		for (Object date : gridDates) {
			JLabel label = new JLabel(Messages.formatDate((Date) date));
			label.setBounds((int) layout.getTimeScale().getX((Date) date) + 3, 0, label.getPreferredSize().width, dates.getPreferredSize().height);
			dates.add(label);
		}
		dates.repaint();
	}

	/** Scrolls the chart so that the date is near its left edge. */
	private void scrollTo(Date date) {
		TimeScale scale = layout.getTimeScale();
		if (null != scale && null != date) {
			// Validating first gives the scroll bar the chart's new width; without it the value
			// could be clamped to the old range.
			chartScroll.validate();
			chartScroll.getHorizontalScrollBar().setValue((int) scale.getX(date) - 20);
		}
	}

	// ---- Tab

	public int getPriority() {
		return 1;
	}

	public JComponent getComponent() {
		return this;
	}

	// ---- TableView

	public ColumnTable getTable() {
		return table;
	}

	public boolean containsEvent(MouseEvent e) {
		// True only when the event point, converted into table coordinates, lies in the visible
		// part of the table.
		Point p = SwingUtilities.convertPoint(e.getComponent(), e.getPoint(), table);
		return table.getVisibleRect().contains(p);
	}

	public boolean isOverLink(MouseEvent e) {
		int row = table.rowAtPoint(e.getPoint());
		int column = table.columnAtPoint(e.getPoint());
		// True when the pointer is on the same cell as on the previous call. For example, after a
		// call at (3, 2), a second call at (3, 2) returns true and a call at (4, 2) returns false.
		boolean same = row == hoverRow && column == hoverColumn;
		hoverRow = row;
		hoverColumn = column;
		return same;
	}

	public void selectAt(MouseEvent e) {
		table.requestFocusInWindow();
	}

	public void showDetails(MouseEvent e) {
		int row = table.rowAtPoint(e.getPoint());
		if (row < 0) {
			return;
		}
		setSelectedRow(row);
		try {
			TaskDetailsPanel.getInstance();
			// Any exception from opening the details is shown as an error dialog.
			TaskDetailsPanel.show(new IndexedItem(this, row));
		} catch (Exception ex) {
			Dialogs.showError(ex.toString());
		}
	}

	public void showTask(SteelJTask task) {
		int row = source.getRowIndex(task.getUniqueId());
		if (row < 0) {
			return;
		}
		setSelectedRow(row);
		TimeScale scale = layout.getTimeScale();
		// Field 2 of the task is read as its start date.
		Date start = (Date) task.get(2);
		if (null != scale && null != start) {
			int height = table.getRowHeight();
			// Starts at the task's start x on its row and is half the viewport wide, so the chart
			// scrolls until the start of the bar is in view.
			chart.scrollRectToVisible(new Rectangle((int) scale.getX(start), row * height, chartScroll.getViewport().getWidth() / 2, height));
		}
	}

	public void refresh(boolean reload, int row, int column) {
		if (reload) {
			source.load(SteelJFile.getAllTasks());
		}
		chart.setRefreshing(true);
		chart.refresh();
		// The cell is selected only when both indices are inside the table; -1 skips it.
		if (row >= 0 && row < table.getRowCount() && column >= 0 && column < table.getColumnCount()) {
			table.changeSelection(row, column, false, false);
		}
	}

	public void resize(boolean keepDivider, int width, int height) {
		tableScroll.setPreferredSize(new Dimension(width, height));
		// With keepDivider true the divider stays where it is and only the preferred size changes.
		if (!keepDivider) {
			Insets insets = tableScroll.getInsets();
			// The insets are added so the divider leaves room for the whole table and its border.
			tableWidth = width + insets.left + insets.right;
			placeDivider();
		}
		revalidate();
	}

	private void placeDivider() {
		// The divider gets at most half the view. For example, asking for 700 in a 1000-wide view
		// gives 500; before the view has a width, the full asked width is used.
		setDividerLocation(getWidth() > 0 ? Math.min(tableWidth, getWidth() / 2) : tableWidth);
	}

	// ---- TaskHolder: the task details step through the rows of this table

	public boolean isSelectable() {
		return true;
	}

	public SteelJTask getSelectedTask() {
		int row = table.getSelectedRow();
		// The table row is mapped to a task index before the task is looked up.
		return row < 0 ? null : source.getTask(source.getTaskIndex(row));
	}

	public SteelJTask selectNextTask() {
		// With no selection the row is -1, so the first row gets selected; on the last row nothing
		// moves and the current task is returned.
		if (table.getSelectedRow() + 1 < table.getRowCount()) {
			setSelectedRow(table.getSelectedRow() + 1);
		}
		return getSelectedTask();
	}

	public SteelJTask selectPreviousTask() {
		if (table.getSelectedRow() > 0) {
			setSelectedRow(table.getSelectedRow() - 1);
		}
		return getSelectedTask();
	}

	public int getSelectedRow() {
		return table.getSelectedRow();
	}

	public void setSelectedRow(int row) {
		table.setRowSelectionInterval(row, row);
		// Scrolling the table into view moves the chart as well, through the shared scroll model.
		table.scrollRectToVisible(table.getCellRect(row, 0, true));
	}

	public void selectRow(Object rowObject) {
		// The cast throws if rowObject is not a SteelJTask; a task not in the table leaves the
		// selection unchanged.
		int row = source.getRowIndex(((SteelJTask) rowObject).getUniqueId());
		if (row >= 0) {
			setSelectedRow(row);
		}
	}
}
