// Stand-in for the outside library com.brabeza.steelj: it hands the reading of project files to MPXJ
// (net.sf.mpxj 9.8.3, UniversalProjectReader; java.util.Date API).
package com.brabeza.steelj;

import java.util.Date;

import net.sf.mpxj.ProjectCalendar;
import net.sf.mpxj.TimeUnit;

/**
 * A working-time calendar of a resource, a task or the file.
 */
public class SteelJCalendar {

	private final ProjectCalendar calendar;

	SteelJCalendar(ProjectCalendar calendar) {
		this.calendar = calendar;
	}

	public String getName() {
		return calendar.getName();
	}

	// the working time between two dates, in hours
	public SteelJDuration getActualDuration(Date start, Date finish) {
		return SteelJDuration.of(calendar.getWork(start, finish, TimeUnit.HOURS));
	}
}
