package com.ge.med.cse.cvf.j3d;

import com.ge.med.idc.T3DCapable;
import com.ge.med.terra.jami.XpViewport;
import com.ge.med.terra.jami.XpViewportDirector;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;

/**
 * Links the zoom of the connected 3D viewports: when the view height (the displayed field of view)
 * of one of them changes, the same view height is set on the others.
 */
public class J3DZoomLinkedDirector implements XpViewportDirector {

	private ArrayList<T3DCapable> portList = new ArrayList<T3DCapable>();

	private PropertyChangeListener listener = new PropertyChangeListener() {
		public void propertyChange(PropertyChangeEvent evt) {
			// The new value of the event must be a Double, or this throws ClassCastException.
			notifyZoom(((Double) evt.getNewValue()).doubleValue(), evt.getSource());
		}
	};

	public void connectViewport(XpViewport viewport) {
		// Ports of other types are ignored, and connecting a port twice adds no second listener.
		if (!portList.contains(viewport) && viewport instanceof J3DViewport) {
			portList.add((T3DCapable) viewport);
			viewport.addPropertyChangeListener(T3DCapable.VIEW_HEIGHT_PROPERTY, listener);
		}
	}

	public void disconnectAllViewports() {
		for (int i = 0; i < portList.size(); i++) {
			portList.get(i).removePropertyChangeListener(T3DCapable.VIEW_HEIGHT_PROPERTY, listener);
		}
		portList.clear();
	}

	public void disconnectViewport(XpViewport viewport) {
		if (portList.remove(viewport)) {
			viewport.removePropertyChangeListener(T3DCapable.VIEW_HEIGHT_PROPERTY, listener);
		}
	}

	/**
	 * Heights are compared exactly, so heights that differ only by rounding are still passed on.
	 */
	private void notifyZoom(double viewHeight, Object source) {
		for (int i = 0; i < portList.size(); i++) {
			T3DCapable port = portList.get(i);
			// an equal height fires nothing, which ends the round of updates
			if (port != source && port.getViewHeight() != viewHeight) {
				port.setViewHeight(viewHeight);
				port.repaint();
			}
		}
	}
}
