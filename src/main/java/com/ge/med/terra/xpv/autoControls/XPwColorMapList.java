/*
 * Shows the colormap names listed in the "colorMaps" property as short display names and applies
 * the chosen color table to the port that panelSeek reports as ColorMapCapable, or to every screen
 * port when panelSeek.isAll() is true. The full name of the applied map is stored in each affected
 * port's "colorMap" client property, and selectionChanged reads it back to reselect the matching
 * entry when the active port changes. The hm and hm1 maps are shared by all of these paths.
 * Together they translate between short display names and the full names that XPutil.getColorTable
 * receives.
 */
package com.ge.med.terra.xpv.autoControls;

import com.ge.med.idc.ColorMapCapable;
import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.tap.util.log.Tid;
import com.ge.med.terra.xpv.base.CapableListener;
import com.ge.med.terra.xpv.base.XPcontrolArea;
import com.ge.med.terra.xpv.base.XPscreen;
import com.ge.med.terra.xpv.util.XPutil;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.util.HashMap;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.logging.Level;

import javax.swing.DefaultListModel;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class XPwColorMapList extends JList implements CapableListener {

    static ResourceBundle res = AutoControlResources.STRING_RESOURCES;

    XPscreen screen = null;
    AutoControlPanelSeek panelSeek = null;
    DefaultListModel model = new DefaultListModel();

    HashMap hm = new HashMap();  // colormap name display to full colormap name
    HashMap hm1 = new HashMap(); // full colormap name to colormap name display
    public XPwColorMapList ()
    {
        panelSeek = new AutoControlPanelSeek(this);
        addAncestorListener(panelSeek);
        try
        {
            jbInit();
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public void setData ( DMObject[] objs )
    {
    }

    // set up property values
    public void setProperties ( Properties properties )
    {
        String color = properties.getProperty("colorMaps");
        StringTokenizer st = new StringTokenizer( color, ",");
        model.clear();
        while ( st.hasMoreTokens() ) {
            String next = st.nextToken();
            String rgb = next;
            // Example with separator "/": "C:\maps\hot.txt" has no "/", so only the extension is
            // cut, giving "C:\maps\hot". The backslash step below then leaves "hot".
            if ( rgb.endsWith(".rgb") || rgb.endsWith(".txt") )
            {
                rgb = next.substring(next.lastIndexOf(File.separator)+1, next.length()-4);
            }
            int index = rgb.lastIndexOf('/');
            // A name ending in a slash is left whole rather than reduced to an empty string.
            if ( index >= 0 && index < rgb.length() -1 )
            {
                rgb = rgb.substring(index+1);
            }
            index = rgb.lastIndexOf('\\');
            if ( index >= 0 && index < rgb.length() -1 )
            {
                rgb = rgb.substring(index+1);
            }
            hm.put(rgb, next);
            hm1.put(next, rgb);
            model.addElement(rgb);
        }
        setModel(model);
        // Because selection changes fire this_valueChanged, this default selection applies that
        // map to the current capable port when one exists.
        setSelectedValue("jpt", true);
    }

    public void selectionChanged(javax.swing.JComponent oldPort, javax.swing.JComponent newPort) {
        ColorMapCapable cmc = (ColorMapCapable) panelSeek.getCapable("com.ge.med.idc.ColorMapCapable");
        if (cmc == null) {
            return;
        }
        Object name =((JComponent)cmc).getClientProperty("colorMap");
        if (name != null) {
            // A stored name that was not loaded makes hm1 return null, and setSelectedValue(null)
            // clears the selection. A real change of selection re-runs this_valueChanged, which
            // sets the same table again.
            setSelectedValue(hm1.get(name), true);
        } else {
            clearSelection();
        }
    }


    public void setScreen ( XPscreen screen )
    {
        this.screen = screen;
        screen.addPropertyChangeListener(viewPortListener);
    }
    
    private PropertyChangeListener viewPortListener = new PropertyChangeListener() {
        public void propertyChange(PropertyChangeEvent evt) {
            // On "data_changed" the list falls back to the default entry and the selected port is
            // stamped with that entry's full name.
            if ( evt.getPropertyName() == "data_changed" ) {
                setSelectedValue("jpt", true);
                screen.getSelectedPort().putClientProperty("colorMap", hm.get("jpt"));
            }
        }
    };
    
    public void setControlArea(XPcontrolArea ca){}

    private void jbInit() throws Exception {
        this.addListSelectionListener(new ListSelectionListener()
        {
            public void valueChanged ( ListSelectionEvent e )
            {
                this_valueChanged(e);
            }
        }
        );
    }

    void this_valueChanged(ListSelectionEvent e)
    {
        // Each Tid.newTid() here is matched by a popTID() on both exit paths, so the tid stack
        // stays balanced.
        XPutil.getLogger().log(Level.FINEST, "Start <XPwColorMapList>  " + Tid.newTid());
        ColorMapCapable cmc = (ColorMapCapable) panelSeek.getCapable("com.ge.med.idc.ColorMapCapable");
        if ( cmc == null ) {
            XPutil.getLogger().log(Level.FINEST, "End <XPwColorMapList>");
            Tid.popTID();
            return;
        }
        String cname = (String) getSelectedValue();
        cmc.setColorMap(XPutil.getColorTable( (String)hm.get(cname) ));
        // The "all" path needs setScreen to have been called first, since screen is read only
        // here.
        if (panelSeek.isAll()) {
            JComponent[] ports = screen.getAllPorts();
            for (int i = 0; i < ports.length; i++) {
                ports[i].putClientProperty("colorMap", hm.get(cname));
            }
        } else {
            ((JComponent)cmc).putClientProperty("colorMap", hm.get(cname));
        }        
        XPutil.getLogger().log(Level.FINEST, "End <XPwColorMapList>");
        Tid.popTID();
    }

    public int[] getColorMap () 
    {
        ColorMapCapable cmc = (ColorMapCapable) panelSeek.getCapable("com.ge.med.idc.ColorMapCapable");
        if ( cmc == null )
            return null;
        return cmc.getColorMap();
    }

    public int[] getColorMap (String colorName)
    {
        return XPutil.getColorTable( colorName );
    }
}
