package com.brabeza.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Shows the long note preview in the settings dialog.
 */
class LongNotePreviewListener implements ActionListener {
	private final SettingsDialog panel;

	LongNotePreviewListener(SettingsDialog panel) {
		this.panel = panel;
	}

	public void actionPerformed(ActionEvent e) {
		// Copies the dialog's current long note text into its note label on each action.
		SettingsDialog.getNoteLabel().setText(SettingsDialog.getLongNoteText());
	}
}
