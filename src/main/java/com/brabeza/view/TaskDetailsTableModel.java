package com.brabeza.view;

import com.brabeza.steelj.SteelJColumnData;
import com.brabeza.steelj.SteelJFile;
import com.brabeza.steelj.SteelJTask;

import java.util.Iterator;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

/**
 * The task table of the task details: the subtasks right under the shown task, with their ID, name and
 * duration. Column 3, not shown, is a subtask's unique ID, which a click on its row opens.
 */
public class TaskDetailsTableModel extends AbstractTableModel
{
  /**
   * Model columns map to these field numbers. Only the first three are shown, since getColumnCount
   * is 3.
   */
  private static final int[] FIELDS = { 0, 1, 4, 181 };

  private final Vector rows = new Vector();

  public TaskDetailsTableModel(TaskDetailsPanel panel)
  {
    // The panel hears every data change, including clear and setTask.
    addTableModelListener(panel);
  }

  public void clear()
  {
    rows.clear();
    fireTableDataChanged();
  }

  /** Adds the subtasks of a task: the tasks after it one outline level deeper, up to the next task not under it. */
  public void setTask(SteelJTask task)
  {
    // Stays -1 until the task itself is reached in the file's order.
    int level = -1;
    for (Iterator i = SteelJFile.getAllTasks().iterator(); i.hasNext();)
    {
      SteelJTask t = (SteelJTask) i.next();
      int tLevel = ((Integer) t.get(8)).intValue();
      // After the task, a task at its level or higher ends the subtree. Deeper grandchildren are
      // skipped.
      if (level < 0)
      {
        if (t == task)
          level = tLevel;
      }
      else if (tLevel <= level)
        break;
      else if (tLevel == level + 1)
        rows.add(t);
    }
    // Rows are added, not replaced, so call clear() first. A task with no subtasks, or one not in
    // the file, adds nothing.
    fireTableDataChanged();
  }

  public int getRowCount()
  {
    return rows.size();
  }

  public int getColumnCount()
  {
    return 3;
  }

  public String getColumnName(int column)
  {
    return SteelJColumnData.COLUMN_NAMES[FIELDS[column]];
  }

  public Object getValueAt(int row, int column)
  {
    return ((SteelJTask) rows.get(row)).get(FIELDS[column]);
  }
}
