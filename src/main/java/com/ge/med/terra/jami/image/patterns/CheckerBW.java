package com.ge.med.terra.jami.image.patterns;

import com.ge.med.terra.jami.XpLog;

/**
 * Class used to create a checkerboard pattern in the image.
 * 
 *
 */
public class CheckerBW {
	
	public CheckerBW(){
		
	}
	
	/**
	 * Create Method used to fill out the image with a checkerboard pattern.
	 *
	 *@param d - pixel buffer of the image. 
	 *@param w - width of the image.
	 *@param h - height of the image.
	 *@param pixelFormat - pixel format code selecting the maximum pixel value.
	 */
	public void create(short[] d, int w, int h, int pixelFormat){
		// Both periods are a quarter of the image, so the board has four periods per axis; w or h
		// below 4 gives a zero period and the modulo throws.
		int hspace = w/4; //horizontal distance between columns of black
		int vspace = h/4; //vertical distance between rows of black
		int maxpixel = 255; //default maxpixel (counts) value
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
			// The default only logs and keeps 255, so unknown formats still get drawn.
			XpLog.logger().severe("XpPatternImage: probably cannot handle format " + pixelFormat);
		}
		for(int i = 0; i<h; i++){
			// Rows in the first half of each vertical period fill the first half of each
			// horizontal period, and the other rows fill the second half. For hspace 8 that is
			// columns 0..3 in one case and 5..7 in the other.
			if(((i%vspace) < (vspace/2))){ // squares start at the left edge
				for(int j = 0; j<w; j++){
					if(((j%hspace) < (hspace/2))){ 
						d[j+(i*w)] = (short) maxpixel;
					}
				}
			}
			else{ // squares shifted by half a period
				for(int j = 0; j<w; j++){
					// Strict ">" skips the column at exactly hspace/2, so shifted rows are one
					// pixel narrower than unshifted ones.
					if(((j%hspace) > (hspace/2))){ 
						d[j+(i*w)] = (short) maxpixel;
					}
				}
			}
		}
	}
}
