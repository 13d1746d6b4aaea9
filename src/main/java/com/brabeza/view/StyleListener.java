package com.brabeza.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Shows the long note preview in the settings dialog.
 */
class StyleListener implements ActionListener {
	private final SettingsDialog panel;

	StyleListener(SettingsDialog panel) {
		this.panel = panel;
	}

	public void actionPerformed(ActionEvent e) {
		SettingsDialog.getIconLabel().setText(SettingsDialog.getNoteTextTwo());
	}
}
