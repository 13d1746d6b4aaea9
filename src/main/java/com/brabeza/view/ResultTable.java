package com.brabeza.view;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTable;
import javax.swing.table.TableColumn;

/**
 * The task sheet's timephased grid (TimephasedTableModel) beside the task table: a row per row of the task
 * table, a column per period of the timeline header above it.
 */
public class ResultTable extends JTable {

	private TaskSheet panel = null;

	private TimephasedCellRenderer renderer = null;

	public ResultTable(final TaskSheet panel) {
		// The grid reads the task table's model, so row i here is row i of the task table.
		super(new TimephasedTableModel((TaskTableModel) panel.getTableModel()));
		this.panel = panel;
		renderer = new TimephasedCellRenderer((TimephasedTableModel) getModel());
		// Columns are made only in setColumns. Left automatic, a structure change would rebuild
		// them with default widths and renderer.
		setAutoCreateColumnsFromModel(false);
		setAutoResizeMode(AUTO_RESIZE_OFF);
		setCellSelectionEnabled(true);
		setRowHeight(ProjectView.ROW_HEIGHT);
		setGridColor(ScaleFactors.lightGrayColor);
		addMouseListener(new MouseAdapter() {
			public void mousePressed(MouseEvent e) {
				// A press here clears the task table's selection, as a press there clears this
				// grid's.
				panel.getTaskTable().clearSelection();
			}
		});
	}

	/** Shows the periods of the timeline header, which has just taken the zoom level, as the columns. */
	public void setColumns(int zoomLevel) {
		TimephasedTableModel model = (TimephasedTableModel) getModel();
		// The timeline header must already have the zoom level, as the periods are read from it.
		model.setColumns(((TimelineHeader) panel.getTimelinePanel()).getPeriods(), zoomLevel);
		// All old columns go before one column per period is added, for model index i.
		while (getColumnCount() > 0)
			removeColumn(getColumnModel().getColumn(0));
		for (int i = 0; i < model.getColumnCount(); i++)
			addColumn(new TableColumn(i, ChartMetrics.columnWidth, renderer, null));
		revalidate();
		repaint();
	}

	public void copySelection() {
		ProjectView.copyCells(this);
	}
}
