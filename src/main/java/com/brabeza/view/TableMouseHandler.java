/*
 * Handles mouse input on a TableView's table. Clicks open cell details unless the pointer is over
 * a row icon, and popup or control presses select the cell under the pointer. Movement over
 * navigable columns shows a link. lastClickTime, set by popup handling, makes clicks within 500 ms
 * of a popup press be ignored.
 */
package com.brabeza.view;

import com.brabeza.steelj.SteelJColumnData;
import com.brabeza.steelj.SteelJDefaultColumnData;

import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;

public class TableMouseHandler extends MouseAdapter implements MouseMotionListener {

	TableView viewer = null;
	long lastClickTime = 0;

	public TableMouseHandler(TableView viewer) {
		if (null != viewer) {
			this.viewer = viewer;
		}
	}

    public void mouseClicked(MouseEvent me) {
    	// Example: a popup press at when=1000 means a click at 1400 is ignored and one at 1500
    	// opens details. isOverIcon runs only after the time check and may show details itself.
    	if (lastClickTime + 500 <= me.getWhen() && !isOverIcon(me) && ChartSettings.acceptsEvent(me)) {
			openDetails(me);
			me.consume();
		}
    }

	public void mouseExited(MouseEvent me) {
		if(!viewer.containsEvent(me)){
			ChartSettings.setHovered(true);
		}
	}

	public void mousePressed(MouseEvent me) {
		handlePopup(me);
	}

	public void mouseReleased(MouseEvent me) {
		handlePopup(me);
	}

	private void handlePopup(MouseEvent me) {
		// Both press and release call this, since isPopupTrigger fires on press on some platforms
		// and on release on others.
		if (me.isPopupTrigger() || me.isControlDown()) {
			if (null != me.getPoint()) {
				lastClickTime = me.getWhen();
				viewer.selectAt(me);
				Point p = me.getPoint();
				int row = viewer.getTable().rowAtPoint(p);
				int col = viewer.getTable().columnAtPoint(p);
				viewer.getTable().setRowSelectionInterval(row, row);
				viewer.getTable().setColumnSelectionInterval(col, col);
				me.consume();
			}
		}
    }


    public void openDetails(MouseEvent me) {
		Point p = me.getPoint();
		TaskSource src = viewer.getTaskSource();
		int row = viewer.getTable().rowAtPoint(p);
		int col = viewer.getTable().columnAtPoint(p);
		// The view row is mapped to a task index and the column to its model index, so reordered
		// columns still resolve the right field.
		int index = src.getTaskIndex(row);
		col = viewer.getTable().convertColumnIndexToModel(col);
		TaskCellHelper.showCellInfo(src, index, col, viewer);
	}

	public boolean isOverIcon(MouseEvent me) {
		Point p = me.getPoint();
		TaskSource src = viewer.getTaskSource();
		int row = -1;
		int col = -1;
		ColumnTable table = viewer.getTable();
		row = table.rowAtPoint(p);
		col = table.columnAtPoint(p);
		// The task index is passed as isOverIconArea's row; details show only inside the icon span
		// and only when editCell allows it.
		int index = src.getTaskIndex(row);
		if(isOverIconArea(table, src, index,  p) &&
				TaskCellHelper.editCell(src, table, row, col)){
			viewer.showDetails(me);
			return true;
		}
		return false;
    }

	private boolean isOverIconArea(ColumnTable table, TaskSource src, int row, Point viewPos) {
		int iconFlag = Options.iconFlag;

		// Sum the widths of the columns left of the icon column
		int xOffset = 0;
		int level = 0;
		Object cellValue = null;
		for(int i = 0; i < table.getColumnCount(); i++){
			String fieldName = ChartSettings.columnMapper.getColumnNameFromField(table.convertColumnIndexToModel(i), false);
			String checkFieldName = SteelJColumnData.COLUMN_NAMES[1];
			if(iconFlag != 0){
				cellValue = checkFieldName;
				break;
			}
			if(checkFieldName.compareTo(fieldName) == 0){
				break;
			}
			xOffset += table.getColumn(fieldName).getWidth();
		}
		if(cellValue == null){
			cellValue = src.getValue(row, 8);
		}
		level = ((Integer) cellValue).intValue();
		// The icon is indented 10 pixels per level; with level 2, xOffset 150 and icon width 16, a
		// hit needs x in 170 to 186.
		int iconX = 10 * level;
		int iconWidth = Icons.icon.getIconWidth();
		iconX += xOffset;

		if (viewPos.x >= iconX && viewPos.x <= iconX + iconWidth) {
			return true;
		}
		return false;
	}

	@Override
	public void mouseDragged(MouseEvent e) {
	}

	@Override
	public void mouseMoved(MouseEvent e) {
		if(!viewer.isOverLink(e) && ChartSettings.acceptsEvent(e)){
			Point p = e.getPoint();
			int col = viewer.getTable().columnAtPoint(p);
			col = viewer.getTable().convertColumnIndexToModel(col);
			if(col > -1){
				// On navigable columns the link is shown, and with iconFlag 0 the method returns
				// without setting the hover state.
				if(SteelJDefaultColumnData.isColumnTypeNavigable(SteelJColumnData.getType(col))){
					ChartSettings.showLink();
					if(Options.iconFlag == 0){
						return;
					}
				}
				ChartSettings.setHovered(true);
			}
		}
	}

}
