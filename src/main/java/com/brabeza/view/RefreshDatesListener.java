package com.brabeza.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Refills the settings dialog's date format list when short or long formats are chosen.
 */
class RefreshDatesListener implements ActionListener {
	private final SettingsDialog panel;

	RefreshDatesListener(SettingsDialog panel) {
		this.panel = panel;
	}

	/**
	 * Any action refills the list, whichever format choice fired it.
	 */
	public void actionPerformed(ActionEvent e) {
		SettingsDialog.refreshDateFormats();
	}
}
