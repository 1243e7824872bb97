/*
 * Paints the value-axis band: a top line, tick marks with numeric labels, and the unit label at
 * the right. The tick step comes from a fixed table. The shared Layout supplies the value range
 * MIN..MAX and the band's top and bottom rows. paint must run after setLayout because it reads the
 * layout and also stores the height into it.
 */
package com.ge.med.terra.jami.j3d.vr.presetsEditor;

import com.ge.med.terra.jami.j3d.vr.Preset;

import java.awt.Color;
import java.awt.Component;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;

class TickMarksUI implements UIelement {

	public static String UNIT = "HU"; // interesting for PET (PIU) PNC (percent)
	
	Layout layout;
	Preset preset;
	double actualTickSpacing;
	final int MIN_TICK_PIXELS = 50; // minimum tick separation in pixels.
	final int TICK_HEIGHT = 20;
	Component component;
	
	// Valid tick spacings.
	static final double[] spacings = {
		0.1, 0.2, 0.25, 0.5,
		1, 2, 5, 10,
		20, 25, 50, 100,
		200, 250, 500, 1000,
		2000, 2500, 5000, 10000,
		20000, 25000, 50000, 100000,
		200000, 250000, 500000
	};

	public void paint(Graphics g, int w, int h, Rectangle r) {
	  layout.setHeight(h);
	  int gridWidth = w-layout.BORDER.left-layout.BORDER.right;
	  double iwidth = layout.MAX - layout.MIN;
	  
	  // pick a tickSpacing in [minTickSpacing,maxTickSpacing].
	  int minTickSpacing = 80;
	  int maxTickSpacing = 100;
	  
	  double tsMax = iwidth*maxTickSpacing/gridWidth;
	  // tsMin is the value span covered by 80 pixels of grid width.
	  double tsMin = iwidth*minTickSpacing/gridWidth;
	  
	  double ts=100000;
	  // Takes the first table entry strictly above tsMin. A range of 4000 over 400 pixels gives
	  // tsMin 800, so ts is 1000. If no entry is larger, ts stays at 100000.
	  for (int i=0;i<spacings.length;i++) {
		  if (spacings[i]>tsMin) {
			  ts = spacings[i];
			  break;
		  }
	  }
	 
      int ystart = layout.tick_top;
      FontMetrics fm = g.getFontMetrics();
      
      g.setColor(Color.BLACK);
      int strh =  fm.getHeight();
      // 28 is the height of the tick mark band
      int ylen = (28-strh)/2 + 3;
      int strY = ystart + 28-strh+fm.getAscent();
      
      // This is half the average width of one character, so s.length()*cw is about half a label's
      // width and centers the label on its tick.
      double cw = fm.stringWidth("-123456789.0")/24.0;

      // Java's % keeps the sign of the dividend, so this rounds MIN toward zero to a multiple of
      // ts. MIN -1024 with ts 500 gives -1000.
      double start = layout.MIN-((layout.MIN)%ts);
      // thin rectangle at top
      g.drawRect(layout.BORDER.left, ystart, w, 1);
      for (double i=start;i<=layout.MAX;i+=ts) {
          // Maps the value linearly from MIN..MAX onto the grid width, offset by the left border.
          int x = (int)(gridWidth*(i-layout.MIN)/iwidth)+layout.BORDER.left;
          String s = Float.toString((float)i);
          
          g.fillRect(x,ystart+1,1,ylen);
          g.drawString(s, x-(int)(s.length()*cw),strY+1);
      }
      g.drawRect(layout.BORDER.left,ystart+28+2,w,0);  
      
      Rectangle2D rect = fm.getStringBounds(UNIT, g);
      g.drawString(UNIT, (int)(r.x+r.width-rect.getWidth()), layout.tick_bottom-2); // draw just above bottom border
	}
	
	@Override
	public void setLayout(Layout l) {
		layout = l;
	}
	@Override
	public void setPresets(Preset p) {
		preset = p;
	}


}
