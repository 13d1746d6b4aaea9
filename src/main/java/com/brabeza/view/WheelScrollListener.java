package com.brabeza.view;

import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;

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
