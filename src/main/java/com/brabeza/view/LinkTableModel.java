package com.brabeza.view;

import com.brabeza.steelj.SteelJColumnData;
import com.brabeza.steelj.SteelJRelation;
import com.brabeza.steelj.SteelJRelationList;
import com.brabeza.steelj.SteelJTask;

import java.util.Iterator;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

/**
 * The link table of the task details: the predecessors of the shown task, with their ID, name and the
 * link's type. Column 3, not shown, is a predecessor's unique ID, to which a click on its row jumps.
 */
public class LinkTableModel extends AbstractTableModel
{
  // link types by SteelJRelation.getType(): finish-finish, finish-start, start-finish, start-start
  private static final String[] TYPES = { "FF", "FS", "SF", "SS" };

  private final Vector links = new Vector();

  public LinkTableModel(TaskDetailsPanel panel)
  {
    addTableModelListener(panel);
  }

  public void loadTask(SteelJTask task)
  {
    links.clear();
    // Field 9 holds the relation list; a task without one shows an empty table.
    SteelJRelationList list = (SteelJRelationList) task.get(9);
    if (null != list)
    {
      for (Iterator i = list.iterator(); i.hasNext();)
        links.add(i.next());
    }
    fireTableDataChanged();
  }

  public int getRowCount()
  {
    return links.size();
  }

  public int getColumnCount()
  {
    // Column 3 is left out of the table, but getValueAt still answers it.
    return 3;
  }

  public String getColumnName(int column)
  {
    // Columns 0 and 1 take the task columns' names; the type column has none.
    return column < 2 ? SteelJColumnData.COLUMN_NAMES[column] : "";
  }

  public Object getValueAt(int row, int column)
  {
    SteelJRelation link = (SteelJRelation) links.get(row);
    switch (column)
    {
      case 0:
        return link.getSteeljTask().get(0);
      case 1:
        return link.getSteeljTask().get(1);
      case 2:
        // getType must be 0 to 3, the indices of TYPES.
        return TYPES[link.getType()];
      default:
        return Integer.valueOf(link.getTaskUniqueIDValue());
    }
  }
}
