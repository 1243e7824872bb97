/*
 * Builds the ROI tool area of the control panel. The seven drawing and edit buttons sit in one
 * column, with a select-all check box below them. The constructor runs jbInit to size, label and
 * place the widgets. Any exception is printed and construction goes on, so a failure part-way
 * leaves the panel partly built. The title is set last. The outer GridBagLayout has the button
 * column in row 0 and the check box in row 1.
 */
package com.ge.med.terra.xpv.ca;

import com.ge.med.terra.xpv.autoControls.XPcaAutoControlPanel;
import com.ge.med.terra.xpv.autoControls.XPwAllCheckBox;
import com.ge.med.terra.xpv.autoControls.XPwCine;
import com.ge.med.terra.xpv.autoControls.XPwROIAnnot;
import com.ge.med.terra.xpv.autoControls.XPwROICurve;
import com.ge.med.terra.xpv.autoControls.XPwROIDeleteSelected;
import com.ge.med.terra.xpv.autoControls.XPwROIElipse;
import com.ge.med.terra.xpv.autoControls.XPwROILine;
import com.ge.med.terra.xpv.autoControls.XPwROIPolygon;
import com.ge.med.terra.xpv.autoControls.XPwROIRectangle;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

/** 
* Control Area panel regarding ROI. 
* ROI drawing by user, i.e. Elipse, regtangle, curve etc.
*/
public class XPcaROI extends XPcaAutoControlPanel
{

  /** Panel with all buttons for ROI drawing */
  JPanel jPanel1 = new JPanel();

  /** Button to draw an ellipse*/
  XPwROIElipse xPwROIElipse1 = new XPwROIElipse();
  /** Button to draw an rectangle*/
  XPwROIRectangle xPwROIRectangle1 = new XPwROIRectangle();
  /** Button to draw an polygon*/
  XPwROIPolygon xPwROIPolygon1 = new XPwROIPolygon();
  /** Button to draw curve*/
  XPwROICurve xPwROICurve1 = new XPwROICurve();
  /** Button to draw line*/
  XPwROILine xPwROILine1 = new XPwROILine();
  /** Button to add text*/
  XPwROIAnnot xPwROIAnnot1 = new XPwROIAnnot();
  /** Button to delete selected*/
  XPwROIDeleteSelected xPwROIDeleteSelected1 = new XPwROIDeleteSelected();
  
  /** Check Box for all ROI */
  XPwAllCheckBox xPwAllCheckBox1 = new XPwAllCheckBox();
  
  /** Layout for panel */
  GridLayout gridLayout1 = new GridLayout();
  /** Layout for panel */
  GridBagLayout gridBagLayout1 = new GridBagLayout();

  /** Constructor */
  public XPcaROI()
  {
    // Exceptions are only printed, so the constructor still returns a usable panel object even
    // when setup stops early.
    try
    {
      jbInit();
    }
    catch(Exception e)
    {
      e.printStackTrace();
    }
    // A null background makes the inner panel take its parent's background instead of keeping a
    // colour of its own.
    jPanel1.setBackground(null);
    setTitle(Messages.getString("XPcaROI.0")); ///$NON-NLS-1$
  }
  
  /** Enables GUI */
  private void jbInit() throws Exception
  {
    this.setPanelDescription(Messages.getString("XPcaROI.1")); ///$NON-NLS-1$
    this.setIcon(new ImageIcon(XPwCine.class.getResource("/com/ge/med/terra/xpv/icons/roiPanel.png"))); ///$NON-NLS-1$
    this.setLayout(gridBagLayout1);
    jPanel1.setLayout(gridLayout1);
    // Equal maximum, minimum and preferred sizes pin each button at 100x30. The polygon and delete
    // buttons are the only ones whose text is set here.
    xPwROIPolygon1.setMaximumSize(new Dimension(100, 30));
    xPwROIPolygon1.setMinimumSize(new Dimension(100, 30));
    xPwROIPolygon1.setPreferredSize(new Dimension(100, 30));
    // Six of the seven buttons get the same '0' mnemonic. The annotation button is given none.
    xPwROIPolygon1.setMnemonic('0');
    xPwROIPolygon1.setText(Messages.getString("XPcaROI.3")); ///$NON-NLS-1$
    
    xPwROIElipse1.setMaximumSize(new Dimension(100, 30));
    xPwROIElipse1.setMinimumSize(new Dimension(100, 30));
    xPwROIElipse1.setPreferredSize(new Dimension(100, 30));
    xPwROIElipse1.setMnemonic('0');
    
    xPwROIRectangle1.setMaximumSize(new Dimension(100, 30));
    xPwROIRectangle1.setMinimumSize(new Dimension(100, 30));
    xPwROIRectangle1.setPreferredSize(new Dimension(100, 30));
    xPwROIRectangle1.setMnemonic('0');
    
    xPwROICurve1.setMaximumSize(new Dimension(100, 30));
    xPwROICurve1.setMinimumSize(new Dimension(100, 30));
    xPwROICurve1.setPreferredSize(new Dimension(100, 30));
    xPwROICurve1.setMnemonic('0');
    
    xPwROILine1.setMaximumSize(new Dimension(100, 30));
    xPwROILine1.setMinimumSize(new Dimension(100, 30));
    xPwROILine1.setPreferredSize(new Dimension(100, 30));
    xPwROILine1.setMnemonic('0');
    
    // The annotation button is sized like the others but gets neither text nor mnemonic here.
    xPwROIAnnot1.setMaximumSize(new Dimension(100, 30));
    xPwROIAnnot1.setMinimumSize(new Dimension(100, 30));
    xPwROIAnnot1.setPreferredSize(new Dimension(100, 30));
    

    // The delete button is wider at 150 pixels. GridLayout gives every cell the largest preferred
    // width, so all seven buttons end up 150 wide.
    xPwROIDeleteSelected1.setMaximumSize(new Dimension(150, 30));
    xPwROIDeleteSelected1.setMinimumSize(new Dimension(150, 30));
    xPwROIDeleteSelected1.setPreferredSize(new Dimension(150, 30));
    xPwROIDeleteSelected1.setMnemonic('0');
    // The delete button starts unselected.
    xPwROIDeleteSelected1.setSelected(false);
    xPwROIDeleteSelected1.setText(Messages.getString("XPcaROI.4")); ///$NON-NLS-1$

    // Seven rows match the seven buttons added below. With rows set, GridLayout ignores the column
    // count. Preferred height is 7*30 + 6*5 = 240 pixels.
    gridLayout1.setColumns(1);
    gridLayout1.setRows(7);
    gridLayout1.setVgap(5);
    // Fill NONE keeps the button column at its preferred size of 150x240, centred in the cell,
    // while the weights of 1.0 hand it all spare space.
    this.add(jPanel1,  new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    // Insertion order fixes the top-to-bottom order: ellipse, rectangle, curve, line, polygon,
    // annotation, delete.
    jPanel1.add(xPwROIElipse1, null);
    jPanel1.add(xPwROIRectangle1, null);
    jPanel1.add(xPwROICurve1, null);
    jPanel1.add(xPwROILine1, null);
    jPanel1.add(xPwROIPolygon1, null);
    jPanel1.add(xPwROIAnnot1, null);
    jPanel1.add(xPwROIDeleteSelected1, null);
  
    // Zero weights keep the check box from taking spare space. An ipadx of 353 widens it by 353
    // pixels beyond its own size.
    this.add(xPwAllCheckBox1,  new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 353, 0));  
  }

}
