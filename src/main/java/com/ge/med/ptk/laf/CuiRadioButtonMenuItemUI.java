/*
 * Paints JRadioButtonMenuItem components as a BasicRadioButtonMenuItemUI subclass, with createUI
 * making a new delegate for each component. Only the label painting is replaced: paintText turns
 * on anti-aliasing for pG and draws the text at its baseline, underlining the displayed mnemonic
 * and choosing colours from the enabled, armed and selected state.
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
import javax.swing.plaf.basic.BasicRadioButtonMenuItemUI;

/******************************************************************************
 * Custom UI for JRadioButtonMenuItem objects.
 *****************************************************************************/
public class CuiRadioButtonMenuItemUI extends BasicRadioButtonMenuItemUI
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
    VersionStamp.handleVersionQuery(pArgV,
      "@(#)ptk2 2.8 201404220827 (Sun Microsystems Inc.|1.6.0_45|50.0|Linux|2.6.27.54-0.1-default|amd64|relagent)");
  }

  //***************************************************************************
  // Public Methods
  //***************************************************************************

  public static ComponentUI createUI(JComponent pC)
  {
    return new CuiRadioButtonMenuItemUI();
  }

  // @see BasicRadioButtonMenuItemUI.installUI(JComponent)
  public void installUI(final JComponent pC)
  {
    super.installUI(pC);
  }

  /***************************************************************************
   * Paints the menu item text anti-aliased, underlining the mnemonic
   * character.
   *
   * @param       pG Graphics object
   * @param       pMi Menu item being painted
   * @param       pVt Text rectangle
   * @param       pText Text to paint
   ***************************************************************************/
  protected void paintText(
    Graphics pG, JMenuItem pMi,
    Rectangle pVt, String pText
  )
  {
    // paint is not overridden here, so the rendering hints have to be set inside this method
    // before its own drawing.
    Utilities.antiAlias((Graphics2D) pG);

    final ButtonModel bm_ = pMi.getModel();
    FontMetrics fm_ = pG.getFontMetrics();
    // A value of -1 means no mnemonic is displayed; it is forwarded unchanged.
    int mnem_ = pMi.getDisplayedMnemonicIndex();
    // Disabled text takes both of its colours from the item's "MenuItem" UI properties, the second
    // of them being the drop shadow.
    if ( !bm_.isEnabled() )
    {
      // Paint the text disabled
      Utilities.drawStringUnderlineCharAt(
        pG, pText, mnem_, pVt.x, pVt.y + fm_.getAscent(),
        Utilities.getUIPropertyColor(pMi, "MenuItem.disabledForeground"),
        Utilities.getUIPropertyColor(pMi, "MenuItem.disabledDropShadow")
      );
    }
    else
    {
      if (
           bm_.isArmed()
        || (pMi instanceof JMenu && bm_.isSelected())
      )
      {
        // This branch is reached for an armed item; any other enabled item keeps the colour
        // already on pG.
        pG.setColor(selectionForeground);
      }
      // pVt.y is the top of the text area, so adding the ascent gives the baseline, e.g. 20 + 11 =
      // 31.
      Utilities.drawStringUnderlineCharAt(
        pG, pText, mnem_, pVt.x, pVt.y + fm_.getAscent(),
        pG.getColor(), null
      );
    }
  }
};
