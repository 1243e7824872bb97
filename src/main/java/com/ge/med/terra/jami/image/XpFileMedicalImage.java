/*
 * Loads an image file through the AWT toolkit, converts it with XpImageData.createBufferedImage
 * and exposes it as an XpMedicalImage. Rescale is fixed at 0 and 1 and azimuth at 0. Window width
 * and level are computed once from the pixel range. Element queries are answered only for four
 * group 0x28 elements, from the pixel data's colour model or from fixed strings.
 */
package com.ge.med.terra.jami.image;

import com.ge.med.terra.jami.XpDicomElement;
import com.ge.med.terra.jami.XpImageUtils;
import com.ge.med.terra.jami.XpMedicalImage;
import com.ge.med.terra.jami.XpSlice;

import java.awt.Image;
import java.awt.Toolkit;
import java.awt.image.RenderedImage;

public class XpFileMedicalImage implements XpMedicalImage {
    
    private Image img = null;
    private RenderedImage rImg = null;
    
    private boolean loadedDefWWWL=false;
    /**
     * Placeholders that the first call to either window getter overwrites before it returns.
     */
    private double defwidth=256, deflevel=128;
    
    private double[] minmax = new double[2];
    private XpSlice slice;
    
    public XpFileMedicalImage(String fileName) {
        // createImage does not read the file here; the pixel grab in createBufferedImage waits for
        // it. A failed or interrupted load leaves rImg null.
        img = Toolkit.getDefaultToolkit().createImage(fileName);
        rImg = XpImageData.createBufferedImage(img);
        slice = new XpSlice(this);
    }

    public int getValues(XpDicomElement[] values) {
        boolean allLoaded = true;
        for (int i = 0; i < values.length; i++) {
            int result = getValue(values[i]);

            if (result == 1) {
                allLoaded = false;
            }
        }

        if (allLoaded) return 0;
        else return 1;
    }
    
    public int getValue(XpDicomElement value) {
        // Returns 0 only for the four handled elements. Any other group or element returns 1 and
        // leaves value.value unchanged, which makes getValues report 1.
        int retval=1;
        
        if (value.group == 0x28 && value.element == 0x0100) {
            int[] cc = rImg.getColorModel().getComponentSize();
            value.value = "" + cc[0];
            retval = 0;
        }
        else if (value.group == 0x28 && value.element == 0x0101) {
            int[] cc = rImg.getColorModel().getComponentSize();
            value.value = "" + cc[0];
            retval = 0;
        }
        else if (value.group == 0x28 && value.element == 0x0103) {
            value.value = "1";
            retval = 0;
        }
        else if (value.group == 0x28 && value.element == 0x0120) {
            value.value = "65500";
            retval = 0;
        }
        
        return retval;
    }

    public RenderedImage getPixelData() {
        return rImg;
    }

    public double getPixelDimensionX() {
        return slice.pixelSizeX;
    }

    public double getPixelDimensionY() {
        return slice.pixelSizeY;
    }

    public XpSlice getSlice() {
        return slice;
    }

    /**
     * The computation is shared by both getters: width is max minus min and level is the midpoint,
     * each truncated to an int. For example, min 0 and max 255 give width 255 and level 127.
     */
    public double getDefaultWindowWidth() {
        if ( !loadedDefWWWL)
        {
            XpImageUtils.getMinMax(this,17,minmax);
    
            double min = minmax[0];
            double max = minmax[1];
    
            double ww = max - min;
            double wl = (max + min) / 2;
            defwidth = (int)ww;
            deflevel = (int)wl;
            
            loadedDefWWWL=true;
        }

        return defwidth;
    }

    public double getDefaultWindowLevel() {
        if (!loadedDefWWWL)
        {
            XpImageUtils.getMinMax(this,17,minmax);
    
            double min = minmax[0];
            double max = minmax[1];
    
            double ww = max - min;
            double wl = (max + min) / 2;
            defwidth = (int)ww;
            deflevel = (int)wl;
            
            loadedDefWWWL=true;
        }

        return deflevel;
    }

    public final double getRescaleIntercept() {
        return 0;
    }

    public final double getRescaleSlope() {
        return 1;
    }

    public final double getAzimuth() {
        return 0;
    }
}
