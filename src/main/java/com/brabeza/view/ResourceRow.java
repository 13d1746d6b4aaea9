package com.brabeza.view;

import com.brabeza.steelj.SteelJResource;
import com.brabeza.steelj.SteelJResourceAssignment;

import java.util.LinkedList;

/**
 * One resource of the resource usage view with its assignments. The assignments show under the resource
 * until the row is folded; the models read the folded state as isCollapsed().
 */
public class ResourceRow {

	private SteelJResource resource = null;

	/**
	 * Assignments in the order added. The list is returned as it is, so changes made through
	 * getAssignments show in this row.
	 */
	private LinkedList assignments = new LinkedList();

	/**
	 * A new row starts unfolded, with its assignments shown.
	 */
	private boolean folded = false;

	public ResourceRow(ResourceAssignmentTableModel model, SteelJResource resource) {
		this.resource = resource;
	}

	public SteelJResource getResource() {
		return resource;
	}

	public LinkedList getAssignments() {
		return assignments;
	}

	public void addAssignment(SteelJResourceAssignment assignment) {
		assignments.add(assignment);
	}

	public void setCollapsed(boolean folded) {
		this.folded = folded;
	}

	public boolean isCollapsed() {
		return folded;
	}
}
