package com.ge.med.ptk.laf;

import com.ge.med.ptk.utilities.VersionStamp;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.UIResource;
import javax.swing.plaf.metal.MetalRadioButtonUI;

/******************************************************************************
 * Description:
 * <P>
 * Custom UI for JRadioButton objects.
 *****************************************************************************/

public class CuiRadioButtonUI extends MetalRadioButtonUI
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

  // Use a single shared instance of CuiRadioButtonUI

  public static ComponentUI createUI(JComponent pC)
  {
    // The single instance is shared by every radio button, so it must hold no per-button state;
    // the creation is not synchronized.
    return (buttonUI_ != null) ? buttonUI_ : (buttonUI_ = new CuiRadioButtonUI());
  }

  /***************************************************************************
   * @see MetalRadioButtonUI#installUI
   *
   **************************************************************************/
  public void installUI(JComponent pC)
  {
    // Superclass defaults are installed first so the opacity, gap and background set below
    // override them.
    super.installUI(pC);

    // Never opaque

      pC.setOpaque(false);

      ((AbstractButton)pC).setIconTextGap((Integer) UIManager.get("RadioButton.textIconGap"));

      // Set the default background for a Radio depending upon if the border is
      // painted or not.
      // Setting the UIResource background in this way has two benefits:
      //   -  if the app set it's own background, then we won't stomp on it.
      //   -  it makes it possible for us to toggle the background of a component
      //      based upon isBorderPainted()

      if (pC.getBackground() instanceof UIResource)
      {
        // Only a UIResource background is replaced, so a color set by the application is kept.
        pC.setBackground( UIManager.getColor("RadioButton."+(
          ((AbstractButton)pC).isBorderPainted() ?
            "borderedBackground" : "background"
        )));
      }

    // The listener keeps the background in step when borderPainted later changes.
    pC.addPropertyChangeListener(propertyListener_);

  }


  /**
   * The listener is removed before the superclass uninstalls, matching the order used in
   * installUI.
   */
  public void uninstallUI(JComponent pC)
  {
    // This is the same shared listener instance that installUI added, so removal matches it.
    pC.removePropertyChangeListener(propertyListener_);
    super.uninstallUI(pC);
  }


  /****************************************************************************
   * Uses the preferred size calculation shared with check boxes, rounded
   * up to an even height and clamped to the min and max settings.
   *
   ****************************************************************************/
  public Dimension getPreferredSize(JComponent pC)
  {
    // The preferred size is computed the same way as for check boxes, using this UI's default
    // icon.
    Dimension pref_ = Utilities.getCheckBoxOrRadioButtonPreferredSize(
      pC, getDefaultIcon()
    );

    // An odd height such as 17 becomes 18.
    if (pref_.height % 2 != 0)
      pref_.height += 1;

  // Check if we have minimum or maximum settings

    Dimension min_ = (Dimension) UIManager.get("RadioButton.minimumSize");
    Dimension max_ = (Dimension) UIManager.get("RadioButton.maximumSize");

    if (max_ != null)
    {
      // The maximum is applied before the minimum, so where the two conflict the minimum wins.
      pref_.setSize(Math.min(max_.width, pref_.width),Math.min(max_.height, pref_.height));
    }
    if (min_!= null)
    {
      pref_.setSize(Math.max(min_.width, pref_.width),Math.max(min_.height, pref_.height));
    }

    // A fresh Dimension from the helper is changed and returned.
    return pref_;
  }


  /****************************************************************************
   * @see MetalRadioButtonUI#paint(Graphics, JComponent).
   *
   * @param       pG Graphics object
   * @param       pC JComponent to be painted
   ***************************************************************************/
  public void paint(Graphics pG, JComponent pC)
  {
    // Anti-aliasing is set before the shared helper paints the icon and the text.
    Utilities.antiAlias((Graphics2D) pG);

    // The whole drawing is handed to the helper shared with check boxes; "RadioButton" selects the
    // UIManager keys.
    Utilities.paintCheckBoxOrRadioButton(
      pG, (AbstractButton) pC, "RadioButton", this,
      getDefaultIcon(), getDisabledTextColor(), getFocusColor()
    );
  }


  /***************************************************************************
   * Focus painting is turned off.
   **************************************************************************/
  protected void paintFocus(Graphics pG, Rectangle pTrect, Dimension pTdim)
  {
  }

  //***************************************************************************
  // Protected Methods
  //***************************************************************************
  // Listen for changes on the button
  //

  protected PropertyChangeListener propertyListener_ = new PropertyChangeListener()
  {
    // A single listener is shared by every radio button, so the component is always taken from the
    // event source.
    public void propertyChange(PropertyChangeEvent pce)
    {
      // The cast assumes this listener is only ever added to JComponents, as installUI does.
      JComponent component = (JComponent)pce.getSource();

      // Whenever the borderPainted property is toggled...we change the background

      if (
           "borderPainted".equals(pce.getPropertyName())
        && component.getBackground() instanceof UIResource
      )
      {
       // Set the default background for a Radio depending upon if the border is
       // painted or not.

       component.setBackground( UIManager.getColor("RadioButton."+(
         ((AbstractButton)component).isBorderPainted() ?
           "borderedBackground" : "background"
       )));
      }
    }
  };


  //***************************************************************************
  // Shared instance
  //***************************************************************************

  protected static CuiRadioButtonUI buttonUI_ = null;
};
