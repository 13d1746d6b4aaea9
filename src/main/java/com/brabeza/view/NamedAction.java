package com.brabeza.view;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

class NamedAction extends AbstractAction
{
  private final MainFrame owner;

  private final String name;

  NamedAction(MainFrame owner, String text, Icon icon, String pname)
  {
    super(text, icon);
    this.owner = owner;
    this.name = pname;
  }

  public void actionPerformed(ActionEvent ae)
  {
    MainFrame.setCurrentName(this.name);
    MainFrame.refresh(this.owner);
  }
}
