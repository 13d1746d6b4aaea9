/*
 * Action of the project window's Tasks item: switches the owner's left panel to the tasks list,
 * mode 0.
 */
package com.brabeza.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ShowTasksListener implements ActionListener {
	private final ProjectWindow owner;

	ShowTasksListener(ProjectWindow owner) {
		super();
		this.owner = owner;
	}
	
	public void actionPerformed(ActionEvent eve) {
		ProjectWindow.showTasks(this.owner);
	}
}
