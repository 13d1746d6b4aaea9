package com.brabeza.view;

import static org.junit.Assert.*;

import java.awt.Window;
import java.awt.print.PrinterJob;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.List;
import java.util.function.Consumer;

import javax.print.DocFlavor;
import javax.print.StreamPrintServiceFactory;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import org.junit.BeforeClass;
import org.junit.Test;

public class ExportPrintTest {

  private final File dir = Files.createTempDirectory("export").toFile();

  public ExportPrintTest() throws Exception {
  }

  // the main window with the test project open, on its task sheet
  @BeforeClass
  public static void openProject() throws Exception {
    TestProjects.openInMainFrame(TestProjects.write().getPath());
    SwingUtilities.invokeAndWait(() -> MainFrame.showView(MainFrame.taskSheet));
  }

  // File > Export, with a timer choosing the format and answering the file chooser
  private static void export(int format, Consumer<JFileChooser> answer) throws Exception {
    Timer timer = new Timer(100, null);
    timer.addActionListener(e -> {
      for (Window w : Window.getWindows()) {
        Object shown = w.isShowing() && w instanceof JDialog ? ((JDialog) w).getContentPane().getComponent(0) : null;
        if (shown instanceof JOptionPane && null != ((JOptionPane) shown).getOptions())
          ((JOptionPane) shown).setValue(((JOptionPane) shown).getOptions()[format]);
        if (shown instanceof JFileChooser) {
          timer.stop();
          answer.accept((JFileChooser) shown);
        }
      }
    });
    timer.start();
    SwingUtilities.invokeAndWait(() -> new ExportAction(MainFrame.instance, "", null).actionPerformed(null));
  }

  @Test
  public void exportWritesTheTaskSheetRowsAndAddsTheExtension() throws Exception {
    JTable table = MainFrame.taskSheet.getTaskTable();
    export(1, fc -> {
      fc.setSelectedFile(new File(dir, "tasks"));
      fc.approveSelection();
    });
    List<String> lines = Files.readAllLines(new File(dir, "tasks.csv").toPath());
    assertEquals(table.getRowCount() + 1, lines.size());
    assertEquals(table.getColumnModel().getColumn(1).getHeaderValue(), lines.get(0).split(",")[1]);
    assertTrue(lines.get(7), lines.get(7).startsWith("5,Test,") && lines.get(7).contains(",\"Ann, Bob\","));

    export(0, fc -> {
      fc.setSelectedFile(new File(dir, "tasks.TXT"));
      fc.approveSelection();
    });
    String design = Files.readAllLines(new File(dir, "tasks.TXT").toPath()).get(2);
    assertTrue(design, design.startsWith("2\tDesign\t"));
    assertEquals(table.getColumnCount(), design.split("\t", -1).length);
  }

  @Test
  public void cancelledExportWritesNothing() throws Exception {
    export(1, fc -> {
      fc.setCurrentDirectory(dir);
      fc.setSelectedFile(new File(dir, "tasks"));
      fc.cancelSelection();
    });
    assertEquals(0, dir.list().length);
  }

  @Test
  public void printingToAPostScriptStreamWritesEveryPage() throws Exception {
    JPanel tall = new JPanel();
    tall.setSize(1200, 4800);
    Tab view = new Tab() {
      public int getPriority() { return 3; }
      public javax.swing.JComponent getComponent() { return tall; }
    };
    File ps = new File(dir, "view.ps");
    try (FileOutputStream out = new FileOutputStream(ps)) {
      PrinterJob job = PrinterJob.getPrinterJob();
      job.setPrintService(StreamPrintServiceFactory.lookupStreamPrintServiceFactories(
          DocFlavor.SERVICE_FORMATTED.PRINTABLE, "application/postscript")[0].getPrintService(out));
      ViewPrinter.print(view, job);
    }
    String text = new String(Files.readAllBytes(ps.toPath()), "ISO-8859-1");
    assertTrue(text.startsWith("%!PS"));
    // scaled to a Letter or A4 page's width (451 to 468 points), 4800 high spans three pages
    assertTrue(text.contains("%%Page: 3 3"));
    assertFalse(text.contains("%%Page: 4 4"));
  }
}
