package com.brabeza.view;

/**
 * The network diagram's node of a summary task: a slanted box with the fields of a TaskBox, under the
 * CollapseButton that expands and collapses the summary's subtasks.
 */
public class SummaryBox extends TaskBox {

	public SummaryBox(TaskItem item, ChartContainer container) {
		super(item, container);
		slant = 20;
		// The lower-left corner (left - slant) lands at 0, and right keeps the width at 220.
		left = slant;
		right = left + 220;
	}
}
