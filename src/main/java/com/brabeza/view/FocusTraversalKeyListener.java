/*
 * Key listener that turns focus traversal keys back on for the owner's scroll bar after each key
 * release. Typed and pressed keys are ignored.
 */
package com.brabeza.view;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

class FocusTraversalKeyListener implements KeyListener {
	
	private final ResultSplitPane owner;
	
	FocusTraversalKeyListener(ResultSplitPane owner) {
		this.owner = owner;
	}
	
    public void keyTyped(KeyEvent e) {
       
    }
    
    public void keyPressed(KeyEvent e) {
       
    }
    /**
     * forces traversalKeysEnabled to true on the scroll bar
     */
    public void keyReleased(KeyEvent e) {
        owner.scrollBar.setFocusTraversalKeysEnabled(true);
    }
	
}
