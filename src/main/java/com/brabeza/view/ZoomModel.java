package com.brabeza.view;

import java.util.Date;

/**
 * The resource graph's zoom. Its level (0 days, 1 three days, 2 weeks, 3 and 4 months) is a BoundedCounter;
 * update() makes the time scale of the level, from the project's first day to a period past its finish.
 */
public class ZoomModel extends BoundedCounter implements ChartProvider {

    /** the width of a day at each level */
    private static final float[] DAY_WIDTHS = {24f, 12f, 8f, 3f, 2f};

    private TimeScale timeScale = null;
    private Date endDate = null;

    public ZoomModel(int level) {
        super(level);
    }

    public void update() {
        Date start = ProjectDates.getStartDate();
        Date finish = ProjectDateRange.getFinishDate();
        // Without a start or a finish there is no scale, and both getters give null.
        if (null == start || null == finish) {
            timeScale = null;
            endDate = null;
            return;
        }
        int level = getValue();
        // The level indexes DAY_WIDTHS, so it must be 0 to 4; level 2 gives 8 pixels a day, 56 a
        // week.
        timeScale = new TimeScale(start, DAY_WIDTHS[level]);
        // The period after the finish's own, then one more: at weeks the end is the start of the
        // second week after the finish's week.
        long end = ProjectDates.nextPeriod(ProjectDates.periodStart(finish.getTime(), level), level);
        endDate = new Date(ProjectDates.nextPeriod(end, level));
    }

    public Date getEndDate() {
        return endDate;
    }

    public TimeScale getTimeScale() {
        return timeScale;
    }
}
