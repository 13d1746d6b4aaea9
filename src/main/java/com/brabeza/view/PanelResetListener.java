package com.brabeza.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PanelResetListener
  implements ActionListener
{
  PanelResetListener(MainWindow panel)
  {
    this.panel = panel;
  }

  public void actionPerformed(ActionEvent ae)
  {
    MainWindow.resetPanel(this.panel);
  }

  private final MainWindow panel;
}
