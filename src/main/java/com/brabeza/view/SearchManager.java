package com.brabeza.view;

import com.brabeza.steelj.SteelJFile;
import com.brabeza.steelj.SteelJTask;

import java.util.Iterator;
import java.util.Vector;

/**
 * Finds the tasks of the open file whose text of the chosen type holds every searched word (in any case).
 * The types, in the order of the main window's search-type combo: 0 task name, 1 resource names, 2 notes.
 */
public class SearchManager {

    /** A task found, the text it was found in and the words searched for (in lower case). */
    public static class Hit {
        public final SteelJTask task;
        public final String text;
        public final String[] words;

        Hit(SteelJTask task, String text, String[] words) {
            this.task = task;
            this.text = text;
            this.words = words;
        }
    }

    /**
     * The tasks, in file order, whose name (type 0), resource names (1) or notes (2) hold all the words
     * (separated by blanks); without showHidden the summary tasks are left out.
     */
    public Vector search(String words, int typeIndex, boolean showHidden) {
        // A blank search splits into one empty word, so it returns no hits.
        String[] wanted = words.trim().toLowerCase().split("\\s+");
        Vector hits = new Vector();
        if (wanted[0].length() == 0) {
            return hits;
        }
        for (Iterator it = SteelJFile.getAllTasks().iterator(); it.hasNext();) {
            SteelJTask task = (SteelJTask) it.next();
            // Tasks with TRUE in field 7 are left out unless showHidden is set.
            if (!showHidden && Boolean.TRUE.equals(task.get(7))) {
                continue;
            }
            String text = getText(task, typeIndex);
            boolean found = true;
            for (int i = 0; i < wanted.length && found; i++) {
                // The words may stand anywhere and in any order, and parts of words match: "plan"
                // finds "planning". The test stops at the first word missing.
                found = text.toLowerCase().contains(wanted[i]);
            }
            if (found) {
                // The hit keeps the text in its own case, with the words in lower case.
                hits.add(new Hit(task, text, wanted));
            }
        }
        return hits;
    }

    private static String getText(SteelJTask task, int typeIndex) {
        Object text;
        switch (typeIndex) {
            case 1:
                text = task.get(10);
                break;
            case 2:
                text = task.getNotesObject().getNotes();
                break;
            default:
                // Any type other than 1 or 2 searches the task name.
                text = task.get(1);
        }
        // A missing text counts as empty and matches no word.
        return text == null ? "" : text.toString();
    }
}
