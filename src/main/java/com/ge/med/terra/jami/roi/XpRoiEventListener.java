/*
 * Callbacks a listener implements to receive roi press, release, drag and image-change events.
 */
package com.ge.med.terra.jami.roi;

public interface XpRoiEventListener {
	public void roiPressed(XpRoiEvent e);

	public void roiReleased(XpRoiEvent e);

	public void roiDragged(XpRoiEvent e);

	public void imageChanged(XpRoiEvent e);
}
