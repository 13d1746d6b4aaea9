package com.brabeza.view;

import static org.junit.Assert.assertEquals;

import com.brabeza.steelj.SteelJFile;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.util.Date;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The Gantt chart of the file of TestProjects: its time scale and where it draws each task.
 * Tasks by index: 0 Build (summary), 1 Design, 2 Code, 3 Release (milestone), 4 Test.
 */
public class GanttChartTest {
  private static ProjectContext view;

  @BeforeClass
  public static void open() throws Exception {
    SteelJFile file = SteelJFile.open(TestProjects.write().getPath());
    view = new ProjectContext();
    view.loadFile(file);
  }

  private static Date date(String text) {
    return TestProjects.date(text);
  }

  private static BufferedImage paint() {
    GanttPanel2 chart = view.getChart();
    chart.setSize(chart.getPreferredSize());
    BufferedImage image = new BufferedImage(chart.getWidth(), chart.getHeight(), BufferedImage.TYPE_INT_RGB);
    chart.paint(image.createGraphics());
    return image;
  }

  private static BarRegion region(int task) {
    return (BarRegion) view.getChart().barRegions.get(view.getAssignmentSource().getTask(task).getUniqueId());
  }

  @Test
  public void chartRegionsFollowTheTasksDatesAndRows() {
    BufferedImage image = paint();
    TimeScale scale = view.getChartLayout().getTimeScale();
    int height = view.getTable().getRowHeight();

    BarRegion design = region(1);
    assertEquals(scale.getX(date("2024-03-04 08:00")), design.getLeft(), 0.01);
    assertEquals(scale.getX(date("2024-03-05 17:00")) + 10, design.getRight(), 0.01);
    assertEquals(height + 4 + 2.5f, design.getCenterY(), 0.01);

    BarRegion build = region(0);
    assertEquals(scale.getX(date("2024-03-04 08:00")) - 5, build.getLeft(), 0.01);

    // the milestone's diamond, filled in black, centred 3 pixels right of its date
    BarRegion release = region(3);
    float x = scale.getX(date("2024-03-08 17:00")) + 3;
    assertEquals(x - 5, release.getLeft(), 0.01);
    assertEquals(3 * height + 4 + 5, release.getCenterY(), 0.01);
    assertEquals(Color.BLACK.getRGB(), image.getRGB((int) x, (int) release.getCenterY()));
  }

  @Test
  public void chartDrawsOnlyTheShownRows() {
    // the view of milestones only, as the header menu picks it
    TaskDialogHandler handler = SelectionDialog.getController();
    handler.source = view.getAssignmentSource();
    new ViewActionItem(view.getTable(), "", handler, 0).actionPerformed(null);
    try {
      paint();
      assertEquals(1, view.getTable().getRowCount());
      assertEquals(4 + 5, region(3).getCenterY(), 0.01);
    } finally {
      handler.handle();
    }
  }
}
