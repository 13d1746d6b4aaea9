package com.brabeza.view;

import java.awt.BorderLayout;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

/**
 * The project window's left panel: the task names (mode 0) or resource names (mode 1) of its model, and a
 * Reload button that takes them again from the open file.
 */
public class ProjectListPanel extends JPanel {

	private ProjectModel model;

	/**
	 * 0 shows task names; any other value shows resource names.
	 */
	private int mode = 0;

	private final JList list = new JList();

	public ProjectListPanel(ProjectModel model) {
		super(new BorderLayout());
		this.model = model;
		add(new JScrollPane(list), BorderLayout.CENTER);
		JButton reloadButton = new JButton("Reload");
		reloadButton.addActionListener(new ReloadActionListener(this));
		add(reloadButton, BorderLayout.SOUTH);
		// Fills the list at once, from the model given.
		refresh();
	}

	/** The Reload button's action. */
	static void reload(ProjectListPanel controller) {
		controller.reload();
	}

	/** Takes the model again from the open file and shows it in both panels of its window. */
	public void reload() {
		model.reload();
		((ProjectFrame) SwingUtilities.getAncestorOfClass(ProjectFrame.class, this)).setModel(model);
	}

	/** Shows the model's names of the current mode. */
	public void refresh() {
		// Copied because the list would otherwise hold the model's own vector, which reload clears
		// in place.
		list.setListData(new Vector(model.getItems(mode)));
	}

	public void setMode(int mode) {
		this.mode = mode;
		refresh();
	}

	public void setModel(ProjectModel model) {
		this.model = model;
		refresh();
	}
}
