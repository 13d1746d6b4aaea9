// Stand-in for the outside library com.brabeza.steelj: it hands the reading of project files to MPXJ
// (net.sf.mpxj 9.8.3, UniversalProjectReader; java.util.Date API).
package com.brabeza.steelj;

import java.util.HashSet;
import java.util.Set;

import net.sf.mpxj.DataType;
import net.sf.mpxj.TaskField;

/**
 * The task fields by the program's field numbers 0..192 (193 means none): each number stands for one MPXJ
 * TaskField, whose name is in COLUMN_NAMES and whose value SteelJTask.get gives. Column types:
 * 1 the task name, 2 a date, 4 the resource names, 6 a notes text, 0 any other field.
 */
public abstract class SteelJColumnData {

	private static final TaskField[] FIELDS = new TaskField[193];

	public static final String[] COLUMN_NAMES;

	static {
		FIELDS[0] = TaskField.ID;
		FIELDS[1] = TaskField.NAME;
		FIELDS[2] = TaskField.START;
		FIELDS[3] = TaskField.FINISH;
		FIELDS[4] = TaskField.DURATION;
		FIELDS[5] = TaskField.PERCENT_COMPLETE;
		FIELDS[7] = TaskField.SUMMARY;
		FIELDS[8] = TaskField.OUTLINE_LEVEL;
		FIELDS[9] = TaskField.PREDECESSORS;
		FIELDS[10] = TaskField.RESOURCE_NAMES;
		FIELDS[11] = TaskField.MILESTONE;
		FIELDS[21] = TaskField.BASELINE_FINISH;
		FIELDS[22] = TaskField.BASELINE_START;
		FIELDS[180] = TaskField.TYPE;
		FIELDS[181] = TaskField.UNIQUE_ID;
		FIELDS[183] = TaskField.WORK;
		FIELDS[186] = TaskField.NOTES;
		FIELDS[187] = TaskField.HYPERLINK;
		FIELDS[189] = TaskField.CRITICAL;

		// the free numbers take further task fields in MPXJ's order, each name once
		Set names = new HashSet();
		for (int i = 0; i < FIELDS.length; i++)
			if (FIELDS[i] != null)
				names.add(FIELDS[i].getName());
		TaskField[] all = TaskField.values();
		int next = 0;
		for (int i = 0; i < FIELDS.length; i++) {
			while (FIELDS[i] == null) {
				TaskField f = all[next++];
				DataType type = f.getDataType();
				if (type != DataType.TIME_UNITS && type != DataType.BINARY && f.getName() != null && names.add(f.getName()))
					FIELDS[i] = f;
			}
		}

		String[] columnNames = new String[FIELDS.length];
		for (int i = 0; i < FIELDS.length; i++)
			columnNames[i] = FIELDS[i].getName();
		COLUMN_NAMES = columnNames;
	}

	// the task field of a field number, null for none
	static TaskField field(int field) {
		return (field >= 0 && field < FIELDS.length) ? FIELDS[field] : null;
	}

	public static int getType(int field) {
		TaskField f = field(field);
		if (f == null)
			return 0;
		switch (field) {
			case 1:
				return 1;
			case 10:
				return 4;
			case 186:
			case 187:
				return 6;
		}
		return f.getDataType() == DataType.DATE ? 2 : 0;
	}
}
