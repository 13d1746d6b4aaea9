package com.brabeza.view;

import java.awt.Color;
import java.awt.Component;
import java.util.Calendar;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class DateCellRenderer extends DefaultTableCellRenderer {
	
	CalendarTableModel columnModel = null;

	private static Color defaultColor = Color.white;
	private static Color weekendColor = new Color(235,235,235);
	private static Color selectedColor = new Color(220, 220, 255);
	private static Color highlightColor = new Color(255, 252, 196);

	public DateCellRenderer(CalendarTableModel columnModel){
		this.columnModel = columnModel;
	}
	
	public Component getTableCellRendererComponent(JTable table, 
	  Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		super.getTableCellRendererComponent(table, value, 
		  isSelected, hasFocus, row, column);
		setIcon(null);
		setToolTipText(null);

		if(isSelected){
			setBackground(selectedColor);
			if(ResourceAssignmentTableModel.skipFlag){
				setBackground(defaultColor);
			}
		}
		else{
			setBackground(defaultColor);
		}

		if(!isSelected){
			if(null != columnModel.getProject().isHighlighted(row)){
				setBackground(highlightColor);
			}
		}
		long time = Long.parseLong((String) ((RowData)columnModel.getColumn(column)).value);
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(time);
		int dayOfTheWeek = cal.get(Calendar.DAY_OF_WEEK);
		int viewType = columnModel.getViewType();
		if(viewType == 0){
			// Sunday or Saturday
			if(dayOfTheWeek == 1 || dayOfTheWeek == 7){
				setBackground(weekendColor);
			}
		}

		return this;
	}

}
