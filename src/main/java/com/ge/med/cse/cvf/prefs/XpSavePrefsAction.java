/*
 * Swing action that saves user preferences. When fired, it first lets an optional callback push
 * pending state into the preferences. It then syncs and flushes the user preference node. Finally
 * it changes a client property on the attached component, so that property listeners learn a save
 * happened.
 */
package com.ge.med.cse.cvf.prefs;

import com.ge.med.cse.cvf.util.CvPropertiesManager;
import com.ge.med.cse.cvf.util.CvUtils;
import com.ge.med.idc.Capable;
import com.ge.med.terra.xpv.base.PlasmaControl;

import java.awt.event.ActionEvent;
import java.util.Random;
import java.util.prefs.BackingStoreException;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.JComponent;

/**
 *
 * Used to save application preferences to disk
 */
public class XpSavePrefsAction extends AbstractAction implements PlasmaControl {

    public static final String ACTION_KEY = "XP_SAVE_PREFS";
    public static final String PREFS_CHANGED = "PREFS_CHANGED";
    /**
     * Optional; when null the action still syncs and flushes, but it skips the pre-save step.
     */
    protected XpIPrefsCallBack callback;
    protected Capable cap;

    public XpSavePrefsAction(XpIPrefsCallBack instance) {
        callback = instance;
        // The label, tooltip and icon are set once here, from the resource bundle.
        configure();
    }

    @Override
    public void setCapable(Capable s) {
        cap = s;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // The callback runs first so that values it writes reach the preferences before they are
        // flushed.
        if (callback != null) {
            callback.sync();
        }

        try {
            CvPropertiesManager.getUserPreferences().sync();
            CvPropertiesManager.getUserPreferences().flush();
        } catch (BackingStoreException ex) {
            // A store failure is only printed; the client property below still changes.
            ex.printStackTrace();
        }

        // a fresh random value always fires a property change on the component
        if (cap instanceof JComponent) {
            ((JComponent) cap).putClientProperty(ACTION_KEY, new Random().nextDouble());
        }
    }

    protected void configure() {

        Icon ico = CvUtils.getIcon("XP_SAVE_PREFS_ICON");
        String tooltip = CvUtils.getResourceBundle().getString("XP_SAVE_PREFS_TOOLTIP");
        String strName = CvUtils.getResourceBundle().getString("XP_SAVE_PREFS_NAME");

        if (ico != null) {
            putValue(AbstractAction.SMALL_ICON, ico);
        }

        if (tooltip != null) {
            putValue(AbstractAction.SHORT_DESCRIPTION, tooltip);
        }

        if (strName != null) {
            putValue(AbstractAction.NAME, strName);
        }
    }
}
