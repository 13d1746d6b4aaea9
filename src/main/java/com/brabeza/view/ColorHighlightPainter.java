package com.brabeza.view;

import java.awt.Color;

import javax.swing.text.DefaultHighlighter;

/**
 * Paints a highlight in one colour (null: the text component's selection colour).
 */
public class ColorHighlightPainter extends DefaultHighlighter.DefaultHighlightPainter {

    public ColorHighlightPainter(Color color) {
        super(color);
    }
}
