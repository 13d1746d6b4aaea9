/*
 * Sets the background of each calendar table cell in layers. Selection comes first, or the default
 * color when ResourceAssignmentTableModel.skipFlag is set. A highlight color follows for
 * unselected highlighted rows. Last, a weekend shade is used when the view type is 0.
 */
package com.brabeza.view;

import java.awt.Color;
import java.awt.Component;
import java.util.Calendar;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class DateCellRenderer extends DefaultTableCellRenderer {
	
	CalendarTableModel model = null;

	private static Color defaultColor = Color.white;
	private static Color weekendColor = new Color(235,235,235);
	private static Color selectedColor = new Color(220, 220, 255);
	private static Color highlightColor = new Color(255, 252, 196);

	public DateCellRenderer(CalendarTableModel model){
		this.model = model;
	}
	
	public Component getTableCellRendererComponent(JTable table, 
	  Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		super.getTableCellRendererComponent(table, value, 
		  isSelected, hasFocus, row, column);
		// The renderer instance is reused for every cell, so the icon and tooltip are cleared to
		// stop them carrying over from the previous cell.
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
			if(null != model.getAssignmentModel().isHighlighted(row)){
				setBackground(highlightColor);
			}
		}
		// The column's timeMillis string must hold a number; Long.parseLong throws
		// NumberFormatException otherwise.
		long time = Long.parseLong(((TimephasedColumn)model.getColumn(column)).timeMillis);
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(time);
		int dayOfTheWeek = cal.get(Calendar.DAY_OF_WEEK);
		int viewType = model.getViewType();
		// This check runs last, so it overrides selection and highlight; a selected Saturday cell
		// in view type 0 shows weekendColor.
		if(viewType == 0){
			// Sunday or Saturday
			if(dayOfTheWeek == Calendar.SUNDAY || dayOfTheWeek == Calendar.SATURDAY){
				setBackground(weekendColor);
			}
		}

		return this;
	}

}
