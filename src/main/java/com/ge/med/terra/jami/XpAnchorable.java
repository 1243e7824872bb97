package com.ge.med.terra.jami;

import java.awt.event.MouseEvent;

/**
 * Top of an inheritance heirarchy wrapped into an interface.
 * @java.interface
 */
public interface XpAnchorable
{
	/**
	 * Notify an "Anchored" object that it has been dragged.
	 * @param mouseEvent the mouse event that caused the dragging
	 * @param delta the offset, as a Point, from the last known position
	 * of the anchor.
	 * @param object an opaque parameter, dependent on the implementation.
	 */
	public void anchorDragged(MouseEvent mouseEvent,CPoint delta,Object object);

	/**
	 * Notify an "Anchored" object that it has been pressed.
	 * @param mouseEvent the mouse event that caused the press.
	 * @param object an opaque parameter, dependent on the implementation.
	 */
	public void anchorPressed(MouseEvent mouseEvent,Object object);

	/**
	 * Notify an "Anchored" object that it has been released.
	 * @param mouseEvent the mouse event that caused the release.
	 * @param object an opaque parameter, dependent on the implementation.
	 */
	public void anchorReleased(MouseEvent mouseEvent,Object object);
}
