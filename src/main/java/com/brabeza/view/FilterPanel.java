package com.brabeza.view;

import com.brabeza.steelj.SteelJCalendar;
import com.brabeza.steelj.SteelJFile;
import com.brabeza.steelj.SteelJResource;

import java.util.Iterator;
import java.util.Vector;

import javax.swing.JComboBox;

/**
 * The filter toolbar and its listener. Apply (and a filter restored from the history) makes the toolbar's
 * choices the filter that the views show, FilterSettings.current, and has the main window refresh the view.
 * loadFile() fills the resource and calendar lists with the open file's names; clear() resets the toolbar.
 */
public class FilterPanel implements DateRangeListener
{
	/** what FilterActionForwarder refreshes: this panel, which applies the toolbar's choices */
	final FilterPanel controls = this;

	private final FilterToolBar toolBar;

	public FilterPanel(String title)
	{
		toolBar = new FilterToolBar(title, this);
	}

	public FilterToolBar getToolBar()
	{
		return toolBar;
	}

	/**
	 * apply and value are not used: every change rebuilds the whole filter from the toolbar as it
	 * stands.
	 */
	public void onFilterChanged(boolean apply, FilterToolBar bar, Object value)
	{
		refresh();
	}

	public void rangeChanged(boolean apply, FilterToolBar bar, DateRange range)
	{
		// The range is stored on the toolbar even when it is not applied, so a later refresh picks
		// it up.
		bar.setDateRange(range);
		if (apply)
			refresh();
	}

	/** Makes the toolbar's choices the filter that the views show, and refreshes the view. */
	public void refresh()
	{
		JComboBox resources = toolBar.getResourceBox();
		JComboBox calendars = toolBar.getCalendarBox();
		FilterSettings filter = new FilterSettings(toolBar.getStatusBox().getSelectedIndex(),
				toolBar.getPriorityBox().getSelectedIndex(), toolBar.getTypeBox().getSelectedIndex(),
				resources.getSelectedIndex(), calendars.getSelectedIndex(), toolBar.getDateRange());
		// Index 0 is the "all" entry, so only a real choice sets a name for the filter to match.
		if (filter.resource > 0)
			filter.resourceName = (String) resources.getSelectedItem();
		if (filter.calendar > 0)
			filter.calendarName = (String) calendars.getSelectedItem();
		FilterSettings.current = filter;
		// May run before the main window exists; the filter is still set and shows once the window
		// is there.
		if (null != MainFrame.instance)
			MainFrame.refresh(MainFrame.instance);
	}

	/** Sets the toolbar to a filter kept in the history (anything else is no filter) and applies it. */
	public void restore(Object value)
	{
		FilterSettings filter = value instanceof FilterSettings ? (FilterSettings) value
				: new FilterSettings(0, 0, 0, 0, 0, null);
		toolBar.getStatusBox().setSelectedIndex(filter.status);
		toolBar.getPriorityBox().setSelectedIndex(filter.priority);
		// without the date-range dialog that choosing the type would open
		((ChoiceBox) toolBar.getTypeBox()).choose(filter.type);
		FilterToolBar.setSelectedType(toolBar, filter.type);
		// A filter from the history may point past the lists of the file now open; such an index
		// leaves that list as it is.
		if (filter.resource < toolBar.getResourceBox().getItemCount())
			toolBar.getResourceBox().setSelectedIndex(filter.resource);
		if (filter.calendar < toolBar.getCalendarBox().getItemCount())
			toolBar.getCalendarBox().setSelectedIndex(filter.calendar);
		toolBar.setDateRange(filter.range);
		refresh();
	}

	/** Lists the file's resources and calendars on the toolbar, each name once; no filter yet. */
	public void loadFile(SteelJFile file)
	{
		// The old file's names go first, and clear() leaves FilterSettings.current null, so a new
		// file starts with no filter.
		clear();
		Iterator resources = file.getAllResources().iterator();
		while (resources.hasNext())
		{
			SteelJResource resource = (SteelJResource) resources.next();
			addName(toolBar.getResourceBox(), resource.getName());
		}
		Iterator calendars = file.getAllCalendars().iterator();
		while (calendars.hasNext())
			addName(toolBar.getCalendarBox(), ((SteelJCalendar) calendars.next()).getName());
		// Caps the resource list at the width its new names need, so the toolbar does not stretch
		// it.
		toolBar.getResourceBox().setMaximumSize(toolBar.getResourceBox().getPreferredSize());
		toolBar.revalidate();
	}

	/** No file: no filter, no names. */
	public void clear()
	{
		toolBar.resetSelections();
		emptyLists();
		FilterSettings.current = null;
	}

	private void emptyLists()
	{
		// Entry 0 is the "all" choice and always stays.
		while (toolBar.getResourceBox().getItemCount() > 1)
			toolBar.getResourceBox().removeItemAt(1);
		while (toolBar.getCalendarBox().getItemCount() > 1)
			toolBar.getCalendarBox().removeItemAt(1);
	}

	private static void addName(JComboBox list, String name)
	{
		// Null names and repeats are skipped. The list's model must be a DefaultComboBoxModel, or
		// the cast throws.
		if (null != name && ((javax.swing.DefaultComboBoxModel) list.getModel()).getIndexOf(name) < 0)
			list.addItem(name);
	}

	/**
	 * A list of choices told apart by their index. The toolbar's choices have the same (hidden, blank)
	 * text, and JComboBox would take each of them for the first.
	 */
	static class ChoiceBox extends JComboBox
	{
		private int index = 0;

		ChoiceBox(Vector choices)
		{
			super(choices);
		}

		public void setSelectedIndex(int index)
		{
			// The index is kept here because the model, given equal texts, would report the first
			// of them.
			this.index = index;
			super.setSelectedIndex(index);
		}

		public int getSelectedIndex()
		{
			return index;
		}

		/** Selects a choice without telling the listeners. */
		void choose(int index)
		{
			this.index = index;
			// Goes around setSelectedIndex; the stored index, not the model, says which of the
			// equal choices is meant.
			getModel().setSelectedItem(getItemAt(index));
		}
	}
}
