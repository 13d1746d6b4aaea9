package com.brabeza.view;

public class HistoryItem {

	private Tab type = null;
	private Tab type2 = null;
	private Object value = null;
	private Object value2 = null;

	public HistoryItem(Tab type, Object value) {
		this.type = type;
		this.value = value;
	}

	public HistoryItem(int type, Object value) {
		boolean active = HistoryStack.active;
		// while the history stack is active, each case falls through to the next one
		switch(type) {
		case 1: {
			this.type = MainFrame.ganttView;

			if (!active) {
				break;
			}
		}
		case 2: {
			this.type = MainFrame.usageView;
			if (!active) {
				break;
			}
		}
		case 3: {
			this.type = MainFrame.taskSheet;
			if (!active) {
				break;
			}
		}
		case 4: {
			this.type = MainFrame.resourceSheet;
			if (!active) {
				break;
			}
		}
		case 7: {
			this.type = MainFrame.getResultsView();
			if (!active) {
				break;
			}
		}
		case 11: {
			this.type = MainFrame.detailsView;
			if (!active) {
				break;
			}
		}
		default: {
			this.type = MainFrame.getNoFileView();
			break;
		}

		}
		this.value = value;

		if (MainFrame.toggleFlag) {
			HistoryStack.active = !active;
		}
	}

	public HistoryItem(Tab aType, Object aValue, Tab aType2, Object aValue2) {
		boolean active = HistoryStack.active;

		this.type = null;
		this.type2 = null;
		this.value = null;
		this.value2 = null;

		this.type = aType;
		this.value = aValue;
		this.type2 = aType2;
		this.value2 = aValue2;

		if (active) {
			MainFrame.toggleFlag = !MainFrame.toggleFlag;
		}
	}

	public Tab getType() {
		return type;
	}

	public Object getValue() {
		return value;
	}

	public Tab getType2() {
		return type2;
	}

	public Object getValue2() {
		return value2;
	}

	/** The same view, value, second view and second value: pushing it again adds no history. */
	public boolean equals(Object other) {
		if (!(other instanceof HistoryItem))
			return false;
		HistoryItem item = (HistoryItem) other;
		return type == item.type && type2 == item.type2 && java.util.Objects.equals(value, item.value)
				&& java.util.Objects.equals(value2, item.value2);
	}

	public int hashCode() {
		return java.util.Objects.hash(type, type2, value, value2);
	}
	

}
