package com.brabeza.view;

/**
 * Applies the value chosen in the selection dialog: the table shows only the rows with that value.
 */
public class SelectionController {
	private final TaskSource source;

	public SelectionController(TaskSource source) {
		this.source = source;
	}

	public void setValue(int field, String value) {
		// The field index and value go to the source unchanged.
		source.filter(field, value);
	}
}
