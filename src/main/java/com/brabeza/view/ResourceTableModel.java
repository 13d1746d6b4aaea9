/*
 * Read-only table model that lists the resources of a loaded file, one row per resource, with
 * columns built once per instance by initColumns. The row count stays 0 until loadResources stores
 * a non-null list. The column vector is static, so every instance shares it and each new instance
 * replaces it.
 */
package com.brabeza.view;

import com.brabeza.steelj.SteelJAccrueType;
import com.brabeza.steelj.SteelJDefaultColumnData;
import com.brabeza.steelj.SteelJFile;
import com.brabeza.steelj.SteelJRate;
import com.brabeza.steelj.SteelJResource;

import java.util.LinkedList;
import java.util.Vector;

import javax.swing.SwingConstants;
import javax.swing.table.AbstractTableModel;

public class ResourceTableModel extends AbstractTableModel
{
  /**
   * Contains all resources.
   */
  protected LinkedList resources = null;
  private static Vector columns = null;
  /**
   * Creates a new instance.
   */
  public ResourceTableModel()
  {
    this.initColumns();
  }



  /**
   * Initializes columns.
   */
  private void initColumns()
  {
    boolean skip = TableFlags.skipFlag;
    // Indexes ResourceColumnData.columnNames by i, so that array must hold at least this many
    // names; the count also matches cases 0 to 9 of getValueAt.
    int columnCount = 10;
    columns = new Vector(columnCount);

    for (int i = 0; i < columnCount; i++) {
      int width = 60;
      int alignment = SwingConstants.RIGHT;

      // The default is 60 wide and right aligned. The ID column is 25 wide, the name column is 200
      // wide and left aligned, columns 2 and 9 are left aligned, and columns 3 and 8 are 80 wide
      // and left aligned. Columns 4 to 7 keep the default.
      switch (i) {
      case 0:
        width = 25;
        alignment = SwingConstants.RIGHT;
        break;
      case 1:
        width = 200;
        alignment = SwingConstants.LEFT;
        break;
      case 2:
      case 9:
        alignment = SwingConstants.LEFT;
        break;
      case 3:
      case 8:
        width = 80;
        alignment = SwingConstants.LEFT;
      }

      // In scale mode 1 a factor of 1.5, for example, turns the 200-wide name column into 300.
      if (MainFrame.getScaleMode() == 1) {
        width = (int)(width * ScaleFactors.getScale());
      }
      columns.add(new ResourceColumnData(ResourceColumnData.columnNames[i], width, alignment, i));
      if (skip) return; 
    }
  }

  /**
   * Loads all resources from the specified file.
   *
   * @param file Source file.
   */
  public void loadResources(SteelJFile file)
  {
    // Replaces any earlier list; a null result leaves the model with zero rows.
    resources = file.getAllResources();

    if ((resources != null) && (resources.size() > 0)) {

      SteelJResource resource = (SteelJResource)resources.getFirst();
      // A first resource whose ID is 0 is removed, so it never appears as a row.
      if (resource.getID().equals(new Integer(0))) {
        resources.removeFirst();
      }
    }
  }

  /* (non-Javadoc)
   * @see javax.swing.table.TableModel#getValueAt(int, int)
   */
  public Object getValueAt(int row, int col)
  {
    // Needs loaded resources and a row from 0 to getRowCount minus 1.
    SteelJResource resource = (SteelJResource)resources.get(row);

    switch (col) {
    case 0:
      return resource.getID();
    case 1:
      return resource.getName();
    case 2:
      return resource.getInitials();
    case 3:
      return resource.getGroup();
    case 4:
      Number maxUnits = resource.getMaxUnits();
      if (maxUnits != null) {
        // Shows max units as an int followed by a percent sign; for example, 100 becomes "100%".
        return Integer.toString(maxUnits.intValue()) + "%";
      }
      // An absent optional value returns null, which a JTable shows as an empty cell.
      return null;
    case 5:
      SteelJRate standardRate = resource.getStandardRate();
      if (standardRate != null) {
        return standardRate.toString();
      }
      return null;
    case 6:
      SteelJRate overtimeRate = resource.getOvertimeRate();
      if (overtimeRate != null) {
        return overtimeRate.toString();
      }
      return null;
    case 7:
      return resource.getCostPerUse();
    case 8:
      SteelJAccrueType accrue = resource.getAccrueAt();
      if (accrue != null) {
        return accrue.toString();
      }
      return null;
    case 9:
      return resource.getCode();
    }
    // Any column outside 0 to 9 gives null.
    return null;
  }

  /* (non-Javadoc)
   * @see javax.swing.table.TableModel#getRowCount()
   */
  public int getRowCount()
  {
    if (resources != null) {
      return resources.size();
    }
    return 0;
  }

  /* (non-Javadoc)
   * @see javax.swing.table.TableModel#getColumnCount()
   */
  public int getColumnCount()
  {
    return columns.size();
  }

  /* (non-Javadoc)
   * @see javax.swing.table.AbstractTableModel#getColumnName(int)
   */
  public String getColumnName(int column)
  { return this.getColumn(column).m_title; }

  public SteelJDefaultColumnData getColumn(int index)
  {
    return (SteelJDefaultColumnData)columns.elementAt(index);
  }

  /* (non-Javadoc)
   * @see javax.swing.table.TableModel#isCellEditable(int, int)
   */
  public boolean isCellEditable(int row, int col)
  {
    // Every cell is read-only.
    return false;
  }

  public SteelJResource getResource(int row)
  {
    // Returns null until a file has been loaded.
    if (null != resources) return (SteelJResource)resources.get(row);

    return null;
  }
}
