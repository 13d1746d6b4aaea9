package com.brabeza.view;

import java.util.Calendar;

/**
 * Calendar helpers of the charts and the timephased tables.
 */
public class CalendarUtil {

	/** Cuts the time of day off; with toMonth also goes back to the first day of the month. */
	public static void truncate(Calendar calendar, boolean toMonth) {
		if (toMonth) {
			// The day is set before the time fields. The calendar is changed in place.
			calendar.set(Calendar.DAY_OF_MONTH, 1);
		}
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
	}

	/** The quarter, 1 to 4, of a month numbered from 0. */
	public static int quarterOf(int month) {
		// Integer division groups the months in threes: 0 to 2 give 1, and 11 gives 4.
		return month / 3 + 1;
	}
}
