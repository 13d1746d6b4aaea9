package com.brabeza.view;

import com.brabeza.steelj.SteelJTask;

import java.awt.event.MouseEvent;

/**
 * A view built around a task table (a ColumnTable over an TaskSource), as its mouse handler and its
 * header menu's actions see it.
 */
public interface TableView {

	ColumnTable getTable();

	TaskSource getSource();

	/** Whether the event's point lies within the table's visible part. */
	boolean containsEvent(MouseEvent e);

	/** Whether the pointer is still over the cell it moved over last (nothing to change). */
	boolean isOverLink(MouseEvent e);

	/** Makes the table the one the keyboard acts on, before its cell under the mouse is selected. */
	void selectAt(MouseEvent e);

	/** Opens the details of the task in the row under the mouse. */
	void showDetails(MouseEvent e);

	/** Selects the task's row and brings its bar into sight. */
	void showTask(SteelJTask task);

	/** Shows the rows and the chart anew (also re-reading the file's tasks when reload is set), then selects the cell. */
	void refresh(boolean reload, int row, int column);

	/** Gives the table area a size; the divider follows unless keepDivider is set. */
	void resize(boolean keepDivider, int width, int height);
}
