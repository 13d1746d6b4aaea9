/*
 * Checks the resource graph pane: the tick step chosen for a value, one resource's daily load on
 * the test project, how coarser zoom levels fold days into periods, and that bars above 100 % are
 * painted pink. loadGraph opens the project, computes its date range, builds and loads the pane
 * and scrolls to Ann, which selects her. annValues reads the selected resource's entry map, whose
 * keys are milliseconds, and formats them as ISO dates in a sorted map so its text is stable. The
 * zoom test compares a zoomed pane with a fresh load to show that stepping back restores the daily
 * values.
 */
package com.brabeza.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.brabeza.steelj.SteelJFile;

import java.awt.image.BufferedImage;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import javax.swing.JFrame;

import org.junit.Test;

public class ResourceGraphTest {

  @Test
  public void tickStepChangesAtItsBoundaries() {
    ResultSplitPane pane = new ResultSplitPane();
    // Each pair is a value and its expected step, taken on both sides of the limits 100, 200, 500,
    // 1000 and 5000; for example 200 still gives 20 while 201 gives 50.
    int[][] cases = {{100, 20}, {101, 20}, {200, 20}, {201, 50}, {500, 50}, {501, 100}, {999, 100},
        {1000, 100}, {1001, 200}, {5000, 500}, {5001, 1000}};
    for (int[] c : cases) {
      assertEquals("value " + c[0], c[1], pane.computeTickStep(c[0]));
    }
  }

  private static ResultSplitPane loadGraph() throws Exception {
    SteelJFile file = SteelJFile.open(TestProjects.write().getPath());
    new ProjectDateRange().computeDateRange(file);
    ResultSplitPane pane = new ResultSplitPane();
    pane.buildLayout();
    pane.load(file);
    // Moving the scroll bar to Ann's index among the keys is what selects her; the next test
    // checks that the selected index then points at Ann.
    pane.getScrollBar().setValue(pane.getKeys().indexOf("Ann"));
    return pane;
  }

  /** Ann's percent of a working day per day (or period), by date. */
  private static Map<String, Integer> annValues(ResultSplitPane pane) {
    Map<String, Integer> values = new TreeMap<>();
    HashMap entries = (HashMap) pane.getEntryMaps().get(pane.getSelectedIndex());
    for (Object key : entries.keySet()) {
      // %tF formats the Long as milliseconds since the epoch, giving year-month-day.
      values.put(String.format("%tF", (Long) key), (Integer) entries.get(key));
    }
    return values;
  }

  @Test
  public void annIsOverAllocatedWhileCodeAndTestRun() throws Exception {
    ResultSplitPane pane = loadGraph();
    assertEquals("[, Ann, Bob]", pane.getKeys().toString()); // the unnamed resource 0 first
    assertEquals("Ann", pane.getKeys().get(pane.getSelectedIndex()));
    // Ann is at 100 a day except on the two days when two of her tasks overlap, which give 200;
    // that 200 is also her maximum.
    assertEquals("{2024-03-04=100, 2024-03-05=100, 2024-03-06=200, 2024-03-07=200, 2024-03-08=100}",
        annValues(pane).toString());
    assertEquals(200, pane.getMaxValues().get(pane.getSelectedIndex()));
  }

  @Test
  public void coarserZoomKeepsEachPeriodsBusiestDay() throws Exception {
    ResultSplitPane pane = loadGraph();
    // Level 2 folds the days into one period keyed by its first day and keeps the busiest day's
    // 200; stepZoom(false) goes one level coarser, to 3, and the key moves to an earlier day.
    pane.setZoomLevel(2);
    assertEquals("{2024-03-04=200}", annValues(pane).toString());
    pane.stepZoom(false);
    assertEquals(3, pane.getZoomLevel());
    assertEquals("{2024-03-01=200}", annValues(pane).toString());
    pane.stepZoom(true);
    pane.stepZoom(true);
    pane.stepZoom(true);
    // Three steps the finer way bring level 3 back to level 0, whose values must equal those of a
    // fresh load.
    assertEquals(annValues(loadGraph()), annValues(pane));

    // the bars above 100 % are drawn in pink
    pane.scrollPane.getColumnHeader().removeComponentListener(pane); // it asks the main window
    JFrame frame = new JFrame();
    frame.add(pane.getComponent());
    frame.setSize(800, 500);
    // addNotify creates the native peers so validate can give the header bar a real size, which
    // the image then takes.
    frame.addNotify();
    frame.validate();
    HeaderBar bars = pane.getHeaderPanel();
    BufferedImage image = new BufferedImage(bars.getWidth(), bars.getHeight(), BufferedImage.TYPE_INT_RGB);
    bars.paint(image.getGraphics());
    frame.dispose();
    boolean pink = false;
    for (int x = 0; x < image.getWidth(); x++) {
      for (int y = 0; y < image.getHeight(); y++) {
        // Any one pixel of the pink anywhere in the bar panel is enough to pass.
        pink |= image.getRGB(x, y) == 0xFFFFC8C8;
      }
    }
    assertTrue(pink);
  }
}
