package com.brabeza.view;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;

import javax.swing.JPanel;

/**
 * A panel of the task details with a fixed preferred size whose parts flow in a row;
 * addContent adds a part that fills the panel.
 */
public class BasePanel extends JPanel
{
  private final int gap;

  public BasePanel(Dimension size, int alignment)
  {
    this(size, alignment, 0);
  }

  public BasePanel(Dimension size, int alignment, int gap)
  {
    // The same gap is used between parts and at the panel's edges, both across and down.
    super(new FlowLayout(alignment, gap, gap));
    this.gap = gap;
    setPreferredSize(size);
  }

  public void addContent(Component c)
  {
    Dimension size = getPreferredSize();
    Insets insets = getInsets();
    // The part takes the preferred size less the border insets and one gap on each side: 200 wide
    // with no insets and gap 5 gives 190.
    c.setPreferredSize(new Dimension(size.width - insets.left - insets.right - 2 * gap,
            size.height - insets.top - insets.bottom - 2 * gap));
    add(c);
  }
}
