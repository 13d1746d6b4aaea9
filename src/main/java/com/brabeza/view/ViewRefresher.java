package com.brabeza.view;

/**
 * Redraws a view after its rows have changed (a resource folded or unfolded).
 */
public abstract class ViewRefresher {

	/**
	 * Called once the rows changed; an implementation redraws its view from them.
	 */
	public abstract void refresh();
}
