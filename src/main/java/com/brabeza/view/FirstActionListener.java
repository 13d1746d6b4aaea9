package com.brabeza.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FirstActionListener implements ActionListener {
	private final MainWindow owner;

	FirstActionListener(MainWindow owner) {
		super();
		this.owner = owner;
	}
	
	public void actionPerformed(ActionEvent eve) {
		MainWindow.showTasks(this.owner);
	}
}
