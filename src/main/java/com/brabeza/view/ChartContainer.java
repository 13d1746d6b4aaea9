package com.brabeza.view;

import com.brabeza.steelj.SteelJFile;
import com.brabeza.steelj.SteelJRelation;
import com.brabeza.steelj.SteelJRelationList;
import com.brabeza.steelj.SteelJTask;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.JComponent;
import javax.swing.JScrollPane;

/**
 * The network diagram view (view 10): a NetworkDiagramPanel in a scroll pane with one node per task that the filter
 * shows (FilterSettings), laid out in a grid. A task's column follows its predecessors (tasks taken in order of
 * start date, TaskQueue), its row follows the file's order: a task starts a new row unless it lies right of
 * the last one in the row. The subtasks of a collapsed summary task are left out. As a TaskHolder it holds
 * all tasks of the file in their order: a selected node is shown in the task details.
 */
public class ChartContainer implements Tab, TaskHolder {

	private final NetworkDiagramPanel chart;
	private final JScrollPane scrollPane;
	private final TaskSource source = new TaskSource();

	// zoom level 0 (10 %) to 4 (100 %)
	private final BoundedCounter zoom = new BoundedCounter(4);

	// unique id -> [row, column]
	private Map coordinates = new HashMap();
	private int maxRow = 0;
	private int maxColumn = 0;

	// unique ids of the collapsed summary tasks
	private final Set collapsed = new HashSet();

	private List tasks = new LinkedList();
	private int selectedRow = -1;

	public ChartContainer() {
		chart = new NetworkDiagramPanel(this);
		chart.setLayout(null);
		scrollPane = new JScrollPane(chart);
	}

	/** Lays out the tasks of a newly opened file, all summary tasks expanded. */
	public void loadFile(SteelJFile file) {
		// The selection is cleared because a selected row is a position in this task list.
		tasks = SteelJFile.getAllTasks();
		source.load(tasks);
		collapsed.clear();
		selectedRow = -1;
		rebuild();
	}

	/** Forgets the closed file's tasks. */
	public void clear() {
		tasks = new LinkedList();
		source.load(tasks);
		coordinates = new HashMap();
		maxRow = 0;
		maxColumn = 0;
		selectedRow = -1;
		chart.removeAll();
	}

	void rebuild() {
		layoutTasks();
		chart.reload();
		chart.refresh();
	}

	private void layoutTasks() {
		// A new map is built, so a map that getCoordinates handed out earlier keeps its old
		// contents.
		coordinates = new HashMap();
		maxRow = 0;
		maxColumn = 0;

		// the tasks shown: those the filter shows, but none under a collapsed summary task
		List shown = new ArrayList();
		// This holds the outline level of the collapsed summary whose subtasks are being skipped.
		// It is MAX_VALUE while no summary's subtasks are skipped.
		int hiddenBelow = Integer.MAX_VALUE;
		for (Iterator i = tasks.iterator(); i.hasNext();) {
			SteelJTask task = (SteelJTask) i.next();
			int level = ((Integer) task.get(8)).intValue();
			// A task deeper than that summary is one of its subtasks, and it is left out whatever
			// the filter says.
			if (level > hiddenBelow)
				continue;
			// A task that is not deeper ends the skip. It starts a new skip only if it is
			// collapsed itself, and it does so even when the filter hides it.
			hiddenBelow = collapsed.contains(task.getUniqueId()) ? level : Integer.MAX_VALUE;
			if (FilterSettings.shows(task))
				shown.add(task);
		}

		// columns: one right of the rightmost predecessor placed before, in order of start date
		TaskQueue queue = new TaskQueue();
		for (Iterator i = shown.iterator(); i.hasNext();)
			queue.enqueue((SteelJTask) i.next());
		Map columns = new HashMap();
		// A link counts only if its task was placed earlier in the queue. A predecessor that is
		// hidden, or that comes later, adds nothing to the column.
		for (TaskNode node = queue.getHead(); node != null; node = node.getNext()) {
			int column = 0;
			// Field 9 holds the predecessor links. A task without links stays in column 0.
			SteelJRelationList links = (SteelJRelationList) node.getTask().get(9);
			if (links != null) {
				for (Iterator i = links.iterator(); i.hasNext();) {
					Integer before = (Integer) columns.get(((SteelJRelation) i.next()).getSteeljTask().getUniqueId());
					if (before != null)
						column = Math.max(column, before.intValue() + 1);
				}
			}
			columns.put(node.getTask().getUniqueId(), Integer.valueOf(column));
		}

		// rows: in the file's order
		int row = 0;
		int last = -1;
		for (Iterator i = shown.iterator(); i.hasNext();) {
			Integer uniqueId = ((SteelJTask) i.next()).getUniqueId();
			int column = ((Integer) columns.get(uniqueId)).intValue();
			// A column that is not right of the previous task's column starts a new row: columns
			// 0, 1, 1 give rows 0, 0, 1.
			if (column <= last)
				row++;
			last = column;
			// Each task is stored as a [row, column] pair under its unique id.
			coordinates.put(uniqueId, Arrays.asList(new Integer[] { Integer.valueOf(row), Integer.valueOf(column) }));
			maxRow = Math.max(maxRow, row);
			maxColumn = Math.max(maxColumn, column);
		}
	}

	boolean isCollapsed(Integer uniqueId) {
		return collapsed.contains(uniqueId);
	}

	/** Collapses or expands a summary task and lays the diagram out again. */
	void toggleCollapsed(Integer uniqueId) {
		// remove returns false when the id was not collapsed, so this one call toggles either way.
		if (!collapsed.remove(uniqueId))
			collapsed.add(uniqueId);
		rebuild();
	}

	public void zoomIn() {
		zoom.increment();
		chart.refresh();
	}

	public void zoomOut() {
		zoom.decrement();
		chart.refresh();
	}

	public int getZoomLevel() {
		return zoom.getValue();
	}

	public Map getCoordinates() {
		return coordinates;
	}

	public int getMaxRow() {
		return maxRow;
	}

	public int getMaxColumn() {
		return maxColumn;
	}

	public TaskSource getTaskSource() {
		return source;
	}

	public NetworkDiagramPanel getChart() {
		return chart;
	}

	public JScrollPane getScrollPane() {
		return scrollPane;
	}

	/** Selects a task (a node clicked or chosen with Enter) and shows it in the task details. */
	public void setSelectedTask(SteelJTask task) {
		selectRow(task);
		// The details panel reads the selection back from this holder.
		TaskDetailsPanel.getInstance().onChange(this);
		chart.repaint();
	}

	// ---- Tab

	public int getPriority() {
		return 10;
	}

	public JComponent getComponent() {
		return scrollPane;
	}

	// ---- TaskHolder: the file's tasks in order

	public boolean isSelectable() {
		return true;
	}

	public SteelJTask getSelectedTask() {
		// The row indexes the whole file's task list, not the shown nodes.
		return selectedRow < 0 ? null : (SteelJTask) tasks.get(selectedRow);
	}

	public SteelJTask selectNextTask() {
		setSelectedRow(selectedRow + 1);
		return getSelectedTask();
	}

	public SteelJTask selectPreviousTask() {
		setSelectedRow(selectedRow - 1);
		return getSelectedTask();
	}

	public int getSelectedRow() {
		return selectedRow;
	}

	public void setSelectedRow(int row) {
		// A row outside the list leaves the selection as it was. So next at the last task, or
		// previous at the first, stays put, and an unknown task (indexOf -1) is ignored.
		if (row > -1 && row < tasks.size())
			selectedRow = row;
	}

	public void selectRow(Object task) {
		setSelectedRow(tasks.indexOf(task));
	}
}
