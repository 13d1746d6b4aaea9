package com.brabeza.view;

import com.brabeza.steelj.SteelJFile;

import java.awt.FlowLayout;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerDateModel;

/**
 * Asks for a date range, its first and its last day (at first the project's start and finish, then the last
 * range chosen): a modal dialog with OK (getResult() 1) and Cancel (0). The range runs from the start of the
 * first day to the end of the last.
 */
public class DateRangeDialog
{
	private static int result = 0;
	private static Date startDate = null;
	private static Date endDate = null;

	public static void showDialog(SteelJFile file)
	{
		// The dialog opens on the last accepted range, or else on the file's dates, or else on
		// today.
		Date start = null != startDate ? startDate : null != file ? file.getStartDate() : null;
		Date end = null != endDate ? endDate : null != file ? file.getFinishDate() : null;
		JSpinner startField = dateField(null != start ? start : new Date());
		JSpinner endField = dateField(null != end ? end : new Date());
		JPanel fields = new JPanel(new FlowLayout(FlowLayout.LEFT));
		fields.add(startField);
		fields.add(endField);
		int option = JOptionPane.showConfirmDialog(MainFrame.instance, fields, null, JOptionPane.OK_CANCEL_OPTION,
				JOptionPane.PLAIN_MESSAGE);
		// Closing the dialog counts as Cancel, and the range kept from before stays.
		result = option == JOptionPane.OK_OPTION ? 1 : 0;
		if (result == 1)
		{
			startDate = dayBoundary((Date) startField.getValue(), 0);
			// The end is one millisecond before the next day starts, so the range takes in all of
			// the last day, up to 23:59:59.999.
			endDate = new Date(dayBoundary((Date) endField.getValue(), 1).getTime() - 1);
		}
	}

	private static JSpinner dateField(Date date)
	{
		// There is no lower or upper bound, and the arrows step by one day.
		JSpinner field = new JSpinner(new SpinnerDateModel(date, null, null, Calendar.DAY_OF_MONTH));
		DateFormat format = DateFormat.getDateInstance(DateFormat.SHORT);
		// The editor takes the locale's short date pattern only when that format is a
		// SimpleDateFormat; otherwise the spinner's default editor stays.
		if (format instanceof SimpleDateFormat)
			field.setEditor(new JSpinner.DateEditor(field, ((SimpleDateFormat) format).toPattern()));
		return field;
	}

	/** The start of the day of the date, or of a day after it. */
	private static Date dayBoundary(Date date, int daysAfter)
	{
		GregorianCalendar calendar = new GregorianCalendar();
		calendar.setTime(date);
		CalendarUtil.truncate(calendar, false);
		calendar.add(Calendar.DATE, daysAfter);
		return calendar.getTime();
	}

	public static int getResult()
	{
		return result;
	}

	public static Date getStartDate()
	{
		return startDate;
	}

	public static Date getEndDate()
	{
		return endDate;
	}
}
