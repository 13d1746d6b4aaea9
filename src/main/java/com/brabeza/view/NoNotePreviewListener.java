/*
 * Empties the settings dialog's note label, reached through SettingsDialog's static getter, each
 * time this listener's action fires.
 */
package com.brabeza.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class NoNotePreviewListener implements ActionListener {
	private final SettingsDialog panel;

	NoNotePreviewListener(SettingsDialog panel) {
		this.panel = panel;
	}

	public void actionPerformed(ActionEvent e) {
		SettingsDialog.getNoteLabel().setText("");
	}
}
