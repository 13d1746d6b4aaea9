package com.brabeza.view;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

/**
 * The date formats the settings dialog offers: short ones and long ones. The dialog lists each format
 * as a date written in it and stores the chosen format's pattern.
 */
public class DateFormats {

	private static final String[] shortFormats = { "dd/MM/yy", "MM/dd/yy", "yyyy-MM-dd", "dd.MM.yyyy" };

	private static final String[] longFormats = { "d MMMM yyyy", "MMMM d, yyyy", "EEEE d MMMM yyyy",
			"EEEE, MMMM d, yyyy" };

	private static String[] formats(boolean useShort) {
		return useShort ? shortFormats : longFormats;
	}

	/** @return the pattern at a position of the short or long list; the default one for no position */
	public static String getFormat(int index, boolean useShort) {
		String[] list = formats(useShort);
		// A position out of range, including -1 from indexOf, falls back to the first pattern.
		return index >= 0 && index < list.length ? list[index] : list[0];
	}

	/** @return the position of a pattern in its list, or -1 */
	public static int indexOf(String pattern) {
		for (int i = 0; i < shortFormats.length; i++) {
			// Both lists are searched with one index, so they must be the same length, and the
			// position returned does not tell which list matched.
			if (shortFormats[i].equals(pattern) || longFormats[i].equals(pattern))
				return i;
		}
		return -1;
	}

	/** @return today written in the default short or long format, as the list shows it */
	public static String getDefaultFormat(boolean useShort) {
		// The pattern is written with the default locale's month and day names.
		return new SimpleDateFormat(getFormat(0, useShort)).format(new Date());
	}

	/** @return the date written in each short or long format */
	public static Vector getFormats(Date date, boolean useShort) {
		Vector result = new Vector();
		// The dates are kept in list order, so a position in the vector is also a position for
		// getFormat.
		for (String pattern : formats(useShort))
			result.add(new SimpleDateFormat(pattern).format(date));
		return result;
	}
}
