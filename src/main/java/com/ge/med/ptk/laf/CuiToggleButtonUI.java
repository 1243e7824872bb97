package com.ge.med.ptk.laf;

import com.ge.med.ptk.border.CuiBorder;
import com.ge.med.ptk.utilities.VersionStamp;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Rectangle;

import javax.swing.AbstractButton;
import javax.swing.ButtonModel;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicHTML;
import javax.swing.plaf.metal.MetalToggleButtonUI;
import javax.swing.text.View;

/**
 * Allows ToggleButton to use the shared Cui button painting.
 */

public class CuiToggleButtonUI
  extends MetalToggleButtonUI
{
  /** Get the version string and exit. */
  public static void main(String[] argv)
  {
    VersionStamp.handleVersionQuery(argv,
        "@(#)ptk2 2.8 201404220827 (Sun Microsystems Inc.|1.6.0_45|50.0|Linux|2.6.27.54-0.1-default|amd64|ciagent)");
  }

  /** The shared instance. */
  protected static CuiToggleButtonUI ToggleButtonUI_ = null;

  /**
   * Return the shared instance of this UI class.
   * @param c A toggle button.
   * @return A ToggleButtonUI.
   */
  public static ComponentUI createUI(JComponent c)
  {
    // One instance is shared by all toggle buttons, so it must hold no per-button state.
    return (ToggleButtonUI_ != null)
      ? ToggleButtonUI_
      : (ToggleButtonUI_ = new CuiToggleButtonUI());
  }

  /**
   * Install all the standard defaults, and ensure that we do not
   * paint the background of this component.
   * @param c The ToggleButton in question.
   */
  public void installUI(JComponent c)
  {
    super.installUI(c);
    // Non-opaque, so update() paints the background through Utilities instead.
    c.setOpaque(false);
  }

  /**
   * Compute the preferred button size, ensure its height is always even,
   * and then clip it with the min/max UI properties if present.
   * @param c the component to check
   * @return The button preferred size, in standard swing conventions.
   */
  public Dimension getPreferredSize(JComponent c)
  {
    AbstractButton b = (AbstractButton)c; 

    boolean rotate = false;
    int gap = 0;

    // Compared by identity, so the property must be Boolean.TRUE, which autoboxing and
    // Boolean.valueOf give. A vertical orientation also rotates.
    if (b.getClientProperty ("vertical") == Boolean.TRUE ||
        !b.getComponentOrientation().isHorizontal())
      rotate = true;

    gap = b.getIconTextGap();

    final Dimension pref = Utilities.getPreferredButtonSize(b, gap, rotate ? 1 : 0);
    // An odd height is rounded up, for example 23 becomes 24, before the min/max clamp.
    if  (pref.height % 2 != 0)
       pref.height ++;

    final Dimension min = (Dimension) UIManager.get("ToggleButton.minimumSize");
    final Dimension max = (Dimension) UIManager.get("ToggleButton.maximumSize");

    if (max != null)
       pref.setSize(
          Math.min(max.width , pref.width ),
          Math.min(max.height, pref.height));

    if (min != null)
       pref.setSize(
          Math.max(min.width , pref.width ),
          Math.max(min.height, pref.height));

    return pref;
  }

  /* Shared working rectangles. */
  private static Rectangle viewRect = new Rectangle();
  private static Rectangle textRect = new Rectangle();
  private static Rectangle iconRect = new Rectangle();

  /**
   * Paint the button's pressed background, icon, text and focus.
   * @param g the graphics context.
   * @param c the component in question.
   */
  public void paint(Graphics g, JComponent c)
  {
    Utilities.antiAlias((Graphics2D)g);

    AbstractButton b = (AbstractButton) c;
    ButtonModel model = b.getModel();
    String text;

    final Insets i = c.getInsets();

    // The shared static rectangles still hold the previous button's layout, so all three are reset
    // here. Painting must stay on one thread.
    viewRect.x = i.left;
    viewRect.y = i.top;
    viewRect.width = c.getWidth() - (i.left + i.right);
    viewRect.height = c.getHeight() - (i.top + i.bottom);
    textRect.x = textRect.y = textRect.width = textRect.height = 0;
    iconRect.x = iconRect.y = iconRect.width = iconRect.height = 0;

    boolean rotate = false;
    int gap = 0;

    if (c.getClientProperty ("vertical") == Boolean.TRUE ||
        !c.getComponentOrientation().isHorizontal())
      rotate = true;

    gap = b.getIconTextGap();

    Icon icon = b.getIcon();
    Font font = b.getFont();
    g.setFont(font);

    // Fills iconRect and textRect and returns the text to draw.
    text = Utilities.layoutCompoundLabel(
    c, g.getFontMetrics(), b.getText(), icon,
    b.getVerticalAlignment(), b.getHorizontalAlignment(),
    b.getVerticalTextPosition(), b.getHorizontalTextPosition(),
    viewRect, iconRect, textRect, gap, rotate ? 1 : 0);

    // fill background
    if (model.isArmed() && model.isPressed())
    {
      paintButtonPressed(g,b);
    }

    // Draw the icon
    if(icon != null)
    {
      paintIcon(g, c, iconRect);
    }

    // Draw the Text
    if (text != null && !text.equals(""))
    {
      // HTML text is drawn through its View, not as plain text.
      View v = (View)c.getClientProperty(BasicHTML.propertyKey);

      if (v != null)
      {
        Utilities.paintView(v, g, textRect, rotate ? 1 : 0);
      }
      else
      {
        paintText(g, b, textRect, text);
      }
    }
    if (b.isFocusPainted() && b.hasFocus())
    {
      // paint UI specific focus
      paintFocus(g,b,viewRect,textRect,iconRect);
    }
  }

  protected void paintButtonPressed(Graphics g, AbstractButton b)
  {
    // Falls back to Metal's pressed painting when Utilities paints nothing.
    if (!Utilities.paintButtonBackground(g, b, "ToggleButton"))
    {
      super.paintButtonPressed(g, b);
    }
  }

  protected void paintText(Graphics g, AbstractButton b,
                           Rectangle textRect, String text)
  {
    Utilities.paintText(g, b, "ToggleButton", textRect, text);
  }

  protected void paintText(Graphics g, JComponent c,
                           Rectangle textRect, String text)
  {
    // Both paintText overloads go to the same painter. c must be an AbstractButton.
    Utilities.paintText(g, (AbstractButton)c, "ToggleButton", textRect, text);
  }

  /**
   * Skips the focus paint when a CuiBorder is painted, otherwise
   * defers to the superclass.
   */
  protected void paintFocus(Graphics g,
                            AbstractButton b,
                            Rectangle viewRect,
                            Rectangle textRect,
                            Rectangle iconRect)
  {
    // We don't apply another focus if the border is a CuiBorder
    if (b.isBorderPainted() &&
        b.getBorder() instanceof CuiBorder)
      return;

    super.paintFocus(g, b, viewRect, textRect, iconRect);
  }

  public void update(Graphics g, JComponent c)
  {
    // The background is painted before super.update(), which fills nothing for a non-opaque
    // component.
    Utilities.paintButtonBackground(g, (AbstractButton) c, "ToggleButton");
    super.update(g, c);
  }
}
