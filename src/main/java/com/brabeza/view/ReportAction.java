package com.brabeza.view;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

class ReportAction extends AbstractAction
{
  private final MainFrame owner;

  ReportAction(MainFrame owner, String name, Icon icon)
  {
    super(name, icon);
    this.owner = owner;
  }

  public void actionPerformed(ActionEvent ae) {
    MainFrame.navigateTo(HistoryStack.back());
  }
}
