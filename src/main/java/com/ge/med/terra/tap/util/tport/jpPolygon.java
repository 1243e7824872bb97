/*
 * Polygon region of interest traced by mouse: the press point starts it, each drag appends a
 * vertex and draws the outline directly on the component, and paint redraws it on the first
 * Graphics.
 */
package com.ge.med.terra.tap.util.tport;

import java.awt.Graphics;
import java.awt.Polygon;
import java.awt.event.MouseEvent;

/**
 * jpPolygon
 */
public class jpPolygon extends jpROI { // polygon jpROI

	Polygon p   = new Polygon();
	boolean moveMode = false;
	int x,y;

	public jpPolygon(MouseEvent e) {
          p.addPoint(e.getX(), e.getY());
	}

	public boolean isOnImage() { return false; }
	public void paint(Graphics sg, Graphics ig) {
          sg.drawPolygon(p);
	}

	public boolean isMouseOn(MouseEvent e) {
          // True when the polygon touches the 8x8 square centred on the pointer.
          return p.intersects(e.getX()-4,e.getY()-4,8,8); }

	public void mouseDragged(MouseEvent e) {
    if (moveMode) return;
    p.addPoint(e.getX(), e.getY());
    e.getComponent().getGraphics().drawPolygon(p);
	}

  public void mousePressed(MouseEvent e) {
  }
  public String getName(MouseEvent e) { return "Polygon"; }

  public void mouseReleased(MouseEvent e) {
  }
}
