package com.ge.med.cse.cvf.base;

import com.ge.med.idc.PanZoomCapable;
import com.ge.med.terra.jami.XpViewport;
import com.ge.med.terra.jami.XpViewportDirector;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;

public class XpZoomLinkDirector implements XpViewportDirector {

	/**
	 * Holds only viewports that are PanZoomCapable, so the contains and remove checks compare
	 * viewports against their own entries.
	 */
	private ArrayList<PanZoomCapable> portList = new ArrayList<PanZoomCapable>();
	private ZoomPropertyChangeListener listener = new ZoomPropertyChangeListener(
			this);

	/**
	 * this method checks if the XpViewport is a PanZoomCapable or not, if it is
	 * then it puts them into a list of XpViewports.
	 */
	public void connectViewport(XpViewport viewport) {
		if (!portList.contains(viewport) && viewport instanceof PanZoomCapable) {
			portList.add((PanZoomCapable) viewport);
			// Listens to every property, and the listener reacts only to "zoom".
			viewport.addPropertyChangeListener(listener);
		}
	}

	/**
	 * this method disconnects all the viewports in the linked list and removes
	 * all the properties listeners to the Xpviewports.
	 * 
	 */
	public void disconnectAllViewports() {
		for (int i = 0; i < portList.size(); i++) {
			PanZoomCapable port = portList.get(i);
			port.removePropertyChangeListener(listener);
		}
		portList.clear();
	}

	public void disconnectViewport(XpViewport viewport) {
		if (portList.contains(viewport)) {
			portList.remove(viewport);
			viewport.removePropertyChangeListener(listener);
		}
	}

	/**
	 * this method iterates through all the linked viewports except the source
	 * and sets the zoom on those whose zoom differs.
	 * 
	 * @param zoom
	 *            - that needs to be set
	 * @param src
	 *            - source of the XpViewport that we need to skip
	 */
	private void notifyZoom(double zoom, Object src) {
		for (int i = 0; i < portList.size(); i++) {
			if (!((portList.get(i)).equals(src))) {
				PanZoomCapable port = portList.get(i);
				// The exact-equality check stops the loop, because setting an equal zoom on a port
				// would fire its listener and call back here.
				if (port.getZoom() != zoom)
					port.setZoom(zoom);
			}
		}
	}

	/**
	 * as usual this is a property change listener to listen to zoom property
	 * changes
	 * 
	 */
	static class ZoomPropertyChangeListener implements PropertyChangeListener {
		XpZoomLinkDirector adaptee;

		public ZoomPropertyChangeListener(XpZoomLinkDirector adaptee) {
			this.adaptee = adaptee;
		}

		public void propertyChange(PropertyChangeEvent evt) {
			String propName = evt.getPropertyName();
			if ("zoom".equalsIgnoreCase(propName)) {
				// Assumes the new zoom value is a Double, and any other type throws
				// ClassCastException.
				double zoom = ((Double) evt.getNewValue()).doubleValue();
				adaptee.notifyZoom(zoom, evt.getSource());
			}
		}

	}
}
