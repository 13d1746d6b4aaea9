package com.brabeza.view;

public class ValueHolder {

	private Tab type = null;
	private Tab type2 = null;
	private Object value = null;
	private Object value2 = null;

	public ValueHolder(Tab type, Object value) {
		this.type = type;
		this.value = value;
	}

	public ValueHolder(int type, Object value) {
		boolean aBool = HistoryStack.active;
		// while the history stack is active, each case falls through to the next one
		switch(type) {
		case 1: {
			this.type = MainFrame.createType1();

			if (!aBool) {
				break;
			}
		}
		case 2: {
			this.type = MainFrame.createType2();
			if (!aBool) {
				break;
			}
		}
		case 3: {
			this.type = MainFrame.createType3();
			if (!aBool) {
				break;
			}
		}
		case 4: {
			this.type = MainFrame.createType4();
			if (!aBool) {
				break;
			}
		}
		case 7: {
			this.type = MainFrame.createType5();
			if (!aBool) {
				break;
			}
		}
		case 11: {
			this.type = MainFrame.createType6();
			if (!aBool) {
				break;
			}
		}
		default: {
			this.type = MainFrame.createType7();
			break;
		}

		}
		this.value = value;

		if (MainFrame.toggleFlag) {
			HistoryStack.active = !aBool;
		}
	}

	public ValueHolder(Tab aType, Object aValue, Tab aType2, Object aValue2) {
		boolean aBool = HistoryStack.active;

		this.type = null;
		this.type2 = null;
		this.value = null;
		this.value2 = null;

		this.type = aType;
		this.value = aValue;
		this.type2 = aType2;
		this.value2 = aValue2;

		if (aBool) {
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
	

}
