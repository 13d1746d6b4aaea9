package com.brabeza.view;

import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;

/**
 * The mouse wheel over the resource graph's left panel or its bars: it steps to the next or the previous resource.
 */
class WheelScrollListener implements MouseWheelListener {

	private final ResultSplitPane pane;

	WheelScrollListener (ResultSplitPane aPane) {
		pane = aPane;
	}

	public void mouseWheelMoved(MouseWheelEvent e) {
		if (e.getWheelRotation() > 0) {
			pane.scrollBar.setValue(pane.scrollBar.getValue()+1);
			if (ResultSplitPane.branchFlag == 0) {
				return;
			}
		}

		pane.scrollBar.setValue(pane.scrollBar.getValue()-1);
	}

}
