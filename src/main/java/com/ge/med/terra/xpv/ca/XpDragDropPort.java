/*
 * Builds the layout control area. A titled section holds a screen-layout preview above a
 * row/column selector, and a drag-and-drop screen sits below it. The constructor runs jbInit,
 * which only arranges the widgets. Any exception is printed and the title, description and icon
 * are still set afterwards.
 */
package com.ge.med.terra.xpv.ca;

import com.ge.med.terra.xpv.autoControls.XPcaAutoControlPanel;
import com.ge.med.terra.xpv.autoControls.XPwCine;
import com.ge.med.terra.xpv.autoControls.XPwDragDrapScreen;
import com.ge.med.terra.xpv.autoControls.XPwRowColCombo;
import com.ge.med.terra.xpv.autoControls.XPwScreenLayout;
import com.ge.med.terra.xpv.ui.TitlePanel;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;

import javax.swing.ImageIcon;

/**
 * This layout panel gives the user abbility to drag and drop the viewport.
 *
 */
public class XpDragDropPort extends XPcaAutoControlPanel
{
  /** Layout */
  GridBagLayout gridBagLayout2 = new GridBagLayout();
  /** Layout */
  GridBagLayout gridBagLayout1 = new GridBagLayout();
  
  /** The DrqgDrop Screen */
  XPwDragDrapScreen xPwDragDrapScreen1 = new XPwDragDrapScreen();
  /** Generic pattern title panel*/
  TitlePanel xPwTitlePanel1 = new TitlePanel();
  /** Shows how a layout looks like */
  XPwScreenLayout xPwScreenLayout1 = new XPwScreenLayout();
  /** Control for layout definition */
  XPwRowColCombo xPwRowColCombo1 = new XPwRowColCombo();

  /** Constructor */
  public XpDragDropPort()
  {
    try
    {
      jbInit();
    }
    catch(Exception e)
    {
      e.printStackTrace();
    }
    setTitle(Messages.getString("XpDragDropPort.0")); ///$NON-NLS-1$
    setPanelDescription(Messages.getString("XpDragDropPort.1")); ///$NON-NLS-1$
    setIcon(new ImageIcon(XPwCine.class.getResource("/com/ge/med/terra/xpv/icons/Layout.png"))); ///$NON-NLS-1$
  }
  
  private void jbInit() throws Exception
  {
    Toolkit.getDefaultToolkit().getScreenSize();
    // The outer panel and the title panel each use their own GridBagLayout. The outer one stacks
    // the title panel in row 0 above the drag-and-drop screen in row 1.
    this.setLayout(gridBagLayout2);
    xPwTitlePanel1.setLayout(gridBagLayout1);
    xPwTitlePanel1.setTitle(Messages.getString("XpDragDropPort.3")); ///$NON-NLS-1$
    // The title panel stretches horizontally. An ipady of -10 makes it 10 pixels shorter than its
    // own height.
    this.add(xPwTitlePanel1, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
            ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, -10));
    // The preview has a 5-pixel top inset and is 90 pixels wider than its own width. The selector
    // below it has a 5-pixel bottom inset and 110 extra pixels of width.
    xPwTitlePanel1.add(xPwScreenLayout1,  new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 90, 0));
    xPwTitlePanel1.add(xPwRowColCombo1,  new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 5, 0), 110, 0));
    // The drag-and-drop screen fills the width, with 3-pixel insets above and below. An ipady of
    // -60 takes 60 pixels off its height.
    this.add(xPwDragDrapScreen1,  new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0
            ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(3, 0, 3, 0), 0, -60));
  }

}
