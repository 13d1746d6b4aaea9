// Stand-in for the outside library com.brabeza.steelj: it hands the reading of project files to MPXJ
// (net.sf.mpxj 9.8.3, UniversalProjectReader; java.util.Date API).
package com.brabeza.steelj;

import net.sf.mpxj.TimeUnit;

/**
 * A unit of a duration: the MPXJ time unit and the one letter that follows the number in a duration's text.
 */
public class SteelJTimeUnit {

	public static final SteelJTimeUnit MINUTES = new SteelJTimeUnit(TimeUnit.MINUTES, "m");
	public static final SteelJTimeUnit HOURS = new SteelJTimeUnit(TimeUnit.HOURS, "h");
	static final SteelJTimeUnit DAYS = new SteelJTimeUnit(TimeUnit.DAYS, "d");
	static final SteelJTimeUnit WEEKS = new SteelJTimeUnit(TimeUnit.WEEKS, "w");
	static final SteelJTimeUnit MONTHS = new SteelJTimeUnit(TimeUnit.MONTHS, "M");
	static final SteelJTimeUnit YEARS = new SteelJTimeUnit(TimeUnit.YEARS, "y");

	final TimeUnit unit;
	final String letter;

	private SteelJTimeUnit(TimeUnit unit, String letter) {
		this.unit = unit;
		this.letter = letter;
	}

	// the unit for an MPXJ working-time unit, null for an elapsed or percent unit
	static SteelJTimeUnit of(TimeUnit unit) {
		if (unit == null)
			return null;
		switch (unit) {
			case MINUTES:
				return MINUTES;
			case HOURS:
				return HOURS;
			case DAYS:
				return DAYS;
			case WEEKS:
				return WEEKS;
			case MONTHS:
				return MONTHS;
			case YEARS:
				return YEARS;
			default:
				return null;
		}
	}
}
