/*
 * Swing action that, when performed, has its owning main window prepare, then runs main-window
 * command 1 with no argument.
 */
package com.brabeza.view;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

class ExitAction extends AbstractAction
{
  private final MainFrame owner;

  ExitAction(MainFrame owner, String name, Icon icon)
  {
    super(name, icon);
    this.owner = owner;
  }

  public void actionPerformed(ActionEvent ae) {
    this.owner.prepare();
    MainFrame.runCommand(1, null);
  }
}
