/*
 * Opens the task details links menu on a press, release or click, whichever one the platform
 * reports as the popup trigger.
 */
package com.brabeza.view;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class PopupMouseListener extends MouseAdapter {

	public void mouseReleased(MouseEvent e) {
		if (e.isPopupTrigger()) {
			TaskDetailsPanel.showLinksMenu(e);
		}
	}
	
	public void mousePressed(MouseEvent e) {
		if (e.isPopupTrigger()) {
			TaskDetailsPanel.showLinksMenu(e);
		}
	}
	
	public void mouseClicked(MouseEvent e) {
		if (e.isPopupTrigger()) {
			TaskDetailsPanel.showLinksMenu(e);
		}
	}
}
