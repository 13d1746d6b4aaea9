/*
 * Table model for a timephased grid. Each column is one period from StartDates' start up to its
 * end, and each row is a resource or one of its assignments. Cell values come from per-row maps
 * that TimephasedWorkCache returns. setViewType must run before the table is read, because it
 * builds both the row maps and the columns. The columns, view type, source model and maps are
 * static, so all instances share them, and creating a new instance empties the columns.
 */
package com.brabeza.view;

import com.brabeza.steelj.SteelJDefaultColumnData;
import com.brabeza.steelj.SteelJFile;
import com.brabeza.steelj.SteelJResource;
import com.brabeza.steelj.SteelJResourceAssignment;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.SwingConstants;
import javax.swing.table.AbstractTableModel;

public class CalendarTableModel extends AbstractTableModel
{
  private static Vector columns = null;
  private static ResourceAssignmentTableModel assignmentModel = null;
  private static int viewType = 0;
  /**
   * Holds one map per table row, in the same order as the source model's rows; getValueAt looks up
   * a cell by the column's time key.
   */
  private static HashMap[] cellMaps = null;

  /**
   * Creates the model for the given resource table model.
   * @param assignmentModel source resource table model.
   */
  public CalendarTableModel(ResourceAssignmentTableModel assignmentModel)
  {
    super();
    CalendarTableModel.columns = new Vector();
    CalendarTableModel.assignmentModel = assignmentModel;
  }

  /**
   * Gets the column at given index.
   * @param index
   * @return Column.
   */
  public SteelJDefaultColumnData getColumn(int index)
  {
    return (SteelJDefaultColumnData)CalendarTableModel.columns.elementAt(index);
  }

  /**
   * Sets the view type and caches the data.
   * @param type type of viewe to set.
   */
  public void setViewType(int type)
  {
    boolean skip = ResourceAssignmentTableModel.skipFlag;
    CalendarTableModel.viewType = type;
    // The rows are rebuilt before the columns, so they already use the new view type.
    buildCells();
    long date = StartDates.getStart().getTime();
    final long endDate = StartDates.getEnd().getTime();
    int i = 0;
    columns.removeAllElements();

    GregorianCalendar cal = new GregorianCalendar();
    cal.setTimeInMillis(date);

    while (cal.getTimeInMillis() < endDate) {
      // Aligns the start of the period; view types 3 and above pass true to the truncation.
      CalendarUtil.truncate(cal, (viewType >= 3 ? 1 : 0) != 0);

      int width = 60;
      // In scale mode 1 the width is multiplied; for example, a factor of 1.5 turns 60 into 90.
      if (MainFrame.getScaleMode() == 1)
        width = (int)(width * ScaleFactors.getScale());
      columns.add(new TimephasedColumn(Long.toString(cal.getTimeInMillis()), width, SwingConstants.RIGHT, i++, Long.toString(cal.getTimeInMillis())));

      // With the skip flag clear, each case breaks after stepping to the next period: 1 day for
      // type 0, 3 days for type 1, 7 days for type 2, and one month for types 3 and 4. For
      // example, type 2 over a 21-day span yields 3 columns.
      switch (CalendarTableModel.viewType) {
      case 0:
        cal.add(Calendar.DATE, 1);
        if (!skip) break;
      case 1:
        cal.add(Calendar.DATE, 3);
        if (!skip) break;
      case 2:
        cal.add(Calendar.DATE, 7);
        if (!skip) break;
      case 3:
      case 4:
        cal.add(Calendar.MONTH, 1);
      }
      if (skip) break;
    }
  }

  public void onFileLoaded(SteelJFile file)
  {
  }

  public void buildCells()
  {
    boolean skip = ResourceAssignmentTableModel.skipFlag;
    // Sized by the source model's row count, which has to equal the number of resources plus the
    // assignments of expanded resources, since those are the rows filled below.
    cellMaps = new HashMap[assignmentModel.getRowCount()];
    int i = 0;
    int row = 0;
    for(Object[] arrayRows = assignmentModel.getRows().toArray(); i < arrayRows.length; i++) {
      ResourceRow rr = (ResourceRow)arrayRows[i];
      SteelJResource res = rr.getResource();
      cellMaps[(row++)] = TimephasedWorkCache.getWorkByResource(res, viewType);

      // A collapsed resource adds only its own row; an expanded one adds one row per assignment
      // directly after it.
      if (false == rr.isCollapsed()) {
        int j = 0;
        Object[] assignments = rr.getAssignments().toArray();
        while ((j < assignments.length)) {
          cellMaps[(row++)] = TimephasedWorkCache.getAssignmentWork((SteelJResourceAssignment)assignments[j], viewType);

          j++; if (skip) break;
        }
      }
      if (skip) {
        break;
      }
    }
  }

  /**
   * Gets the resource table model.
   * @return The resource talbe model.
   */
  public ResourceAssignmentTableModel getAssignmentModel() {
    return assignmentModel;
  }

  public int getViewType() { return viewType; }

  /* (non-Javadoc)
   * @see javax.swing.table.TableModel#getRowCount()
   */
  public int getRowCount()
  {
    return assignmentModel.getRowCount();
  }

  /* (non-Javadoc)
   * @see javax.swing.table.TableModel#getColumnCount()
   */
  public int getColumnCount()
  {
    return columns.size();
  }

  /* (non-Javadoc)
   * @see javax.swing.table.TableModel#getValueAt(int, int)
   */
  public Object getValueAt(int row, int col)
  {
    TimephasedColumn tpColumn = (TimephasedColumn)columns.get(col);
    // Returns null when the row's map has no entry for this period.
    return cellMaps[row].get(tpColumn.timeMillis);
  }
}
