/*
 * Draws a shaped, edge-profiled ring along a component's border. It renders a small image with
 * RenderedShapeFactory and stretches it to the full border with StretchedImageIcon. Inside the
 * shape is the component's background; outside is the parent's background when the parent is
 * opaque, otherwise transparency. The area inside the insets is passed as the cutout. main1 builds
 * a frame showing sixteen bordered panels.
 */
package com.ge.med.ptk.border;

import com.ge.med.ptk.graphics.RenderedShapeFactory;
import com.ge.med.ptk.graphics.StretchedImageIcon;
import com.ge.med.ptk.shape.EdgeProfile;
import com.ge.med.ptk.shape.EdgeProfileRounded;
import com.ge.med.ptk.shape.RoundRectangleShapeGenerator;
import com.ge.med.ptk.shape.ShapeGenerator;
import com.ge.med.ptk.utilities.VersionStamp;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.image.BufferedImage;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;

/**RenderedShapeBorder
 * Render a path along the edge of a border.
 * @see com.ge.med.ptk.graphics.RenderedShapeFactory
 * @see com.ge.med.ptk.shape.ShapeGenerator
 * @see com.ge.med.ptk.shape.EdgeProfile
 */
public class RenderedShapeBorder implements Border {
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

  public static void main1(String[] argv) {
    // Sets the lighting coefficients key in UIManager before any border is painted. It then fills
    // a 4×4 grid with gray 200×200 panels on a pink background, each bordered with insets taken
    // from the shape generator.
    UIManager.put("ptk.lightingCoefficients",
                  new double[] { 0, 0, 1, 1, 4, 1, 1 });
    JFrame f = new JFrame();
    f.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
    f.getContentPane().setLayout(new GridLayout(4, 4, 10, 10));
                                                                           
    if(f.getContentPane() instanceof JComponent) {
      ((JComponent)f.getContentPane()).setBorder(new EmptyBorder(10,10,10,10));
    }
    f.getContentPane().setBackground(Color.pink);
    EdgeProfile profile = new EdgeProfileRounded(20, 10);
    RoundRectangleShapeGenerator shape = 
        new RoundRectangleShapeGenerator(profile, 15);
    for(int i = 0; i < 16; i++) {
      JPanel p = new JPanel();
      p.setBorder(new RenderedShapeBorder
                         (shape.getInsets(), shape, profile));
      p.setBackground(Color.gray);
      p.setPreferredSize(new Dimension(200, 200));
      f.getContentPane().add(p);
    }
    f.pack();
    f.setVisible(true);
  }

  /**
   * Insets, generator and profile are kept as given; getBorderInsets returns the same Insets
   * object.
   */
  public RenderedShapeBorder(Insets insets, 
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
    Color interior = c.getBackground();
    Color exterior =  
            c.getParent() != null
            && c.getParent().isOpaque() ?
            c.getParent().getBackground() :
            new Color(0, 0, 0, 0);
    // Render a small image bounded by the insets and stretch it
    // to the full border size.
    Insets insets = getBorderInsets(c);
    int maxInset = Math.max(Math.max(insets.left, insets.right),
                            Math.max(insets.top, insets.bottom));
    // Each image side is at most three times the largest inset plus one. Example: insets of 10 on
    // a 200×200 component give a 31×31 image with cutout (10,10,11,11), which is then stretched to
    // 200×200.
    Dimension size = new Dimension(Math.min(w, 3*maxInset+1),
                                   Math.min(h, 3*maxInset+1));
    // When w or h is at most the sum of the opposing insets, the cutout width or height comes out
    // zero or negative.
    Rectangle cutout = new Rectangle(insets.left, insets.top,
                                     size.width-
                                     (insets.left+insets.right),
                                     size.height-
                                     (insets.top+insets.bottom));
    // The generator is asked for a shape at the small image size, not at w×h.
    Shape shape = shape_.getShape(size);
    EdgeProfile profile = profile_;
		  
    BufferedImage renderedShape = 
        RenderedShapeFactory.getRenderedShape
          (size, shape, profile, interior, exterior, cutout);
    new StretchedImageIcon(renderedShape, w, h)
        .paintIcon(c, g, x, y);
  }


}
