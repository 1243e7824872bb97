/*
 * Paints the preset's color gradient across the color bar. It uses the `preset`, `layout` and
 * `updatePaintCache` inherited from `OpacityMapUI`, and rebuilds the cached paint only when
 * `paintCache` has been cleared or the size has changed.
 */
package com.ge.med.terra.jami.j3d.vr.presetsEditor;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Rectangle;

class ColorMapUI extends OpacityMapUI
{
	public void paint (Graphics g, int w, int h, Rectangle r)
	{
		if (preset == null)
			return;
		
		layout.setHeight(h);
		
		if (preset.getProperty("paintCache") == null || w != oldWidth || h != oldHeight)
		{
			oldWidth = w;
			oldHeight = h;
			updatePaintCache(preset, w, h);
		}
			
		((Graphics2D) g).setPaint((Paint)preset.getProperty("paintCacheNoAlpha"));
		// Fills the area between the side borders, from `color_top` down to `color_bottom`, then
		// draws a 1-pixel black line across the full width at the top.
		g.fillRect(layout.BORDER.left, layout.color_top, w-layout.BORDER.right - layout.BORDER.left, layout.color_bottom - layout.color_top);
		g.setColor(Color.BLACK);
		g.fillRect(0, layout.color_top, w, 1);
	}
	
	public static void main(String[] args)
	{
		new ColorMapUI();	
	}
}
