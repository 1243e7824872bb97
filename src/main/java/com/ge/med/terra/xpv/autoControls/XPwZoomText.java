/*
 * Shows the active port's zoom as text and lets the user type a new one. Pressing Enter runs
 * this_actionPerformed, which parses the text and sets it on the PanZoomCapable found through
 * AutoControlPanelSeek. A port selection change, or a "zoom" or "data_changed" event from the
 * screen, runs updateZoomSetting, which rewrites the text from the port when needed.
 */
package com.ge.med.terra.xpv.autoControls;

import com.ge.med.idc.PanZoomCapable;
import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.tap.util.log.Tid;
import com.ge.med.terra.xpv.base.CapableListener;
import com.ge.med.terra.xpv.base.XPcontrolArea;
import com.ge.med.terra.xpv.base.XPscreen;
import com.ge.med.terra.xpv.util.XPutil;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.logging.Level;

import javax.swing.JComponent;
import javax.swing.JTextField;

/**
 * Custom AutoLoadComponent
 * <br>
 * Text field showing and setting the zoom value of the active port.
 *
 */


public class XPwZoomText extends JTextField implements CapableListener {
    static ResourceBundle res = AutoControlResources.STRING_RESOURCES;
    XPscreen screen = null;
    
    AutoControlPanelSeek panelSeek = null;
    /**
     * Default Contructor for Object-Instances from this Class.
     */
    public XPwZoomText() {
        super();
        panelSeek = new AutoControlPanelSeek(this);
        
        this.addAncestorListener(panelSeek);
        try {
            jbInit();
        }
        catch(Exception e) {
            e.printStackTrace();
        }
        this.setText("1.000");
    }
    
    
    
    
    /**
     *  Unused
     */
    public void setData( DMObject[] objs ){}
    
    /**
     *  Unused
     */
    public void setProperties( Properties properties ){}
    
    /**
     *  Listen to change of active port. Updates the zoom text for the active port.
     *
     */
    public void selectionChanged( JComponent oldPort, JComponent newPort ) {
        // Unlike the slider, this always follows port changes; nothing happens when the new port
        // offers no PanZoomCapable.
        PanZoomCapable pz = (PanZoomCapable)panelSeek.getCapable(com.ge.med.idc.PanZoomCapable.class.getName());
        if (pz != null)
            updateZoomSetting();
    }
    
    /**
     *  Set screen and add listener to monitor zoom changes.
     *
     */
    public void setScreen(XPscreen screen)  {
        this.screen = screen;
        screen.addPropertyChangeListener(viewPortListener);
    }
    
    /**
     * Property change listener to monitor zoom and data changes.
     * Method updateZoomSetting will adjust the zoom text field to actual port zoom value.
     *
     */
    private PropertyChangeListener viewPortListener = new PropertyChangeListener() {
        public void propertyChange(PropertyChangeEvent evt) {
            if (evt.getPropertyName() == "zoom")
                updateZoomSetting();
            else if (evt.getPropertyName() == "data_changed")
                updateZoomSetting();
        }
    };
    
    /**
     * Locale.ROOT symbols keep '.' as the decimal separator whatever default locale is set, so
     * Double.parseDouble can read the text back. Zoom 2.34567 shows as "2.346", and 0.5 shows as
     * ".500" because '#' drops a zero integer part.
     */
    DecimalFormat zoomFormat = new DecimalFormat("#.000", DecimalFormatSymbols.getInstance(Locale.ROOT));
    private void updateZoomSetting() {
        PanZoomCapable pz = (PanZoomCapable)panelSeek.getCapable(com.ge.med.idc.PanZoomCapable.class.getName());
        if (pz != null) {
            boolean update;
            try {
                // The comparison is numeric through XPutil.compareCallBack, so the text is
                // rewritten only when that returns true for the typed zoom and the actual zoom.
                update = XPutil.compareCallBack( Double.parseDouble(getText()), pz.getZoom() );
            } catch (NumberFormatException ex) {
                // Unparsable text always counts as stale and is replaced.
                update = true;
            }
            if( update ) {
                setText( zoomFormat.format(pz.getZoom()) );
            }
        }
    }
    
    
    
    
    
    /**
     *  Unused
     */
    public void setControlArea(XPcontrolArea ca) {
    }
    
    
    private void jbInit() throws Exception {
        // All three sizes are 33x25, so layouts cannot stretch or shrink the field.
        this.setMaximumSize(new Dimension(33, 25));
        this.setMinimumSize(new Dimension(33, 25));
        this.setOpaque(true);
        this.setPreferredSize(new Dimension(33, 25));
        this.setToolTipText(res.getString("Zoom_Indicatior_"));
        this.setSelectionStart(5);
        this.setText("1.000");
        // JTextField fires this on Enter, so a typed zoom takes effect only then, not on each
        // keystroke.
        this.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                XPwZoomText.this.this_actionPerformed(e);
            }
        });
    }
    
    void this_actionPerformed(ActionEvent e) {
        XPutil.getLogger().log(Level.FINEST, "Start <XPwZoomText> " + Tid.newTid());
        PanZoomCapable pz = (PanZoomCapable)panelSeek.getCapable(com.ge.med.idc.PanZoomCapable.class.getName());
        if (pz != null) {
            double zoom = 1.0;
            try {
                // If parsing fails, setZoom is skipped, which leaves the port zoom and the typed
                // text as they were until the next sync.
                zoom = Double.parseDouble(getText());
                pz.setZoom(zoom);
            } catch (NumberFormatException ex) {
                // invalid input is ignored
            }
        }
        XPutil.getLogger().log(Level.FINEST, "Stop <XPwZoomText> ");
        // Paired with Tid.newTid above and reached whether or not a port was found.
        Tid.popTID();
    }
    
    
    
    
    
    /**
     * Reads the port, not the text, so an unsubmitted edit is not reflected; null means no
     * PanZoomCapable was found.
     */
    public Double getZoom() {
        PanZoomCapable pz = (PanZoomCapable)panelSeek.getCapable(com.ge.med.idc.PanZoomCapable.class.getName());
        if (pz == null)
            return null;
        else
            return new Double(pz.getZoom());
    }
}
