// Stand-in for the outside library com.brabeza.steelj: it hands the reading of project files to MPXJ
// (net.sf.mpxj 9.8.3, UniversalProjectReader; java.util.Date API).
package com.brabeza.steelj;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import net.sf.mpxj.AccrueType;
import net.sf.mpxj.DataType;
import net.sf.mpxj.Duration;
import net.sf.mpxj.Priority;
import net.sf.mpxj.ProjectCalendar;
import net.sf.mpxj.ProjectFile;
import net.sf.mpxj.ProjectProperties;
import net.sf.mpxj.Rate;
import net.sf.mpxj.Relation;
import net.sf.mpxj.Resource;
import net.sf.mpxj.ResourceAssignment;
import net.sf.mpxj.Task;
import net.sf.mpxj.TaskField;
import net.sf.mpxj.TaskType;
import net.sf.mpxj.TimeUnit;
import net.sf.mpxj.reader.UniversalProjectReader;

/**
 * A project file (.mpp, .mpx, .xml ...) read by MPXJ. The file opened last is the one the static
 * getAllTasks()/getTaskByUniqueId() answer from, until close().
 */
public class SteelJFile {

	private static volatile SteelJFile lastOpened;

	final ProjectFile project;
	private final LinkedList tasks = new LinkedList();
	private final LinkedList resources = new LinkedList();
	private final LinkedList assignments = new LinkedList();
	private final Map taskMap = new IdentityHashMap();
	private final Map resourceMap = new IdentityHashMap();
	private final Map assignmentMap = new IdentityHashMap();
	private final Map tasksByUniqueId = new HashMap();

	private SteelJFile(ProjectFile project) {
		this.project = project;

		// outline numbers and levels from the task tree; the project summary task (ID 0) is no level
		List roots = new ArrayList();
		for (Iterator i = project.getChildTasks().iterator(); i.hasNext();) {
			Task t = (Task) i.next();
			if (isProjectSummary(t)) {
				taskMap.put(t, new SteelJTask(this, t, "0", 0));
				roots.addAll(t.getChildTasks());
			} else
				roots.add(t);
		}
		number(roots, "", 1);

		// the tasks in the file's order, without the project summary task and blank rows
		for (Iterator i = project.getTasks().iterator(); i.hasNext();) {
			Task t = (Task) i.next();
			SteelJTask task = wrap(t);
			if (t.getUniqueID() != null)
				tasksByUniqueId.put(t.getUniqueID(), task);
			if (!isProjectSummary(t) && !t.getNull())
				tasks.add(task);
		}
		for (Iterator i = project.getResources().iterator(); i.hasNext();) {
			Resource r = (Resource) i.next();
			SteelJResource resource = new SteelJResource(this, r);
			resourceMap.put(r, resource);
			resources.add(resource);
		}
		for (Iterator i = project.getResourceAssignments().iterator(); i.hasNext();) {
			ResourceAssignment a = (ResourceAssignment) i.next();
			if (a.getTask() == null || a.getResource() == null || wrap(a.getResource()) == null)
				continue;
			SteelJResourceAssignment assignment = new SteelJResourceAssignment(this, a);
			assignmentMap.put(a, assignment);
			assignments.add(assignment);
		}
	}

	private static boolean isProjectSummary(Task t) {
		return t.getParentTask() == null && Integer.valueOf(0).equals(t.getID());
	}

	private void number(List children, String prefix, int level) {
		int n = 0;
		for (Iterator i = children.iterator(); i.hasNext();) {
			Task t = (Task) i.next();
			if (t.getNull())
				continue;
			String number = prefix + (++n);
			taskMap.put(t, new SteelJTask(this, t, number, level));
			number(t.getChildTasks(), number + ".", level + 1);
		}
	}

	/**
	 * Reads a project file through MPXJ and makes it the file that the static methods answer from;
	 * a file that cannot be read leaves none open.
	 * @throws IOException with a message when the file is missing or is no project file MPXJ can read
	 */
	public static SteelJFile open(String path) throws IOException {
		close();
		if (path == null || !new File(path).isFile())
			throw new IOException("File not found: " + path);
		ProjectFile project;
		try {
			project = new UniversalProjectReader().read(path);
		} catch (Exception e) {
			throw new IOException("Cannot read the project file " + path + ": " + e.getMessage(), e);
		}
		if (project == null)
			throw new IOException("Not a project file: " + path);
		SteelJFile file = new SteelJFile(project);
		lastOpened = file;
		return file;
	}

	// forgets the file opened last
	public static void close() {
		lastOpened = null;
	}

	// the tasks of the file opened last, in the file's order (empty when none is open)
	public static LinkedList getAllTasks() {
		SteelJFile file = lastOpened;
		return file == null ? new LinkedList() : new LinkedList(file.tasks);
	}

	public static SteelJTask getTaskByUniqueId(Integer uniqueId) {
		SteelJFile file = lastOpened;
		return file == null ? null : (SteelJTask) file.tasksByUniqueId.get(uniqueId);
	}

	// a new list on each call: callers may remove from it
	public LinkedList getAllResources() {
		return new LinkedList(resources);
	}

	// the assignments that have a task and a resource, in the file's order
	public LinkedList getAllResourceAssignments() {
		return new LinkedList(assignments);
	}

	// the file's base calendars (not those of single resources), in the file's order
	public LinkedList getAllCalendars() {
		LinkedList list = new LinkedList();
		for (Iterator i = project.getCalendars().iterator(); i.hasNext();) {
			ProjectCalendar c = (ProjectCalendar) i.next();
			if (c.getResource() == null)
				list.add(new SteelJCalendar(c));
		}
		return list;
	}

	public Date getStartDate() {
		return project.getProjectProperties().getStartDate();
	}

	public Date getFinishDate() {
		return project.getProjectProperties().getFinishDate();
	}

	// the hours per day and week of the file opened last, null when none is open
	static ProjectProperties properties() {
		SteelJFile file = lastOpened;
		return file == null ? null : file.project.getProjectProperties();
	}

	// work in the file's work units (hours unless it says else), as Microsoft Project shows it
	Duration workUnits(Duration work) {
		ProjectProperties props = project.getProjectProperties();
		TimeUnit units = props.getDefaultWorkUnits();
		if (work == null || units == null || SteelJTimeUnit.of(units) == null || work.getUnits() == units)
			return work;
		return work.convertUnits(units, props);
	}

	SteelJTask wrap(Task t) {
		if (t == null)
			return null;
		SteelJTask task = (SteelJTask) taskMap.get(t);
		if (task == null) {
			Integer level = t.getOutlineLevel();
			task = new SteelJTask(this, t, t.getOutlineNumber() != null ? t.getOutlineNumber() : "",
					level != null ? level.intValue() : 1);
			taskMap.put(t, task);
		}
		return task;
	}

	SteelJResource wrap(Resource r) {
		return (SteelJResource) resourceMap.get(r);
	}

	SteelJResourceAssignment wrap(ResourceAssignment a) {
		return (SteelJResourceAssignment) assignmentMap.get(a);
	}

	// an MPXJ field value as the callers take it
	Object convert(Object value, TaskField field) {
		if (value == null)
			return field.getDataType() == DataType.BOOLEAN ? Boolean.FALSE : null;
		if (value instanceof Duration)
			return SteelJDuration.of(field.getDataType() == DataType.WORK ? workUnits((Duration) value) : (Duration) value);
		if (value instanceof List) {
			LinkedList links = new LinkedList();
			for (Iterator i = ((List) value).iterator(); i.hasNext();) {
				Object o = i.next();
				if (o instanceof Relation && ((Relation) o).getTargetTask() != null)
					links.add(new SteelJRelation(this, (Relation) o));
			}
			return links.isEmpty() ? null : new SteelJRelationList(links);
		}
		if (value instanceof TaskType)
			return SteelJTaskType.of((TaskType) value);
		if (value instanceof Priority)
			return Integer.valueOf(((Priority) value).getValue());
		if (value instanceof Rate)
			return new SteelJRate((Rate) value);
		if (value instanceof AccrueType)
			return new SteelJAccrueType((AccrueType) value);
		if (value instanceof Date || value instanceof Number || value instanceof Boolean || value instanceof String)
			return value;
		return value.toString();
	}
}
