/*
 * Gives the same colormap selection list as the slash-stripping variant, but derives display names
 * only by cutting the extension. It also carries ColorMapLabel, an Icon that paints a small
 * gradient preview of a color table. setProperties fills the list and the hm/hm1 name maps. A
 * selection change pushes the table to the ColorMapCapable port, or to all ports, and records the
 * full name in the "colorMap" client property. selectionChanged reads that property back to
 * reselect the matching entry when the active port changes. setScreen registers the listener that
 * resets to the default entry on "data_changed" and must precede any "all" selection.
 */
package com.ge.med.terra.xpv.autoControls;

import com.ge.med.idc.ColorMapCapable;
import com.ge.med.terra.tap.util.log.Tid;
import com.ge.med.terra.xpv.base.CapableListener;
import com.ge.med.terra.xpv.base.XPcontrolArea;
import com.ge.med.terra.xpv.base.XPscreen;
import com.ge.med.terra.xpv.util.XPutil;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.util.HashMap;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.logging.Level;

import javax.swing.DefaultListModel;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class XPwColorMapList2 extends JList implements CapableListener {

    static ResourceBundle res = AutoControlResources.STRING_RESOURCES;

    XPscreen screen = null;
    AutoControlPanelSeek panelSeek = null;
    DefaultListModel model = new DefaultListModel();

    HashMap hm = new HashMap();  // colormap name display to full colormap name
    HashMap hm1 = new HashMap(); // full colormap name to colormap name display
    
    /**
     * Loads the color table once, at construction, and paints it as a horizontal strip.
     */
    static class ColorMapLabel implements Icon, SwingConstants
    {
        
        int[] cmap;
        String color;
        
        public ColorMapLabel ( String color ){
            cmap = XPutil.getColorTable(color);
            this.color = color;
        }
        
        public String getColor () {return color; }
        
        public int getIconWidth() {return 50;}
        
        public int getIconHeight() {return 20;}
        
        public void paintIcon (Component c, Graphics g, int x, int y )
        {
            // A missing or empty table leaves the icon area blank instead of indexing into
            // nothing.
            if ( cmap == null || cmap.length == 0 ) return;
            Graphics2D g2 = (Graphics2D) g;
            g2.setColor(Color.black);
            g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            g.translate(x+5, y);
            int w = getIconWidth();
            // The strip is 13 px tall (20 - 7) and starts 3 px below the translated origin, with a
            // 5 px left inset.
            int h = getIconHeight()-7;
            for ( int i=0; i < w; i++ )
            {
                // Columns run from the end of the table on the left to its start on the right. For
                // w = 50 and a 256-entry table, column 0 gives cc = 980, so it uses index
                // 256*980/1000 = 250. Column 49 gives cc = 0, so it uses index 0. Since cc never
                // exceeds 980, the index stays below cmap.length.
                int cc = 1000*(w-i-1)/w;
                g.setColor(new Color(cmap[cmap.length*cc/1000]));
                g.fillRect(i, 3, 1, h);
            }
        }
    }
    
    public XPwColorMapList2 ()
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

    // set up property values
    public void setProperties ( Properties properties )
    {
        String color = properties.getProperty("colorMaps");
        StringTokenizer st = new StringTokenizer( color, ",");
        model.clear();
        while ( st.hasMoreTokens() ) {
            String next = st.nextToken();
            String rgb = next;
            if ( rgb.endsWith(".rgb") || rgb.endsWith(".txt") )
            {
                // Only tokens ending in ".rgb" or ".txt" are shortened. With separator "/",
                // "maps/hot.rgb" becomes "hot", while a token without one of those extensions is
                // shown unchanged. If there is no separator, lastIndexOf gives -1, so only the
                // extension is cut.
                rgb = next.substring(next.lastIndexOf(File.separator)+1, next.length()-4);
            }
            hm.put(rgb, next);
            hm1.put(next, rgb);
            model.addElement(rgb);
        }
        setModel(model);
        // The default selection fires this_valueChanged, which applies that map immediately if a
        // capable port exists.
        setSelectedValue("jpt", true);
    }

    public void selectionChanged(javax.swing.JComponent oldPort, javax.swing.JComponent newPort) {
        ColorMapCapable cmc = (ColorMapCapable) panelSeek.getCapable("com.ge.med.idc.ColorMapCapable");
        if (cmc == null) {
            return;
        }
        Object name =((JComponent)cmc).getClientProperty("colorMap");
        if (name != null) {
            // An unknown stored name maps to null, which clears the selection. Reselecting
            // re-fires this_valueChanged and sets the same table again.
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
            // On "data_changed" the selection returns to the default entry, and the selected
            // port's client property is rewritten to match.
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
        // Every newTid() must be paired with the popTID() on whichever exit path runs.
        XPutil.getLogger().log(Level.FINEST, "Start <XPwColorMapList>  " + Tid.newTid());
        ColorMapCapable cmc = (ColorMapCapable) panelSeek.getCapable("com.ge.med.idc.ColorMapCapable");
        if ( cmc == null ) {
            XPutil.getLogger().log(Level.FINEST, "End <XPwColorMapList>");
            Tid.popTID();
            return;
        }
        String cname = (String) getSelectedValue();
        cmc.setColorMap(XPutil.getColorTable( (String)hm.get(cname) ));
        // In the "all" branch, every port from screen.getAllPorts() gets the same full name, so
        // later port switches reselect this entry.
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
