/*
 * Changes the slab thickness of a 3D viewport by clicking: a left click thins it by two units and
 * a right click thickens it by two. The result is clamped between a minimum and a maximum computed
 * on each click from the volume, look and eye points, obliqueness and world bounds. It is then
 * written back as a view clip centred on zero. The viewport comes from listenTo or setCapable, or
 * from the click source's parents, and clicks are ignored while cine plays. Moving up off the
 * minimum thickness switches the render style to MAJOR_AXIS_MIP.
 */
package com.ge.med.cse.cvf.j3d.action;

import com.ge.med.cse.cvf.idc.ViewTypeCapable;
import com.ge.med.cse.cvf.j3d.utils.J3DGeomUtils;
import com.ge.med.cse.cvf.util.CvUtils;
import com.ge.med.idc.Capable;
import com.ge.med.terra.jami.j3d.T3DViewport;
import com.ge.med.terra.xpv.ui.ActiveAnnotationControl;

import java.awt.Component;
import java.awt.event.MouseEvent;

public class J3DThicknessActiveAnnotation implements ActiveAnnotationControl
{
    // Amount to increase/decrease slice thickness. 
    private static int stepFactor = 2;            

    /**
     * Static, so they are shared by every instance; they are recomputed on each click before use.
     */
    private static double minThk = 0.0;
    private static double maxThk = 0.0;
    private T3DViewport vp = null;
    /**
     * Scratch arrays that getWorldBounds fills on each click; they are inputs to the maximum
     * thickness.
     */
    private double[] ulc = new double[3];
    private double[] xside = new double[3];
    private double[] yside = new double[3];
    private double[] zside = new double[3];
    
    @Override
    public String getShortDescription()
    {
        return "Adjust Slice Thickness";
    }

    @Override
    public void listenTo(Component c)
    {
        Component comp = c;
        // Finds the nearest T3DViewport at or above the component; if there is none, vp keeps its
        // previous value.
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
    public void setCapable(com.ge.med.idc.Capable capable)
    {
        // Capables that are not Components are ignored.
        if (capable instanceof Component)
        {
            listenTo((Component) capable);
        }
    }

    @Override
    public void mouseClicked(MouseEvent e)
    {
        // if no viewport is known yet, find it from the event source
        if (vp == null)
        {
        	Component comp = (Component)e.getSource();
            while (comp != null && !(comp instanceof T3DViewport))
            {
                comp = comp.getParent();
            }
            if (comp instanceof T3DViewport)
            {
                vp = (T3DViewport) comp;
            }
        }

        if (vp == null || CvUtils.isCinePlaying(vp)) 
            return;
            	
        if (vp != null)
        {
            vp.getWorldBounds(ulc, xside, yside, zside);
            ViewTypeCapable vtcap = (ViewTypeCapable) vp.getCapable(ViewTypeCapable.class.getName());
            // Null vtcap or a non-oblique view type gives false, which is then passed to the
            // minimum-thickness calculation.
            boolean obl = (vtcap != null && vtcap.getViewType(vtcap.getViewType()).isObliqueControllable()) ? true : false;
            minThk = J3DGeomUtils.getMinSliceThickness(vp.getVolume(), vp.getLookPoint(null), vp.getEyePoint(null), obl);
            maxThk = J3DGeomUtils.getMaxSliceThickness(ulc, xside, yside, zside, vp.getLookPoint(null), vp.getEyePoint(null));
            
            double[] clip = vp.getViewClip(null);
            // The current thickness is the width of the clip range; for example, {-5, 5} gives 10.
            double old = clip[1] - clip[0];
            double thk = old;

            // decrease thickness if left button is pressed, and increase it if right button is pressed
            if(e.getButton() == MouseEvent.BUTTON1)
                thk -= stepFactor;
            else if(e.getButton() == MouseEvent.BUTTON3)
                thk += stepFactor;

            // Clamp thickness to the valid range
            if (thk < minThk)
            {
            		thk = minThk;
            }
            else if (thk > maxThk) thk = maxThk;
            
            // Fires only when leaving the minimum: with old equal to min 0, a right click gives 2
            // and switches the style, while a left click at the minimum stays at 0 and does not.
            if( (thk > minThk) && (old <= minThk))
            {
            	CvUtils.setT3DRenderStyle(vp, "MAJOR_AXIS_MIP");
            }
            
            // The clip is symmetric around zero; for example, a thickness of 8 becomes {-4, 4}.
            vp.setViewClip(new double[]
            	{ -thk / 2, thk / 2 });
            vp.repaint();
        }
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
    public void mousePressed(MouseEvent e)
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
