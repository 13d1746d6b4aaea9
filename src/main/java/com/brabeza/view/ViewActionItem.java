package com.brabeza.view;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class ViewActionItem extends AbstractAction {

	private final ColumnTable view;
	private final TaskDialogHandler panel;
	private final int index;

	ViewActionItem(ColumnTable aView, String label, TaskDialogHandler aPanel, int viewIndex) {
		super(label);
		this.view = aView;
		this.panel = aPanel;
		this.index = viewIndex;
	}

	public void actionPerformed(ActionEvent ev) {
		panel.selectView(index);
		view.view.refresh(false, view.menuRow, view.menuColumn);
		ColumnTable.refreshAll(view);
	}

}
