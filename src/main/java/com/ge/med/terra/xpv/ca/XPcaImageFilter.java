/*
 * Assembles a panel of eleven fixed-size XPwFilter widgets in a two-column grid, with an
 * XPwAllCheckBox docked underneath, and gives the panel a localized title, description and icon.
 * The constructor runs jbInit to build the component tree, then clears the inner panels'
 * backgrounds and sets the panel metadata. The class adds no listeners and keeps no state beyond
 * its widget and layout fields.
 */
package com.ge.med.terra.xpv.ca;

import com.ge.med.terra.xpv.autoControls.XPcaAutoControlPanel;
import com.ge.med.terra.xpv.autoControls.XPwAllCheckBox;
import com.ge.med.terra.xpv.autoControls.XPwCine;
import com.ge.med.terra.xpv.autoControls.XPwFilterClear;
import com.ge.med.terra.xpv.autoControls.XPwFilterE1;
import com.ge.med.terra.xpv.autoControls.XPwFilterE2;
import com.ge.med.terra.xpv.autoControls.XPwFilterE3;
import com.ge.med.terra.xpv.autoControls.XPwFilterG1;
import com.ge.med.terra.xpv.autoControls.XPwFilterG2;
import com.ge.med.terra.xpv.autoControls.XPwFilterG3;
import com.ge.med.terra.xpv.autoControls.XPwFilterLung;
import com.ge.med.terra.xpv.autoControls.XPwFilterS1;
import com.ge.med.terra.xpv.autoControls.XPwFilterS2;
import com.ge.med.terra.xpv.autoControls.XPwFilterS3;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

public class XPcaImageFilter extends XPcaAutoControlPanel
{
  /**
   * Outer panel under gridBagLayout1; its only child is jPanel4.
   */
  JPanel jPanel1 = new JPanel();
  JPanel jPanel4 = new JPanel();
  BorderLayout borderLayout1 = new BorderLayout();
  XPwAllCheckBox xPwAllCheckBox1 = new XPwAllCheckBox();
	GridBagLayout gridBagLayout1 = new GridBagLayout();
	XPwFilterG1 xPwFilterG11 = new XPwFilterG1();
	XPwFilterG2 xPwFilterG21 = new XPwFilterG2();
	XPwFilterG3 xPwFilterG31 = new XPwFilterG3();
	GridLayout gridLayout1 = new GridLayout();
	XPwFilterClear xPwFilterClear1 = new XPwFilterClear();
	XPwFilterS2 xPwFilterS21 = new XPwFilterS2();
	XPwFilterE1 xPwFilterE11 = new XPwFilterE1();
	XPwFilterE3 xPwFilterE31 = new XPwFilterE3();
	XPwFilterS3 xPwFilterS31 = new XPwFilterS3();
	XPwFilterS1 xPwFilterS11 = new XPwFilterS1();
	XPwFilterE2 xPwFilterE21 = new XPwFilterE2();
	XPwFilterLung xPwFilterLung1 = new XPwFilterLung();

	public XPcaImageFilter()
  {
    // If jbInit throws, the trace is printed and construction goes on, so a partly built panel
    // still gets its title, description and icon.
    try
    {
      jbInit();
    }
    catch(Exception e)
    {
      e.printStackTrace();
    }
    // A null background makes each inner panel report its parent's background color instead of
    // painting its own.
    jPanel1.setBackground(null);
    jPanel4.setBackground(null);

    setTitle( Messages.getString("XPcaImageFilter.0") ); //$NON-NLS-1$
    setPanelDescription( Messages.getString("XPcaImageFilter.1") ); //$NON-NLS-1$
    // The leading slash makes the path absolute from the classpath root, so XPwCine only supplies
    // the class loader for the lookup.
    setIcon( new ImageIcon(XPwCine.class.getResource("/com/ge/med/terra/xpv/icons/filter.png")) ); //$NON-NLS-1$
  }

  private void jbInit() throws Exception
  {
    this.setLayout(borderLayout1);
    jPanel1.setLayout(gridBagLayout1);
    jPanel4.setLayout(gridLayout1);

    // Equal minimum, maximum and preferred sizes pin each widget at 100 by 30 pixels; GridLayout
    // sizes every cell from the largest preferred size, so these values set the cell size.
    xPwFilterG11.setMaximumSize(new Dimension(100, 30));
    xPwFilterG11.setMinimumSize(new Dimension(100, 30));
    xPwFilterG11.setPreferredSize(new Dimension(100, 30));
    xPwFilterG21.setMaximumSize(new Dimension(100, 30));
    xPwFilterG21.setMinimumSize(new Dimension(100, 30));
    xPwFilterG21.setPreferredSize(new Dimension(100, 30));
    xPwFilterG31.setMaximumSize(new Dimension(100, 30));
    xPwFilterG31.setMinimumSize(new Dimension(100, 30));
    xPwFilterG31.setPreferredSize(new Dimension(100, 30));
    // With rows fixed at 6, GridLayout derives the column count from the component count: 11
    // widgets give (11 + 6 - 1) / 6 = 2 columns, so the preferred grid is 2 * 100 + 3 = 203 pixels
    // wide and 6 * 30 = 180 high.
    gridLayout1.setColumns(2);
    gridLayout1.setHgap(3);
    gridLayout1.setRows(6);
    gridLayout1.setVgap(0);
    xPwFilterClear1.setMaximumSize(new Dimension(100, 30));
    xPwFilterClear1.setMinimumSize(new Dimension(100, 30));
    xPwFilterClear1.setPreferredSize(new Dimension(100, 30));
    xPwFilterS21.setMaximumSize(new Dimension(100, 30));
    xPwFilterS21.setMinimumSize(new Dimension(100, 30));
    xPwFilterS21.setPreferredSize(new Dimension(100, 30));
    xPwFilterS21.setMnemonic('0');
    xPwFilterE11.setMaximumSize(new Dimension(100, 30));
    xPwFilterE11.setMinimumSize(new Dimension(100, 30));
    xPwFilterE11.setPreferredSize(new Dimension(100, 30));
    xPwFilterE11.setMnemonic('0');
    xPwFilterE31.setMaximumSize(new Dimension(100, 30));
    xPwFilterE31.setMinimumSize(new Dimension(100, 30));
    xPwFilterE31.setPreferredSize(new Dimension(100, 30));
    xPwFilterS31.setMaximumSize(new Dimension(100, 30));
    xPwFilterS31.setMinimumSize(new Dimension(100, 30));
    xPwFilterS31.setPreferredSize(new Dimension(100, 30));
    xPwFilterS11.setMaximumSize(new Dimension(100, 30));
    xPwFilterS11.setMinimumSize(new Dimension(100, 30));
    xPwFilterS11.setPreferredSize(new Dimension(100, 30));
    xPwFilterS11.setMnemonic('0');
    xPwFilterE21.setMaximumSize(new Dimension(100, 30));
    xPwFilterE21.setMinimumSize(new Dimension(100, 30));
    xPwFilterE21.setPreferredSize(new Dimension(100, 30));
    xPwFilterLung1.setMaximumSize(new Dimension(100, 30));
    xPwFilterLung1.setMinimumSize(new Dimension(100, 30));
    xPwFilterLung1.setPreferredSize(new Dimension(100, 30));
    this.add(jPanel1, BorderLayout.CENTER);
    // Weights of 1.0 with fill NONE keep jPanel4 at its preferred size and centered, so spare
    // space surrounds the grid instead of stretching the widgets.
    jPanel1.add(jPanel4,                new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    // Add order fixes grid position, filled row by row, two per row: xPwFilterG11 and xPwFilterG21
    // share row one, and the eleventh, xPwFilterClear1, sits alone in the left cell of row six.
    jPanel4.add(xPwFilterG11, null);
    jPanel4.add(xPwFilterG21, null);
    jPanel4.add(xPwFilterG31, null);
    jPanel4.add(xPwFilterS11, null);
    jPanel4.add(xPwFilterS21, null);
    jPanel4.add(xPwFilterS31, null);
    jPanel4.add(xPwFilterE11, null);
		jPanel4.add(xPwFilterE21, null);
		jPanel4.add(xPwFilterE31, null);
		jPanel4.add(xPwFilterLung1, null);
    jPanel4.add(xPwFilterClear1, null);
    // The checkbox widget takes the SOUTH edge below the grid, at its preferred height.
    this.add(xPwAllCheckBox1, BorderLayout.SOUTH);
  }
}
