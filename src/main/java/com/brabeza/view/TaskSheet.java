package com.brabeza.view;

import com.brabeza.steelj.SteelJFile;

import java.awt.FlowLayout;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JViewport;
import javax.swing.ToolTipManager;
import javax.swing.table.AbstractTableModel;

/**
 * View manager responsible for constructing and managing
 * a table view pane, consisting of <code>ProjectView</code>
 * and <code>ResultTable</code> instances located within
 * a split pane.
 * This controller manages the zoom level for this panel.
 */
public class 
	TaskSheet 
	implements Tab, ZoomableView, Editable
{
	/**
	 * The instance of the ProjectView, which should
	 * display the table of tasks.
	 */
	private ProjectView taskTable = null;
	
	/**
	 * The instance of the ResultTable, which displays
	 * the work per period beside the task table pane.
	 */
	private ResultTable workGrid = null;

	private TimelineHeader timelinePanel = null;

	/**
	 * The pane holding the task table and work grid panes.
	 */
	private JSplitPane splitPane = null;
	
	/**
	 * The current zoom level, from 0 to 4.
	 */
	private int zoomLevel = 0;

	/**
	 * Handle to the table model.
	 */
	private TaskTableModel tableModel = null;
	
	public ProjectView getTaskTable()
    {
        return taskTable;
    }

	public ResultTable getWorkGrid()
    {
        return workGrid;
    }

	/**
	 * Create the task table and the work grid,
	 * and within the JSplitPane.
	 */
	public void buildViews()
	{
		boolean stop = TaskTableModel.stopFlag;
		
		taskTable = new ProjectView(this);
		tableModel = (TaskTableModel) taskTable.getModel();
		
		JScrollPane scrollTaskPane = new JScrollPane(taskTable);
		// This pane has no vertical bar of its own; the work grid's pane uses this pane's bar, so
		// both scroll together.
		scrollTaskPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_NEVER);
		
		JViewport viewport = new JViewport();
		// In the column header viewport, the header stays in place while the rows scroll.
		viewport.setView(taskTable.getTableHeader());
		
		scrollTaskPane.setColumnHeader(viewport);
        
        // Build the work grid and setup.
        workGrid = new ResultTable(this);
        
        // A left FlowLayout with no gaps keeps the grid at its preferred size, so it scrolls
        // instead of stretching to the pane.
        JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
        panel.add(workGrid, labels[1]);
        JScrollPane scrollResourcePane = new JScrollPane(panel);
        
        // Both panes always show a horizontal bar. Their viewports then have the same height, and
        // the rows stay level.
        scrollResourcePane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
        
        scrollTaskPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
            
        // The timeline header takes the place of the grid's own header.
        workGrid.setTableHeader(null);

        viewport = new JViewport();
        timelinePanel = new TimelineHeader();
        viewport.setView(timelinePanel);

        // Set the pane header
        scrollResourcePane.setColumnHeader(viewport);	
        
        // Both panes scroll vertically together
        scrollResourcePane.setVerticalScrollBar(scrollTaskPane.getVerticalScrollBar());

        splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT,
                scrollTaskPane, scrollResourcePane); // Task table to left, while resources on right
        // Extra width is split equally between the two panes.
        splitPane.setResizeWeight(0.5d);
		splitPane.setDividerLocation(500);
        
        // Tooltips stay for 60 000 ms, one minute. The manager is shared, so this applies to every
        // component.
        ToolTipManager.sharedInstance().setDismissDelay(60000);

        ToolTipManager.sharedInstance().registerComponent(taskTable);
        
        if(stop){
        	MainFrame.toggled = ! MainFrame.toggled;
        }
	}
	
	/**
	 * Load the tables for the views.
	 * 
	 * @param file the steel project file to use to generate
	 * the tables.
	 */
	public void loadFile(SteelJFile file)
	{
		TaskTableModel model	= 
			(com.brabeza.view.TaskTableModel) taskTable.getModel();
		model.loadFile(file, null);
		
		TimephasedTableModel timephasedTableModel = 
			(TimephasedTableModel) workGrid.getModel();
		timephasedTableModel.invalidate(file);
	}

	public void refreshViews() 
	{
		taskTable.revalidate();
		taskTable.repaint();
		// The header recomputes ChartMetrics.columnWidth and width before the grid rebuilds its
		// columns, the same order as in zoomIn and zoomOut.
		timelinePanel.setZoomLevel(zoomLevel);
		workGrid.setColumns(zoomLevel);
	}
	
	public int getPriority() {
		// View id 3, the task sheet.
		return 3;
	}

	public JComponent getComponent()
	{
		return splitPane;
	}
	
	public AbstractTableModel getTableModel()
	{
		return tableModel;
	}

	/**
	 * Zooms out if the flag is set, otherwise zooms in.
	 */
	public void changeZoom(boolean out)
	{
		if(out){
				zoomOut();
			if(!TaskTableModel.stopFlag)
			{
				return;
			}
		}
		zoomIn();
	}

	public void zoomOut()
	{
		// Levels run from 0 to 4; zooming past either end does nothing.
		if (zoomLevel == 0){
			return;
		}
		
		zoomLevel--;
        timelinePanel.setZoomLevel(zoomLevel);
        workGrid.setColumns(zoomLevel);
	}

	public void zoomIn()
	{
		if (zoomLevel == 4){
			return;
		}
		
		zoomLevel++;
        timelinePanel.setZoomLevel(zoomLevel);
        workGrid.setColumns(zoomLevel);
	}

	public void copy() {
		
		int state = getSelectionState();
		
		if (0 == state) {
			Dialogs.showMessage(Logger.INFO, labels[0]);
			return;
		}
		
		if (1 == state) {
			taskTable.copySelection();
			if(!TaskTableModel.stopFlag)
			{
				return;
			}
		}
		
		workGrid.copySelection();
	}

	public void selectAll() {
		if (2 == getSelectionState() ) {
			workGrid.selectAll();
			if(!TaskTableModel.stopFlag)
			{
				return;
			}
		}
		
		taskTable.selectAll();
	}

	/**
	 * 0 means nothing is selected, 1 the task table and 2 the work grid. The task table wins when
	 * both have a selection.
	 */
	private int getSelectionState() {
		int taskTableSelectedColumns = taskTable.getSelectedColumnCount();
		int taskTableSelectedRows 	 = taskTable.getSelectedRowCount();
	
		int workGridSelectedColumns = workGrid.getSelectedColumnCount();
		int workGridSelectedRows 	 = workGrid.getSelectedRowCount();
	
		// A selection counts only with at least one row and one column.
		boolean taskSelectionActive = (taskTableSelectedColumns > 0 ) && 
			(taskTableSelectedRows > 0 );
		

		boolean workGridSelectionActive = (workGridSelectedColumns > 0 ) && 
			(workGridSelectedRows > 0 );

		if (taskSelectionActive) {
			return 1;
		}
		
		if (workGridSelectionActive) {
			return 2;
		}
		
		return 0;
	}
	
	public int getZoomLevel() {
		return zoomLevel;
	}

	public void setZoomLevel(int zoomLevel) {
		// The level is not clamped, and it reaches the header and grid only through refreshViews.
		this.zoomLevel = zoomLevel;
	}
	
	public void refreshResources() {
        ((TimephasedTableModel) workGrid.getModel()).refresh();
        workGrid.revalidate();
        workGrid.repaint();
	}
	
	public JPanel getTimelinePanel() {
		return timelinePanel;
	}
	
	private static final String[] labels = new String[]{
		"",
		""};
}
