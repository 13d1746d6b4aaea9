/*
 * A DefaultHighlighter that keeps one painter, chosen at construction, so callers can add a
 * highlight with just a start and an end offset. Only layered highlight drawing is allowed. Asking
 * for non-layered drawing throws an IllegalArgumentException carrying a message built at class
 * load.
 */
package com.brabeza.view;

import java.awt.Color;

import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultHighlighter;
import javax.swing.text.Highlighter;

public class SelectionHighlighter extends DefaultHighlighter {
    /**
     * A painter with a null color, shared by every instance created without a color; such a
     * painter uses the text component's selection color.
     */
    protected static final Highlighter.HighlightPainter defaultPainter = new DefaultHighlighter.DefaultHighlightPainter(null);
    protected Highlighter.HighlightPainter painter;
    private static String message = initializeMessageString();

    public SelectionHighlighter(Color color) {
        painter = (color == null) ? defaultPainter : new DefaultHighlighter.DefaultHighlightPainter(color);
    }

    /**
     * Returns the tag that removeHighlight accepts; invalid offsets raise BadLocationException
     * from DefaultHighlighter.
     */
    public Object addHighlight(int p0, int p1) throws BadLocationException {
        return addHighlight(p0, p1, painter);
    }

    /**
     * true is passed on to super; false throws before anything changes, so highlights are always
     * drawn layered.
     */
    public void setDrawsLayeredHighlights(boolean newValue) {
        boolean newDrawsLayeredHighlights =
                true;
        if (newValue != newDrawsLayeredHighlights) {
            throw new IllegalArgumentException(message);
        } else {
            super.setDrawsLayeredHighlights(newDrawsLayeredHighlights);
        }
    }

    /**
     * Builds the exception message by XORing each character with a five-key cycle chosen by
     * position modulo 5, one position per pass, and then interns it. A one-character array is
     * processed on the first pass; longer ones start on the second.
     */
    private static String initializeMessageString() {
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
                            key = 41;
                            break;
                        case 1:
                            key = 55;
                            break;
                        case 2:
                            key = 114;
                            break;
                        case 3:
                            key = 96;
                            break;
                        default:
                            key = 31;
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
                String result = new String(buffer).intern();
                int at = limit;
                return result;
            }
            decode = true;
        }
    }

}
