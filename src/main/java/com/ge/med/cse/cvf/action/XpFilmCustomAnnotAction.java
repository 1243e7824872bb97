/*
 * Sets the film annotation level to "custom" for static formatted printing, writing it both to
 * XPDisplayPrefsUtils and as a screen client property; the action accepts no parameters.
 */
package com.ge.med.cse.cvf.action;

import com.ge.med.cse.cvf.base.BaseAction;
import com.ge.med.cse.cvf.cpanels.XPDisplayPrefsUtils;
import com.ge.med.cse.cvf.log.UserMessageLevel;
import com.ge.med.cse.cvf.util.CvUtils;
import com.ge.med.terra.xpv.base.XPscreen;
import com.ge.med.terra.xpv.cuiPanels.TransactionLogName;

import java.awt.event.ActionEvent;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * This XpFilmCustomAnnotAction sets the CUSTOM  annotation priority to be used for static formatted printing
 */
public class XpFilmCustomAnnotAction extends BaseAction {

    Logger logger = Logger.getLogger(getClass().getName());

    @Override
    protected String getName() {
        return "XP_FILM_CUSTM_ANN";
    }

    /**
     * This method sets the CUSTOM annotation priority to be used for static formatted printing
     * @param e ActionEvent
     */
    @Override
    public void actionPerformed(ActionEvent e) {
        TransactionLogName tln = new TransactionLogName("TID=CV_filmannotationlevel_custom");
        String[] params = getParams();
        // The capable is used as the screen, and only the null case is handled, by logging that it
        // is not annotation capable.
        XPscreen scrn = (XPscreen) getCapable();
        if (scrn != null) {
            // Any argument is rejected, and the parameters are set to null before returning.
            if (params != null && params.length > 0) {
                getLogger().log(UserMessageLevel.USER_MSG, CvUtils.getResourceBundle().getString("INV_PARAM"));
                getLogger().log(Level.WARNING, "Invalid argument.");
                setParams(null);
                return;
            }
            logger.log(Level.FINEST, "{0} begin", tln);
            // The preference is written first and the screen property then gets the same "custom"
            // string; F3 filming reads the level from XPDisplayPrefsUtils.
            XPDisplayPrefsUtils.updateFilmAnnotatLevel("custom");
            scrn.putClientProperty("film_annotation_level", "custom");
            logger.log(Level.FINEST, "{0} end", tln);
        } else {
            logger.log(Level.INFO, "{0} SEV5 not annotation capable", tln);
        }
    }
}
