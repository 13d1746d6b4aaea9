package com.brabeza.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SecondActionListener implements ActionListener {
	private final MainWindow owner;

	SecondActionListener(MainWindow owner) {
		super();
		this.owner = owner;
	}
	
	public void actionPerformed(ActionEvent eve) {
		MainWindow.showResources(this.owner);
	}
}
