/*
 * Flips video inversion on the window-level capable each time it runs and repaints, and rejects
 * any parameters.
 */
package com.ge.med.cse.cvf.action;

import com.ge.med.cse.cvf.base.BaseAction;
import com.ge.med.cse.cvf.log.UserMessageLevel;
import com.ge.med.cse.cvf.util.CvUtils;

import java.awt.event.ActionEvent;
import java.util.logging.Level;

/**
 * Inverts the video of the port
 */
public class XpInvertVideoAction extends BaseAction {

    @Override
    protected String getName() {
        return "XP_INVERT_VIDEO";
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        String[] params = getParams();
        try {

            // An empty params array counts as no parameters here, so it inverts instead of
            // reporting an error.
            if (params != null && params.length > 0) {
                getLogger().log(UserMessageLevel.USER_MSG, CvUtils.getResourceBundle().getString("INV_PARAM"));
                getLogger().log(Level.WARNING, "Invalid arguments for the command invert video");
                setParams(null);
            } else {

                /* get the current status of inverted video & take opposite action */
                getWindowLevelCapable().setVideoInverted(!getWindowLevelCapable().isVideoInverted());
                getWindowLevelCapable().repaint();
                getLogger().log(Level.FINE, "Video inversion operation sucessful");
            }

        } catch (Exception exp) {
            // Failures, such as a missing window-level capable, are logged at WARNING and not
            // rethrown.
            getLogger().log(Level.WARNING, "Exception during the invert video {0}", new Object[]{exp});
        }
    }
}
