/*
 * Toggles digital subtraction masking on the selected viewport and keeps the button's icon and
 * tooltip in step with the viewport's mask state. That state lives in the viewport client property
 * "mask_applied_property", where only Boolean.TRUE counts as applied. configure loads the icons
 * and shows the apply state, setEnabled refreshes the button from the selected viewport when
 * enabling, and actionPerformed flips the mask through CvDSAImageUtils before showing the opposite
 * action.
 */
package com.ge.med.cse.cvf.action;

import com.ge.med.cse.cvf.base.BaseAction;
import com.ge.med.cse.cvf.util.CvDSAImageUtils;
import com.ge.med.cse.cvf.util.CvUtils;
import com.ge.med.terra.jami.XpViewport;

import java.awt.event.ActionEvent;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.Icon;

/**
 * XpMaskOnOffAction for controlling the digital subtraction Masking.
 */
public class XpMaskOnOffAction extends BaseAction {
    private static final Logger logger = Logger.getLogger(XpMaskOnOffAction.class.getName());

    /**
     * Static, so all instances share the icons last loaded by configure; updateUI leaves the
     * current icon in place when the one it would set is null.
     */
    private static Icon applyMaskIcon = null;
    private static Icon unapplyMaskIcon = null;

    /**
     * Get the name for this action.
     * 
     * @return The name of this action.
     */
    @Override
    protected String getName() {
        return "XP_MASK_ONOFF";
    }

    /**
     * Load the mask icons and show the apply mask state.
     */
    @Override
    protected void configure() {
        super.configure();
        applyMaskIcon = CvUtils.getIcon("XP_MASK_APPLY_ICON");
        unapplyMaskIcon = CvUtils.getIcon("XP_MASK_UNAPPLY_ICON");
        updateUI(true);
    }

    /**
     * Update the icon and tooltip of the button.
     * 
     * @param apply: true to show the apply mask state
     */
    private void updateUI(boolean apply) {
        // The button shows the action a click will perform: apply is true when the mask is off, so
        // after applying, the unapply icon and tooltip appear.
        if (apply) {
            if (applyMaskIcon != null)
                putValue(SMALL_ICON, applyMaskIcon);
            if (CvUtils.getResourceBundle().getString("APPLY_MASK") != null)
                setToolTip(CvUtils.getResourceBundle().getString("APPLY_MASK"));
        } else {
            if (unapplyMaskIcon != null)
                putValue(SMALL_ICON, unapplyMaskIcon);

            if (CvUtils.getResourceBundle().getString("UNAPPLY_MASK") != null)
                setToolTip(CvUtils.getResourceBundle().getString("UNAPPLY_MASK"));
        }
    }

    public void setEnabled(boolean enable) {
        super.setEnabled(enable);

        if (enable) {
            XpViewport port = findSelectedViewportByClass(XpViewport.class);
            if (port != null) {
                Object val = port.getClientProperty("mask_applied_property");
                // A property that is null, not a Boolean, or false counts as unapplied, so the
                // button offers apply.
                boolean apply = (val == null || !(val instanceof Boolean) || !((Boolean) val).booleanValue());
                updateUI(apply);
            }
        }
    }

    /**
     * ActionPerformed
     * 
     * @param e: action event
     */
    public void actionPerformed(ActionEvent e) {

        logger.log(Level.INFO, "XpMaskOnOffAction.actionPerformed()");

        // No action while cine is playing
        if (getCapable() != null && !CvUtils.isCinePlaying(getCapable())) {

            XpViewport port = findSelectedViewportByClass(XpViewport.class);
            if (port != null) {
                Object val = port.getClientProperty("mask_applied_property");
                // unapply mask
                if ((val != null && (val instanceof Boolean) && ((Boolean) val).booleanValue())) {
                    CvDSAImageUtils.unapplyMask(port);
                    updateUI(true);
                }
                // apply mask
                else {
                    // An Integer "manual_mask_index" on the viewport makes that frame the mask;
                    // otherwise applymask is used.
                    Object o = port.getClientProperty("manual_mask_index");
                    if (o != null && (o instanceof Integer)) {
                        int idx = ((Integer) o).intValue();
                        CvDSAImageUtils.applyFrameAsMask(port, idx);
                    } else {
                        CvDSAImageUtils.applymask(port);
                    }
                    updateUI(false);
                }
            }
        } else {
            logger.log(Level.INFO, "XpMaskOnOffAction.actionPerformed() ..... no action, cine playing");
        }
    }
}
