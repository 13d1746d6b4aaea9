package com.brabeza.view;

import java.awt.Font;
import java.awt.Graphics2D;

// Drawing command that sets a font on the graphics context.
class FontCommand extends Shape {
    Font font;
    private final ChartCanvas canvas;

    public FontCommand(ChartCanvas canvas, Font font) {
        super(canvas);
        this.canvas = canvas;
        this.font = font;
    }

    void applyFont(Graphics2D g2) {
        g2.setFont(font);
    }

}
