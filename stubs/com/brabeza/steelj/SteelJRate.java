// Stand-in for the outside library com.brabeza.steelj: it hands the reading of project files to MPXJ
// (net.sf.mpxj 9.8.3, UniversalProjectReader; java.util.Date API).
package com.brabeza.steelj;

import net.sf.mpxj.Rate;

/**
 * A cost rate of a resource, shown as amount per unit, e.g. "50/h".
 */
public class SteelJRate {

	private final Rate rate;

	SteelJRate(Rate rate) {
		this.rate = rate;
	}

	public String toString() {
		String unit = rate.getUnits() == null ? "" : "/" + rate.getUnits();
		return SteelJDuration.number(rate.getAmount()) + unit;
	}
}
