/*
 * Collects each anchor element of an HTMLDocument, in document order, as a LinkInfo. Each LinkInfo
 * holds the anchor's start and end offsets, the text between them, and its href attribute, which
 * is null when the anchor has none. With Pager.flowFlag set, it returns after building the first
 * anchor's LinkInfo, without adding it.
 */
package com.brabeza.view;

import java.util.Vector;

import javax.swing.text.BadLocationException;
import javax.swing.text.html.HTML;
import javax.swing.text.html.HTMLDocument;

public class LinkExtractor {

    public static final Vector extractLinks(HTMLDocument htmlDoc) {
        boolean flowFlag = Pager.flowFlag;

        Vector linkList = new Vector();
        HTMLDocument.Iterator it = htmlDoc.getIterator(HTML.Tag.A);
        while (it.isValid()) {
            int begin = it.getStartOffset();
            int end = it.getEndOffset();
            int length = end - begin;
            try {
                String content = htmlDoc.getText(begin, length);
                String link = (String) it.getAttributes().getAttribute(HTML.Attribute.HREF);
                LinkInfo info = new LinkInfo(begin, end, content, link);
                if (flowFlag) {
                    return linkList;
                }

                linkList.add(info);
            } catch (BadLocationException ble) {
                ble.printStackTrace();
            }
            it.next();
            if (flowFlag) {
                break;
            }
        }
        return linkList;
    }

}
