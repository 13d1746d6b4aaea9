/*
 * Paints tooltip text with a JTextArea stamped through a CellRendererPane, so long tips can wrap.
 * getPreferredSize builds the text area from the tip text and sizes it by the tooltip's column
 * count or pixel width. paint then draws that same area, so sizing must run before painting. The
 * renderer pane is added to the tooltip on install and removed on uninstall.
 */
package com.brabeza.view;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.CellRendererPane;
import javax.swing.JComponent;
import javax.swing.JTextArea;
import javax.swing.JToolTip;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicToolTipUI;

/**
 * Used by WrappingToolTip, to generate the UI
 * allowing line wrapping in Tooltip strings.
 */
class WrapToolTipUI 
    extends BasicToolTipUI
{

  /**
   * createUI hands this one instance to every tooltip.
   */
  static WrapToolTipUI instance = new WrapToolTipUI();

  // A reference to the current tool tip  
  static JToolTip currentToolTip;
  protected CellRendererPane rendererPane;


  final static Color background = new Color(255, 252, 196);
  
  public static ComponentUI createUI(JComponent c) {
    return instance;
  }

  public WrapToolTipUI() {
  }

  public void installUI(JComponent c) {
    super.installUI(c);
    currentToolTip = (JToolTip) c;
    rendererPane = new CellRendererPane();
    c.add(rendererPane);
  }

  public void uninstallUI(JComponent c) {

    super.uninstallUI(c);
    c.remove(rendererPane);
    rendererPane = null;
  }

  public void paint(Graphics g, JComponent c) {
    Dimension size = c.getSize();
    textArea.setBackground(background);

    // Drawn one pixel in from the top-left, inside the component's bounds.
    rendererPane.paintComponent(g, textArea, c, 1, 1, 
				size.width - 1, size.height - 1, true);
    
  }

  /**
   * Static and replaced on each getPreferredSize call, so paint uses whatever area that call last
   * built.
   */
  private static JTextArea textArea;
  
  public Dimension getPreferredSize(JComponent c) {

    boolean alternateSizing = Flags.alternateSizing;

    String tipText = ((JToolTip)c).getTipText();
    if (tipText == null) {
      return new Dimension(0, 0);
    }

    textArea = new JTextArea(tipText);
    rendererPane.removeAll();
    rendererPane.add(textArea);
    textArea.setWrapStyleWord(true);
    // These casts assume c is a WrappingToolTip, and a positive column count is checked before the
    // line width.
    int width =((WrappingToolTip) c).getLineWidth();
    int columns = ((WrappingToolTip) c).getColumns();
    
    if (columns > 0) {

      // Short tips are not wrapped
      if (tipText.length() < 80) {
	textArea.setLineWrap(false);
	if (!alternateSizing) {
	  Dimension size = textArea.getPreferredSize();
	  // One extra pixel each way so the text is not cut off
	  size.height++;
	  size.width++;
	  return size;
	}
      }
      textArea.setColumns(columns);
      // Zero size first, then preferred size with wrapping on, so the area's width follows the
      // column count.
      textArea.setSize(0,0);
      textArea.setLineWrap(true);
      textArea.setSize(textArea.getPreferredSize());
      // With alternateSizing set, this branch does not return and falls through to the width logic
      // below.
      if (!alternateSizing) {
	Dimension size = textArea.getPreferredSize();
	size.height++;
	size.width++;
	return size;
      }
    }


    if (width > 0) {

      textArea.setLineWrap(true);
      Dimension size = textArea.getPreferredSize();
      size.width = width;
      size.height++;
      textArea.setSize(size);
      if (alternateSizing) {
	textArea.setLineWrap(false);
      }
    } else {
      textArea.setLineWrap(false);
    }

    Dimension size = textArea.getPreferredSize();
    size.height++;
    size.width++;
    return size;

  }

  public Dimension getMinimumSize(JComponent c) {
    return getPreferredSize(c);
  }

  public Dimension getMaximumSize(JComponent c) {
    return getPreferredSize(c);
  }

}
