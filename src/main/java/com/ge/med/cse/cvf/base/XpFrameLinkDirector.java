/*
 * Keeps the frame positions of several viewports in step. Each viewport with a frame-positioning
 * capability is linked on connect, and its starting frame index, clamped at 0, is stored as a
 * frame_offset client property. The director then listens for its FrameIndex changes. When one
 * viewport moves, the distance from its own offset is applied to every other linked viewport's
 * offset and clamped to that viewport's frame range. Disconnecting removes the listener and resets
 * the offset to 0.
 */
package com.ge.med.cse.cvf.base;

import com.ge.med.idc.Capable;
import com.ge.med.idc.FramePositioningCapable;
import com.ge.med.terra.jami.XpViewport;
import com.ge.med.terra.jami.XpViewportDirector;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;

import javax.swing.SwingUtilities;

public class XpFrameLinkDirector implements XpViewportDirector {
	private ArrayList<XpViewport> portList = new ArrayList<XpViewport>();

	public static final String FRAME_OFFSET_PROPERTY = "frame_offset";

	/**
	 * this method checks if the xpviewport supports the FramePositioningCapable
	 * if it does then it will retrieve the starting frame index from
	 * FramePositioningCapable
	 */
	public void connectViewport(XpViewport viewport) {
		// Duplicates and viewports without the capability are ignored, so every listed viewport
		// carries a frame_offset before its listener is added.
		if (!portList.contains(viewport)
				&& viewport.getCapable(FramePositioningCapable.class.getName()) != null) {
			portList.add(viewport);
			FramePositioningCapable fpc = (FramePositioningCapable) viewport
					.getCapable(FramePositioningCapable.class.getName());
			if (fpc != null) {
				int offset = fpc.getFrameIndex();
				if (offset < 0)
					offset = 0;
				viewport.putClientProperty(FRAME_OFFSET_PROPERTY, new Integer(
						offset));
				viewport.addPropertyChangeListener("FrameIndex",
						frameIndexListener);
			}
		}
	}

	public void disconnectAllViewports() {
		for (int i = 0; i < portList.size(); i++) {
			XpViewport port = portList.get(i);
			port.putClientProperty(FRAME_OFFSET_PROPERTY, new Integer(0));
			port.removePropertyChangeListener("FrameIndex", frameIndexListener);
		}
		portList.clear();
	}

	public void disconnectViewport(XpViewport viewport) {
		if (portList.contains(viewport)) {
			viewport.removePropertyChangeListener("FrameIndex",
					frameIndexListener);
			viewport.putClientProperty(FRAME_OFFSET_PROPERTY, new Integer(0));
			portList.remove(viewport);
		}
	}

	PropertyChangeListener frameIndexListener = new PropertyChangeListener() {
		public void propertyChange(PropertyChangeEvent pce) {
			XpFrameLinkDirector.this.notifyFrameChange(pce);
		}
	};

	/**
	 * this method handles the change in the frame index for each individual
	 * viewport (image or book)
	 * 
	 */
	protected void notifyFrameChange(PropertyChangeEvent pce) {
		XpViewport source = (XpViewport) pce.getSource();
		// Assumes the source has its frame_offset set, which connectViewport guarantees for every
		// viewport it listens to.
		int frameIndex = ((Integer) pce.getNewValue()).intValue();
		int srcInitialOffset = ((Integer) source
				.getClientProperty(FRAME_OFFSET_PROPERTY)).intValue();
		int srcPortFrameIndexChange = frameIndex - srcInitialOffset;

		boolean adjustSrcIndex = false;
		for (int i = 0; i < this.portList.size(); i++) {
			XpViewport port = portList.get(i);
			if (port != source) {
				FramePositioningCapable fpc = (FramePositioningCapable) port
						.getCapable(FramePositioningCapable.class.getName());
				if (fpc != null && fpc != source) {
					int totalFrames = fpc.getNumFrames();
					if (totalFrames > 0) {
						int initialOffset = ((Integer) port
								.getClientProperty(FRAME_OFFSET_PROPERTY))
								.intValue();
						// For example, A has offset 2 and B has offset 5 with 10 frames. A moving
						// to 4 gives a change of 2, so B goes to 7. A moving to 9 gives a target
						// of 12, so B is clamped to 9.
						int targetFrameIndex = srcPortFrameIndexChange
								+ initialOffset;
						int currentFrameIndex = fpc.getFrameIndex();
						if (targetFrameIndex < 0) {
							// Setting only when the index differs avoids repeated updates to a
							// viewport that is already pinned at the edge.
							if (currentFrameIndex > 0) {
								fpc.setFrameIndex(0);
								adjustSrcIndex = true;
							}
						} else {
							if (targetFrameIndex >= totalFrames) {
								if (currentFrameIndex != totalFrames - 1) {
									fpc.setFrameIndex(totalFrames - 1);
									adjustSrcIndex = true;
								}
							} else {
								fpc.setFrameIndex(targetFrameIndex);
							}
						}
						fpc.repaint();
					}
				}
			}
		}
		// shift the controller port to the right offset
		if (adjustSrcIndex) {
			final Capable src = source;
			// idx works out to the source's new frameIndex, so the deferred call reapplies that
			// value and repaints the source once the current event has finished.
			final int idx = srcPortFrameIndexChange + srcInitialOffset;
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					((FramePositioningCapable) src).setFrameIndex(idx);
					src.repaint();
				}
			});
			adjustSrcIndex = false;
		}

	}
}
