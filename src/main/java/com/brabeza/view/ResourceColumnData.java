/*
 * Describes one column of the resource sheet by its title, width, alignment and model index, all
 * kept by SteelJDefaultColumnData.
 */
package com.brabeza.view;

import com.brabeza.steelj.SteelJDefaultColumnData;

/**
 * A column of the resource sheet.
 */
public class ResourceColumnData extends SteelJDefaultColumnData {

	/**
	 * Ten titles in column order.
	 */
	public static String[] columnNames = { "ID", "Name", "Initials", "Group", "Max. Units", "Std. Rate",
			"Ovt. Rate", "Cost/Use", "Accrue At", "Code" };

	public ResourceColumnData(String title, int width, int alignment, int index) {
		super(title, width, alignment, index);
	}
}
