/*
 * Contract for painted editor parts: receive shared Layout and Preset, then paint into bounds.
 */
package com.ge.med.terra.jami.j3d.vr.presetsEditor;

import com.ge.med.terra.jami.j3d.vr.Preset;

import java.awt.Graphics;
import java.awt.Rectangle;

interface UIelement {
	  void setLayout(Layout l);
	  void paint(Graphics g, int w, int h, Rectangle r);
	  void setPresets(Preset p);
}
