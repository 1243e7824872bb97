/*
 * Zooms the nearest pan/zoom view in on a left click and out on a right click, using an integer
 * factor read once from the "cvf.zoomfactor" property (default 2) and clamped to the CvUtils zoom
 * limits. The target comes from setCapable or listenTo, or else from the clicked component's
 * ancestors on the first click, and later clicks reuse it.
 */
package com.ge.med.cse.cvf.aac;

import com.ge.med.cse.cvf.util.CvPropertiesManager;
import com.ge.med.cse.cvf.util.CvUtils;
import com.ge.med.idc.Capable;
import com.ge.med.idc.PanZoomCapable;
import com.ge.med.terra.xpv.ui.ActiveAnnotationControl;

import java.awt.Component;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

/**
 * Class that zooms in or out on left/right mouse click by a zoom factor
 * specified in properties. default zoom factor is set as 2.
 * 
 */
public class CVAAZoomOnClick implements ActiveAnnotationControl {

	/**
	 * Zoom factor
	 */

	private int ZOOM = Integer.parseInt((CvPropertiesManager.getProperty(
			"cvf.zoomfactor", "2")));

	/* PanZoom capable */
	protected PanZoomCapable zoomCap = null;

	@Override
	public void mouseClicked(MouseEvent e) {

		// The ancestor search runs only while no target is held, so a target set through
		// setCapable wins.
		if (zoomCap == null) {
			zoomCap = (PanZoomCapable) SwingUtilities.getAncestorOfClass(
					PanZoomCapable.class, e.getComponent());
		}

		// With zoom 1.5 and factor 2, a left click gives 3.0 and a right click gives 0.75, each
		// unless a limit is reached. Other buttons change nothing.
		if (e.getButton() == MouseEvent.BUTTON1) {
			// zoom in
			setZoom(Math.min(zoomCap.getZoom() * ZOOM,
					CvUtils.getMaxZoom()));
		} else if (e.getButton() == MouseEvent.BUTTON3) {
			// zoom out
			setZoom(Math.max(zoomCap.getZoom() / ZOOM,
					CvUtils.getMinZoom()));
		}
	}

	@Override
	public void mouseReleased(MouseEvent e) {

	}

	@Override
	public void mousePressed(MouseEvent e) {

	}

	@Override
	public void mouseEntered(MouseEvent e) {

	}

	@Override
	public void mouseExited(MouseEvent e) {

	}

	@Override
	public void mouseDragged(MouseEvent e) {

	}

	@Override
	public void mouseMoved(MouseEvent e) {

	}

	@Override
	public String getShortDescription() {
		return "Adjust Magnification";
	}

	/**
	 * 
	 * 
	 * @see com.ge.med.terra.xpv.ui.ActiveAnnotationControl#listenTo(java.awt.Component)
	 */
	public void listenTo(Component c) {
		if (c instanceof Capable) {
			setCapable((Capable) c);
		}
	}

	/**
	 * @param capable
	 *            the capable to set
	 */
	public void setCapable(Capable capable) {
		// The pan/zoom part is looked up by class name. A null result makes setZoom do nothing.
		zoomCap = (PanZoomCapable) capable.getCapable(PanZoomCapable.class
				.getName());
	}

	protected void setZoom(double zoom) {
		if (zoomCap != null) {
			zoomCap.setZoom(zoom);
			zoomCap.repaint();
		}
	}
}
