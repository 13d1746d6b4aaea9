/*
 * Handles two actions on a task table cell: editCell decides whether a cell may be edited and
 * passes the row's column-10 value to source.edit, while showCellInfo chooses what to display from
 * the column type.
 */
package com.brabeza.view;

import com.brabeza.steelj.SteelJColumnData;
import com.brabeza.steelj.SteelJTask;

import java.util.Date;

/**
 * <p>Title: TaskCellHelper</p>
 * <p>Description: Helper methods for editing a cell of the task table and
 * showing information on it.</p>
 */
public class TaskCellHelper {
	
	/**
	 * Message key resolved once when the class loads; editCell refuses rows whose column 7 equals
	 * the message it names.
	 */
	private static String ignoredValue;

	static
	{
		String[] tempArray = new String[1];
		tempArray[0] = decode("");
		ignoredValue=tempArray[0];
	}
	/**
	 * Row and column are first mapped to model indices, so the checks below see model positions
	 * rather than view positions; only model column 1 of a row that is not refused starts an edit.
	 */
	public static final boolean editCell(TaskSource source, ColumnTable table, int row, int col)
	{
		row = source.getTaskIndex(row);
		col = table.convertColumnIndexToModel(col);
		if (1 != col)
			return false;
		if (((String)source.getValue(row, 7)).equals(Messages.getMessage(TaskCellHelper.ignoredValue)))
			return false;
		source.edit((String)source.getValue(row, 10));
		return true;
	}

	// Shows information on the cell according to the type of its column
	public static void showCellInfo(TaskSource source, int row, int col, TableView view)
	{
	// With Options.flag at 0, each case returns after its own display; otherwise control falls
	// into the following cases and finally reaches the notes below.
	int flag = Options.flag;
		SteelJTask task = source.getTask(row);
		
		switch (SteelJColumnData.getType(col)) {
			case 1:
				view.showTask(task);
				if (flag == 0)
					return;
			case 4:
				ChartSettings.display(2, task);
				if (flag == 0)
					return;
			case 2:
				Date d = (Date)source.getValue(row, col);
				ChartSettings.display(6, new DatedValue(d, 0));
				if (flag == 0)
					return;
			case 6:
				break;
			default:
				return;
		}
		String comment = (String)task.get(186);
		String comment2 = (String)task.get(187);
		if (null != comment && null != comment2) {
			String notes = comment;
			if (null != comment2 && comment2.length() > 0)
				notes = new StringBuffer().append(notes).append("").append(comment2).toString();
			if (null != notes)
				if (notes.length() > 0)
					ChartSettings.displayText(notes);
		}
	}

	// the value is stored XOR-ed with a repeating five-value key
	private static String decode(String text)
	{
		char[] chars = text.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
				case 0:
					key = 56;
					break;
				case 1:
					key = 95;
					break;
				case 2:
					key = 29;
					break;
				case 3:
					key = 118;
					break;
				default:
					key = 8;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}
}
