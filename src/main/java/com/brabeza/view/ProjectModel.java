package com.brabeza.view;

import java.util.Vector;

import com.brabeza.steelj.SteelJFile;
import com.brabeza.steelj.SteelJResource;
import com.brabeza.steelj.SteelJTask;

/**
 * The open project as the project window shows it: the names of its tasks and resources and a few details,
 * taken from the open file when made or reloaded (empty while no file is open).
 */
public class ProjectModel {

	private final Vector tasks = new Vector();

	private final Vector resources = new Vector();

	private final Vector details = new Vector();

	public ProjectModel() {
		reload();
	}

	/** Takes the names and details again from the open file. */
	public void reload() {
		// Cleared first, so all three lists stay empty while no file is open.
		tasks.clear();
		resources.clear();
		details.clear();
		SteelJFile file = MainFrame.db;
		if (null == file)
			return;
		// Tasks come from SteelJFile's static getAllTasks, and resources from this file.
		for (Object item : SteelJFile.getAllTasks()) {
			SteelJTask task = (SteelJTask) item;
			// Field 1 is the task name that the search page shows; field 0 goes before it.
			tasks.add(task.get(0) + " " + task.get(1));
		}
		for (Object item : file.getAllResources())
			resources.add(((SteelJResource) item).getName());
		details.add(new String[] { "File", MainFrame.getCurrentPath() });
		details.add(new String[] { "Start", Messages.formatDate(file.getStartDate()) });
		details.add(new String[] { "Finish", Messages.formatDate(file.getFinishDate()) });
		// Counted after the lists are filled, so the counts match them.
		details.add(new String[] { "Tasks", Integer.toString(tasks.size()) });
		details.add(new String[] { "Resources", Integer.toString(resources.size()) });
	}

	/** @return the task names in mode 0, the resource names in mode 1 */
	public Vector getItems(int mode) {
		// Any mode but 0 gives resources. The vectors are the model's own, which reload clears and
		// refills.
		return 0 == mode ? tasks : resources;
	}

	/** @return the details, each a name and a value */
	public Vector getDetails() {
		return details;
	}
}
