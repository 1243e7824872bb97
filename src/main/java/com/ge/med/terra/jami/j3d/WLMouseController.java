/*
 * Changes a target view's window by mouse drag. A press records the pointer and the target's
 * current window limits. Each drag measures the total displacement from that press and derives new
 * limits from the recorded start values through the shared response curve, so changes do not
 * accumulate across drag events. setTarget must first supply a component offering window-level
 * capability.
 */
package com.ge.med.terra.jami.j3d;

import com.ge.med.idc.Capable;
import com.ge.med.idc.WindowLevelCapable;
import com.ge.med.idc.XjVolumeInfo;
import com.ge.med.terra.jami.XpMouseController;
import com.ge.med.terra.jami.XpResponseCurve;

import java.awt.Point;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.event.MouseInputAdapter;

public class WLMouseController extends MouseInputAdapter implements XpMouseController
{
	public void mouseDragged(MouseEvent me)
	{
		Point p = me.getPoint();

		// Offsets are measured from the press point, not from the previous event.
		double dx = p.x - start_pt.x;
		double dy = p.y - start_pt.y;

		wwwl(dx, dy);
		prev_pt.setLocation(p);
	}

	Point prev_pt = new Point();
	Point start_pt = new Point();

	public void mousePressed(MouseEvent me)
	{
		Point p = me.getPoint();
		prev_pt.setLocation(p);
		start_pt = p;

		startMin = wlCapable.getWinMin();
		startMax = wlCapable.getWinMax();
		startWW = startMax - startMin;
		// Width and centre of the window at press time; e.g. limits -160 and 240 give width 400
		// and level 40.
		startWL = (startMax + startMin) / 2.;
	}


	private WindowLevelCapable wlCapable = null;
	private double startWW = 0;
	private double startWL = 0;
	private double startMin = 0;
	private double startMax = 0;
	private static final double wlSensitivity = 0.7;	// sensitivity for level changes
	private static final double wwSensitivity = 0.7;	// sensitivity for window changes
	private static XpResponseCurve wlResponse = new XpResponseCurve();
	private T3DViewport vp;
	
	protected void wwwl(double dx, double dy)
	{
		XjVolumeInfo vol = null;
		if (vp != null)
		{
			vol = vp.getT3DComponent().getVolume();
		}
		
		String modality = "";
		if (vol != null)
		{
			// String concatenation turns a null value into text, so a missing value simply fails
			// the comparison below.
			modality = ""+vol.getValue(0x8, 0x60);
		}
		
		if (modality.equals("PT"))
		{
			// For this modality only the upper limit moves, driven by vertical drag: dragging up
			// gives a negative dy and so a positive delta, while the lower limit keeps its current
			// value.
			double mdelta = wlSensitivity * (-dy);
			double min = wlCapable.getWinMin();
			double max = wlResponse.response(startMax, mdelta);
			wlCapable.setWinMinMax(min, max);
		}
		else
		{	
			double wwdelta = wwSensitivity * dx;
			double wldelta = wlSensitivity * dy;
			double ww = wlResponse.response(startWW, wwdelta);
			double wl = wlResponse.response(startWL, wldelta);
	
			// Limits are rebuilt around the new centre, e.g. width 400 and level 40 give -160 and
			// 240.
			double min = wl - ww/2.;
			double max = min + ww;
			wlCapable.setWinMinMax(min, max);
		}
		wlCapable.repaint();
	}

	public void setTarget(JComponent vc)
	{
		if (vc instanceof Capable)
			wlCapable = (WindowLevelCapable)((Capable)vc).getCapable(WindowLevelCapable.class.getName());
		else
			wlCapable = null;

		if (vc instanceof T3DViewport)
		{
			vp = (T3DViewport)vc;
		}
		else
		{
			vp = null;
		}
	}

	public void mouseReleased(MouseEvent me)
	{
	}
}
