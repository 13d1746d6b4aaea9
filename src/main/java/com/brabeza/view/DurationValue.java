package com.brabeza.view;

import com.brabeza.steelj.SteelJDuration;

/**
 * A duration as a table cell or label shows it (the timephased work of a period, a task's duration).
 */
public class DurationValue {

	private SteelJDuration duration = null;

	public DurationValue(SteelJDuration duration) {
		this.duration = duration;
	}

	/** @return the amount, in the duration's own unit */
	public double getValue() {
		// Needs a duration: toString copes with null and gives an empty text, but this does not.
		return duration.getDuration();
	}

	public String toString() {
		return null == duration ? "" : duration.toString();
	}
}
