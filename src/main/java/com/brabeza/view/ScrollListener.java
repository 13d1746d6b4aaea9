/*
 * Keeps a ResultSplitPane in step with its scroll bar. Each adjustment makes the bar value the
 * selected index, marks the header and left panels for refresh, then refreshes.
 */
package com.brabeza.view;

import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;

class ScrollListener implements AdjustmentListener {

    private final ResultSplitPane owner;

    ScrollListener(ResultSplitPane owner) {
        this.owner = owner;
    }

    public void adjustmentValueChanged(AdjustmentEvent ae) {
        owner.setSelectedIndex(owner.scrollBar.getValue());
        owner.getHeaderPanel().setRefreshNeeded(true);
        owner.getLeftPanel().setRefreshNeeded(true);
        owner.refresh();
    }

}
