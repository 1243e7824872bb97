/*
 * Paints separators as a thin line with a rounded profile across a strip that is 2*ceil(edge)
 * thick and centred in the component. The edge is the exterior edge when the Separator.raised
 * property is true, and the interior edge otherwise. createUI hands out one shared instance, and
 * both edge values are read only once, in its constructor.
 */
package com.ge.med.ptk.laf;

import com.ge.med.ptk.graphics.RenderedShapeFactory;
import com.ge.med.ptk.graphics.StretchedImageIcon;
import com.ge.med.ptk.shape.EdgeProfileRounded;
import com.ge.med.ptk.utilities.VersionStamp;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;

import javax.swing.JComponent;
import javax.swing.JSeparator;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.metal.MetalSeparatorUI;

/**
 * The CUI look and feel delegate for separators.
 *
 */
public class CuiSeparatorUI extends MetalSeparatorUI
{
  /**
   * Passes the command-line arguments and a fixed version stamp string to
   * VersionStamp.handleVersionQuery and does nothing else.
   */
  public static void main(String [] argv)
  {
    VersionStamp.handleVersionQuery(
      argv,
      "@(#)ptk2 2.8 201404220827 (Sun Microsystems Inc.|1.6.0_45|50.0|Linux|2.6.27.54-0.1-default|amd64|batbuild)"
    );
  }

  /**
   * Created lazily and then shared by all separators; the edge fields are captured only on first
   * creation.
   */
  protected static CuiSeparatorUI separatorUI_ = null;
  public static ComponentUI createUI(JComponent c)
  {
    return separatorUI_ != null ? separatorUI_ : (separatorUI_ = new CuiSeparatorUI());
  }

  public CuiSeparatorUI() {
    super();
    interiorEdge_ = CuiLookAndFeel.getInteriorEdge();
    exteriorEdge_ = CuiLookAndFeel.getExteriorEdge();
  }

  public void paint(Graphics g, JComponent c)
  {
    double edge = Utilities.getUIPropertyBoolean(c , "Separator.raised") ? exteriorEdge_ : interiorEdge_;
    // Blends with an opaque parent's background; otherwise it uses a colour with zero alpha, so
    // nothing opaque surrounds the line.
    Color color = (c.getParent() != null && c.getParent().isOpaque()) ?
                   c.getParent().getBackground() :
                   new Color(0,true);
    if (c instanceof JSeparator && ((JSeparator)c).getOrientation() == JSeparator.VERTICAL) {
      // The edge is clamped to half the width, using integer division; for width 5 and edge 3.0
      // this gives 2, edgeI 2, offset 2, and an area from x = 0 that is 4 wide.
      edge = Math.min(edge, c.getWidth()/2);
      int edgeI = (int)Math.ceil(edge);
      int offset = c.getWidth()/2;
      Rectangle area = new Rectangle(offset-edgeI,0,2*edgeI,c.getHeight());
      // A 0.002-wide sliver centred in a 2*edgeI by 1 image gives the rounded profile something to
      // shade; the one-row image is then stretched to the component's full height.
      Shape shape = new Rectangle2D.Double(edgeI-0.001, 0.0, 0.002, 1.0);
      BufferedImage renderedShape = RenderedShapeFactory.getRenderedShape(
        new Dimension(2*edgeI,1),
        shape,
        new EdgeProfileRounded(0.0, edge),
        color,
        color,
        null);
      new StretchedImageIcon(renderedShape, area.width, area.height).paintIcon(c,g,area.x,area.y);
    }
    else {
      // This is the horizontal counterpart: it clamps to half the height and stretches a
      // one-column image across the full width.
      edge = Math.min(edge, c.getHeight()/2);
      int edgeI = (int)Math.ceil(edge);
      int offset = c.getHeight()/2;
      Rectangle area = new Rectangle(0,offset-edgeI,c.getWidth(),2*edgeI);
      Shape shape = new Rectangle2D.Double(0.0,edgeI-0.001,1.0,0.002);
      BufferedImage renderedShape = RenderedShapeFactory.getRenderedShape(
        new Dimension(1,2*edgeI),
        shape,
        new EdgeProfileRounded(0.0, edge),
        color,
        color,
        null);
      new StretchedImageIcon(renderedShape, area.width, area.height).paintIcon(c,g,area.x,area.y);
    }
  }

  /**
   * Preferred thickness is 2*ceil(edge), so an edge of 2.5 gives 6, while the length is 0 and is
   * left to the layout.
   */
  public Dimension getPreferredSize(JComponent c)
  {
    double edge = Utilities.getUIPropertyBoolean(c , "Separator.raised") ? exteriorEdge_ : interiorEdge_;
    if (c instanceof JSeparator && ((JSeparator)c).getOrientation() == JSeparator.VERTICAL)
      return new Dimension(2*(int)Math.ceil(edge),0);
    else
      return new Dimension(0,2*(int)Math.ceil(edge));
  }

  protected double interiorEdge_;
  protected double exteriorEdge_;
}
