/*
 * Singly linked list node holding one SteelJTask, with a comparison of two nodes by their tasks'
 * dates.
 */
package com.brabeza.view;

import com.brabeza.steelj.SteelJTask;

import java.util.Date;

/**
 * Linked list node holding a task
 * 
 */
public class TaskNode {
	SteelJTask task = null;
	TaskNode next = null;
	/**
	 * Message for the ClassCastException thrown by compareByDate, computed once when the class
	 * loads.
	 */
	private static String castErrorText = decode("");

	// the message is stored XOR-encoded
	private static String decode(String text) {
		// XORs each character with a key that repeats every five positions, so decoding the output
		// again gives back the input.
		char[] chars = text.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
			case 0:
				key = 101;
				break;
			case 1:
				key = 2;
				break;
			case 2:
				key = 27;
				break;
			case 3:
				key = 50;
				break;
			default:
				key = 11;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}

	public TaskNode(SteelJTask task) {
		super();

		this.task = task;
		this.next = null;
	}

	public TaskNode getNext() {
		return next;
	}

	public void setNext(TaskNode node) {
		this.next = node;
	}

	public SteelJTask getTask() {
		return task;
	}

	/**
	 * Returns -1, 1 or 0 as this task's element 2 date is before, after or equal to the other
	 * task's. A null other gives 0. Any failure reading either date is rethrown as
	 * ClassCastException.
	 */
	public int compareByDate(TaskNode other) {

		if (other != null) {
			SteelJTask t1 = getTask();
			SteelJTask t2 = other.getTask();

			Date d1 = null;
			Date d2 = null;
			try {
				d1 = (Date) t1.get(2);
				d2 = (Date) t2.get(2);
			} catch (Exception e) {
					throw new ClassCastException(castErrorText); 				
			}

			if (d1.before(d2)) {
				return -1;
			} else if (d1.after(d2)) {
				return 1;
			}
		}
		return 0;
	}
}
