package com.ge.med.ptk.laf;

import com.ge.med.ptk.utilities.VersionStamp;

import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicTextPaneUI;

/**
 * Simple extension to show text panes using antialiasing 
 */

public class CuiTextPaneUI
  extends BasicTextPaneUI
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
   * @return A new instance of CuiTextPaneUI.
   */
  public static ComponentUI createUI(JComponent c)
  {
    return new CuiTextPaneUI();
  }


  /**
   * Turns on antialiasing before painting.
   */
  protected void paintSafely(Graphics g)
  {
    // Antialiasing must be set before super paints the text. The context must be a Graphics2D.
    Utilities.antiAlias((Graphics2D)g);
    super.paintSafely(g);
  }
}
