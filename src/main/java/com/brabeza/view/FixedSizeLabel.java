package com.brabeza.view;

import java.awt.Dimension;

import javax.swing.JLabel;

public class FixedSizeLabel extends JLabel
{
  /**
   * Size of the label.
   */
  private Dimension size = null;

  /**
   * Creates the label.
   *
   * @param width  Label width.
   * @param height Label height.
   */
  public FixedSizeLabel(int width, int height)
  {
    super();
    size = new Dimension(width, height);
    setPreferredSize(size);
  }

  // Overrides JComponent method.
  public Dimension getPreferredSize()
  {
    return size;
  }

  // Overrides JComponent method.
  public Dimension getMinimumSize()
  {
    return size;
  }

  // Overrides JComponent method.
  public Dimension getMaximumSize()
  {
    return size;
  }
}
