package com.ge.med.cse.cvf.controls;

import com.ge.med.idc.PanZoomCapable;
import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.xpv.autoControls.AutoControlPanelSeek;
import com.ge.med.terra.xpv.autoControls.AutoControlResources;
import com.ge.med.terra.xpv.base.CapableListener;
import com.ge.med.terra.xpv.base.XPcontrolArea;
import com.ge.med.terra.xpv.base.XPscreen;

import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JComponent;
import javax.swing.JSlider;

/**
 * This slider controls the zoom of the current port.
 */
public class XpZoomSlider extends JSlider implements CapableListener {

    static ResourceBundle res = AutoControlResources.STRING_RESOURCES;
    XPscreen screen = null;
    AutoControlPanelSeek panelSeek = null;
    StateChangeListener listener = null;
    /**
     * When false, the slider neither follows viewport selection nor listens to screen zoom
     * changes.
     */
    private boolean vplistner = true;
    /**
     * True while the slider is set from the port, so that the change is not written back.
     */
    private boolean fromPort = false;
    Logger logger = Logger.getLogger(this.getClass().getName());

    public XpZoomSlider() {
        super();
        setPreferredSize(new java.awt.Dimension(300, 50));
        init();
    }

    /**
     * Unlike the default constructor, this one sets no preferred size.
     */
    public XpZoomSlider(boolean vpListenr) {
        super();
        this.vplistner = vpListenr;
        init();
    }

    private void init() {
        panelSeek = new AutoControlPanelSeek(this);
        addAncestorListener(panelSeek);
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
        setBackground(null);
    }

    /**
     * Zoom data is not set thru this method.
     *
     * @param objs DMObject array
     */
    public void setData(DMObject[] objs) {
    }

    /*
     * Detach the slider's own change listener.
     */
    public void removeChangeListener() {
        removeChangeListener(listener);
    }

    /**
     * The tooltip and the slider's own change listener are set here; init reports any failure only
     * as a stack trace.
     */
    private void jbInit() throws Exception {
        this.setToolTipText(res.getString("Zoom_Slider_"));
        this.listener = new StateChangeListener();
        this.addChangeListener(listener);
    }

    /**
     * Get current zoom value which will be null if not found.
     *
     * @return The value of zoom
     */
    public Double getZoom() {
        PanZoomCapable pz = (PanZoomCapable) panelSeek.getCapable(PanZoomCapable.class.getName());
        if (pz == null) {
            return null;
        }
        // The zoom factor is returned as is, not scaled by 100 as the slider value is.
        return new Double(pz.getZoom());
    }

    /**
     * This method will get invoked while there is change in viewport selection
     *
     * @param oldPort old selected viewport
     * @param newPort new selected viewport
     */
    @Override
    public void selectionChanged(JComponent oldPort, JComponent newPort) {

        // If linked to a viewport, refresh the slider from the selected port
        if (vplistner) {
            PanZoomCapable pz = null;
            pz = (PanZoomCapable) panelSeek.getCapable(PanZoomCapable.class.getName());
            if (pz != null) {
                updateZoomSetting();
            }
        }
    }

    /**
     * Set the current screen object
     *
     * @param screen The screen object
     */
    @Override
    public void setScreen(XPscreen screen) {
        this.screen = screen;

        // If linked to a viewport, listen to the screen for zoom and data changes
        if (vplistner) {
            // Expects a non-null screen; the listener is attached only when linked to a viewport.
            screen.addPropertyChangeListener(viewPortListener);
        }
    }

    /*
     * Remove the listener when the current screen is gone
     */
    public void removePropertyChangeListener() {
        if (screen != null) {
            screen.removePropertyChangeListener(viewPortListener);
        }
    }

    private java.beans.PropertyChangeListener viewPortListener = new java.beans.PropertyChangeListener() {

        @Override
        public void propertyChange(java.beans.PropertyChangeEvent evt) {
            // Names are compared by reference, so only interned strings such as these literals
            // will match.
            if (evt.getPropertyName() == "zoom") {
                updateZoomSetting();
            } else if (evt.getPropertyName() == "data_changed") {
                updateZoomSetting();
            }
        }
    };

    /**
     * Change the zoom setting of the slider.
     */
    private void updateZoomSetting() {
        PanZoomCapable pz = panelSeek.getPZPort();
        int zoomVal = 0;
        if (pz != null) {
            // The slider holds zoom times 100, truncated: a zoom of 1.255 becomes 125.
            zoomVal = (int) (pz.getZoom() * 100.0);
            // setValue is skipped when unchanged. The change event it fires does not call
            // setZoom back on the port, so a zoom beyond the slider's range or between its steps
            // stays as it is.
            if (zoomVal != this.getValue()) {
                fromPort = true;
                this.setValue(zoomVal);
                fromPort = false;
            }
        }
    }

    @Override
    public void setControlArea(XPcontrolArea ca) {
    }

    @Override
    public void setProperties(java.util.Properties properties) {
    }

    class StateChangeListener implements javax.swing.event.ChangeListener {

        @Override
        public void stateChanged(javax.swing.event.ChangeEvent e) {
            if (fromPort) {
                return;
            }
            PanZoomCapable pz
                    = (PanZoomCapable) panelSeek.getCapable(PanZoomCapable.class.getName());
            if (pz != null) {
                logger.log(Level.FINE, "{0} begin");
                int val = XpZoomSlider.this.getValue();
                // Reverses the slider scale: a value of 150 sets zoom to 1.5.
                double zoom = val / 100.00;
                pz.setZoom(zoom);
                logger.log(Level.FINE, "{0} end");
            } else {
                logger.log(Level.INFO, "not PanZoomCapable");
            }
        }
    }
}
