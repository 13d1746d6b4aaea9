package com.brabeza.view;

/**
 * Told by the filter toolbar when the user applies a filter (onFilterChanged) or chooses a date range
 * (rangeChanged; apply says whether to apply it at once).
 */
public interface FilterListener
{
	void onFilterChanged(boolean apply, FilterToolBar toolBar, Object value);

	/**
	 * With apply false the range is only recorded, not yet applied.
	 */
	void rangeChanged(boolean apply, FilterToolBar toolBar, DateRange range);
}
