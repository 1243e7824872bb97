package com.ge.med.ptk.laf;

import com.ge.med.ptk.utilities.VersionStamp;

import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicEditorPaneUI;

/**
UI for JEditorPane.

@see javax.swing.JEditorPane
*/

public class CuiEditorPaneUI extends BasicEditorPaneUI {
  /**
   Returns the version stamp.
   @param argv the argument list.
   */
  public static void main(String argv[]) {
    VersionStamp.handleVersionQuery(argv, "@(#)ptk2 2.8 201404220827 (Sun Microsystems Inc.|1.6.0_45|50.0|Linux|2.6.27.54-0.1-default|amd64|ciagent)");
  }

  /**
  Creates a UI for the given <code>JComponent</code> .
  @param c a <code>JComponent</code> .
  @return a <code>ComponentUI</code> object.
  */

  public static ComponentUI createUI(JComponent c) {
    return new CuiEditorPaneUI();
  }

  /**
  Paints the specified component with anti-aliasing.
  @param g a <code>Graphics</code> object.
  */

  protected void paintSafely(Graphics g) {
    // Anti-aliasing is switched on before the superclass paints, so the text drawn there uses it.
    Utilities.antiAlias((Graphics2D) g);
    super.paintSafely(g);
  }
}
