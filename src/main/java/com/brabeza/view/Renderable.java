package com.brabeza.view;

/**
 * A node of the network diagram: its size at full zoom, which NetworkDiagramPanel scales down to the zoom level.
 */
public interface Renderable {

	/**
	 * Sizes are at full zoom, before the diagram scales them.
	 */
	int getPanelWidth();

	int getPanelHeight();
}
