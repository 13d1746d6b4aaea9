/*
 * Action that has its MainFrame prepare first and then runs command 2 with a null argument.
 */
package com.brabeza.view;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

class ExportAction extends AbstractAction
{
  private final MainFrame owner;

  ExportAction(MainFrame owner, String name, Icon icon)
  {
    super(name, icon);
    this.owner = owner;
  }

  public void actionPerformed(ActionEvent ae)
  {
    this.owner.prepare();
    MainFrame.runCommand(2, null);
  }
}
