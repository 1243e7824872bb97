/*
 * Mirrors the current pan-zoom view horizontally and repaints it. The command takes no parameters:
 * any parameter aborts it with an INV_PARAM user message and clears the parameters. Exceptions
 * raised by the capability calls are caught and logged as warnings.
 */
package com.ge.med.cse.cvf.action;

import com.ge.med.cse.cvf.base.BaseAction;
import com.ge.med.cse.cvf.log.UserMessageLevel;
import com.ge.med.cse.cvf.util.CvUtils;

import java.awt.event.ActionEvent;
import java.util.logging.Level;

/**
 * Action to flip the selected port horizontally (left to right).
 */
public class XpFlipHorizontalAction extends BaseAction
{

    @Override
    protected String getName()
    {
        return "XP_FLIP_HORIZONTAL";
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        String[] params = getParams();
        try
        {
            // A null parameter array and an empty one both count as no arguments.
            if (params != null && params.length > 0)
            {
                getLogger().log(UserMessageLevel.USER_MSG, CvUtils.getResourceBundle().getString("INV_PARAM"));
                getLogger().log(Level.WARNING, "Invalid arguments for the command flip top-bottom");
                setParams(null);
                return;
            }
            else
            {
                getPanZoomCapable().flipHorizontal();
                // The repaint is needed for the flipped state to be drawn.
                getPanZoomCapable().repaint();
                getLogger().log(Level.FINE, "Image flipped horizontally");
                
            }
        }
        catch (Exception exp)
        {
            getLogger().log(Level.WARNING, "Exception during the flip horizontal action {0}", new Object[] { exp });
        }
    }
}
