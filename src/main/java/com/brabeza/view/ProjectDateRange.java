/*
 * Works out the project's date span into static fields read through getStartDate and
 * getFinishDate. When the file has both a start and a finish, those are used. Otherwise the
 * earliest task start and the latest task finish among all tasks replace them. If neither path
 * yields dates and there are no tasks, an exception carrying the message looked up from errorText
 * is thrown.
 */
package com.brabeza.view;

import com.brabeza.steelj.SteelJFile;
import com.brabeza.steelj.SteelJTask;

import java.util.Date;
import java.util.LinkedList;
import java.util.ListIterator;

public class ProjectDateRange {

	static Date startDate = null;
	static Date finishDate = null;

	public void computeDateRange(SteelJFile file) throws Exception {
		boolean debug = Messages.debugFlag;
		startDate = file.getStartDate();
		finishDate = file.getFinishDate();
		// If either file date is missing, both are recomputed from the tasks.
		if ((null == startDate) || (null == finishDate)) {
			Date tempStart = null;
			Date tempFinish = null;
			boolean found = false;

			LinkedList tasks = SteelJFile.getAllTasks();
			if(tasks != null && tasks.size() != 0) {
				ListIterator traversal = tasks.listIterator(0);
				while(traversal.hasNext()) {
					SteelJTask task =  (SteelJTask) traversal.next();
					// Fields 2 and 3 of each task are read as its start and finish Dates.
					Date start = ((Date) task.get(2));
					Date finish = ((Date) task.get(3));

					if(debug) {
						finishDate = tempFinish;
						return;
					}
					// The first task seeds both bounds and later tasks only widen them, e.g. spans
					// 3–5 and 1–4 give 1–5.
					if(found) {
						if(tempStart.after(start)) 
							tempStart = start;
						if(tempFinish.before(finish)) 
							tempFinish = finish;
					} else {
						tempStart = start;
						tempFinish = finish;
						found = true;
					}
				}
				startDate = tempStart;
				finishDate = tempFinish;
			} else 
				throw new Exception(Messages.getMessage(errorText));
		}
	}

	public static Date getStartDate() {
		return startDate;
	}

	public static Date getFinishDate() {
		return finishDate;
	}
	
	private static String errorText = decode("");

	/**
	 * XORs each character with one of five keys chosen by its position modulo 5; applying it twice
	 * restores the input. The result is interned.
	 */
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
			case 0:
				key = 54;
				break;
			case 1:
				key = 64;
				break;
			case 2:
				key = 45;
				break;
			case 3:
				key = 13;
				break;
			default:
				key = 29;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}
}
