package com.brabeza.view;

import java.awt.Component;
import java.awt.Container;
import java.io.BufferedWriter;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTable;

/**
 * File > Export: writes the table of the current view to a file the user chooses (FileExporter), its column
 * names and then its rows as they are shown, in format 0 (tab-separated text) or 1 (comma-separated values).
 */
public class TableExporter {

    /** Exports the table of a view, asking for the format and the file; a view without a table writes nothing. */
    public static void export(Tab view) {
        JTable table = findTable(view.getComponent());
        if (table == null) {
            return;
        }
        Object[] formats = {new DefaultExportFilter().getDescription(), new AlternateExportFilter().getDescription()};
        // Returns -1 when the dialog is closed without a choice, which writes nothing.
        int format = JOptionPane.showOptionDialog(MainFrame.instance, null, null, JOptionPane.DEFAULT_OPTION,
                JOptionPane.QUESTION_MESSAGE, null, formats, formats[0]);
        if (format >= 0) {
            export(table, format);
        }
    }

    /** Asks for the file of the format and writes the table to it; a cancelled chooser writes nothing. */
    public static void export(JTable table, int format) {
        FileOutputStream out = FileExporter.chooseExportStream(format);
        if (out == null) {
            return;
        }
        try {
            write(table, out, format);
            out.close();
        } catch (IOException e) {
            // A failed write is only logged; the user sees no message.
            Logger.error(e.toString());
        }
    }

    /** Writes the column names, then each row, in the order and with the texts the table shows. */
    public static void write(JTable table, OutputStream out, int format) throws IOException {
        char separator = format == 1 ? ',' : '\t';
        Writer writer = new BufferedWriter(new OutputStreamWriter(out, StandardCharsets.UTF_8));
        // Row -1 is the header line, written before data rows 0 to getRowCount() - 1.
        for (int row = -1; row < table.getRowCount(); row++) {
            for (int column = 0; column < table.getColumnCount(); column++) {
                if (column > 0) {
                    writer.write(separator);
                }
                String text = row < 0 ? columnName(table, column) : shownText(table, row, column);
                // CSV quotes a field only when it has to. Tab format has no quoting, so tabs and
                // line breaks become spaces to keep one row per line.
                writer.write(format == 1 ? quote(text) : text.replaceAll("[\t\r\n]", " "));
            }
            // Line ends follow the platform: CRLF on Windows, LF elsewhere.
            writer.write(System.lineSeparator());
        }
        // Flushes but does not close the stream, which the caller owns.
        writer.flush();
    }

    // the title the table's header shows
    private static String columnName(JTable table, int column) {
        Object title = table.getColumnModel().getColumn(column).getHeaderValue();
        return title == null ? "" : title.toString();
    }

    // the text the cell's renderer shows, else the cell's value
    private static String shownText(JTable table, int row, int column) {
        // prepareRenderer gives the text the user sees, such as a formatted date, rather than the
        // raw model value.
        Component c = table.prepareRenderer(table.getCellRenderer(row, column), row, column);
        String text = c instanceof JLabel ? ((JLabel) c).getText() : null;
        // A renderer that is not a label, or a label without text, falls back to the value's
        // toString; null becomes empty.
        if (text == null) {
            Object value = table.getValueAt(row, column);
            text = value == null ? "" : value.toString();
        }
        return text;
    }

    private static String quote(String text) {
        if (text.indexOf(',') < 0 && text.indexOf('"') < 0 && text.indexOf('\n') < 0 && text.indexOf('\r') < 0) {
            return text;
        }
        // Inner quotes are doubled, so a "b", c becomes "a ""b"", c".
        return '"' + text.replace("\"", "\"\"") + '"';
    }

    /** The first table inside a component (the component itself if it is one), or null. */
    static JTable findTable(Component c) {
        // Searches depth-first in component order, so the first table found wins.
        if (c instanceof JTable) {
            return (JTable) c;
        }
        if (c instanceof Container) {
            for (Component child : ((Container) c).getComponents()) {
                JTable table = findTable(child);
                if (table != null) {
                    return table;
                }
            }
        }
        return null;
    }
}
