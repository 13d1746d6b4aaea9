/*
 * Single-method callback that receives a row index when a row is selected.
 */
package com.brabeza.view;

public interface RowSelectionListener {
	public void rowSelected(int row);
}
