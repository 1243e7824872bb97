package com.ge.med.ptk.laf;

import com.ge.med.ptk.utilities.VersionStamp;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.Rectangle2D;
import java.io.Serializable;

import javax.swing.Icon;
import javax.swing.UIManager;
import javax.swing.plaf.UIResource;

/**
 * Implement a Tree control icon without using images.
 */
public class CuiTreeControlIcon implements Icon, UIResource, Serializable {

  public static void main(String[] argv) {
    VersionStamp.handleVersionQuery(argv,
      "@(#)ptk2 2.8 201404220827 (Sun Microsystems Inc.|1.6.0_45|50.0|Linux|2.6.27.54-0.1-default|amd64|batbuild)");
  }


  protected int size_;
  protected boolean open_;


  /**
   * Arg-less constructor
   */
  public CuiTreeControlIcon() {
    // 11 is the size before scaling.
    this(11, false);
  }

  /**
   * 'size' by 'size' icon
   * If 'open' is true, draw an icon for collapsing the tree
   * otherwise, draw an icon for expanding a tree
   *
   * @param size size
   * @param open open
   */
  public CuiTreeControlIcon(int size, boolean open) {
    // The size is scaled by the look and feel. For example, 11 at scale 1.5 gives 16.5, which
    // rounds to 17.
    size_ = (int)Math.round((double)size * CuiLookAndFeel.getScale());
    open_ = open;
  }

  /**
   * @param c component
   * @param g graphics context
   * @param x x
   * @param y y
   */
  public void paintIcon(Component c, Graphics g, int x, int y) {

    // The weight is the bar and border thickness, one tenth of the size with a minimum of 1. Sizes
    // 11 to 19 give 1 and size 31 gives 3. The bars stop 2 weights short of each side.
    int weight = Math.max(1, size_ / 10);

    // For sizes over 25, give the weight the same parity as the size so that
    // the bars are centred in the box.
    if ( size_ > 25 && weight % 2 != size_ % 2 ) {
      ++weight;
    }

    // Paint control background
    Color background = UIManager.getColor("P7");
    // If the key is unset, the component's background is used.
    if (background == null) {
      background = c.getBackground();
    }
    g.setColor( background );
    g.fillRect(x, y, size_, size_);

    Color foreground = UIManager.getColor("P11");
    if (foreground == null) {
      foreground = c.getForeground();
    }
    g.setColor( foreground );

    // Draw border as nested rectangles, one per pixel of weight.
    for (int i = 0; i < weight; i++) {
      // Each rectangle is one pixel further in. drawRect covers width + 1 pixels, so subtracting 1
      // keeps the outline inside size_.
      g.drawRect(x + i, y + i, size_ - 2 * i - 1, size_ - 2 * i - 1);
    }

    // Set Anti-aliasing
    ( (Graphics2D)g ).setRenderingHint(RenderingHints.KEY_STROKE_CONTROL,
                                       RenderingHints.VALUE_STROKE_PURE);
    ( (Graphics2D)g ).setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                                       RenderingHints.VALUE_ANTIALIAS_ON);

    // Horizontal part of control
    ( (Graphics2D)g ).fill( new Rectangle2D.Double(x + 2 * weight,
                        y + (size_ - weight) / 2.0,
                        size_ - 4 * weight,
                        weight) );

    // Vertical part of control
    if (!open_) {
      ( (Graphics2D)g ).fill( new Rectangle2D.Double(x + (size_ - weight) / 2.0,
                          y + 2 * weight,
                          weight,
                          size_ - 4 * weight) );
    }
  }

  /**
   * @return size_ for icon
   */
  public int getIconWidth() {
    return size_;
  }

  /**
   * Get icon height
   * @return size_ for icon
   */
  public int getIconHeight() {
    return size_;
  }
}
