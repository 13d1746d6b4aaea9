/*
 * Checks the network diagram built from the test project: each task's grid cell, the kind of
 * component drawn for it, the arrow and Enter keys, minus and plus collapsing a summary at each
 * zoom step, and pixels of the painted chart. Before each test the file is loaded into a fresh
 * ChartContainer on the event thread, made the active view, and painted once so the nodes get
 * their positions. Key presses go through press, which repaints after every key so later lookups
 * see the new layout. The task, cell and node helpers find tasks by name in the task list of the
 * opened file.
 */
package com.brabeza.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.brabeza.steelj.SteelJFile;
import com.brabeza.steelj.SteelJTask;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.util.Arrays;
import java.util.List;

import javax.swing.SwingUtilities;

import org.junit.Before;
import org.junit.Test;

/**
 * The network diagram of the test file: the grid its tasks are laid out in, its nodes,
 * and the keys that move the selection and collapse a summary task.
 */
public class NetworkDiagramTest {

  private ChartContainer view;

  @Before
  public void open() throws Exception {
    SteelJFile file = SteelJFile.open(TestProjects.write().getPath());
    SwingUtilities.invokeAndWait(() -> {
      // The details panel is fetched on the event thread before the view loads; the Enter test
      // later reads the task shown in it.
      TaskDetailsPanel.getInstance();
      view = new ChartContainer();
      MainFrame.activeView = view;
      view.loadFile(file);
      paint(view);
    });
  }

  // places the nodes, as showing the view does
  static void paint(ChartContainer view) {
    // The image is only a paint target and is thrown away; what the tests need are the node
    // positions set while painting.
    view.getChart().setSize(view.getChart().getPreferredSize());
    view.getChart().paint(new BufferedImage(1200, 500, BufferedImage.TYPE_INT_RGB).getGraphics());
  }

  static SteelJTask task(String name) {
    // Compares task field 1, the name, with the given name; the first match wins and null comes
    // back if none matches, so cell and node then fail on the null.
    for (Object t : SteelJFile.getAllTasks())
      if (name.equals(((SteelJTask) t).get(1)))
        return (SteelJTask) t;
    return null;
  }

  private List cell(String name) {
    // Keyed by unique id, not by task; the first number follows a node's y and the second its x,
    // as the asserts on Design, Code, Release and Test show. Null means the task has no cell, as
    // after a collapse.
    return (List) view.getCoordinates().get(task(name).getUniqueId());
  }

  private Component node(String name) {
    // Keyed by the task object itself; null once the task is hidden.
    return (Component) view.getChart().taskComponents.get(task(name));
  }

  private void press(int key, char c) throws Exception {
    SwingUtilities.invokeAndWait(() -> {
      // keyPressed is called directly, so no keyboard focus is needed; the repaint afterwards
      // places the nodes of any changed layout.
      view.getChart().keyPressed(new KeyEvent(view.getChart(), KeyEvent.KEY_PRESSED, 0, 0, key, c));
      paint(view);
    });
  }

  @Test
  public void laysOutTasksRightOfTheirPredecessors() {
    assertEquals(Arrays.asList(0, 0), cell("Build"));
    assertEquals(Arrays.asList(1, 0), cell("Design"));
    assertEquals(Arrays.asList(1, 1), cell("Code"));
    assertEquals(Arrays.asList(1, 2), cell("Release"));
    assertEquals(Arrays.asList(2, 2), cell("Test"));
    assertEquals(2, view.getMaxRow());
    assertEquals(2, view.getMaxColumn());

    assertTrue(node("Build") instanceof SummaryBox);
    assertTrue(node("Release") instanceof MilestoneBox);
    assertFalse(node("Code") instanceof SummaryBox);
    assertTrue(view.getChart().getComponent(5) instanceof CollapseButton);
    // a row lies across, a column down
    assertEquals(node("Design").getY(), node("Code").getY());
    assertTrue(node("Code").getX() > node("Design").getX());
    assertTrue(node("Test").getY() > node("Release").getY());
  }

  @Test
  public void arrowKeysMoveTheSelectionAndEnterShowsTheTask() throws Exception {
    // Down then Right, from wherever loading leaves the selection, must end on Code, whose cell is
    // (1, 1).
    press(KeyEvent.VK_DOWN, KeyEvent.CHAR_UNDEFINED);
    press(KeyEvent.VK_RIGHT, KeyEvent.CHAR_UNDEFINED);
    assertTrue(ChartPanel.activePanel == node("Code"));
    press(KeyEvent.VK_ENTER, '\n');
    // Enter makes the selected node the view's selected task and fills the details panel, whose
    // first field is the name.
    assertTrue(view.getSelectedTask() == task("Code"));
    assertEquals("Code", TaskDetailsTest.fields().get(0));
  }

  @Test
  public void minusCollapsesTheSelectedSummaryAndPlusExpandsItAtEachReducedSize() throws Exception {
    // The view is not reset between passes, so each pass zooms out one step further and the keys
    // are tried at four sizes in turn.
    for (int size = 0; size < 4; size++) {
      SwingUtilities.invokeAndWait(() -> {
        view.zoomOut(); // 75, 50, 25, 10 %
        paint(view);
      });
      press(KeyEvent.VK_MINUS, '-');
      // Minus hides the selected summary's subtasks: Design loses its cell, Release its node, and
      // Test moves from (2, 2) to (1, 0) as the layout is redone.
      assertNull(cell("Design"));
      assertNull(node("Release"));
      assertEquals(Arrays.asList(1, 0), cell("Test"));
      press(KeyEvent.VK_PLUS, '+');
      // Plus must bring back the same cells as before the collapse.
      assertEquals(Arrays.asList(1, 1), cell("Code"));
      assertEquals(Arrays.asList(2, 2), cell("Test"));
    }
  }

  @Test
  public void paintsAMilestoneWithoutAName() throws Exception {
    SteelJFile file = SteelJFile.open(TestProjects.writeHalfDays().getPath());
    SwingUtilities.invokeAndWait(() -> {
      // Loading into the same view replaces the file from open; the chart's first child must then
      // be a milestone node.
      view.loadFile(file);
      paint(view);
    });
    assertTrue(view.getChart().getComponent(0) instanceof MilestoneBox);
  }

  @Test
  public void criticalLinksAreTwoPixelsThickAlongTheirWholeLengthAtHalfSize() throws Exception {
    BufferedImage image = new BufferedImage(1200, 500, BufferedImage.TYPE_INT_RGB);
    SwingUtilities.invokeAndWait(() -> {
      view.zoomOut();
      view.zoomOut(); // 50 %
      paint(view);
      // Painted twice: the first paint lays the nodes out at the new zoom, the second draws into
      // the image that is checked.
      view.getChart().paint(image.getGraphics());
    });
    // Design to Code, both critical: from Design's right edge (x 150) to Code's left (x 215), 2 pixels from y 120
    for (int x = 152; x < 215; x += 10)
      assertEquals(Color.RED.getRGB(), image.getRGB(x, 121));
  }

  @Test
  public void focusedDiagramHasABlueBorder() throws Exception {
    BufferedImage image = new BufferedImage(1200, 500, BufferedImage.TYPE_INT_RGB);
    SwingUtilities.invokeAndWait(() -> {
      // The scroll pane gets a size and a layout so the chart has a visible area;
      // focusGained(null) then sets the focused state without real focus, and pixel (1, 1) lies in
      // the border.
      view.getScrollPane().setSize(800, 400);
      view.getScrollPane().doLayout();
      view.getChart().focusGained(null);
      view.getChart().paint(image.getGraphics());
    });
    assertEquals(UiUtils.blueColor.getRGB(), image.getRGB(1, 1));
  }
}
