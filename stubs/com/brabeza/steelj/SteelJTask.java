// Stand-in for the outside library com.brabeza.steelj: it hands the reading of project files to MPXJ
// (net.sf.mpxj 9.8.3, UniversalProjectReader; java.util.Date API).
package com.brabeza.steelj;

import java.util.Iterator;
import java.util.LinkedList;

import net.sf.mpxj.Duration;
import net.sf.mpxj.ProjectCalendar;
import net.sf.mpxj.ResourceAssignment;
import net.sf.mpxj.Task;
import net.sf.mpxj.TaskField;

/**
 * A task of the open file. get(int) gives a field by the program's field numbers (SteelJColumnData).
 */
public class SteelJTask {

	private final SteelJFile file;
	private final Task task;
	private final String outlineNumber;
	private final int outlineLevel;
	private SteelJTaskNotes notes;

	SteelJTask(SteelJFile file, Task task, String outlineNumber, int outlineLevel) {
		this.file = file;
		this.task = task;
		this.outlineNumber = outlineNumber;
		this.outlineLevel = outlineLevel;
	}

	/**
	 * The value of a field: Integer (0 ID, 5 % complete, 8 outline level in the task tree, top level 1,
	 * 34 priority 0..1000, 181 unique ID), String (1 name, 10 resource names, 186 and 187 notes and hyperlink, "" when empty),
	 * Date (2, 3, 21 and 22 baseline finish and start ...),
	 * SteelJDuration (4 duration, 183 work ...), Boolean (7, 11, 189 ..., false when unset),
	 * SteelJRelationList (9 predecessors, null when none), SteelJTaskType (180).
	 */
	public Object get(int field) {
		TaskField f = SteelJColumnData.field(field);
		if (f == null)
			return null;
		Object value = task.getCurrentValue(f);
		switch (field) {
			case 4:
				if (value == null)
					value = Duration.getInstance(0, net.sf.mpxj.TimeUnit.DAYS);
				break;
			case 5:
				return Integer.valueOf(value == null ? 0 : ((Number) value).intValue());
			case 8:
				return Integer.valueOf(outlineLevel);
			case 10:
				return resourceNames();
			case 180:
				return SteelJTaskType.of(task.getType());
			case 186:
			case 187:
				return value == null ? "" : value.toString();
			case 189:
				return Boolean.valueOf(task.getCritical());
		}
		return file.convert(value, f);
	}

	private String resourceNames() {
		StringBuffer names = new StringBuffer();
		for (Iterator i = getResourceAssignments().iterator(); i.hasNext();) {
			if (names.length() > 0)
				names.append(", ");
			names.append(((SteelJResourceAssignment) i.next()).getResource().getName());
		}
		return names.toString();
	}

	public Integer getUniqueId() {
		return task.getUniqueID();
	}

	public SteelJTaskNotes getNotesObject() {
		if (notes == null)
			notes = new SteelJTaskNotes(task.getNotes());
		return notes;
	}

	// the task's assignments that have a resource, in the file's order
	public LinkedList getResourceAssignments() {
		LinkedList list = new LinkedList();
		for (Iterator i = task.getResourceAssignments().iterator(); i.hasNext();) {
			SteelJResourceAssignment a = file.wrap((ResourceAssignment) i.next());
			if (a != null)
				list.add(a);
		}
		return list;
	}

	// the task's own calendar, else the file's default calendar; null when it has neither
	public SteelJCalendar getCalendar() {
		ProjectCalendar c = task.getEffectiveCalendar();
		return c == null ? null : new SteelJCalendar(c);
	}

	// the outline number from the task tree, e.g. "1.2" (top-level tasks are numbered from 1)
	public String getPrefixedOutlineNumber() {
		return outlineNumber;
	}
}
