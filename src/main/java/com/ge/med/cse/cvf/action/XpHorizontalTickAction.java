/*
 * Shows or hides horizontal tick marks on the selected port, keeping the on/off state in a field
 * of this action. The state flips when the event's action command is "tickmark_horizontal";
 * otherwise an "on"/"off" parameter sets it. The resulting state is applied through the tick-mark
 * capable and then written to the display preferences.
 */
package com.ge.med.cse.cvf.action;

import com.ge.med.cse.cvf.base.BaseAction;
import com.ge.med.cse.cvf.cpanels.XPDisplayPrefsUtils;
import com.ge.med.cse.cvf.idc.XpTickMarkCapable;
import com.ge.med.cse.cvf.log.UserMessageLevel;
import com.ge.med.cse.cvf.util.CvUtils;
import com.ge.med.terra.jami.XpImage;
import com.ge.med.terra.jami.capable.FrameCapable;

import java.awt.event.ActionEvent;
import java.util.logging.Level;

/**
 *Action to enable horizontal ticks in the port.
 */
public class XpHorizontalTickAction extends BaseAction {

    /**
     * Holds its value across invocations of this action instance and starts false, so the first
     * toggle shows the ticks.
     */
    boolean isHorizontalTickShown = false;

    @Override
    protected String getName() {
        return "XP_HORIZONTAL_TICK";
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // Ticks are not supported on images without valid measurements.
        if (getCapable() != null && getCapable() instanceof FrameCapable) {
            XpImage img = ((FrameCapable) getCapable()).getFrame();
            if (!CvUtils.measurementsValid(img)) {
                getLogger().log(UserMessageLevel.USER_MSG, CvUtils.getResourceBundle().getString("CMD_NOT_SUPPORTED"));
                return;
            }
        }

        // The measurement check above tolerates a null capable, so this return is what stops a
        // null capable from reaching the lookup below.
        if (getCapable() == null)
            return;
        final XpTickMarkCapable tickCap = (XpTickMarkCapable) getCapable().getCapable(XpTickMarkCapable.class.getName());

        // setting on or off flag
        String[] params = getParams();

        // The toolbar command takes priority: in that branch any params are ignored and left
        // uncleared.
        if (e.getActionCommand().equals("tickmark_horizontal")) {
            isHorizontalTickShown = !isHorizontalTickShown;
        } else if (params != null && params.length > 0) {

            // An unrecognised word keeps the previous state, so the add or remove below applies
            // that state again.
            if (params[0].toLowerCase().equals("on")) {
                isHorizontalTickShown = true;
            } else if (params[0].toLowerCase().equals("off")) {
                isHorizontalTickShown = false;
            } else {
                getLogger().log(UserMessageLevel.USER_MSG, CvUtils.getResourceBundle().getString("INV_PARAM"));
                getLogger().log(Level.WARNING, "Invalid command argument");
            }
            setParams(null);
        }

        try {
            // 1 selects the horizontal tick mark
            if (isHorizontalTickShown) {
                tickCap.addTickMark(XpTickMarkCapable.HORIZONTAL);
            } else {
                tickCap.removeTickMark(XpTickMarkCapable.HORIZONTAL);
            }
            // Preferences are updated only when the add or remove did not throw.
            XPDisplayPrefsUtils.updateHorizontalTicksStatus(isHorizontalTickShown);
        } catch (Exception exp) {
            getLogger().log(Level.WARNING, "Exception during vertical tick mark addition , {0}", new Object[]{exp});
        }
    }
}
