package com.brabeza.view;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Selects the task of a network diagram node that is pressed inside its outline (the task details
 * show it), and gives the diagram the keyboard focus for its keys.
 */
class PanelMouseHandler extends MouseAdapter {

	private final ChartPanel panel;

	PanelMouseHandler(ChartPanel panel) {
		this.panel = panel;
	}

	public void mousePressed(MouseEvent e) {
		// Presses outside the node's outline are ignored, even within its bounds.
		if (panel.hitTest(e.getX(), e.getY())) {
			panel.getParent().requestFocusInWindow();
			// the keys go on from the pressed node
			NetworkDiagramPanel.setSelectedIndex((NetworkDiagramPanel) panel.getParent(), panel.getParent().getComponentZOrder(panel));
			panel.refreshSelectedTask();
			panel.repaint();
		}
	}
}
