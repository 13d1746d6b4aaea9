/*
 * Gives the comma-separated export format its file extension and the description the file chooser
 * lists.
 */
package com.brabeza.view;

/**
 * Export format 1: comma-separated values.
 */
public class AlternateExportFilter extends ExportFileFilter {

    public String getExtension() {
        return ".csv";
    }

    public String getDescription() {
        return "Comma-separated values (*.csv)";
    }
}
