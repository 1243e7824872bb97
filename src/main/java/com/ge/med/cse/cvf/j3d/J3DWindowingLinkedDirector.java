/*
 * Keeps the windowing of connected 3D viewports in step. connectViewport gives each J3DViewport
 * one shared listener on its window minimum and maximum, and any change runs notifyWindowing,
 * which copies the source's min and max onto every other connected port. Viewports of other types
 * are not linked. Connect, disconnect and notify share the port list, and disconnecting removes
 * the listeners so the port is no longer followed.
 */
package com.ge.med.cse.cvf.j3d;

import com.ge.med.idc.WindowLevelCapable;
import com.ge.med.terra.jami.XpViewport;
import com.ge.med.terra.jami.XpViewportDirector;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;

/**
 * Links the windowing of the connected 3D viewports: when the window of one of them changes, the
 * same window is set on the others.
 */
public class J3DWindowingLinkedDirector implements XpViewportDirector {

	private ArrayList<WindowLevelCapable> portList = new ArrayList<WindowLevelCapable>();

	private PropertyChangeListener listener = new PropertyChangeListener() {
		public void propertyChange(PropertyChangeEvent evt) {
			notifyWindowing((WindowLevelCapable) evt.getSource());
		}
	};

	public void connectViewport(XpViewport viewport) {
		// A port already in the list is skipped, so connecting it twice adds the listener only
		// once.
		if (!portList.contains(viewport) && viewport instanceof J3DViewport) {
			portList.add((WindowLevelCapable) viewport);
			viewport.addPropertyChangeListener(WindowLevelCapable.WIN_MIN_PROPERTY, listener);
			viewport.addPropertyChangeListener(WindowLevelCapable.WIN_MAX_PROPERTY, listener);
		}
	}

	public void disconnectAllViewports() {
		for (int i = 0; i < portList.size(); i++) {
			portList.get(i).removePropertyChangeListener(WindowLevelCapable.WIN_MIN_PROPERTY, listener);
			portList.get(i).removePropertyChangeListener(WindowLevelCapable.WIN_MAX_PROPERTY, listener);
		}
		portList.clear();
	}

	public void disconnectViewport(XpViewport viewport) {
		// Listeners are removed only when the port was actually in the list.
		if (portList.remove(viewport)) {
			viewport.removePropertyChangeListener(WindowLevelCapable.WIN_MIN_PROPERTY, listener);
			viewport.removePropertyChangeListener(WindowLevelCapable.WIN_MAX_PROPERTY, listener);
		}
	}

	private void notifyWindowing(WindowLevelCapable source) {
		// Both values are read from the source even when only one changed, so each differing port
		// gets the pair, e.g. min 40 and max 400 together.
		double min = source.getWinMin();
		double max = source.getWinMax();
		for (int i = 0; i < portList.size(); i++) {
			WindowLevelCapable port = portList.get(i);
			// an equal window fires nothing, which ends the round of updates
			if (port != source && (port.getWinMin() != min || port.getWinMax() != max)) {
				port.setWinMinMax(min, max);
			}
		}
	}
}
