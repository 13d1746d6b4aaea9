package com.brabeza.view;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.util.GregorianCalendar;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * The task sheet's timeline header above its timephased grid: one cell per period, labelled with the
 * period's first day, from the start of the timeline (StartDates.getStart()) to its end. The period follows the zoom
 * level: 0 a day, 1 three days, 2 a week, 3 and 4 a month.
 */
public class TimelineHeader extends JPanel {

	private HeaderPanel drawArea = null;

	/** the first day of each period shown */
	private Vector periods = new Vector();

	public TimelineHeader() {
		super(new BorderLayout());
		drawArea = new HeaderPanel(this);
		drawArea.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));
		add(drawArea, BorderLayout.CENTER);
	}

	public void setZoomLevel(int level) {
		// Reset to 60 px on every call, so the scale factor never compounds.
		ChartMetrics.columnWidth = 60;
		if (MainFrame.getScaleMode() == 1)
			ChartMetrics.columnWidth = (int) (60 * ScaleFactors.getScale());
		// Periods and labels are rebuilt from scratch on every call.
		periods.removeAllElements();
		drawArea.removeAll();
		GregorianCalendar cal = new GregorianCalendar();
		cal.setTime(StartDates.getStart());
		long end = StartDates.getEnd().getTime();
		// The end is exclusive: a period is added only while its start is before the finish.
		while (cal.getTimeInMillis() < end) {
			// At levels 3 and 4 the period is truncated to its month, so the first cell can begin
			// before the timeline's start.
			CalendarUtil.truncate(cal, level >= 3);
			periods.add(cal.getTime());
			FixedSizeLabel label = new FixedSizeLabel(ChartMetrics.columnWidth, ProjectView.HEADER_HEIGHT);
			label.setText(Messages.formatDate(cal.getTime()));
			label.setHorizontalAlignment(SwingConstants.CENTER);
			label.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 1, Color.GRAY));
			drawArea.add(label);
			if (level >= 3)
				cal.add(GregorianCalendar.MONTH, 1);
			else
				cal.add(GregorianCalendar.DATE, level == 0 ? 1 : (level == 1 ? 3 : 7));
		}
		// The grid's width follows the period count: 14 daily periods at 60 px give 840.
		ChartMetrics.width = periods.size() * ChartMetrics.columnWidth;
		revalidate();
		repaint();
	}

	/** @return the first day of each period shown */
	public Vector getPeriods() {
		return periods;
	}
}
