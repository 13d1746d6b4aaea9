package com.brabeza.view;

import com.brabeza.steelj.SteelJColumnData;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JMenu;
import javax.swing.JPopupMenu;

/**
 * The pop-up menu of a task table's header: insert a field's column at the clicked place, hide the clicked
 * column, show only the rows with a value of the clicked column, show a view of flagged tasks, reset.
 */
public class HeaderMenuHandler extends MouseAdapter {
	public ColumnTable table;
	public TableView view;
	/** The selected row and the clicked column (view index) when the menu opened. */
	public int currentRow;
	public int currentColumn;

	public HeaderMenuHandler(ColumnTable table, TableView view) {
		this.table = table;
		this.view = view;
	}

	/**
	 * Both press and release are checked, since platforms differ in which one is the pop-up
	 * trigger.
	 */
	public void mousePressed(MouseEvent e) {
		showMenu(e);
	}

	public void mouseReleased(MouseEvent e) {
		showMenu(e);
	}

	private void showMenu(MouseEvent e) {
		if (!e.isPopupTrigger()) {
			return;
		}
		currentColumn = table.columnAtPoint(e.getPoint());
		currentRow = table.getSelectedRow();
		// -1 when the click is on no column; then no menu opens.
		if (currentColumn < 0) {
			return;
		}
		// Hide and Show Only work on the model's field, Insert on the view position, since columns
		// can be moved.
		int field = table.convertColumnIndexToModel(currentColumn);
		table.menuRow = currentRow;
		table.menuColumn = currentColumn;
		TaskDialogHandler handler = SelectionDialog.getController();
		// The view items below filter this table's source.
		handler.source = table.source;

		JPopupMenu menu = new JPopupMenu();
		menu.add(new MoveColumnAction(table, "Insert Column...", currentColumn));
		menu.add(new RemoveColumnAction(this, "Hide Column", field));
		menu.addSeparator();
		menu.add(new ItemAction(this, "Show Only...", field, new SelectionController(table.source)));
		JMenu views = new JMenu("Show Only Tasks That Are");
		// Item i offers the view of VIEW_FIELDS[i], named from COLUMN_NAMES.
		for (int i = 0; i < TaskDialogHandler.VIEW_FIELDS.length; i++) {
			views.add(new ViewActionItem(table, SteelJColumnData.COLUMN_NAMES[TaskDialogHandler.VIEW_FIELDS[i]], handler, i));
		}
		menu.add(views);
		menu.add(new ReloadAction(table, "Show All, Default Columns", handler));
		menu.show(e.getComponent(), e.getX(), e.getY());
	}

	/** After a column was removed. */
	public void updateState(boolean changed) {
		table.setChanged(changed);
	}

	/** After the rows changed: the header and the rows anew. */
	public static void update(HeaderMenuHandler handler) {
		ColumnTable.refreshAll(handler.table);
	}
}
