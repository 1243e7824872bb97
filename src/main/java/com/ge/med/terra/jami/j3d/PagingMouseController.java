package com.ge.med.terra.jami.j3d;

import com.ge.med.idc.T3DCapable;
import com.ge.med.terra.jami.XpMouseController;

import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.event.MouseInputAdapter;

/**
 * Pages through a T3DCapable target by dragging up and down: eye and look point move together
 * along the view direction, one display pixel's worth of millimetres per pixel dragged; dragging
 * down moves away from the eye.
 */
public class PagingMouseController extends MouseInputAdapter implements XpMouseController
{
    private T3DCapable t3d_ = null;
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
        lastY_ = e.getY();
    }

    public void mouseDragged(MouseEvent e)
    {
        int dy = e.getY() - lastY_;
        // lastY_ is updated before the early return, so moves made while paging is impossible do
        // not add up into one jump later.
        lastY_ = e.getY();
        int h = e.getComponent().getHeight();
        if (t3d_ == null || h <= 0 || dy == 0)
        {
            return;
        }
        double[] eye = t3d_.getEyePoint(null);
        double[] look = t3d_.getLookPoint(null);
        double[] view = {look[0] - eye[0], look[1] - eye[1], look[2] - eye[2]};
        double len = Math.sqrt(view[0] * view[0] + view[1] * view[1] + view[2] * view[2]);
        // If the eye and the look point coincide, there is no direction to page along.
        if (len == 0)
        {
            return;
        }
        // Dividing by len makes view * step exactly dy * viewHeight / h mm. For example, 300 mm
        // over 600 px with a 10 px drag moves 5 mm.
        double step = dy * t3d_.getViewHeight() / h / len;
        for (int i = 0; i < 3; i++)
        {
            eye[i] += view[i] * step;
            look[i] += view[i] * step;
        }
        // Moving both points by the same vector keeps the view direction, so the up vector stays
        // valid.
        t3d_.setCamera(eye, look, t3d_.getUp(null));
        t3d_.repaint();
    }
}
