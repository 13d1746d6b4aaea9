// Stand-in for the outside library com.brabeza.steelj: it hands the reading of project files to MPXJ
// (net.sf.mpxj 9.8.3, UniversalProjectReader; java.util.Date API).
package com.brabeza.steelj;

import java.util.Iterator;
import java.util.LinkedList;

/**
 * The links of a task (SteelJRelation's). A task without links has no list (null), never an empty one.
 */
public class SteelJRelationList {

	private final LinkedList relations;

	SteelJRelationList(LinkedList relations) {
		this.relations = relations;
	}

	public Iterator iterator() {
		return relations.iterator();
	}
}
