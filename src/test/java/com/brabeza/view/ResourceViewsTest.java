/*
 * Checks the resource sheet and the resource usage view on the test project: the rows listed,
 * folding a resource's assignments, stepping between assignments with a highlight, the error
 * message when work is asked for in the wrong setting, and what the usage grid copies. Each test
 * reopens the file, computes its date range, and loads a fresh ResourceView that is also made the
 * current history item. grid is the timeline table in the right half of the view's split pane; its
 * rows follow the assignment table on the left, seven unfolded and four with Ann folded.
 */
package com.brabeza.view;

import static org.junit.Assert.*;

import com.brabeza.steelj.SteelJFile;
import com.brabeza.steelj.SteelJResource;
import com.brabeza.steelj.SteelJResourceAssignment;

import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;

import javax.swing.JScrollPane;
import javax.swing.JTable;

import org.junit.Before;
import org.junit.Test;

public class ResourceViewsTest {

  private SteelJFile file;
  private ResourceView usage;
  private JTable grid;

  @Before
  public void load() throws Exception {
    file = SteelJFile.open(TestProjects.write().getPath());
    new ProjectDateRange().computeDateRange(file);
    usage = new ResourceView();
    MainFrame.current = new HistoryItem(usage, null);
    usage.loadFile(file);
    // Relies on the view's component being a JSplitPane with a scroll pane on its right side.
    grid = (JTable) ((JScrollPane) ((javax.swing.JSplitPane) usage.getComponent()).getRightComponent()).getViewport().getView();
  }

  private String rows(JTable table, int column) {
    StringBuilder s = new StringBuilder();
    for (int row = 0; row < table.getRowCount(); row++)
      s.append(table.getValueAt(row, column)).append(row < table.getRowCount() - 1 ? "," : "");
    return s.toString();
  }

  private static String clipboard() throws Exception {
    return (String) Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor);
  }

  @Test
  public void resourceSheetListsTheResources() {
    ResourceSheet sheet = new ResourceSheet();
    sheet.loadFile(file);
    JTable table = (JTable) ((JScrollPane) sheet.getComponent()).getViewport().getView();
    assertEquals("Ann,Bob", rows(table, 1));
    assertEquals("1,2", rows(table, 0));
    assertEquals("A,B", rows(table, 2));
    assertEquals("100%,100%", rows(table, 4));
  }

  @Test
  public void usageFoldsAndUnfoldsAResource() {
    JTable table = usage.getTable();
    // Each resource is followed by its assigned tasks, the unnamed resource first; folding Ann
    // removes her three task rows, so seven rows become four in both tables.
    assertEquals(",Ann,Design,Code,Test,Bob,Test", rows(table, 1));
    ResourceAssignmentTableModel model = (ResourceAssignmentTableModel) usage.getAssignmentModel();
    Integer ann = ((SteelJResource) model.getRowObject(1)).getUniqueId();
    model.toggleExpanded(ann);
    assertEquals(",Ann,Bob,Test", rows(table, 1));
    assertEquals(4, grid.getRowCount());
    // Row 3 is now Bob's Test, whose timeline column 2 shows 8h.
    assertEquals("8h", grid.getValueAt(3, 2).toString());
    model.toggleExpanded(ann);
    assertEquals(",Ann,Design,Code,Test,Bob,Test", rows(table, 1));
    assertEquals(7, grid.getRowCount());
  }

  @Test
  public void stepsToTheNextAssignmentAndMarksItsShownRow() {
    ResourceAssignmentTableModel model = (ResourceAssignmentTableModel) usage.getAssignmentModel();
    // Starting on row 2, Design, selectNextTask returns the next assignment's task, Code; two more
    // steps reach Bob's Test in row 6, which isHighlighted returns.
    usage.getTable().setRowSelectionInterval(2, 2);
    assertEquals("Code", model.selectNextTask().get(1));
    model.selectNextTask();
    model.selectNextTask();
    assertEquals("Bob", ((SteelJResourceAssignment) model.isHighlighted(6)).getResource().getName());
    // with Ann folded, Bob's assignment shows in row 3
    model.toggleExpanded(((SteelJResource) model.getRowObject(1)).getUniqueId());
    assertNotNull(model.isHighlighted(3));
  }

  @Test
  public void workForAViewWithoutTimelineOrOfAnotherFileShowsAnError() throws Exception {
    SteelJResourceAssignment design = (SteelJResourceAssignment) file.getAllResourceAssignments().getFirst();
    MainFrame.current = new HistoryItem(new ResourceSheet(), null);
    // The current view is a ResourceSheet, which has no timeline; the work still comes back as one
    // 16h value, but a message is shown.
    TimephasedWorkCache.initialize(file);
    // Cleared before each call so the check sees only that call's message.
    Dialogs.lastMessage = null;
    assertEquals("[16h]", TimephasedWorkCache.getAssignmentWork(design, 2).values().toString());
    assertNotNull(Dialogs.lastMessage);
    // The cache now holds a second opened copy, while design belongs to the first file, so nothing
    // comes back and a message is shown.
    TimephasedWorkCache.initialize(SteelJFile.open(TestProjects.write().getPath()));
    Dialogs.lastMessage = null;
    assertTrue(TimephasedWorkCache.getAssignmentWork(design, 0).isEmpty());
    assertNotNull(Dialogs.lastMessage);
  }

  @Test
  public void copiesABlockButNotCellsApart() throws Exception {
    // Rows 2 and 3 with columns 0 and 1 form one block: Design's two 8h cells and row 3's empty
    // cells give the tab and newline text.
    grid.setRowSelectionInterval(2, 3);
    grid.setColumnSelectionInterval(0, 1);
    usage.copy();
    assertEquals("8h\t8h\n\t\n", clipboard());
    grid.setRowSelectionInterval(2, 2);
    // Rows 2 and 4 are not next to each other; the clipboard must keep the earlier text, so
    // nothing is copied, and the same holds for copySelection with nothing selected.
    grid.addRowSelectionInterval(4, 4);
    usage.copy();
    assertEquals("8h\t8h\n\t\n", clipboard());
    grid.clearSelection();
    ((GridTable) grid).copySelection();
    assertEquals("8h\t8h\n\t\n", clipboard());
  }
}
