/*
 * Checks the task details panel from getInstance as tasks are shown from the Gantt view's rows,
 * from the main window, and through a link row in the network diagram. Each test opens the test
 * file and, on the event thread, makes the panel the active view and loads a new Gantt view stored
 * as MainFrame.ganttView. fields and partsOf walk the panel's component tree and pick values,
 * tables, text areas and buttons by their order in it; NetworkDiagramTest also reads the shown
 * task through fields.
 */
package com.brabeza.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.brabeza.steelj.SteelJFile;
import com.brabeza.steelj.SteelJTask;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.junit.Before;
import org.junit.Test;

/**
 * The task details of the test file's tasks: the fields and tables shown, stepping through the
 * Gantt view's rows, and the jump through a link row in the network diagram.
 */
public class TaskDetailsTest {

  private GanttView gantt;
  private SteelJFile file;

  @Before
  public void open() throws Exception {
    file = SteelJFile.open(TestProjects.write().getPath());
    SwingUtilities.invokeAndWait(() -> {
      MainFrame.activeView = TaskDetailsPanel.getInstance();
      gantt = new GanttView();
      gantt.loadFile(file);
      MainFrame.ganttView = gantt;
    });
  }

  // the values shown: name, start, finish, duration, type, % complete
  static List<String> fields() {
    List<Component> all = parts(TaskDetailsPanel.getInstance(), new ArrayList<>());
    List<String> values = new ArrayList<>();
    for (Component c : all)
      if (c instanceof FixedSizeLabel && ((FixedSizeLabel) c).getBorder() != null)
        values.add(((FixedSizeLabel) c).getText());
    return values;
  }

  /**
   * Adds every descendant depth first, parents before children, to the given list and returns it.
   */
  static List<Component> parts(Container c, List<Component> all) {
    for (Component child : c.getComponents()) {
      all.add(child);
      if (child instanceof Container)
        parts((Container) child, all);
    }
    return all;
  }

  private static <T> List<T> partsOf(Class<T> type) {
    List<T> found = new ArrayList<>();
    for (Component c : parts(TaskDetailsPanel.getInstance(), new ArrayList<>()))
      if (type.isInstance(c))
        found.add(type.cast(c));
    return found;
  }

  private void show(int row) throws Exception {
    SwingUtilities.invokeAndWait(() -> {
      gantt.setSelectedRow(row);
      try {
        TaskDetailsPanel.show(new IndexedItem(gantt, row));
      } catch (Exception e) {
        // The lambda cannot throw the checked exception, so it is wrapped; invokeAndWait then
        // rethrows it inside an InvocationTargetException.
        throw new RuntimeException(e);
      }
    });
  }

  @Test
  public void showsTheFieldsTablesAndNotesOfATask() throws Exception {
    show(1);
    SteelJTask design = NetworkDiagramTest.task("Design");
    List<String> f = fields();
    assertEquals("Design", f.get(0));
    assertEquals(Messages.formatDate((Date) design.get(2)), f.get(1));
    assertEquals(Messages.formatDate((Date) design.get(3)), f.get(2));
    assertEquals(design.get(4).toString(), f.get(3));
    // Task fields 2, 3 and 4 are start, finish and duration; value 4, the type, is not checked,
    // and value 5 is % complete.
    assertEquals("50", f.get(5));
    assertEquals("Design notes", partsOf(JTextArea.class).get(0).getText());
    // Table 1 holds the links, and Design has none.
    assertEquals(0, partsOf(JTable.class).get(1).getRowCount());

    show(0);
    JTable subtasks = partsOf(JTable.class).get(0);
    // Row 0 is the summary Build: its subtask table lists three tasks with Release third, and
    // model column 3 holds Code's unique id in row 1; Build has no notes.
    assertEquals(3, subtasks.getRowCount());
    assertEquals("Release", subtasks.getValueAt(2, 1));
    assertEquals(NetworkDiagramTest.task("Code").getUniqueId(), subtasks.getModel().getValueAt(1, 3));
    assertEquals("", partsOf(JTextArea.class).get(0).getText());
  }

  @Test
  public void buttonsStepForwardAndBackThroughTheRows() throws Exception {
    show(1);
    List<JButton> buttons = partsOf(JButton.class);
    // Button 1 steps from row 1 to Code and button 0 steps back to Design.
    SwingUtilities.invokeAndWait(() -> buttons.get(1).doClick());
    assertEquals("Code", fields().get(0));
    SwingUtilities.invokeAndWait(() -> buttons.get(0).doClick());
    assertEquals("Design", fields().get(0));
  }

  @Test
  public void aTaskShownKeepsTheViewAndAnotherFileClearsTheTaskAndHighlight() throws Exception {
    String path = TestProjects.write().getPath();
    TestProjects.openInMainFrame(path);
    ResourceAssignmentTableModel usage = (ResourceAssignmentTableModel) MainFrame.usageView.getAssignmentModel();
    SwingUtilities.invokeAndWait(() -> {
      MainFrame.showView(MainFrame.ganttView);
      JTable table = MainFrame.ganttView.getTable();
      // The click at row height plus 5 lies in row 1, Design; showing its details must leave the
      // Gantt view active.
      MainFrame.ganttView.showDetails(new MouseEvent(table, MouseEvent.MOUSE_CLICKED, 0, 0, 5, table.getRowHeight() + 5, 1, false));
      assertSame(MainFrame.ganttView, MainFrame.activeView);
      // Usage row 2 is Ann's Design assignment, so the panel still shows Design.
      MainFrame.usageView.getTable().changeSelection(2, 1, false, false);
      assertEquals("Design", fields().get(0));
    });
    TestProjects.openInMainFrame(path);
    // Reopening the file empties the panel and removes the usage highlight.
    assertTrue(fields().isEmpty());
    assertNull(usage.isHighlighted(2));
  }

  @Test
  public void linkRowSelectsThePredecessorInTheNetworkDiagram() throws Exception {
    ChartContainer view = new ChartContainer();
    SwingUtilities.invokeAndWait(() -> {
      MainFrame.activeView = view;
      view.loadFile(file);
      NetworkDiagramTest.paint(view);
      view.setSelectedTask(NetworkDiagramTest.task("Code"));
      JTable links = partsOf(JTable.class).get(1);
      assertEquals("FS", links.getValueAt(0, 2));
      // The listeners are called directly instead of through event dispatch; the point (5, 5) lies
      // in row 0, Code's FS link from Design.
      MouseEvent click = new MouseEvent(links, MouseEvent.MOUSE_CLICKED, 0, MouseEvent.BUTTON1_DOWN_MASK, 5, 5, 1, false, MouseEvent.BUTTON1);
      for (MouseListener l : links.getMouseListeners())
        l.mouseClicked(click);
    });
    // The click shows Design, selects it in the diagram, and makes its node the active panel.
    assertEquals("Design", fields().get(0));
    assertTrue(view.getSelectedTask() == NetworkDiagramTest.task("Design"));
    assertTrue(ChartPanel.activePanel == view.getChart().taskComponents.get(NetworkDiagramTest.task("Design")));
  }
}
