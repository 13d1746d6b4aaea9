/*
 * Closes the owner frame's file, then sets the main frame's mode to 8 with a null argument.
 */
package com.brabeza.view;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

class CloseAction extends AbstractAction {
    private final MainFrame owner;

    CloseAction(MainFrame owner, String title, Icon icon) {
		super(title, icon);
		this.owner = owner;
	}
	
	public void actionPerformed(ActionEvent e) {
	    owner.closeFile();
        
		MainFrame.setMode(8, null);
	}
}
