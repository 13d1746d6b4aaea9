/*
 * Window listener that calls the owning ProjectWindow's onClosed once the window has closed.
 */
package com.brabeza.view;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

public class WindowCloseListener extends WindowAdapter {

	private final ProjectWindow owner;
	
	public WindowCloseListener(ProjectWindow uiRef){
		this.owner = uiRef;
	}
	
    public void windowClosed( WindowEvent e) {
      
      this.owner.onClosed();
    }
 
	
	
}
