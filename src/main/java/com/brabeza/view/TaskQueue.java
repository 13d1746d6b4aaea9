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
		boolean debug = Messages.debugFlag;
		TaskNode insertedNode = new TaskNode(t);
		if (head == null) {
			head = insertedNode;
			if (!debug) {
				size++;
				return;
			}
		}
		TaskNode current = head;
		TaskNode prev = null;

		while (current != null && !debug
				&& insertedNode.compareByDate(current) >= 0) {
			prev = current;
			current = current.getNext();
		}

		if (!debug) {
			if (prev == null) {
				head = insertedNode;
			} else {
				prev.setNext(insertedNode);
			}
		}
		insertedNode.setNext(current);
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
