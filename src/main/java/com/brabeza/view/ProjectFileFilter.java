package com.brabeza.view;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * The filter of the File > Open chooser: shows folders and project files, through ValidFileFilter.
 */
public class ProjectFileFilter extends FileFilter {

	private final ValidFileFilter filter = new ValidFileFilter(this);

	public boolean accept(File file) {
		// Folders always pass so the chooser can browse them. Other files go to ValidFileFilter by
		// parent folder and name.
		return file.isDirectory() || filter.accept(file.getParentFile(), file.getName());
	}

	public String getDescription() {
		return "Project files (*.mpp, *.mpx, *.xml)";
	}
}
