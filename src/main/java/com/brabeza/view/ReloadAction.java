/*
 * Reloads a ColumnTable in three steps. The handler first shows all rows, then the table's view is
 * resized to the owner's width and height, and then the columns are reloaded.
 */
package com.brabeza.view;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class ReloadAction extends AbstractAction {
	private final TaskDialogHandler handler;
	private final  ColumnTable owner;

	ReloadAction(ColumnTable owner, String text, TaskDialogHandler handler) {
		super(text);
		this.owner = owner;
		this.handler = handler;
	}

	public void actionPerformed(ActionEvent e) {
		handler.showAllRows();

		owner.view.resize(false, owner.width, owner.height);
		ColumnTable.reloadColumns(owner);
	}
}
