/*
 * Flips the shared toggle of ChartSettings and swaps which of the owner's two panes gets the bevel
 * border. It then marks the settings as modified.
 */
package com.brabeza.view;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.border.BevelBorder;
import javax.swing.border.EmptyBorder;

class RightBorderAction extends AbstractAction {
    private final EmptyBorder emptyBorder;
    private final BevelBorder bevelBorder;
    private final ChartSettings owner;

    RightBorderAction(ChartSettings owner, String title, Icon icon, EmptyBorder emptyBorder, BevelBorder bevelBorder) {
        super(title, icon);
        this.owner = owner;
        this.emptyBorder = emptyBorder;
        this.bevelBorder = bevelBorder;
    }

    public void actionPerformed(ActionEvent e) {
        // The flag flips first, so the branch below reads the new state.
        ChartSettings.setToggled(!ChartSettings.isToggled());
        // When the flag is now on, the second pane gets the bevel; with Messages.debugFlag set,
        // the next lines give the first pane the bevel, as in the off state.
        if (ChartSettings.isToggled()) {
            owner.firstPane.setBorder(emptyBorder);
            owner.secondPane.setBorder(bevelBorder);
            if (Messages.debugFlag) {
                owner.secondPane.setBorder(emptyBorder);
                owner.firstPane.setBorder(bevelBorder);
            }
        } else {
            owner.secondPane.setBorder(emptyBorder);
            owner.firstPane.setBorder(bevelBorder);
        }
        // This is set on every press, whichever way the flag went.
        ChartSettings.setModified(true);
    }
}
