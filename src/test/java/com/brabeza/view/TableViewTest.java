/*
 * Drives the Gantt view's task table through its header menu actions and a mouse click. Actions
 * that open a modal column picker or selection dialog are answered by answer, which must be called
 * before the action: it starts a Swing timer that polls every 100 ms, and once a dialog of the
 * class shows it records the combo's items, picks the choice, and presses OK or Cancel or closes
 * the window, letting the blocked action return. Each test loads a fresh view of the test file.
 */
package com.brabeza.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.brabeza.steelj.SteelJColumnData;
import com.brabeza.steelj.SteelJFile;

import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.Timer;

import org.junit.Before;
import org.junit.Test;

/**
 * The Gantt view's task table on the file of TestProjects: its header menu's actions and its cell clicks.
 * Rows: 0 Build, 1 Design, 2 Code, 3 Release, 4 Test; columns: ID, name, duration, start, finish, predecessors, resources.
 */
public class TableViewTest {
  private GanttView view;
  private ColumnTable table;

  @Before
  public void open() throws Exception {
    SteelJFile file = SteelJFile.open(TestProjects.write().getPath());
    view = new GanttView();
    view.loadFile(file);
    table = view.getTable();
  }

  /**
   * Unlike the find in SettingsTest this keeps JButton subclasses, so the combo's arrow button is
   * counted, which answer's button arithmetic relies on.
   */
  private static List<Component> find(Container parent, Class type) {
    List<Component> found = new ArrayList<Component>();
    for (Component c : parent.getComponents()) {
      if (type.isInstance(c))
        found.add(c);
      if (c instanceof Container)
        found.addAll(find((Container) c, type));
    }
    return found;
  }

  /** Answers the next modal dialog of the class: chooses the item, presses button 0 (OK) or 1 (Cancel), or with -1 closes the window; gives the items it offered. */
  private static List<String> answer(final Class dialog, final int button, final String choice) {
    // Synchronized because the timer fills it on the event thread while the test thread reads it
    // after the action returns.
    final List<String> items = Collections.synchronizedList(new ArrayList<String>());
    final Timer timer = new Timer(100, null);
    timer.addActionListener(e -> {
      for (Window w : Window.getWindows()) {
        if (dialog.isInstance(w) && w.isShowing()) {
          // Stopped before answering, so a dialog opened later is not answered by the same timer.
          timer.stop();
          JComboBox combo = (JComboBox) find(w, JComboBox.class).get(0);
          for (int i = 0; i < combo.getItemCount(); i++)
            items.add((String) combo.getItemAt(i));
          combo.setSelectedItem(choice);
          List<Component> buttons = find(w, JButton.class); // the combo's arrow, OK, Cancel
          if (button < 0)
            w.dispatchEvent(new WindowEvent(w, WindowEvent.WINDOW_CLOSING));
          else
            ((JButton) buttons.get(buttons.size() - 2 + button)).doClick();
        }
      }
    });
    timer.start();
    return items;
  }

  @Test
  public void pickerOffersTheHiddenFieldsSortedAndOkInsertsTheChosenOne() {
    String percent = SteelJColumnData.COLUMN_NAMES[5];
    List<String> items = answer(ColumnPickerDialog.class, 0, percent);
    // Column name 5 is hidden by default and offered, name 1 is already shown and not offered; OK
    // inserts the choice at view position 1, so eight columns result and view column 1 maps to
    // model 5.
    new MoveColumnAction(table, "", 1).actionPerformed(null);

    assertTrue(items.contains(percent));
    assertFalse(items.contains(SteelJColumnData.COLUMN_NAMES[1]));
    List<String> sorted = new ArrayList<String>(items);
    Collections.sort(sorted);
    assertEquals(sorted, items);
    assertEquals(8, table.getColumnCount());
    assertEquals(5, table.convertColumnIndexToModel(1));
  }

  @Test
  public void pickerCancelInsertsNothing() {
    answer(ColumnPickerDialog.class, 1, SteelJColumnData.COLUMN_NAMES[5]);
    new MoveColumnAction(table, "", 1).actionPerformed(null);
    // Cancel leaves the default seven columns.
    assertEquals(7, table.getColumnCount());
    // closing the window after an earlier OK is no OK again
    answer(ColumnPickerDialog.class, 0, SteelJColumnData.COLUMN_NAMES[5]);
    new MoveColumnAction(table, "", 1).actionPerformed(null);
    answer(ColumnPickerDialog.class, -1, SteelJColumnData.COLUMN_NAMES[6]);
    new MoveColumnAction(table, "", 1).actionPerformed(null);
    // The closed window must not insert name 6, so the count stays at the eight from the OK before
    // it.
    assertEquals(8, table.getColumnCount());
  }

  @Test
  public void hidingColumnsKeepsTheLastOne() {
    HeaderMenuHandler header = new HeaderMenuHandler(table, view);
    // Every default field is removed in turn; the last removal is refused, so one column remains.
    for (int field : ColumnTable.DEFAULT_FIELDS)
      new RemoveColumnAction(header, "", field).actionPerformed(null);
    assertEquals(1, table.getColumnCount());
  }

  @Test
  public void showOnlyListsTheColumnsTextsAndKeepsTheRowsWithTheChosenOne() {
    ItemAction showOnly = new ItemAction(new HeaderMenuHandler(table, view), "", 10, new SelectionController(view.getTaskSource()));
    answer(SelectionDialog.class, 1, "Ann");
    showOnly.actionPerformed(null);
    // Cancel keeps all five rows.
    assertEquals(5, table.getRowCount());

    List<String> items = answer(SelectionDialog.class, 0, "Ann");
    showOnly.actionPerformed(null);
    // Field 10 offers its distinct texts, here empty, Ann and Ann with Bob; choosing Ann keeps two
    // rows, Code second.
    assertEquals(Arrays.asList("", "Ann", "Ann, Bob"), items);
    assertEquals(2, table.getRowCount());
    assertEquals("Code", table.getValueAt(1, 1));
  }

  @Test
  public void showOnlyOnAColumnWithoutTextsKeepsAllRows() {
    List<String> items = answer(SelectionDialog.class, 0, null);
    new ItemAction(new HeaderMenuHandler(table, view), "", 2, new SelectionController(view.getTaskSource())).actionPerformed(null);
    // Field 2 offers no texts, so the combo is empty, the choice is null and all five rows stay.
    assertTrue(items.isEmpty());
    assertEquals(5, table.getRowCount());
  }

  private MouseEvent click(int row, int column) {
    Rectangle cell = table.getCellRect(row, column, true);
    // The point is 5 pixels inside the cell's right edge and 5 below its top, so it lies in that
    // cell.
    return new MouseEvent(table, MouseEvent.MOUSE_CLICKED, 0, 0, cell.x + cell.width - 5, cell.y + 5, 1, false);
  }

  @Test
  public void aClickOnATaskNameSelectsItsRow() {
    TableMouseHandler mouse = new TableMouseHandler(view);
    // Without a size the table has no laid-out cells for the click point to fall in.
    table.setSize(table.getPreferredSize());

    mouse.openDetails(click(2, 1));
    assertEquals(2, table.getSelectedRow());
  }
}
