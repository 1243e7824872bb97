/*
 * Blends two same-size images of packed RGB ints into one opaque result, weighting the first by
 * alpha and the second by one minus alpha. The weights are fixed-point integers scaled by 4096, so
 * the loops need only multiplies and a shift. In gray mode only the low byte of each input pixel
 * is used, and the blended value is copied into all three channels.
 */
package com.ge.med.cse.cvf.util;

import com.ge.med.cse.cvf.idc.AlphaBlender;
import com.ge.med.idc.XjFusionPixelCombiner;

public class CvFusionPixelCombiner implements XjFusionPixelCombiner, AlphaBlender {

    /**
     * When true, each channel is blended separately; otherwise the gray path is used.
     */
    private boolean color = true;
    private static final int SHIFT = 12; // 4096
    private static final int SCALE = 1 << SHIFT;
    
    private double alpha = 0.5;
    
    public CvFusionPixelCombiner() {
    	
    }
    
    @Override
    public void blendRGB(int[][] pixels, int width, int height, int [] result)
    {
        // With alpha 0.5, ialpha and D are both 2048, so red values of 200 and 100 blend to
        // (200*2048+100*2048)>>12 = 150.
        int ialpha = (int)(alpha*SCALE);
        int len    = width * height;
        int D      = SCALE - ialpha;

        if (color)
        {
            for (int i=0; i < len; i++)
            {
                int pixel1 = pixels[0][i];
                int bval1  =(pixel1 & 0xff);
                int gval1  =(pixel1 & 0xff00) >> 8;
                int rval1  =(pixel1 & 0xff0000) >> 16;
                
                int pixel2 = pixels[1][i];
                int bval2  =(pixel2 & 0xff);
                int gval2  =(pixel2 & 0xff00) >> 8;
                int rval2  =(pixel2 & 0xff0000) >> 16;
                
                int rval = (rval1 * ialpha + rval2 * D) >> SHIFT;
                int gval = (gval1 * ialpha + gval2 * D) >> SHIFT;
                int bval = (bval1 * ialpha + bval2 * D) >> SHIFT;
                
                result[i] = 0xFF000000 | (rval << 16) | (gval << 8) | bval;
            }
        }
        else
        {
            for (int i=0; i < len; i++)
            {
                // Only the blue byte is read, so gray input must carry its level there.
                int pixel1 = pixels[0][i]&0xff;
                int pixel2 = pixels[1][i]&0xff;
                
                int val = (pixel1 * ialpha + pixel2 * D) >> SHIFT;
                
                result[i] = 0xFF000000 | (val << 16) | (val << 8) | val;
            }
        }
    }
    
    /**
     * @param alpha_value, a value between 0 and 1; increasing alpha results in an increase of the first image visibility
     */
    @Override
    public void setAlpha(double alpha_value)
    {
        alpha = alpha_value;
    }
    
    public void setColor(boolean color)
    {
        this.color = color;
    }

    @Override
    public double getAlpha() {
        return alpha;
    }
}
