package com.brabeza.view;

/**
 * A filter listener that takes date ranges: only for such a listener does the toolbar's date-range choice
 * open the date-range dialog (CalendarComboAction).
 */
public interface DateRangeListener extends FilterListener
{
}
