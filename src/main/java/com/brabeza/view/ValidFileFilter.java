/*
 * Filename filter that accepts every directory, and any other entry whose canonical path
 * FileChecker.isValidFile approves; an entry whose canonical path cannot be resolved is rejected.
 */
package com.brabeza.view;

import java.io.File;
import java.io.FilenameFilter;

class ValidFileFilter implements FilenameFilter {
	private final ProjectFileFilter owner;

	ValidFileFilter(ProjectFileFilter owner) {
		this.owner = owner;
	}

	public boolean accept(File directory, String name) {
		File file = new File(directory, name);

		if (file.isDirectory()) {
			return true;
		} else {
			String fileName = null;
			try {
				fileName = file.getCanonicalPath();
			} catch (Exception exception) {
				return false;
			}

			if (FileChecker.isValidFile(fileName)) {
				return true;
			}

			return false;
		}
	}
}
