/*
 * Paints a rendered shape in a single strip of a component's border, chosen as the first nonzero
 * inset in top, left, bottom, right order. The ShapeGenerator builds the outline at the strip's
 * size and the EdgeProfile shapes its edge. RenderedShapeFactory then fills it with the
 * component's background over the parent's, and the image is drawn at its natural size without
 * stretching.
 */
package com.ge.med.ptk.border;

import com.ge.med.ptk.graphics.RenderedShapeFactory;
import com.ge.med.ptk.laf.CuiLookAndFeel;
import com.ge.med.ptk.shape.EdgeProfile;
import com.ge.med.ptk.shape.EdgeProfileRounded;
import com.ge.med.ptk.shape.RoundRectangleShapeGenerator;
import com.ge.med.ptk.shape.ShapeGenerator;
import com.ge.med.ptk.utilities.VersionStamp;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Shape;

import javax.swing.border.Border;

/**CuiToolPaletteBorder
 * A border suitable mostly for use with JToggleButtons, or other
 * components used in tool palettes.  Draws a rendered shape along
 * the first edge that has a nonzero inset.
 * @see com.ge.med.ptk.shape.EdgeProfileRounded
 * @see com.ge.med.ptk.shape.RoundRectangleShapeGenerator
 */
public class CuiToolPaletteBorder implements Border {
  /**
   * getBorderInsets returns this object as it is, so later changes to it change the border's
   * insets.
   */
  protected Insets insets_;
  protected ShapeGenerator shape_;
  protected EdgeProfile profile_;
                                                                           
  /**
   * Passes the arguments and a fixed identification string to VersionStamp.handleVersionQuery.
   */
  public static void main(String[] argv) {
    VersionStamp.handleVersionQuery(argv,
        "@(#)ptk2 2.8 201404220827 (Sun Microsystems Inc.|1.6.0_45|50.0|Linux|2.6.27.54-0.1-default|amd64|batbuild)");
  }

  public CuiToolPaletteBorder(Insets insets) {
     // The defaults build two separate EdgeProfileRounded instances, both with the look-and-feel
     // interior edge and 0: one for the generator and one for rendering.
     this(insets,
          new RoundRectangleShapeGenerator
            (new EdgeProfileRounded(CuiLookAndFeel.getInteriorEdge(), 0), 0),
          new EdgeProfileRounded(CuiLookAndFeel.getInteriorEdge(), 0));
  }
                                                                           
  public CuiToolPaletteBorder(Insets insets, 
                       ShapeGenerator shape,
                       EdgeProfile profile) {
    insets_ = insets;
    shape_ = shape;
    profile_ = profile;
  }
                                                                           
  public Insets getBorderInsets(Component c) { return insets_; }
                                                                           
  public boolean isBorderOpaque() { return false; }
                                                                           
  public void paintBorder(Component c, Graphics g,
                          int x, int y, int w, int h) {
    Insets insets = getBorderInsets(c);
    // Restrict the painted area to the strip of the first
    // nonzero inset.
    if(insets.top > 0) {
      h = insets.top;
    }
    else if(insets.left > 0) {
      w = insets.left;
    }
    else if(insets.bottom > 0) {
      // Bottom and right strips are shifted to the far edge before their size is narrowed.
      y += h - insets.bottom;
      h = insets.bottom;
    }
    else if(insets.right > 0) {
      x += w - insets.right;
      w = insets.right;
    }
    // If every inset is zero, none of the branches above ran and the whole w×h area is rendered.
    // Example: insets (0,0,4,0) on a 50×30 area at (0,0) move y to 26 and set h to 4, giving a
    // 50×4 strip.
    Dimension size = new Dimension(w, h);
    // No cutout, so the strip is filled entirely.
    Rectangle cutout = null;
    Shape shape = shape_.getShape(size);
    EdgeProfile profile = profile_;
    Color interiorColor = c.getBackground();
    // Outside the shape is transparent unless the parent exists and is opaque, in which case the
    // parent's background is used.
    Color exteriorColor =  
            c.getParent() != null && 
            c.getParent().isOpaque() ?
            c.getParent().getBackground() :
            new Color(0, 0, 0, 0);
    Image renderedShape = 
          RenderedShapeFactory.getRenderedShape
             (size, shape, profile,
              interiorColor, exteriorColor,
              cutout);
    g.drawImage(renderedShape, x, y, null);
  }
}
