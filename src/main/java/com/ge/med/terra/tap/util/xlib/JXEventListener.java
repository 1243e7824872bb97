/*
 * Callback for events of a registered type, called on the dispatcher thread.
 */
package com.ge.med.terra.tap.util.xlib;

public interface JXEventListener  {
	public void event(JXEvent e);
}
