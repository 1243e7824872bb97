/*
 * Flips the annotation visibility flag on the current capable and repaints it, so each invocation
 * alternates annotations between shown and hidden.
 */
package com.ge.med.cse.cvf.action;

import com.ge.med.cse.cvf.base.BaseAction;

import java.awt.event.ActionEvent;

public class ScreenAnnotationONOFFAction extends BaseAction {

    public void actionPerformed( ActionEvent e ) {
        getAnnotCapable().setAnnotationVisible(!getAnnotCapable().isAnnotationVisible());
        getCapable().repaint();
    }

    @Override
    protected String getName() {
        return "XP_SCREEEN_ANNOTATION_ONOFF";
    }

}
