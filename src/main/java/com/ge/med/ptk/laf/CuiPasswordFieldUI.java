package com.ge.med.ptk.laf;

import com.ge.med.ptk.border.CuiBorder;
import com.ge.med.ptk.utilities.VersionStamp;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Rectangle;

import javax.swing.JComponent;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicPasswordFieldUI;

/******************************************************************************
 * The UI for CuiPasswordFieldUI.
 *
 *****************************************************************************/
public class CuiPasswordFieldUI extends BasicPasswordFieldUI
{
  //**************************************************************************
  // Entry Point
  //**************************************************************************

  /****************************************************************************
   * Main Entry Point for VersionStamp.
   *
   * @param       pArgV Input arguments
   ***************************************************************************/
  public static void main(String[] pArgV) {
    // Hands the command line and this class's fixed stamp string to VersionStamp, which decides
    // whether the arguments ask for a version report.
    VersionStamp.handleVersionQuery(pArgV,
      "@(#)ptk2 2.8 201404220827 (Sun Microsystems Inc.|1.6.0_45|50.0|Linux|2.6.27.54-0.1-default|amd64|relagent)");
  }

  //**************************************************************************
  // Creation methods
  //**************************************************************************

  // @see javax.swing.plaf.basic.BasicPasswordFieldUI.createUI(JComponent)
  public static ComponentUI createUI(JComponent pC)
  {
    // A new instance per field, since a text UI is bound to one component.
    return new CuiPasswordFieldUI();
  }

  /***************************************************************************
   * Installs the UI and makes the field non-opaque.
   *
   * @param       pC Component
   **************************************************************************/
  @Override
  public void installUI(JComponent pC) {
    super.installUI(pC);
    // The field is made non-opaque after the superclass install so that this setting wins;
    // paintSafely then fills the background itself.
    pC.setOpaque(false);
  }

  /***************************************************************************
   * Make sure the preferred size is an even number.
   *
   * @param       pC Component
   **************************************************************************/
  // @see javax.swing.plaf.basic.BasicTextUI.getPreferredSize()
  public Dimension getPreferredSize(JComponent pC)
  {
    Dimension pref_ = super.getPreferredSize(pC);
    // An odd height such as 21 becomes 22; getVisibleEditorRect shifts the text down one pixel to
    // match the added row.
    if (pref_.height % 2 != 0)
      pref_.height += 1;

  // Check if we have minimum or maximum settings

    Dimension min_ = (Dimension) UIManager.get("PasswordField.minimumSize");
    Dimension max_ = (Dimension) UIManager.get("PasswordField.maximumSize");

    if (max_ != null)
    {
      // The maximum is applied before the minimum, so where the two conflict the minimum wins.
      pref_.setSize(Math.min(max_.width, pref_.width),Math.min(max_.height, pref_.height));
    }
    if (min_!= null)
    {
      pref_.setSize(Math.max(min_.width, pref_.width),Math.max(min_.height, pref_.height));
    }

    return pref_;
  }

  /***************************************************************************
   * When the unadjusted preferred height is odd, the visible rectangle
   * is shifted by 1 pixel down.
   *
   * @return      Visible editor rectangle
   **************************************************************************/
  protected Rectangle getVisibleEditorRect()
  {
    // The superclass result is adjusted in place before it is returned.
    Rectangle alloc_ = super.getVisibleEditorRect();
    if (
         alloc_ != null
      && alloc_.width > 0
      && alloc_.height > 0
      && super.getPreferredSize(getComponent()).height % 2 == 1
    )
    {
      // Moving the top down while shrinking the height by one keeps the bottom edge fixed, pushing
      // the text into the extra row added by getPreferredSize.
      alloc_.y++;
      alloc_.height--;
    }
    return alloc_;
  }


  /***************************************************************************
   * Fills the background inside the CuiBorder insets of an enabled,
   * editable, non-opaque field before the text is painted.
   **************************************************************************/
  protected void paintSafely(Graphics pG)
  {
    // Anti-aliasing is set before both the background fill and the superclass text painting.
    Utilities.antiAlias((Graphics2D) pG);

    // The background is filled only inside a CuiBorder and only for an enabled, editable field;
    // otherwise the area behind the field shows through.
    if (
         !getComponent().isOpaque()
      &&  getComponent().isEnabled()
      &&  ((JTextField) getComponent()).isEditable()
      &&  getComponent().getBorder() instanceof CuiBorder
    )
    {
      pG.setColor(getComponent().getBackground());
      Insets i_ = getComponent().getInsets();
      pG.fillRect(
        i_.left, i_.top,
        getComponent().getWidth() -(i_.left + i_.right),
        getComponent().getHeight()-(i_.top  + i_.bottom)
      );
    }
    // Text, caret and highlights are painted after the fill so they appear on top of it.
    super.paintSafely(pG);
  }
};
