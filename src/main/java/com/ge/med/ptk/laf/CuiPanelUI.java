package com.ge.med.ptk.laf;

import com.ge.med.ptk.border.CuiBorder;
import com.ge.med.ptk.utilities.VersionStamp;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Point;
import java.awt.RenderingHints;
import java.awt.TexturePaint;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicPanelUI;

/******************************************************************************
 * Custom UI for JPanel objects, supporting "texture" and "picture"
 * client properties.
 *****************************************************************************/
public class CuiPanelUI extends BasicPanelUI
{
  //**************************************************************************
  // Entry Point
  //**************************************************************************

  /****************************************************************************
   * Main Entry Point for VersionStamp.
   *
   * @param       pArgV Input arguments
   ***************************************************************************/
  public static void main(String[] pArgV)
  {
    // Hands the command line and this class's fixed stamp string to VersionStamp, which decides
    // whether the arguments ask for a version report.
    VersionStamp.handleVersionQuery(pArgV,
      "@(#)ptk2 2.8 201404220827 (Sun Microsystems Inc.|1.6.0_45|50.0|Linux|2.6.27.54-0.1-default|amd64|relagent)");
  }

  //***************************************************************************
  // Public Methods
  //***************************************************************************

  public static ComponentUI createUI(JComponent pC)
  {
    // Use a single shared instance of the panel UI

    return (panelUI_ != null) ? panelUI_ : (panelUI_ = new CuiPanelUI());
  }


  // @see javax.swing.plaf.basic.BasicPanelUI.installUI(JComponent)
  public void installUI(JComponent pC)
  {
    // Background and opacity defaults are installed first, so the alpha test below sees the
    // installed background.
    super.installUI(pC);

    // Panels with an alpha-blended background are made non-opaque
    // so that the parent's background shows through

     if (
          pC.getBackground() != null
       && pC.getBackground().getAlpha() < 255
     )
     {
       // Opacity is only ever cleared here, never restored; a panel later given an opaque
       // background stays non-opaque.
       pC.setOpaque(false);
     }
     // The same listener object is shared by every panel through the shared UI, so it reads the
     // component from the event source.
     pC.addPropertyChangeListener(propertyListener_);
  }


  // @see javax.swing.plaf.basic.BasicPanelUI.uninstallUI(JComponent)
  public void uninstallUI(JComponent pC)
  {
    // The listener is removed before the superclass uninstalls, so no property change reaches a
    // half-uninstalled panel.
    pC.removePropertyChangeListener(propertyListener_);
    super.uninstallUI(pC);
  }

   /****************************************************************************
    * If this panel has a "picture" property, then the preferred size is the
    * same as the picture dimensions.
    *
    ****************************************************************************/
  public Dimension getPreferredSize(JComponent pC)
  {
     // Only a BufferedImage counts; any other "picture" value falls back to the normal layout
     // size.
     Object p_ = pC.getClientProperty("picture");
     if (p_ instanceof BufferedImage)
     {
       return new Dimension(
         ((BufferedImage) p_).getWidth(),
         ((BufferedImage) p_).getHeight()
       );
     }
     return super.getPreferredSize(pC);
   }


  // @see javax.swing.plaf.basic.BasicPanelUI.update(Graphics, JComponent)
  public void update(Graphics pG, JComponent pC)
  {
    // The background is assumed to be non-null here; a null background reaches getAlpha when the
    // panel is not opaque.
    Color bg_ = pC.getBackground();
    Object t_ = pC.getClientProperty("texture");
    Object b_ = pC.getClientProperty("picture");

    // Fill in the background

    if (
         (pC.isOpaque() || bg_.getAlpha() < 255)
    )
    {
      // With a CuiBorder only the area inside the border insets is filled

      Insets i_ = (pC.getBorder() instanceof CuiBorder)
        ? pC.getInsets() : new Insets(0,0,0,0);

      // For example, a 100x40 panel with CuiBorder insets of 2 on every side fills a 96x36
      // rectangle starting at (2,2).
      pG.setColor(bg_);
      pG.fillRect(
        i_.left, i_.top,
        pC.getWidth() -(i_.left + i_.right),
        pC.getHeight()-(i_.top  + i_.bottom)
      );
    }

    // Paint the texture

    if (t_ instanceof BufferedImage)
    {
      // The texture must be aligned using the top left corner of the root pane,
      // so compute the point of origin based on how far away
      // this component is from the top left corner of the root pane

      Point ploc_ = pC.getLocationOnScreen();
      // This needs the panel to be showing and inside a root pane; getLocationOnScreen throws when
      // the component is not on screen.
      Point floc_ = pC.getRootPane().getLocationOnScreen();

      // The anchor is the root pane origin in this panel's coordinates: a panel at screen (150,80)
      // in a root pane at (100,50) gets anchor (-50,-30), so neighbouring panels share one
      // seamless tile grid.
      Rectangle2D rect_ = new Rectangle2D.Double(
        floc_.x - ploc_.x,
        floc_.y - ploc_.y,
        ((BufferedImage) t_).getWidth(),
        ((BufferedImage) t_).getHeight()
      );
      ((Graphics2D) pG).setPaint( new TexturePaint((BufferedImage) t_, rect_));
      // The texture covers the whole component, including the border area skipped by the
      // background fill.
      pG.fillRect(0, 0, pC.getWidth(), pC.getHeight());
    }

    // Paint the picture scaled to the component size

    if (b_ instanceof BufferedImage)
    {
      // The picture is stretched independently in each axis: a 200x100 image on a 400x100 panel
      // scales by 2.0 and 1.0.
      AffineTransform xform_ = AffineTransform.getScaleInstance(
         (double) pC.getWidth () / ((BufferedImage)b_).getWidth (),
         (double) pC.getHeight() / ((BufferedImage)b_).getHeight()
      );
      ((Graphics2D)pG).setRenderingHint(
        RenderingHints.KEY_ANTIALIASING,
        RenderingHints.VALUE_ANTIALIAS_ON
      );
      ((Graphics2D)pG).drawImage((Image)b_, xform_, null);
    }
    // Must be last in order to paint any child nodes

    paint(pG, pC);
  }

  //***************************************************************************
  // Protected Methods
  //***************************************************************************

  // Makes the panel non-opaque when its background gains alpha,
  // and revalidates it when the texture changes

  protected PropertyChangeListener propertyListener_ = new PropertyChangeListener()
  {
     // Called for every property change on every panel using this UI; only background and texture
     // are acted upon.
     public void propertyChange(PropertyChangeEvent pce)
     {
         JComponent component = (JComponent)pce.getSource();
         if (
              "background".equals(pce.getPropertyName())
           && component.getBackground() != null
           && component.getBackground().getAlpha() < 255
         )
         {
           // As in installUI, a translucent background turns opacity off, and opacity is not
           // restored when the alpha returns to 255.
           component.setOpaque(false);
         }
         if ("texture".equals(pce.getPropertyName()))
         {
           // The texture does not alter the preferred size here; revalidate lays out again and
           // leads to a repaint with the new texture.
           component.revalidate();
         }
     }
  };

  //***************************************************************************
  // Shared instance
  //***************************************************************************

  protected static CuiPanelUI panelUI_ = null;
};
