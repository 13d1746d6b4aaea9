package com.brabeza.view;

/**
 * A link of an HTML document: where its text begins and ends, the text, and where it points.
 */
public class LinkInfo {

    /**
     * Set once by the constructor; begin and end are not checked against each other.
     */
    final int begin;
    final int end;
    final String content;
    final String link;

    public LinkInfo(int begin, int end, String content, String link) {
        this.begin = begin;
        this.end = end;
        this.content = content;
        this.link = link;
    }
}
