/*
 * Drives File > Export and File > Print on the main window with the shared test project open,
 * answering each dialog from a Swing timer and checking the files written. The export tests pick a
 * format by its option index and a file in a temporary directory, then compare the written lines
 * with the task table. The print test opens a larger file, prints the task sheet to a PostScript
 * stream and reads the pages back. openProject runs once before all tests and again after the
 * print test, so the export tests find the shared project open.
 */
package com.brabeza.view;

import static org.junit.Assert.*;

import java.awt.Window;
import java.awt.print.PrinterJob;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.HexFormat;
import java.util.List;
import java.util.function.Consumer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.print.DocFlavor;
import javax.print.StreamPrintServiceFactory;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import net.sf.mpxj.Duration;
import net.sf.mpxj.ProjectFile;
import net.sf.mpxj.Task;
import net.sf.mpxj.TimeUnit;
import net.sf.mpxj.mspdi.MSPDIWriter;

import org.junit.BeforeClass;
import org.junit.Test;

public class ExportPrintTest {

  /**
   * JUnit makes a new instance for each test, so each test gets its own empty directory;
   * cancelledExportWritesNothing relies on that to expect no file at all.
   */
  private final File dir = Files.createTempDirectory("export").toFile();

  /**
   * Declared to pass on the IOException that the directory field's initializer can throw.
   */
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
    // The timer fires on the event thread every 100 ms; the export's modal dialogs keep events
    // flowing, so its ticks reach them while invokeAndWait below is still blocked.
    Timer timer = new Timer(100, null);
    timer.addActionListener(e -> {
      for (Window w : Window.getWindows()) {
        // Only the first child of a showing dialog's content pane is looked at; an option pane
        // with options is the format question, answered with the option at index format.
        Object shown = w.isShowing() && w instanceof JDialog ? ((JDialog) w).getContentPane().getComponent(0) : null;
        if (shown instanceof JOptionPane && null != ((JOptionPane) shown).getOptions())
          ((JOptionPane) shown).setValue(((JOptionPane) shown).getOptions()[format]);
        if (shown instanceof JFileChooser) {
          // Stopped before answering, so a chooser that is still open is not answered again on the
          // next tick.
          timer.stop();
          answer.accept((JFileChooser) shown);
        }
      }
    });
    timer.start();
    // Returns once the action's dialogs have been answered, so the test reads the written file
    // right after.
    SwingUtilities.invokeAndWait(() -> new ExportAction(MainFrame.instance, "", null).actionPerformed(null));
  }

  @Test
  public void exportWritesTheTaskSheetRowsAndAddsTheExtension() throws Exception {
    JTable table = MainFrame.taskSheet.getTaskTable();
    export(1, fc -> {
      fc.setSelectedFile(new File(dir, "tasks"));
      fc.approveSelection();
    });
    // Format 1 writes CSV, and a name given without an extension gets .csv.
    List<String> lines = Files.readAllLines(new File(dir, "tasks.csv").toPath());
    // One header line plus one line per table row.
    assertEquals(table.getRowCount() + 1, lines.size());
    assertEquals(table.getColumnModel().getColumn(1).getHeaderValue(), lines.get(0).split(",")[1]);
    // The eighth line, table row 6, must start with its number and name, and a field holding a
    // comma must be quoted.
    assertTrue(lines.get(7), lines.get(7).startsWith("5,Test,") && lines.get(7).contains(",\"Ann, Bob\","));

    export(0, fc -> {
      // Format 0 keeps a name that already has an extension, here in upper case.
      fc.setSelectedFile(new File(dir, "tasks.TXT"));
      fc.approveSelection();
    });
    String design = Files.readAllLines(new File(dir, "tasks.TXT").toPath()).get(2);
    assertTrue(design, design.startsWith("2\tDesign\t"));
    // The limit -1 keeps trailing empty fields, so the count equals the table's columns even when
    // the last cells are blank.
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

  // File > Print on a file with more tasks than the window shows: the task sheet, printed as PrintAction prints the
  // view shown once the print dialog has answered (here with a job writing PostScript), fills more than one page
  // and its last page holds the last task
  @Test
  public void printingTheShownViewPrintsEveryRowOnAsManyPagesAsItNeeds() throws Exception {
    ProjectFile project = new ProjectFile();
    project.getProjectProperties().setDefaultCalendarName(project.addDefaultBaseCalendar().getName());
    // A hundred one-day tasks, more rows than the window shows, so the sheet must span pages.
    for (int i = 1; i <= 100; i++) {
      Task task = project.addTask();
      task.setName("Task " + i);
      task.setStart(TestProjects.date("2024-03-04 08:00"));
      task.setFinish(TestProjects.date("2024-03-04 17:00"));
      task.setDuration(Duration.getInstance(1, TimeUnit.DAYS));
    }
    File tasks = new File(dir, "tasks.xml");
    new MSPDIWriter().write(project, tasks);
    File ps = new File(dir, "view.ps");
    try (FileOutputStream out = new FileOutputStream(ps)) {
      TestProjects.openInMainFrame(tasks.getPath());
      PrinterJob job = PrinterJob.getPrinterJob();
      // A stream print service writes the job's output as PostScript into the file, so no printer
      // or print dialog is involved and the two-argument print is called directly.
      job.setPrintService(StreamPrintServiceFactory.lookupStreamPrintServiceFactories(
          DocFlavor.SERVICE_FORMATTED.PRINTABLE, "application/postscript")[0].getPrintService(out));
      SwingUtilities.invokeAndWait(() -> {
        MainFrame.showView(MainFrame.taskSheet);
        // Showing the frame lays out the sheet, giving its components the sizes the printer reads.
        MainFrame.instance.setVisible(true);
        ViewPrinter.print(MainFrame.activeView, job);
        MainFrame.instance.dispose();
      });
    } finally {
      // Reopens the shared project so the tests that run after this one see it again.
      openProject();
    }
    // Each page starts with a %%Page: comment and the piece before the first holds the document
    // header, so pages.length - 1 is the page count.
    String[] pages = new String(Files.readAllBytes(ps.toPath()), "ISO-8859-1").split("%%Page: ");
    assertTrue("pages: " + (pages.length - 1), pages.length > 2);
    // the text of the last page: its PostScript strings (<hex> ... S), shown one after another
    StringBuilder text = new StringBuilder();
    // Only the last page is searched, so the last task must have landed on it.
    Matcher shown = Pattern.compile("<([0-9a-fA-F]*)>[^<>]* S\\n").matcher(pages[pages.length - 1]);
    while (shown.find())
      text.append(new String(HexFormat.of().parseHex(shown.group(1)), "ISO-8859-1"));
    assertTrue(text.toString(), text.toString().replace(" ", "").contains("Task100"));
  }
}
