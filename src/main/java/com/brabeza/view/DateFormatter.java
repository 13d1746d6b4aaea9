package com.brabeza.view;

import java.util.Date;

/**
 * The date text the Gantt chart writes beside a milestone.
 */
public class DateFormatter {

	public static String format(Date date) {
		return Messages.formatDate(date);
	}
}
