package com.ge.med.ptk.laf;

import com.ge.med.ptk.utilities.VersionStamp;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.CellRendererPane;
import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicTableHeaderUI;

/**
 * Simple extension to allow TableHeader to work with
 * table cell renderers ({@link CuiTableCellRenderer}).
 *
 * Every cell paint is clipped to the region inside the header's insets.
 */

public class CuiTableHeaderUI
  extends BasicTableHeaderUI
{
  /** Get the version string and exit. */
  public static void main(String[] argv)
  {
    VersionStamp.handleVersionQuery(argv,
        "@(#)ptk2 2.8 201404220827 (Sun Microsystems Inc.|1.6.0_45|50.0|Linux|2.6.27.54-0.1-default|amd64|ciagent)");
  }

  /**
   * Return a new instance of the ui.
   * @param c the component
   * @return A new instance of CuiTableHeaderUI.
   */
  public static ComponentUI createUI(JComponent c)
  {
    return new CuiTableHeaderUI();
  }

  /**
   * Install the standard ui defaults, as usual, then use a
   * CuiTableCellRenderer as the header's default renderer and replace the
   * renderer pane with one that clips cell painting to the header's insets.
   */
  public void installUI(JComponent c)
  {
    super.installUI(c);

    // Every installUI, including each updateUI, replaces whatever default renderer the header had.
    header.setDefaultRenderer(new CuiTableCellRenderer());

    // The old pane is removed first so the header does not hold two renderer panes.
    header.remove(rendererPane);
    rendererPane = new CellRendererPane()
    {
      public void paintComponent(Graphics g, Component c, Container p,
                                 int x, int y, int w, int h,
                                 boolean shouldValidate)
      {
        // Keep the painted cell inside the header's insets.
        final Dimension size   = header.getSize();
        final Insets    insets = header.getInsets();

        // Shift and shrink so the bottom edge stays put: with top inset 2, y 0 and h 20, the cell
        // becomes y 2, h 18.
        if (y < insets.top)
        {
          h -= insets.top - y;
          y = insets.top;
        }

        if (y + h > size.height - insets.bottom)
          h = size.height - insets.bottom - y; 

        if (x < insets.left)
        {
          w -= insets.left - x;
          x = insets.left;
        }
          
        // The right side is trimmed only once the cell reaches within 10 pixels of the inner right
        // edge, and then it is trimmed to that edge.
        if (x + w > size.width - insets.right - 10)
          w = size.width - insets.right - x;
          
        super.paintComponent(g, c, p, x, y, w, h, shouldValidate);}};

    // The new pane must be added to the header to paint cells.
    header.add(rendererPane);
  }
}
