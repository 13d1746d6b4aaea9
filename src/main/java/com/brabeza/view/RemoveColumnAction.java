package com.brabeza.view;

import com.brabeza.steelj.SteelJColumnData;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class RemoveColumnAction extends AbstractAction {
	private final int columnIndex;
	private final HeaderMenuHandler table;

	RemoveColumnAction(HeaderMenuHandler table, String name, int columnIndex) {
		super(name);
		this.table = table;
		this.columnIndex = columnIndex;
	}

	public void actionPerformed(ActionEvent e) {
		if (table.grid.getColumnCount() > 1) {	// not the last column!
			table.grid.removeColumn(
				table.grid.getColumn(
					SteelJColumnData.COLUMN_NAMES[columnIndex]
				)
			);
			table.updateState(true);
		}
	}
}
