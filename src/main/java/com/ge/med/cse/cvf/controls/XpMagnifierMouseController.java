/*
 * Shows a magnifier over a 2D port while the left button is held down. setTarget builds one
 * magnifier component for the port's image component. A press inside the port adds that component
 * to the port and forwards the event to it. Drags are forwarded to its motion listener, and a
 * release removes it and redraws the port.
 */
package com.ge.med.cse.cvf.controls;

import com.ge.med.terra.jami.XpMagnifierVc;
import com.ge.med.terra.jami.XpMedicalImage2DVc;
import com.ge.med.terra.jami.XpSingularPort;
import com.ge.med.terra.xpv.mouseController.Xp2DViewerMouseController;

import java.awt.event.MouseEvent;

import javax.swing.JComponent;

/**
 * This class provide magnifier functionatity in 2D viewer
 *
 */
public class XpMagnifierMouseController extends Xp2DViewerMouseController {

    /**
     * These are set together only when setTarget receives an XpSingularPort; other targets leave
     * earlier values. The mouse handlers use both without a null check.
     */
    private XpSingularPort vp = null;
    private XpMagnifierVc magVc = null;

    @Override
    public void setTarget(JComponent jc) {
        if (jc instanceof XpSingularPort) {
            vp = (XpSingularPort) jc;
            XpMedicalImage2DVc image2DVc = vp.getMedicalImageVc();
            magVc = new XpMagnifierVc(image2DVc, 100.0, 100.0);
        }
    }

    @Override
    public void mousePressed(MouseEvent me) {
        if (me.getButton() != MouseEvent.BUTTON1) {
            return;
        }
        // to avoid negative values and values greater than container W & H
        if (me.getX() > vp.getWidth() || me.getX() < 0
                || me.getY() > vp.getHeight() || me.getY() < 0) {
            return;
        }

        // Presses reaching here lie within 0..width and 0..height inclusive; on a 512-wide port,
        // x=520 is dropped. Adding at index 0 puts the magnifier first among the image component's
        // children. validate lays it out before the press goes to its first mouse listener.
        vp.getMedicalImageVc().add(magVc, 0);
        vp.getMedicalImageVc().validate();
        magVc.getMouseListeners()[0].mousePressed(me);
    }

    @Override
    public void mouseDragged(MouseEvent me) {
        //to avoid negative values and values greater than container W & H
        if (me.getX() > vp.getWidth() || me.getX() < 0
                || me.getY() > vp.getHeight() || me.getY() < 0) {
            return;
        }
        // Drags are not filtered by button, but points outside the port are skipped, so the
        // magnifier stays on the port.
        magVc.getMouseMotionListeners()[0].mouseDragged(me);
    }

    @Override
    public void mouseReleased(MouseEvent me) {
        if (me.getButton() != MouseEvent.BUTTON1) {
            return;
        }
        // The magnifier is removed before the release is forwarded. invalidate, validate and
        // repaint then redraw the port without it.
        vp.getMedicalImageVc().remove(magVc);
        magVc.getMouseListeners()[0].mouseReleased(me);
        vp.invalidate();
        vp.validate();
        vp.repaint();
    }
}
