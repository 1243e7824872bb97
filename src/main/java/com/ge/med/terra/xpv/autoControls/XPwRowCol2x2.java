/*
 * Follows the same pattern as the 1x1 control but targets two rows by two columns: a click asks
 * AutoControlPanelSeek for a RowColCapable and, if one exists, calls setRowCol(2,2).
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
 * XPwRowCol2x2 autocontrol
 */
@SuppressWarnings("serial")
public class  XPwRowCol2x2 extends JButton  implements CapableListener {

    public XPwRowCol2x2() {
        // Focus stays off this button, so clicking it does not take keyboard focus from the
        // component that holds it.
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
    @Override
	public void setProperties(Properties properties)
    {
    }
    /**
     * There is no enable or disable logic here, so the button stays clickable even without a
     * RowColCapable.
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

	public void setData(DMObject[] objs) {
    }    

    private void jbInit() throws Exception {
    	// The tooltip and label keys differ from the 1x1 control's, so each button shows its own
    	// text from the shared bundle.
    	setToolTipText(res.getString("set_the_Row_Col_to1"));
    	setText(res.getString("2x2"));
    	this.addActionListener(new ActionListener() {
    		@Override
			public void actionPerformed(ActionEvent e) {
    			this_actionPerformed(e);
    		}
    	});
    	setMargin(new Insets(2,2,2,2));
    }

    void this_actionPerformed(ActionEvent e) {
    /*
	 *  Start Log
	 */
    	XPutil.getLogger().log(Level.FINEST,"Start <XPwRowCol2x2> "+Tid.newTid());
		/*
		 * End Log
		 */
      RowColCapable rc = (RowColCapable) panelSeek.getCapable("com.ge.med.idc.RowColCapable");

      // With no RowColCapable the layout is left unchanged, but the End log and popTID still run,
      // keeping each newTid paired with a popTID.
      if (rc!=null) {
    	  rc.setRowCol(2,2);
      }
  	/*
  	 *  End Log
  	 */
          XPutil.getLogger().log(Level.FINEST,"End <XPwRowCol2x2> ");
          Tid.popTID();

      }
    /**
     * This null initializer runs before the constructor body, so the seek object assigned in the
     * constructor is the one kept.
     */
    AutoControlPanelSeek panelSeek = null;
    static ResourceBundle res = AutoControlResources.STRING_RESOURCES;
	/**
	 * Both getters look the capability up afresh on each call and return its counts boxed, or null
	 * when none is found.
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
