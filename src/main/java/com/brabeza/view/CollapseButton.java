package com.brabeza.view;

import com.brabeza.steelj.SteelJTask;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.JComponent;

/**
 * The small button above a summary task's node in the network diagram: "-" while the summary's subtasks
 * are shown, "+" while they are collapsed. A click (CollapseButtonListener) or the + and - keys
 * (NetworkDiagramPanel.keyPressed) toggle it.
 */
public class CollapseButton extends JComponent {

	private static final int SIZE = 11;

	private final NetworkDiagramPanel owner;
	private final SteelJTask task;

	public CollapseButton(NetworkDiagramPanel owner, SteelJTask task) {
		this.owner = owner;
		this.task = task;
		setSize(SIZE, SIZE);
		addMouseListener(new CollapseButtonListener(this, owner));
	}

	public boolean isExpanded() {
		// The state is read from the container on every paint, so the sign follows toggles made
		// with the keys as well as with clicks.
		return !NetworkDiagramPanel.getContainer(owner).isCollapsed(task.getUniqueId());
	}

	protected void paintComponent(Graphics g) {
		g.setColor(Color.WHITE);
		// Both the fill and the border span SIZE - 1, because drawRect covers width + 1 pixels;
		// this keeps the border inside the 11-pixel component.
		g.fillRect(0, 0, SIZE - 1, SIZE - 1);
		g.setColor(Color.BLACK);
		g.drawRect(0, 0, SIZE - 1, SIZE - 1);
		// The minus bar runs from x 2 to 8 at y 5. The vertical bar added when collapsed turns it
		// into a plus.
		g.drawLine(2, SIZE / 2, SIZE - 3, SIZE / 2);
		if (!isExpanded())
			g.drawLine(SIZE / 2, 2, SIZE / 2, SIZE - 3);
	}

	static NetworkDiagramPanel getOwner(CollapseButton marker) {
		return marker.owner;
	}

	// toggles the summary task of the given unique id (a click's and the keys' way)
	static void toggle(CollapseButton marker, Integer uniqueId) {
		NetworkDiagramPanel.getContainer(marker.owner).toggleCollapsed(uniqueId);
	}
}
