package com.brabeza.view;

import java.util.Date;
import java.util.GregorianCalendar;

/**
 * The timeline of the timephased views: from the start of the project's first day to the project's finish
 * (as ProjectDateRange computed them at load).
 */
public class StartDates {

	public static Date getStart() {
		GregorianCalendar cal = new GregorianCalendar();
		// Moves the time back to the start of the first day, so the timeline begins on a whole
		// day.
		cal.setTime(ProjectDateRange.getStartDate());
		CalendarUtil.truncate(cal, false);
		return cal.getTime();
	}

	public static Date getEnd() {
		return ProjectDateRange.getFinishDate();
	}
}
