package com.brabeza.view;

import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Renders the number columns (ID, duration) of the task details' task table, aligned right.
 */
public class TaskCellRenderer extends DefaultTableCellRenderer
{
  public TaskCellRenderer()
  {
    // Right alignment lines up the digits of numbers of different lengths.
    setHorizontalAlignment(SwingConstants.RIGHT);
  }
}
