/*
 * Paints an image through the frame left by a MatteBorder's insets. The clip is narrowed to the
 * border area minus the inner rectangle, the image is drawn once at the border's origin at its own
 * size, and the previous clip is put back. Color.gray is only passed to the MatteBorder
 * constructor; this painting does not use it.
 */
package com.ge.med.ptk.border;

import com.ge.med.ptk.utilities.VersionStamp;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.geom.Area;
import java.awt.geom.Rectangle2D;

import javax.swing.border.MatteBorder;

/**ImageBorder
 * A MatteBorder that paints an image clipped to the border area.
 */
public class ImageBorder extends MatteBorder {
  Image image_;
                                                                            
  /**
   * Passes the arguments and a fixed identification string to VersionStamp.handleVersionQuery.
   */
  public static void main(String[] argv) {
    VersionStamp.handleVersionQuery(argv,
        "@(#)ptk2 2.8 201404220827 (Sun Microsystems Inc.|1.6.0_45|50.0|Linux|2.6.27.54-0.1-default|amd64|batbuild)");
  }

  public ImageBorder(int top, int left, int bottom, int right, Image image) {
    super(top, left, bottom, right, Color.gray);
    image_ = image;
  }
                                                                           
  public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
    ((Graphics2D)g).setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                                     RenderingHints.VALUE_ANTIALIAS_ON);
    Shape saveClip = g.getClip();
    // Example: a 100×60 area with insets of 5 keeps only the ring outside (5,5,90,50).
    Shape clip = new Area(new Rectangle2D.Double(x, y, width, height));
    ((Area)clip).subtract
                 (new Area(new Rectangle2D.Double(x + getBorderInsets(c).left,
                                                  y + getBorderInsets(c).top,
                                                  width - getBorderInsets(c).left - 
                                                          getBorderInsets(c).right,
                                                  height - getBorderInsets(c).top -
                                                           getBorderInsets(c).bottom)));
    ((Graphics2D)g).clip(clip);
    // The image is not scaled. Parts beyond the border area are clipped, and an image smaller than
    // the area leaves the rest of the frame unpainted.
    g.drawImage(image_, x, y, null);
    // Restores the clip saved before narrowing; the antialiasing hint set above stays on g.
    g.setClip(saveClip);
  }
}
