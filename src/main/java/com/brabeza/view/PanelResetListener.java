/*
 * Listener that, on each action event, asks ProjectWindow to reset the panel of the window given
 * at construction.
 */
package com.brabeza.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PanelResetListener
  implements ActionListener
{
  PanelResetListener(ProjectWindow window)
  {
    this.window = window;
  }

  public void actionPerformed(ActionEvent ae)
  {
    ProjectWindow.resetPanel(this.window);
  }

  private final ProjectWindow window;
}
