package com.brabeza.view;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.border.BevelBorder;
import javax.swing.border.EmptyBorder;

class BorderToggleAction extends AbstractAction {
    private final EmptyBorder emptyBorder;
    private final BevelBorder bevelBorder;
    private final ChartSettings owner;

    BorderToggleAction(ChartSettings owner, String title, Icon icon, EmptyBorder emptyBorder, BevelBorder bevelBorder) {
        super(title, icon);
        this.owner = owner;
        this.emptyBorder = emptyBorder;
        this.bevelBorder = bevelBorder;
    }

    public void actionPerformed(ActionEvent e) {
        ChartSettings.setToggled(!ChartSettings.isToggled());
        if (ChartSettings.isToggled()) {
            owner.firstToggle.setBorder(emptyBorder);
            owner.secondToggle.setBorder(bevelBorder);
            if (Messages.debugFlag) {
                owner.secondToggle.setBorder(emptyBorder);
                owner.firstToggle.setBorder(bevelBorder);
            }
        } else {
            owner.secondToggle.setBorder(emptyBorder);
            owner.firstToggle.setBorder(bevelBorder);
        }
        ChartSettings.setModified(true);
    }
}
