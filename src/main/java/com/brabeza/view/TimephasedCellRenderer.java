/*
 * Each cell's background is chosen in steps, and each later step overrides the earlier ones: first
 * selection, then the highlight for unselected rows whose row state in the model's source is not
 * 2, and last the weekend shading.
 */
package com.brabeza.view;

import java.awt.Color;
import java.awt.Component;
import java.util.Calendar;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * renders timephased cells, shading selected rows, rows outside state 2 and
 * weekend columns
 */
public class TimephasedCellRenderer extends DefaultTableCellRenderer {

	TimephasedTableModel model = null;
	//default background color
	private static Color defaultBackground = Color.WHITE;
	//weekend background color
	private static Color weekendBackground = new Color(235, 235, 235);
	//selection background color
	private static Color selectedBackground = new Color(220, 220, 255);
	//background for unselected rows whose state is not 2
	private static Color highlightBackground = new Color(255, 252, 196);

	public TimephasedCellRenderer(TimephasedTableModel model) {
		this.model = model;
	}

	public Component getTableCellRendererComponent(JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int column) {
		super.getTableCellRendererComponent(table, value, isSelected, hasFocus,
				row, column);

		// The one renderer instance paints every cell, so the icon and tooltip are cleared here to
		// keep them from carrying over from the previously painted cell.
		setIcon(null);

		setToolTipText(null);

		if (isSelected) {
			setBackground(selectedBackground);
			if (TaskTableModel.stopFlag) {
				setBackground(defaultBackground);
			}
		} else {
			setBackground(defaultBackground);
		}

		if (!isSelected
				&& 2 != model.getSource()
						.getRowState(row)) {
			setBackground(highlightBackground);
		}

		// The period start is stored as text in the column, so it is parsed back to milliseconds
		// to find the column's weekday.
		long columnDate = Long
				.parseLong(((TimephasedColumn) model.getColumn(column)).timeMillis);

		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(columnDate);
		int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
		
		// Weekend shading applies only at timescale 0, where each column is a single day.
		if (model.getTimescale() == 0
				&& ((dayOfWeek == Calendar.SUNDAY) || (dayOfWeek == Calendar.SATURDAY)))
			// gives weight to weekend
			setBackground(weekendBackground);

		return this;
	}

}
