/*
 * A hue/saturation picker drawn as a disc. The angle around the center gives the hue and the
 * distance from the center gives the saturation, all at the current brightness. The disc is
 * rendered once into an image and rebuilt only when the size changes or `redraw` has been set. A
 * press or drag picks the hue and saturation under the pointer and notifies the ChangeListeners.
 * `setBright` also notifies them, while `setColor`, `setHue` and `setSat` do not.
 */
package com.ge.med.terra.jami.j3d.vr.presetsEditor;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.awt.image.BufferedImage;
import java.awt.image.DataBufferInt;
import java.beans.Beans;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class ColorWheel extends JComponent
{
	/**
	 * NaN until the first pick or the first `setHue`/`setColor`. While it is NaN, `paintComponent`
	 * draws no marker and no label.
	 */
	protected float hue = Float.NaN;
	protected float sat = Float.NaN;
	/**
	 * Disc radius in pixels: half the smaller side minus 10, worked out while the disc is filled.
	 */
	protected double rad;
	double brig = .99;
	boolean redraw = true;
	
	public ColorWheel()
	{
		try
		{
			jbInit();
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}
	
	public static void main(String[] args)
	{
		JFrame f = new JFrame("ColorWheel");
		ColorWheel p = new ColorWheel();
		f.setContentPane(p);
		f.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);	
		f.setBounds(10,10,512,512);
		f.setVisible(true);
	}
	
	BufferedImage img = new BufferedImage(1,1,BufferedImage.TYPE_INT_RGB);
	
	public void paintComponent(Graphics g)
	{
		int h = getHeight();
		int w = getWidth();
		
		// A new image is needed whenever the component is resized, because the buffer must match
		// its width and height.
		if ( w != img.getWidth() || h != img.getHeight() )
		{
			img = new BufferedImage(w,h,BufferedImage.TYPE_INT_RGB);
			redraw = true;
		}
			
		if ( redraw )
		{
			fillBufferWithWheel(img,w,h);
			redraw = false;
		}
		
		g.drawImage(img,0,0,null);
		
		if ( Float.isNaN(hue) )
			return;
				
		if (Beans.isDesignTime())
			return;
	
		paintBall(g,w,h);
		
		Graphics g2 = g.create();
		g2.setFont(getFont().deriveFont(Font.BOLD));
		// Saturation is truncated to two decimals, so 0.876 becomes 87 and is shown as 0.87.
		g2.drawString("H:"+(int)((hue +1 ) * 180) +" S:"+ (int)(sat *100) / 100.0f, 5, h - 20);
	}
	
	/**
	 * Pixel index i maps to column i % w and row i / w. x is positive to the left of the center
	 * and y is positive above it, so `atan2(x, y)` measures the angle from straight up and gives a
	 * hue between -0.5 and 0.5. `HSBtoRGB` uses only the fractional part of the hue. Pixels more
	 * than `rad` + 1 from the center are black. Those in the 1-pixel rim between `rad` and `rad` +
	 * 1 fade out. For example, with `rad` = 100 a pixel at distance 100.5 gets brightness `brig` *
	 * 0.5.
	 */
	public void fillBufferWithWheel(BufferedImage img, int w, int h)
	{
		rad = w > h ? h/2.0 : w/2.0;
		rad -= 10;
		// The cast holds because the image is `TYPE_INT_RGB`, and writes to this array change the
		// image's pixels directly.
		int[] buff = ((DataBufferInt)img.getRaster().getDataBuffer()).getData();
		for ( int i = 0 ; i < buff.length ; i++ )
		{
			double x = w/2.0 - ( i % w );
			double y = h/2.0 - ( i / w );
			
			double ang = Math.atan2(x,y) / (2 * Math.PI);
			double dist = Math.sqrt(x*x+y*y);
			
			if ( dist > rad + 1 )
			{
				buff[i] = 0;
			}
			else
			{
				if ( dist > rad )
				{
					double hue = ang;
					double sat = (dist -1) / rad;
					double b = brig * (1 + rad - dist);
					buff[i] = Color.HSBtoRGB((float)hue, (float)sat, (float)b);
				}
				else
				{
					double hue = ang;
					double sat = dist / rad;
					buff[i] = Color.HSBtoRGB((float)hue, (float)sat, (float)brig);
				}
			}
		}
			
	}
	
	/**
	 * Does the reverse of `move`: it turns hue and saturation back into a point on the disc. It
	 * draws a black dot 10 pixels across with a 6-pixel dot of the current color inside it.
	 */
	public void paintBall(Graphics g,int w, int h)
	{
		double x = w/2.0 - sat * rad * Math.sin(hue*2*Math.PI);
		double y = h/2.0 - sat * rad * Math.cos(hue*2*Math.PI);
		
		((Graphics2D)g).setRenderingHint(RenderingHints.KEY_ANTIALIASING,RenderingHints.VALUE_ANTIALIAS_ON);
		g.setColor(Color.BLACK);
		
		g.fillArc((int)(x-5),(int)(y-5),10,10,0,370);
		g.setColor(Color.getHSBColor(hue, sat, (float)brig));
		
		g.fillArc((int)(x-3),(int)(y-3),6,6,0,3700);
	}
	
	private void jbInit()
	throws Exception
	{
		this.addMouseMotionListener(new java.awt.event.MouseMotionAdapter()
		{
			public void mouseDragged(MouseEvent e)
			{
				this_mouseDragged(e);
			}
		});
		this.addMouseListener(new java.awt.event.MouseAdapter()
		{
			public void mousePressed(MouseEvent e)
			{
				this_mousePressed(e);
			}
			public void mouseReleased(MouseEvent e)
			{
				this_mouseReleased(e);
			}
		});
	}
	
	public void this_mouseDragged(MouseEvent e)
	{
		move(e);
	}
	
	public void this_mousePressed(MouseEvent e)
	{
		move(e);
	}
	
	public void this_mouseReleased(MouseEvent e)
	{
	}
	
	/**
	 * The distance is capped at `rad`, so a drag outside the disc gives saturation 1 at the
	 * pointer's angle. For example, with the pointer 50 pixels right of center and `rad` = 100: xd
	 * = -50 and yd = 0, so hue = -0.25 and sat = 0.5.
	 */
	public void move(MouseEvent e)
	{
		double xd = getWidth()/2.0 - e.getX();
		double yd = getHeight()/2.0 - e.getY();
		double dist = Math.min(Math.sqrt(xd*xd+yd*yd),rad);
		hue = (float)(Math.atan2(xd,yd) / (2 * Math.PI));
		sat = (float)(dist/rad);
		fireStateChanged(new ChangeEvent(this));
		repaint();
	}
	
	public double getHue()
	{
		return hue;
	}
	
	public double getSat()
	{
		return sat;
	}
	
	/**
	 * Stores the value only, with no repaint and no event.
	 */
	public void setSat( double sat )
	{
		this.sat = (float)sat ;
	}
	
	public void setHue( double hue )
	{
		this.hue = (float)hue;
	}
	
	/**
	 * The disc is rebuilt because every pixel depends on brightness. The event lets listeners
	 * recompute the chosen color.
	 */
	public void setBright( double br )
	{
		brig = br;
		redraw = true;
		fireStateChanged(new ChangeEvent(this));
		
		repaint();
	}
	
	public double getBright()
	{
		return brig;
	}
	
	/**
	 * Unpacks the 8-bit red, green and blue channels and ignores alpha. It fires no event, so
	 * loading a color from the model does not write it back. Because brightness changes too, the
	 * disc is marked for a rebuild.
	 */
	public void setColor(int rgb)
	{
		float[] hsb = Color.RGBtoHSB( (rgb >> 16 ) & 0xff, (rgb >> 8 ) & 0xff, (rgb) & 0xff, null);
		hue = hsb[0];
		sat = hsb[1];
		brig = hsb[2];
		redraw = true;
		repaint();
	}
	
	transient Vector changeListeners = new Vector();
	
	public synchronized void addChangeListener(ChangeListener l)
	{
		changeListeners.add(l);
	}
	
	public synchronized void removeChangeListener(ChangeListener l)
	{
		changeListeners.remove(l);
	}

	protected void fireStateChanged(ChangeEvent change)
	{
		if (changeListeners != null)
		{
			Vector listeners = changeListeners;
			int count = listeners.size();
			for (int i = 0; i < count; i++)
			{
				((ChangeListener)(listeners.elementAt(i))).stateChanged(change);
			}
		}
	}
}
