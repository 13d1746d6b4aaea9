/*
 * Action that asks the view held in MainFrame.activeEditable to select all its content.
 */
package com.brabeza.view;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

class SelectAllAction extends AbstractAction {

	private final MainFrame owner;

	SelectAllAction (MainFrame aFrame, String selectAllLabel, Icon selectAllIcon) {
		super(selectAllLabel, selectAllIcon);
		owner = aFrame;
	}

	public void actionPerformed(ActionEvent e) {
		// The instanceof check also fails on null, so the action then does nothing.
		if (MainFrame.activeEditable instanceof Editable) { 
			((Editable) MainFrame.activeEditable).selectAll();
		} 
	}

}
