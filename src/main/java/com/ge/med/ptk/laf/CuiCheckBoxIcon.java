/*
 * Paints a check box or check box menu item icon as a rounded square, scaled by the look-and-feel
 * scale, and adds a check mark when the button is selected. The outer and inner colours are chosen
 * from the model state and from UIManager keys prefixed "CheckBox" or "CheckBoxMenuItem". The
 * check mark path is built once per pixel size and kept in Utilities.shapeCache_. The reported
 * width and height are size_ plus twice the rounded-up exterior edge.
 */
package com.ge.med.ptk.laf;

import com.ge.med.ptk.graphics.RenderedShapeFactory;
import com.ge.med.ptk.shape.EdgeProfileRounded;
import com.ge.med.ptk.shape.NamedShape;
import com.ge.med.ptk.utilities.VersionStamp;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Shape;
import java.awt.geom.GeneralPath;
import java.awt.geom.Rectangle2D;
import java.io.Serializable;

import javax.swing.AbstractButton;
import javax.swing.ButtonModel;
import javax.swing.Icon;
import javax.swing.JMenuItem;
import javax.swing.UIManager;
import javax.swing.plaf.UIResource;

public class CuiCheckBoxIcon implements Icon, UIResource, Serializable {
  
  public static void main(String[] argv) {
    VersionStamp.handleVersionQuery(argv,
    "@(#)ptk2 2.8 201404220827 (Sun Microsystems Inc.|1.6.0_45|50.0|Linux|2.6.27.54-0.1-default|amd64|batbuild)");
  }

  protected int    size_;
  protected double exteriorEdge_;

  public CuiCheckBoxIcon() {
    // The default is 12 before scaling.
    this(12);
  }

  public CuiCheckBoxIcon(int size) {
    // Example: 12 at scale 1.5 gives 18.
    size_     = (int) Math.round(size * CuiLookAndFeel.getScale());
    exteriorEdge_ = CuiLookAndFeel.getExteriorEdge();
  }

  @Override
  public void paintIcon(Component c, Graphics g, int x, int y) {
    // The cast requires the icon to be painted only for AbstractButtons.
    AbstractButton b = (AbstractButton) c;
    ButtonModel model  = b.getModel();
    Container   parent = b.getParent();

    boolean     menu     = (b instanceof JMenuItem);

    boolean     selected   = b.isSelected();
    boolean     enabled    = model.isEnabled();
    boolean     armed      = model.isArmed();
    boolean     pressed    = model.isPressed();
    boolean     filled     = b.isBorderPainted() && b.isContentAreaFilled();

    String      classKey   = menu ? "CheckBoxMenuItem" : "CheckBox";

    //  Paint the background square
    int eE = (int) Math.ceil(exteriorEdge_);
    Dimension          size = new Dimension(size_ + 2*eE, size_ + 2*eE);
    // A non-positive size paints nothing.
    if (size.width <= 0 || size.height <= 0) return;
    EdgeProfileRounded eP   = new EdgeProfileRounded(0, exteriorEdge_);
    Color              eC   = null;
    // Exterior colour precedence: press colour, then select colour (selected box, or armed menu
    // item), then the button's own background, then an opaque parent's background, and otherwise
    // transparent.
    if (filled && enabled  &&  !menu  &&  pressed)
      eC = UIManager.getColor(classKey + ".press");
    else if ((filled && enabled  &&  !menu  &&  selected)  ||
             (menu && armed))
      eC = UIManager.getColor(classKey + ".select");
    else if ((filled && enabled)  ||  c.isOpaque())
      eC = c.getBackground();
    else if (parent != null  &&  parent.isOpaque())
      eC = parent.getBackground();
    if (eC == null)  eC = new Color(0, 0, 0, 0);  //  transparent
    Color              iC = null;
    if (enabled) {
      if (pressed  &&  armed)
        iC = UIManager.getColor(classKey + ".press");
      else
        iC = UIManager.getColor(classKey + ".boxBackground");
    }
    // A disabled box, or a missing key, paints its interior in the exterior colour.
    if (iC == null)  iC = eC;
    Image  rS = RenderedShapeFactory.getRenderedShape
                (size,
                 new Rectangle2D.Double(eE, eE,
                                        size_, size_),
                 new EdgeProfileRounded(0, exteriorEdge_),
                 iC, eC, null);
    g.drawImage(rS, x, y, null);

    //  Paint the check mark
    if (selected) {
      // The mark is defined on an 8x8 grid and scaled: size 16 gives s 2, so the first point (1,4)
      // becomes (2,8).
      double s = size_ / 8d;
      int[][] p =
        new int[][] { {1, 4}, {3, 7}, {7, 2}, {7, 1}, {3, 5}, {2, 3} };
      // The key includes the pixel size, so each size gets its own cached path.
      String  shapeID = "Check[" + size_ + "]";
      Shape   shape   = (Shape) Utilities.shapeCache_.get(shapeID);
      if (shape == null) {
        GeneralPath  path = new GeneralPath();
        path.moveTo((float) (p[0][0] * s), (float) (p[0][1] * s));
        for (int i = 1; i < p.length; i++)
          path.lineTo((float) (p[i][0] * s), (float) (p[i][1] * s));
        path.closePath();
        shape = new NamedShape(shapeID, path);
        Utilities.shapeCache_.put(shapeID, shape);
      }
      rS = RenderedShapeFactory.getRenderedShape
           (new Dimension(size_, size_),
            shape, null,
            UIManager.getColor(classKey +
              (enabled ? ".foreground" : ".disabledText")),
            iC, null);
      // The mark is offset by eE to line up with the inner square and is rendered over the
      // interior colour.
      g.drawImage(rS, x + eE, y + eE, null);
    }

  }

  @Override
  public int getIconWidth() {
    return size_ + 2 * (int) Math.ceil(exteriorEdge_);
  }

  @Override
  public int getIconHeight() {
    return size_ + 2 * (int) Math.ceil(exteriorEdge_);
  }

}
