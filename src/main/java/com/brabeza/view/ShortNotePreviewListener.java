/*
 * On each action, puts SettingsDialog's current short note text into the dialog's note label, so
 * the label shows it at once.
 */
package com.brabeza.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ShortNotePreviewListener implements ActionListener {
    private final SettingsDialog owner;

    ShortNotePreviewListener(SettingsDialog owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        SettingsDialog.getNoteLabel().setText(SettingsDialog.getShortNoteText());
    }
}
