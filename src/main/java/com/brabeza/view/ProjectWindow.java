package com.brabeza.view;

import java.awt.event.ActionListener;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

/**
 * The project window, opened from the main window: a ProjectFrame of the open project with a menu to list its
 * tasks (first) or resources (second), refresh the list, and reset the window to the project now open.
 * One window at a time: opening it again brings it to the front.
 */
public class ProjectWindow {

	/**
	 * The one window, or null after it was closed.
	 */
	private static ProjectWindow open = null;

	private final ProjectFrame frame;

	private ProjectWindow(String title) {
		// The model reads the project open at this moment; Reset gives the frame a new one later.
		frame = new ProjectFrame(title, new ProjectModel());
		JMenu menu = new JMenu("Project");
		addItem(menu, "Tasks", new ShowTasksListener(this));
		addItem(menu, "Resources", new ShowResourcesListener(this));
		menu.addSeparator();
		addItem(menu, "Refresh", new PanelRefreshListener(this));
		addItem(menu, "Reset", new PanelResetListener(this));
		JMenuBar bar = new JMenuBar();
		bar.add(menu);
		frame.setJMenuBar(bar);
		frame.addWindowListener(new WindowCloseListener(this));
	}

	/** Opens the project window, or brings the open one to the front. */
	public static void show(String title) {
		// The title is used only when the window is made; later calls keep the first title.
		if (null == open)
			open = new ProjectWindow(title);
		open.frame.setVisible(true);
		open.frame.toFront();
	}

	private static void addItem(JMenu menu, String text, ActionListener listener) {
		JMenuItem item = new JMenuItem(text);
		item.addActionListener(listener);
		menu.add(item);
	}

	static void showTasks(ProjectWindow window) {
		// Left panel mode 0 shows the tasks, 1 the resources.
		window.frame.setLeftPanelMode(0);
	}

	static void showResources(ProjectWindow window) {
		window.frame.setLeftPanelMode(1);
	}

	static void refreshPanel(ProjectWindow window) {
		window.frame.refreshLeftPanel();
	}

	/** Gives both panels a new model of the project now open. */
	static void resetPanel(ProjectWindow window) {
		window.frame.setModel(new ProjectModel());
		// Lays out again with the panels of the new model.
		window.frame.validate();
	}

	/** Forgets the window once it is closed. */
	public void onClosed() {
		// Only the window held as open clears it, so an older window closing late cannot drop a
		// newer one.
		if (this == open)
			open = null;
	}
}
