/*
 * Swing UI delegate for check-box menu items. It keeps the basic check-box menu item behaviour and
 * changes only how the label is drawn. paintText turns on anti-aliasing and draws the text, with
 * its mnemonic underline, through Utilities. The text color and shadow depend on whether the item
 * is disabled, armed or selected, or neither.
 */
package com.ge.med.ptk.laf;

import com.ge.med.ptk.utilities.VersionStamp;

import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;

import javax.swing.ButtonModel;
import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicCheckBoxMenuItemUI;

/**
 * A pluggable CuiCheckBoxMenuItemUI implementation.
 *
 * @see                 javax.swing.plaf.basic.BasicMenuItemUI
 */
public class CuiCheckBoxMenuItemUI
  extends BasicCheckBoxMenuItemUI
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
  public static ComponentUI createUI(JComponent c)
  {
    // Each menu item gets its own delegate, because the inherited selectionForeground and other
    // fields are installed per component.
    return new CuiCheckBoxMenuItemUI();
  }

  //--------------------------------------------------------------------------
  @Override
  public void installUI(JComponent c)
  {
    super.installUI(c);
  }

  //--------------------------------------------------------------------------
  @Override
  protected void paintText(Graphics g, JMenuItem menuItem, Rectangle textRect,
    String text)
  {
    Utilities.antiAlias((Graphics2D)g);

    // Every branch below puts the baseline at textRect.y plus the font ascent, because drawing
    // starts at the baseline and textRect gives the top edge; with y 4 and ascent 12 the text is
    // drawn at 16.
    ButtonModel model = menuItem.getModel();
    FontMetrics fm = g.getFontMetrics();
    int mnemIndex = menuItem.getDisplayedMnemonicIndex();
    // The disabled check runs first, so an item that is both disabled and armed still gets the
    // disabled foreground plus its drop shadow.
    if (!model.isEnabled())
      Utilities.drawStringUnderlineCharAt(g, text, mnemIndex,
        textRect.x, textRect.y + fm.getAscent(),
        Utilities.getUIPropertyColor(menuItem, "MenuItem.disabledForeground"),
        Utilities.getUIPropertyColor(menuItem, "MenuItem.disabledDropShadow"));
    else if (model.isArmed() || (menuItem instanceof JMenu &&
      model.isSelected())) {

      // An armed item, or a JMenu whose model is selected, takes the inherited
      // selectionForeground; setting it on g lets the draw call read it back through g.getColor().
      g.setColor(selectionForeground);

      Utilities.drawStringUnderlineCharAt(g, text, mnemIndex,
        textRect.x, textRect.y + fm.getAscent(),
        g.getColor(), null);

    }
    else {

      // The normal case draws in whatever color g already holds, with no shadow.
      Utilities.drawStringUnderlineCharAt(g, text, mnemIndex,
        textRect.x, textRect.y + fm.getAscent(),
        g.getColor(), null);

    }
  }

  //--------------------------------------------------------------------------
}
