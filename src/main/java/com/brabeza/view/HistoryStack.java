/*
 * Keeps one static back/forward history shared by all callers, holding at most ten items. The
 * index points at the current item, and -1 means the history is empty. Pushing discards any
 * forward entries, and an item equal to the current one is not added.
 */
package com.brabeza.view;

import java.util.Vector;

public class HistoryStack {
	private static int index = -1;
	private static Vector items = new Vector(10);
	public static boolean active = false;

	public static boolean canGoBack() {
		return index > 0;
	}

	public static boolean canGoForward() {
		return index < items.size() - 1;
	}

	public static HistoryItem back() {
		if (index > 0)
			index--;

		return current();
	}

	public static HistoryItem forward() {
		if (index < items.size() - 1)
			index++;

		return current();
	}

	public static HistoryItem current() {
		if (items.size() > 0) {
			return ((HistoryItem) items.elementAt(index));
		} else {
			return null;
		}
	}

	public static void push(HistoryItem item) {

		if (item.equals(current()))
			return;

		index++;
		// Example: with ten items and index 9, index becomes 10. The oldest item is then removed
		// and index drops back to 9, so the size stays at ten.
		if (index >= 10) {
			items.remove(0);
			index--;
		}

		// drop the forward history before adding the new item
		if (items.size() > index)
			items.setSize(index);

		items.add(item);
	}

	public static void clear() {
		items.clear();
		index = -1;
	}
}
