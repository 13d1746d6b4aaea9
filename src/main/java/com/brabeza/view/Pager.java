package com.brabeza.view;

import java.awt.Color;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JScrollPane;
import javax.swing.text.BadLocationException;
import javax.swing.text.html.HTMLDocument;

/**
 * The search results page (view 7): one link per task found, named after the task, with the text it was found
 * in below it when that is not the name; the searched words are highlighted. Following a link shows its task.
 */
public class Pager implements Tab {

    public static boolean flowFlag = false;

    private final JEditorPane page = new JEditorPane();

    private final JScrollPane scrollPane = new JScrollPane(page);

    private final Vector links;

    /** Shows count hits (SearchManager.Hit) from first on, or all of them from first on for a count below 0. */
    public Pager(Vector hits, int first, int count) {
        // A count below 0 shows every hit from first on. With 25 hits, first 20 and count 10 shows
        // hits 20 to 24.
        int last = count < 0 ? hits.size() : Math.min(hits.size(), first + count);
        StringBuilder html = new StringBuilder("<html><body>");
        // Empty if no hit is shown, so nothing is highlighted. Otherwise the last shown hit's
        // words are highlighted across every hit.
        String[] words = {};
        for (int i = first; i < last; i++) {
            SearchManager.Hit hit = (SearchManager.Hit) hits.get(i);
            String name = String.valueOf(hit.task.get(1));
            // The href is the task's unique id; follow reads it back with Integer.valueOf.
            html.append("<p><a href=\"").append(hit.task.getUniqueId()).append("\">").append(escape(name)).append("</a>");
            if (!hit.text.equals(name)) {
                html.append("<br>").append(escape(hit.text));
            }
            html.append("</p>");
            words = hit.words;
        }
        page.setContentType("text/html");
        page.setEditable(false);
        page.setText(html.append("</body></html>").toString());
        page.setHighlighter(new SelectionHighlighter(Color.yellow));
        // Runs on the document's text after setText, so tags and escapes in the HTML source never
        // match.
        highlight(words);
        // Taken after setText, so the link offsets match the positions that clicks map to.
        links = LinkExtractor.extractLinks((HTMLDocument) page.getDocument());
        page.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                follow(page.viewToModel2D(e.getPoint()));
            }
        });
    }

    public int getPriority() {
        return 7;
    }

    public JComponent getComponent() {
        return scrollPane;
    }

    private void highlight(String[] words) {
        try {
            // The text is lowercased but the words are not, so a word with capitals never matches.
            String text = page.getDocument().getText(0, page.getDocument().getLength()).toLowerCase();
            SelectionHighlighter highlighter = (SelectionHighlighter) page.getHighlighter();
            for (int i = 0; i < words.length; i++) {
                // Searching resumes past each match, so matches never overlap. "aa" in "aaaa"
                // marks offsets 0 and 2.
                for (int at = text.indexOf(words[i]); at >= 0; at = text.indexOf(words[i], at + words[i].length())) {
                    highlighter.addHighlight(at, at + words[i].length());
                }
            }
        } catch (BadLocationException e) {
            e.printStackTrace();
        }
    }

    // shows the task whose link holds the offset: MainFrame.runCommand(2, its unique id)
    void follow(int offset) {
        for (int i = 0; i < links.size(); i++) {
            LinkInfo info = (LinkInfo) links.get(i);
            // begin is inclusive and end is exclusive.
            if (info.begin <= offset && offset < info.end) {
                Vector args = new Vector();
                args.add(Integer.valueOf(info.link));
                MainFrame.runCommand(2, args);
                return;
            }
        }
    }

    private static String escape(String text) {
        // & is replaced first, so the escapes added after it are not escaped again.
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\n", "<br>");
    }
}
