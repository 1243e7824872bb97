/*
 * Keeps a slider and the active PanZoomCapable port in step on a base-2 scale, where slider value
 * v stands for zoom 2^(v/20). Slider moves reach StateChangeListener, which sets the port zoom.
 * Selection changes and the screen's "zoom" and "data_changed" events run updateZoomSetting, which
 * moves the slider to match the port. Both paths share the updatingFromPort flag, so a sync from
 * the port is not echoed back to it.
 */
package com.ge.med.terra.xpv.autoControls;

import com.ge.med.idc.PanZoomCapable;
import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.tap.util.log.Tid;
import com.ge.med.terra.xpv.base.CapableListener;
import com.ge.med.terra.xpv.base.XPcontrolArea;
import com.ge.med.terra.xpv.base.XPscreen;
import com.ge.med.terra.xpv.util.XPutil;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.logging.Level;

import javax.swing.JComponent;
import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Custom AutoLoadComponent
 * <br>
 * Zoom slider to adjust the zoom value.
 *
 */


public class XPwZoomSlider extends JSlider implements CapableListener {
    static ResourceBundle res = AutoControlResources.STRING_RESOURCES;
    XPscreen screen = null;
    AutoControlPanelSeek panelSeek = null;
    StateChangeListener listener = null; // public void removeChangeListener()
    /**
     * Set only around updateZoomSetting's setValue call, whose ChangeEvent StateChangeListener
     * must ignore.
     */
    private boolean updatingFromPort = false;
    /**
     * Default Contructor for Object-Instances from this Class
     */
    public XPwZoomSlider() {
	super();
        init();
    }
    /**
     * Contructor for Object-Instances from this Class
     * This will enable or disable the propertyChangedListener.
     */
    private boolean vplistner = true;
    /**
     * With false, setScreen registers no listener and selectionChanged does nothing, so the slider
     * drives the zoom but never follows it.
     */
    public XPwZoomSlider(boolean vpListenr) {
	super();
        vplistner = vpListenr;
        init();
    }
    
    private void init() {
        panelSeek = new AutoControlPanelSeek(this);
        this.addAncestorListener(panelSeek);
        try {
	    jbInit();
        }        catch(Exception e) {
	    e.printStackTrace();
        }
        this.setBackground(null);
        // Set while the default 0..100 range still holds, the value 1 survives the change to
        // -60..60 and gives a start zoom of about 1.035; the range spans zoom 1/8 to 8.
        this.setValue(1);
        this.setMaximum(60);
        this.setMinimum(-60);
        this.setMinorTickSpacing(20);
        this.setPaintTicks(false);
    }
    
    
    public void setData( DMObject[] objs ){}
    /**
     * Stops slider moves from setting the port zoom; the port-to-slider path stays active.
     */
    public void removeChangeListener() {
        this.removeChangeListener(listener);
    }
    
    private void jbInit() throws Exception {
        this.setToolTipText(res.getString("Zoom_Slider_"));
        listener = new StateChangeListener() ;
        this.addChangeListener(listener);
    }
    
    
    
    
    
    /**
     * Null when no PanZoomCapable is found; otherwise the port's zoom, not the slider's.
     */
    public Double getZoom() {
        PanZoomCapable pz = (PanZoomCapable)panelSeek.getCapable(com.ge.med.idc.PanZoomCapable.class.getName());
        if (pz == null)
            return null;
        else
            return new Double(pz.getZoom());
    }
    
    
    
    
    
    
    
    public void selectionChanged(JComponent oldPort, JComponent newPort) {
        if(vplistner){
            PanZoomCapable pz = (PanZoomCapable)panelSeek.getCapable(com.ge.med.idc.PanZoomCapable.class.getName());
            if (pz != null) updateZoomSetting();
        }
    }
    
    
    
    
    public void setScreen(XPscreen screen) {
        this.screen = screen;
        
        
        if(vplistner)screen.addPropertyChangeListener(viewPortListener);
    }
    
    
    public void removePropertyChangeListener() {
        if (screen!= null) screen.removePropertyChangeListener(viewPortListener);
    }
    
    
    
    private PropertyChangeListener viewPortListener = new PropertyChangeListener() {
        public void propertyChange(PropertyChangeEvent evt) {
            if (evt.getPropertyName() == "zoom"){
                updateZoomSetting();
            } else if (evt.getPropertyName() == "data_changed") {
                updateZoomSetting();
            }
        }
    };
    
    
    
    private void updateZoomSetting() {
        
        PanZoomCapable pz = panelSeek.getPZPort();
        // slider value v maps to zoom 2^(v/20)
        if(pz != null)
            if( XPutil.compareCallBack( Math.pow( 2, (double)getValue()/20 ), pz.getZoom() ) ) {
                // The slider moves only when XPutil.compareCallBack returns true for the slider's
                // implied zoom and the port's zoom.
                updatingFromPort = true;
                try {
                    // Truncates toward zero: zoom 3 gives 20*log2(3) = 31.7, set as 31; zoom 16
                    // gives 80, which the slider model clamps to 60.
                    setValue( (int)(20*(Math.log( pz.getZoom() )/Math.log( (double)2 ))));
                } finally {
                    // Cleared in finally so a failing setValue cannot leave later user moves
                    // ignored.
                    updatingFromPort = false;
                }
            }
    }
    
    
    
    public void setControlArea(XPcontrolArea ca) {
    }
    
    
    
    public void setProperties(Properties properties) {
    }
    
    
    class StateChangeListener implements ChangeListener {
        
        public void stateChanged(ChangeEvent event) {
            // Returns before Tid.newTid, which keeps newTid and popTID paired.
            if (updatingFromPort) return;
            XPutil.getLogger().log(Level.FINEST, "Start <XPwZoomSlider> " + Tid.newTid());
            PanZoomCapable pz = (PanZoomCapable)panelSeek.getCapable(com.ge.med.idc.PanZoomCapable.class.getName());
            if (pz != null){
                // Dividing by 20.0 keeps fractions: value 30 gives 2^1.5, about 2.83.
                pz.setZoom(Math.pow(2,XPwZoomSlider.this.getValue()/20.0));
                System.out.println("XPwZoomSlider.this_stateChanged() " + Math.pow(2,XPwZoomSlider.this.getValue()/20.0));
            }
            XPutil.getLogger().log(Level.FINEST, "Stop <XPwZoomSlider> ");
            Tid.popTID();
        }
        
    }
}
