/*
 * A text button that, when clicked, sets the RowColCapable found by its AutoControlPanelSeek to
 * one row by one column, and reports the current row and column counts through getRow and getCol.
 */
package com.ge.med.terra.xpv.autoControls;

import com.ge.med.idc.RowColCapable;
import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.tap.util.log.Tid;
import com.ge.med.terra.xpv.base.CapableListener;
import com.ge.med.terra.xpv.base.XPcontrolArea;
import com.ge.med.terra.xpv.base.XPscreen;
import com.ge.med.terra.xpv.util.XPutil;

import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.logging.Level;

import javax.swing.JButton;
import javax.swing.JComponent;

/**
 * XPwRowCol1x1 autocontrol
 */
@SuppressWarnings("serial")
public class  XPwRowCol1x1 extends JButton  implements CapableListener {
	
	public XPwRowCol1x1() {
        // Not focusable, so clicking it leaves keyboard focus where it was.
        setFocusable(false);
    	panelSeek = new AutoControlPanelSeek(this);
    	addAncestorListener(panelSeek);
		try {
			jbInit();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setData(DMObject[] objs) {
	}    
	@Override
	public void setProperties(Properties properties)
	{
	}
	/**
	 * This is left empty, so unlike the rotate buttons this one stays enabled when no
	 * RowColCapable is found; a click then only logs.
	 */
	@Override
	public void selectionChanged(JComponent oldPort, JComponent newPort) {
	}

	@Override
	public void setScreen(XPscreen screen) {        
	}
	@Override
	public void setControlArea(XPcontrolArea ca)
	{
	}

	private void jbInit() throws Exception {
		setToolTipText(res.getString("set_the_Row_Col_to"));
		setText(res.getString("1x1"));
		this.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				this_actionPerformed(e);
			}
		});
		setMargin(new Insets(2,2,2,2));
	}
	
	/**
	 * The Start and End logs bracket the work, and Tid.popTID at the end matches the Tid.newTid in
	 * the start message; the message string is built and newTid is called even when FINEST logging
	 * is off.
	 */
	void this_actionPerformed(ActionEvent e) 
	{
		/*
		 *  Start Log
		 */
	 	XPutil.getLogger().log(Level.FINEST,"Start <XPwRowCol1x1> "+Tid.newTid());
	/*
	 * End Log
	 */
		RowColCapable rc = (RowColCapable) panelSeek.getCapable("com.ge.med.idc.RowColCapable");
	    if (rc!=null) {
	        rc.setRowCol(1,1);
	    }
		/*
		 *  End Log
		 */
	     	XPutil.getLogger().log(Level.FINEST,"End <XPwRowCol1x1> ");
	     	Tid.popTID();

	     }
	AutoControlPanelSeek panelSeek = null;
	static ResourceBundle res = AutoControlResources.STRING_RESOURCES;
	/**
	 * Returns the boxed row count, or null when no RowColCapable is found; getCol follows the same
	 * rule for columns.
	 */
	public Integer getRow(){
		RowColCapable rc = (RowColCapable) panelSeek.getCapable("com.ge.med.idc.RowColCapable");
	    if (rc==null) {
	        return null;
	    }
		return new Integer(rc.getRows());
	}
	public Integer getCol(){
		RowColCapable rc = (RowColCapable) panelSeek.getCapable("com.ge.med.idc.RowColCapable");
	    if (rc==null) {
	        return null;
	    }
		return new Integer(rc.getCols());
	}
}
