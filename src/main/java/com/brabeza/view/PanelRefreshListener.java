package com.brabeza.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PanelRefreshListener
  implements ActionListener
{
  PanelRefreshListener(MainWindow panel)
  {
    this.panel = panel;
  }

  public void actionPerformed(ActionEvent ae)
  {
    MainWindow.refreshPanel(this.panel);
  }

  private final MainWindow panel;
}
