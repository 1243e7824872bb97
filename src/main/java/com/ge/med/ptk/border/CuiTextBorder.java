/*
 * Defines a CuiBorder for text components. Its four insets are all computed from the look-and-feel
 * corner radius and interior edge, while the exterior edge, corner radii and per-edge flags come
 * from the caller. The shorter constructors expand a single radius into four equal ones and turn
 * all edges on by default. The nested UIResource subclass adds the Swing marker interface.
 */
package com.ge.med.ptk.border;

import com.ge.med.ptk.laf.CuiLookAndFeel;
import com.ge.med.ptk.utilities.VersionStamp;

import java.awt.Insets;

/**CuiTextBorder
 * A border suitable for use with text components, including
 * JTextField, JPasswordField.
 */
public class CuiTextBorder extends CuiBorder {

  /**
   * Passes the arguments and a fixed identification string to VersionStamp.handleVersionQuery.
   */
  public static void main(String[] argv) {
    VersionStamp.handleVersionQuery(argv,
        "@(#)ptk2 2.8 201404220827 (Sun Microsystems Inc.|1.6.0_45|50.0|Linux|2.6.27.54-0.1-default|amd64|batbuild)");
  }

  public CuiTextBorder(double exteriorEdge, double[] cornerRadii,
                               boolean topEdge,
                               boolean leftEdge,
                               boolean bottomEdge,
                               boolean rightEdge) {
    // The edge flags go in top, left, bottom, right order. Each inset is ceil(max(radius -
    // interiorEdge, 0) * (1 - √2/2)), the offset of a rounded corner's 45° point from the corner;
    // radius 10 and interior edge 2 give ceil(8 × 0.293) = 3. These use the global CuiLookAndFeel
    // values, not the cornerRadii argument.
    super(0, exteriorEdge, cornerRadii,
          new boolean[] { true, true, true, true },
          new boolean[] { topEdge, leftEdge, bottomEdge, rightEdge },
         new Insets(
           (int)Math.ceil(Math.max(CuiLookAndFeel.getCornerRadius() - 
                                   CuiLookAndFeel.getInteriorEdge(), 0) *
                          (1 - Math.sqrt(2)/2)),
           (int)Math.ceil(Math.max(CuiLookAndFeel.getCornerRadius() - 
                                   CuiLookAndFeel.getInteriorEdge(), 0) *
                          (1 - Math.sqrt(2)/2)),
           (int)Math.ceil(Math.max(CuiLookAndFeel.getCornerRadius() - 
                                   CuiLookAndFeel.getInteriorEdge(), 0) *
                          (1 - Math.sqrt(2)/2)),
           (int)Math.ceil(Math.max(CuiLookAndFeel.getCornerRadius() - 
                                   CuiLookAndFeel.getInteriorEdge(), 0) *
                          (1 - Math.sqrt(2)/2))),
         0);
  }

  public CuiTextBorder(double exteriorEdge, 
                               double cornerRadius,
                               boolean topEdge,
                               boolean leftEdge,
                               boolean bottomEdge,
                               boolean rightEdge) {
    // Copies one radius to all four corners.
    this(exteriorEdge, 
         new double[] { cornerRadius, cornerRadius, 
                        cornerRadius, cornerRadius }, 
         topEdge, leftEdge, bottomEdge, rightEdge);
  }

  public CuiTextBorder(double exteriorEdge, double cornerRadius) {
    this(exteriorEdge, cornerRadius, true, true, true, true);
  }
                                                                            
  /**
   * Implements javax.swing.plaf.UIResource, so Swing treats the border as installed by the look
   * and feel, which may replace it when the look and feel changes.
   */
  public static class UIResource extends CuiTextBorder
      implements javax.swing.plaf.UIResource 
  {
    public UIResource(double exteriorEdge, double[] cornerRadii,
                               boolean topEdge,
                               boolean leftEdge,
                               boolean bottomEdge,
                               boolean rightEdge) {
      super(exteriorEdge, cornerRadii,
            topEdge, leftEdge, bottomEdge, rightEdge);
    }
                                                                            
    public UIResource(double exteriorEdge, double cornerRadius,
                               boolean topEdge,
                               boolean leftEdge,
                               boolean bottomEdge,
                               boolean rightEdge) {
      super(exteriorEdge, cornerRadius,
            topEdge, leftEdge, bottomEdge, rightEdge);
    }
                                                                            
    public UIResource(double exteriorEdge, double cornerRadius) {
      super(exteriorEdge, cornerRadius);
    }
  }
}
