package com.brabeza.view;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.JComponent;

/**
 * The resource graph's timeline, above its bars: one column per period of the zoom level (0 a day,
 * 1 three days, 2 a week, 3 and 4 a month), the periods counted from the project's first day (getStartDate()).
 */
public class ProjectDates extends JComponent {

    /**
     * The strip's fixed height; the labels and the bottom line are placed from it.
     */
    private static final int HEIGHT = 30;

    private final ResultSplitPane owner;
    private int zoomLevel = 0;

    public ProjectDates(ResultSplitPane owner) {
        this.owner = owner;
    }

    public void setZoomLevel(int level) {
        zoomLevel = level;
        revalidate();
        repaint();
    }

    /** The start of the project's first day, or null while no project dates are known. */
    public static Date getStartDate() {
        Date start = ProjectDateRange.getStartDate();
        if (null == start) {
            return null;
        }
        GregorianCalendar calendar = new GregorianCalendar();
        calendar.setTime(start);
        CalendarUtil.truncate(calendar, false);
        return calendar.getTime();
    }

    /** The start of the period of the zoom level that holds the time. */
    static long periodStart(long millis, int level) {
        GregorianCalendar calendar = new GregorianCalendar();
        calendar.setTimeInMillis(millis);
        CalendarUtil.truncate(calendar, level >= 3);
        Date origin = getStartDate();
        // 3-day and 7-day periods count from the project's first day, not from the calendar week.
        // Day 8 at level 1 gives floorDiv(8, 3) * 3 = day 6. Day -1 gives day -3.
        if ((level == 1 || level == 2) && null != origin) {
            int length = level == 1 ? 3 : 7;
            // Rounded, not truncated, so a 23 or 25 hour daylight-saving day still counts as one
            // whole day.
            long days = Math.round((calendar.getTimeInMillis() - origin.getTime()) / 86400000d);
            calendar.setTime(origin);
            // Adding calendar days to the origin lands on local midnight across daylight-saving
            // changes.
            calendar.add(Calendar.DATE, (int) Math.floorDiv(days, length) * length);
        }
        return calendar.getTimeInMillis();
    }

    /** The start of the period after the one that starts at start. */
    static long nextPeriod(long start, int level) {
        GregorianCalendar calendar = new GregorianCalendar();
        calendar.setTimeInMillis(start);
        if (level >= 3) {
            calendar.add(Calendar.MONTH, 1);
        } else {
            // These lengths must match the ones periodStart uses.
            calendar.add(Calendar.DATE, level == 0 ? 1 : level == 1 ? 3 : 7);
        }
        return calendar.getTimeInMillis();
    }

    public Dimension getPreferredSize() {
        ZoomModel zoom = owner.getZoomModel();
        TimeScale scale = zoom.getTimeScale();
        // The width reaches the end date's x, and is 0 while there is no time scale.
        return new Dimension(null == scale ? 0 : (int) scale.getX(zoom.getEndDate()), HEIGHT);
    }

    protected void paintComponent(Graphics g) {
        Rectangle clip = g.getClipBounds();
        g.setColor(Color.white);
        g.fillRect(clip.x, clip.y, clip.width, clip.height);
        g.setColor(Color.gray);
        g.drawLine(clip.x, HEIGHT - 1, clip.x + clip.width, HEIGHT - 1);
        ZoomModel zoom = owner.getZoomModel();
        TimeScale scale = zoom.getTimeScale();
        if (null == scale) {
            return;
        }
        GregorianCalendar calendar = new GregorianCalendar();
        long end = zoom.getEndDate().getTime();
        for (long start = periodStart(getStartDate().getTime(), zoomLevel); start < end; start = nextPeriod(start, zoomLevel)) {
            int x = (int) scale.getX(new Date(start));
            int next = (int) scale.getX(new Date(nextPeriod(start, zoomLevel)));
            // Periods outside the clip are skipped, but the loop still walks every period from the
            // project's start.
            if (next < clip.x || x > clip.x + clip.width) {
                continue;
            }
            g.setColor(Color.lightGray);
            g.drawLine(x, 0, x, HEIGHT);
            g.setColor(Color.black);
            calendar.setTimeInMillis(start);
            if (zoomLevel == 0) {
                // the day of the month below, the date above at each week's first day
                g.drawString(String.valueOf(calendar.get(Calendar.DAY_OF_MONTH)), x + 3, HEIGHT - 6);
                // The first day of the week follows the default locale of the calendar.
                if (calendar.get(Calendar.DAY_OF_WEEK) == calendar.getFirstDayOfWeek()) {
                    g.drawString(Messages.formatDate(calendar.getTime()), x + 3, 12);
                }
            } else {
                g.drawString(Messages.formatDate(calendar.getTime()), x + 3, HEIGHT - 10);
            }
        }
    }
}
