/*
 * Swing action that, when fired, has its owning MainFrame disable everything through
 * setAllEnabled(false).
 */
package com.brabeza.view;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

class DisableAction extends AbstractAction {
	
	private final MainFrame owner;
	
	DisableAction(MainFrame owner, String name, Icon icon) {
		super(name, icon);
		this.owner = owner;
	}
	
	public void actionPerformed(ActionEvent e) {
		owner.setAllEnabled(false);
	}
	
}
