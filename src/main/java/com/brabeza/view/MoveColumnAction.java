package com.brabeza.view;

import com.brabeza.steelj.SteelJColumnData;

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
        final int column = this.column;
        final int columnCount = this.table.grid.getColumnCount();
        final Vector<String> vector = new Vector<String>(columnCount);
        int i = 0;
        while (true) {
            if (i < columnCount) {
                vector.add(this.table.grid.getColumnName(i));
                ++i;
                if (flag != 0) {
                    break;
                }
                continue;
            }
            ColumnPickerDialog.show(MainFrame.instance, vector);
            break;
        }
        if (ColumnPickerDialog.result == 1 && ColumnPickerDialog.selectedIndex != 193) {
            final SteelJColumnData data = (SteelJColumnData)this.table.source.getColumnData(ColumnPickerDialog.selectedIndex);
            this.table.grid.addColumnData(data);
            this.table.grid.moveColumn(columnCount, column);
            this.table.setChanged(true);
        }
        vector.removeAllElements();
    }
}
