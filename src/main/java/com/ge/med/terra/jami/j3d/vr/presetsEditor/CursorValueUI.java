/*
 * Draws a vertical cursor at a value, with one segment over the opacity area and one over the
 * color bar, in a settable color that starts as green. `setLayout` must be called before `paint`.
 */
package com.ge.med.terra.jami.j3d.vr.presetsEditor;

import com.ge.med.terra.jami.j3d.vr.Preset;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;

class CursorValueUI implements UIelement
{
	Color color;
	private Layout l;
		
	public CursorValueUI()
	{
		color = Color.GREEN;
	}
	
	public void paint(Graphics g, int w, int h, Rectangle r)
	{
		((Graphics2D)g).setPaint(color);
		
		int pos = l.getXpos(w, value);
		
		// Each segment stops 2 pixels short of a band edge: the bottom of the opacity area and
		// both edges of the color bar.
		g.drawLine(pos, l.op_top, pos, l.op_bottom - 2 );	
		g.drawLine(pos, l.color_top + 2, pos, l.color_bottom - 2);
	}
	
	public void setLayout(Layout layout)
	{
		l = layout;
	}
	
	public void setPresets(Preset preset)
	{
	}
	
	double value;
	
	public void setCursorColor( Color c )
	{
		color = c;
	}
	
	public void setCursorValue(double v)
	{
		value  = v;
	}
}
