package com.brabeza.view;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * The task details' button that steps to the holder's next task (PreviousTaskAction steps back).
 */
class NextTaskAction extends AbstractAction
{
  NextTaskAction(String name)
  {
    super(name);
  }

  /**
   * Runs on the event thread and steps through TaskDetailsPanel's static methods, not the button's
   * own state.
   */
  public void actionPerformed(ActionEvent e)
  {
    TaskDetailsPanel.showNextTask();
  }
}
