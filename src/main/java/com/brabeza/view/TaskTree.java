/*
 * Builds a tree of tasks from their dot-separated outline numbers. Each node keeps an enabled
 * flag, an included flag used for expanding, and a weight equal to its number of descendants. A
 * map from outline string to node serves the lookups by id; it stays null until the first addTask,
 * so those lookups need at least one task added. getFlags flattens the tree in preorder with one
 * slot per task or assignment, skipping a collapsed subtree by its weight so every node keeps a
 * fixed position.
 */
package com.brabeza.view;

import com.brabeza.steelj.SteelJResourceAssignment;
import com.brabeza.steelj.SteelJTask;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.ListIterator;

public class TaskTree
{
	// The tree is represented as a linked list of nested lists,
	// each node with a reference to its parent.
	// It is assumed that all tasks are added in order according
	// to outline numbers, and that outline numbers are unique.
	private LinkedList rootList = null;
	/**
	 * Counts tasks plus assignment nodes, and sets the size of the array that getFlags returns.
	 */
	private int taskCount = 0;
	/**
	 * Keyed by the trimmed outline string; assignment nodes are never entered here.
	 */
	private HashMap nodesByOutline = null;
	private boolean[] flags = null;
	private int flagIndex = 0;
	private boolean includeAssignments = false;
	/**
	 * Level of the first task added; tasks at this level go into rootList.
	 */
	private int rootLevel = 0;
	private static String[] strings =  new String[]{ decodeString(""), decodeString("") };

	public TaskTree()
	{
		this(false);

	}

	public TaskTree(boolean shouldIncludeAssignments)
	{
		includeAssignments = shouldIncludeAssignments;
	}

	public void addTask(SteelJTask task)
	{
		int debug = Messages.debugFlag ? 1 : 0;

		String currentOutline = task.getPrefixedOutlineNumber();
		// When strings[0] is non-empty and ends the outline, the last two characters are cut off
		// before the level is counted.
		if (strings[0].length() > 0 && currentOutline.endsWith(strings[0]) == true)
		{
			int end = currentOutline.length() - 2;
			currentOutline = currentOutline.substring(0, end);
		}

		// The level is the dot count, so "1.2.3" is level 2.
		int currentLevel = countDots(currentOutline);
		if (taskCount == 0)
		{
			rootList = new LinkedList();
			nodesByOutline = new HashMap();
			// If this is the first task being added to the structure,
			// the current level is assumed to be the root level.
			// No tasks are expected with a lower level.
			rootLevel = currentLevel;
		}
		OutlineNode node = null;
		if (currentLevel != rootLevel)
		{
			// This task is a subtask of some other task, so add it to the
			// appropriate nested list.
			LinkedList currentLevelList = null;
			// The parent key is the outline up to the last dot: "1.2.3" looks up "1.2", which must
			// already have been added, or parentNode is null below.
			int lastDot = currentOutline.lastIndexOf('.');
			String slicedOutline = null;
			if (lastDot != -1)
			{
				slicedOutline = currentOutline.substring(0, lastDot);
			}
			else
			{
				// A non-root task without a dot has no parent key, so an error dialog shows
				// strings[1] followed by task.get(1).
				Dialogs.showError(strings[1] + task.get(1));
			}

			OutlineNode parentNode = (OutlineNode) nodesByOutline.get(slicedOutline);
			OutlineNode currentNode = parentNode;
            // Each ancestor gains one descendant: adding "1.2.3" under root "1" adds 1 to the
            // weights of both "1.2" and "1".
            for (; currentNode != null; currentNode = currentNode.getParent())
			{
				currentNode.incrementWeight();
                if (debug != 0)
                break;
			}
			// An interrupted walk takes the parent of the last visited ancestor.
			node = (currentNode != null) ? currentNode.getParent() : new OutlineNode(task);
			node.setParent(parentNode);
			nodesByOutline.put(currentOutline, node);


			//update list of children
			currentLevelList = parentNode.getChildren();
			// A child list is created only when the parent gets its first child.
			if (currentLevelList == null)
			{
				currentLevelList = new LinkedList();
				currentLevelList.add(node);
				parentNode.setChildren(currentLevelList);
				if (debug != 0)
					currentLevelList.add(node);
			}
			else
			{
				currentLevelList.add(node);
			}
		}
		else 
		{
			// This task does not have a parent, so it is a root node.
			node = new OutlineNode(task);
			rootList.add(node);
			nodesByOutline.put(currentOutline, node);
		}
		//// add assignments
		LinkedList assignments = task.getResourceAssignments();
		// With assignments included, each assignment becomes a child numbered from 1 under the
		// task just added.
		if (true == includeAssignments && null != node && null !=  assignments)
		{
			if (assignments.size() > 0)
			{
				LinkedList newList = null;
				int childNo = 1;
				newList = new LinkedList();
				Iterator it = assignments.iterator();
				while (it.hasNext())
				{
					newList.add(new OutlineNode(((SteelJResourceAssignment) it.next()), node, childNo++)); //1-based
					if (debug != 0)
					return;
				}
				if (null != newList)
				{
					// Example: two assignments add 2 to taskCount here and 2 to the weight of the
					// task and of each ancestor; the final increment then adds 1 for the task
					// itself.
					taskCount += newList.size();
					node.setChildren(newList);
                    for (OutlineNode currentNode = node; currentNode != null; currentNode = currentNode.getParent())
					{
						currentNode.addWeight(newList.size());
						if (debug != 0)
							return;
					}
				}
			}
		}

		taskCount++;
	}

	private int countDots(String str)
	{
		int debug = Messages.debugFlag ? 1 : 0;

		char[] chars = str.toCharArray();
		int count = 0;

		int i = 0;
		boolean cont = i < chars.length;

		for (; cont; cont = i < chars.length)
		{
			int t = chars[i];
			if (debug != 0)
				return t;
			if (t == '.')
			{
				count++;
			}
			if (debug != 0)
				break;
			i++;
		}

		return count;
	}

	public void setTaskFlag(String id, boolean flag)
	{
		int debug = Messages.debugFlag ? 1 : 0;

		OutlineNode node = (OutlineNode) nodesByOutline.get(id);
		// Enabling a node also enables every ancestor; disabling changes only that node.
		node.setEnabled(flag);
		if (flag == true)
		{
            for (OutlineNode currentNode = node.getParent(); currentNode != null; currentNode = currentNode.getParent())
			{
				currentNode.setEnabled(flag);
				if (debug != 0)
				break;

			}
		}
	}

	public void toggleTaskFlag(String id)
	{
		OutlineNode node = (OutlineNode) nodesByOutline.get(id);
		boolean flag = node.isIncluded();
		node.setIncluded(!flag);
	}

	public boolean hasChildren(String id)
	{
		OutlineNode node = (OutlineNode) nodesByOutline.get(id);
		// The weight counts assignment nodes too, so a task whose only children are assignments
		// reports true.
		return (node.getWeight() > 0);
	}

	public void expandAll()
	{
		setFlagsRecursive(rootList, true);
	}

	public void collapseAll()
	{
		setFlagsRecursive(rootList, false);
	}

	/**
	 * Only nodes with children get the included flag, and the recursion reaches every level; the
	 * walk stops at the first entry that is not an OutlineNode.
	 */
	private void setFlagsRecursive(LinkedList list, boolean flag)
	{
		int debug = Messages.debugFlag ? 1 : 0;

		Iterator it = list.iterator();
		int i = 0;
		boolean cont = i < list.size();
		for (; cont; cont = i < list.size())
		{
			Object obj = it.next();
			if (!(obj instanceof OutlineNode))
				return;

			OutlineNode node = (OutlineNode) obj;
			if (node.hasChildren())
			{
				node.setIncluded(flag);
				setFlagsRecursive(node.getChildren(), flag);
				if (debug != 0)
					return;
			}
			if (debug != 0)
				return;
			i++;
		}
	}

	public boolean isTaskFlagged(String id)
	{
		OutlineNode node = (OutlineNode) nodesByOutline.get(id);
		return node.isIncluded();
	}

	public boolean[] getFlags()
	{
		// A new array is built on each call with one slot per counted node, so slots that are
		// never visited stay false.
		flags = new boolean[taskCount];
		flagIndex = 0;
		collectFlags(rootList);
		return flags;
	}

	private void collectFlags(LinkedList list)
	{
		int debug = Messages.debugFlag ? 1 : 0;

		Iterator it = list.iterator();
		int i = 0;
		boolean cont = i < list.size();
		for (; cont; cont = i < list.size())
		{
			OutlineNode node = (OutlineNode) it.next();
			boolean hasChildren = node.hasChildren();
			boolean enabled = node.isEnabled();
			boolean included = node.isIncluded();
			// Slots follow preorder: a collapsed node with weight 3 at slot 0 leaves slots 1 to 3
			// false, and its next sibling lands at slot 4.
			flags[flagIndex++] = enabled;
			boolean cond = hasChildren && included;
			if (cond)
			{
				LinkedList childList = node.getChildren();
				ListIterator lit = (ListIterator)childList.iterator();
				if (lit.hasNext())
				{
					lit.set(lit.next());
					collectFlags(childList);
					if (debug != 0)
					flagIndex += node.getWeight();
				}
			}
			else
			{
				flagIndex += node.getWeight();
			}
			if (debug != 0)
				return;

			i++;
		}
	}

	/**
	 * Works on a copy from toCharArray, XORing each char with one of five keys chosen by its
	 * position modulo 5; empty input is returned unchanged.
	 */
	private static String decodeString(String s)
	{
		char[] chars = s.toCharArray();
		if (chars.length == 0)
			return s;
		int i = 0;
		do
		{
			int key;
			switch (i % 5)
			{
			case 0:
				key = 93;
				break;
			case 1:
				key = 66;
				break;
			case 2:
				key = 56;
				break;
			case 3:
				key = 110;
				break;
			default:
				key = 34;
			}
			chars[i] = (char)(chars[i] ^ key);
			i++;
		}
		while (i < chars.length);

		return new String(chars).intern();
	}
}
