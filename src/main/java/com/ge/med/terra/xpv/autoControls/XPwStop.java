/*
 * Button with a stop icon that ends cine playback on the view whose CineCapable is looked up
 * through panelSeek. A click turns cine off and moves the offset back to the start offset.
 * isNotCine reports whether playback is stopped, treating a missing capability as stopped. The
 * other CapableListener methods do nothing here.
 */
package com.ge.med.terra.xpv.autoControls;

import com.ge.med.idc.CineCapable;
import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.tap.util.log.Tid;
import com.ge.med.terra.xpv.base.CapableListener;
import com.ge.med.terra.xpv.base.XPcontrolArea;
import com.ge.med.terra.xpv.base.XPscreen;
import com.ge.med.terra.xpv.util.XPutil;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.Serializable;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.logging.Level;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;

/**
 * requests the stop of a CINE.
 */
public class XPwStop extends JButton
 implements CapableListener,Serializable{
 	static ResourceBundle res = AutoControlResources.STRING_RESOURCES;
 	/**
 	 * Not serialized; the constructor that sets it does not run when an instance is deserialized.
 	 */
 	transient AutoControlPanelSeek panelSeek = null;
    public XPwStop() {
       panelSeek = new AutoControlPanelSeek(this);
       addAncestorListener(panelSeek);
       ImageIcon icon = new ImageIcon(XPwStop.class.getResource(
               "/com/ge/med/terra/xpv/icons/stop.png"));
		 this.setIcon(icon);
       try
       {
          jbInit();
       }
       catch(Exception e)
       {
          e.printStackTrace();
       }
    }
  /**
   * selectionChanged
   */
  public void selectionChanged(JComponent oldPort,JComponent newPort)
  {
  }

  /**
   * setScreen
   */
  public void setScreen(XPscreen screen)
  {
  }
    
  /**
   * setControlArea
   */
  public void setControlArea(XPcontrolArea ca)
  {
        // do nothing
  }

    private void jbInit() throws Exception {
        this.setMaximumSize(new Dimension(600, 600));
        // The tooltip text comes from the shared resource bundle under the key "Stop_Cine_".
        this.setToolTipText(res.getString("Stop_Cine_"));
	this.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent e) {
             System.err.println("stop is requested");
	     this_actionPerformed(e);
	    }
	});
    }
    /**
     * setData
     *
     * @param objs DMObject[]
     */
    public void setData(DMObject[] objs)
    {
    }
    void this_actionPerformed(ActionEvent e) {
       XPutil.getLogger().log(Level.FINEST,"Start <XPwStop> "+Tid.newTid());
       CineCapable cine =
	       (CineCapable) 
	       panelSeek.getCapable("com.ge.med.idc.CineCapable");
	    // Without a cine capability, a click only logs.
	    if (cine != null) {
		cine.setCine(false);
		// Playback is stopped first, then the offset is rewound to the start offset.
		cine.setOffset(cine.getStartOffset());
	    }
       XPutil.getLogger().log(Level.FINEST,"End <XPwStop> ");
       Tid.popTID();
    }
	  public void setProperties(Properties properties)
	  {
	  }
public boolean isNotCine()
{
	CineCapable cine =
	       (CineCapable) 
	       panelSeek.getCapable("com.ge.med.idc.CineCapable");
	    if (cine == null) {
			// No capability means nothing can be playing, so the result is true.
			return true;
	    }
	    return !cine.getCine();
}
}
