/*
 * Listens for combo box actions and stores the selected index as the ViewSettings mode before
 * refreshing.
 */
package com.brabeza.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;

// Applies the combo box's selected index
class ComboSelectionListener implements ActionListener {
	public void actionPerformed(ActionEvent e) {
		JComboBox comboBox = (JComboBox)e.getSource();
		
		// Is -1 when nothing is selected, and that -1 is passed on unchecked.
		int index = comboBox.getSelectedIndex();
		ViewSettings.setMode(index);
		
		ViewSettings.refresh();
	}
}
