package com.ge.med.terra.jami.image.patterns;

import com.ge.med.terra.jami.XpLog;

import java.text.DecimalFormat;

/**
 * This class provides static functions to create very
 * simple test images and patterns.
 * 
 * Patterns involve colors and might draw text into the image
 * 
 * 
 */
public class GVTK
{
	/**
	 * The sequence number is zero-padded to eight characters, and the digit loops read exactly
	 * eight. Numbers above 99999999 or negative ones would format differently.
	 */
	private static final DecimalFormat df = new DecimalFormat("00000000");
	private static short MAXPIXEL = 2047;
	
	/**
	 * Each glyph is meant to be read as a 4-wide by 5-tall grid in row-major order; '@' marks a
	 * black pixel. The strings are 20 or 21 characters long, and only the first 20 are used.
	 */
	private static String digits [] = {
		"@@@@@  @@  @@  @@@@@@",
		"   @   @   @   @   @",
		"@@@@   @@@@@@   @@@@",
		"@@@@   @@@@@   @@@@@",
		"@  @@  @@@@@   @   @",
		"@@@@@   @@@@   @@@@@",
		"@   @   @@@@@  @@@@@",
		"@@@@   @   @   @   @",
		"@@@@@  @@@@@@  @@@@@",
		"@@@@@  @@@@@   @   @"
	};
	
	/**
	 * Fills a 16 bit linear pixel array with a test pattern.
	 * 
	 * @param p Buffer to be filled with the test pattern
	 * @param width Width in pixels of buffer/image
	 * @param height Height in lines of buffer/image
	 * @param pixelFormat Pixel format code selecting the maximum pixel value
	 * @param seq Sequence number, shifts the ramp and is drawn as digits
	 */
	public static void fillWithTestPattern(
			short[] p, int width, int height,
			int pixelFormat, int seq)
		{

		// Format 0 falls through to default, logs a warning and keeps 2047; only formats 1 to 4
		// set their own maximum.
		int maxpixel = MAXPIXEL;
		switch(pixelFormat) {
			case 1:
				maxpixel = 511;
				break;
			case 2:
				maxpixel = 4095;
				break;
			case 3:
				maxpixel = 32767;
				break;
			case 4:
				// 65535 does not fit a signed short; the cast stores -1, which reads as full scale
				// when the buffer is treated as unsigned.
				maxpixel = 65535;
				break;
			default:
				XpLog.logger().warning("XpPatternImage: probably cannot handle format " + pixelFormat);
		}

		int w2 = width/2, h2 = height/2;
		// The border scales with half the width; for a width of 512 it is 256/7+2 = 38.
		int border = w2/7+2;
		short[] d = p;
		float fseq = (float)seq;
		// Each sequence step moves the ramp by 5% of the height, so it repeats every 20 frames.
		fseq *= 0.05;

		/* Vertical ramp from top to bottom, shifted and wrapped around
		 *
		 * fseq is the current sequence number multiplied with a float factor to define increasing speed and overflow 
		 */ 
		int y;
		for (y=0;y<height;y++)
			{
			// A height of 1 divides by zero in float, giving NaN or infinity instead of throwing.
			float frac = (float) y / (height-1);
			frac += fseq;
			while(frac > 1) frac -= 1.0;
			while(frac < 0) frac += 1.0;
			int val = (int)(frac * maxpixel);
			for(int x=0;x<width;x++)
				d[x + y*width] = (short) val;
			}

		/*
		 * Draws a white square in the left upper quadrant of the source rectangle 'p'
		 */
		for (y=border;y<h2-border;y++)
			for(int x=border;x<w2-border;x++)
				d[y*width + x] = (short) maxpixel; 

		/*
		 * Draws a black square in the right upper quadrant of the source rectangle 'p'
		 */ 
		for(y=border;y<h2-border;y++)
			for(int x=width-w2+border;x<width-border;x++)
				d[y*width + x] = (short) 0;

		/* Black pattern consisting of increasingly wider stripes 
		 */
		for(int x=border,lwidth=1;x+lwidth<width;lwidth+=2,x+=2*lwidth)
			{
			for(y=h2+border;y<height-border;y++)
				for(int l=0;l<lwidth;l++)
					d[y*width + x + l] = 0;
			}

		// Each digit takes 5 columns (4 pixels plus a gap), and at most 8 digits are drawn. For a
		// width of 512 the formula gives 51, which is capped to 8.
		int num_digits = (w2-1)/5;
		int max_digits = 8;
		if(num_digits >= 1) {
			if (num_digits > max_digits) num_digits = max_digits;
			String strBuff = df.format(seq);
			char sbuf[] =  new char[32];
			char digit[] =  new char[32];

			strBuff.getChars(0,max_digits,sbuf,0);
			for (int nd=0; nd < num_digits; nd++) {
				int x0 = border + 1 + (nd*5);
				int y0 = border + 1;
				// The rightmost num_digits characters of the padded string are used, so narrow
				// images show the least significant digits.
				char ch = sbuf[nd + max_digits - num_digits];
				// A minus sign from a negative seq gives a negative index here.
				int i = ((int)ch) - 48; // character 0 is integer 48
				String dgt = digits[i];

				// length()-1 copies one character fewer than the string holds, which is the 20
				// grid cells for the 21-character glyphs.
				dgt.getChars(0, dgt.length()-1, digit, 0);
				for (int x=0; x < 4 ; x++) {
					for (int y2=0; y2 < 5; y2++) {
						if (digit[x + (y2*4)] == '@')
							d[(x0 + x) + (y2 + y0) * width] = 0;
					}
				}
			}
		}
	}
	
	

	/**
	 * Fills a 8 bit linear pixel array with a test pattern.
	 * 
	 * @param p Buffer to be filled with the test pattern
	 * @param width Width in pixels of buffer/image
	 * @param height Height in lines of buffer/image
	 * @param seq Sequence number, shifts the ramp and is drawn as digits
	 */
	public static void fillWithTestPattern( byte[] p, int width, int height, int seq)
	{
		int maxpixel = 255;
		

		int w2 = width/2, h2 = height/2;
		int border = w2/7+2;
		byte[] d = p;
		float fseq = (float)seq;
		fseq *= 0.05;

		/* Vertical ramp from top to bottom, shifted and wrapped around
		 *
		 * fseq is the current sequence number multiplied with a float factor to define increasing speed and overflow 
		 */ 
		int y;
		for (y=0;y<height;y++)
			{
			float frac = (float) y / (height-1);
			frac += fseq;
			while(frac > 1) frac -= 1.0;
			while(frac < 0) frac += 1.0;
			// 255 is cast to byte as -1, which is full scale for unsigned 8-bit pixels.
			int val = (int)(frac * maxpixel);
			for(int x=0;x<width;x++)
				d[x + y*width] = (byte) val;
			}

		/*
		 * Draws a white square in the left upper quadrant of the source rectangle 'p'
		 */
		for (y=border;y<h2-border;y++)
			for(int x=border;x<w2-border;x++)
				d[x + y*width] = (byte) maxpixel; 

		/*
		 * Draws a black square in the right upper quadrant of the source rectangle 'p'
		 */ 
		for(y=border;y<h2-border;y++)
			for(int x=width-w2+border;x<width-border;x++)
				d[x + y*width] = (byte) 0;

		/* Black pattern consisting of increasingly wider stripes 
		 */
		for(int x=border,lwidth=1;x+lwidth<width;lwidth+=2,x+=2*lwidth)
			{
			for(y=h2+border;y<height-border;y++)
				for(int l=0;l<lwidth;l++)
					d[x+l + y*width] = (byte) 0;
			}

		// The byte version repeats the 16-bit layout exactly, with the maximum fixed at 255.
		int num_digits = (w2-1)/5;
		int max_digits = 8;
		if(num_digits >= 1) {
			if (num_digits > max_digits) num_digits = max_digits;
			String strBuff = df.format(seq);
			char sbuf[] =  new char[32];
			char digit[] =  new char[32];

			strBuff.getChars(0,max_digits,sbuf,0);
			for (int nd=0; nd < num_digits; nd++) {
				int x0 = border + 1 + (nd*5);
				int y0 = border + 1;
				char ch = sbuf[nd + max_digits - num_digits];
				int i = ((int)ch) - 48; // character 0 is integer 48
				String dgt = digits[i];

				dgt.getChars(0, dgt.length()-1, digit, 0);
				for (int x=0; x < 4 ; x++) {
					for (int y2=0; y2 < 5; y2++) {
						if (digit[x + (y2*4)] == '@')
							d[(x0 + x) + (y2 + y0) * width] = 0;
					}
				}
			}
		}
	}


	
	/**
	 * Fills a 24 bit RGB pixel array with a color test pattern.
	 * 
	 * @param p Buffer to be filled with the test pattern
	 * @param width Width in pixels of buffer/image
	 * @param height Height in lines of buffer/image
	 * @param seq Sequence number, drawn as digits
	 */
	public static void fillWithColorTestPattern( 
			byte[] p, int width, int height, 
			int seq)
	{
		// Every value is written as a byte cast of 0..255, so anything above 127 is stored with
		// the sign bit set.
		short maxpixel = (short) 255;

		int w = width;
		int h = height;
		int w2 = w/2, h2 = h/2;
		int border = w2/7+2;
		
		// const1 is the slope of the main diagonal from (0,0) to (w-1,h-1). const2 and const3
		// describe the anti-diagonal, y = -const1*x + h-1.
		float const1 = (float)(h-1)/(w-1);
		float const2 = -const1;
		float const3 = h-1;
				
		byte[] d = p;
		float fseq = (float)seq;
		fseq *= 0.05;

		/*
		 * Background: color ramps in the four triangles
		 * formed by the two diagonals of the image.
		 */
		if ((w <= 1) || (h <= 1))
			{
			XpLog.logger().warning("Image size is too small.");
			return;
			}

		int y;
		for (y=0;y<h;y++)
			{
			for (int x=0; x<w; x++)
				{
				/* 
				 * Bottom triangle (below both diagonals)
				 */
				if (y >= (const1 * (float)x))
					{
					if (y >= (const2 * (float)x) + const3)
						{
						// Dividing by h2 rather than h-1 makes this ramp reach double the range
						// near the edges; the byte cast wraps values above 255.
						double frac = ( ((float)h-1-y) / (float)(h2));
						byte val = (byte)(frac*(maxpixel));
						d[3 * (x + y * w) + 2] = val;
						d[3 * (x + y * w) + 1] = val;
						frac = (1 - ( x - ( (h-1.0-y)*(w-1.0)/(h-1.0))) / (w-1.0));
						val = (byte)(frac*(maxpixel));
						d[3 * (x + y * w) + 0] = val;
						}
					/*
					 * Left triangle
					 */
					else
						{
						double frac = ( (h-1.0-(y-(x*(h-1.0))/(w-1.0))) / (h-1.0));
						byte val = (byte)(frac*(maxpixel));
						d[3 * (x + y * w) + 2] = val;
						frac = (2*x/(w-1.0));
						val = (byte)(frac*maxpixel);
						d[3 * (x + y * w) + 1] = val;
						frac = ((y + (x*(h-1.0)/(w-1.0)))/(w-1.0));
						val = (byte)(frac*maxpixel);
						d[3 * (x + y * w) + 0] = val;
						}
					}
				/*
				 * Right triangle
				 */
				else if (y >= (const2 * (float)x) + const3)
					{
					double frac = (2*(w-1.0-x)/(w-1.0));
					byte val = (byte)(frac*(maxpixel));
					d[3 * (x + y * w) + 0] = val;
					d[3 * (x + y * w) + 2] = val;
					frac = (h-1.0-y+((h-1.0)*(w-1.0-x)/(h-1.0)))/(h-1.0);
					val = (byte)(frac*(maxpixel));
					d[3 * (x + y * w) + 1] = val;
					}
				/*
				 * Top triangle (above both diagonals)
				 */
				else
					{
					double frac = ((w-1.0-x+((w-1.0)*y/(h-1.0)))/(w-1.0));
					byte val = (byte)(frac*(maxpixel));
					d[3 * (x + y * w) + 2] = val;
					frac = ((x+((w-1.0)*y/(h-1.0)))/(w-1.0));
					val = (byte)(frac*(maxpixel));
					d[3 * (x + y * w) + 1] = val;
					frac = (((float)y/(float)h2));
					val = (byte)(frac*(maxpixel));
					d[3 * (x + y * w) + 0] = val;
					}
				}
			}

		/*
		 * The left upper object: a white triangle above its
		 * diagonal, green below it with a filled circle
		 */

		double x_center = border + ( 3 * ((double)w2 - 2 * (double)border ) ) /4;
		double y_center = border + ( 3 * ((double)h2 - 2 * (double)border ) ) /4;
		// This is (3/16 of the inner width) squared, so the circle's radius is 3/16 of w2 -
		// 2*border.
		double radius_square = ( 9 * ((double)w2 - (double)2 * border) * ((double)w2 - 2 * (double)border)) /256;
		/*
		 * Squared inner and outer radii of the ring in the right upper quadrant
		 */
		double inner_radius_square = ( ( (3 * ((double)w2 - 2* (double)border) /16) - 0.5 ) * ((3 * ((double)w2 - 2* (double)border) /16) - 0.5) );
		double outer_radius_square = ( ( (3 * ((double)w2 - 2* (double)border) /16) + 0.5 ) * ((3 * ((double)w2 - 2* (double)border) /16) + 0.5) );

			for(y=border;y<h2-border;y++)
				for (int x=border;x<w2-border;x++)
					{
					// Pixels above the line from (0,h2) to (w2,0) become white; the rest become
					// green, with a red disc.
					if(y <= (((float)h2)*(1-((float)x/(float)w2)))-1)
						{

						d[3 * (x + y * w) + 0] = (byte)maxpixel; 
						d[3 * (x + y * w) + 1] = (byte)maxpixel;
						d[3 * (x + y * w) + 2] = (byte)maxpixel;
						}
					else
						{
						d[3 * (x + y * w) + 0] = 0; 
						d[3 * (x + y * w) + 1] = (byte)maxpixel;
						d[3 * (x + y * w) + 2] = 0;
						double radius_square_cur = ((( (double)x - x_center)*( (double)x - x_center) ) + ( (double)y - y_center) * ( (double)y - y_center));
						if( radius_square_cur <= radius_square)
							{
							d[3 * (x + y * w) + 0] = (byte)maxpixel; 
							d[3 * (x + y * w) + 1] = 0;
							d[3 * (x + y * w) + 2] = 0;
							}
						}
					}
				
		/*
		 * Draws a black square with a diagonal line and a ring in the 
		 * right upper quadrant of the source rectangle 'p' 
		 */

		x_center = w - w2 + (double)border + 1 * ((double)w2 - 2 * (double)border ) /4 -1;

		for(y=border;y<h2-border;y++)
				for(int x=width-w2+border;x<width-border;x++)
					{
					d[3 * (x + y * w) + 0] = 0; 
					d[3 * (x + y * w) + 1] = 0;
					d[3 * (x + y * w) + 2] = 0;
					// This is a one-pixel band along the line y = (h-h2)*(x/(w-w2) - 1), drawn in
					// cyan.
					if( y >= ( (h - h2) * (((float)x/ (w - w2 )) - 1) - 0.5 ) && y <  ( (h - h2) * (((float)x/ (w - w2 )) - 1) + 0.5 ))
						{
						d[3 * (x + y * w) + 0] = 0; 
						d[3 * (x + y * w) + 1] = (byte)maxpixel;
						d[3 * (x + y * w) + 2] = (byte)maxpixel;
						}
					double radius_square_cur = ((( (double)x - x_center)*( (double)x - x_center) ) + ( (double)y - y_center) * ( (double)y - y_center));
					if( radius_square_cur >= inner_radius_square && radius_square_cur < outer_radius_square )
						{
						d[3 * (x + y * w) + 0] = 0; 
						d[3 * (x + y * w) + 1] = 0;
						d[3 * (x + y * w) + 2] = (byte)maxpixel;
						}

					}
	
		/*
		 * The lower side consists of very easy 
		 * characteristic patterns that can be
		 * checked easily on the monitor
		 * Color opacity rises according to 
		 * increasingly wider stripes 
		 */
		for(int x=border,lwidth=1;x+lwidth<width;lwidth+=2,x+=2*lwidth)
			{
			// Bits of lwidth choose the colour; lwidth is always odd (1, 3, 5, ...), so the
			// remainder is 1, 3, 5 or 7 and the default branch is not reached.
			int quotient = lwidth/8;
			int reminder = lwidth-quotient*8;
			// The base grey rises with lwidth/8. For lwidth 17 the quotient is 2 and the grey is
			// 2/3*255 = 170.
			byte value_red = (byte) ((float) quotient/(quotient + 1) * maxpixel); /* red, green and blue are initially rised of a scaling factor */
			byte value_green = value_red;
			byte value_blue = value_red;
			switch (reminder)
				{
				case 1:
				case 3:
					value_red = (byte)maxpixel;
					break;
				case 5:
					value_green = (byte)maxpixel;
					break;
				case 7:
					value_blue = (byte)maxpixel;
					break;
				default: /* reminder is always between 0 and 7 according to the definition by the modulo operator */
					XpLog.logger().severe("XpPatternImage: internal error");
				}

					for(y=h2+border;y<height-border;y++)
						for(int l=0;l<lwidth;l++)
							{
							// The channel order stored is blue, green, red, matching the indices
							// used for the background.
							d[3 * (x + l + y * w) + 2] = value_red;
							d[3 * (x + l + y * w) + 1] = value_green;
							d[3 * (x + l + y * w) + 0] = value_blue;
							}
			}

		/*
		 * Draws the sequence number as black digits in the left upper area.
		 */
		int num_digits = (w2-1)/5;
		int max_digits = 8;
		if(num_digits >= 1) {
			if (num_digits > max_digits) num_digits = max_digits;
			char sbuf[] =  new char[32];
			char digit[] =  new char[32];
			String strBuf = df.format(seq);
			strBuf.getChars(0,max_digits,sbuf,0);
			for (int nd=0; nd < num_digits; nd++) {
				int x0 = border + 1 + (nd*5);
				int y0 = border + 1;
				char ch = sbuf[nd + max_digits - num_digits];
				int i = ((int)ch) - 48; // character 0 is integer 48
				String dgt = digits[i];

				dgt.getChars(0, dgt.length()-1, digit, 0);
				for (int x=0; x < 4 ; x++) {
					for (int y2=0; y2 < 5; y2++) {
						if (digit[x + (y2*4)] == '@') {
							d[3 * (x0 + x + (y2 + y0) * w)+0] = 0;
							d[3 * (x0 + x + (y2 + y0) * w)+1] = 0;
							d[3 * (x0 + x + (y2 + y0) * w)+2] = 0;
						}
					}
				}
			}
		} 
	}
	
}
