/*
 * Forwards every action event it receives to ProjectListPanel.reload for the panel given at
 * construction.
 */
package com.brabeza.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ReloadActionListener implements ActionListener {
    private final ProjectListPanel panel;

    ReloadActionListener(final ProjectListPanel panel) {
        this.panel = panel;
    }

    public void actionPerformed(final ActionEvent actionEvent) {
        ProjectListPanel.reload(this.panel);
    }
}
