package com.ge.med.ptk.laf;

import com.ge.med.ptk.utilities.VersionStamp;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JComponent;
import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicProgressBarUI;

/******************************************************************************
 * Description:
 * <P>
 * Custom UI for the Progress Bar.
 *****************************************************************************/
public class CuiProgressBarUI extends BasicProgressBarUI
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

  // @see BasicProgressBarUI.createUI(JComponent)
  public static ComponentUI createUI(JComponent pC)
  {
    // A new instance per progress bar, since this UI keeps the progress bar it paints.
    return new CuiProgressBarUI();
  }

  /***************************************************************************
   * Paints the determinate progress bar anti-aliased.
   *
   * @param       pG Graphics object
   * @param       pC Component
   ***************************************************************************/
  public void paintDeterminate(Graphics pG, JComponent pC)
  {
    // Anti-aliasing is set before the superclass draws, so the filled bar and the string are
    // smoothed.
    Utilities.antiAlias((Graphics2D) pG);
    super.paintDeterminate(pG, pC);
  }


  /***************************************************************************
   * Paints the indeterminate progress bar anti-aliased.
   *
   * @param       pG Graphics object
   * @param       pC Component
   ***************************************************************************/
  public void paintIndeterminate(Graphics pG, JComponent pC)
  {
    // Anti-aliasing is set before the superclass draws, so the moving box and the string are
    // smoothed.
    Utilities.antiAlias((Graphics2D) pG);
    super.paintIndeterminate(pG, pC);
  }


  /***************************************************************************
   * If the "ProgressBar.horizontalSize" property is defined, then
   * it is used for the preferred size; the min and max settings
   * are applied in either case.
   *
   **************************************************************************/
  protected Dimension getPreferredInnerHorizontal()
  {
    // Looked up through the progress bar, so a per-component value can take precedence over the
    // global default.
    Dimension pref_ = Utilities.getUIPropertyDimension(
      progressBar, "ProgressBar.horizontalSize"
    );
    // The chosen Dimension is changed in place by setSize below.
    pref_ = (pref_ != null) ? pref_ : super.getPreferredInnerHorizontal();

  // Check if we have minimum or maximum settings

    Dimension min_ = (Dimension) UIManager.get("ProgressBar.horizontalMinimumSize");
    Dimension max_ = (Dimension) UIManager.get("ProgressBar.horizontalMaximumSize");

    if (max_ != null)
    {
      // The maximum is applied before the minimum, so where the two conflict the minimum wins: max
      // width 100 with min width 150 yields 150.
      pref_.setSize(Math.min(max_.width, pref_.width),Math.min(max_.height, pref_.height));
    }
    if (min_!= null)
    {
      pref_.setSize(Math.max(min_.width, pref_.width),Math.max(min_.height, pref_.height));
    }

    // The result is never null: the superclass size is used when no horizontal size property
    // exists.
    return pref_;
  }


  /***************************************************************************
   * If the "ProgressBar.verticalSize" property is defined, then
   * it is used for the preferred size; the min and max settings
   * are applied in either case.
   *
   **************************************************************************/
  protected Dimension getPreferredInnerVertical()
  {
    // Looked up through the progress bar, so a per-component value can take precedence over the
    // global default.
    Dimension pref_ = Utilities.getUIPropertyDimension(
      progressBar, "ProgressBar.verticalSize"
    );
    // The chosen Dimension is changed in place by setSize below.
    pref_ = (pref_ != null) ? pref_ : super.getPreferredInnerVertical();

  // Check if we have minimum or maximum settings

    Dimension min_ = (Dimension) UIManager.get("ProgressBar.verticalMinimumSize");
    Dimension max_ = (Dimension) UIManager.get("ProgressBar.verticalMaximumSize");

    if (max_ != null)
    {
      // The maximum is applied before the minimum, so where the two conflict the minimum wins.
      pref_.setSize(Math.min(max_.width, pref_.width),Math.min(max_.height, pref_.height));
    }
    if (min_!= null)
    {
      pref_.setSize(Math.max(min_.width, pref_.width),Math.max(min_.height, pref_.height));
    }

    // The result is never null: the superclass size is used when no vertical size property exists.
    return pref_;
  }
};
