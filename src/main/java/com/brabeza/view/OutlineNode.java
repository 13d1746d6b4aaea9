/*
 * Holds one row of a task outline: an outline number taken from the task, the task itself, links
 * to a parent and a child list, include and enabled flags, and a weight counter. A task node uses
 * the task's own number; an assignment node appends its child number to its task's number. The
 * tree is wired from outside through setParent and setChildren, and the flags and weight are only
 * stored here for callers to read.
 */
package com.brabeza.view;

import com.brabeza.steelj.SteelJResourceAssignment;
import com.brabeza.steelj.SteelJTask;

import java.util.LinkedList;

/**
 * Outline node for a task, or for one of a task's
 * resource assignments.
 */
public class OutlineNode {
	
	private String outlineNumber = null;
	
	private LinkedList children = null;
	
	private boolean included = true;
	
	private SteelJTask task = null;

	private boolean enabled = true;
	
	private OutlineNode parent = null;
	
	/**
	 * Starts at 0 and only grows through incrementWeight and addWeight; nothing here resets it.
	 */
	private int weight = 0;
			
	public int getWeight() {
		return weight;
	}
		
	public void incrementWeight() {
		weight++;
	}
	
	public void addWeight(int val) {
	    weight += val;
	}
	
	public OutlineNode getParent() {
		return parent;
	}

	public void setParent(OutlineNode parent) {
		this.parent = parent;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}
		
	public OutlineNode(SteelJTask task) {
		super();
		this.task = task;
		String oln = task.getPrefixedOutlineNumber();
		// With outlineSuffix empty this trim is skipped; a non-empty suffix at the end of the
		// number cuts the last two characters.
		if (outlineSuffix.length() > 0 && oln.endsWith(outlineSuffix)) {
			oln = oln.substring(0, oln.length() - 2);
		}	
		this.outlineNumber = oln;
	}
	
	public OutlineNode(SteelJResourceAssignment assignment, OutlineNode parent, 
			int childNo) {
		super();
		this.task = assignment.getTask();
		String oln = task.getPrefixedOutlineNumber();
		if (outlineSuffix.length() > 0 && oln.endsWith(outlineSuffix)) {
			oln = oln.substring(0, oln.length() - 2);
		}
		// For example, a task number "3.2" with childNo 1 gives "3.2.1".
		this.outlineNumber = oln + "." + childNo;
		this.parent = parent;
		this.included = true;
	}
	
	/**
	 * @return Returns the children.
	 */
	public LinkedList getChildren() {
		return children;
	}

	/**
	 * Any list set counts as children, even an empty one; only null marks a leaf.
	 */
	public boolean hasChildren() {
		if (children != null)
			return true;
		return false;
	}
	
	/**
	 * @param children The children to set.
	 */
	public void setChildren(LinkedList children) {
		this.children = children;
	}

	/**
	 * @return Returns the included.
	 */
	public boolean isIncluded() {
		return included;
	}

	/**
	 * @param included The included to set.
	 */
	public void setIncluded(boolean included) {
		this.included = included;
	}
	
	private static String outlineSuffix
		= "";
}
