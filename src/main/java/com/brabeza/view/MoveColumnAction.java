/*
 * Table action that lets the user pick a field and insert its column data at a fixed position. It
 * lists the table's current column names, opens ColumnPickerDialog, and on a confirmed choice
 * appends and moves the column.
 */
package com.brabeza.view;

import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.AbstractAction;

class MoveColumnAction extends AbstractAction {
    private final int column;
    private final ColumnTable table;

    MoveColumnAction(final ColumnTable table, final String name, final int column) {
        super(name);
        this.table = table;
        this.column = column;
    }

    public void actionPerformed(final ActionEvent actionEvent) {
        final int flag = ColumnTable.branchFlag;
        final int columnCount = this.table.getColumnCount();
        final Vector<String> columnNames = new Vector<String>(columnCount);
        int i = 0;
        while (true) {
            if (i < columnCount) {
                columnNames.add(this.table.getColumnName(i));
                ++i;
                if (flag != 0) {
                    break;
                }
                continue;
            }
            ColumnPickerDialog.show(MainFrame.instance, columnNames);
            break;
        }
        // The dialog reports through static fields. The new column lands at index columnCount,
        // which is the end, and is then moved to this action's column, and the table is marked
        // changed.
        if (ColumnPickerDialog.result == 1 && ColumnPickerDialog.selectedField != 193) {
            this.table.addColumnData(this.table.source.getColumnData(ColumnPickerDialog.selectedField));
            this.table.moveColumn(columnCount, this.column);
            this.table.setChanged(true);
        }
        columnNames.removeAllElements();
    }
}
