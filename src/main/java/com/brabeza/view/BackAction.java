/*
 * A Swing action with a name and icon that shows the entry HistoryStack.back() returns, through
 * MainFrame.navigateTo.
 */
package com.brabeza.view;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

class BackAction extends AbstractAction
{
  private final MainFrame owner;

  BackAction(MainFrame owner, String name, Icon icon)
  {
    super(name, icon);
    this.owner = owner;
  }

  public void actionPerformed(ActionEvent ae) {
    MainFrame.navigateTo(HistoryStack.back());
  }
}
