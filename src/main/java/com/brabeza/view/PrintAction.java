/*
 * Action that has its MainFrame prepare first and then runs command 3 with a null argument.
 */
package com.brabeza.view;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

class PrintAction extends AbstractAction
{
  private final MainFrame owner;

  PrintAction(MainFrame owner, String name, Icon icon)
  {
    super(name, icon);
    this.owner = owner;
  }

  public void actionPerformed(ActionEvent ae) {
    this.owner.prepare();
    MainFrame.runCommand(3, null);
  }
}
