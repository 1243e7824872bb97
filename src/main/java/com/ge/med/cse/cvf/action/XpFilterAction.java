/*
 * Applies one named image filter to the current image-op port, or removes all filters when the
 * parameter is "none". actionPerformed first rejects frames that fail the measurement or
 * GSE-filter checks. It then hands the parameters to parseParams, which turns a single name into
 * an XpImageOp. A resulting op replaces whatever ops the port had, and the name is recorded in the
 * "filter" client property. parseParams returns null for "none", for unknown names and for too
 * many parameters, so the shared none flag is what lets actionPerformed tell a clear request apart
 * from an error.
 */
package com.ge.med.cse.cvf.action;

import com.ge.med.cse.cvf.base.BaseAction;
import com.ge.med.cse.cvf.log.UserMessageLevel;
import com.ge.med.cse.cvf.util.CvUtils;
import com.ge.med.terra.jami.capable.FrameCapable;
import com.ge.med.terra.jami.capable.ImageOpCapable;
import com.ge.med.terra.jami.filter.XpImageOp;
import com.ge.med.terra.xpv.cuiPanels.ImageFilter;

import java.awt.event.ActionEvent;
import java.util.logging.Level;

import javax.swing.JComponent;

/**
 * XpFilterAction sets the specified image filter on the image port. The available
 * filter options are E1, E2, E21, E22, E23, E3, S1, S2, S11, S21, S3, lung (or lu) and
 * none(removes the filter on the port). This command does not support multiple
 * filters application on the port.
 */
public class XpFilterAction extends BaseAction
{
    /**
     * Last op produced by parseParams; it is overwritten on every call that has parameters.
     */
    private XpImageOp iop = null;

    /**
     * Set only by parseParams for "none", since that case and an invalid name both return null;
     * actionPerformed resets it after clearing.
     */
    private boolean none = false;

    @Override
    protected String getName()
    {
        return "XP_FILTER";
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        ImageOpCapable imageOp = getImageOpCapable();
        
        // The validity check runs only when the op port also exposes a non-null frame; otherwise
        // the command goes ahead unchecked.
        if(imageOp  instanceof FrameCapable)
        {
            FrameCapable fc = (FrameCapable)imageOp;   
            if(fc.getFrame() != null)
            {
                // Either failed check ends the command with a user message, before the parameters
                // are read or cleared.
                if (!CvUtils.measurementsValid(fc.getFrame()) || !CvUtils.isGSEFilterValid(fc.getFrame()))
                {
                    getLogger().log(Level.INFO, "unsupported image type");
                    getLogger().log(UserMessageLevel.USER_MSG, CvUtils.getResourceBundle().getString("CMD_NOT_SUPPORTED"));
                    return;
                }
            }
        }
        
        String params[];
        
        try
        {
            params = getParams();
            if (params != null && params.length > 0)
            {
                iop = parseParams(params);
                if (iop != null)
                {
                    // Clearing before adding keeps a single filter on the port, so "e1" followed
                    // by "s2" leaves only S2 applied.
                    imageOp.clearImageOps();
                    // The client property stores params[0] exactly as typed, so "LU" is recorded
                    // rather than "lung".
                    imageOp.addImageOp(iop);
                    ((JComponent) getCapable()).putClientProperty("filter", params[0]);
                }
                else
                {
                    // Check for none filter.
                    if (none)
                    {
                        imageOp.clearImageOps();
                        ((JComponent) getCapable()).putClientProperty("filter", "None");
                        // Reset so that a later invalid name is not mistaken for a clear request.
                        none = false;
                    }
                    else
                    {
                        getLogger().log(UserMessageLevel.USER_MSG, CvUtils.getResourceBundle().getString("INV_PARAM"));
                        getLogger().log(Level.WARNING, "Invalid filter argument");
                    }
                }
                
            }
            else
            {
                getLogger().log(UserMessageLevel.USER_MSG, CvUtils.getResourceBundle().getString("DEFAULT_CMD_FAIL_MSG"));
                getLogger().log(Level.WARNING, "Invalid Filter command.");
            }
            
            // Clears the parameters after success, "none", an invalid name or an empty call, so
            // the next invocation does not reuse them; an exception skips this step.
            setParams(null);
            
        }
        catch (Exception ex)
        {
            getLogger().log(Level.WARNING, "", ex);
        }
    }

    /**
     * Matches the single parameter case-insensitively against the preset names and returns the
     * matching filter, or null.
     */
    private XpImageOp parseParams(String[] params)
    {
        // If more than one parameter gets passed error is generated.
        if (params.length > 1)
        {
            getLogger().log(UserMessageLevel.USER_MSG, CvUtils.getResourceBundle().getString("TOO_MANY_PARAM"));
            getLogger().log(Level.WARNING, "Too many parameters");
            // The caller then also logs INV_PARAM because none stays false, so "e1 e2" produces
            // both messages.
            return null;
        }
        // Check for none filter.
        else if (params[0].equalsIgnoreCase("none"))
        {
            none = true;
            return null;
        }
        else if (params[0].equalsIgnoreCase("e1"))
        {
            return ImageFilter.E1();
        }
        else if (params[0].equalsIgnoreCase("e2"))
        {
            return ImageFilter.E2();
        }
        else if (params[0].equalsIgnoreCase("e21"))
        {
            return ImageFilter.E21();
        }
        else if (params[0].equalsIgnoreCase("e22"))
        {
            return ImageFilter.E22();
        }
        else if (params[0].equalsIgnoreCase("e23"))
        {
            return ImageFilter.E23();
        }
        else if (params[0].equalsIgnoreCase("e3"))
        {
            return ImageFilter.E3();
        }
        else if (params[0].equalsIgnoreCase("s1"))
        {
            return ImageFilter.S1();
        }
        else if (params[0].equalsIgnoreCase("s11"))
        {
            return ImageFilter.S11();
        }
        else if (params[0].equalsIgnoreCase("s2"))
        {
            return ImageFilter.S2();
        }
        else if (params[0].equalsIgnoreCase("s21"))
        {
            return ImageFilter.S21();
        }
        else if (params[0].equalsIgnoreCase("s3"))
        {
            return ImageFilter.S3();
        }
        else if (params[0].equalsIgnoreCase("lung") || params[0].equalsIgnoreCase("lu"))
        {
            // Both the full name and the short form select the same filter.
            return ImageFilter.lung();
        }
        // Parameter is invalid.
        else
        {
            // Returns null without setting none, so actionPerformed reports an invalid argument.
            return null;
        }
    }
}
