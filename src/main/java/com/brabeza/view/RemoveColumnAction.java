/*
 * Menu action that removes one table column, found by its name in SteelJColumnData.COLUMN_NAMES at
 * the index fixed at construction. It then calls updateState(true) on the header-menu handler.
 */
package com.brabeza.view;

import com.brabeza.steelj.SteelJColumnData;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class RemoveColumnAction extends AbstractAction {
	private final int columnIndex;
	private final HeaderMenuHandler handler;

	RemoveColumnAction(HeaderMenuHandler handler, String name, int columnIndex) {
		super(name);
		this.handler = handler;
		this.columnIndex = columnIndex;
	}

	public void actionPerformed(ActionEvent e) {
		if (handler.table.getColumnCount() > 1) {	// not the last column!
			handler.table.removeColumn(
				handler.table.getColumn(
					SteelJColumnData.COLUMN_NAMES[columnIndex]
				)
			);
			handler.updateState(true);
		}
	}
}
