package com.brabeza.view;

import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Renders the short columns (ID, link type) of the task details' link table, centred.
 */
public class LinkCellRenderer extends DefaultTableCellRenderer
{
  public LinkCellRenderer()
  {
    // Only the alignment differs from the default table cell renderer.
    setHorizontalAlignment(SwingConstants.CENTER);
  }
}
