package com.brabeza.view;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;

import javax.swing.JComponent;

/**
 * File > Print: prints a view as it is shown, scaled down to the page width and cut into as many pages as its
 * height needs, through a PrinterJob (its print service: a printer, or a stream that writes PostScript).
 */
public class ViewPrinter implements Printable {

    private final JComponent view;

    public ViewPrinter(JComponent view) {
        this.view = view;
    }

    /** Asks for the printer and prints the view; a cancelled print dialog prints nothing. */
    public static void print(Tab view) {
        PrinterJob job = PrinterJob.getPrinterJob();
        if (job.printDialog()) {
            print(view, job);
        }
    }

    public static void print(Tab view, PrinterJob job) {
        job.setPrintable(new ViewPrinter(view.getComponent()));
        try {
            job.print();
        } catch (PrinterException e) {
            Logger.error(e.toString());
        }
    }

    public int print(Graphics g, PageFormat format, int page) {
        double scale = Math.min(1.0, format.getImageableWidth() / view.getWidth());
        double pageHeight = format.getImageableHeight() / scale;
        if (page * pageHeight >= view.getHeight()) {
            return NO_SUCH_PAGE;
        }
        Graphics2D g2 = (Graphics2D) g;
        g2.translate(format.getImageableX(), format.getImageableY());
        g2.scale(scale, scale);
        g2.translate(0, -page * pageHeight);
        g2.clip(new Rectangle2D.Double(0, page * pageHeight, view.getWidth(), pageHeight));
        view.printAll(g2);
        return PAGE_EXISTS;
    }
}
