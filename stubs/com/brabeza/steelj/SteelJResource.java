// Stand-in for the outside library com.brabeza.steelj: it hands the reading of project files to MPXJ
// (net.sf.mpxj 9.8.3, UniversalProjectReader; java.util.Date API).
package com.brabeza.steelj;

import java.util.Iterator;

import net.sf.mpxj.ProjectCalendar;
import net.sf.mpxj.Resource;

/**
 * A resource of the open file.
 */
public class SteelJResource {

	private final SteelJFile file;
	private final Resource resource;
	private SteelJCalendar calendar;

	SteelJResource(SteelJFile file, Resource resource) {
		this.file = file;
		this.resource = resource;
	}

	public Integer getUniqueId() {
		return resource.getUniqueID();
	}

	// the ID, or the unique ID for a resource that has none
	public Integer getID() {
		return resource.getID() != null ? resource.getID() : resource.getUniqueID();
	}

	// "" for a resource that has no name, such as the file's unassigned resource 0
	public String getName() {
		return resource.getName() == null ? "" : resource.getName();
	}

	// the resource's work, else the sum of its assignments' work
	public Object getWork() {
		if (resource.getWork() != null)
			return SteelJDuration.of(file.workUnits(resource.getWork()));
		double hours = 0;
		for (Iterator i = file.getAllResourceAssignments().iterator(); i.hasNext();) {
			SteelJResourceAssignment a = (SteelJResourceAssignment) i.next();
			if (a.getResource() == this)
				hours += a.getWork().convertUnits(SteelJTimeUnit.HOURS).getDuration();
		}
		return new SteelJDuration(hours, SteelJTimeUnit.HOURS);
	}

	public Object getInitials() {
		return resource.getInitials();
	}

	public Object getGroup() {
		return resource.getGroup();
	}

	// in percent: 100 is one full-time unit
	public Number getMaxUnits() {
		return resource.getMaxUnits();
	}

	public SteelJRate getStandardRate() {
		return resource.getStandardRate() == null ? null : new SteelJRate(resource.getStandardRate());
	}

	public SteelJRate getOvertimeRate() {
		return resource.getOvertimeRate() == null ? null : new SteelJRate(resource.getOvertimeRate());
	}

	public Object getCostPerUse() {
		return resource.getCostPerUse();
	}

	public SteelJAccrueType getAccrueAt() {
		return resource.getAccrueAt() == null ? null : new SteelJAccrueType(resource.getAccrueAt());
	}

	public Object getCode() {
		return resource.getCode();
	}

	// the resource's own calendar, else the file's default calendar
	public SteelJCalendar getResourceCalendar() {
		if (calendar == null) {
			ProjectCalendar c = resource.getResourceCalendar();
			if (c == null)
				c = file.project.getDefaultCalendar();
			if (c != null)
				calendar = new SteelJCalendar(c);
		}
		return calendar;
	}
}
