// Stand-in for the outside library com.brabeza.steelj: it hands the reading of project files to MPXJ
// (net.sf.mpxj 9.8.3, UniversalProjectReader; java.util.Date API).
package com.brabeza.steelj;

import java.util.Date;

import net.sf.mpxj.ResourceAssignment;
import net.sf.mpxj.WorkContour;

/**
 * The work of one resource on one task.
 */
public class SteelJResourceAssignment {

	// MPXJ's work contours in the order of their index (0 flat ... 7 turtle)
	private static final WorkContour[] CONTOURS = { WorkContour.FLAT, WorkContour.BACK_LOADED,
			WorkContour.FRONT_LOADED, WorkContour.DOUBLE_PEAK, WorkContour.EARLY_PEAK, WorkContour.LATE_PEAK,
			WorkContour.BELL, WorkContour.TURTLE };

	private final SteelJFile file;
	private final ResourceAssignment assignment;

	SteelJResourceAssignment(SteelJFile file, ResourceAssignment assignment) {
		this.file = file;
		this.assignment = assignment;
	}

	public SteelJTask getTask() {
		return file.wrap(assignment.getTask());
	}

	public SteelJResource getResource() {
		return file.wrap(assignment.getResource());
	}

	// the assignment's start, else its task's
	public Date getStart() {
		return assignment.getStart() != null ? assignment.getStart() : assignment.getTask().getStart();
	}

	public Date getFinish() {
		return assignment.getFinish() != null ? assignment.getFinish() : assignment.getTask().getFinish();
	}

	public SteelJDuration getWork() {
		SteelJDuration work = SteelJDuration.of(file.workUnits(assignment.getWork()));
		return work != null ? work : new SteelJDuration(0, SteelJTimeUnit.HOURS);
	}

	// in percent: 100 is one full-time unit
	public double getUnitsValue() {
		return assignment.getUnits() != null ? assignment.getUnits().doubleValue() : 100;
	}

	// the index of the work contour; a hand-edited (contoured) or missing one counts as flat (0)
	public int getWorkContour() {
		for (int i = 0; i < CONTOURS.length; i++)
			if (CONTOURS[i] == assignment.getWorkContour())
				return i;
		return 0;
	}
}
