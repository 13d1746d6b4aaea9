package com.brabeza.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ReloadActionListener implements ActionListener {
    private final ReloadController panel;

    ReloadActionListener(final ReloadController panel) {
        this.panel = panel;
    }

    public void actionPerformed(final ActionEvent actionEvent) {
        ReloadController.reload(this.panel);
    }
}
