/*
 * Passes a file's absolute path to BrowserLauncher.a, trying the stored full path first and then
 * the file name in the current file's folder. An IOException is reported through an error dialog.
 */
package com.brabeza.view;

import java.awt.event.ActionEvent;
import java.io.File;
import java.io.IOException;

import javax.swing.AbstractAction;

class OpenFileAction extends AbstractAction {
	private final String filePath;
	private final String fileName;

	OpenFileAction(String name, String filePath, String fileName) {
		super(name);
		this.filePath = filePath;
		this.fileName = fileName;
	}
	
    public void actionPerformed(ActionEvent e) {
		try {
			File f = new File(filePath);
			if (f.exists()) {
				BrowserLauncher.a(f.getAbsolutePath());
			} else {
				// Otherwise look for the file name in the open file's folder
				f = new File(ScaleFactors.parentPath(MainFrame.getCurrentPath(), true) + fileName);
				// If neither location exists, nothing happens and no message is shown.
				if (f.exists()) {
					BrowserLauncher.a(f.getAbsolutePath());
				}
			}
		} catch (IOException ex) {
			Dialogs.showError(ex.getMessage());
		}
    }
}
