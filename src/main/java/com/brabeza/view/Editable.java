package com.brabeza.view;

/**
 * Interface to implement for any view that supports copy and select all.
 *	
 */
public interface Editable {
	public void copy();
	
	public void selectAll();
}
