/*
 * Holds one step of view navigation: the Tab shown with its filter, and optionally a details Tab
 * with its details object. equals and hashCode treat items with the same tabs and equal filter and
 * details as the same step. The int-mode constructor maps a mode code to one of MainFrame's tabs.
 * That constructor and the four-argument one also read HistoryStack.active and may flip
 * HistoryStack.active or MainFrame.toggleFlag.
 */
package com.brabeza.view;

public class HistoryItem {

	private Tab view = null;
	private Tab detailsView = null;
	private Object filter = null;
	private Object details = null;

	public HistoryItem(Tab view, Object filter) {
		this.view = view;
		this.filter = filter;
	}

	/**
	 * When inactive, mode 1 gives the Gantt view, 2 usage, 3 task sheet, 4 resource sheet, 7
	 * results, 11 details, and any other code the no-file view.
	 */
	public HistoryItem(int mode, Object filter) {
		boolean active = HistoryStack.active;
		// while the history stack is active, each case falls through to the next one
		switch(mode) {
		case 1: {
			this.view = MainFrame.ganttView;

			if (!active) {
				break;
			}
		}
		case 2: {
			this.view = MainFrame.usageView;
			if (!active) {
				break;
			}
		}
		case 3: {
			this.view = MainFrame.taskSheet;
			if (!active) {
				break;
			}
		}
		case 4: {
			this.view = MainFrame.resourceSheet;
			if (!active) {
				break;
			}
		}
		case 7: {
			this.view = MainFrame.getResultsView();
			if (!active) {
				break;
			}
		}
		case 11: {
			this.view = MainFrame.detailsView;
			if (!active) {
				break;
			}
		}
		// When active, every matching case falls through to here, so the last assignment wins and
		// the view is always the no-file view.
		default: {
			this.view = MainFrame.getNoFileView();
			break;
		}

		}
		this.filter = filter;

		// Flips the stack's active state only while MainFrame.toggleFlag is set.
		if (MainFrame.toggleFlag) {
			HistoryStack.active = !active;
		}
	}

	public HistoryItem(Tab aView, Object aFilter, Tab aDetailsView, Object aDetails) {
		boolean active = HistoryStack.active;

		this.view = null;
		this.detailsView = null;
		this.filter = null;
		this.details = null;

		this.view = aView;
		this.filter = aFilter;
		this.detailsView = aDetailsView;
		this.details = aDetails;

		// Only an active stack flips MainFrame.toggleFlag.
		if (active) {
			MainFrame.toggleFlag = !MainFrame.toggleFlag;
		}
	}

	public Tab getView() {
		return view;
	}

	public Object getFilter() {
		return filter;
	}

	public Tab getDetailsView() {
		return detailsView;
	}

	public Object getDetails() {
		return details;
	}

	/** The same view, filter, details view and details: pushing it again adds no history. */
	public boolean equals(Object other) {
		if (!(other instanceof HistoryItem))
			return false;
		HistoryItem item = (HistoryItem) other;
		return view == item.view && detailsView == item.detailsView && java.util.Objects.equals(filter, item.filter)
				&& java.util.Objects.equals(details, item.details);
	}

	/**
	 * Hashes the same four fields that equals compares, so equal items land in the same bucket.
	 */
	public int hashCode() {
		return java.util.Objects.hash(view, detailsView, filter, details);
	}
	

}
