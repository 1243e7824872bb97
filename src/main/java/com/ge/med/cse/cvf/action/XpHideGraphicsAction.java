/*
 * Turns off graphics display on the port given by getXpCPICapable, and rejects the command when
 * any parameter is passed.
 */
package com.ge.med.cse.cvf.action;

import com.ge.med.cse.cvf.base.BaseAction;
import com.ge.med.cse.cvf.log.UserMessageLevel;
import com.ge.med.cse.cvf.util.CvUtils;

import java.awt.event.ActionEvent;
import java.util.logging.Level;

/**
 * Hides graphics marked on the display port.
 */
public class XpHideGraphicsAction extends BaseAction {

    @Override
    protected String getName() {
        return "XP_HIDE_GRAPHICS";
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        try {
            String[] params = getParams();
            // Any non-null params array, even an empty one, is treated as invalid and cleared so
            // it does not carry over to the next call.
            if (params != null) {
                getLogger().log(UserMessageLevel.USER_MSG, CvUtils.getResourceBundle().getString("INV_PARAM"));
                getLogger().log(Level.WARNING, "Invalid parameter passed with command");
                setParams(null);
                return;
            }
            getXpCPICapable().showGraphics(false);

        } catch (Exception exp) {
            // Any exception is logged with its stack trace and not rethrown to the caller.
            getLogger().log(Level.WARNING, "Exception during hide graphics", exp);
            exp.printStackTrace();
        }
    }
}
