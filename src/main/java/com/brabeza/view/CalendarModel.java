package com.brabeza.view;

/**
 * The fields of a milestone, as its MilestoneBox node shows them (name, date, number, progress).
 */
public class CalendarModel extends TaskItem {

	public CalendarModel(TaskItem item) {
		super(item);
	}
}
