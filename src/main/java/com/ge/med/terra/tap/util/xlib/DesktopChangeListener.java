/*
 * Callback interface that receives a desktop name as a string.
 */
package com.ge.med.terra.tap.util.xlib;

public interface DesktopChangeListener{
	public void desktopChanged(String desktop);
}
