package com.brabeza.view;

import java.awt.Dimension;

import javax.swing.JPanel;

/**
 * Extends <code>JPanel</code> to contain the draw area of the header.
 */
class HeaderPanel extends JPanel
{
  /**
   * Creates a new instance.
   */
  HeaderPanel(TimelineHeader panel)
  {
    super();
    this.host = panel;
  }

/**
   * Overrides <code>JPanel</code> method to get the dimension
   * of the panel.
   *
   * @return The dimension of panel.
   */
  public Dimension getPreferredSize()
  {
    return new Dimension(ChartMetrics.width, 30);
  }

  private final TimelineHeader host;
}
