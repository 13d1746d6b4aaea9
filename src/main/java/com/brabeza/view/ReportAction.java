package com.brabeza.view;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

class ReportAction extends AbstractAction
{
  private final MainFrame owner;

  ReportAction(MainFrame owner, String msText, Icon icon)
  {
    super(msText, icon);
    this.owner = owner;
  }

  public void actionPerformed(ActionEvent ae) {
    MainFrame.navigateTo(HistoryStack.back());
  }
}
