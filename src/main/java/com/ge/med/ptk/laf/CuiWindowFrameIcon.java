/*
 * Draws a square title-bar button glyph for interior windows with Java2D, scaled by the
 * look-and-feel scale factor. The constructor computes every pixel metric once. paintIcon then
 * strokes thick round-capped lines, each clipped to a band, so that square-edged bars come out.
 * The style number picks the parts: style 3 gets only the bottom bar, style 0 adds a thin line
 * under the top bar, styles 1 and 2 add an inner corner marker, and style 4 adds a diagonal cross.
 * Width and height both report the scaled size.
 */
package com.ge.med.ptk.laf;

import com.ge.med.ptk.utilities.VersionStamp;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.Line2D;
import java.io.Serializable;

import javax.swing.Icon;
import javax.swing.UIManager;
import javax.swing.plaf.UIResource;

/**
 * Draw an icon suitable to represent the minimize/maximize/close/restore buttons
 * on an <i>interior (non-OS) window</i>.
 */
public class CuiWindowFrameIcon implements Icon, UIResource, Serializable {


  public static void main(String[] argv) {
    VersionStamp.handleVersionQuery(argv,
      "@(#)ptk2 2.8 201404220827 (Sun Microsystems Inc.|1.6.0_45|50.0|Linux|2.6.27.54-0.1-default|amd64|batbuild)");
  }


  protected int style_;
  protected int size_, inset_, weight_, one_;
  protected Color active_, inactive_;

  /**
   * Arg-less constructor produces an icon of style 0.
   */
  public CuiWindowFrameIcon() {
    this(0);
  }


  /**
   * Creates an icon of the given style, sized by the look and feel scale.
   */
  public CuiWindowFrameIcon(int close_min_max_restore) {
    style_ = close_min_max_restore;
    double factor = CuiLookAndFeel.getScale();
    // At scale 1.0 the metrics are size 18, one 1, inset 1 and weight 2. At scale 0.3 they are
    // size 5, one 0, inset 0, and weight 1 because of the floor.
    size_ = Math.max(1, (int)Math.round(18*factor));
    one_ = (int)Math.round(1*factor);
    inset_ = (int)Math.round(1.2*factor);
    weight_ = Math.max(1, (int)Math.round(1.8*factor) );

    active_ = UIManager.getColor("InternalFrame.activeTitleForeground");
    inactive_ = UIManager.getColor("InternalFrame.inactiveTitleForeground");
  }


  public void paintIcon(Component c, Graphics g, int x, int y) {
    // Painting on a copy keeps the translation, clips, strokes and hints from leaking into the
    // caller's context. The copy is released by dispose at the end.
    g = g.create();
    g.translate(x, y);
    g.setColor(c.getForeground());

    // Set Anti-aliasing
    ( (Graphics2D)g ).setRenderingHint(RenderingHints.KEY_STROKE_CONTROL,
        RenderingHints.VALUE_STROKE_PURE);
    ( (Graphics2D)g ).setRenderingHint(RenderingHints.KEY_ANTIALIASING,
        RenderingHints.VALUE_ANTIALIAS_ON);


    ((Graphics2D)g).setStroke( new BasicStroke(2f*weight_, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND) );
    // Bottom edge
    g.setClip(inset_,size_-(inset_+weight_),size_-2*inset_,weight_);
    ((Graphics2D)g).draw( new Line2D.Double(inset_+weight_, size_-(inset_+weight_), size_-(inset_+weight_), size_-(inset_+weight_)) );

    // The stroke is 2*weight wide and centred on each line. Each clip band covers only the half on
    // the outer side of the line, which also cuts off the round caps.
    if ( style_ != 3 ) {
      // Top edge
      g.setClip(inset_,inset_,size_-2*inset_,weight_);
      ((Graphics2D)g).draw( new Line2D.Double(inset_+weight_, inset_+weight_, size_-(inset_+weight_), inset_+weight_) );

      // Left edge
      g.setClip(inset_,inset_+weight_,weight_,size_-(2*inset_+2*weight_));
      ((Graphics2D)g).draw( new Line2D.Double(inset_+weight_, inset_+weight_, inset_+weight_, size_-(inset_+weight_)) );

      // Right edge
      g.setClip(size_-(inset_+weight_),inset_+weight_,weight_,size_-(2*inset_+2*weight_));
      ((Graphics2D)g).draw( new Line2D.Double(size_-(inset_+weight_), inset_+weight_, size_-(inset_+weight_), size_-(inset_+weight_)) );
    }

    // Inner corner marker
    if ( style_ == 2 || style_ == 1 ) {
      // The width expression reduces to size_/2. With size 18, inset 1 and weight 2, the clip is x
      // 3, y 6, 9 by 2, so only the upper half of the stroke centred at y 8 shows.
      g.setClip(inset_+weight_,size_/2-inset_-weight_,size_/2+inset_+weight_-(inset_+weight_),weight_);
      ((Graphics2D)g).draw( new Line2D.Double(inset_+weight_, size_/2-inset_, size_/2+inset_, size_/2-inset_) );

      // Vertical part of the marker
      g.setClip(size_/2+inset_,size_/2-inset_,weight_,size_-(inset_+weight_)-(size_/2-inset_));
      ((Graphics2D)g).draw( new Line2D.Double(size_/2+inset_, size_/2-inset_, size_/2+inset_, size_-(inset_+weight_)) );
    }

    // The clip widens to the whole icon so the thin inner strokes are drawn in full.
    g.setClip(0,0,size_, size_);

    // Thinner pen for the inner markings.
    ((Graphics2D)g).setStroke( new BasicStroke(1f*weight_, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER) );

    // Line below the top edge
    if ( style_ == 0 ) {
      ((Graphics2D)g).draw( new Line2D.Double(inset_+weight_, inset_+weight_+one_+weight_/2.0,
                            size_-(inset_+weight_), inset_+weight_+one_+weight_/2.0) );
    }

    // Diagonal cross
    if ( style_ == 4 ) {
      ((Graphics2D)g).draw( new Line2D.Double(inset_+2*weight_, inset_+2*weight_,
                            size_-(inset_+2*weight_), size_-(inset_+2*weight_)) );
      ((Graphics2D)g).draw( new Line2D.Double(inset_+2*weight_, size_-(inset_+2*weight_),
                            size_-(inset_+2*weight_), inset_+2*weight_) );
    }

    g.dispose();
    return;
  }


  public int getIconWidth() {
    return size_;
  }

  public int getIconHeight() {
    return size_;
  }
}
