package com.brabeza.view;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * File chooser filter of one export format: shows folders and the files with the format's extension.
 */
public abstract class ExportFileFilter extends FileFilter {

    /** The format's extension, with its dot. */
    public abstract String getExtension();

    /**
     * Only the file name is lowered, so a match ignores case only while getExtension() is all
     * lower case.
     */
    public boolean hasExtension(String fileName) {
        return fileName.toLowerCase().endsWith(getExtension());
    }

    public boolean accept(File f) {
        return f.isDirectory() || hasExtension(f.getName());
    }
}
