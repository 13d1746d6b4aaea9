package com.brabeza.view;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

class RunAction3 extends AbstractAction
{
  private final MainFrame owner;

  RunAction3(MainFrame owner, String name, Icon icon)
  {
    super(name, icon);
    this.owner = owner;
  }

  public void actionPerformed(ActionEvent ae) {
    this.owner.prepare();
    MainFrame.runCommand(1, null);
  }
}
