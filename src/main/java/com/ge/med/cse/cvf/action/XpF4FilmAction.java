package com.ge.med.cse.cvf.action;

import com.ge.med.cse.cvf.base.BaseAction;
import com.ge.med.cse.cvf.cpanels.XpFilmPanel;
import com.ge.med.terra.xpv.base.CapableListener;
import com.ge.med.terra.xpv.base.XPcontrolArea;
import com.ge.med.terra.xpv.base.XPscreen;

import java.awt.event.ActionEvent;
import java.util.Properties;

import javax.swing.JComponent;

/**
 * This action handler activates the XP film panel.
 */
public class XpF4FilmAction extends BaseAction
        implements CapableListener {

    // carea is the control area whose selector switches between the cpanels
    XPcontrolArea carea = null;

    @Override
    protected String getName() {
        return "XP_F4_FILM";
    }

    /**
     * This method activates the XpFilmPanel cpanel.
     *
     * @param e ActionEvent
     */
    @Override
    public void actionPerformed(ActionEvent e) {
        // Selecting the film panel's class name in the control area selector is what brings the
        // film panel to the front.
        carea.getSelector().setSelectedItem(XpFilmPanel.class.getName());
    }

    @Override
    public void selectionChanged(JComponent oldPort, JComponent newPort) {
    }

    /**
     * This must be called before actionPerformed, because carea starts as null.
     */
    @Override
    public void setControlArea(XPcontrolArea ca) {
        carea = ca;
    }

    @Override
    public void setProperties(Properties properties) {
    }

    @Override
    public void setScreen(XPscreen screen) {
    }
}
