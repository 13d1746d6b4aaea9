package com.brabeza.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Shows the full note preview in the settings dialog.
 */
class FullNotePreviewListener implements ActionListener {
	private final SettingsDialog panel;

	FullNotePreviewListener(SettingsDialog panel) {
		this.panel = panel;
	}

	public void actionPerformed(ActionEvent e) {
		// The text is read again on each click, replacing whatever the label showed.
		SettingsDialog.getNoteLabel().setText(SettingsDialog.getFullNoteText());
	}
}
