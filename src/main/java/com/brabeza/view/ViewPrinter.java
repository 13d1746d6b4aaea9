package com.brabeza.view;

import java.awt.Component;
import java.awt.Container;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JViewport;

/**
 * File > Print: prints a view whole, scaled down to the page width and cut into as many pages as its height needs,
 * through a PrinterJob (its print service: a printer, or a stream that writes PostScript). A view that is a table
 * prints as Swing prints a table; any other prints each pane of its split (or itself) side by side: a scroll pane's
 * header above its content, as wide as the content prefers and as high as it is, without the scroll bars; another
 * pane as it is, down to its own scroll bar.
 */
public class ViewPrinter implements Printable {

    /** the parts of the view and where each stands in the printed whole */
    private final Map<Component, Rectangle> parts = new LinkedHashMap<>();
    private int width = 0;
    private int height = 0;

    public ViewPrinter(JComponent view) {
        // A split view prints both panes, left then right; any other view prints as one pane.
        Component[] panes = view instanceof JSplitPane
                ? new Component[] { ((JSplitPane) view).getLeftComponent(), ((JSplitPane) view).getRightComponent() }
                : new Component[] { view };
        for (Component pane : panes) {
            Component content = pane;
            int paneWidth = pane.getWidth();
            int top = 0;
            int bottom = pane.getHeight();
            if (pane instanceof JScrollPane) {
                JViewport header = ((JScrollPane) pane).getColumnHeader();
                content = ((JScrollPane) pane).getViewport().getView();
                // As wide as the content prefers, not the pane's visible width, so columns
                // scrolled out of sight print too.
                paneWidth = content.getPreferredSize().width;
                if (null != header) {
                    // The header takes the top; the content starts right below it, at the header's
                    // height.
                    top = header.getView().getHeight();
                    add(header.getView(), 0, paneWidth, top);
                }
                // The content's whole height, not the viewport's, so rows scrolled out of sight
                // print as well.
                bottom = top + content.getHeight();
            } else { // down to a line above its scroll bar, whose top line a print scaled down would still take in
                for (Component c : ((Container) pane).getComponents())
                    if (c instanceof JScrollBar)
                        bottom = Math.min(bottom, c.getY() - 1);
            }
            add(content, top, paneWidth, bottom - top);
            width += paneWidth;
        }
    }

    /** Places a part right of the panes before, at y and as wide and high as given. */
    private void add(Component part, int y, int partWidth, int partHeight) {
        // x is the width of the panes placed so far, so parts line up left to right; the whole is
        // as high as the tallest part.
        parts.put(part, new Rectangle(width, y, partWidth, partHeight));
        height = Math.max(height, y + partHeight);
    }

    /** The view's printable: a table's own, else a ViewPrinter. */
    static Printable printable(JComponent view) {
        Component content = view instanceof JScrollPane ? ((JScrollPane) view).getViewport().getView() : null;
        // FIT_WIDTH scales a wide table down to the page, never up; the nulls print no header or
        // footer.
        return content instanceof JTable ? ((JTable) content).getPrintable(JTable.PrintMode.FIT_WIDTH, null, null)
                : new ViewPrinter(view);
    }

    /** Asks for the printer and prints the view; a cancelled print dialog prints nothing. */
    public static void print(Tab view) {
        PrinterJob job = PrinterJob.getPrinterJob();
        if (job.printDialog()) {
            print(view, job);
        }
    }

    public static void print(Tab view, PrinterJob job) {
        job.setPrintable(printable(view.getComponent()));
        try {
            job.print();
        } catch (PrinterException e) {
            // A failed print is only logged; the caller is not told.
            Logger.error(e.toString());
        }
    }

    public int print(Graphics g, PageFormat format, int page) {
        // Never scaled up. E.g. a view 1200 wide on a page 600 wide prints at 0.5, so a page 720
        // high holds 1440 of the view's height.
        double scale = Math.min(1.0, format.getImageableWidth() / width);
        double pageHeight = format.getImageableHeight() / scale;
        // A view of zero height prints no page at all.
        if (page * pageHeight >= height) {
            return NO_SUCH_PAGE;
        }
        Graphics2D g2 = (Graphics2D) g;
        g2.translate(format.getImageableX(), format.getImageableY());
        g2.scale(scale, scale);
        // Shifts the view up by the pages before, so this page's slice lands on the printable
        // area; the clip keeps the next page's slice off it.
        g2.translate(0, -page * pageHeight);
        g2.clip(new Rectangle2D.Double(0, page * pageHeight, width, pageHeight));
        for (Map.Entry<Component, Rectangle> part : parts.entrySet()) {
            Rectangle r = part.getValue();
            // Each part draws into its own graphics, placed at and cut to its rectangle.
            Graphics pg = g2.create(r.x, r.y, r.width, r.height);
            part.getKey().printAll(pg);
            pg.dispose();
        }
        return PAGE_EXISTS;
    }
}
