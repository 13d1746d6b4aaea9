package com.brabeza.view;

import javax.swing.JComponent;

/**
 * A view of the main window. Its number is the view id the program uses throughout:
 * 1 Gantt chart, 2 resource usage, 3 task sheet, 4 resource sheet, 5 task details,
 * 7 search results, 8 no file, 9 resource graph, 10 network diagram.
 */
public interface Tab {

  int getPriority();

  JComponent getComponent();

  /**
   * The priority is the view id, so changing a view's priority changes its id.
   */
  default int getViewId() {
    return getPriority();
  }
}
