/*
 * Gives the tab-separated text export format its file extension and the description the file
 * chooser lists.
 */
package com.brabeza.view;

/**
 * Export format 0: tab-separated text.
 */
public class DefaultExportFilter extends ExportFileFilter {

    public String getExtension() {
        return ".txt";
    }

    public String getDescription() {
        return "Tab-separated text (*.txt)";
    }
}
