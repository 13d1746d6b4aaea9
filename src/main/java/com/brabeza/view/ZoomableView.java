package com.brabeza.view;

/**
 * A view whose time scale steps through the zoom levels 0 (days) to 4 (months).
 */
public interface ZoomableView {

	int getZoomLevel();

	/**
	 * The level is one of 0 (days) to 4 (months).
	 */
	void setZoomLevel(int level);
}
