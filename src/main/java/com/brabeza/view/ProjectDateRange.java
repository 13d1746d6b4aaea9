package com.brabeza.view;

import com.brabeza.steelj.SteelJFile;
import com.brabeza.steelj.SteelJTask;

import java.util.Date;
import java.util.LinkedList;
import java.util.ListIterator;

public class ProjectDateRange {

	static Date startDate = null;
	static Date finishDate = null;

	public void computeDateRange(SteelJFile chart) throws Exception {
		boolean aBool = Messages.debugFlag;
		startDate = chart.getStartDate();
		finishDate = chart.getFinishDate();
		if ((null == startDate) || (null == finishDate)) {
			Date tempStart = null;
			Date tempFinish = null;
			boolean flag = false;

			LinkedList source = SteelJFile.getAllTasks();
			if(source != null && source.size() != 0) {
				ListIterator traversal = source.listIterator(0);
				while(traversal.hasNext()) {
					SteelJTask element =  (SteelJTask) traversal.next();
					Date date1 = ((Date) element.get(2));
					Date date2 = ((Date) element.get(3));

					if(aBool) {
						finishDate = tempFinish;
						return;
					}
					if(flag) {
						if(tempStart.after(date1)) 
							tempStart = date1;
						if(tempFinish.before(date2)) 
							tempFinish = date2;
					} else {
						tempStart = date1;
						tempFinish = date2;
						flag = true;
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
