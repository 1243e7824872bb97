/*
 * Measures and paints buttons through the shared Utilities helpers. It supports vertical text when
 * the "vertical" client property is Boolean.TRUE or the orientation is not horizontal. A single UI
 * instance serves every button, and paint reuses static scratch rectangles, so painting must stay
 * on one thread. Background is painted by update through Utilities, with Metal painting as a
 * fallback for the pressed state.
 */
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
import javax.swing.plaf.metal.MetalButtonUI;
import javax.swing.text.View;

public class CuiButtonUI extends MetalButtonUI {

  public static void main(String[] argv) {
    VersionStamp.handleVersionQuery(argv,
                                    "@(#)ptk2 2.8 201404220827 (Sun Microsystems Inc.|1.6.0_45|50.0|Linux|2.6.27.54-0.1-default|amd64|batbuild)");
  }

  protected static CuiButtonUI buttonUI_ = null;

  public static ComponentUI createUI(JComponent c) {
    // The first call creates the instance; every later call returns that same instance.
    return buttonUI_ != null  ?  buttonUI_  :  (buttonUI_ = new CuiButtonUI());
  }

  @Override
  public void installUI(JComponent c) {
    super.installUI(c);
    // The button is made non-opaque so that the base update does not fill it; update paints the
    // background through Utilities instead.
    c.setOpaque(false);
  }

  @Override
  public Dimension getPreferredSize(JComponent c) {
    AbstractButton b = (AbstractButton) c;
    boolean rotate = b.getClientProperty("vertical") == Boolean.TRUE;
    int gap = 0;
    // A non-horizontal orientation also turns on rotation; the flag is passed to the helpers as 1
    // or 0.
    rotate = rotate  ||  !b.getComponentOrientation().isHorizontal();
    gap = b.getIconTextGap();
    Dimension pref = Utilities.getPreferredButtonSize(b, gap,
                                                      rotate ? 1 : 0);
    // Odd heights are rounded up to even, for example 23 becomes 24.
    if (pref.height % 2 != 0)
      pref.height++;
    // Max is applied before min, so min wins on a conflict: preferred 200x24 with max 150x30 and
    // min 60x26 gives 150x26.
    Dimension min = (Dimension) UIManager.get("Button.minimumSize");
    Dimension max = (Dimension) UIManager.get("Button.maximumSize");
    if (max != null)
      pref.setSize(Math.min(max.width, pref.width),
                   Math.min(max.height, pref.height));
    if (min != null)
      pref.setSize(Math.max(min.width, pref.width),
                   Math.max(min.height, pref.height));
    return pref;
  }

  /**
   * Static scratch rectangles shared by all buttons avoid allocating on each paint; this works
   * only because every paint runs on one thread.
   */
  private static Rectangle viewRect = new Rectangle();
  private static Rectangle textRect = new Rectangle();
  private static Rectangle iconRect = new Rectangle();

  @Override
  public void paint(Graphics g, JComponent c) {
    Utilities.antiAlias((Graphics2D) g);
    AbstractButton b = (AbstractButton) c;
    ButtonModel model = b.getModel();

    Insets i = c.getInsets();
    viewRect.x = i.left;
    viewRect.y = i.top;
    viewRect.width = c.getWidth() - (i.left + i.right);
    viewRect.height = c.getHeight() - (i.top + i.bottom);

    // These locals shadow the static fields and must be reset to zero, since the layout fills them
    // in.
    Rectangle textRect = CuiButtonUI.textRect;
    textRect.x = textRect.y = textRect.width = textRect.height = 0;

    Rectangle iconRect = CuiButtonUI.iconRect;
    iconRect.x = iconRect.y = iconRect.width = iconRect.height = 0;

    boolean rotate = (c.getClientProperty("vertical") == Boolean.TRUE)
        || !c.getComponentOrientation().isHorizontal();

    int textIconGap = b.getIconTextGap();

    Icon icon = b.getIcon();
    Font font = b.getFont();
    g.setFont(font);
    // Returns the text to draw and fills iconRect and textRect within viewRect.
    String text =
        Utilities.layoutCompoundLabel(c, g.getFontMetrics(),
        b.getText(), icon,
        b.getVerticalAlignment(),
        b.getHorizontalAlignment(),
        b.getVerticalTextPosition(),
        b.getHorizontalTextPosition(),
        viewRect, iconRect, textRect,
        textIconGap,
        rotate ? 1 : 0);

    // The pressed look needs both armed and pressed, so dragging off the button while holding it
    // clears the look.
    if (model.isArmed() && model.isPressed())
      paintButtonPressed(g, b);

    if (icon != null)
      paintIcon(g, c, iconRect);
    if (text != null && !text.equals("")) {
      // A View stored under "html" draws HTML text in place of plain text, rotated when needed.
      View v = (View) c.getClientProperty("html");
      if (v != null)
        Utilities.paintView(v, g, textRect, rotate ? 1 : 0);
      else
        paintText(g, b, textRect, text);
    }

    if (b.isFocusPainted() && b.hasFocus())
      paintFocus(g, b, viewRect, textRect, iconRect);
  }

  @Override
  protected void paintButtonPressed(Graphics g, AbstractButton b) {
    // Falls back to Metal's pressed painting when the helper reports that it painted nothing.
    if (!Utilities.paintButtonBackground(g, b, "Button"))
      super.paintButtonPressed(g, b);
  }

  @Override
  protected void paintText(Graphics g, AbstractButton b, Rectangle textRect,
                           String text) {
    Utilities.paintText(g, b, "Button", textRect, text);
  }

  @Override
  protected void paintText(Graphics g, JComponent c, Rectangle textRect,
                           String text) {
    // This overload routes to the same helper; the cast requires c to be an AbstractButton.
    Utilities.paintText(g, (AbstractButton) c, "Button", textRect, text);
  }

  @Override
  protected void paintFocus(Graphics g, AbstractButton b, Rectangle viewRect,
                            Rectangle textRect, Rectangle iconRect) {
    // When a CuiBorder is painted, the UI skips its own focus drawing.
    if (b.isBorderPainted()  &&  b.getBorder() instanceof CuiBorder)
      return;
    super.paintFocus(g, b, viewRect, textRect, iconRect);
  }

  @Override
  public void update(Graphics g, JComponent c) {
    // The background is painted before super.update, which on this non-opaque button skips the
    // fill and calls paint.
    Utilities.paintButtonBackground(g, (AbstractButton) c, "Button");
    super.update(g, c);
  }

}
