/*
 * Paints rounded edge framing for a JSplitPane and, through the nested DividerBorder, for its
 * divider. Both borders render a small square image, 2*width_+1 pixels on a side, with
 * RenderedShapeFactory and stretch it over the target area with StretchedImageIcon. When either
 * child is missing, the outer border paints one image over the whole pane. Otherwise it paints two
 * images, so each child gets its own frame: one ends width_ pixels past the left or top child, and
 * one starts width_ pixels before the right or bottom child. The divider border paints its strip
 * inside the divider's own insets, which are width_ on the two sides facing the children.
 */
package com.ge.med.ptk.border;

import com.ge.med.ptk.graphics.RenderedShapeFactory;
import com.ge.med.ptk.graphics.StretchedImageIcon;
import com.ge.med.ptk.laf.CuiLookAndFeel;
import com.ge.med.ptk.shape.EdgeProfile;
import com.ge.med.ptk.shape.EdgeProfileRounded;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;

import javax.swing.JSplitPane;
import javax.swing.border.Border;
import javax.swing.plaf.UIResource;
import javax.swing.plaf.basic.BasicSplitPaneDivider;

/**CuiSplitPaneBorder
 * A border suitable for use with JSplitPanes, created using a
 * rounded rectangle border edge form.
 * @see com.ge.med.ptk.shape.EdgeProfileRounded
 */
public class CuiSplitPaneBorder implements Border, UIResource {
  /**
   * Edge thickness handed to EdgeProfileRounded. width_ is its ceiling in whole pixels (2.5 gives
   * 3) and sets both the insets and the rendered image size.
   */
  protected double edge_;
  protected int width_;
                                                         
  /**
   * Uses the look-and-feel exterior edge thickness.
   */
  public CuiSplitPaneBorder() { this(CuiLookAndFeel.getExteriorEdge()); }
                                                                          
  public CuiSplitPaneBorder(double edge) {
    edge_ = edge;
    width_ = (int)Math.ceil(edge_);
  }
                                                                          
  public boolean isBorderOpaque() { return true; }
                                                                          
  public Insets getBorderInsets(Component c) {
    // The same inset on all four sides, so children are laid out width_ pixels in from every edge.
    return new Insets(width_, width_, width_, width_);
  }
                                                                          
  public void paintBorder(Component c, Graphics g, 
                          int x, int y, 
                          int w, int h) {
    // Because of this cast, the border may only be installed on a JSplitPane; any other component
    // raises ClassCastException.
    JSplitPane splitPane = (JSplitPane)c;
    Component left = splitPane.getLeftComponent();
    Component right = splitPane.getRightComponent();
    // Outside the rounded shape, the pane's background is painted when the pane is opaque;
    // otherwise it stays transparent. The interior is also transparent, so the children show
    // through.
    Color exteriorColor = splitPane.isOpaque() ? 
                          splitPane.getBackground() : 
                          new Color(0, 0, 0, 0);
    Color interiorColor = new Color(0, 0, 0, 0);;
    // A minimal square of side 2*width_+1 with a 1×1 shape at its centre. With width_ 3 that is a
    // 7×7 image with the shape at (3,3), which StretchedImageIcon then scales to the real size.
    Dimension size = new Dimension(2*width_+1, 2*width_+1);
    EdgeProfile profile = new EdgeProfileRounded(0, edge_);
    Rectangle shape = new Rectangle(width_, width_, 1, 1);
    // With both children present, each gets a separate frame, and the divider between them is left
    // to DividerBorder.
    if(left != null && right != null) {
      if(splitPane.getOrientation() == JSplitPane.HORIZONTAL_SPLIT) {
        // The left image's cutout runs from the centre column to the right edge, (3,3,4,1) for
        // width_ 3. The right image's cutout mirrors it, running from column 0 through the centre.
        BufferedImage renderedShapeL =
                      RenderedShapeFactory.getRenderedShape
                        (size, shape, profile, 
                         interiorColor,
                         exteriorColor,
                         new Rectangle(width_, width_, 1+width_, 1));
        BufferedImage renderedShapeR = 
                      RenderedShapeFactory.getRenderedShape
                        (size, shape, profile,
                         interiorColor,
                         exteriorColor,
                         new Rectangle(0, width_, 1+width_, 1));
        // x1 is the left child's right edge and x2 the right child's left edge. Example: x 0, w
        // 400, width_ 3, left child at x 3 with width 194, right child at x 207. This gives a left
        // image 200 wide at 0 and a right image 196 wide at 204, so each reaches width_ into the
        // divider.
        int x1 = left.getBounds().x + left.getBounds().width;
        int x2 = right.getBounds().x;
         new StretchedImageIcon(renderedShapeL, x1-x+width_ , h)
             .paintIcon(c, g, x, y);
         new StretchedImageIcon(renderedShapeR, x+w-x2+width_, h)
             .paintIcon(c, g, x2-width_, y);
       }  
       else {
         // In a vertical split, getLeftComponent and getRightComponent return the top and bottom
         // children. The same scheme runs along y, with the cutout opening downward for the top
         // image and upward for the bottom one.
         BufferedImage renderedShapeT =
                       RenderedShapeFactory.getRenderedShape
                         (size, shape, profile, 
                          interiorColor,
                          exteriorColor,
                          new Rectangle(width_, width_, 1, 1+width_));
         BufferedImage renderedShapeB = 
                       RenderedShapeFactory.getRenderedShape
                         (size, shape, profile,
                          interiorColor,
                          exteriorColor,
                          new Rectangle(width_, 0, 1, 1+width_));
         int y1 = left.getBounds().y + left.getBounds().height;
         int y2 = right.getBounds().y;
         new StretchedImageIcon(renderedShapeT, w, y1-y+width_)
             .paintIcon(c, g, x, y);
         new StretchedImageIcon(renderedShapeB, w, y+h-y2+width_)
             .paintIcon(c, g, x, y2-width_);
       }  
    }
    else {
      // For a pane with one child or none, there is a single image, using the centre shape itself
      // as the cutout, stretched over the whole border.
      BufferedImage renderedShape =
                    RenderedShapeFactory.getRenderedShape
                      (size,
                       shape,
                       profile,
                       interiorColor,
                       exteriorColor,
                       shape);
      new StretchedImageIcon(renderedShape, w, h)
          .paintIcon(c, g, x, y);
    }                                                                       
  }

  /**
   * Border for the BasicSplitPaneDivider; it has insets only on the two sides that face the
   * children.
   */
  public static class DividerBorder implements Border, UIResource {
    protected double edge_;
    protected int width_;
                                                                            
    public DividerBorder() { this(CuiLookAndFeel.getExteriorEdge()); }
                                                                            
    public DividerBorder(double edge) {
      edge_ = edge;
      width_ = (int)Math.ceil(edge_);
    }
                                                                            
    public boolean isBorderOpaque() { return true; }
                                                                            
    public Insets getBorderInsets(Component c) {
      // c must be a BasicSplitPaneDivider. Its UI supplies the split pane, whose orientation
      // decides which pair of sides gets width_.
      JSplitPane splitPane = ((BasicSplitPaneDivider)c)
                            .getBasicSplitPaneUI()
                            .getSplitPane();
      return splitPane.getOrientation() == JSplitPane.HORIZONTAL_SPLIT ?
             new Insets(0, width_, 0, width_) : 
             new Insets(width_, 0, width_, 0);
    }
                                                                            
    public void paintBorder(Component c, Graphics g, 
                            int x, int y, 
                            int w, int h) {
      JSplitPane splitPane = ((BasicSplitPaneDivider)c)
                            .getBasicSplitPaneUI()
                            .getSplitPane();
      ((Graphics2D)g).getClip();
      // Confines painting to the divider's border bounds, so the parts of the enlarged draw
      // rectangle below that fall outside them are not painted.
      g.clipRect(x, y, w, h);
      // The colours are the reverse of the outer border: pane background inside the shape,
      // transparent outside. EdgeProfileRounded also gets its two arguments in swapped order.
      Color exteriorColor = new Color(0, 0, 0, 0);
      Color interiorColor = splitPane.isOpaque() ?
                            splitPane.getBackground() : 
                            new Color(0, 0, 0, 0);;
      Dimension size = new Dimension(2*width_+1, 2*width_+1);
      EdgeProfile profile = new EdgeProfileRounded(edge_, 0);
      // Here the shape fills the whole image and only the centre pixel is cut out.
      Rectangle shape = new Rectangle
                             (0, 
                              0, 
                              2*width_+1,
                              2*width_+1);
      Rectangle cutout = new Rectangle(width_, width_, 1, 1);
      // The draw area extends width_ pixels beyond both ends along the divider's length: y for a
      // horizontal split, x for a vertical one. The clip above trims the overhang. Example: a
      // divider with h 300 and width_ 3 is drawn from y-3 with height 306.
      Rectangle draw = splitPane.getOrientation() == 
                          JSplitPane.HORIZONTAL_SPLIT ?
                          new Rectangle(x, y-width_,
                                        w, h+2*width_) :
                          new Rectangle(x-width_, y,
                                        w+2*width_, h);
      BufferedImage renderedShape = 
                    RenderedShapeFactory.getRenderedShape
                      (size, shape,
                       profile,
                       interiorColor,
                       exteriorColor,
                       cutout);
       new StretchedImageIcon(renderedShape,
                              draw.width, draw.height)
           .paintIcon(c, g, draw.x, draw.y);
     }
  }
}
