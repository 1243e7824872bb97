/*
 * Flips the current pan-zoom view horizontally and then vertically, with a single repaint. Passing
 * any parameter aborts the command with an INV_PARAM user message and clears the parameters.
 * Exceptions from the capability calls are logged as warnings rather than propagated.
 */
package com.ge.med.cse.cvf.action;

import com.ge.med.cse.cvf.base.BaseAction;
import com.ge.med.cse.cvf.log.UserMessageLevel;
import com.ge.med.cse.cvf.util.CvUtils;

import java.awt.event.ActionEvent;
import java.util.logging.Level;

/**
 * Action to flip the selected port vertically (top to bottom) and horizontally
 * (left to right).
 */
public class XpFlipHorizontalVerticalAction extends BaseAction
{

    @Override
    protected String getName()
    {
        return "XP_FLIP_HORIZONTAL_VERTICAL";
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        String[] params = getParams();
        try
        {
            // Null and empty parameter arrays are both accepted as no arguments; anything else is
            // rejected.
            if (params != null && params.length > 0)
            {
                getLogger().log(UserMessageLevel.USER_MSG, CvUtils.getResourceBundle().getString("INV_PARAM"));
                getLogger().log(Level.WARNING, "Invalid arguments for the command flip top-bottom and left-right");
                setParams(null);
                return;
            }
            else
            {
                // Each flip is applied to the same capability in turn, and nothing is drawn until
                // the repaint below.
                getPanZoomCapable().flipHorizontal();
                getPanZoomCapable().flipVertical();
                // A single repaint after both flips draws the combined result once.
                getPanZoomCapable().repaint();
                getLogger().log(Level.FINE, "Image flipped horizontally and vertically");
                
            }
        }
        catch (Exception exp)
        {
            getLogger().log(Level.WARNING, "Exception during the flip horizontal vertical action {0}",
                            new Object[] { exp });
        }
    }
}
