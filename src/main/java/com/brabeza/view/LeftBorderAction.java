/*
 * Toggles the main window's bordered state and moves the lowered bevel between its left and right
 * panes, the other pane taking the empty border.
 */
package com.brabeza.view;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.border.BevelBorder;
import javax.swing.border.EmptyBorder;

class LeftBorderAction extends AbstractAction {
	private final BevelBorder bevel;
	private final EmptyBorder empty;
	private final MainFrame owner;

	LeftBorderAction(
		MainFrame owner,
		String name,
		Icon   icon,
		BevelBorder bevel,
		EmptyBorder empty
	) {
		super(name, icon);
		this.owner = owner;
		this.bevel = bevel;
		this.empty = empty;
	}

	public void actionPerformed(ActionEvent e) {
		MainFrame.setBordered(!MainFrame.isBordered());

		if (MainFrame.isBordered()) {
			owner.leftPane.setBorder(bevel);
			owner.rightPane.setBorder(empty);
			// While Messages.flag is set, the bordered case goes on below, where the bevel goes to
			// the right pane and the empty border to the left.
			if (!Messages.flag) {
				return;
			}
		}
		owner.leftPane.setBorder(empty);
		owner.rightPane.setBorder(bevel);
	}
}
