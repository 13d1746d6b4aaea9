package com.brabeza.view;

/**
 * The row choices of a task table besides the selection dialog's value (which it undoes): all rows, or a view
 * of only the tasks with one flag set. Made by the selection dialog; the table whose menu is open hands it its source.
 */
public class TaskDialogHandler {

	/** The flag fields of the views: milestones, summary tasks, critical tasks. */
	static final int[] VIEW_FIELDS = {11, 7, 189};

	/**
	 * The table whose menu is open must set this before either method is called.
	 */
	TaskSource source = null;

	public TaskDialogHandler(SelectionDialog dialog) {
	}

	/** Shows all rows again. */
	public void showAllRows() {
		source.filter(-1, null);
	}

	/** Shows only the tasks with the view's flag set. */
	public void selectView(int index) {
		// Flags are compared as text, so the value is "true". The index must be 0 to 2.
		source.filter(VIEW_FIELDS[index], Boolean.TRUE.toString());
	}
}
