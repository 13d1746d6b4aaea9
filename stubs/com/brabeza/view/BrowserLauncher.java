// Stand-in for the launcher that opens a file with the desktop's program: this machine may have no
// desktop to open it with, so it opens an existing file through java.awt.Desktop where that is supported and
// otherwise (no desktop, or a page address such as those of the key dialog) only records what it was asked to open.
package com.brabeza.view;

import java.awt.Desktop;
import java.io.File;
import java.io.IOException;

public class BrowserLauncher {

	/** The last file asked to be opened. */
	public static String lastOpened;

	public static void a(String path) throws IOException {
		lastOpened = path;
		if (new File(path).exists() && Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.OPEN))
			Desktop.getDesktop().open(new File(path));
	}
}
