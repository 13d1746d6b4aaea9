package com.brabeza.view;

/**
 * The mouse wheel over the resource graph's left panel: like over the bars, it steps to the next or the
 * previous resource.
 */
class PanelWheelListener extends WheelScrollListener {

    PanelWheelListener(ResultSplitPane pane) {
        super(pane);
    }
}
