/*
 * Zooms a 3D viewport with mouse clicks. On a click it finds the enclosing T3DViewport, which is
 * looked up once and then kept. It ignores the click while no volume is loaded or a cine is
 * playing. Otherwise it scales the viewport's view height and repaints.
 */
package com.ge.med.cse.cvf.j3d.action;

import com.ge.med.cse.cvf.util.CvUtils;
import com.ge.med.idc.Capable;
import com.ge.med.terra.jami.j3d.T3DViewport;
import com.ge.med.terra.xpv.ui.ActiveAnnotationControl;

import java.awt.Component;
import java.awt.event.MouseEvent;

/**
 * Active annotation on the display field of view: a left click narrows the field (zooms in), a
 * right click widens it, by stepFactor each time.
 */
public class J3DDfovActiveAnnotation implements ActiveAnnotationControl
{
    private static double stepFactor = 1.25;
    private T3DViewport vp = null;

    @Override
    public String getShortDescription()
    {
        return "Adjust Display Field of View";
    }

    @Override
    public void listenTo(Component c)
    {
        Component comp = c;
        // Walks up the parent chain so that a click on a child component still reaches the
        // viewport; when none is found, vp keeps its previous value.
        while (comp != null && !(comp instanceof T3DViewport))
        {
            comp = comp.getParent();
        }
        if (comp instanceof T3DViewport)
        {
            vp = (T3DViewport) comp;
        }
    }

    @Override
    public void setCapable(Capable capable)
    {
        if (capable instanceof Component)
        {
            listenTo((Component) capable);
        }
    }

    @Override
    public void mouseClicked(MouseEvent e)
    {
        if (vp == null)
        {
            // Finds the viewport on the first click when setCapable was never given a Component;
            // the cast relies on the event source being a Component.
            listenTo((Component) e.getSource());
        }
        if (vp == null || vp.getVolume() == null || CvUtils.isCinePlaying(vp))
            return;

        // With stepFactor 1.25, a left click turns a height of 400 into 320 and a right click
        // turns it into 500; any other button still sets and repaints the same height.
        double dfov = vp.getViewHeight();
        if (e.getButton() == MouseEvent.BUTTON1)
            dfov /= stepFactor;
        else if (e.getButton() == MouseEvent.BUTTON3)
            dfov *= stepFactor;
        vp.setViewHeight(dfov);
        vp.repaint();
    }

    @Override
    public void mousePressed(MouseEvent e)
    {
    }

    @Override
    public void mouseReleased(MouseEvent e)
    {
    }

    @Override
    public void mouseEntered(MouseEvent e)
    {
    }

    @Override
    public void mouseExited(MouseEvent e)
    {
    }

    @Override
    public void mouseDragged(MouseEvent e)
    {
    }

    @Override
    public void mouseMoved(MouseEvent e)
    {
    }
}
