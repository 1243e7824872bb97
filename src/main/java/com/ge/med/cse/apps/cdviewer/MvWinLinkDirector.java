package com.ge.med.cse.apps.cdviewer;

import com.ge.med.cse.cvf.util.CvUtils;
import com.ge.med.idc.WindowLevelCapable;
import com.ge.med.terra.jami.XpViewport;
import com.ge.med.terra.jami.XpViewportDirector;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;

/**
 * Links the window of the connected 2D viewports that show the same modality: in the fusion
 * screen the PET port and the fused port (whose base image is the PET one) window together,
 * while the CT port keeps its own window.
 */
public class MvWinLinkDirector implements XpViewportDirector {

	/**
	 * Holds only WindowLevelCapable viewports, so the casts in notifyWindowing always hold.
	 */
	private ArrayList<XpViewport> portList = new ArrayList<XpViewport>();

	/**
	 * One shared listener, so disconnecting removes exactly what connecting added.
	 */
	private PropertyChangeListener listener = new PropertyChangeListener() {
		public void propertyChange(PropertyChangeEvent evt) {
			notifyWindowing((XpViewport) evt.getSource());
		}
	};

	public void connectViewport(XpViewport viewport) {
		// The contains check keeps a second connect from registering the listener twice.
		if (!portList.contains(viewport) && viewport instanceof WindowLevelCapable) {
			portList.add(viewport);
			// Min and max are watched separately, so one window change may notify twice.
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
		// Listeners are removed only from ports that were connected.
		if (portList.remove(viewport)) {
			viewport.removePropertyChangeListener(WindowLevelCapable.WIN_MIN_PROPERTY, listener);
			viewport.removePropertyChangeListener(WindowLevelCapable.WIN_MAX_PROPERTY, listener);
		}
	}

	private void notifyWindowing(XpViewport source) {
		WindowLevelCapable src = (WindowLevelCapable) source;
		// A source without a modality links to no other port.
		String modality = CvUtils.getCurrentModality(source);
		double min = src.getWinMin();
		double max = src.getWinMax();
		for (int i = 0; i < portList.size(); i++) {
			XpViewport port = portList.get(i);
			WindowLevelCapable wl = (WindowLevelCapable) port;
			// an equal window fires nothing, which ends the round of updates
			if (port != source && modality != null && modality.equalsIgnoreCase(CvUtils.getCurrentModality(port))
					&& (wl.getWinMin() != min || wl.getWinMax() != max)) {
				// This fires the target's own change, which calls notifyWindowing again with that
				// port as source.
				wl.setWinMinMax(min, max);
			}
		}
	}
}
