/*
 * Checks the task sheet against the project written by TestProjects.write: which rows it shows as
 * tasks, summaries and folded assignments, what work its grid shows per day and per week after
 * zooming, and that copying without a selection only reports a message.
 */
package com.brabeza.view;

import static org.junit.Assert.*;

import com.brabeza.steelj.SteelJFile;

import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;

import org.junit.Before;
import org.junit.Test;

public class TaskSheetTest {

  private TaskSheet sheet;
  private TaskTableModel tasks;

  // the task sheet over the test project, loaded as the main window loads a file
  @Before
  public void load() throws Exception {
    SteelJFile file = SteelJFile.open(TestProjects.write().getPath());
    new ProjectDateRange().computeDateRange(file);
    sheet = new TaskSheet();
    sheet.buildViews();
    MainFrame.current = new HistoryItem(sheet, null);
    sheet.loadFile(file);
    sheet.refreshViews();
    tasks = (TaskTableModel) sheet.getTableModel();
  }

  private String names() {
    StringBuilder s = new StringBuilder();
    for (int row = 0; row < tasks.getRowCount(); row++)
      s.append(tasks.getValueAt(row, 1)).append(row < tasks.getRowCount() - 1 ? "," : "");
    return s.toString();
  }

  @Test
  public void loadsTasksWithTheirAssignmentsAndFolds() {
    assertEquals("Build,Design,Ann,Code,Ann,Release,Test,Ann,Bob", names());
    assertEquals(1, tasks.getRowState(0));
    assertEquals(2, tasks.getRowState(2));
    assertEquals(3, tasks.getRowState(5));
    // Fold keys are outline numbers: "1.1" is Design, whose Ann row disappears; "1" is Build,
    // after which only Build, Test and Test's assignments remain.
    tasks.toggleFold("1.1");
    assertEquals("Build,Design,Code,Ann,Release,Test,Ann,Bob", names());
    tasks.toggleFold("1");
    assertEquals("Build,Test,Ann,Bob", names());
    assertEquals(0, tasks.getRowState(0));
    // The work grid keeps one row per visible table row.
    assertEquals(4, sheet.getWorkGrid().getRowCount());
    // unfolding the summary shows its children as they were: Design stays folded
    tasks.toggleFold("1");
    assertEquals("Build,Design,Code,Ann,Release,Test,Ann,Bob", names());
  }

  @Test
  public void showsTheWorkOfAnAssignmentPerDayAndPerWeek() {
    ResultTable grid = sheet.getWorkGrid();
    // Row 2 is Ann on Design, 16h over Mon and Tue: 8h in each of the first two day columns,
    // nothing on Wed.
    assertEquals("8h", grid.getValueAt(2, 0).toString());
    assertEquals("8h", grid.getValueAt(2, 1).toString());
    assertNull(grid.getValueAt(2, 2));
    assertEquals("8h", grid.getValueAt(1, 1).toString());
    sheet.zoomIn();
    sheet.zoomIn();
    // Two zooms give week columns: Ann's Design work sums to 16h and her Code work, row 4, to 24h.
    assertEquals("16h", grid.getValueAt(2, 0).toString());
    assertEquals("24h", grid.getValueAt(4, 0).toString());
    assertEquals(sheet.getTimelinePanel().getPreferredSize().width, grid.getPreferredSize().width);
  }

  @Test
  public void copiesNothingWithoutASelection() throws Exception {
    StringSelection before = new StringSelection("before");
    Toolkit.getDefaultToolkit().getSystemClipboard().setContents(before, before);
    // Cleared so that the next assertion proves copy itself reported a message.
    Dialogs.lastMessage = null;
    sheet.copy();
    assertNotNull(Dialogs.lastMessage);
    assertEquals("before", Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor));
  }
}
