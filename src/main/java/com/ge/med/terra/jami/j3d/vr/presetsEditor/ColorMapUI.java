package com.ge.med.terra.jami.j3d.vr.presetsEditor;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Rectangle;

/**
 * Fills the color band with the preset's opaque gradient, rebuilding the cached paint only after
 * it is cleared or the size changes.
 */
class ColorMapUI extends OpacityMapUI
{
	public void paint (Graphics g, int w, int h, Rectangle r)
	{
		if (p == null)
			return;
		
		l.setHeight(h);
		
		if (p.getProperty("paintCache") == null || w != ow || h != oh)
		{
			ow = w;
			oh = h;
			updatePaintCache(p, w, h);
		}
			
		((Graphics2D) g).setPaint((Paint)p.getProperty("paintCacheNoAlpha"));
		g.fillRect(l.BORDER.left, l.color_top, w-l.BORDER.right - l.BORDER.left, l.color_bottom - l.color_top);
		g.setColor(Color.BLACK);
		// A one-pixel black line marks the top edge of the band.
		g.fillRect(0, l.color_top, w, 1);
	}
	
	public static void main(String[] args)
	{
		new ColorMapUI();	
	}
}
