package com.brabeza.view;

import com.brabeza.steelj.SteelJCalendar;
import com.brabeza.steelj.SteelJResourceAssignment;
import com.brabeza.steelj.SteelJTask;

import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.Objects;

/**
 * A filter set on the filter toolbar (the index chosen in each of its lists, and the date range), kept in the
 * history, and the rule of the tasks it shows. The choices' texts are hidden, so the rule goes by index (0 is
 * all in each list): status 1 completed, 2 in progress, 3 not started, 4 late (unfinished after its finish);
 * priority 1 high (above 500), 2 medium (500), 3 low (below 500); type 1 critical, 2 milestones, 3 summary
 * tasks, 4 tasks with resources, 5 tasks without resources, 6 the tasks that overlap the date range (a type
 * past 6 shows every task); resource: the tasks with a resource of that name; calendar: the tasks whose
 * calendar (their own, else the file's default) has that name. current is the filter that the views show
 * (null: every task).
 */
public class FilterSettings
{
	/** the type choice that asks for a date range */
	static final int DATE_RANGE = 6;

	/** the field number of a task's priority (SteelJColumnData) */
	private static final int PRIORITY = 34;

	/**
	 * Read by shows() each time a view asks about a row; null shows every row. FilterPanel
	 * replaces it whole instead of changing it.
	 */
	static FilterSettings current = null;

	final int status;
	final int priority;
	final int type;
	final int resource;
	final int calendar;
	final DateRange range;

	/** the name chosen in the toolbar's resource list, null for all */
	String resourceName = null;

	/** the name chosen in the toolbar's calendar list, null for all */
	String calendarName = null;

	public FilterSettings(int status, int priority, int type, int resource, int calendar, DateRange range)
	{
		this.status = status;
		this.priority = priority;
		this.type = type;
		this.resource = resource;
		this.calendar = calendar;
		this.range = range;
	}

	/** Whether the views show a row: a task, or an assignment as its task. */
	public static boolean shows(Object row)
	{
		FilterSettings filter = current;
		// An assignment row is shown exactly when its task is.
		if (row instanceof SteelJResourceAssignment)
			row = ((SteelJResourceAssignment) row).getTask();
		// Rows that are neither tasks nor assignments are always shown.
		return null == filter || !(row instanceof SteelJTask) || filter.accepts((SteelJTask) row);
	}

	public boolean accepts(SteelJTask task)
	{
		return statusMatches(task) && priorityMatches(task) && typeMatches(task) && resourceMatches(task)
				&& calendarMatches(task);
	}

	private boolean statusMatches(SteelJTask task)
	{
		// The task's field 5 must hold an Integer, read as percent complete.
		int complete = ((Integer) task.get(5)).intValue();
		switch (status)
		{
		case 1:
			// Anything from 100 up counts as completed.
			return complete >= 100;
		case 2:
			return complete > 0 && complete < 100;
		case 3:
			return complete == 0;
		case 4:
			// Needs a finish date in field 3; a task is late when it is under 100 and that date is
			// before now.
			return complete < 100 && ((Date) task.get(3)).before(new Date());
		default:
			return true;
		}
	}

	private boolean priorityMatches(SteelJTask task)
	{
		if (priority == 0)
			return true;
		Object value = task.get(PRIORITY);
		// a priority that is no number counts as the default, 500
		int level = value instanceof Number ? ((Number) value).intValue() : 500;
		// For example 600 is high, 500 medium and 499 low; any index other than 1 or 2 tests for
		// low.
		return priority == 1 ? level > 500 : priority == 2 ? level == 500 : level < 500;
	}

	private boolean typeMatches(SteelJTask task)
	{
		switch (type)
		{
		case 1:
			// Fields 189, 11 and 7 must hold Booleans, or the casts throw.
			return ((Boolean) task.get(189)).booleanValue();
		case 2:
			return ((Boolean) task.get(11)).booleanValue();
		case 3:
			return ((Boolean) task.get(7)).booleanValue();
		case 4:
			return !task.getResourceAssignments().isEmpty();
		case 5:
			return task.getResourceAssignments().isEmpty();
		case DATE_RANGE:
			// With no range chosen every task passes. Start and finish become calendars in the
			// default time zone for overlaps().
			return null == range || range.overlaps(at((Date) task.get(2)), at((Date) task.get(3)));
		default:
			return true;
		}
	}

	private static GregorianCalendar at(Date date)
	{
		GregorianCalendar calendar = new GregorianCalendar();
		calendar.setTime(date);
		return calendar;
	}

	private boolean resourceMatches(SteelJTask task)
	{
		if (null == resourceName)
			return true;
		Iterator assignments = task.getResourceAssignments().iterator();
		while (assignments.hasNext())
		{
			SteelJResourceAssignment assignment = (SteelJResourceAssignment) assignments.next();
			if (resourceName.equals(assignment.getResource().getName()))
				return true;
		}
		return false;
	}

	private boolean calendarMatches(SteelJTask task)
	{
		SteelJCalendar calendar = task.getCalendar();
		// A task with a null calendar matches only when no calendar name is chosen.
		return null == calendarName || (null != calendar && calendarName.equals(calendar.getName()));
	}

	public boolean equals(Object other)
	{
		if (!(other instanceof FilterSettings))
			return false;
		FilterSettings filter = (FilterSettings) other;
		// The list indexes and the range's start and end are compared; resourceName and
		// calendarName are not.
		return status == filter.status && priority == filter.priority && type == filter.type
				&& resource == filter.resource && calendar == filter.calendar
				&& (range == filter.range || (null != range && null != filter.range
						&& Objects.equals(range.getStart(), filter.range.getStart())
						&& Objects.equals(range.getEnd(), filter.range.getEnd())));
	}

	public int hashCode()
	{
		// The range is left out, so filters that equals() counts as equal, with different range
		// objects of the same dates, still share a hash.
		return Objects.hash(status, priority, type, resource, calendar);
	}
}
