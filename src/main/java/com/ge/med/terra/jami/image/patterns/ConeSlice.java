package com.ge.med.terra.jami.image.patterns;

import com.ge.med.terra.jami.XpLog;

import java.awt.Point;

/**
 * Class used to create a cylinder pattern in the image.
 * 
 *
 */
public class ConeSlice{
	
	private int w; //width (pixels)of the image
	private int h; //height (pixels)of the image
	public static double ADJUSTED_DECAY = 0;
	private int maxpixel = 255; // default maxpixel (counts)value
	public ConeSlice(){
		
	}
	/** 
	 * Method used to create a cylinder image.
	 * 
	 *@param d - pixel buffer of the image.
	 *@param w - width of the image.
	 *@param h - height of the image.
	 *@param solidR - size of the solid portion of the cylinder.
	 *@param decayR - size of the decayed region from the center of the cylinder.
	 *@param decayX - decay constant of the exponential haze.
	 *@param invert - swaps the colors: dark center on a bright background.
	 *@param pixelFormat - pixel format code selecting the maximum pixel value.
	 */
	public void create(short[] d, int w, int h, int solidR, int decayR, double decayX, boolean invert, int pixelFormat){
		// The image size is kept in fields because the private drawing helpers clip against it.
		this.w = w;	
		this.h = h;	
		switch(pixelFormat) {
		case 0:
			maxpixel = 255;
			break;
		case 1:
			maxpixel = 511;
			break;
		case 2:
			maxpixel = 4095;
			break;
		case 3:
			maxpixel = 32766;
			break;
		case 4:
			maxpixel = 65534;
			break;
		default:
			XpLog.logger().severe("XpPatternImage: probably cannot handle format " + pixelFormat);
		}
		int bgcolor;
		// The background takes the value that the haze fades toward, so the outermost ring blends
		// into it.
		if (invert) bgcolor = maxpixel; else bgcolor = 0;
		d = fillBackGround(d, bgcolor);
		@SuppressWarnings("unused")
		Point center = new Point(w/2, h/2);
		// The returned array is the same one passed in, since every helper writes in place.
		d = drawHazedCircle(d, solidR, decayR, decayX, invert);
	}
	
	/**
	 * Method used to fill out a complete circle and what color it should be.
	 *
	 *@param d - pixel buffer of the image.
	 *@param solidR - size of circle.
	 *@param center - location of the center of the circle.
	 *@param color - what color to draw the circle in.
	 *@return Returns the image with the newly solid circle drawn in.
	 */
	private short[] drawSolidCircle(short[] d, int solidR, Point center, int color){
		// Clipping is done only for rows. The half-width is capped at w/2, but a centre off the
		// middle or a start position below zero is not checked.
		int x0 = (int)center.getX();
		int y0 = (int)center.getY();	
		int ytop = y0 - solidR;
		int ybottom = y0 + solidR;
		//Must fit into the image size
		if (ytop < 0) ytop = 0;
		if(ybottom > this.h) ybottom = this.h;

		for (int y = ytop; y < ybottom; y++) {
			// Half chord length at row y is sqrt(r^2 - (y-y0)^2). For r 10 and a row 6 away, that
			// is 8, so 16 pixels are painted.
			int w = (int)(Math.sqrt(Math.pow(solidR, 2) - Math.pow(y - y0, 2)));
			if (w > this.w/2) w = this.w/2;
			int startPixel = y*this.w + (x0 - w);
			int endPixel = startPixel + 2*w;
			for(int i= startPixel;i<endPixel;i++){
					d[i] = (short) color;
			}
		}
		return d;
	}

	/**
	 * Method used for drawing the cylinder.
	 *
	 *@param d - pixel buffer of the image. 
	 *@param solidR - solid part of the cylinder to be drawn.
	 *@param decayR - size of the decayed region from the center of the cylinder.
	 *@param decayX - decay constant of the exponential haze.
	 *@param invert - swaps the colors: dark center on a bright background.
	 *@return Returns the image with the newly drawn cylinder image.
	 */
	private short[] drawHazedCircle( short[] d, int solidR, int decayR, double decayX, boolean invert){
		// The haze band is decayR - solidR rings wide; if that is negative, decayR is used as the
		// band width instead.
		int x = decayR - solidR;
		Point center = new Point(w/2, h/2);

		int color;
		if(x < 0) x = decayR;
		// Rings are drawn from the outside in, radius solidR+x down to solidR+1, so each smaller
		// disc overwrites the middle of the previous one.
		for(int i = 0; i < (x); i++){
			if(invert){
				// (x - i) is an int, but the division is done in double because decayX is a
				// double. A decayX of 0 yields infinity or NaN, and the cast turns those into
				// extreme ints.
				color = (int)(maxpixel * (1 - Math.exp(-(x - i)/decayX)));
			}
			else{
				color = (int)(maxpixel * (Math.exp(-(x - i)/decayX)));
			}
			d = drawSolidCircle(d, solidR + (x - i), center, color);
		}
		int centerColor;
		if(invert){
			centerColor = 0;
		}
		else centerColor = maxpixel;
		// The solid core is drawn last, so it is never covered by the haze.
		d = drawSolidCircle(d, solidR, center, centerColor);
		return d;
	}
	
private short[] fillBackGround(short[] d, int color) {
	for (int i = 0; i < d.length; i++) d[i] = (short) color;
	return d;
}

}
