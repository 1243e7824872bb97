/*
 * A press-and-hold button that adds 90 to the rotation of the PanZoomCapable found by its
 * AutoControlPanelSeek: one step on mouse press, then one every 500 ms from a Swing Timer until
 * release. selectionChanged enables it only while such a capability is found, and each step is
 * skipped while cine is playing.
 */
package com.ge.med.terra.xpv.autoControls;

import com.ge.med.idc.CineCapable;
import com.ge.med.idc.PanZoomCapable;
import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.tap.util.log.Tid;
import com.ge.med.terra.xpv.base.CapableListener;
import com.ge.med.terra.xpv.base.XPcontrolArea;
import com.ge.med.terra.xpv.base.XPscreen;
import com.ge.med.terra.xpv.util.XPutil;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.logging.Level;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.Timer;

public class  XPwRotateRight extends JButton  implements CapableListener{
	
	public XPwRotateRight() {
		panelSeek = new AutoControlPanelSeek(this);
		addAncestorListener(panelSeek);
		this.setIcon(new ImageIcon(com.ge.med.terra.xpv.autoControls.XPwFlipVertical.class.getResource("/com/ge/med/terra/xpv/icons/icorotaright1.gif")));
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
	public void setControlArea(XPcontrolArea ca)
	{
	}

	@Override
	public void selectionChanged(JComponent oldPort, JComponent newPort) {
    	// This is re-evaluated on each selection change, so the button is disabled whenever no
    	// PanZoomCapable is reachable.
    	PanZoomCapable PZPort = (PanZoomCapable) panelSeek.getCapable("com.ge.med.idc.PanZoomCapable");
    	if(PZPort!=null){
    		setEnabled(true);
    	}else{
    		setEnabled(false);
    	}
	}

	@Override
	public void setScreen(XPscreen screen) {        
	}

	private void jbInit() throws Exception {
		setToolTipText(res.getString("Rotate_Right_by_30_Degrees_"));
		addMouseListener(new MouseAdapter() {
			@Override
			public void mousePressed(MouseEvent e) {
				this_mousePressed(e);
			}
			@Override
			public void mouseReleased(MouseEvent e) {
				this_mouseReleased(e);
			}
		});
	}
	
	/**
	 * Returns the boxed current rotation, or null without a PanZoomCapable.
	 */
	public Double getRotate(){
		PanZoomCapable PZPort = (PanZoomCapable) panelSeek.getCapable("com.ge.med.idc.PanZoomCapable");
		if(PZPort!=null){
			return new Double(PZPort.getRotate());
		}else{
			return null;
		}
		
	}
	
	void rotateRight() {
		/*
		 *  Start Log
		 */
   	  	XPutil.getLogger().log(Level.FINEST,"Start <XPwRotateRight> "+Tid.newTid());
	    /*
		 * End Log
		 */
		CineCapable cine = (CineCapable) panelSeek.getCapable("com.ge.med.idc.CineCapable");
		// A running cine cancels the step; this path still logs End and pops the Tid pushed by
		// newTid above.
		if(cine!=null && cine.getCine()){
			/*
			 *  End Log
			 */
			XPutil.getLogger().log(Level.FINEST,"End <XPwRotateRight> ");
			Tid.popTID();

			return;
		}
		PanZoomCapable PZPort = (PanZoomCapable) panelSeek.getCapable("com.ge.med.idc.PanZoomCapable");
		if(PZPort!=null){
			// Example: a rotation of 90 becomes 180, then 270, then 360; the value is not wrapped
			// here.
			PZPort.setRotate(PZPort.getRotate()+90);
		}	
		
		/*
		 *  End Log
		 */
		   	  	XPutil.getLogger().log(Level.FINEST,"End <XPwRotateRight> ");
			Tid.popTID();

	}
	AutoControlPanelSeek panelSeek = null;
	static ResourceBundle res = AutoControlResources.STRING_RESOURCES;
	@Override
	public void setProperties(Properties properties)
	{
	}
	Timer tm=null;
	void this_mousePressed(MouseEvent e) {
		 rotateRightA();
	}
	/**
	 * Unlike rotateLeftA, this steps before stopping any old timer; the result is the same, since
	 * mouse events and timer ticks both run on the event thread and only the new timer survives.
	 */
	void rotateRightA() {
		  rotateRight();	     
	      stopTimer();
	      // Swing Timers repeat by default and fire on the event thread, so rotateRight runs every
	      // 500 ms until this_mouseReleased calls stopTimer.
	      tm  = new Timer(500, new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					rotateRight();
				}
	        });
	      
	      tm.start();	 
	}
	void this_mouseReleased(MouseEvent e) {
		stopTimer();
	}
	/**
	 * Does nothing when no timer exists; otherwise it stops the timer and drops the reference, so
	 * the next press builds a new one.
	 */
	void stopTimer(){
		if(tm==null){
			return;
		}
		if(tm.isRunning()){
			tm.stop();
		}
		tm=null;
	}
}
