package com.ge.med.cse.cvf.j3d.controls;

import com.ge.med.idc.T3DCapable;
import com.ge.med.jnu.JnVector3d;
import com.ge.med.jnu.geom.GeomUtils;
import com.ge.med.terra.jami.XpMouseController;

import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.event.MouseInputAdapter;

/**
 * Mouse controller that pans the camera of a T3DCapable port.
 */
public class J3DPanMouseController extends MouseInputAdapter
        implements XpMouseController {


    private int prevY_;
    private int prevX_;

    protected double[] eye_ = new double[3];
    protected double[] look_ = new double[3];
    protected double[] up_ = new double[3];
    protected double[] ulc = new double[3];
    protected double[] xside = new double[3];
    protected double[] yside = new double[3];
    protected double[] zside = new double[3];
    JnVector3d translatev = new JnVector3d();
    protected T3DCapable t3d_;

    /**
     * Constructor.
     */
    public J3DPanMouseController() {
        super();
    }

    /**
     * This is a mouse event method needed to satisfy the java mouse Listener classes <br>
     * implements the panning operation.
     *
     * @param e the mouse event happened on a rendering component when dragged.
     */
    @Override
    public void mouseDragged(MouseEvent e) {

        if (t3d_ == null) {
            return;
        }

        int x = e.getX();
        int y = e.getY();

        // Both points are mapped with the camera as it is now, so their difference is the
        // world-space shift matching the mouse move in screen pixels.
        double prevPtRAS[] = GeomUtils.DisplayToRAS(
                new int[]{prevX_, prevY_, 0},
                t3d_.getEyePoint(null),
                t3d_.getLookPoint(null),
                t3d_.getUp(null),
                t3d_.getViewHeight(),
                e.getComponent().getWidth(),
                e.getComponent().getHeight(),
                new double[3]);

        double currPtRAS[] = GeomUtils.DisplayToRAS(
                new int[]{x, y, 0},
                t3d_.getEyePoint(null),
                t3d_.getLookPoint(null),
                t3d_.getUp(null),
                t3d_.getViewHeight(),
                e.getComponent().getWidth(),
                e.getComponent().getHeight(),
                new double[3]);

        // Previous minus current moves the camera against the drag, so the scene appears to follow
        // the pointer.
        translatev.set(prevPtRAS);
        translatev.sub(currPtRAS);

        t3d_.getUp(up_);
        t3d_.getLookPoint(look_);
        t3d_.getEyePoint(eye_);

        look_[0] += translatev.x;
        look_[1] += translatev.y;
        look_[2] += translatev.z;

        eye_[0] += translatev.x;
        eye_[1] += translatev.y;
        eye_[2] += translatev.z;

        // The previous point moves forward even when the pan is refused below, so a refused move
        // is dropped, not added into the next one.
        prevX_ = x;
        prevY_ = y;

        t3d_.getWorldBounds(ulc, xside, yside, zside);

        // keep the look point inside the volume
        if (!GeomUtils.isInsideVolume(ulc, xside, yside, zside, look_))
            return;

        t3d_.setCamera(eye_, look_, up_);
    }

    /**
     * This is a mouse event method needed to satisfy the java mouse Listener classes
     *
     * @param e the mouse event happened on a rendering component when pressed.
     */
    @Override
    public void mousePressed(MouseEvent e) {
        // Sets the anchor for the first drag; without a press, the first drag measures from the
        // last stored point, or from 0,0 before any press.
        prevX_ = e.getX();
        prevY_ = e.getY();
    }

    /**
     * This is a mouse event method needed to satisfy the java mouse Listener classes
     *
     * @param e the mouse event happened on a rendering component when released.
     */
    @Override
    public void mouseReleased(MouseEvent e) {
    }


    /**
     * Attaches to the JComponent. Ignored if jc is not a T3DCapable.
     */
    @Override
    public void setTarget(JComponent jc) {
        if (jc instanceof T3DCapable) {
            t3d_ = (T3DCapable) jc;
        }
    }

}
