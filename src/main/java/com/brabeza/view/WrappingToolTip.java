package com.brabeza.view;

import javax.swing.JToolTip;

/**
 * A subclass of JToolTip that uses a WrapToolTipUI, which
 * wraps lines of text in the ToolTip, either at a number of
 * columns or at a line width in pixels.
 */
public class WrappingToolTip   extends JToolTip 
{
  protected int columns = 0;
  protected int lineWidth = 0;

  public WrappingToolTip() {
    updateUI();
  }
  public void updateUI() {
    setUI(WrapToolTipUI.createUI(this));
  }

  /** 
   * Set the number of columns to wrap at, and reset the line width
   * to 0 (unlimited).
   */
  public void setColumns(int columns) {
    this.columns = columns;
    this.lineWidth = 0;
  }
  public int getColumns() {
    return columns;
  }
  /**
   *  Returns the maximum line width in pixels, or 0 if unlimited.
   */
  public int getLineWidth() {
    return lineWidth;
  }

}
