/*
 * Forwards every action event, whatever its source or content, to a refresh of the target filter
 * panel's controls.
 */
package com.brabeza.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FilterActionForwarder implements ActionListener
{
    private final FilterPanel target;

    FilterActionForwarder(FilterPanel filterPanel)
    {
        this.target = filterPanel;
    }

    public void actionPerformed(ActionEvent e)
    {
        target.controls.refresh();
    }
}
