package com.brabeza.view;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

class CloseAction extends AbstractAction {
    private final MainFrame mainWindow;

    CloseAction(MainFrame mainWindow, String title, Icon icon) {
		super(title, icon);
		this.mainWindow = mainWindow;
	}
	
	public void actionPerformed(ActionEvent e) {
	    mainWindow.closeFile();
        
		MainFrame.setMode(8, null);
	}
}
