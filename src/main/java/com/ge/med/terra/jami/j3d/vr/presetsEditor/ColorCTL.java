/*
 * Handles the color points drawn as markers under the color bar. It hit-tests the mouse against
 * them, drags a point's position, draws each marker with its color, and shows the value in a
 * tooltip while a marker is pressed. The per-point state lives in the shared Preset `p` (`rgbPos`,
 * `rgbValue`, `rgbSelected`) and the geometry in Layout `l`. Both `setPresets` and `setLayout`
 * must be called before any mouse or paint call, because every method reads them. Results go out
 * through `p.fireActionPerformed`.
 */
package com.ge.med.terra.jami.j3d.vr.presetsEditor;

import com.ge.med.terra.jami.j3d.vr.Preset;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.geom.Rectangle2D;
import java.text.DecimalFormat;

import javax.swing.JComponent;
import javax.swing.UIManager;
import javax.swing.border.Border;

class ColorCTL implements UIcontrol
{
	/**
	 * Marker width and height in pixels. The hit box reaches 7 pixels to each side of a marker's
	 * center and 10.5 pixels above and below it.
	 */
	static final int CTRL_SIZE = 14;
	/**
	 * Raises the markers 2 pixels so their tops overlap the bottom edge of the color bar.
	 */
	static final int NUDGE_FACTOR = 2;
	
	Preset p;
	Layout l;
	/**
	 * Component from the last press. `paint` passes it to the tooltip border. It stays null until
	 * the first press.
	 */
	JComponent source;
	
	public ColorCTL()
	{
	   // Choices from the popup menu are passed on to the preset's own listeners.
	   colMenu.addActionListener(new ActionListener()
	   {
		   public void actionPerformed(ActionEvent e)
		   {
			   p.fireActionPerformed(e);
		   }
	   });
	}
	
	/**
	 * Returns true when the press is used here. In black-and-white mode it does nothing. A press
	 * on empty space inside the color bar band only offers the popup menu. A press on a marker
	 * selects it, turns on the tooltip flag and repaints. A double click also asks for the color
	 * wheel.
	 */
	public boolean mousePressed(MouseEvent e)
	{
		source = (JComponent)e.getSource();
		if ( p.blackwhitemode )
			return false;
		int temp = getMouseOver(e);
		if ( temp == -1 )
		{
			int y = e.getY();
			if (y > l.color_top && y < l.color_bottom)
			{
				showPopupIfTrigger(e);
				return true;
			}
			
			return false;
		}
		
		// The selection is set before the repaint so that the highlighted marker is drawn at once.
		p.setRGBselected(temp);
		mousePressed = true;
		e.getComponent().repaint();
		
		if (e.getClickCount() == 2)
			p.fireActionPerformed(new ActionEvent(this, 0, "show_wheel"));
		
		showPopupIfTrigger(e);
		return true;
	}
	
	private void showPopupIfTrigger(MouseEvent me)
	{
		// Whether an event is the popup trigger depends on the platform: some platforms report it
		// on press and others on release. That is why it is checked here and again in
		// `mouseReleased`.
		if ( me.isPopupTrigger())
		{
			colMenu.show(me.getComponent(), me.getX(), me.getY());
			colMenu.setPosition(me.getPoint());
		}
	}
	
	ColorMenu colMenu = new ColorMenu();
	
	public void mouseReleased(MouseEvent me)
	{
		int x = me.getX();
		int y = me.getY();
		// Clearing the flag before the repaint hides the guide line and the value tooltip.
		mousePressed = false;
		if ( me.isPopupTrigger())
		{
			System.out.println("popup trigger");
			colMenu.show(me.getComponent(), me.getX(), me.getY());
			colMenu.setPosition(me.getPoint());
		}
		me.getComponent().repaint();
		// Fired every time this method runs, whether or not a point was moved.
		p.fireActionPerformed(new ActionEvent(this, 0, "color_mouseReleased"));
	}
	
	/**
	 * Returns the index of the first marker whose hit box holds the pointer, or -1 if none does.
	 * Where markers overlap, the lower index wins. It calls `setHeight` first so that
	 * `color_bottom` matches the component's current height. For example, with `color_bottom` =
	 * 100 the center `yp` is (int)(100 + 10.5 - 2) = 108, so a hit needs y between 98 and 118 and
	 * x within 7 pixels of the marker.
	 */
	int getMouseOver(MouseEvent e)
	{
		Component c = e.getComponent();
		int w = c.getWidth();
		int h = c.getHeight();
		l.setHeight(h);
		
		int yp = (int)(l.color_bottom + CTRL_SIZE *.75 - NUDGE_FACTOR);
		
		int x = e.getX();
		int y = e.getY();
		
		for (int i = 0 ; i < p.rgbPos.length; i++ )
		{
			double pos = p.rgbPos[i];
			int xp = l.getXpos(w, pos);
			if (Math.abs(xp - x) <= CTRL_SIZE/2 && Math.abs(yp - y) <= CTRL_SIZE*.75)
				return i;
		}
		return -1;
	}
	
	/**
	 * Shows the horizontal-resize cursor over a marker and returns true. Otherwise it returns
	 * false and leaves the cursor unchanged.
	 */
	public boolean mouseMoved(MouseEvent e)
	{
		if ( p.blackwhitemode )
			return false;
		
		if ( getMouseOver(e) != -1 )
		{
			e.getComponent().setCursor(new Cursor(Cursor.E_RESIZE_CURSOR));
			return true;
		}
		return false;
	}
	
	/**
	 * True from a press on a marker until the release. `paint` draws the guide line and the value
	 * label only while this is true.
	 */
	public boolean mousePressed = false;
	
	/**
	 * Does nothing while no point is selected. It turns the pointer's x into a value and stores it
	 * in the selected point's slot. Clearing `paintCache` makes `ColorMapUI` rebuild its gradient
	 * on the next paint.
	 */
	public void mouseDragged(MouseEvent e)
	{
		if ( p.rgbSelected == -1 )
			return;
			
		Component c = e.getComponent();
		p.rgbPos[p.rgbSelected] = l.getVfromX(c.getWidth(), e.getX());
		p.sortColor();
		
		if (p.opacityMode == Preset.OPMODE_ATTACH)
			p.updateOpacityPts();
		
		p.putProperty("paintCache", null);
		c.repaint();
		
	}
	
	public void setLayout(Layout layout)
	{
		l = layout;
	}
	
	/**
	 * Shows up to two decimals with no trailing zeros: 123.456 becomes "123.46" and 40.0 becomes
	 * "40".
	 */
	static DecimalFormat format = new DecimalFormat("#####.##");
	
	/**
	 * Draws every color point in order. The selected point gets a wider inset, and while it is
	 * pressed it also gets a guide line and a tooltip with its value. The clip rectangle `r`
	 * decides which side the tooltip goes on.
	 */
	public void paint(Graphics g, int w, int h, Rectangle r)
	{
		if ( p.blackwhitemode )
			return;
			
		l.setHeight(h);
		int c = l.getColorY();
		
		int[] xpts = new int[5];
		int[] ypts = new int[5];
		
		int[] xspts = new int[4];
		int[] yspts = new int[4];
		
		int[] xtpts = new int[3];
		int[] ytpts = new int[3];
		
		for (int i = 0; i < p.rgbPos.length; i++)
		{
			int rgb = p.rgbValue[i];
			double pos = p.rgbPos[i];
			int x = l.getXpos(w, pos);
			
			if (p.rgbSelected == i)
			{
				g.setColor(Color.lightGray);
				
				if ( mousePressed )
				{
					g.draw3DRect(x, l.op_bottom + 1, 1, l.color_bottom - l.op_bottom - 1, true);
					
					String s = format.format(pos);
					FontMetrics f = g.getFontMetrics();
					Rectangle2D rect = f.getStringBounds(s, g);
					int off = 0;
					// The box is the text width plus 5 pixels of padding.
					int rwidth = 5 + (int)rect.getWidth();
					
					// Moves the tooltip to the left of the marker when it would pass the clip's
					// right edge. For example, with r.x = 0, r.width = 300, x = 280 and rwidth =
					// 40: 300 <= 321, so off = -40 and the box starts at 241.
					if ( r.x + r.width <= x + 1 + rwidth )
					{
						off = -rwidth;
					}
					
					// Uses the look and feel's tooltip colors and border, so the label looks like
					// a normal Swing tooltip.
					g.setColor(UIManager.getColor("ToolTip.background"));
					g.fillRect(x+1 +off , l.tick_bottom - f.getHeight() + 1, rwidth, 2 +(int)rect.getHeight());
					
					Border ttborder = UIManager.getBorder("ToolTip.border");
					ttborder.paintBorder(source, g, x + 1 + off, l.tick_bottom - f.getHeight() + 1, rwidth, 2 +(int)rect.getHeight());
					
					g.setColor(Color.black);
					int colorTextPos = l.tick_bottom - 2;
					g.drawString(s, x + 4 + off, colorTextPos);
					
				}
			}
			
			// A five-point shape: a square 14 pixels on a side with an apex 7 pixels above its top
			// edge. For x = 50 and `color_bottom` = 100 the points are (43,98), (43,112),
			// (57,112), (57,98) and (50,91).
			xpts[0] = x - CTRL_SIZE/2;
			ypts[0] = l.color_bottom - NUDGE_FACTOR;
			
			xpts[1] = x - CTRL_SIZE/2;
			ypts[1] = l.color_bottom + CTRL_SIZE - NUDGE_FACTOR;
			
			xpts[2] = x + CTRL_SIZE/2;
			ypts[2] = l.color_bottom + CTRL_SIZE - NUDGE_FACTOR;
			
			xpts[3] = x + CTRL_SIZE/2;
			ypts[3] = l.color_bottom - NUDGE_FACTOR;
			
			xpts[4] = x;
			ypts[4] = l.color_bottom - CTRL_SIZE/2 - NUDGE_FACTOR;
			
			g.setColor(Color.BLACK);
			g.drawPolygon(xpts, ypts, 5);
			
			g.setColor(Color.WHITE);
			g.fillPolygon(xpts, ypts, 5);
			
			// A wider inset on the selected marker leaves a thicker white frame, which marks it as
			// selected.
			int margin = p.rgbSelected == i ? 2 : 1;
			
			// The triangle inside the apex, inset by the margin, is filled with the look and
			// feel's "P3" color.
			xtpts[0] = xpts[0] + margin;
			ytpts[0] = ypts[0];
			
			xtpts[1] = xpts[3] - margin;
			ytpts[1] = ypts[3];
			
			xtpts[2] = xpts[4];
			ytpts[2] = ypts[4] + margin;
			
			g.setColor(UIManager.getColor("P3"));
			g.fillPolygon(xtpts, ytpts, 3);
			
			// The square inside the body, inset by the margin, shows the point's own color.
			xspts[0] = xpts[0] + margin;
			yspts[0] = ypts[0] + margin;
			
			xspts[1] = xpts[1] + margin;
			yspts[1] = ypts[1] - margin;
			
			xspts[2] = xpts[2] - margin;
			yspts[2] = ypts[2] - margin;
			
			xspts[3] = xpts[3] - margin;
			yspts[3] = ypts[3] + margin;
			
			// `~rgb` flips every color bit, so the outline is the inverse color and stays visible
			// against the fill. `Color(int)` uses only the low 24 bits and makes the color opaque.
			g.setColor(new Color(~rgb));
			g.drawPolygon(xspts, yspts, 4);
			
			g.setColor(new Color(rgb));
			g.fillPolygon(xspts, yspts, 4);
			
		}
	}
	
	public void setPresets(Preset preset)
	{
		p = preset;
	}
}
