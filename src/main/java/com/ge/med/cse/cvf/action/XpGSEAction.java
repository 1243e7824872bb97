/*
 * Applies or removes a gray-scale enhancement preset on the selected viewport. actionPerformed
 * finds the selected port through the selection capability and rejects unsupported frames when
 * that capability also exposes a frame. It then takes the single parameter from parseParams. For
 * g1, g2 or g3 it unapplies any existing enhancement, applies the preset and stores its name in
 * the "gse" client property; "none" only unapplies and stores "NONE". Ports that are not
 * XpImageRenderAttributesOwner are left unchanged.
 */
package com.ge.med.cse.cvf.action;

import com.ge.med.cse.cvf.base.BaseAction;
import com.ge.med.cse.cvf.log.UserMessageLevel;
import com.ge.med.cse.cvf.util.CvUtils;
import com.ge.med.idc.SelectionCapable;
import com.ge.med.terra.jami.capable.FrameCapable;
import com.ge.med.terra.jami.render.XpImageRenderAttributesOwner;
import com.ge.med.terra.xpv.cuiPanels.DisplayColorModelUtils;

import java.awt.event.ActionEvent;
import java.util.logging.Level;

import javax.swing.JComponent;

/**
 * This command is used to implement gray scale enhancement. The gse parameters
 * to be set are command parameters(gse selection mode: none removes the gse
 * applied on the port and the presets are g1, g2, and g3).
 */
public class XpGSEAction extends BaseAction
{
    /**
     * Last parameter accepted by parseParams, overwritten on each call; null when the parameter
     * count was wrong.
     */
    String gsefilter = null;

    @Override
    protected String getName()
    {
        return "XP_GSE";
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {   
        try
        {
            SelectionCapable cap = (SelectionCapable) getCapable().getCapable( SelectionCapable.class.getName() );
            // The port is resolved from the current component selection, so only that one viewport
            // is changed.
            JComponent selectedPort = cap.getViewportComponent( cap.getComponentSelection() );
            String[] params = getParams();
            
            // The frame check runs only when the selection capability is also FrameCapable and
            // currently has a frame.
            if(cap instanceof FrameCapable)
            {
                FrameCapable fc = (FrameCapable)cap;
                if(fc.getFrame() != null)
                {
                    if (!CvUtils.measurementsValid(fc.getFrame()) || !CvUtils.isGSEFilterValid(fc.getFrame()))
                    {
                        getLogger().log(Level.INFO, "unsupported image type");
                        getLogger().log(UserMessageLevel.USER_MSG, CvUtils.getResourceBundle().getString("CMD_NOT_SUPPORTED"));
                        return;
                    }
                }
            }
            // A null result means parseParams has already logged the reason, so the only remaining
            // step is clearing the parameters.
            gsefilter = parseParams(params);
            
            if(gsefilter != null)
            {
                if (selectedPort instanceof XpImageRenderAttributesOwner)
                {
                    // Matching is case-insensitive, so "G2" selects the second preset.
                    if (gsefilter.equalsIgnoreCase("none"))
                    {
                        // First unapply the default gse objects if applied
                        DisplayColorModelUtils.unapplyGSE( (XpImageRenderAttributesOwner) selectedPort );
                        ((JComponent) getCapable()).putClientProperty("gse", "NONE");
                    }
                    else if (gsefilter.equalsIgnoreCase("g1"))
                    {
                        // Unapplying first stops presets from stacking, so switching from g1 to g3
                        // leaves only G3 applied; the property reads "NONE" until the new preset
                        // has been applied.
                        DisplayColorModelUtils.unapplyGSE( (XpImageRenderAttributesOwner) selectedPort );
                        ((JComponent) getCapable()).putClientProperty("gse", "NONE");
                        DisplayColorModelUtils.applyGSE_G1( (XpImageRenderAttributesOwner) selectedPort );
                        ((JComponent) getCapable()).putClientProperty("gse", "g1");
                    }
                    else if (gsefilter.equalsIgnoreCase("g2"))
                    {
                        DisplayColorModelUtils.unapplyGSE( (XpImageRenderAttributesOwner) selectedPort );
                        ((JComponent) getCapable()).putClientProperty("gse", "NONE");
                        DisplayColorModelUtils.applyGSE_G2( (XpImageRenderAttributesOwner) selectedPort );
                        ((JComponent) getCapable()).putClientProperty("gse", "g2");
                    }
                    else if (gsefilter.equalsIgnoreCase("g3"))
                    {
                        DisplayColorModelUtils.unapplyGSE( (XpImageRenderAttributesOwner) selectedPort );
                        ((JComponent) getCapable()).putClientProperty("gse", "NONE");
                        DisplayColorModelUtils.applyGSE_G3( (XpImageRenderAttributesOwner) selectedPort );
                        ((JComponent) getCapable()).putClientProperty("gse", "g3");
                    }
                    else
                    {
                        // An unknown name leaves the current enhancement in place but still
                        // reaches the repaint below.
                        getLogger().log(UserMessageLevel.USER_MSG, CvUtils.getResourceBundle().getString("INV_PARAM"));
                        getLogger().log(Level.WARNING, "Invalid command argument" );
                    }
                    // Repaints after every branch, including an invalid name.
                    selectedPort.repaint();
                }
            }
             
            // Reached on every path that does not throw, including a port that is not a
            // render-attributes owner.
            setParams( null );
        }
        catch( Exception ex )
        {
            getLogger().log( Level.WARNING, "Invalid command argument", ex );
        }
    }

    /**
     * Returns the sole parameter without checking it; actionPerformed rejects unknown names.
     */
    private String parseParams(String[] params)
    {
        if (params == null || params.length <= 0)
        {
            getLogger().log(UserMessageLevel.USER_MSG, CvUtils.getResourceBundle().getString("INV_PARAM"));
            getLogger().log(Level.WARNING, "Invalid command argument" );
        }
        else if (params.length > 1)
        {
            getLogger().log(UserMessageLevel.USER_MSG, CvUtils.getResourceBundle().getString("TOO_MANY_PARAM"));
            getLogger().log( Level.WARNING, "Too many parameters." );
        }
        else
        {
            return params[0];
        }
        // Reached for null, empty or multiple parameters, each of which has already been logged
        // above.
        return null;
    }
}
