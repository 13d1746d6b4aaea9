/*
 * Holds a start and an end date as calendars and tests whether another period overlaps them.
 */
package com.brabeza.view;

import java.util.Date;
import java.util.GregorianCalendar;

public class DateRange
{
  private GregorianCalendar start = null;

  private GregorianCalendar end = null;

  public DateRange(Date s, Date e)
  {
    // If either date is null, both calendars stay null, and getStartDate, getEndDate and overlaps
    // then throw NullPointerException.
    if ((null == s) || (null == e))
      return;
    this.start = new GregorianCalendar();
    this.start.setTime(s);
    this.end = new GregorianCalendar();
    this.end.setTime(e);
  }

  public GregorianCalendar getStart()
  {
    return this.start;
  }

  public GregorianCalendar getEnd()
  {
    return this.end;
  }

  public Date getStartDate()
  {
    return this.start.getTime();
  }

  public Date getEndDate()
  {
    return this.end.getTime();
  }

  public boolean overlaps(GregorianCalendar cal1, GregorianCalendar cal2)
  {
    // Counts as overlapping when cal1 is not after the end and cal2 is not before the start, so
    // ranges that only touch still overlap.
    return (!cal1.after(this.end)) && (!cal2.before(this.start));
  }
}
