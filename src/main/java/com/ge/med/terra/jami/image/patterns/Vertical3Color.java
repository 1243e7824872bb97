package com.ge.med.terra.jami.image.patterns;

public class Vertical3Color {

    /**
     * Vertical stripes repeat every 40 rows in the order white, first channel, second, third; the
     * other channels are left unchanged.
     */
    public void create (byte [] pixels, int w, int h){
        byte max = (byte)0xFF;

        for(int i = 0; i < h; i++) {
            for(int j = 0; j < w; j++) {

                // The outer loop runs over the h rows and the inner loop over the w columns of
                // each row.
                int basePixel = (i*w+j)*3;

                if((j%40) < 10) {
                    pixels[basePixel] = max;
                    pixels[basePixel+1] = max;
                    pixels[basePixel+2] = max;
                } else if((j%40) < 20) {
                    pixels[basePixel] = max;
                } else if((j%40) < 30) {
                    pixels[basePixel+1] = max;
                } else if((j%40) < 40) {
                    pixels[basePixel+2] = max;
                }
            }
        }

    }
}
