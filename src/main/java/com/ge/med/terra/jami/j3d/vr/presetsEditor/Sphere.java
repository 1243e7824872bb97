/*
 * Draws a shaded disc sized to the panel's smaller side into an ARGB back buffer, then copies that
 * buffer to the screen. paintComponent makes a new buffer when the size changes and calls
 * renderSphere whenever recalc is set. setForeground sets recalc and repaints, so the disc takes
 * its color from the foreground, which is cyan by default.
 */
package com.ge.med.terra.jami.j3d.vr.presetsEditor;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.awt.image.DataBufferInt;

import javax.swing.JFrame;
import javax.swing.JPanel;

class Sphere extends JPanel { 
   BufferedImage backImg = null;   
   
   public Sphere() {
      setForeground(Color.CYAN);
   }
     
   public static void main(String[] args) { // For testing only.
      JFrame frame = new JFrame("Sphere");
      Sphere sphere = new Sphere();
      frame.setContentPane(sphere);
      frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
      frame.setBounds(10,10,512,512);
      frame.setVisible(true);
   }

   public void paintComponent(Graphics g) {   
		int w = getWidth();
		int h = getHeight();
		
		// The buffer is replaced on every size change because renderSphere takes its pixel grid
		// from the buffer's own width and height.
		if (backImg == null || backImg.getWidth() != w || backImg.getHeight() != h) {
	         backImg = new BufferedImage(w,h,BufferedImage.TYPE_INT_ARGB);
	         recalc = true;
		}
		if (recalc) 
	         renderSphere();
		g.drawImage(backImg, 0, 0, null);
	}
   
	public void renderSphere() {
		int w = backImg.getWidth();
		int h = backImg.getHeight();
		int red = getForeground().getRed();
		int green = getForeground().getGreen();
		int blue = getForeground().getBlue();
		
	    int[] buffer;    
	    // Writes straight into the raster's int array, one ARGB pixel per int, stored row by row,
	    // so index i is column i % w and row i / w.
	    buffer = ((DataBufferInt)backImg.getRaster().getDataBuffer()).getData();   

	    double radius; 
	    if (w > h)
	       radius = (double)h / 2; 
	    else 
	       radius = (double)w / 2;
	    // A two-pixel margin keeps the disc off the edge. For a 100x100 panel the radius is 48 and
	    // rr2 is 2304.
	    radius = radius-2;
	    double rr2 = radius * radius;
	    for (int i = 0; i < buffer.length; i++) {          
	       double x = (i % w) - (double)w / 2;   
	       double y = (double)h / 2 - i / w;  
	  
	       double rr1 = x*x + y*y;  
	       if (rr1 > rr2) { 
	          // Outside the disc the pixel is 0, which is fully transparent.
	          buffer[i] = 0;  
	       }
	       else { 
	          // Brightness runs from 1.0 at the center down to 0.2 at the rim. At the center of a
	          // 100x100 panel (i = 5050, x = y = 0) shade = 0.2 + 0.8*48/48 = 1.0.
	          double shade = 0.2 + 0.8 * Math.sqrt(rr2 - rr1)/(radius);  
	          // Adding 255<<24 sets the alpha byte to 0xFF, since the RGB bytes never reach
	          // into the top byte.
	          buffer[i] =   (((int)(shade*red)) << 16)
	          					+ (((int)(shade*green) ) << 8) + ((int)(shade*blue)) + (255 << 24);
	       }
	    }
	}
	
	boolean recalc=false;
	public void setForeground(Color color) {
		super.setForeground(color);
		recalc = true;
		repaint(); 
	}
    
}
