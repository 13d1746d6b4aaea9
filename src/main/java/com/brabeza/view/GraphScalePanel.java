/*
 * Draws a value scale along the split pane's divider, and a boxed label with a two-line legend for
 * the selected result, into a ChartCanvas that is then painted onto the panel. paintComponent
 * rebuilds the canvas only while the static refreshNeeded flag is set, clears the flag, and
 * otherwise paints the canvas as built last time. initialize must run before the first paint,
 * because it sets the fonts, colors, labels and values that drawing uses. The static fields
 * rightEdge, scaleOffset and refreshNeeded are shared by every instance, and
 * ResultSplitPane.branchFlag changes which parts get drawn. The preferred width comes from the
 * provider's time scale.
 */
package com.brabeza.view;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.util.Date;
import java.util.LinkedList;

import javax.swing.JPanel;

public class GraphScalePanel extends JPanel {

    private final int labelHeight = 40;
    private final int padding = 10;
    private final int gap = 10;
    /**
     * The available widths at which drawSelection changes layout: a wide box at 130 or more, a
     * short box from 110 to 129, and a compact box below 110.
     */
    private final int shortThreshold = 110;
    private final int longThreshold = 130;
    private final int shadowSize = 5;
    private final int inset = 10;
    /**
     * The y of the top of the label box.
     */
    private final int baseY = 250;
    private final int topInset = 10;
    private final int legendWidth = 25;

    /**
     * Set to the divider location on each paint and then shifted by scaleOffset in drawScale.
     */
    private static int rightEdge;
    private static int scaleOffset;
    /**
     * Starts true, so the first paint builds the canvas.
     */
    private static boolean refreshNeeded;

    private ResultSplitPane model = null;
    private ChartProvider provider = null;
    Date endDate = null;
    TimeScale scale = null;
    ChartCanvas canvas = null;

    private Font boldFont = null;
    private Font plainFont = null;
    private Font smallFont = null;
    private Color textColor = null;
    private Color backgroundColor = null;
    private Color blueColor = null;
    private Color lightBlueColor = null;
    private Color gridColor = null;
    private Color redColor = null;
    private Color borderColor = null;
    private Color pinkColor = null;

    /**
     * Read by the same index: drawSelection takes the label and the maximum value at the model's
     * selected index.
     */
    private LinkedList labels = null;
    private LinkedList values = null;

    /**
     * True when the selected value was drawn in the bold font.
     */
    boolean highlighted = true;
    String selectedLabel = "";

    /**
     * Read by index: 0 and 1 are the legend lines, 2 is the bold font's name, 3 is the name of the
     * plain and small fonts, and 4 is the scale caption.
     */
    private static String[] strings;

    static {
        // Each of the five entries is built the same way: every character is XORed with one of
        // five keys, chosen by its position modulo 5, and the result is interned.
        char[] chars0 = "".toCharArray();
        for(int i = 0; i < chars0.length; i++){
            switch(i%5){
                case 0: chars0[i] = (char) (chars0[i] ^ 65); break;
                case 1: chars0[i] = (char) (chars0[i] ^ 28); break;
                case 2: chars0[i] = (char) (chars0[i] ^ 20); break;
                case 3: chars0[i] = (char) (chars0[i] ^ 39); break;
                default: chars0[i] = (char) (chars0[i] ^ 20);
            }
        }
        String allocatedLegend = new String(chars0).intern();
        char[] chars1 = "".toCharArray();
        for(int i = 0; i < chars1.length; i++){
            switch(i%5){
                case 0: chars1[i] = (char) (chars1[i] ^ 65); break;
                case 1: chars1[i] = (char) (chars1[i] ^ 28); break;
                case 2: chars1[i] = (char) (chars1[i] ^ 20); break;
                case 3: chars1[i] = (char) (chars1[i] ^ 39); break;
                default: chars1[i] = (char) (chars1[i] ^ 20);
            }
        }
        String overallocatedLegend = new String(chars1).intern();
        char[] chars2 = "".toCharArray();
        for(int i = 0; i < chars2.length; i++){
            switch(i%5){
                case 0: chars2[i] = (char) (chars2[i] ^ 65); break;
                case 1: chars2[i] = (char) (chars2[i] ^ 28); break;
                case 2: chars2[i] = (char) (chars2[i] ^ 20); break;
                case 3: chars2[i] = (char) (chars2[i] ^ 39); break;
                default: chars2[i] = (char) (chars2[i] ^ 20);
            }
        }
        String boldFontName = new String(chars2).intern();
        char[] chars3 = "".toCharArray();
        for(int i = 0; i < chars3.length; i++){
            switch(i%5){
                case 0: chars3[i] = (char) (chars3[i] ^ 65); break;
                case 1: chars3[i] = (char) (chars3[i] ^ 28); break;
                case 2: chars3[i] = (char) (chars3[i] ^ 20); break;
                case 3: chars3[i] = (char) (chars3[i] ^ 39); break;
                default: chars3[i] = (char) (chars3[i] ^ 20);
            }
        }
        String fontName = new String(chars3).intern();
        char[] chars4 = "".toCharArray();
        for(int i = 0; i < chars4.length; i++){
            switch(i%5){
                case 0: chars4[i] = (char) (chars4[i] ^ 65); break;
                case 1: chars4[i] = (char) (chars4[i] ^ 28); break;
                case 2: chars4[i] = (char) (chars4[i] ^ 20); break;
                case 3: chars4[i] = (char) (chars4[i] ^ 39); break;
                default: chars4[i] = (char) (chars4[i] ^ 20);
            }
        }
        String scaleCaption = new String(chars4).intern();
        // The order of this array fixes the indices used by initialize, drawLegend and drawScale.
        strings = new String[]{ allocatedLegend, overallocatedLegend, boldFontName, fontName, scaleCaption };
        scaleOffset = 0;
        refreshNeeded = true;
    }

    public GraphScalePanel(ResultSplitPane model) {
        this.model = model;
        provider = model.getZoomModel();
        canvas = new ChartCanvas();
    }

    public void initialize() {
        // The static branchFlag is incremented and written back only when updates are enabled.
        int branchFlag = ResultSplitPane.branchFlag;

        gridColor = new Color(195, 195, 195);
        textColor = new Color(0, 0, 0);
        backgroundColor = new Color(255, 255, 255);
        blueColor = new Color(0, 0, 255);
        lightBlueColor = new Color(200, 200, 255);
        redColor = new Color(255, 0, 0);
        borderColor = new Color(255, 0, 0);
        pinkColor = new Color(255, 200, 200);
        boldFont = new Font(strings[2], Font.BOLD, 12);
        plainFont = new Font(strings[3], Font.PLAIN, 12);
        smallFont = new Font(strings[3], Font.PLAIN, 11);
        // Drawing goes through the canvas, and the panel itself is not double buffered.
        setDoubleBuffered(false);
        labels = model.getKeys();
        values = model.getMaxValues();
        if(ChartSettings.updatesEnabled){
            branchFlag++;
            ResultSplitPane.branchFlag = branchFlag;
        }
    }

    public void refresh() {
        revalidate();
        repaint();
    }

    public void setRefreshNeeded(boolean needed) {
        refreshNeeded = needed;
    }

    public int getScaleOffset() {
        return scaleOffset;
    }

    protected synchronized void paintComponent(Graphics graphics) {
        Graphics2D g2 = (Graphics2D) graphics;
        // Reset on every paint, so the offset that drawScale adds does not build up from one paint
        // to the next.
        rightEdge = model.getDividerLocation();
        setBackground(backgroundColor);
        super.paintComponent(g2);
        endDate = provider.getEndDate();
        scale = provider.getTimeScale();

        if (scale != null) {
            // The canvas is rebuilt between beginPaint and endPaint, and only while the flag is
            // set; otherwise the shapes from the last rebuild are painted again.
            if(refreshNeeded){
                ChartSettings.beginPaint();
                canvas.clear();
                // With results, the selected one is drawn (which also draws its scale), and a 0 to
                // 100 scale is drawn again when branchFlag is nonzero; with no results only the 0
                // to 100 scale is drawn.
                if(model.getResultMap().size() != 0){
                    drawSelection(model.getSelectedIndex());
                    if(ResultSplitPane.branchFlag != 0){
                        drawScale(100);
                    }
                }
                else{
                    drawScale(100);
                }
                refreshNeeded = false;
                ChartSettings.endPaint();
            }
            canvas.paint(g2);
        }
    }

    public String getSelectedLabel() {
        return selectedLabel;
    }

    public boolean isHighlighted(){
        return highlighted;
    }

    private void drawSelection(int index){
        int totalWidth = model.getDividerLocation();
        String label = (String) labels.get(index);
        selectedLabel = label;
        int value = ((Integer) values.get(index)).intValue();
        drawScale(value);
        // 60 pixels of the divider width are kept for the scale.
        int available = totalWidth - 60;
        Font font;
        // A value over 100 is drawn bold and marked highlighted, unless branchFlag is nonzero.
        if(value > 100){
            font = boldFont;
            highlighted = true;
            if(model.branchFlag != 0){
                font = plainFont;
                highlighted = false;
            }
        } else{
            font = plainFont;
            highlighted = false;
        }
        FontMetrics metrics = getFontMetrics(font);
        Rectangle2D bounds = metrics.getStringBounds(label, getGraphics());
        int textWidth = (int) bounds.getWidth();
        // For example, a divider at 200 leaves 140 and gives the wide box with a 25-pixel swatch,
        // while a divider at 175 leaves 115 and gives the short box with a 10-pixel swatch.
        if(available >= longThreshold){
            drawLabelBox(label, textWidth, available, longThreshold, font, legendWidth);
        } else if(available >= shortThreshold && available < longThreshold){
            drawLabelBox(label, textWidth, available, shortThreshold, font, padding);
        } else if(available < shortThreshold){
            int offset = shadowSize;
            // The compact box needs the text width plus 25 pixels and is left out when the space
            // is not wider than that.
            int minWidth = offset + padding + textWidth + shadowSize + offset;
            if(available > minWidth){
                int textX = inset + offset;
                canvas.addText(true, label, textX + padding, baseY + labelHeight);
                if(font == boldFont){
                    canvas.setFont(true, font);
                    canvas.setColor(true, Color.RED);
                }
                drawBox(inset, 270, minWidth, 30);
            }
        }
    }

    private void drawLabelBox(String label, int textWidth, int available, int minWidth, Font font, int swatchWidth) {
        // The box is centered in the available space and at least minWidth wide. For example, with
        // 140 available and 60-pixel text, the width becomes 130, the center is 80 and the box
        // starts at 15. If centering would start it left of the inset, it starts at the inset and
        // spans available minus inset.
        int centerX = inset + available / 2;
        int boxWidth = padding + textWidth + shadowSize;
        if(boxWidth <= minWidth){
            boxWidth = minWidth;
        }
        int boxX = centerX - boxWidth / 2;
        if (boxX < inset){
            boxX = inset;
            boxWidth = available - inset;
        }
        int textX = boxX + padding;
        // Trimmed to the box's inner width, without the padding and the shadow.
        label = fitText(label, boxWidth - padding - shadowSize, font);
        canvas.addText(true, label, textX, 270.0F);
        canvas.setFont(true, font);
        if(font == boldFont){
            canvas.setFont(true, font);
            canvas.setColor(true, Color.RED);
        }
        drawBox(boxX, baseY, boxWidth, 70);
        drawLegend(textX, baseY, swatchWidth);
    }

    // Box with a shadow along its bottom and right edges
    private void drawBox(int x, int y, int width, int height){
        canvas.addRect(true, x, y, width, height);
        // The bottom shadow is moved right by the shadow size and the right shadow down by it, so
        // the two strips meet at the corner.
        canvas.drawCapsule(true, x + shadowSize, y + height, width, 5.0F);
        canvas.addFilledRect(true, x + width, y + shadowSize, 5.0F, height);
    }

    private void drawLegend(int x, int y, int width){
        // Two legend lines, 40 and 60 below y, each with a rounded swatch 80 pixels to the right:
        // pink with a red border, then light blue with a blue border.
        canvas.addText(true, strings[1], x, y + 40);
        canvas.addText(true, strings[0], x, y + 60);
        canvas.setFont(true, smallFont);
        canvas.setColor(false, pinkColor);
        canvas.drawCapsule(false, x + 80, y + 30, width, 15.0F);
        canvas.setColor(false, borderColor);
        canvas.drawRoundRect(false, x + 80, y + 30, width, 15.0F);
        canvas.setColor(false, lightBlueColor);
        canvas.drawCapsule(false, x + 80, y + 50, width, 15.0F);
        canvas.setColor(false, blueColor);
        canvas.drawRoundRect(false, x + 80, y + 50, width, 15.0F);
    }

    // Shortens the label until it is narrower than maxWidth
    private String fitText(String label, int maxWidth, Font font){
        String finalLabel = label;
        Rectangle2D bounds = getFontMetrics(font).getStringBounds(label, getGraphics());
        int textSize = (int) bounds.getWidth();
        if(textSize <= maxWidth){
            return label;
        }
        int length = label.length();
        // Measures prefixes from the full length downward and keeps the first one narrower than
        // maxWidth; setting length to -1 ends the loop. When branchFlag is nonzero the loop stops
        // after one pass, and the full label is returned if that prefix did not fit.
        while(length >= 0){
            Rectangle2D prefixBounds = getFontMetrics(font).getStringBounds(label, 0, length, getGraphics());
            int prefixWidth = (int) prefixBounds.getWidth();
            if(prefixWidth < maxWidth){
                finalLabel = label.substring(0, length);
                length = -1;
            }
            length--;
            if(model.branchFlag != 0){
                break;
            }
        }
        return finalLabel;
    }

    private void drawScale(int maxValue) {
        // A maximum of zero is drawn as a scale up to 100.
        if (maxValue == 0) {
            maxValue = 100;
        }
        int step = model.computeTickStep(maxValue);
        // For example, a maximum of 250 with a step of 50 gives 5 ticks labelled 50 to 250; any
        // maximum of 100 or less always gets 5 ticks.
        int steps = (int) Math.ceil( maxValue / (float) step );
        if (maxValue <= 100) {
            steps = 5;
        }
        int labelValue = step;
        int topY = 30;
        int bottomY = getHeight() - 30;
        int plotHeight = bottomY - topY;
        scale.getX(endDate);
        rightEdge += getScaleOffset();
        // The height between the 30-pixel top and bottom margins is split evenly, and tick i sits
        // i spacings above the bottom. For example, a height of 330 gives a spacing of 54.
        int spacing = ( getHeight()  - 30 - 30 ) / steps;
        for (int i = 1; i <= steps; i++) {
            float y = ( i * spacing) - 2;
            String text = String.valueOf(labelValue) + "";
            boolean branchFlagSet = model.branchFlag != 0;
            // The text's x offset from the edge grows with the label's length: "50" gets 34, "100"
            // gets 31, and labels longer than four characters get 30 plus 3 per character.
            int xOffset = 30 + (text.length() * 2);
            if(branchFlagSet){
                // When branchFlag is nonzero, the method returns before drawing any tick or the
                // caption.
                return;
            }
            if (text.length() > 4) {
                xOffset = 30 + (text.length() * 3);
            }
            if (text.length() == 3) {
                xOffset = 25 + (text.length() * 2);
            }

            canvas.addText(false, text, rightEdge - xOffset, 30 + plotHeight - y + 5.0F);
            canvas.addLine(false, rightEdge - 8, 30 + plotHeight - y, rightEdge, 30 + plotHeight - y);
            canvas.setColor(false, textColor);
            labelValue += step;

            if(branchFlagSet){
                break;
            }
        }
        // The caption sits 60 pixels left of the scale edge, near the bottom of the panel.
        canvas.addText(true, strings[4], rightEdge - 60, getHeight() - 22);
        canvas.setFont(true, smallFont);
        canvas.setColor(true, textColor);
    }

    public Dimension getPreferredSize() {
        TimeScale pageScale = provider.getTimeScale();
        if (pageScale != null) {
            // The width reaches to the end date's x on the time scale, and the height stays as it
            // is.
            int providerWidth = (int) pageScale.getX(provider.getEndDate());
            int pageHeight = getHeight();
            return new Dimension(providerWidth, pageHeight);
        }
        return super.getPreferredSize();
    }

}
