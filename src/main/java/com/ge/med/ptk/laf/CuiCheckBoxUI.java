/*
 * Metal-based Swing delegate shared by every check box. Installing it makes the box non-opaque,
 * sets the icon-text gap from UIManager, and picks "CheckBox.borderedBackground" or
 * "CheckBox.background" depending on borderPainted. A listener added at install repeats that
 * choice whenever borderPainted changes, and uninstallUI removes it. Preferred size is rounded to
 * an even height and clamped to UIManager limits. Painting goes through Utilities, and the focus
 * hook is left empty.
 */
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
import javax.swing.plaf.metal.MetalCheckBoxUI;

/**
 * A pluggable CuiCheckBoxUI implementation.
 *
 * @see                 javax.swing.plaf.basic.BasicCheckBoxUI
 */
public class CuiCheckBoxUI
  extends MetalCheckBoxUI
{
  //--------------------------------------------------------------------------
  public static void main(String[] argv)
  {
    // Passes the command-line arguments and a fixed version stamp string to VersionStamp, which
    // decides whether they ask for the version.
    VersionStamp.handleVersionQuery(argv,
      "@(#)ptk2 2.8 201404220827 (Sun Microsystems Inc.|1.6.0_45|50.0|Linux|2.6.27.54-0.1-default|amd64|relagent)");
  }

  //--------------------------------------------------------------------------
  protected static CuiCheckBoxUI buttonUI_ = null;
  /**
   * Hands back the same lazily created instance for every check box. For that reason the delegate
   * keeps no per-component state, and the shared listener takes its target from the event source.
   */
  public static ComponentUI createUI(JComponent c)
  {
    return buttonUI_ != null ? buttonUI_ :
      (buttonUI_ = new CuiCheckBoxUI());
  }

  //--------------------------------------------------------------------------
  protected PropertyChangeListener propertyListener_ = new PropertyChangeListener()
  {
    @Override
    public void propertyChange(PropertyChangeEvent pce)
    {
      // The source is cast to JComponent; the listener is only added to components that went
      // through installUI.
      JComponent component = (JComponent)pce.getSource();

      if ("borderPainted".equals(pce.getPropertyName()))
      {
        // Only a UIResource background is replaced, so a color the application set itself survives
        // a borderPainted toggle.
        if (component.getBackground() instanceof UIResource)
          component.setBackground(UIManager.getColor("CheckBox." +
            (((AbstractButton)component).isBorderPainted() ?
            "borderedBackground" : "background")));
      }
    }
  };

  //--------------------------------------------------------------------------
  @Override
  public void installUI(JComponent component)
  {
    super.installUI(component);

    // A non-opaque box lets whatever lies behind it show through. The icon-text gap is then
    // unboxed from "CheckBox.textIconGap", so that key must hold an Integer.
    component.setOpaque(false);

    ((AbstractButton)component).setIconTextGap(
      (Integer)UIManager.get("CheckBox.textIconGap"));

    // Same rule as the listener: installUI sets the background once, and the listener keeps it in
    // step with later borderPainted changes.
    if (component.getBackground() instanceof UIResource)
      component.setBackground(UIManager.getColor("CheckBox." +
        (((AbstractButton)component).isBorderPainted() ?
        "borderedBackground" : "background")));

    // Added only after the first background is chosen; uninstallUI removes it again.
    component.addPropertyChangeListener(propertyListener_);
  }

  //--------------------------------------------------------------------------
  @Override
  public void uninstallUI(JComponent component)
  {
    // The listener is removed before the superclass uninstall, so a borderPainted change during
    // that uninstall cannot set a background again.
    component.removePropertyChangeListener(propertyListener_);

    super.uninstallUI(component);
  }

  //--------------------------------------------------------------------------
  @Override
  public Dimension getPreferredSize(JComponent c)
  {
    Dimension pref = Utilities.getCheckBoxOrRadioButtonPreferredSize(c,
      getDefaultIcon());
    // An odd height goes up to the next even number, e.g. 17 becomes 18. The clamp below can still
    // make it odd again if the limits are odd.
    if (0 != (pref.height % 2)) pref.height++;
    Dimension min = (Dimension)UIManager.get("CheckBox.minimumSize");
    Dimension max = (Dimension)UIManager.get("CheckBox.maximumSize");
    // The maximum is applied before the minimum, so the minimum wins if they conflict. Example:
    // pref 120x18 with max 100x20 becomes 100x18; with min 40x22 it becomes 100x22.
    if (null != max) pref.setSize(Math.min(max.width, pref.width),
      Math.min(max.height, pref.height));
    if (null != min) pref.setSize(Math.max(min.width, pref.width),
      Math.max(min.height, pref.height));
    return pref;
  }

  //--------------------------------------------------------------------------
  @Override
  public void paint(Graphics g, JComponent c)
  {
    Utilities.antiAlias((Graphics2D)g);
    // Icon, text and focus drawing all go to Utilities under the "CheckBox" key prefix, with the
    // Metal default icon and this delegate's disabled-text and focus colors. The paintFocus
    // override below draws nothing.
    Utilities.paintCheckBoxOrRadioButton(g, (AbstractButton)c, "CheckBox", this,
      getDefaultIcon(), getDisabledTextColor(), getFocusColor());
  }

  //--------------------------------------------------------------------------
  @Override
  protected void paintFocus(Graphics g, Rectangle textRect, Dimension size)
  {
  }

  //--------------------------------------------------------------------------
}
