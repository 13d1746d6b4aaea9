/*
 * Action of the project window's Resources item: switches the owner's left panel to the resources
 * list, mode 1.
 */
package com.brabeza.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ShowResourcesListener implements ActionListener {
	private final ProjectWindow owner;

	ShowResourcesListener(ProjectWindow owner) {
		super();
		this.owner = owner;
	}
	
	public void actionPerformed(ActionEvent eve) {
		ProjectWindow.showResources(this.owner);
	}
}
