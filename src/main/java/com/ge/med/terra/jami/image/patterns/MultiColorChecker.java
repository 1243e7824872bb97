package com.ge.med.terra.jami.image.patterns;

/* this can be a short class designed to generate a multicolored
 * checker patter
 * This has nothing more complicated than a color key and uses that to create
 * a color pattern */
public class MultiColorChecker {
	
	/**
	 * Draws a colour gradient in alternating checker cells of w/10 by h/10; cells outside it are
	 * left as they were. w and h must be at least 10, or the modulo divides by zero.
	 */
	public void create (byte [] pixels, int w, int h){
		byte max = (byte)0xFF;
		
		int hspace = w / 10;
		int vspace = h / 10;
		for(int i = 0; i < h; i++) {
			if((i%vspace) < (vspace / 2)) {
				for(int j = 0; j < w; j++) {
					// Rows are taken as w pixels wide.
					int basePixel = (i*w+j)*3;
					if((j%hspace) < (hspace / 2)) {
						pixels[basePixel] = (byte)(max - (j%256));
						pixels[basePixel+1] = (byte)(max - ((j+i)%256));
						pixels[basePixel+2] = (byte)(max - ((j+(2*i))%256));
					}
				}
			} else {
				for(int j = 0; j < w; j++) {
					// Uses > rather than >=, so the column at hspace/2 is skipped in odd bands.
					if((j%hspace) > (hspace / 2)) {
						int basePixel = (i*w+j)*3;
						pixels[basePixel] = (byte)(max - (j%256));
						pixels[basePixel+1] = (byte)(max - ((j+i)%256));
						pixels[basePixel+2] = (byte)(max - ((j+(2*i))%256));
					}
				}
			}
		}
	}

}
