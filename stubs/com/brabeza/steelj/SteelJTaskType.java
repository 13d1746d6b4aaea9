// Stand-in for the outside library com.brabeza.steelj: it hands the reading of project files to MPXJ
// (net.sf.mpxj 9.8.3, UniversalProjectReader; java.util.Date API).
package com.brabeza.steelj;

import net.sf.mpxj.TaskType;

/**
 * A task's type: 0 fixed units, 1 fixed duration, 2 fixed work (MPXJ TaskType values).
 */
public class SteelJTaskType {

	private static final SteelJTaskType[] TYPES = { new SteelJTaskType(0), new SteelJTaskType(1), new SteelJTaskType(2) };

	private final int value;

	private SteelJTaskType(int value) {
		this.value = value;
	}

	// a task without a type is fixed units, as in Microsoft Project
	static SteelJTaskType of(TaskType type) {
		return TYPES[type == null ? 0 : type.getValue()];
	}

	public int getValue() {
		return value;
	}
}
