/*
 * Paints a cone of hazy ellipses into a packed buffer of 3 bytes per pixel, row-major, w pixels
 * per row. create stores w and h, which the helpers use for row offsets, so it must run first. It
 * then fills the background and lets drawHazed3DCone walk a stack of horizontal slices. Each slice
 * goes to drawHazedEllipse, which paints ever smaller ellipses through drawSolidEllipse and ends
 * with a black core.
 */
package com.ge.med.terra.jami.image.patterns;

import java.awt.Point;

/* This code generates a solid cone with a plasma-like haze effect
 * on a flat background.
 * */


public class Hazed3DCone {

	private int w;
	private int h;
	
	public void create(byte [] pixels, int w, int h, int solidR, int decayR, double decayX, int angle, int slice, boolean invert) {
                                
        this.w = w;
        this.h = h;
                                
		byte max = (byte)0xFF;
		byte min = (byte)0x00;

		int bgcolor = 0xFFCCCC;

		pixels = fillBackGround(pixels, bgcolor);
                                
        Point center = new Point(w/2, h/2);

        pixels = drawHazed3DCone(pixels, solidR, decayR, angle, decayX, invert, slice);

        int radius = solidR<decayR ? decayR: solidR+decayR;
        center.setLocation(w/2, (6*h)/(8));
        	
	}

	private byte [] drawSolidEllipse(byte [] pixels, int solidR, Point center, int color, int angle) {
	
		int x0 = (int)center.getX();
		int y0 = (int)center.getY();
		// The absolute cosine of the tilt sets the vertical half-height. For example, solidR 10 at
		// 60 degrees gives compress 5, so rows y0-5 to y0+4 are drawn, 10 pixels either side at y0
		// and 6 at y0-4. Near 90 degrees compress truncates to 0 and no row is drawn. Nothing is
		// clipped, so the ellipse must fit in the buffer.
		double cos = Math.cos((angle*Math.PI)/(180));

		if(cos<0)
			cos=-cos;
		
		int compress = (int)(cos * solidR);
		
		int ytop = y0 - compress;
		int ybottom = y0 + compress;
		
		for(int y = ytop; y < ybottom; y++) {
			int halfWidth = (int)(solidR * Math.sqrt(1 - Math.pow((y-y0), 2)/Math.pow(compress, 2)));
			int startPixel = (y * w * 3) + ((x0-halfWidth)*3);
			int endPixel = startPixel +  ((2*halfWidth)*3);
			
			for(int i = startPixel; i < endPixel; i+=3) {
				pixels[i] = (byte)((color >> 16)&0xFF);
				pixels[i+1] = (byte)((color >> 8)&0xFF);
				pixels[i+2] = (byte)((color >> 0)&0xFF);
			}
		}
	
		return pixels;
	}
	
	private byte [] drawHazedEllipse(byte [] pixels, int solidR, int decayR, Point center, int angle, double decayX, boolean invert) {
				
		// When decayR is below solidR, the haze is decayR rings wide instead.
		int span = decayR - solidR;
		int brightness = 0;
		int color;

		if(span < 0) 
			span = decayR;
		
		// Ring i has radius solidR+span-i, so the outermost ring is painted first and each smaller
		// one overwrites its middle. With decayX 10, ring 10 gets 255*e^-1, about 93, or 162 when
		// inverted.
		for(int i = 0; i < span; i++) {
			if(invert) {
				brightness = ((int)(255 * (1 - Math.exp((double)-i/decayX)))) & 0xFF;
			} else{
				brightness = ((int)(255 * Math.exp((double)-i/decayX))) & 0xFF;
			}
			// Brightness goes into the first two channel bytes, and the third stays zero.
			color = (brightness << 16) + (brightness << 8) + (0<<0);
			pixels = drawSolidEllipse(pixels, (solidR+(span-i)), center, color, angle);
		}
		pixels = drawSolidEllipse(pixels, solidR, center, 0, angle);
		
		return pixels;
	}
	
	private byte [] drawHazed3DCone(byte [] pixels, int solidR, int decayR, int angle, double decayX, boolean invert, double slice) {
		
		// top rises above mid-height by 3h/8 times the sine of the angle: h 800 at 30 degrees
		// gives top 250 and bottom 400. Between 90 and 270 degrees the two are swapped.
		int top = ((4*h)/(8)) - (int)(((3*h)/(8))* Math.sin(angle * Math.PI / 180));
		int bottom = (4*h)/(8);
		
		int temp;
		
		if((angle>90 && angle<270)) {
			temp = top;
			top = bottom;
			bottom = temp;
		}
		
		Point center = new Point(w/2,0);
		
		if(slice<100) {
			slice = 100;
		}
		
		// round the slice count so that it divides the height evenly
		if((temp = (h)/((int)slice)) != 0 && (temp-((h)/(slice)))!=0)
			slice = (h)/(temp);
		
		// Rounding example: h 800 and slice 300 give temp 2, and 800/300 is not whole, so slice
		// becomes 400. A count of h or more falls back to 3h/8.
		if(slice>=h)
			slice = (3*h)/(8);
		
		// With 150 pixels over 400 slices, the center moves up 0.375 pixels per slice.
		double posIndex = ((bottom-top)/(slice));
		double rIndex = solidR/(slice);
		double rdIndex = decayR/(slice);
	
		for(int i=0; i<slice; i++) {
			center.y = (int)(bottom - (posIndex*i));
			int radius, dradius;
			// From 90 to 270 degrees the radii grow from zero toward top; otherwise they shrink
			// from the full radii. Each later slice paints over the earlier ones.
			if((angle>=90 && angle<=270)) {
				radius = (int)(rIndex * i);
				dradius = (int)(rdIndex * i);
			}
			else {
				radius = (int)(solidR - (rIndex * i));
				dradius = (int)(decayR - (rdIndex * i));
			}
			pixels = drawHazedEllipse(pixels, radius, dradius, center, angle, decayX, invert);
		}
		
		return pixels;
	}
	
	private byte[] fillBackGround(byte[] pixels, int color) {

		
		// The length must be a multiple of 3, or the last writes run past the end.
		for(int i = 0; i < pixels.length; i+=3) {
			pixels[i] = (byte) ((color >> 16)&0xFF);
			pixels[i+1] = (byte) ((color >> 8)&0xFF);
			pixels[i+2] = (byte) ((color >> 0)&0xFF);
		}
		
		return pixels;
	}
	
	@SuppressWarnings("unused")
	private byte [] drawDottedLine(byte [] pixels, int radius, Point center, int color, int angle) {
		
		int x0 = (int)center.getX();
		int y0 = (int)center.getY();
		int compress = (int)(Math.cos(angle) * radius);
		
		int ytop = y0 - compress;
		int ybottom = y0 + compress;
		
		for(int y = ytop; y < ybottom; y += 2) {
			int halfWidth = (int)(radius * Math.sqrt(1 - Math.pow((y-y0), 2)/Math.pow(compress, 2)));
			int startPixel = (y * w * 3) + ((x0-halfWidth)*3);
			int endPixel = startPixel +  ((2*halfWidth)*3) - 3;
			
				pixels[startPixel] = (byte)((color >> 16)&0xFF);
				pixels[startPixel+1] = (byte)((color >> 8)&0xFF);
				pixels[startPixel+2] = (byte)((color >> 0)&0xFF);
				
				pixels[endPixel] = (byte)((color >> 16)&0xFF);
				pixels[endPixel+1] = (byte)((color >> 8)&0xFF);
				pixels[endPixel+2] = (byte)((color >> 0)&0xFF);
		}
	
		return pixels;
	}
		                               
}
