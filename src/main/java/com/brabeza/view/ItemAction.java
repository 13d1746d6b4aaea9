package com.brabeza.view;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class ItemAction extends AbstractAction {
    private final int index;
    private final SelectionController target;
    private final HeaderMenuHandler panel;

    ItemAction(HeaderMenuHandler panel, String name, int index, SelectionController target) {
        super(name);
        this.panel = panel;
        this.index = index;
        this.target = target;
    }

    public void actionPerformed(ActionEvent e) {

        SelectionDialog.show(panel.view.getSource(), index);
        if (SelectionDialog.result == 1) {
            target.setValue(index, SelectionDialog.getSelectedValue());
            panel.view.refresh(false, panel.currentRow, panel.currentColumn);
            HeaderMenuHandler.update(panel);

        }

    }
}
