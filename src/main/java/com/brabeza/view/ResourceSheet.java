/*
 * Shows the file's resources as a table in a scroll pane. Each column takes its width and
 * alignment from the model's column data. loadFile refills the model and then tells the table to
 * redraw.
 */
package com.brabeza.view;

import com.brabeza.steelj.SteelJFile;

import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * The resource sheet: a row per resource of the file (ResourceTableModel), with the columns' widths and
 * alignments of ResourceColumnData.
 */
public class ResourceSheet implements Tab {

	private ResourceTableModel model = new ResourceTableModel();

	private JTable table = new JTable(model);

	private JScrollPane pane = new JScrollPane(table);

	public ResourceSheet() {
		// The view's column i is still model column i here, since no column has been moved yet.
		for (int i = 0; i < table.getColumnCount(); i++)
			ProjectView.applyColumn(table.getColumnModel().getColumn(i), model.getColumn(i), new DefaultTableCellRenderer());
		table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		table.setRowHeight(19);
		table.setGridColor(ScaleFactors.lightGrayColor);
	}

	public void loadFile(SteelJFile file) {
		model.loadResources(file);
		// The event makes the table read the freshly loaded rows.
		model.fireTableDataChanged();
	}

	public int getPriority() {
		// 4 is the resource sheet's view id in Tab.
		return 4;
	}

	public JComponent getComponent() {
		return pane;
	}
}
