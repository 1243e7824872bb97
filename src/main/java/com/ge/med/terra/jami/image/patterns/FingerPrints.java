package com.ge.med.terra.jami.image.patterns;

/**
 * Class used to fill an RGB image with a deterministic byte pattern.
 * 
 *
 */
public class FingerPrints {


		/**
		 * Constructor.
		 */
		public FingerPrints() {
		}

		/**
		 * Method used to paint a deterministic byte pattern into the image.
		 * @param d - buffer where the pixels are stored.
		 * @param width - the width of image in pixels.
		 * @param height - the hight of image in pixels.
		 * 
		 */
		public void create(byte[] d, int width, int height) {
			for (int y=0; y<height; y++) {
				for (int x=0; x<width; x++) {
					// Each pixel takes three consecutive bytes. The values depend on both pos and
					// y, so shifted or swapped rows become visible.
					int pos=(x + y * width) * 3;
					// pos*y can overflow int on large images. Java % keeps the sign, but the byte
					// cast keeps only the low 8 bits either way.
					d[pos]=(byte) ( (0 + (pos*y)) % 256);
					d[pos+1]=(byte) ( (1 + (pos*y)) % 256);
					d[pos+2]=(byte) ( (2 + (pos*y)) % 256);
				}
			}
		}

}
