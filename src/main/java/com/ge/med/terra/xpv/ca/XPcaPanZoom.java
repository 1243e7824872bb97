/*
 * Stacks the XPwPanControl, XPwRotateControl and XPwZoomControl widgets in three TitlePanel
 * sections, one per GridBagLayout row, with an XPwAllCheckBox along the bottom, and sets the
 * panel's localized title, description and icon. The constructor runs jbInit to build the tree,
 * then sets the metadata.
 */
package com.ge.med.terra.xpv.ca;

import com.ge.med.terra.xpv.autoControls.XPcaAutoControlPanel;
import com.ge.med.terra.xpv.autoControls.XPwAllCheckBox;
import com.ge.med.terra.xpv.autoControls.XPwCine;
import com.ge.med.terra.xpv.autoControls.XPwPanControl;
import com.ge.med.terra.xpv.autoControls.XPwRotateControl;
import com.ge.med.terra.xpv.autoControls.XPwZoomControl;
import com.ge.med.terra.xpv.ui.TitlePanel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.border.Border;

public class XPcaPanZoom extends XPcaAutoControlPanel
{
  JPanel jPanel1 = new JPanel();
  BorderLayout borderLayout1 = new BorderLayout();
  XPwAllCheckBox xPwAllCheckBox1 = new XPwAllCheckBox();
  GridBagLayout gridBagLayout1 = new GridBagLayout();
  TitlePanel xPwTitlePanel1 = new TitlePanel();
  TitlePanel xPwTitlePanel2 = new TitlePanel();
  TitlePanel xPwTitlePanel3 = new TitlePanel();
  XPwPanControl xPwPanControl1 = new XPwPanControl();
  XPwRotateControl xPwRotateControl1 = new XPwRotateControl();
	XPwZoomControl xPwZoomControl1 = new XPwZoomControl();

	Border border1;
	Border border2;
  public XPcaPanZoom()
  {
    // A failure in jbInit only prints its trace; title, description and icon are still set.
    try
    {
      jbInit();
    }
    catch(Exception e)
    {
      e.printStackTrace();
    }
    
    setTitle( Messages.getString("XPcaPanZoom.0") ); //$NON-NLS-1$
    setPanelDescription( Messages.getString("XPcaPanZoom.1") ); //$NON-NLS-1$
    setIcon( new ImageIcon(XPwCine.class.getResource("/com/ge/med/terra/xpv/icons/panzoom.png")) ); //$NON-NLS-1$
    
    // A null background lets jPanel1 show its parent's background color.
    jPanel1.setBackground(null);
   }

   private void jbInit() throws Exception
   {

    // border1 adds 10 pixels of empty space on each side of the pan control; border2 has zero
    // insets.
    border1 = BorderFactory.createEmptyBorder(10,10,10,10);
    border2 = BorderFactory.createEmptyBorder();

		Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
		boolean lowRes = false;
		if (dim.getHeight() == 768d)
			lowRes = true;

		int panelH = 20;
		int panelH1 = 12;
		int panelH2 = 0;
		
		panelH =  0;
		panelH1 = -30;
		panelH2 = -15;
		
		
    this.setLayout(borderLayout1);
    jPanel1.setLayout(gridBagLayout1);
    xPwTitlePanel1.setTitle( Messages.getString("XPcaPanZoom.3") ); //$NON-NLS-1$
    xPwTitlePanel2.setTitle( Messages.getString("XPcaPanZoom.4") ); //$NON-NLS-1$
    xPwTitlePanel3.setTitle( Messages.getString("XPcaPanZoom.5") ); //$NON-NLS-1$
    xPwPanControl1.setBorder(border1);
    jPanel1.setBorder(border2);
    this.add(jPanel1, BorderLayout.CENTER);

    // Negative ipady shrinks a cell below its component's preferred height: this row by 35 pixels,
    // the rotate row by 5 and the zoom row by 20, while top insets of 3 and 5 leave small gaps
    // between sections.
    jPanel1.add(xPwTitlePanel1,
				new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
				,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL
				, new Insets(0, 0, 0, 0),
				0, -35));
  	
    // Each control goes into its TitlePanel under the BorderLayout.CENTER constraint.
    xPwTitlePanel1.add( xPwPanControl1, BorderLayout.CENTER );

    // Unlike the first row, which stretches only sideways, the rotate and zoom rows fill both
    // directions, sharing spare height through their 1.0 weights.
    jPanel1.add( xPwTitlePanel2,              
					new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0
					,GridBagConstraints.NORTH, GridBagConstraints.BOTH,new Insets(3, 0, 0, 0), 
					0, -5));

    xPwTitlePanel2.add( xPwRotateControl1, BorderLayout.CENTER );

    jPanel1.add( xPwTitlePanel3, 
					new GridBagConstraints( 0, 2, 1, 1, 1.0, 1.0
					,GridBagConstraints.CENTER, GridBagConstraints.BOTH
					,new Insets( 5, 0, 0, 0 ), 0, -20));

		xPwTitlePanel3.add( xPwZoomControl1, BorderLayout.CENTER );
       
    
    // The checkbox widget takes the SOUTH edge, below the three sections.
    this.add(xPwAllCheckBox1, BorderLayout.SOUTH);


   }
}
