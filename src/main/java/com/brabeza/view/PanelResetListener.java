package com.brabeza.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PanelResetListener
  implements ActionListener
{
  PanelResetListener(MainWindow window)
  {
    this.window = window;
  }

  public void actionPerformed(ActionEvent ae)
  {
    MainWindow.resetPanel(this.window);
  }

  private final MainWindow window;
}
