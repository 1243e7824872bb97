package com.ge.med.terra.jami.j3d;

import com.ge.med.idc.T3DCapable;
import com.ge.med.terra.jami.XpMouseController;

import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.event.MouseInputAdapter;

/**
 * Drags the view of a T3DCapable target: eye and look point move together in the view plane, so
 * the image follows the mouse.
 */
public class PanMouseController extends MouseInputAdapter implements XpMouseController
{
    private T3DCapable t3d_ = null;
    private int lastX_;
    private int lastY_;

    /** A null component clears the target; one that is not T3DCapable leaves it as it is. */
    public void setTarget(JComponent jc)
    {
        if (jc == null)
        {
            t3d_ = null;
        }
        if (jc instanceof T3DCapable)
        {
            t3d_ = (T3DCapable) jc;
        }
    }

    public void mousePressed(MouseEvent e)
    {
        lastX_ = e.getX();
        lastY_ = e.getY();
    }

    public void mouseDragged(MouseEvent e)
    {
        int dx = e.getX() - lastX_;
        int dy = e.getY() - lastY_;
        // The last position is updated before the early return, so ignored moves do not pile up
        // into one jump.
        lastX_ = e.getX();
        lastY_ = e.getY();
        int h = e.getComponent().getHeight();
        if (t3d_ == null || h <= 0 || (dx == 0 && dy == 0))
        {
            return;
        }
        double[] eye = t3d_.getEyePoint(null);
        double[] look = t3d_.getLookPoint(null);
        double[] up = t3d_.getUp(null);
        double[] view = {look[0] - eye[0], look[1] - eye[1], look[2] - eye[2]};
        // right = view × up. It is normalized because neither the eye distance nor the up vector
        // is of unit length.
        double[] right = {view[1] * up[2] - view[2] * up[1], view[2] * up[0] - view[0] * up[2],
                          view[0] * up[1] - view[1] * up[0]};
        normalize(right);
        // A normalized copy is used, so setCamera gets back the up vector as it was.
        double[] u = up.clone();
        normalize(u);
        // For example, 300 mm over 600 px gives 0.5 mm per pixel, so a 10 px drag to the right
        // moves the camera 5 mm to the left.
        double mmPerPixel = t3d_.getViewHeight() / h;
        // the scene moves with the mouse, so the camera moves the other way; display y runs down
        for (int i = 0; i < 3; i++)
        {
            double d = (-dx * right[i] + dy * u[i]) * mmPerPixel;
            eye[i] += d;
            look[i] += d;
        }
        t3d_.setCamera(eye, look, up);
        t3d_.repaint();
    }

    private static void normalize(double[] v)
    {
        double len = Math.sqrt(v[0] * v[0] + v[1] * v[1] + v[2] * v[2]);
        // A zero vector stays zero, so that axis adds nothing to the move instead of producing
        // NaN.
        if (len > 0)
        {
            v[0] /= len;
            v[1] /= len;
            v[2] /= len;
        }
    }
}
