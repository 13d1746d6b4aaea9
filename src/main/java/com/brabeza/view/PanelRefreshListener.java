package com.brabeza.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PanelRefreshListener
  implements ActionListener
{
  PanelRefreshListener(MainWindow window)
  {
    this.window = window;
  }

  public void actionPerformed(ActionEvent ae)
  {
    MainWindow.refreshPanel(this.window);
  }

  private final MainWindow window;
}
