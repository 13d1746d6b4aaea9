/*
 * A menu action tied to one index. It opens SelectionDialog with the view's task source. Only when
 * the dialog reports result 1 does it store the chosen value on the target at that index, refresh
 * the view at the handler's current row and column, and call HeaderMenuHandler.update.
 */
package com.brabeza.view;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class ItemAction extends AbstractAction {
    private final int index;
    private final SelectionController target;
    private final HeaderMenuHandler handler;

    ItemAction(HeaderMenuHandler handler, String name, int index, SelectionController target) {
        super(name);
        this.handler = handler;
        this.index = index;
        this.target = target;
    }

    public void actionPerformed(ActionEvent e) {

        SelectionDialog.show(handler.view.getTaskSource(), index);
        if (SelectionDialog.result == 1) {
            target.setValue(index, SelectionDialog.getSelectedValue());
            handler.view.refresh(false, handler.currentRow, handler.currentColumn);
            HeaderMenuHandler.update(handler);

        }

    }
}
