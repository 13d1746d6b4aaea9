package com.brabeza.view;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * The time axis of the Gantt chart: it runs from the Sunday a week before the project starts to a little
 * after it ends, with a day width and a grid (0 days, 1 and 2 months, 3 quarters, 4 years) set by the zoom level.
 * Until a file is loaded it has no time scale.
 */
public class ChartLayout {
	/**
	 * These are pixels per day for zoom levels 0 to 4.
	 */
	private static final float[] DAY_WIDTHS = {20f, 6f, 3f, 1.2f, 0.4f};

	private Date projectStart = null;
	private Date projectFinish = null;
	private int zoomLevel = 0;
	private TimeScale timeScale = null;
	private Date endDate = null;

	public void setDates(Date start, Date finish) {
		projectStart = start;
		projectFinish = finish;
		update();
	}

	public void setZoomLevel(int level) {
		// The level is clamped to the defined widths: -1 gives 0, and 9 gives 4.
		zoomLevel = Math.max(0, Math.min(DAY_WIDTHS.length - 1, level));
		update();
	}

	public int getZoomLevel() {
		return zoomLevel;
	}

	private void update() {
		if (null == projectStart || null == projectFinish) {
			timeScale = null;
			endDate = null;
			return;
		}
		float dayWidth = DAY_WIDTHS[zoomLevel];
		GregorianCalendar calendar = new GregorianCalendar();
		calendar.setTime(projectStart);
		CalendarUtil.truncate(calendar, false);
		// This goes back to the Sunday of the start's week, then one week more: a Wednesday start
		// gives the Sunday 10 days before it.
		calendar.add(Calendar.DATE, Calendar.SUNDAY - calendar.get(Calendar.DAY_OF_WEEK) - 7);
		timeScale = new TimeScale(calendar.getTime(), dayWidth);

		calendar.setTime(projectFinish);
		CalendarUtil.truncate(calendar, false);
		// The axis runs two weeks plus about 100 pixels' worth of days past the finish: day width
		// 20 gives 14 + 5 = 19 days, and 0.4 gives 14 + 250.
		calendar.add(Calendar.DATE, 14 + (int) (100 / dayWidth));
		endDate = calendar.getTime();
	}

	public TimeScale getTimeScale() {
		return timeScale;
	}

	public Date getEndDate() {
		return endDate;
	}

	/** The width of the day the calendar is in. */
	public float getDayWidth(Calendar day) {
		// This is only valid once dates are set; until then the time scale is null.
		Calendar next = (Calendar) day.clone();
		CalendarUtil.truncate(next, false);
		Date start = next.getTime();
		next.add(Calendar.DATE, 1);
		return timeScale.getX(next.getTime()) - timeScale.getX(start);
	}
}
