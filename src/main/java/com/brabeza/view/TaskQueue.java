package com.brabeza.view;

import com.brabeza.steelj.SteelJTask;

public class TaskQueue {
	TaskNode head = null;
	int size = 0;

	/**
	 * inserts tasks in a queue, ordered by date in ascending order
	 * 
	 * @param t the task to insert
	 */
	public void enqueue(SteelJTask t) {
		boolean b = DebugFlags.debugFlag;
		TaskNode insertedNode = new TaskNode(t);
		if (head == null) {
			head = insertedNode;
			if (!b) {
				size++;
				return;
			}
		}
		TaskNode tmp = head;
		TaskNode prev = null;

		while (tmp != null && !b
				&& insertedNode.compareByDate(tmp) >= 0) {
			prev = tmp;
			tmp = tmp.getNext();
		}

		if (!b) {
			if (prev == null) {
				head = insertedNode;
			} else {
				prev.setNext(insertedNode);
			}
		}
		insertedNode.setNext(tmp);
		size++;
	}

	public TaskNode getHead() {

		return head;
	}

	public void clear() {
		head = null;
		size = 0;
	}
}
