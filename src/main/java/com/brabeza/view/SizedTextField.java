package com.brabeza.view;

import java.awt.Dimension;

import javax.swing.JTextField;

/**
 * A text field that keeps the width of its columns in a row of the settings dialog.
 */
public class SizedTextField extends JTextField {

	public SizedTextField(String text, int columns) {
		super(text, columns);
	}

	// Overrides JComponent method.
	public Dimension getMaximumSize() {
		// The maximum equals the preferred size, so a layout that honours it never widens the
		// field beyond its columns.
		return getPreferredSize();
	}
}
