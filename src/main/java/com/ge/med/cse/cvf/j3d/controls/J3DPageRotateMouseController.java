package com.ge.med.cse.cvf.j3d.controls;

import com.ge.med.cse.cvf.idc.ViewTypeCapable;
import com.ge.med.cse.cvf.j3d.J3DViewport;
import com.ge.med.idc.Capable;
import com.ge.med.terra.jami.XpMouseController;
import com.ge.med.terra.jami.j3d.PagingMouseController;
import com.ge.med.terra.jami.j3d.T3DTrackball;

import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.event.MouseInputAdapter;

/**
 * This class controls how the mouse is used in a port, when in page mode.
 * <p><b>Usage notes:</b></p>
 * <p>
 * 3D, VR and oblique views are rotated with a trackball; other views are paged.
 * Oblique views are paged instead when rotation is not allowed.
 * </p>
 */
public class J3DPageRotateMouseController extends MouseInputAdapter implements XpMouseController {

    private PagingMouseController pagingMC = new PagingMouseController();
    private T3DTrackball j3dTrackBall = new T3DTrackball();
    private ViewTypeCapable viewTypeCap = null;
    /**
     * Stays null until setTarget receives a ViewTypeCapable port, so mouse events before that fail
     * on it.
     */
    private XpMouseController currentController = null;

    /**
     * This method is called to attach the mouse controller to a given port.
     * <p>
     * Components that are not ViewTypeCapable are ignored.
     *
     * @param vc the port to attach to
     */
    @Override
    public void setTarget(JComponent vc) {
        if (vc instanceof ViewTypeCapable) {
            // The view type is read through the capable lookup rather than from the component
            // itself, while both sub-controllers are given the raw component.
            viewTypeCap = ((ViewTypeCapable) ((Capable) vc).getCapable(ViewTypeCapable.class.getName()));
            String currentViewType = viewTypeCap.getViewType();
            j3dTrackBall.setTarget(vc);
            pagingMC.setTarget(vc);
            // The view type is only sampled here; later changes to it are not seen, except the
            // oblique rotation check made on each press.
            if (currentViewType.equals("3D") ||
                    currentViewType.equals("VR") ||
                    currentViewType.equals("OBLIQUE")) {
                currentController = j3dTrackBall;
            } else {
                currentController = pagingMC;
            }
        }
    }

    @Override
    public void mousePressed(MouseEvent e) {
        // Rotation permission can change between presses, so the controller is chosen again before
        // each press and kept for the drag and release that follow it.
        checkRotationAllowed();
        currentController.mousePressed(e);
    }

    private void checkRotationAllowed() {
        if (viewTypeCap.getViewType().equals("OBLIQUE")) {
            // Assumes any port whose view type is OBLIQUE is a J3DViewport; another implementation
            // would throw ClassCastException here.
            if (!((J3DViewport) viewTypeCap).getRotationAllowed()) {
                currentController = pagingMC;
            } else {
                currentController = j3dTrackBall;
            }
        }
    }


    @Override
    public void mouseDragged(MouseEvent e) {
        currentController.mouseDragged(e);
    }

    @Override
    public void mouseReleased(MouseEvent e) {
        currentController.mouseReleased(e);
    }

}
