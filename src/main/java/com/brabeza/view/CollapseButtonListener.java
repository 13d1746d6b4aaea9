/*
 * Handles a click on a network-diagram collapse button by collapsing or expanding its summary
 * task, which lays the diagram out again.
 */
package com.brabeza.view;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class CollapseButtonListener extends MouseAdapter {

	private final NetworkDiagramPanel panel;
	private final CollapseButton marker;

	CollapseButtonListener(CollapseButton aMarker, NetworkDiagramPanel aPanel) {
		marker = aMarker;
		panel = aPanel;
	}

	public void mouseClicked(MouseEvent e) {
		// The button's name is the key into the diagram's component index; the ChartPanel found
		// there holds the button's task.
		ChartPanel chartPanel = (ChartPanel) NetworkDiagramPanel.getComponentsByIndex(CollapseButton.getOwner(marker)).get(marker.getName());
		Integer uniqueId = chartPanel.taskItem.getUniqueId();
		CollapseButton.toggle(marker, uniqueId);
	}

}
