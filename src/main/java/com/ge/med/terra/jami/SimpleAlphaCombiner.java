/*
 * Blends two pixel layers into one opaque ARGB image using a fixed weight. setAlpha stores the
 * weight and makes the viewport refresh and repaint. blendRGB mixes each channel in color mode,
 * and otherwise blends only the low byte and repeats it in all three channels.
 */
package com.ge.med.terra.jami;

import com.ge.med.idc.XjFusionPixelCombiner;

public class SimpleAlphaCombiner implements XjFusionPixelCombiner {
    /**
     * With 12-bit fixed point, alpha 1.0 becomes 4096.
     */
    private static final int SHIFT = 12;
    private static final int SCALE = (1<<SHIFT);

    private double alpha = 0.5;
    private boolean color = false;
    private XpViewport iv = null;

    public SimpleAlphaCombiner(XpViewport viewport) {
        this.iv = viewport;
    }
    public void setColor(boolean color) {
        this.color = color;
    }
    public void setAlpha(double alpha) {
        this.alpha = alpha;
        iv.refreshContents();        
        iv.repaint();
    }
    public void blendRGB(int[][] pixels, int width, int height, int[] result) {
        int pixel1,pixel2;
        int rval1,rval2,rval;
        int gval1,gval2,gval;
        int bval1,bval2,bval;
        // The product is truncated, so alpha 0.5 gives 2048 and alpha2 is also 2048.
        int ialpha = (int) (alpha*SCALE); // 12 bit precision
        int val;
        // pixels[0], pixels[1] and result must each hold at least width*height entries.
        int len = width*height;
        int alpha2 = SCALE - ialpha;
        int rval1_mul;
        int rval2_mul;
        int gval1_mul;
        int gval2_mul;
        int bval1_mul;
        int bval2_mul;

        if (color) {
            for (int i=0; i<len; i++) {
        
                pixel1 = pixels[0][i];
                
                bval1 = (pixel1 & 0xff);
                gval1 = (pixel1 & 0xff00) >> 8;
                rval1 = (pixel1 & 0xff0000) >> 16;

                pixel2 = pixels[1][i];

                bval2 = (pixel2 & 0xff);
                gval2 = (pixel2 & 0xff00) >> 8;
                rval2 = (pixel2 & 0xff0000) >> 16;

                rval1_mul = rval1*ialpha;
                rval2_mul = rval2*alpha2;
                gval1_mul = gval1*ialpha;
                gval2_mul = gval2*alpha2;
                bval1_mul = bval1*ialpha;
                bval2_mul = bval2*alpha2;

                // Example: channels 200 and 100 at ialpha 2048 give (409600 + 204800) >> 12 = 150.
                rval = (rval1_mul + rval2_mul) >> SHIFT;
                gval = (gval1_mul + gval2_mul) >> SHIFT;
                bval = (bval1_mul + bval2_mul) >> SHIFT;

                // The input alpha bytes are dropped; every output pixel is fully opaque.
                result[i] = 0xff000000 
                | (rval << 16)
                | (gval << 8)
                | (bval)
                ;
            }
        }
        else {
            for (int i=0; i<len; i++) {
        
                pixel1 = pixels[0][i];
                
                // Only the low 8 bits (the blue byte) of each input pixel take part in the gray
                // blend.
                pixel1 = pixel1 & 0xff;

                pixel2 = pixels[1][i];

                pixel2 = pixel2 & 0xff;
                                            
                val = (pixel1*ialpha + pixel2*alpha2) >> SHIFT;
                result[i] = 0xff000000 | (val << 16) | (val << 8) | val;
            }
                    
        }
    }
}
