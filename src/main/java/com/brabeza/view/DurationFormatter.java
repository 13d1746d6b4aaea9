package com.brabeza.view;

import com.brabeza.steelj.SteelJDuration;

/**
 * A task's duration as the task sheet's duration column shows it.
 */
public class DurationFormatter extends DurationValue {

	public DurationFormatter(SteelJDuration duration) {
		super(duration);
	}
}
