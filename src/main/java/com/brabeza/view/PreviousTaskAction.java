/*
 * Button action that makes the task details step back to the previous task through
 * TaskDetailsPanel's static method.
 */
package com.brabeza.view;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class PreviousTaskAction extends AbstractAction
{
	PreviousTaskAction(String name)
	{
		super(name);
	}

	public void actionPerformed(ActionEvent e)
	{
		TaskDetailsPanel.showPreviousTask();
	}
}
