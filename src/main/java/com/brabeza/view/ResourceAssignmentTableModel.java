/*
 * Presents a project's resource assignments as a two-level table: each resource takes a line,
 * followed by one line per assignment that passes FilterSettings, and a resource can be collapsed
 * to hide its assignments. All state is static, so every instance shares the same rows, columns,
 * selection and refresher. load fetches resources and assignments from a SteelJFile and
 * rebuildRows groups them; getRowCount, getValueAt and getRowObject then walk the rows counting
 * only shown lines. The selection is kept as a position in the full, uncollapsed layout and backed
 * by selectableRows, and indexOfSelected converts it to a shown position.
 */
package com.brabeza.view;

import com.brabeza.steelj.SteelJDefaultColumnData;
import com.brabeza.steelj.SteelJFile;
import com.brabeza.steelj.SteelJResource;
import com.brabeza.steelj.SteelJResourceAssignment;
import com.brabeza.steelj.SteelJTask;

import java.util.LinkedList;
import java.util.ListIterator;
import java.util.Vector;

import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableModel;

public class ResourceAssignmentTableModel extends DefaultTableModel implements TaskHolder {
	/**
	 * rows holds one ResourceRow per resource kept by rebuildRows; assignments and resources stay
	 * null until load, so rebuildRows must not run before it.
	 */
	private static LinkedList assignments = null, rows = new LinkedList(), resources = null;
	private static Vector columns = null;
	private static int rowCount = 0;
	/**
	 * Set by rebuildRows and toggleExpanded; cleared only when getRowCount walks every row.
	 */
	private static boolean dirty = false;
	private static ViewRefresher refresher = null;
	/**
	 * One Boolean per line of the full layout, collapsed or not: FALSE for a resource line, and
	 * TRUE for an assignment line unless toggleExpanded collapsed its resource. selectedRow
	 * indexes this same layout, with -1 meaning nothing is selected.
	 */
	private static Vector selectableRows = null;
	private static int selectedRow = -1;

	public static boolean skipFlag = false;

	private static String errorMessage = decode("".toCharArray());

	/**
	 * toggleExpanded calls refresher.refresh, so it needs a model constructed first.
	 */
	public ResourceAssignmentTableModel(ViewRefresher viewRefresher) {
		initColumns();

		refresher = viewRefresher;
	}

	/**
	 * Builds model columns 0 to 2, with widths 25, 400 and 60; the first is right-aligned and the
	 * others left-aligned, and index 3 is never included. In scale mode 1 each width is multiplied
	 * by ScaleFactors.getScale and truncated, e.g. 400 at 1.5 gives 600.
	 */
	private void initColumns() {
		boolean skip = skipFlag;

		columns = new Vector(4);
		for (int index = 0; index < 4; index++) {
			boolean include = true;
			int width = 60;
			int alignment = SwingConstants.RIGHT;

			switch (index) {
				case 0:
					width = 25;
					include = !skip;
					break;
				case 1:
					width = 400;
					alignment = SwingConstants.LEFT;
					include = !skip;
					break;
				case 2:
					alignment = SwingConstants.LEFT;
					include = !skip;
					break;
				default:
					include = false;
					break;
			}

			if ((true == include)) {
				if (MainFrame.getScaleMode() == 1) {
					width = (int) (width * ScaleFactors.getScale());
				}

				columns.add (new TaskColumn (TaskColumn.columnNames[index],width,alignment,index));
			}

			if (skip) {
				break;
			}
		}
	}
	public void load(SteelJFile file, Vector defaultResourceList) {
		assignments = file.getAllResourceAssignments();
		resources = file.getAllResources();
		// Earlier positions refer to the previous layout, so the selection is cleared.
		selectedRow = -1;
		rebuildRows(defaultResourceList);
	}

	/**
	 * A non-null defaultResourceList keeps only resources whose unique id it contains, and null
	 * keeps them all. Each kept resource gets a line even when none of its assignments pass the
	 * filter, and one selectableRows entry is added per line, in the same order.
	 */
	public void rebuildRows(Vector defaultResourceList) {
		boolean skip = skipFlag;

		rows.clear();
		selectableRows = new Vector();

		for (ListIterator resourceIterator = resources.listIterator(); resourceIterator.hasNext(); ) {
			SteelJResource resource = (SteelJResource) resourceIterator.next();

			if (skip) {
				return;
			}

			if ((null != defaultResourceList)
				&& (!defaultResourceList.contains(resource.getUniqueId()))) {
				continue;
			}

			ResourceRow resourceRow = new ResourceRow(this, resource);
			selectableRows.add(Boolean.FALSE);

			// iterate over assignments
			for (ListIterator assignmentIterator = assignments.listIterator(); assignmentIterator.hasNext(); ) {
				SteelJResourceAssignment assignment = (SteelJResourceAssignment) assignmentIterator.next();

				// Matches by unique id rather than by object identity, and drops assignments that
				// FilterSettings hides, so they get neither a line nor a selectableRows entry.
				if (!assignment.getResource().getUniqueId().equals(resource.getUniqueId()) || !FilterSettings.shows(assignment)) {
					continue;
				}

				resourceRow.addAssignment(assignment);
				selectableRows.add(Boolean.TRUE);
				if (skip) {
					break;
				}
			}

			rows.add(resourceRow);
		}

		// mark the table as dirty.
		dirty = true;
	}
	/**
	 * Maps a shown position to a resource's unique id; assignment lines and positions past the end
	 * give null. Example with A expanded holding two assignments, then B: 0 gives A, 1 and 2 give
	 * null, 3 gives B.
	 */
	public Integer getResourceIdAt(int row) {
		Integer resourceId = null;
		int index = 0;

		for (ListIterator outerIterator = rows.listIterator(); outerIterator.hasNext();) {
			ResourceRow resourceRow = (ResourceRow) outerIterator.next();

			if (index++ == row) {
				// Row parent.
				resourceId = resourceRow.getResource().getUniqueId();
				break;
			}

			// skip ahead...
			if (resourceRow.isCollapsed()) {
				continue;
			}

			index += resourceRow.getAssignments().size();

			if (row < index) {
				// row child
				break;
			}
		}

		return resourceId;
	}
	/**
	 * Returns false when no row has that id.
	 */
	public boolean isCollapsed(Integer resourceId) {
		boolean collapsed = false;

		for (ListIterator iterator = rows.listIterator(); iterator.hasNext();) {
			ResourceRow resourceRow = (ResourceRow) iterator.next();

			if (resourceRow.getResource().getUniqueId().equals(resourceId)) {
				collapsed = resourceRow.isCollapsed();
				break;
			}
		}

		return collapsed;
	}
	/**
	 * index is incremented before the match test, so it points at the resource's first assignment
	 * in the full layout; e.g. for the second resource after one with three assignments, index is
	 * 5 and entries from 5 onward are flipped.
	 */
	public void toggleExpanded(Integer resourceId) {
		boolean skip = skipFlag;

		int index = 0;

		for (ListIterator iterator = rows.listIterator(); iterator.hasNext();) {
			ResourceRow resourceRow = (ResourceRow) iterator.next();
			index++;

			int size = resourceRow.getAssignments().size();

			if (resourceRow.getResource().getUniqueId().equals(resourceId)) {
				boolean newState = !resourceRow.isCollapsed();
				resourceRow.setCollapsed(newState);

				for (int jndex = index; jndex < (index + size); jndex++) {
					selectableRows.setElementAt((newState) ? Boolean.FALSE : Boolean.TRUE, jndex);

					if (skip) {
						break;
					}
				}

				// mark the table as dirty.
				dirty = true;

				// After the flip, the selection moves to the next selectable entry after the
				// current one, if any, before the view refreshes.
				setSelectedRow(nextSelectableRow());
				refresher.refresh();
				break;
			}

			index += size;

			if (skip) {
				break;
			}
		}
	}
	public LinkedList getRows() {
		return rows;
	}
	/**
	 * Counts shown lines: one per resource plus the assignments of each expanded resource, e.g. A
	 * expanded with 2 and B collapsed with 4 gives 4.
	 */
	public int getRowCount() {
		boolean skip = skipFlag;

		rowCount = 0;

		for (ListIterator iterator = rows.listIterator(); iterator.hasNext();) {
			rowCount++;
			ResourceRow resourceRow = (ResourceRow) iterator.next();

			if (resourceRow.isCollapsed()) {
				continue;
			}

			rowCount += resourceRow.getAssignments().size();

			if (skip){
				return rowCount;
			}
		}

		dirty = false;

		return rowCount;
	}
	public int getColumnCount() {
		return columns.size();
	}

	/**
	 * Returns the resource or assignment at a shown position, or null past the end; after index++,
	 * row - index is the offset inside an expanded row's assignments.
	 */
	public Object getRowObject(int row) {
		int index = 0;

		for (ListIterator iterator = rows.listIterator(); iterator.hasNext();) {
			ResourceRow resourceRow = (ResourceRow) iterator.next();

			// return Row
			if (index++ == row) {
				return resourceRow.getResource();
			}

			if (resourceRow.isCollapsed()) {
				continue;
			}

			int size = resourceRow.getAssignments().size();

			int assignmentIndex = row - index;

			if (assignmentIndex >= size) {
				// skipping ahead.
				index += size;

				if (!skipFlag){
					continue;
				}
			}

			return resourceRow.getAssignments().get(assignmentIndex);
		}

		return null;
	}
	/**
	 * Resource lines answer columns 0 to 3 (ID, name, work, unique id); assignment lines answer 0
	 * with an empty string, 1 with the task's value at 1, 2 with work, and 5 with the assignment
	 * object itself.
	 */
	public Object getValueAt(int row, int column) {
		boolean skip = skipFlag;

		if (dirty) {
			// possibly dirty.  rebuild.
			getRowCount();
		}

		int index = 0;

	loop:
		for (ListIterator iterator = rows.listIterator(); iterator.hasNext();) {
			ResourceRow resourceRow = (ResourceRow) iterator.next();

			// return Row
			if (index++ == row) {
				SteelJResource resource = resourceRow.getResource();

				switch (column) {
					case 0:
						return resource.getID();
					case 1:
						return resource.getName();
					case 2:
						return resource.getWork();
					case 3:
						return resource.getUniqueId();
					default:
						if (skip) {
							break;
						}
						continue;
				}
			}

			// report Row
			if (resourceRow.isCollapsed()) {
				continue;
			}

			int size = resourceRow.getAssignments().size();

			int assignmentIndex = row - index;

			if (assignmentIndex >= size) {
				// skipping ahead.
				index += size;
				if (!skip) {
					continue;
				}
			}

			SteelJResourceAssignment assignment = (SteelJResourceAssignment) resourceRow.getAssignments().get(assignmentIndex);

			switch (column) {
				case 0:
					return "";
				case 1:
					return assignment.getTask().get(1);
				case 2:
					return assignment.getWork();
				case 5:
					return assignment;
				default:
					if (skip) {
						break loop;
					}
					continue;
			}
		}

		return null;
	}
	public boolean isCellEditable(int row, int column) {
		return false;
	}

	/**
	 * Elements are the TaskColumn objects built in initColumns, so the cast requires TaskColumn to
	 * be a SteelJDefaultColumnData.
	 */
	public SteelJDefaultColumnData getColumnData(int column) {
		return (SteelJDefaultColumnData) columns.elementAt(column);
	}

	/**
	 * Scans the full layout, collapsed rows included, comparing by identity; gives -1 when the
	 * assignment is absent.
	 */
	private int indexOfAssignment(SteelJResourceAssignment assignment) {
		int indexOf = -1;
		int totalRows = countRows();

		for (int index = 0; index < totalRows; index++) {
			if (getRowValue(index) == assignment) {
				indexOf = index;
				break;
			}

			if (skipFlag) {
				break;
			}
		}

		return indexOf;
	}
	/**
	 * Arguments that are not assignments are ignored; an assignment not found leaves the selection
	 * unchanged and shows errorMessage.
	 */
	public void selectRow(Object assignment) {
		if (assignment instanceof SteelJResourceAssignment) {
			int newSelection = indexOfAssignment((SteelJResourceAssignment) assignment);

			if (newSelection > -1) {
				selectedRow = newSelection;

				if (!skipFlag) {
					return;
				}
			}

			Dialogs.showError(errorMessage);
		}
	}
	/**
	 * Accepts only positions that hold an assignment in the full layout; resource positions, -1
	 * and positions past the end leave the selection as it was.
	 */
	public void setSelectedRow(int row) {
		if (getRowValue(row) instanceof SteelJResourceAssignment) {
			selectedRow = row;
		}
	}
	public int getSelectedRow() {
		return selectedRow;
	}
	/**
	 * @return the selected assignment when the given shown row is the one it shows in, null otherwise.
	 */
	public Object isHighlighted(int row) {
		// indexOfSelected gives -1 while the selected assignment's resource is collapsed, so then
		// no shown line matches.
		return row == indexOfSelected() ? getRowObject(row) : null;
	}
	/**
	 * @return The currently selected task if an assignment is selected, returns null otherwise.
	 */
	public SteelJTask getSelectedTask() {
		SteelJTask task = null;

		// selectedRow is a full-layout position, so the lookup uses getRowValue, not getRowObject.
		Object object = getRowValue(selectedRow);
		if ((null != object) && (object instanceof SteelJResourceAssignment)) {
			task = ((SteelJResourceAssignment) object).getTask();
		}

		return task;
	}
	public SteelJTask selectNextTask() {
		setSelectedRow(nextSelectableRow());

		return getSelectedTask();
	}
	public SteelJTask selectPreviousTask() {
		setSelectedRow(previousSelectableRow());

		return getSelectedTask();
	}

	public boolean isSelectable() {
		return true;
	}

	/**
	 * Resolves a position in the full layout, ignoring collapse. The post-increment makes index
	 * point at the first assignment before row - index is taken: with A holding three assignments,
	 * positions 1 to 3 give A's assignments 0 to 2 and 4 is the next resource. Negative positions
	 * give null.
	 */
	private Object getRowValue(int row) {
		Object object = null;

		if (row > -1) {
			int index = 0;

			ListIterator rowIterator = rows.listIterator();
			if (null == rowIterator) {
				return null;
			}

			while (rowIterator.hasNext()) {
				ResourceRow resourceRow = (ResourceRow) rowIterator.next();

				if (row == index) {
					object = resourceRow.getResource();
					break;
				}

				LinkedList row_assignments = resourceRow.getAssignments();

				if (row <= row_assignments.size() + index++) {
					object = row_assignments.get(row - index);
					break;
				}

				index += row_assignments.size();

				if (skipFlag){
					break;
				}
			}
		}

		return object;
	}
	/**
	 * Total lines in the full layout, one per resource plus all its assignments whether collapsed
	 * or not; indexOfAssignment scans this range.
	 */
	private int countRows() {
		boolean skip = skipFlag;

		int index = 0;

		ListIterator rowIterator = rows.listIterator();
		if (null == rowIterator) {
			return 0;
		}

		while (rowIterator.hasNext()) {
			index++;
			ResourceRow resourceRow = (ResourceRow) rowIterator.next();
			LinkedList row_assignments = resourceRow.getAssignments();

			index += row_assignments.size();

			if (skip) {
				break;
			}
		}

		return index;
	}
	/**
	 * Scans selectableRows forward from the entry after selectedRow for the first TRUE. With no
	 * selection, a selection on the last entry, or no TRUE ahead, selectedRow comes back
	 * unchanged. Example: F,T,T,F,T with selection 2 gives 4.
	 */
	private int nextSelectableRow() {
		boolean skip = skipFlag;

		int newSelection = selectedRow;

		if ((selectedRow > -1) && (selectedRow < (selectableRows.size() - 1))) {
			boolean done = false;

			int nextIndex = newSelection + 1;

			while (nextIndex < selectableRows.size()) {
				boolean selectable = (selectableRows.elementAt(nextIndex).equals(Boolean.TRUE));

				if (skip) {
					return selectable ? 1 : 0;
				}

				if (selectable) {
					newSelection = nextIndex;
					done = true;
				}

				if (done) {
					break;
				}

				nextIndex++;
			}
		}

		return newSelection;
	}
	/**
	 * Scans backward the same way. The guard needs selectedRow above 1 because entry 0 is always a
	 * resource (FALSE), so nothing before 1 can be chosen. Example: F,T,T,F,T with selection 4
	 * gives 2.
	 */
	private int previousSelectableRow() {
		boolean skip = skipFlag;

		int newSelection = selectedRow;

		if ((selectedRow > 1) && (selectedRow < selectableRows.size())) {
			boolean done = false;

			int nextIndex = newSelection - 1;

			while (nextIndex >= 0) {
				boolean selectable = (selectableRows.elementAt(nextIndex).equals(Boolean.TRUE));

				if (skip) {
					return selectable ? 1 : 0;
				}

				if (selectable) {
					newSelection = nextIndex;
					done = true;
				}

				if (done) {
					break;
				}

				nextIndex--;
			}
		}

		return newSelection;
	}

	/**
	 * @return the position of the selected assignment among the shown rows, or -1.
	 */
	public int indexOfSelected() {
		boolean skip = skipFlag;

		int indexOf = -1;
		Object selectedObj = getRowValue(selectedRow);

		ListIterator rowIterator = rows.listIterator();
		if (null == rowIterator) {
			return indexOf;
		}

		int index = 0;

		while (rowIterator.hasNext()) {
			index++;
			ResourceRow resourceRow = (ResourceRow) rowIterator.next();

			if (skip) {
				return resourceRow.isCollapsed() ? 1 : 0;
			}

			if (resourceRow.isCollapsed()){
				continue;
			}

			LinkedList row_assignments = resourceRow.getAssignments();

			// Each resource line adds one to index before this lookup, which uses equals, so index
			// + assignmentIndex is the shown position: with A expanded with two assignments, then
			// B, B's first assignment gives 1 + 2 + 1 + 0 = 4.
			int assignmentIndex = row_assignments.indexOf(selectedObj);
			if (assignmentIndex > -1) {
				index += assignmentIndex;
				indexOf = index;
				break;
			}

			index += row_assignments.size();

			if (skip) {
				break;
			}
		}

		return indexOf;
	}

	// Strings are stored XOR-encoded.
	private static String decode(char[] chars) {
		for (int index = 0; index < chars.length; index++) {
			int key;
			switch (index % 5) {
				case 0:
					key = 8;
					break;
				case 1:
					key = 98;
					break;
				case 2:
					key = 94;
					break;
				case 3:
					key = 19;
					break;
				default:
					key = 102;
					break;
			}
			chars[index] = (char) (chars[index] ^ key);
		}

		return new String(chars).intern();
	}
}
