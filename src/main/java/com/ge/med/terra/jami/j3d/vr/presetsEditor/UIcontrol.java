/*
 * Extends a painted element with mouse handling; press and move return booleans to callers.
 */
package com.ge.med.terra.jami.j3d.vr.presetsEditor;

import java.awt.event.MouseEvent;

interface UIcontrol extends UIelement {
	  public boolean mousePressed(MouseEvent e);
	  public void mouseReleased(MouseEvent e);
	  public boolean mouseMoved(MouseEvent e);
	  public void mouseDragged(MouseEvent e); 
}
