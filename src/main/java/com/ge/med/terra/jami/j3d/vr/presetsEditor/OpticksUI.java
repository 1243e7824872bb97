/*
 * Paints the opacity axis labels, "100%" at the op_top level and "0%" at op_bottom, right-aligned
 * to r. Each label is drawn in white one pixel right and down, then in black over it.
 */
package com.ge.med.terra.jami.j3d.vr.presetsEditor;

import com.ge.med.terra.jami.j3d.vr.Preset;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;

class OpticksUI implements UIelement {
	Preset preset;
	Layout layout;
	static final Color gray = new Color(0xB6B6B6);

	@Override
	public void setLayout(Layout layout) {
		this.layout = layout; 
	}

	@Override
	public void paint(Graphics g, int w, int h, Rectangle r) {
		FontMetrics fontMetrics = g.getFontMetrics();
		layout.setHeight(h);
		String text = "100%";
		Rectangle2D rect = fontMetrics.getStringBounds(text, g);
		g.setColor(Color.white);
		// The baseline sits half the text height below op_top, so the label straddles that level.
		g.drawString(text, (int) (r.x + r.width - rect.getWidth()) + 1, (int) (layout.op_top + rect.getHeight() / 2.) + 1);
		g.setColor(Color.BLACK);
		g.drawString(text, (int) (r.x + r.width - rect.getWidth()), (int) (layout.op_top + rect.getHeight() / 2.));

		text = "0%";
		layout.setHeight(h);
		rect = fontMetrics.getStringBounds(text, g);
		g.setColor(Color.white);
		// The baseline rests on op_bottom, keeping this label just above that line.
		g.drawString(text, (int) (r.x + r.width - rect.getWidth() + 1.), layout.op_bottom);
		g.setColor(Color.BLACK);
		g.drawString(text, (int) (r.x + r.width - rect.getWidth()), layout.op_bottom - 1);
	}		

	@Override
	public void setPresets(Preset preset) {
		this.preset = preset; 
	}


	public OpticksUI() {

	}
}
