/*
 * Sets the film annotation level to "partial" for static formatted printing, saving it through
 * XPDisplayPrefsUtils and on the screen as a client property; the action takes no parameters.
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
 * XpFilmPartAnnotAction: This XpFilmPartAnnotAction sets the PARTIAL annotation priority
 * to be used for static formatted printing
 */
public class XpFilmPartAnnotAction extends BaseAction {

    Logger logger = Logger.getLogger(getClass().getName());

    @Override
    protected String getName() {
        return "XP_FILM_ANN_PART";
    }

    /**
     * This action handler sets the PARTIAL annotation priority to be used for static formatted printing
     * @param e ActionEvent
     */
    @Override
    public void actionPerformed(ActionEvent e) {
        TransactionLogName tln = new TransactionLogName("TID=CV_filmannotationlevel_partial");
        String[] params = getParams();
        // The capable is cast to the screen; if it is null nothing is updated and the info log
        // notes that it is not annotation capable.
        XPscreen scrn = (XPscreen) getCapable();
        if (scrn != null) {
            // Any parameter makes the call invalid, so the user is warned, the parameters are set
            // to null, and the level is not changed.
            if (params != null && params.length > 0) {
                getLogger().log(UserMessageLevel.USER_MSG, CvUtils.getResourceBundle().getString("INV_PARAM"));
                getLogger().log(Level.WARNING, "Invalid argument.");
                setParams(null);
                return;
            }
            logger.log(Level.FINEST, "{0} begin", tln);
            // The "partial" string goes to the preference first and then to the screen property,
            // keeping both at the same value.
            XPDisplayPrefsUtils.updateFilmAnnotatLevel("partial");
            scrn.putClientProperty("film_annotation_level", "partial");
            logger.log(Level.FINEST, "{0} end", tln);
        } else {
            logger.log(Level.INFO, "{0} SEV5 not annotation capable", tln);
        }
    }
}
