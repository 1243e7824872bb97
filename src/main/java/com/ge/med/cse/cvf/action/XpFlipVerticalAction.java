/*
 * Flips the current pan-zoom view vertically and repaints it. Supplying any parameter aborts the
 * command with an INV_PARAM user message and clears the parameters. Exceptions from the capability
 * calls are caught and logged as warnings.
 */
package com.ge.med.cse.cvf.action;

import com.ge.med.cse.cvf.base.BaseAction;
import com.ge.med.cse.cvf.log.UserMessageLevel;
import com.ge.med.cse.cvf.util.CvUtils;

import java.awt.event.ActionEvent;
import java.util.logging.Level;

/**
 * Action to flip the selected port vertically (top to bottom).
 */
public class XpFlipVerticalAction extends BaseAction
{
    @Override
    protected String getName()
    {
        return "XP_FLIP_VERTICAL";
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        String[] params = getParams();
        try
        {
            // Null and empty parameter arrays both mean no arguments, which is the only accepted
            // form.
            if (params != null && params.length > 0)
            {
                getLogger().log(UserMessageLevel.USER_MSG, CvUtils.getResourceBundle().getString("INV_PARAM"));
                getLogger().log(Level.WARNING, "Invalid arguments for the command flip left-right");
                setParams(null);
                return;
            }
            else
            {
                getPanZoomCapable().flipVertical();
                // The repaint makes the flipped orientation visible.
                getPanZoomCapable().repaint();
                getLogger().log(Level.FINE, "Image flipped vertically");
            }
        }
        catch (Exception exp)
        {
            getLogger().log(Level.WARNING, "Exception during the flip vertical action {0}", new Object[] { exp });
        }
    }
}
