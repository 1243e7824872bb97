/*
 * Wraps Swing's TitledBorder. Each constructor passes straight to the matching TitledBorder
 * constructor, and painting only adds a call to Utilities.antiAlias on the graphics context before
 * the standard title and border painting.
 */
package com.ge.med.ptk.border;

import com.ge.med.ptk.laf.Utilities;
import com.ge.med.ptk.utilities.VersionStamp;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

/**CuiTitledBorder
 * A TitledBorder that paints with anti-aliasing turned on.
 */
public class CuiTitledBorder extends TitledBorder {

  /**
   * Passes the arguments and a fixed identification string to VersionStamp.handleVersionQuery.
   */
  public static void main(String[] argv) {
    VersionStamp.handleVersionQuery(argv,
        "@(#)ptk2 2.8 201404220827 (Sun Microsystems Inc.|1.6.0_45|50.0|Linux|2.6.27.54-0.1-default|amd64|batbuild)");
  }

  public CuiTitledBorder(Border border) {
    super(border);
  }
                                                                   
  public CuiTitledBorder(Border border, String title) {
    super(border, title);
  }

  public CuiTitledBorder(String title) {
    super(title);
  }
                                                                                
  public CuiTitledBorder(Border border, String title,
      int titleJustification, int titlePosition) {
    super(border, title, titleJustification, titlePosition);
  }
                                                                                
  public CuiTitledBorder(Border border, String title,
      int titleJustification, int titlePosition, Font titleFont) {
    super(border, title, titleJustification, titlePosition, titleFont);
  }
                                                                                
  public CuiTitledBorder(Border border, String title,
      int titleJustification, int titlePosition, Font titleFont,
      Color titleColor) {
    super(border, title, titleJustification, titlePosition,
               titleFont, titleColor);
  }

  public void paintBorder(Component c, Graphics g, int x, int y,
                          int w, int h) {
    // The cast requires a Graphics2D. The setting is made on g itself, before TitledBorder uses g
    // to draw the inner border and the title text.
    Utilities.antiAlias((Graphics2D)g);
    super.paintBorder(c, g, x, y, w, h);
  }
}
