package com.brabeza.view;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class HeaderClickAdapter extends MouseAdapter {

	private final GanttPanel panel;
	private final MilestoneMarker marker;

	HeaderClickAdapter(MilestoneMarker aMarker, GanttPanel aPanel) {
		marker = aMarker;
		panel = aPanel;
	}

	public void mouseClicked(MouseEvent e) {
		ChartPanel chartPanel = (ChartPanel) GanttPanel.getComponentsByIndex(MilestoneMarker.getOwner(marker)).get(marker.getName());
		Integer uniqueId = chartPanel.taskSource.getUniqueId();
		MilestoneMarker.setMarkerValue(marker, uniqueId);
	}

}
