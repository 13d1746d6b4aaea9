/*
 * Named action with an icon that runs the owning MainFrame and then calls MainFrame.setStatus(0,
 * null).
 */
package com.brabeza.view;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

class RunAction extends AbstractAction {
    private final MainFrame owner;

    RunAction(final MainFrame owner, final String name, final Icon icon) {
        super(name, icon);
        this.owner = owner;
    }

    public void actionPerformed(final ActionEvent actionEvent) {
        this.owner.run();
        // The status call happens only after run returns.
        MainFrame.setStatus(0, null);
    }
}
