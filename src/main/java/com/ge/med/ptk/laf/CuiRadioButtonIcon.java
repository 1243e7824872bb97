package com.ge.med.ptk.laf;

import com.ge.med.ptk.graphics.RenderedShapeFactory;
import com.ge.med.ptk.shape.EdgeProfile;
import com.ge.med.ptk.shape.EdgeProfileRounded;
import com.ge.med.ptk.shape.NamedShape;
import com.ge.med.ptk.utilities.VersionStamp;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.Ellipse2D;
import java.io.Serializable;

import javax.swing.AbstractButton;
import javax.swing.ButtonModel;
import javax.swing.Icon;
import javax.swing.JMenuItem;
import javax.swing.UIManager;
import javax.swing.plaf.UIResource;

/*****************************************************************************
 * The CuiRadioButtonIcon is an icon used for JRadioButton components used
 * by CuiLaF.
 *
 ****************************************************************************/
public class CuiRadioButtonIcon implements Icon, UIResource, Serializable
{
  //**************************************************************************
  // Entry Point
  //**************************************************************************

  /****************************************************************************
   * Main Entry Point for VersionStamp.
   *
   * @param       pArgV[] Input arguments
   ***************************************************************************/
  public static void main(String pArgV[])
  {
    // Hands the command line and this class's fixed stamp string to VersionStamp, which decides
    // whether the arguments ask for a version report.
    VersionStamp.handleVersionQuery(pArgV,
      "@(#)ptk2 2.8 201404220827 (Sun Microsystems Inc.|1.6.0_45|50.0|Linux|2.6.27.54-0.1-default|amd64|relagent)");
  }

  //**************************************************************************
  // Constructors & Initialiers
  //**************************************************************************

  /***************************************************************************
   * Constructs a RadioButtonIcon.
   *
   **************************************************************************/
  public CuiRadioButtonIcon()
  {
    // 12 is the default radio button icon size

    this(12);
  }

  /***************************************************************************
   * Constructs a RadioButtonIcon.
   *
   **************************************************************************/
  public CuiRadioButtonIcon(int pSize)
  {
    // Scale the specified size by the current lookandfeel scale factor

    size_ = (int) Math.round(pSize * CuiLookAndFeel.getScale());

    // Provide a reasonable about of air around the inner dot

    air_ = size_/6;

    // Get the Exterior Edge thickness

    exteriorEdge_ = CuiLookAndFeel.getExteriorEdge();
  }

  //**************************************************************************
  // Interface methods
  //**************************************************************************

  /*********************************************************************
   * @see Icon.paintIcon(Component, Graphics, int, int).
   *
   *********************************************************************/
  public void paintIcon(
    Component pC, Graphics pG, int pX, int pY
  )
  {
    // The icon may only be painted for an AbstractButton; any other component fails this cast.
    AbstractButton b = (AbstractButton)pC;
    ButtonModel    m = b.getModel();
    Container parent = b.getParent();

    boolean menu  = (b instanceof JMenuItem);
    boolean sel   = b.isSelected();
    boolean enab  = m.isEnabled();
    boolean arm   = m.isArmed();
    boolean press = m.isPressed();

    boolean filled = (
         b.isBorderPainted()
      && b.isContentAreaFilled()
    );

    // The prefix for every UIManager color key below, so a menu item and a plain radio button are
    // styled independently.
    String classKey = (menu) ? "RadioButtonMenuItem" : "RadioButton";

  // Determine the exterior border size

    int exteriorEdge = (int) Math.ceil(exteriorEdge_);

  // Determine the dimension

    Dimension size = new Dimension(size_ + (2*exteriorEdge), size_ + (2*exteriorEdge));

  // Return if empty rectangle
  if ( (size.width <= 0) || (size.height <= 0) )
  {
    // This can only happen when the scaled size and the edge together are zero or negative.
    return;
  }

  // Determine the canonial id used for the cache

  String shapeID =
    (new StringBuilder())
      .append("Ellipse[")
      .append(exteriorEdge)
      .append(",")
      .append(size_)
      .append("]")
      .toString();

    // Shapes are cached by edge and size; for example, an edge of 2 and size 12 give the key
    // "Ellipse[2,12]", shared by every icon with the same geometry.
    Shape outerCircle = (Shape) Utilities.shapeCache_.get(shapeID);
    if (outerCircle == null)
    {
      // The circle is inset by the edge so the rounded edge profile has room to render inside the
      // image bounds.
      outerCircle = new NamedShape(shapeID, new Ellipse2D.Double(
        exteriorEdge, exteriorEdge, size_, size_
      ));
      // Shapes stay cached with no eviction; each distinct scaled size adds one entry.
      Utilities.shapeCache_.put(shapeID, outerCircle);
    }

  // Determine the edge profile

    EdgeProfile outerProfile = new EdgeProfileRounded(0, exteriorEdge_);

  // Determine the color of the White space around the outside
  // of the circle

    Color exteriorColor = null;

  // We fill the button if the settings allow . The settings on a button
  // which allow it to fill itself include having it's border painted
  // and it's content area filled. If it doesn't fill itself, then
  // we get the background from the parent and paint it there.
  // Menus never fill themseves

    if ( filled && enab && !menu && press )
    {
      // The order of the branches sets priority: pressed beats selected, which beats the plain
      // background.
      exteriorColor = UIManager.getColor(classKey+".press");
    }
    else if ( (filled && enab && !menu && sel) || (menu && arm) )
    {
      // An armed menu item takes the select color even when the item is disabled.
      exteriorColor = UIManager.getColor(classKey+".select");
    }
    else if ( (filled && enab) || pC.isOpaque() )
    {
      // The button's own background is used when it fills itself or is opaque.
      exteriorColor = pC.getBackground();
    }
    else if ( parent != null && parent.isOpaque() )
    {
      // When the button does not paint itself, the parent's background is copied so the rendered
      // corners blend in.
      exteriorColor = parent.getBackground();
    }
    if ( exteriorColor == null )
    {
      // A missing color falls back to fully transparent instead of failing the render.
      exteriorColor = new Color(0,0,0,0);
    }

  // Determine the interior color of the outer circle.
  // It is the "<componentClassKey>.press" color while pressed and armed,
  // otherwise the "<componentClassKey>.circleBackground" color.
  // A disabled button uses the exterior color.

    Color interiorColor = null;
    // A disabled button leaves the interior null, so it takes the exterior color below and shows
    // as a flat disc.
    if ( enab )
    {
      if ( press && arm )
        interiorColor = UIManager.getColor(classKey+".press");
      else
        interiorColor = UIManager.getColor(classKey+".circleBackground");
    }
    if ( interiorColor == null )
    {
      // The interior also falls back to the exterior when the UIManager key is not defined.
      interiorColor = exteriorColor;
    }

  // Determine the cutout

    Rectangle cutout = null;

  // Render the shape

    Image outerImg = RenderedShapeFactory.getRenderedShape(
      size, outerCircle, outerProfile, interiorColor, exteriorColor, cutout
    );

  // Paint the outer circle icon

  pG.drawImage(outerImg, pX, pY, null);

    // The inner dot is drawn only when selected, on top of the outer circle, at the same origin.
    if ( sel )
    {
      // Determine the canonial id used for the cache

      shapeID =
        (new StringBuilder())
          .append("Ellipse[")
          .append(exteriorEdge+air_)
          .append(",")
          .append(size_-(2*air_))
          .append("]")
          .toString();

       // For example, a size of 12 gives air 2, so an edge of 2 yields the key "Ellipse[4,8]", an
       // 8-pixel dot inset by 4.
       Shape innerCircle = (Shape) Utilities.shapeCache_.get(shapeID);
       if ( innerCircle == null )
       {
         innerCircle = new NamedShape(shapeID, new Ellipse2D.Double(
           exteriorEdge+air_, exteriorEdge+air_, size_-(2*air_), size_-(2*air_)
         ));
         // Cached with the same key scheme as the outer circle, so an inner and an outer shape can
         // share a key when their geometry matches.
         Utilities.shapeCache_.put(shapeID, innerCircle);
       }

    // Determine the edge profile

      EdgeProfile innerProfile = enab ?
        new EdgeProfileRounded((size_-(2*air_))/2,0) :
        new EdgeProfileRounded(0,0);

    // Determine the color of the inner circle

      interiorColor = UIManager.getColor(
        classKey+(enab ? ".foreground" : ".disabledText")
      );

    // The space around the inner circle is transparent

      exteriorColor = new Color(0,0,0,0);

    // Determine the cutout

      cutout = null;

    // Render the shape

      Image innerImg = RenderedShapeFactory.getRenderedShape(
        size, innerCircle, innerProfile, interiorColor, exteriorColor, cutout
      );

    // Paint the inner circle icon

    pG.drawImage(innerImg, pX, pY, null);

    }

  }

  /*********************************************************************
   * @see Icon.getIconWidth().
   *
   * @return Fixed width,
   * This size will include all internal, external borders and insets.
   *
   *********************************************************************/
  public int getIconWidth()
  {
    // Must match the dimension built in paintIcon: size 12 with an edge of 1.5 gives 12 + 2*2 =
    // 16.
    return size_ + (2*(int) Math.ceil(exteriorEdge_));
  }

  /*********************************************************************
   * @see Icon.getIconHeight().
   *
   * @return Fixed height,
   * This size will include all internal, external borders and insets.

   *********************************************************************/
  public int getIconHeight()
  {
    // Same as the width, since the icon is always square.
    return size_ + (2*(int) Math.ceil(exteriorEdge_));
  }

  //**************************************************************************
  // Attributes
  //**************************************************************************

  protected int size_;
  /**
   * One sixth of the scaled size, in integer division: size 12 gives 2, size 14 also gives 2.
   */
  protected int air_;
  /**
   * Kept as a double for the edge profile; it is rounded up to whole pixels for layout and shape
   * geometry.
   */
  protected double exteriorEdge_;

}
