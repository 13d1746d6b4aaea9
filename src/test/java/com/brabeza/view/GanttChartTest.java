package com.brabeza.view;

import static org.junit.Assert.assertEquals;

import com.brabeza.steelj.SteelJFile;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.util.Date;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The Gantt chart of the file of TestProjects: where it draws each task and the dates above it.
 * Tasks by index: 0 Build (summary), 1 Design, 2 Code, 3 Release (milestone), 4 Test.
 */
public class GanttChartTest {
  private static GanttView view;

  @BeforeClass
  public static void open() throws Exception {
    SteelJFile file = SteelJFile.open(TestProjects.write().getPath());
    view = new GanttView();
    view.loadFile(file);
  }

  private static Date date(String text) {
    return TestProjects.date(text);
  }

  private static BufferedImage paint(GanttView view) {
    GanttChartPanel chart = view.getChart();
    // Sized to what it prefers, so it paints the whole timeline rather than an area of size zero.
    chart.setSize(chart.getPreferredSize());
    BufferedImage image = new BufferedImage(chart.getWidth(), chart.getHeight(), BufferedImage.TYPE_INT_RGB);
    chart.paint(image.createGraphics());
    return image;
  }

  private static BarRegion region(int task) {
    return (BarRegion) view.getChart().barRegions.get(view.getTaskSource().getTask(task).getUniqueId());
  }

  @Test
  public void chartRegionsFollowTheTasksDatesAndRows() {
    BufferedImage image = paint(view);
    TimeScale scale = view.getChartLayout().getTimeScale();
    int height = view.getTable().getRowHeight();

    BarRegion design = region(1);
    assertEquals(scale.getX(date("2024-03-04 08:00")), design.getLeft(), 0.01);
    assertEquals(scale.getX(date("2024-03-05 17:00")) + 10, design.getRight(), 0.01);
    // Row 1: one row height down, plus 6.5 within the row; with rows 16 high, 22.5.
    assertEquals(height + 4 + 2.5f, design.getCenterY(), 0.01);

    BarRegion build = region(0);
    // The summary bar starts 5 pixels left of its start date.
    assertEquals(scale.getX(date("2024-03-04 08:00")) - 5, build.getLeft(), 0.01);

    // the milestone's diamond, filled in black, centred 3 pixels right of its date
    BarRegion release = region(3);
    float x = scale.getX(date("2024-03-08 17:00")) + 3;
    assertEquals(x - 5, release.getLeft(), 0.01);
    // Row 3, with the diamond's centre 9 below the row's top.
    assertEquals(3 * height + 4 + 5, release.getCenterY(), 0.01);
    assertEquals(Color.BLACK.getRGB(), image.getRGB((int) x, (int) release.getCenterY()));
  }

  @Test
  public void chartDrawsOnlyTheShownRows() {
    // the view of milestones only, as the header menu picks it
    TaskDialogHandler handler = SelectionDialog.getController();
    handler.source = view.getTaskSource();
    // Item 0 of the header menu picks the milestones-only view through the handler's source.
    new ViewActionItem(view.getTable(), "", handler, 0).actionPerformed(null);
    try {
      paint(view);
      assertEquals(1, view.getTable().getRowCount());
      // The milestone is now on row 0, so only the offset within the row is left.
      assertEquals(4 + 5, region(3).getCenterY(), 0.01);
    } finally {
      // Shows every row again even when an assertion fails, since the view is shared by the tests.
      handler.showAllRows();
    }
  }

  @Test
  public void headerShowsTheDateOfTheChartsFirstGridLineAtEachZoomLevel() throws Exception {
    TestProjects.openInMainFrame(TestProjects.write().getPath());
    GanttView gantt = MainFrame.ganttView;
    SwingUtilities.invokeAndWait(() -> MainFrame.instance.pack()); // lays the views out: the grid's lines are as high as the rows
    JScrollPane scroll = (JScrollPane) SwingUtilities.getAncestorOfClass(JScrollPane.class, gantt.getChart());
    // the first line: the axis' first Sunday at the days' grid, the first month's or quarter's first day after it
    String[] first = {"2024-02-25 00:00", "2024-03-01 00:00", "2024-03-01 00:00", "2024-04-01 00:00"};
    try {
      for (int level = 0; level < first.length; level++) {
        gantt.setZoomLevel(level);
        BufferedImage image = paint(gantt);
        int x = 0;
        while (image.getRGB(x, 1) != gantt.getChart().gridColor.getRGB()) x++;
        assertEquals(x, (int) gantt.getChartLayout().getTimeScale().getX(date(first[level])));
        JLabel label = (JLabel) ((JComponent) scroll.getColumnHeader().getView()).getComponent(0);
        assertEquals(Messages.formatDate(date(first[level])), label.getText());
        // The label sits 3 pixels right of its grid line.
        assertEquals(x + 3, label.getX());
      }
    } finally {
      // Back to days for the other tests, even on failure.
      gantt.setZoomLevel(0);
    }
  }

  @Test
  public void filteredChartDrawsEachBarAsTheWholeChartDoes() throws Exception {
    GanttView halfDays = new GanttView();
    halfDays.loadFile(SteelJFile.open(TestProjects.writeHalfDays().getPath()));
    // Task 2 of the file of writeHalfDays is Review.
    Integer review = halfDays.getTaskSource().getTask(2).getUniqueId();
    paint(halfDays);
    float left = ((BarRegion) halfDays.getChart().barRegions.get(review)).getLeft();
    halfDays.getTaskSource().filter(11, "false"); // no milestone: Review's row is 1, its index 2
    paint(halfDays);
    // Hiding other rows must not move a bar along the time axis.
    assertEquals(left, ((BarRegion) halfDays.getChart().barRegions.get(review)).getLeft(), 0.01);
  }
}
