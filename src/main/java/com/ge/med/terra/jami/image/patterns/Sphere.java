/*
 * Paints a shaded disc at the image center into a packed buffer of 3 bytes per pixel. create
 * records w and h for row offsets, then fills the background. drawSphere then lays concentric gray
 * circles from the outside in, each smaller one overwriting the middle of the last, and ends with
 * a black core of radius solidR.
 */
package com.ge.med.terra.jami.image.patterns;

import java.awt.Point;

public class Sphere {

	private int w;
	private int h;
	
	public void create(byte [] pixels, int w, int h, int solidR, int decayR, double decayX, boolean invert) {
                                
        this.w = w;
        this.h = h;
                                
		byte max = (byte)0xFF;
		byte min = (byte)0x00;

		int bgcolor = 0xFFCCCC; // backGroundColor

		pixels = fillBackGround(pixels, bgcolor);
                                
        Point center = new Point(w/2, h/2);

        pixels = drawSphere(pixels, solidR, decayR, decayX, invert);
        	
	}

	private byte [] drawSolidCircle(byte [] pixels, int solidR, Point center, int color) {
	
		int x0 = (int)center.getX();
		int y0 = (int)center.getY();
		
		int ytop = y0 - solidR;
		int ybottom = y0 + solidR;
		
		for(int y = ytop; y < ybottom; y++) {
			// Each row's half-width follows the circle equation: radius 5 at dy -3 gives 4, so 8
			// pixels are filled. Nothing is clipped, so the circle must lie inside the buffer.
			int halfWidth = (int)Math.sqrt(Math.pow(solidR, 2) - Math.pow((y-y0), 2));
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
	
	private byte [] drawSphere(byte [] pixels, int solidR, int decayR, double decayX, boolean invert) {
		
		int span = decayR - solidR;
		Point center = new Point(w/2,h/2);
		int brightness = 0;
		int color;

		// With decayR below solidR, the haze is decayR rings wide.
		if(span < 0) 
			span = decayR;
		
		// The outermost ring, i 0, gets the full exponential value. With decayX 10, ring 10 gets
		// 255*e^-1, about 93, or 162 when inverted.
		for(int i = 0; i < span; i++) {
			if(invert) {
				brightness = ((int)(255 * (1 - Math.exp((double)-i/decayX)))) & 0xFF;
			} else{
				brightness = ((int)(255 * Math.exp((double)-i/decayX))) & 0xFF;
			}
			// Equal values in all three channel bytes give gray levels.
			color = (brightness << 16) + (brightness << 8) + brightness;
			pixels = drawSolidCircle(pixels, (solidR+(span-i)), center, color);
		}
		pixels = drawSolidCircle(pixels, solidR, center, 0);
		
		return pixels;
	}
	
	private byte[] fillBackGround(byte[] pixels, int color) {

		
		for(int i = 0; i < pixels.length; i+=3) {
			pixels[i] = (byte) ((color >> 16)&0xFF);
			pixels[i+1] = (byte) ((color >> 8)&0xFF);
			pixels[i+2] = (byte) ((color >> 0)&0xFF);
		}
		
		return pixels;
	}
}
