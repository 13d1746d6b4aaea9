/*
 * Paints the selected resource's load per period as bars, placed by the owning ResultSplitPane's
 * time scale and sized like its timeline. The vertical scale is worked out again on each paint
 * from the owner's maximum value, its tick step and the left panel's height, so the grid lines and
 * bars meet that panel's ticks.
 */
package com.brabeza.view;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.swing.JPanel;
import javax.swing.Scrollable;
import javax.swing.SwingUtilities;

/**
 * The resource graph's bars: the selected resource's load in each period of the zoom level, in percent of a
 * working day, measured on the scale that the left panel (GraphScalePanel) draws at the divider; the load
 * up to 100 % in blue, above it in red.
 */
public class HeaderBar extends JPanel implements Scrollable {

    private static final Color LIGHT_BLUE = new Color(200, 200, 255);
    private static final Color PINK = new Color(255, 200, 200);

    /**
     * Supplies every input: the entry maps, maximum values, selected index, zoom model, timeline
     * and left panel.
     */
    private final ResultSplitPane owner;

    public HeaderBar(ResultSplitPane owner) {
        this.owner = owner;
        setBackground(Color.white);
    }

    /**
     * Revalidates as well as repaints, since the preferred size comes from the timeline and may
     * have changed.
     */
    public void refresh() {
        revalidate();
        repaint();
    }

    public void setRefreshNeeded(boolean refreshNeeded) {
        if (refreshNeeded) {
            repaint();
        }
    }

    /** New values came: the time scale and the timeline follow the zoom level. */
    public void updateEntries() {
        // The zoom model is updated before the timeline takes the zoom level, and both before the
        // repaint reads the time scale.
        owner.getZoomModel().update();
        owner.getTimeline().setZoomLevel(owner.getZoomLevel());
        refresh();
    }

    public Dimension getPreferredSize() {
        return owner.getTimeline().getPreferredSize();
    }

    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        TimeScale scale = owner.getZoomModel().getTimeScale();
        int index = owner.getSelectedIndex();
        // Leaves the panel blank when there is no time scale or entry list, or the selected index
        // is past the list.
        if (null == scale || null == owner.getEntryMaps() || index >= owner.getEntryMaps().size()) {
            return;
        }
        // the left panel's scale: ticks of 'step' percent, 'spacing' pixels apart, up from 28 above its bottom
        int value = ((Integer) owner.getMaxValues().get(index)).intValue();
        // A maximum of zero falls back to a 100 % scale, so the tick step and the spacing stay
        // usable.
        if (value == 0) {
            value = 100;
        }
        int step = owner.computeTickStep(value);
        int steps = value <= 100 ? 5 : (int) Math.ceil(value / (float) step);
        GraphScalePanel left = owner.getLeftPanel();
        // 60 pixels of the left panel's height are kept for its margins; if fewer pixels remain
        // than there are ticks, spacing is zero and nothing is drawn.
        int spacing = (left.getHeight() - 60) / steps;
        if (spacing <= 0) {
            return;
        }
        int zeroY = SwingUtilities.convertPoint(left, 0, left.getHeight() - 28, this).y;
        Rectangle clip = g.getClipBounds();
        g.setColor(new Color(230, 230, 230));
        for (int i = 1; i <= steps; i++) {
            g.drawLine(clip.x, zeroY - i * spacing, clip.x + clip.width, zeroY - i * spacing);
        }
        int level = owner.getZoomLevel();
        Iterator entries = ((HashMap) owner.getEntryMaps().get(index)).entrySet().iterator();
        while (entries.hasNext()) {
            Map.Entry entry = (Map.Entry) entries.next();
            long start = ((Long) entry.getKey()).longValue();
            int percent = ((Integer) entry.getValue()).intValue();
            // The +1 here and the -1 in the width leave a one-pixel gap between neighbouring
            // periods' bars.
            int x = (int) scale.getX(new Date(start)) + 1;
            int width = (int) scale.getX(new Date(ProjectDates.nextPeriod(start, level))) - x - 1;
            // Example: step 20, spacing 40 and percent 130 give height 130*40/20 = 260 and
            // allocated 100*40/20 = 200, so a blue bar rises 200 pixels from zeroY and a pink one
            // covers the 60 above it.
            int height = percent * spacing / step;
            int allocated = Math.min(percent, 100) * spacing / step;
            bar(g, x, zeroY - allocated, width, allocated, LIGHT_BLUE, Color.blue);
            if (percent > 100) {
                bar(g, x, zeroY - height, width, height - allocated, PINK, Color.red);
            }
        }
    }

    private void bar(Graphics g, int x, int y, int width, int height, Color fill, Color border) {
        g.setColor(fill);
        g.fillRect(x, y, width, height);
        g.setColor(border);
        g.drawRect(x, y, width - 1, height);
    }

    public Dimension getPreferredScrollableViewportSize() {
        return getPreferredSize();
    }

    /**
     * Fits the viewport's height and scrolls only sideways, 10 pixels per unit or one visible
     * width per block.
     */
    public int getScrollableUnitIncrement(Rectangle visible, int orientation, int direction) {
        return 10;
    }

    public int getScrollableBlockIncrement(Rectangle visible, int orientation, int direction) {
        return visible.width;
    }

    public boolean getScrollableTracksViewportWidth() {
        return false;
    }

    public boolean getScrollableTracksViewportHeight() {
        return true;
    }
}
