/*
 * Action that sets its stored path as MainFrame's current name and only then refreshes the owner
 * frame.
 */
package com.brabeza.view;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

class NamedAction extends AbstractAction
{
  private final MainFrame owner;

  private final String path;

  NamedAction(MainFrame owner, String text, Icon icon, String path)
  {
    super(text, icon);
    this.owner = owner;
    this.path = path;
  }

  public void actionPerformed(ActionEvent ae)
  {
    MainFrame.setCurrentName(this.path);
    MainFrame.refresh(this.owner);
  }
}
