/*
 * Dual slider that controls the window minimum and maximum of the selected viewport's
 * WindowLevelCapable, and mirrors changes made elsewhere back onto its thumbs. Dragging fires the
 * change listener, and windowLevelControl_stateChanged pushes the slider values to the capability
 * unless cine playback is active. setScreen subscribes wlListen to "winMax", "winMin" and
 * "data_changed", and viewPortListener handles only COLOR_MAP. selectionChanged loads the window
 * and color map from a newly selected view. currentWinMin and currentWinMax are shared by all
 * three paths and hold the last window read back from the capability.
 */
package com.ge.med.terra.xpv.autoControls;

import com.ge.med.idc.CineCapable;
import com.ge.med.idc.ColorMapCapable;
import com.ge.med.idc.WindowLevelCapable;
import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.tap.util.log.Tid;
import com.ge.med.terra.xpv.base.CapableListener;
import com.ge.med.terra.xpv.base.XPcontrolArea;
import com.ge.med.terra.xpv.base.XPscreen;
import com.ge.med.terra.xpv.ui.DualSlider;
import com.ge.med.terra.xpv.util.XPutil;

import java.awt.Dimension;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.logging.Level;

import javax.swing.JComponent;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class XPwWindowLevelControl extends DualSlider implements CapableListener
{
    static ResourceBundle res = AutoControlResources.STRING_RESOURCES;
    XPscreen screen = null;
    AutoControlPanelSeek panelSeek = null;
    private static final String COLOR_MAP = "COLOR_MAP";

    public XPwWindowLevelControl()
    {
        panelSeek = new AutoControlPanelSeek(this);
        addAncestorListener (panelSeek);

        // Starting bounds of 0 and 1200 stay in place until a selection loads real values.
        setMinMaxAndRange(0, 1200, 0, 1200);
        setOpaque(false);

        setPreferredSize(new Dimension(40,100));
        setToolTipText(Messages.getString("XPwWindowLevelControl.contrastBrightnessSlider")); //$NON-NLS-1$
        setWminRange(0);
        addChangeListener(new ChangeListener()
            {
                public void stateChanged(ChangeEvent e)
                {
            	windowLevelControl_stateChanged(e);
                }
            });
        try
        {
            jbInit();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Set the DMObject for the custom view
     * @param dmos DMObject array
     */
    public void setData(DMObject[] dmos)
    {
    }

    /**
     * Runs on every slider change, including changes made by wlListen and selectionChanged.
     */
    private void windowLevelControl_stateChanged(ChangeEvent e)
    {    	
        XPutil.getLogger().log(Level.FINEST, "Start <XPwWindowLevelControl> " + Tid.newTid());
        CineCapable cine = (CineCapable)panelSeek.getCapable("com.ge.med.idc.CineCapable");
        // Checking for CINE enabled
        // If enabled cannot be changed
        if (cine != null && cine.getCine())
        {
            XPutil.getLogger().log(Level.FINEST, "End <XPwWindowLevelControl> ");
            Tid.popTID();            
            return;
        }
        WindowLevelCapable wlc = (WindowLevelCapable) panelSeek.getCapable("com.ge.med.idc.WindowLevelCapable");
        if (wlc != null)
        {
	      // The slider works in whole numbers, so the int positions are widened to double.
	      wlc.setWinMinMax((double) getWmin(),
	      (double) getWmax());
            // The values are read back from the capability instead of the slider, so the cache
            // matches what the capability actually holds.
            currentWinMax = wlc.getWinMax();
            currentWinMin = wlc.getWinMin();
        }

        XPutil.getLogger().log(Level.FINEST, "End <XPwWindowLevelControl> ");
        Tid.popTID();              
    }

    /**
     * Set data changed for the Viewer bean.
     */
    public void setProperties(Properties prop)
    {
        super.setProperties(prop);
    }

    /**
     * Notification event from XPScreen
     * @param oldViewPort Previous view selected
     * @param newViewPort Current view selected
     */
    public void selectionChanged
            (JComponent oldViewPort, JComponent newViewPort)
    {
        WindowLevelCapable wlc = (WindowLevelCapable)
                panelSeek.getCapable("com.ge.med.idc.WindowLevelCapable");
        if (wlc == null)
        {
            return;
        }
        // The casts truncate, so a window of 99.7 to 600.4 shows as 99 to 600.
        setMinMax((int) wlc.getWinMin(), (int) wlc.getWinMax());
        currentWinMax = wlc.getWinMax();
        currentWinMin = wlc.getWinMin();
        resetRange();
        this.repaint();

        ColorMapCapable cmap =
                (ColorMapCapable) panelSeek.getCapable("com.ge.med.idc.ColorMapCapable");
        if (cmap == null)
        {
            return;
        }

        int map[] = cmap.getColorMap();
        if (map == null)
        {
            // When the capability has no color map, a two-entry map from 0x000000 to 0xffffff is
            // used.
            setColorMap(new int[]
                        {
                        0x000000, 0xffffff});
        } else
        {
            setColorMap(map);
        }
    }

    /**
     * Reference to the XPScreen
     * @param screen reference
     */
    public void setScreen(XPscreen screen)
    {
        // screen must be non-null.
        this.screen = screen;
        screen.addPropertyChangeListener("winMax", wlListen);
        screen.addPropertyChangeListener("winMin", wlListen);
        screen.addPropertyChangeListener("data_changed",wlListen);//$NON-NLS-1$
        // This listener is added for every property but acts only on COLOR_MAP.
        screen.addPropertyChangeListener(viewPortListener);
    }

    /**
     * Reference to the XPControlArea
     * @param ca reference
     */    
    public void setControlArea(XPcontrolArea ca)
    {
    }
    
    /**
     * The last window read back from the capability; wlListen passes both values and the
     * capability's current ones to XPutil.compareCallBack.
     */
    double currentWinMin = 0.0; // setting 0.0 for declaration;
    double currentWinMax = 0.0; // setting 0.0 for declaration;

    //Property changed Listener
    private PropertyChangeListener viewPortListener = new PropertyChangeListener()
    {

        public void propertyChange(PropertyChangeEvent evt)
        {
            if (evt.getPropertyName() == COLOR_MAP)
            {
                ColorMapCapable cmap = (ColorMapCapable) panelSeek.getCapable("com.ge.med.idc.ColorMapCapable");
                // cmap is checked for null here, as in selectionChanged.
                if (cmap == null)
                {
                    return;
                }
                final int[] map = cmap.getColorMap();
                if (map == null)
                {
                    setColorMap(new int[] {0x000000, 0xffffff});
                } else
                {
                    setColorMap(map);
                }
                return;
            }            
        }
    };
    
    //Property changed Listener
    private PropertyChangeListener wlListen = new PropertyChangeListener()
    {
        public void propertyChange(PropertyChangeEvent evt)
        {            
            // The window is always re-read from the capability, whatever property fired.
            final WindowLevelCapable wlc = (WindowLevelCapable)panelSeek.getCapable("com.ge.med.idc.WindowLevelCapable");
                        
            if (wlc == null)
            {    
                return;
            }           
            final double min = wlc.getWinMin();
            final double max = wlc.getWinMax();
            // The slider is adjusted only when XPutil.compareCallBack accepts both the cached
            // minimum and the cached maximum against the values just read.
            if (XPutil.compareCallBack(currentWinMin, min) && XPutil.compareCallBack(currentWinMax, max))
            {
	        int cmax = getWmax();
	        int cmin = getWmin();
	        int crmax = getWmaxRange();
	        int crmin = getWminRange();
	        // The double window is compared with the int thumbs, so 100.0 to 600.0 matches thumbs
	        // at 100 and 600 and returns early.
	        if (min == cmin && max == cmax)
	        {
	            return;
	        }
	        // The range is widened before the thumbs move, with a margin of a tenth of the width.
	        // For example, min 100 and max 600 give a margin of 50, a lower range of 50 and an
	        // upper range of 651.
	        if (crmin > min)
	        {
	            setWminRange((int) (min - (max - min) / 10));
	        }
	        if (crmax < max)
	        {
	            setWmaxRange((int) (max + 1 + (max - min) / 10));
	        }
	        setWmin((int)min);
	        setWmax((int)max);
	        // After the thumbs are placed, a range left wider than those margins is trimmed back
	        // to them. For example, an upper range of 1200 with max 600 is reduced to 651.
	        crmax = getWmaxRange();
	        crmin = getWminRange();
	        if (crmax > (max + 1 + (max - min) / 10))
	        {
	            setWmaxRange((int) (max + 1 + (max - min) / 10));
	        }
	        if (crmin < (min - (max - min) / 10))
	        {
	            setWminRange((int) (min - (max - min) / 10));
	        }
            }

        }
    };

    //Methods for Auto Control Utilities
    public Double getPortWinMax()
    {
        // Returns null when no capability is found, so callers must check for it.
        WindowLevelCapable wlc =
                (WindowLevelCapable) panelSeek.getCapable("com.ge.med.idc.WindowLevelCapable");
        if (wlc == null)
        {
            return null;
        }

        return new Double(wlc.getWinMax());

    }

    //Methods for Auto Control Utilities
    public Double getPortWinMin()
    {
        WindowLevelCapable wlc =
                (WindowLevelCapable) panelSeek.getCapable("com.ge.med.idc.WindowLevelCapable");
        if (wlc == null)
        {
            return null;
        }

        return new Double(wlc.getWinMin());

    }
    
  private void jbInit() throws Exception
  {
      // jbInit runs after the constructor has set its tooltip, so this resource-bundle text
      // replaces the Messages one.
      this.setToolTipText(res.getString("Windowing_Control_"));
 }
}
