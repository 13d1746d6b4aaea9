package com.brabeza.view;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class ActionCommand extends AbstractAction
{
	ActionCommand(String name)
	{
		super(name);
	}

	public void actionPerformed(ActionEvent e)
	{
		TaskDetailsPanel.showPreviousTaskStatic();
	}
}
