/*
 * Wraps a BufferedImage as an XpMedicalImage, reading window and rescale defaults from the image's
 * own properties or from an optional property map. Every constructor runs initImage, which fills
 * each value not already given: window center and width from keys "40,4176" and "40,4177", rescale
 * intercept and slope from "40,4178" and "40,4179", then the azimuth and the slice size. Element
 * queries go through getValue, which looks in the image properties first and the map second. When
 * both are empty, getDefaultValue supplies values taken from the image. Window defaults not found
 * in properties are computed on first request from the pixel range.
 */
package com.ge.med.terra.jami.image;

import com.ge.med.terra.jami.XpDicomElement;
import com.ge.med.terra.jami.XpImageUtils;
import com.ge.med.terra.jami.XpMedicalImage;
import com.ge.med.terra.jami.XpSlice;

import java.awt.Image;
import java.awt.image.BufferedImage;
import java.awt.image.RenderedImage;
import java.util.HashMap;
import java.util.Map;
import java.util.StringTokenizer;

/**
 * An image from a buffered image
 *  
 */
public class XpBufferedImage implements XpMedicalImage {
    /**
     * Each instance takes the current counter value and advances it, so the first image gets 0,
     * the next 1, and so on.
     */
    private static int IMG_NUM = 0;
    private int imgNum = IMG_NUM++;

    private BufferedImage _bi;
    private XpSlice _slice;
    private double deflevel, defwidth;
    
    /**
     * Extra properties consulted after the image's own. It stays null for the constructors without
     * a map until setPropertyTable is called.
     */
    private Map ht = null;
    
    /**
     * Integer.MIN_VALUE marks a rescale value as not yet set. initImage replaces only values still
     * holding it.
     */
    private double rescaleIntercept=Integer.MIN_VALUE;
    private double rescaleSlope=Integer.MIN_VALUE;
    private double azimuth = 0;
 
    /**
     * True once a window value is known, whether from a constructor, a property or the pixel
     * range. initImage and the window getters skip their work when it is set.
     */
    private boolean loadedDefWL=false;
    private boolean loadedDefWW=false;

    /**
     * Scratch pair filled by XpImageUtils.getMinMax and read back as minimum at index 0 and
     * maximum at index 1.
     */
    private double[] minmax = new double[2];
    
    
    
    public XpBufferedImage(BufferedImage bi, Map propTable) {
        // The map is copied before initImage runs, so its entries are already visible to the
        // property lookups. Later changes to propTable do not reach this image.
        ht = new HashMap();
        ht.putAll(propTable);
        _bi = bi;
        _slice = new XpSlice(this);

        initImage();
    }
    
    
    public XpBufferedImage(BufferedImage bi, double rescaleIntercept, double rescaleSlope) {
        _bi = bi;
        this.rescaleIntercept = rescaleIntercept;
        this.rescaleSlope = rescaleSlope;
        _slice = new XpSlice(this);

        initImage();
    }
    
    /**
     * Takes width before level. Both flags are set, so neither initImage nor the window getters
     * overwrite these values.
     */
    public XpBufferedImage(BufferedImage bi, double rescaleIntercept, double rescaleSlope, double defWW, double defWL) {
        _bi = bi;
        this.rescaleIntercept = rescaleIntercept;
        this.rescaleSlope = rescaleSlope;
        this.deflevel = defWL;
        this.defwidth = defWW;
        loadedDefWL = true;
        loadedDefWW = true;
        _slice = new XpSlice(this);

        initImage();

    }

    public XpBufferedImage(BufferedImage bi) {
        _bi = bi;
        _slice = new XpSlice(this);

        initImage();
    }
    
    /**
     * BufferedImage.getProperty answers Image.UndefinedProperty for an absent name, and only then
     * is the map tried. A missing map or missing key gives null.
     */
    private Object getValue(String key) {
        Object o = _bi.getProperty(key);
        if (o != Image.UndefinedProperty) {
            return o;
        }
        else {
            if (ht!=null)
                o = ht.get(key);
            else
                o = null;
        }
        return o;
    }
    
    protected void initImage() {
        if(!loadedDefWL)
        {
            Object obj = getValue("40,4176"); // DICOM_DEFAULT_WINDOW_CENTER       
            if (obj instanceof String) {                
                // Multi-valued strings are backslash separated and only the first value is used,
                // e.g. "40\\60" gives 40. An empty string is skipped and leaves the value unset.
                StringTokenizer st = new StringTokenizer((String)obj, "\\");
                if (st.hasMoreTokens()) {
                    deflevel = Float.parseFloat(st.nextToken());
                    loadedDefWL = true;
                }
            }
            else if (obj instanceof Integer) {
                // Integer values are taken directly. Other Number types, such as Double, match
                // neither branch and leave the level unset for the pixel-range fallback.
                deflevel = ((Integer)obj).intValue();
                loadedDefWL = true;
            }       

        }

        if(!loadedDefWW)
        {
            Object obj = getValue("40,4177"); // DICOM_DEFAULT_WINDOW_WIDTH
            if (obj instanceof String) {                
                // Same first-token rule as the level, e.g. "400\\1500" gives 400.
                StringTokenizer st = new StringTokenizer((String)obj, "\\");
                if (st.hasMoreTokens()) {
                    defwidth = Float.parseFloat(st.nextToken());
                    loadedDefWW = true;
                }
            }
            else if (obj instanceof Integer) {
                defwidth = ((Integer)obj).intValue();
                loadedDefWW = true;
            }

        }

        // Skipped when a constructor already passed an intercept.
        if(rescaleIntercept == Integer.MIN_VALUE)
        {

            Object obj = getValue("40,4178");

            if (obj instanceof String) {
                String snum = (String) obj;
                // An empty string is read as 0.
                if(snum.length()<= 0) snum = "0";

                StringTokenizer st = new StringTokenizer(snum, "\\");
                rescaleIntercept = Double.parseDouble(st.nextToken());

            }
            else if (obj instanceof Number) {
                rescaleIntercept = ((Number) obj).doubleValue();
            }
            else {
                // With no property, or a value of another type, the intercept is 0.
                rescaleIntercept = 0;
            }
        }

        if(rescaleSlope == Integer.MIN_VALUE)
        {
            Object obj = getValue("40,4179");

            if (obj instanceof String) {
                String snum = (String) obj;
                // An empty string is read as 1, and with no usable property the slope is also 1.
                if(snum.length() <= 0) snum = "1";
                StringTokenizer st = new StringTokenizer(snum, "\\");
                rescaleSlope = Double.parseDouble(st.nextToken());
            }
            else if (obj instanceof Number) {
                rescaleSlope = ((Number) obj).doubleValue();
            }
            else {
                rescaleSlope = 1;
            }


        }

        // Computed by passing this image, after the window and rescale fields are set.
        azimuth = XpImageUtils.gehcAzimuth(this);

        // Only a slice with a zero width or height takes both sizes from the BufferedImage;
        // nonzero sizes are kept.
        if ((_slice.width == 0) || (_slice.height == 0)) {
         _slice.width = _bi.getWidth();
         _slice.height = _bi.getHeight();
        }       

    }
    
    /**
     * Entries are merged over any existing map, then initImage runs again. That run only fills
     * window values not yet loaded. The rescale fields already left the sentinel on the first run,
     * so their values are kept.
     */
    public final void setPropertyTable(Map ht) {
        if (this.ht == null) {
            this.ht = new HashMap();
        }

        this.ht.putAll(ht);
        initImage();
    }

    public RenderedImage getPixelData() {
        return _bi;
    }

    /**
     * Returns the slice of this image.
     *  
     */
    public XpSlice getSlice() {
        return _slice;
    }

    /**
     *  Get default Window Width value
     */
    public double getDefaultWindowWidth() {
        // Falls back to the pixel range: width is max minus min and level is the midpoint, e.g.
        // min 0 and max 4095 give width 4095 and level 2047.5. Both values and both flags are set
        // here, so the level getter then returns the stored level without sampling again.
        if(!loadedDefWW)
        {
            // Subsample value passed to getMinMax: 17 normally, 5 when the slice is at most 128
            // pixels on each side.
            int subsample = 17;
            if(_slice.width<=128 && _slice. height<=128)
                subsample = 5;

            XpImageUtils.getMinMax(this,subsample,minmax);

            double min = minmax[0];
            double max = minmax[1];

            double ww = max - min;
            double wl = (max + min) / 2.0;
            defwidth = ww;
            deflevel = wl;
            
            loadedDefWL = true;
            loadedDefWW = true;
        }

        return defwidth;
    }

    /**
     *  Get default Window Level value
     */
    public double getDefaultWindowLevel() {
        // Same computation as getDefaultWindowWidth but with subsample 16, or 4 for small slices.
        // Whichever getter runs first decides the stored pair.
        if(!loadedDefWL)
        {
            int subsample = 16;
            if(_slice.width<=128 && _slice. height<=128) subsample = 4;

            XpImageUtils.getMinMax(this,subsample,minmax);

            double min = minmax[0];
            double max = minmax[1];

            double ww = max - min;
            double wl = (max + min) / 2.0;
            defwidth = ww;
            deflevel = wl;
            
            loadedDefWL = true;
            loadedDefWW = true;
        }

        return deflevel;
    }

    public double getPixelDimensionX() {
        return _slice.pixelSizeX;
    }

    public double getPixelDimensionY() {
        return _slice.pixelSizeY;
    }

    /**
     * Fills value.value for the group 0x28 element numbers it recognises, using fixed strings or
     * the BufferedImage's height, width and first component bit size. Other groups and elements
     * leave value.value as it was. Returns 0 in every case.
     */
    public int getDefaultValue(XpDicomElement value) {
        switch(value.group) {
        case 0x28: {
            if (value.element == 0x0004) {
                value.value = "MONOCHROME2";
            }
            else if (value.element == 0x0010) {
                value.value = "" + _bi.getHeight();
            }
            else if (value.element == 0x0011) {
                value.value = "" + _bi.getWidth();
            }
            else if (value.element == 0x0100) {
                // cc[0] is the bit size of the first colour component, e.g. 8 for an 8-bit gray
                // image.
                int[] cc = _bi.getColorModel().getComponentSize();
                value.value = "" + cc[0];
            }
            else if (value.element == 0x0101) {
                int[] cc = _bi.getColorModel().getComponentSize();
                value.value = "" + cc[0];
            }
            else if (value.element == 0x0103) {
                value.value = "1";
            }
            else if (value.element == 0x0120) {
                value.value = "65500";
            }
            break;
        }
        default: {
            // do nothing;
            break;
        }
        }
        return 0;
    }

    /**
     * Get a single value from the image
     */
    public int getValue(XpDicomElement value) {
        // Group and element are printed in decimal, so group 0x28 element 0x1050 gives the key
        // "40,4176", the same form initImage reads.
        String key = "" + value.group + "," + value.element;

        // Group 0 is read only from the BufferedImage properties, never from the map. An absent
        // property there comes back as Image.UndefinedProperty rather than null, so no default is
        // filled in.
        if (value.group == 0) {
            value.value = _bi.getProperty(key);
        }
        else {
            value.value = getValue(key);
        }

        int retCode = 0;

        // Only a null result falls back to getDefaultValue.
        if (value.value == null) {
            retCode = getDefaultValue(value);
        }
        return retCode;
    }

    public int getValues(XpDicomElement[] values) {

        // Returns 1 if any getValue call returned 1, otherwise 0.
        boolean allLoaded = true;
        for (int i = 0; i < values.length; i++) {
            int result = getValue(values[i]);

            if (result == 1) {
                allLoaded = false;
            }
        }

        if (allLoaded) return 0;

        return 1;
    }   
    
    /**
     * Sets the intercept without running initImage again, and a later setPropertyTable call keeps
     * this value.
     */
    public void setRescaleIntercept(double ri)
    {
        rescaleIntercept = ri;
    }
    
    public void setRescaleSlope(double rs)
    {
        rescaleSlope = rs;
    }

    public double getRescaleIntercept() {
        return rescaleIntercept;

    }

    public double getRescaleSlope() {
        return rescaleSlope;
    }

    public double getAzimuth() {
        return azimuth;
    }

    /**
     * Uses the constructor without a map, so values come only from each BufferedImage's own
     * properties and pixels. Output order matches input order.
     */
    public static XpMedicalImage[] wrapBufferedImages(BufferedImage[] bis) {
        XpMedicalImage[] imgs = new XpMedicalImage[bis.length];
        for (int i=0 ;i<bis.length; i++) {
            imgs[i] = new XpBufferedImage(bis[i]);
        }
        
        return imgs;
    }

    public static XpMedicalImage[] wrapBufferedImages(BufferedImage[] bis, Map[] props) {
        // Arrays of unequal length give null rather than a partial result.
        if (bis.length != props.length) {
            return null;
        }
        
        XpMedicalImage[] imgs = new XpMedicalImage[bis.length];
        for (int i=0 ;i<bis.length; i++) {
            imgs[i] = new XpBufferedImage(bis[i], props[i]);
        }
        
        return imgs;
    }
}
