/*
 * Menu action for a column table. It has the handler select its stored view index, refreshes the
 * table's view at the row and column where the menu opened, then calls ColumnTable.refreshAll with
 * the table.
 */
package com.brabeza.view;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class ViewActionItem extends AbstractAction {

	private final ColumnTable table;
	private final TaskDialogHandler handler;
	private final int index;

	ViewActionItem(ColumnTable table, String label, TaskDialogHandler handler, int viewIndex) {
		super(label);
		this.table = table;
		this.handler = handler;
		this.index = viewIndex;
	}

	public void actionPerformed(ActionEvent ev) {
		handler.selectView(index);
		table.view.refresh(false, table.menuRow, table.menuColumn);
		ColumnTable.refreshAll(table);
	}

}
