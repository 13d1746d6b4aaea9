/*
 * Lets the user choose where to save an export and opens an output stream to that file.
 * chooseExportStream picks a file filter from the format code and starts the chooser in the
 * location remembered under an AppSettings key. It stores the new choice back under that key, adds
 * the filter's extension when it is missing, and opens the file. It returns null when the format
 * is unknown, the dialog is not approved or the file cannot be opened. Otherwise the caller owns
 * the returned stream and must close it.
 */
package com.brabeza.view;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

import javax.swing.JFileChooser;

public class FileExporter {

    /**
     * Three texts built once at class load: 0 starts the log line for a failed open, 1 is the
     * AppSettings key for the last export location, and 2 is logged for an unknown format.
     */
    private static String[] strings = initializeMessageStrings();

    public static boolean enabled = false;

    /**
     * Format 0 uses DefaultExportFilter and format 1 uses AlternateExportFilter; any other code is
     * logged and returns null before a dialog appears.
     */
    public static FileOutputStream chooseExportStream(int exportDataFormat) {
        FileOutputStream out = null;
        JFileChooser chooser = new JFileChooser();
        ExportFileFilter filter = null;
        switch (exportDataFormat) {
            case 0:
                filter = new DefaultExportFilter();
                break;
            case 1:
                filter = new AlternateExportFilter();
                break;
            default:
                Logger.error(Messages.getMessage(strings[2]));
                return null;
        }

        // A missing or empty stored path leaves the chooser at its default directory.
        String path = AppSettings.get(strings[1]);

        if (path != null && path.length() > 0) {
            chooser.setCurrentDirectory(new File(path));

        }

        chooser.setFileFilter(filter);

        // With a null parent, the dialog is not attached to any window.
        int returnVal = chooser.showSaveDialog(null);
        // Cancel, closing the dialog or a dialog error all return null here, because out has not
        // been set yet.
        if (returnVal != JFileChooser.APPROVE_OPTION) {
            return out;
        }

        String selectedFileName = chooser.getSelectedFile().getAbsolutePath();

        // The full file path is stored, not just its folder; on the next call setCurrentDirectory
        // receives it, and for a non-directory it uses the parent.
        AppSettings.set(strings[1], chooser.getSelectedFile().getPath());

        // The filter decides whether the name already ends in its extension; if not, getExtension
        // is appended as is, so a chosen "report" becomes "report" followed by that extension.
        if (!filter.hasExtension(selectedFileName)) {
            selectedFileName = selectedFileName + filter.getExtension();
        }
        try {
            // Creates the file or truncates an existing one; FileNotFoundException covers cases
            // such as a directory name, a missing parent folder or no write permission.
            out = new FileOutputStream(selectedFileName);
        } catch (FileNotFoundException e) {
            Logger.error(Messages.getMessage(strings[0]) + e.toString());
            return null;
        }
        return out;
    }

    /**
     * Fills the three entries in order. Each loop XORs the characters of its source array with a
     * five-key cycle chosen by position modulo 5, interns the result, and resets pos, limit and
     * buffer for the next entry. A one-character array is processed on the first pass; longer ones
     * start on the second.
     */
    private static String[] initializeMessageStrings() {
        String[] tempStrings = new String[3];

        char[] chars = "".toCharArray();
        int length = chars.length;
        int pos = 0;
        int limit = length;
        char[] buffer = chars;
        boolean decode = length == 1;
        while (true) {
            if (decode) {
                int at = pos;
                char[] target = buffer;
                while (true) {
                    char ch = target[at];
                    int key;
                    switch (pos % 5) {
                        case 0:
                            key = 14;
                            break;
                        case 1:
                            key = 86;
                            break;
                        case 2:
                            key = 15;
                            break;
                        case 3:
                            key = 99;
                            break;
                        default:
                            key = 16;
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
                tempStrings[0] = new String(buffer).intern();
                int at = limit;
                chars = "".toCharArray();
                length = chars.length;
                pos = 0;
                limit = length;
                buffer = chars;
                decode = length == 1;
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
                            key = 14;
                            break;
                        case 1:
                            key = 86;
                            break;
                        case 2:
                            key = 15;
                            break;
                        case 3:
                            key = 99;
                            break;
                        default:
                            key = 16;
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
                tempStrings[1] = new String(buffer).intern();
                int at = limit;
                chars = "".toCharArray();
                length = chars.length;
                pos = 0;
                limit = length;
                buffer = chars;
                decode = length == 1;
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
                            key = 14;
                            break;
                        case 1:
                            key = 86;
                            break;
                        case 2:
                            key = 15;
                            break;
                        case 3:
                            key = 99;
                            break;
                        default:
                            key = 16;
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
                tempStrings[2] = new String(buffer).intern();
                int at = limit;
                return tempStrings;
            }
            decode = true;
        }
    }
}
