/*
 * Column definition on top of the default column data, with a shared table of three column names
 * resolved through Messages when the class loads; getColumnType looks a type up by a name's
 * position in that table.
 */
package com.brabeza.view;

import com.brabeza.steelj.SteelJDefaultColumnData;

public class TaskColumn extends SteelJDefaultColumnData {

        public static final String[] columnNames;

        static
	{
            String[] tempArray = new String[3];
            tempArray[0] = Messages.getMessage(decode(""));
            tempArray[1] = Messages.getMessage(decode(""));
            tempArray[2] = Messages.getMessage(decode(""));
            columnNames=tempArray;
	} // end static

	public TaskColumn(String id, int width, int alignment, int type)
	{
		super(id, width, alignment, type);

		// Only type 1 gets an extra putType call pairing it with 4; other types keep what the
		// superclass constructor set.
		switch (type) {
			case 1:
				putType(type, 4);
				break;
		}
	}

	public static int getColumnType(int index)
	{
		// index must be 0, 1 or 2.
		return SteelJDefaultColumnData.getType(columnNames[index]);
	}

	// the names are stored XOR-ed with a repeating five-value key
	private static String decode(String text)
	{
		char[] chars = text.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
				case 0:
					key = 28;
					break;
				case 1:
					key = 8;
					break;
				case 2:
					key = 54;
					break;
				case 3:
					key = 119;
					break;
				default:
					key = 72;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}
}
