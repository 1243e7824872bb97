/*
 * Switches one custom annotation group on or off in the film custom annotation mask.
 * actionPerformed takes exactly two parameters: "on" or "off", and a 1-based group position given
 * as a number or as "w" or "g". getIndex resolves those letters to the position of the Windowing
 * or Graphic_Results group. The current frame's modality selects the group list, the position is
 * checked against it, and the group's bit mask is ORed in or cleared. The new mask is stored
 * through XPDisplayPrefsUtils and on the annotation component, and any exception is logged as a
 * warning.
 */
package com.ge.med.cse.cvf.action;

import com.ge.med.cse.cvf.base.BaseAction;
import com.ge.med.cse.cvf.cpanels.XPDisplayPrefsUtils;
import com.ge.med.cse.cvf.log.UserMessageLevel;
import com.ge.med.cse.cvf.util.CvUtils;
import com.ge.med.terra.jami.XpDicomElement;
import com.ge.med.terra.jami.XpMedicalImage;
import com.ge.med.terra.jami.capable.AnnotCapable;
import com.ge.med.terra.jami.capable.FrameCapable;
import com.ge.med.terra.xpv.cuiPanels.TransactionLogName;

import java.awt.event.ActionEvent;
import java.util.logging.Level;

import javax.swing.JComponent;

/**
 *  This action sets group mask at the desired group position for custom annotation used for static formatted printing.
 *  It enables or disables a group at the given position.
 */
public class XpFilmAnnotGroupAction extends BaseAction {

    @Override
    protected String getName() {
        return "XP_FILM_ANN_GROUP";
    }

    /**
     *  This method reads the arguments which indicate
     *  whether the group at the position needs to be enabled or disabled.
     *  Argument List :
     *                  - Group Status  "on" or "off"
     *                  - Group Position: an integer, or "w" (Windowing) / "g" (Graphic_Results)
     * @param event ActionEvent
     */
    @Override
    public void actionPerformed(ActionEvent event) {
        TransactionLogName tln = new TransactionLogName("TID=CV_filmannotationGroup_custom");
        // Failed casts or null objects in the steps below end at the catch, which logs a warning
        // and returns without changing the mask.
        try {
            String[] params = getParams();
            AnnotCapable annotCap = getAnnotCapable();
            if (params == null) {
                getLogger().log(UserMessageLevel.USER_MSG, CvUtils.getResourceBundle().getString("INSUFF_PARAM"));
                getLogger().log(Level.WARNING, "Argument missing");
                return;
            }
            // Exactly two parameters are accepted; too few and too many are rejected with
            // different user messages.
            int length = params.length;
            if (length < 2) {
                getLogger().log(UserMessageLevel.USER_MSG, CvUtils.getResourceBundle().getString("INSUFF_PARAM"));
                getLogger().log(Level.WARNING, "Missing some argument");
                return;
            }
            if (length > 2) {
                getLogger().log(UserMessageLevel.USER_MSG, CvUtils.getResourceBundle().getString("TOO_MANY_PARAM"));
                getLogger().log(Level.WARNING, "Too many argument");
                return;
            }
            // The annotation capable must also be a FrameCapable whose frame is an XpMedicalImage.
            XpMedicalImage img = (XpMedicalImage) ((FrameCapable) annotCap).getFrame();
            XpDicomElement mod = new XpDicomElement(8, 96);
            String modality = null;

            // A return of 0 is taken as success, and the element's value becomes the modality
            // string that picks the custom groups.
            if (img.getValue(mod) == 0) {
                modality = "" + mod.value;
            } else {
                getLogger().log(Level.WARNING, "{0} SEV5 modality could not be evaluated", tln);
                return;
            }
            boolean onoff = false;
            // The status word is matched without regard to case, so "ON" and "Off" are accepted
            // too.
            if (params[0].equalsIgnoreCase("on")) {
                onoff = true;
            } else if (params[0].equalsIgnoreCase("off")) {
                onoff = false;
            } else {
                getLogger().log(UserMessageLevel.USER_MSG, CvUtils.getResourceBundle().getString("INV_PARAM"));
                getLogger().log(Level.WARNING, "{0} SEV5 Invalid argument", tln);
                return;

            }
            // A non-numeric position falls through to the letter aliases; an unknown alias or an
            // empty string only logs there and leaves index at 0, which the range check below
            // rejects.
            int index = 0;
            try {
                index = Integer.parseInt(params[1]);
            } catch (NumberFormatException nfe) {

                if (params[1] != null && !params[1].equals("")) {
                    if (params[1].equalsIgnoreCase("w")) {
                        index = getIndex("Windowing", modality);
                    } else if (params[1].equalsIgnoreCase("g")) {
                        index = getIndex("Graphic_Results", modality);
                    } else {
                        getLogger().log(UserMessageLevel.USER_MSG, CvUtils.getResourceBundle().getString("INV_PARAM"));
                        getLogger().log(Level.WARNING, "{0} Invalid argument list :" + nfe.getLocalizedMessage(), tln);
                    }
                } else {
                    getLogger().log(UserMessageLevel.USER_MSG, CvUtils.getResourceBundle().getString("INV_PARAM"));
                    getLogger().log(Level.WARNING, "{0} Invalid argument list :" + nfe.getLocalizedMessage(), tln);
                }
            }
            String[] groups = XPDisplayPrefsUtils.getCustomAnnotationGroups(modality);
            // Valid positions run from 1 to the number of groups, for example 1 to 4 for four
            // groups; a 0 from a failed lookup also lands here.
            if (groups == null || (index < 1) || (index > groups.length)) {
                getLogger().log(UserMessageLevel.USER_MSG, CvUtils.getResourceBundle().getString("INV_PARAM"));
                getLogger().log(Level.WARNING, "{0} SEV5 NULL Custom groups", tln);
                return;
            }
            // Example: with a stored mask of 5 and a group mask of 4, "off" gives 5 & ~4 = 1 and
            // "on" leaves 5; the mask lookup is 0-based, hence index - 1.
            int mask = XPDisplayPrefsUtils.getFilmCustomAnnotationLevel();
            if (onoff) {
                mask = mask | (XPDisplayPrefsUtils.getCustomAnnotationGroupMask(index - 1));
            } else {
                mask = mask & (~(XPDisplayPrefsUtils.getCustomAnnotationGroupMask(index - 1)));
            }
            // The mask is saved in the preferences and then set as a client property on the
            // annotation component, so the two stay in step.
            XPDisplayPrefsUtils.updateFilmCustomAnnotationLevel(mask);
            ((JComponent) annotCap).putClientProperty("film_custom_annotation_level", new Integer(mask));
            return;
        } catch (Exception ex) {
            getLogger().log(Level.WARNING, "Invalid argument", ex);
            return;
        }
    }

    /**
     * This method gathers the position of the group passed as parameter.
     * @param groupName String
     * @param modality String
     * @return the 1-based position of the group, or 0 if it is not found
     */
    private int getIndex(String groupName, String modality) {
        // Group names are compared without regard to case, and the first match wins.
        String[] groupElemts = XPDisplayPrefsUtils.getCustomAnnotationGroups(modality);
        if (groupElemts != null) {
            int eleLength = groupElemts.length;
            for (int i = 0; i < eleLength; i++) {
                if (groupElemts[i].equalsIgnoreCase(groupName)) {
                    // Positions are 1-based so that 0 can mean not found, as when the list is null
                    // or lacks the name.
                    return i + 1;
                }
            }
        }
        return 0;
    }
}
