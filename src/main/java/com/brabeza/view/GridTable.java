/*
 * A JTable over a CalendarTableModel built from the parent ResourceView's assignment model, with
 * one 40-pixel column for each model column. Automatic column creation is off, so rebuildColumns
 * must run after construction and after each view-type change before any columns appear.
 * copySelection puts a rectangular selection on the system clipboard as tab- and newline-separated
 * text. A mouse release here clears the selection of the table the parent returns from getTable.
 */
package com.brabeza.view;

import java.awt.Color;
import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JTable;
import javax.swing.table.TableColumn;

public class GridTable extends JTable implements MouseListener {

    /**
     * Two texts built at class load: 0 is logged when a selection cannot be copied, and 1 is the
     * AppSettings key of the date pattern used for Date cells.
     */
    static private String[] strings = initializeMessageStrings();

    CalendarTableModel model = null;
    DateCellRenderer columnRenderer = null;
    ResourceAssignmentTableModel assignmentModel = null;
    /**
     * The TableColumns this table added itself, kept so that rebuildColumns removes exactly those
     * before adding new ones.
     */
    Vector columns = null;

    private ResourceView parent = null;

    /**
     * assignmentModel must be set before initTable, because the calendar model is built around it.
     */
    public GridTable(ResourceView parent) {
        this.parent = parent;
        assignmentModel = (ResourceAssignmentTableModel)parent.getAssignmentModel();
        initTable();
        columns = new Vector();
    }

    /**
     * Creates a fresh model around assignmentModel and a renderer that shares it; the table has no
     * columns until rebuildColumns runs.
     */
    public void initTable() {
        model = new CalendarTableModel(assignmentModel);

        setAutoCreateColumnsFromModel(false);
        setModel(model);

        setRowHeight(19);
        setGridColor(ScaleFactors.lightGrayColor);

        setBorder(BorderFactory.createLineBorder(Color.GRAY, 1));
        // Columns keep their fixed widths, and the table grows sideways instead of squeezing them.
        setAutoResizeMode(AUTO_RESIZE_OFF);

        // Allows arbitrary rectangles of cells to be selected, which copySelection relies on.
        setCellSelectionEnabled(true);
        setColumnSelectionAllowed(true);
        setRowSelectionAllowed(true);

        columnRenderer = new DateCellRenderer(model);
        addMouseListener(this);

    }


    /**
     * Switches the model to viewType and removes the columns added earlier, finding each by its
     * identifier. It then clears the list and adds one TableColumn per model column, using the
     * column's m_index as model index, width 40, the shared date renderer and the column's
     * identifier. With ResourceAssignmentTableModel.skipFlag set, it stops after removing at most
     * one old column and before clearing the list, adds a single new column, and returns without
     * revalidate or repaint.
     */
    public void rebuildColumns(int viewType) {
        boolean skip = ResourceAssignmentTableModel.skipFlag;
        removal:
        for (; ; ) {
            model.setViewType(viewType);
            for (int i = 0; i < columns.size(); i++) {
                // JTable.getColumn throws IllegalArgumentException if no column with that
                // identifier is still in the table.
                TableColumn tCol =
                        getColumn(((TableColumn) columns.elementAt(i)).getIdentifier());
                removeColumn(tCol);
                // with the flag set the column list is left as it is
                if (skip) break removal;
            }
            columns.removeAllElements();

            break;
        }

        for (int i = 0; i < model.getColumnCount(); i++) {
            TimephasedColumn periodColumn = (TimephasedColumn) model.getColumn(i);
            TableColumn newColumn =
                    new TableColumn(periodColumn.m_index, 40, columnRenderer, null);

            newColumn.setIdentifier(periodColumn.identifier);
            columns.add(newColumn);
            addColumn(newColumn);
            if (skip) {
                return;
            }
            if (skip) {
                break;
            }
        }

        // Adding and removing columns changes the table's preferred width, so layout and painting
        // must be redone.
        revalidate();
        repaint();
    }

    // Copies a contiguous cell selection to the clipboard as tab separated text.
    public void copySelection() {
        // With skipFlag set, no cells are copied, but the clipboard contents are still replaced.
        boolean rowDone = ResourceAssignmentTableModel.skipFlag;

        StringBuffer result = new StringBuffer();

        int numcols = getSelectedColumnCount();
        int numrows = getSelectedRowCount();
        int[] rowsselected = getSelectedRows();
        int[] colsselected = getSelectedColumns();

        // Rejects an empty selection, and any selection whose rows or columns are not consecutive,
        // by checking that last minus first equals count minus one. Rows {2,3,4} give 4-2 = 2 =
        // 3-1 and pass; rows {2,4} give 2, not 1, so the copy is logged and skipped.
        if (numrows == 0 || numcols == 0 || !((numrows - 1 == rowsselected[rowsselected.length - 1] - rowsselected[0] &&
                numrows == rowsselected.length) && (numcols - 1 ==
                colsselected[colsselected.length - 1] - colsselected[0] &&
                numcols == colsselected.length))) {
            Logger.log(Logger.INFO, strings[0]);
            return;
        }

        for (int row = 0; row < numrows && !rowDone; row++) {
            boolean colDone = rowDone;
            int col = 0;
            while (col < numcols && !colDone) {

                // Selected column indexes are view positions; converting them keeps the right data
                // after the user drags columns into a new order.
                int cidx = convertColumnIndexToModel(colsselected[col]);
                Object value = model.
                        getValueAt(rowsselected[row], cidx);

                // A null cell adds no text, but its tab separator is still written, so later
                // columns stay lined up.
                if (value == null) {
                    result.append("");
                } else if (value instanceof Date) {
                    // A new formatter is made for each Date cell from the pattern read from
                    // AppSettings; that stored value must be a valid SimpleDateFormat pattern.
                    SimpleDateFormat dateFormat =
                            new SimpleDateFormat(AppSettings.get(strings[1]));
                    value = dateFormat.format((Date) value);
                    result.append(value);
                } else {
                    result.append(value);
                }

                // Tabs go only between columns and a newline ends each row, so a 2 by 3 selection
                // yields "a\tb\tc\nd\te\tf\n".
                if (col < numcols - 1) {
                    result.append("\t");
                }
                col++;
                colDone = rowDone;
            }
            result.append("\n");
            rowDone = colDone;
        }

        // The StringSelection is passed as both the contents and the clipboard owner.
        StringSelection selection = new StringSelection(result.toString());
        Toolkit.getDefaultToolkit().getSystemClipboard().setContents(selection,
                selection);

    }

    public void mouseClicked(MouseEvent event) {
    }

    public void mouseEntered(MouseEvent event) {
    }

    public void mouseExited(MouseEvent event) {
    }

    public void mousePressed(MouseEvent event) {
    }

    /**
     * Clears the selection of the table that the parent view returns from getTable.
     */
    public void mouseReleased(MouseEvent event) {
        parent.getTable().clearSelection();
    }

    /**
     * Fills both entries in order. Each loop XORs the characters with a five-key cycle chosen by
     * position modulo 5, interns the result, then resets its state for the next entry. Only a
     * one-character array is processed on the first pass.
     */
    private static String[] initializeMessageStrings() {
        String[] strings = new String[2];

        char[] chars = "".toCharArray();
        int length = chars.length;
        int pos = 0;
        int limit = length;
        char[] buffer = chars;
        boolean decode = length <= 1 && length > 0;
        while (true) {
            if (decode) {
                int at = pos;
                char[] target = buffer;
                while (true) {
                    char ch = target[at];
                    int key;
                    switch (pos % 5) {
                        case 0:
                            key = 48;
                            break;
                        case 1:
                            key = 89;
                            break;
                        case 2:
                            key = 119;
                            break;
                        case 3:
                            key = 62;
                            break;
                        default:
                            key = 10;
                    }
                    target[at] = (char) (ch ^ key);
                    pos++;
                    if ((limit = limit) != 0) {
                        break;
                    }
                    target = buffer;
                    at = limit;
                }
                decode = false;
                continue;
            }
            if ((limit = limit) <= pos) {
                strings[0] = new String(buffer).intern();
                int at = limit;
                chars = "".toCharArray();
                length = chars.length;
                pos = 0;
                limit = length;
                buffer = chars;
                decode = length <= 1 && length > 0;
                break;
            }
            decode = true;
        }
        while (true) {
            if (decode) {
                int at = pos;
                char[] target = buffer;
                while (true) {
                    char ch = target[at];
                    int key;
                    switch (pos % 5) {
                        case 0:
                            key = 48;
                            break;
                        case 1:
                            key = 89;
                            break;
                        case 2:
                            key = 119;
                            break;
                        case 3:
                            key = 62;
                            break;
                        default:
                            key = 10;
                    }
                    target[at] = (char) (ch ^ key);
                    pos++;
                    if ((limit = limit) != 0) {
                        break;
                    }
                    target = buffer;
                    at = limit;
                }
                decode = false;
                continue;
            }
            if ((limit = limit) <= pos) {
                strings[1] = new String(buffer).intern();
                int at = limit;
                return strings;
            }
            decode = true;
        }
    }

}
