package com.brabeza.view;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComboBox;

/**
 * Swaps the amount shown in the settings dialog's amount field when its unit changes: the first unit
 * shows the first stored amount, the second unit the second.
 */
class UnitListener implements ItemListener {
	private final SettingsDialog panel;

	UnitListener(SettingsDialog panel) {
		this.panel = panel;
	}

	public void itemStateChanged(ItemEvent e) {
		// A combo box fires for the item deselected as well; acting only on the selected one sets
		// the field once.
		if (e.getStateChange() == ItemEvent.SELECTED) {
			int amount = ((JComboBox) e.getSource()).getSelectedIndex() == 0 ? SettingsDialog.getFirstAmount()
					: SettingsDialog.getSecondAmount();
			SettingsDialog.getAmountField().setText(Integer.toString(amount));
		}
	}
}
