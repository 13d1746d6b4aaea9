// Stand-in for the outside library com.brabeza.steelj: it hands the reading of project files to MPXJ
// (net.sf.mpxj 9.8.3, UniversalProjectReader; java.util.Date API).
package com.brabeza.steelj;

import net.sf.mpxj.AccrueType;

/**
 * When a resource's cost accrues: Start, End or Prorated.
 */
public class SteelJAccrueType {

	private final AccrueType type;

	SteelJAccrueType(AccrueType type) {
		this.type = type;
	}

	public String toString() {
		String name = type.name().toLowerCase();
		return Character.toUpperCase(name.charAt(0)) + name.substring(1);
	}
}
