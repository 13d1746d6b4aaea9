// Stand-in for the outside library com.brabeza.steelj: it hands the reading of project files to MPXJ
// (net.sf.mpxj 9.8.3, UniversalProjectReader; java.util.Date API).
package com.brabeza.steelj;

import net.sf.mpxj.Relation;

/**
 * A link of a task to another task (for a predecessors list, the predecessor).
 * Types: 0 finish-finish, 1 finish-start, 2 start-finish, 3 start-start.
 */
public class SteelJRelation {

	private final SteelJFile file;
	private final Relation relation;

	SteelJRelation(SteelJFile file, Relation relation) {
		this.file = file;
		this.relation = relation;
	}

	public SteelJTask getSteeljTask() {
		return file.wrap(relation.getTargetTask());
	}

	public int getType() {
		return relation.getType() == null ? 1 : relation.getType().getValue();
	}

	public int getTaskUniqueIDValue() {
		return relation.getTargetTask().getUniqueID().intValue();
	}
}
