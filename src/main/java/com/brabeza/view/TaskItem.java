package com.brabeza.view;

import javax.swing.JComponent;

/**
 * The fields of one task as the network diagram shows them, filled by NetworkDiagramPanel.createTaskItem;
 * toComponent() makes the task's node: a MilestoneBox for a milestone, a SummaryBox for a summary
 * task, a TaskBox for any other task.
 */
public class TaskItem {

	/**
	 * Passed to every node and every copy of this item, so they all draw in the same container.
	 */
	private final ChartContainer container;

	// set by setMilestone from the milestone field (11)
	private boolean milestone;

	// set by setSummaryTask from the summary field (7)
	private boolean summaryTask;

	private boolean critical;
	private int rowIndex;
	/**
	 * An Integer, so null means no ID has been set.
	 */
	private Integer uniqueId;
	private String name;
	private String number;
	private String start;
	private String finish;
	private int progress;
	private String durationLabel;
	private String resourceNames;

	public TaskItem(ChartContainer container) {
		this.container = container;
	}

	// a copy of another item's fields; a milestone's MilestoneBox node gets one and shows its name, start,
	// number and progress
	protected TaskItem(TaskItem item) {
		// Copies every field, so the copy changes independently of this item.
		this(item.container);
		milestone = item.milestone;
		summaryTask = item.summaryTask;
		critical = item.critical;
		rowIndex = item.rowIndex;
		uniqueId = item.uniqueId;
		name = item.name;
		number = item.number;
		start = item.start;
		finish = item.finish;
		progress = item.progress;
		durationLabel = item.durationLabel;
		resourceNames = item.resourceNames;
	}

	public JComponent toComponent() {
		// Milestone is tested first, so a task flagged both milestone and summary becomes a
		// MilestoneBox. Only a milestone gets a copy; the other nodes share this item.
		if (milestone)
			return new MilestoneBox(new TaskItem(this), container);
		if (summaryTask)
			return new SummaryBox(this, container);
		return new TaskBox(this, container);
	}

	public void setMilestone(boolean milestone) {
		this.milestone = milestone;
	}

	public void setSummaryTask(boolean summaryTask) {
		this.summaryTask = summaryTask;
	}

	// critical tasks are drawn in the primary colours (ChartPanel.paintComponent)
	public boolean isCritical() {
		return critical;
	}

	public void setCritical(boolean critical) {
		this.critical = critical;
	}

	// the task's row in the chart's assignment source
	public void setRowIndex(int rowIndex) {
		this.rowIndex = rowIndex;
	}

	public Integer getUniqueId() {
		return uniqueId;
	}

	public void setUniqueId(Integer uniqueId) {
		this.uniqueId = uniqueId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	// the task's number, as a milestone's node shows it
	public int getNumberAsInt() {
		// Throws NumberFormatException when the number is null or not an integer.
		return Integer.parseInt(number);
	}

	// the formatted start date
	public String getStart() {
		return start;
	}

	public void setStart(String start) {
		this.start = start;
	}

	public String getFinish() {
		return finish;
	}

	public void setFinish(String finish) {
		this.finish = finish;
	}

	public int getProgress() {
		return progress;
	}

	public void setProgress(int progress) {
		this.progress = progress;
	}

	public String getDurationLabel() {
		return durationLabel;
	}

	public void setDurationLabel(String durationLabel) {
		this.durationLabel = durationLabel;
	}

	public String getResourceNames() {
		return resourceNames;
	}

	public void setResourceNames(String resourceNames) {
		this.resourceNames = resourceNames;
	}
}
