/*
 * Exercises the filter tool bar and the history of filters: the tests set the bar's boxes, press
 * Apply and read which tasks FilterSettings shows, or walk HistoryStack back and forward. Before
 * each test a fresh panel loads the shared test file and the history is cleared and given one
 * starting entry; after each, the current filter is cleared so later tests start unfiltered. One
 * test uses the main window and checks the sheet, Gantt and network views together.
 */
package com.brabeza.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.brabeza.steelj.SteelJFile;
import com.brabeza.steelj.SteelJTask;

import java.awt.Window;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JMenu;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class FilterHistoryTest {

  private FilterPanel panel;
  private FilterToolBar bar;

  @Before
  public void openFile() throws Exception {
    SteelJFile file = SteelJFile.open(TestProjects.write().getPath());
    panel = new FilterPanel("");
    bar = panel.getToolBar();
    panel.loadFile(file);
    HistoryStack.clear();
    // Seeds the history with a first entry, with no tab and no filter, for the tests to step back
    // to.
    HistoryStack.push(new HistoryItem((Tab) null, null));
  }

  @After
  public void showAll() {
    // The filter is static, so without this it would carry into the next test.
    FilterSettings.current = null;
  }

  /** Applies the choices (status, priority, type, resource) and gives the names of the tasks shown. */
  private String apply(int status, int priority, int type, int resource) {
    bar.getStatusBox().setSelectedIndex(status);
    bar.getPriorityBox().setSelectedIndex(priority);
    // An already selected type is left alone, so apply after chooseRange does not select the
    // date-range type a second time.
    if (bar.getTypeBox().getSelectedIndex() != type) {
      bar.getTypeBox().setSelectedIndex(type);
    }
    bar.getResourceBox().setSelectedIndex(resource);
    // Apply goes through the button as a user's click does, then the result is read from
    // FilterSettings.
    bar.getApplyButton().doClick();
    return shown();
  }

  private static String shown() {
    List<Object> names = new ArrayList<>();
    // Reads every task of the file rather than a view's rows, so the list reflects the filter
    // alone; field 1 is the name.
    for (Object task : SteelJFile.getAllTasks()) {
      if (FilterSettings.shows(task)) {
        names.add(((SteelJTask) task).get(1));
      }
    }
    return names.toString();
  }

  @Test
  public void eachChoiceShowsTheTasksItNames() {
    // Index 0 in each box shows all five tasks in file order; the calls that follow change one box
    // at a time.
    assertEquals("[Build, Design, Code, Release, Test]", apply(0, 0, 0, 0));
    assertEquals("[Design]", apply(2, 0, 0, 0));
    assertEquals("[Build, Code, Release, Test]", apply(3, 0, 0, 0));
    assertEquals("[]", apply(1, 0, 0, 0));
    assertEquals("[Build, Design, Code, Release, Test]", apply(0, 2, 0, 0));
    assertEquals("[]", apply(0, 1, 0, 0));
    assertEquals("[Release]", apply(0, 0, 2, 0));
    assertEquals("[Build]", apply(0, 0, 3, 0));
    assertEquals("[Design, Code, Test]", apply(0, 0, 4, 0));
    assertEquals("[Build, Release]", apply(0, 0, 5, 0));
    // Confirms which resource index 2 holds before filtering on it.
    assertEquals("Bob", bar.getResourceBox().getItemAt(2));
    assertEquals("[Test]", apply(0, 0, 0, 2));
    // Three boxes at once leave only tasks meeting all of them: the intersection of status 3 and
    // type 4 alone, kept by resource 1.
    assertEquals("[Code, Test]", apply(3, 0, 4, 1));
  }

  @Test
  public void applyShowsOnlyTheMatchingTasksInEachView() throws Exception {
    // This test works through the main window's filter bar, so it reopens the shared file there.
    TestProjects.openInMainFrame(TestProjects.write().getPath());
    SwingUtilities.invokeAndWait(() -> {
      MainFrame.filterBar.getResourceBox().setSelectedIndex(2);
      MainFrame.filterBar.getApplyButton().doClick();
    });
    TaskTableModel sheet = (TaskTableModel) MainFrame.taskSheet.getTableModel();
    // Three rows: the one matching task and the rows under it.
    assertEquals(3, sheet.getRowCount());
    assertEquals("Test", sheet.getValueAt(0, 1));
    assertEquals(1, MainFrame.ganttView.getTaskSource().getRowCount());
    // The Gantt and network views each hold just that task.
    assertEquals(1, MainFrame.networkView.getCoordinates().size());
    // the details' Next on the last task, its assignments after it, keeps it
    sheet.selectRow(sheet.getRowObject(0));
    assertEquals("Test", sheet.selectNextTask().get(1));
    // the not started tasks with resources (Code, Test and their assignments): the details' steps select the
    // task's row; Back shows the task before and Forward is off at the end of the history
    SwingUtilities.invokeAndWait(() -> {
      MainFrame.filterBar.getResourceBox().setSelectedIndex(0);
      MainFrame.filterBar.getStatusBox().setSelectedIndex(3);
      MainFrame.filterBar.getTypeBox().setSelectedIndex(4);
      MainFrame.filterBar.getApplyButton().doClick();
      MainFrame.taskSheet.getTaskTable().changeSelection(0, 1, false, false);
      TaskDetailsPanel.showNextTask();
      // From row 0, Next passes the row under the first task and lands on the next task at row 2.
      assertEquals(2, MainFrame.taskSheet.getTaskTable().getSelectedRow());
      TaskDetailsPanel.showPreviousTask();
      // Previous on the first task shown (no task before it matches) keeps it
      assertEquals("Code", ((TaskTableModel) MainFrame.taskSheet.getTableModel()).selectPreviousTask().get(1));
      // The third menu of the bar holds Back and Forward as its first two items.
      JMenu view = MainFrame.instance.getJMenuBar().getMenu(2);
      assertFalse(view.getItem(1).isEnabled()); // Forward
      view.getItem(0).doClick(); // Back
      assertEquals("Test", TaskDetailsTest.fields().get(0));
    });
  }

  /** Chooses the date-range type and answers the dialog with OK for the days from and to. */
  private void chooseRange(String from, String to) {
    // Polls every 100 ms on the event thread for a showing option dialog whose message is a panel,
    // the range form.
    Timer ok = new Timer(100, null);
    // Remembers the dialog seen on the previous tick, so OK is pressed one tick after it first
    // shows.
    Window[] seen = new Window[1];
    ok.addActionListener(e -> {
      for (Window window : Window.getWindows()) {
        if (window instanceof JDialog && window.isShowing()
            && ((JDialog) window).getContentPane().getComponent(0) instanceof JOptionPane
            && ((JOptionPane) ((JDialog) window).getContentPane().getComponent(0)).getMessage() instanceof JPanel) {
          JOptionPane pane = (JOptionPane) ((JDialog) window).getContentPane().getComponent(0);
          // press on the tick after the one that saw it shown: the dialog resets its value once it shows
          if (seen[0] != window) {
            seen[0] = window;
            return;
          }
          JPanel fields = (JPanel) pane.getMessage();
          ((JSpinner) fields.getComponent(0)).setValue(TestProjects.date(from + " 00:00"));
          ((JSpinner) fields.getComponent(1)).setValue(TestProjects.date(to + " 00:00"));
          // Spinners 0 and 1 take the range's first and last day at midnight before the pane is
          // answered with OK.
          pane.setValue(JOptionPane.OK_OPTION);
          ok.stop();
        }
      }
    });
    // Started before the type is chosen, because choosing it shows the modal range dialog and
    // blocks this thread until the timer answers it.
    ok.start();
    bar.getTypeBox().setSelectedIndex(FilterSettings.DATE_RANGE);
  }

  @Test
  public void dateRangeShowsTheTasksThatOverlapItsDays() {
    chooseRange("2024-03-07", "2024-03-07");
    // A one-day range shows the tasks running across that day.
    assertEquals("[Build, Code, Test]", apply(0, 0, FilterSettings.DATE_RANGE, 0));
    // a task that finishes on the range's first day, or starts on its last, overlaps it
    chooseRange("2024-03-05", "2024-03-05");
    assertEquals("[Build, Design]", apply(0, 0, FilterSettings.DATE_RANGE, 0));
    chooseRange("2024-03-08", "2024-03-09");
    // A two-day range shows each task that touches either day.
    assertEquals("[Build, Code, Release]", apply(0, 0, FilterSettings.DATE_RANGE, 0));
  }

  @Test
  public void aToolBarWithTheLongTypeListShows() {
    // The third argument false builds the bar with the long type list.
    FilterToolBar longList = new FilterToolBar("", panel, false);
    JPanel holder = new JPanel();
    holder.add(longList);
    // The holder prefers the bar's width plus its layout's gaps, so this passes once the bar
    // builds and lays out inside it.
    assertTrue(holder.getPreferredSize().width > longList.getPreferredSize().width);
  }

  @Test
  public void backRestoresTheFilterBeforeApply() {
    apply(0, 0, 2, 0);
    // Apply pushed an entry, so back() returns the one before it; restoring its filter sets the
    // type box to 0 and shows all tasks again.
    HistoryItem before = HistoryStack.back();
    panel.restore(before.getFilter());
    assertEquals(0, bar.getTypeBox().getSelectedIndex());
    assertEquals("[Build, Design, Code, Release, Test]", shown());
    // Forward returns the entry Apply pushed and brings the type 2 filter back.
    panel.restore(HistoryStack.forward().getFilter());
    assertEquals(2, bar.getTypeBox().getSelectedIndex());
    assertEquals("[Release]", shown());
  }

  @Test
  public void historyKeepsTenAndDropsForwardOnPush() {
    HistoryStack.clear();
    HistoryItem[] items = new HistoryItem[12];
    for (int i = 0; i < items.length; i++) {
      items[i] = new HistoryItem((Tab) null, i);
      HistoryStack.push(items[i]);
      // Each value is pushed twice; the assertions below expect the second, equal push to add no
      // entry.
      HistoryStack.push(new HistoryItem((Tab) null, i));
    }
    for (int i = 0; i < 9; i++) {
      HistoryStack.back();
    }
    // Twelve distinct entries were pushed and ten are kept, items[2] to items[11], so nine steps
    // back from the last reach items[2].
    assertSame(items[2], HistoryStack.current());
    assertFalse(HistoryStack.canGoBack());
    HistoryStack.forward();
    HistoryItem other = new HistoryItem((Tab) null, "other");
    // Pushing after going back drops the forward entries items[4] to items[11].
    HistoryStack.push(other);
    assertFalse(HistoryStack.canGoForward());
    // At the end of the history forward() returns the current entry.
    assertSame(other, HistoryStack.forward());
    // One step back from the new entry reaches items[3], where forward() had left off.
    assertSame(items[3], HistoryStack.back());
  }
}
