// Stand-in for the outside library com.brabeza.steelj: it hands the reading of project files to MPXJ
// (net.sf.mpxj 9.8.3, UniversalProjectReader; java.util.Date API).
package com.brabeza.steelj;

import java.math.BigDecimal;
import java.math.RoundingMode;

import net.sf.mpxj.Duration;
import net.sf.mpxj.ProjectProperties;
import net.sf.mpxj.TimeUnit;

/**
 * An amount of working time in one unit. Its text is the number followed by one unit letter, e.g. "5d", "16h".
 */
public class SteelJDuration {

	private final double duration;
	private final SteelJTimeUnit units;

	public SteelJDuration(double duration, SteelJTimeUnit units) {
		this.duration = duration;
		this.units = units;
	}

	// an MPXJ duration; elapsed (and percent) durations become working hours
	static SteelJDuration of(Duration d) {
		if (d == null)
			return null;
		SteelJTimeUnit unit = SteelJTimeUnit.of(d.getUnits());
		if (unit != null)
			return new SteelJDuration(d.getDuration(), unit);
		return new SteelJDuration(convert(d.getDuration(), d.getUnits(), TimeUnit.HOURS), SteelJTimeUnit.HOURS);
	}

	public double getDuration() {
		return duration;
	}

	SteelJTimeUnit getUnits() {
		return units;
	}

	// the same time in other units: the open file's hours per day and week (8 and 40 unless it says else)
	public SteelJDuration convertUnits(SteelJTimeUnit to) {
		if (to == units)
			return this;
		return new SteelJDuration(convert(duration, units.unit, to.unit), to);
	}

	private static double convert(double value, TimeUnit from, TimeUnit to) {
		ProjectProperties props = SteelJFile.properties();
		if (props != null)
			return Duration.convertUnits(value, from, to, props).getDuration();
		return Duration.convertUnits(value, from, to, 480, 2400, 20).getDuration();
	}

	public String toString() {
		return number(duration) + units.letter;
	}

	// a number with at most two decimals and no trailing zeros, "." as separator
	static String number(double value) {
		if (Double.isNaN(value) || Double.isInfinite(value))
			return "0";
		return BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
	}
}
