/*
 * Listener that, on each action event, asks ProjectWindow to refresh the panel of the window given
 * at construction.
 */
package com.brabeza.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PanelRefreshListener
  implements ActionListener
{
  PanelRefreshListener(ProjectWindow window)
  {
    this.window = window;
  }

  public void actionPerformed(ActionEvent ae)
  {
    ProjectWindow.refreshPanel(this.window);
  }

  private final ProjectWindow window;
}
