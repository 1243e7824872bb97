/*
 * Builds synthetic test images in memory and answers header queries with fixed values, so viewers
 * can be driven without real scans. The static getPatternImages looks up a creator by pattern key
 * in a lazily built map. It then lays out a series of slices stacked along z and asks the creator
 * for one image per slice. Each nested image subclass builds its pixels on its first getPixelData
 * call into a BufferedImage cached in bi, writing straight into the raster's backing array through
 * a pattern generator. Header tags come from getValue as canned strings plus the image's own size,
 * number, window and pixel representation, and getXjImage exposes the same data through an XjImage
 * adapter. IMAGE_FLAGS and nImages are static and rewritten by every getPatternImages call but
 * read only at render time, so images render with the values of the most recent call.
 */
package com.ge.med.terra.jami.image;

import com.ge.med.idc.XjImage;
import com.ge.med.idc.XjTagValue;
import com.ge.med.terra.jami.CPoint;
import com.ge.med.terra.jami.XpDicomElement;
import com.ge.med.terra.jami.XpImageUtils;
import com.ge.med.terra.jami.XpMedicalImage;
import com.ge.med.terra.jami.XpSlice;
import com.ge.med.terra.jami.image.patterns.CheckerBW;
import com.ge.med.terra.jami.image.patterns.ConeSlice;
import com.ge.med.terra.jami.image.patterns.FingerPrints;
import com.ge.med.terra.jami.image.patterns.GVTK;
import com.ge.med.terra.jami.image.patterns.Hazed3DCone;
import com.ge.med.terra.jami.image.patterns.Mandelbrot;
import com.ge.med.terra.jami.image.patterns.MultiColorChecker;
import com.ge.med.terra.jami.image.patterns.Sphere;
import com.ge.med.terra.jami.image.patterns.Vertical3Color;
import com.ge.med.terra.jami.image.patterns.VerticalBW;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.awt.image.DataBufferByte;
import java.awt.image.DataBufferInt;
import java.awt.image.DataBufferUShort;
import java.awt.image.Raster;
import java.awt.image.RenderedImage;
import java.awt.image.WritableRaster;
import java.util.Map;
import java.util.TreeMap;

/**
 * It is a plane geometric pattern that can be used to test and verify the
 * response of a scanner, film or other imaging system. <br>
 */

public abstract class XpPatternImage implements XpMedicalImage {

    /**
     * 8u pixel format
     */
    public static final int L8u = 0;

    /**
     * 10u pixel format
     */
    public static final int L10u = 1;

    /**
     * 12u pixel format
     */
    public static final int L12u = 2;

    /**
     * 16 pixel format
     */
    public static final int L16 = 3;

    /**
     * 16u pixel format
     */
    public static final int L16u = 4;

    /**
     * RGB 24u pixel format
     */
    public static final int RGB24u = 5;

    /**
     * RGB 32u pixel format
     */
    public static final int RGB32u = 6;

    /**
     * Dimnesion of the block of checker board
     */
    public static final int CHECKER_BLOCK_DIM = 64;

    /**
     * Fractal Mandelbrot pattern
     */
    public static final String I_MANDELBROT = "mandelbrot";

    /**
     * GVTK pattern
     */
    public static final String I_GVTK = "gvtk";

    /**
     * Vertical Black and White pattern (8 bit gray and RGB)
     */
    public static final String I_VERT_BW = "verticalbw";

    /**
     * Vertical 3 color pattern (Red, Green, Blu)
     */
    public static final String I_VERT_3_COLOR = "vertical3color";

    /**
     * Black and White checker board
     */
    public static final String I_CHECKER_BW = "checkerbw";

    /**
     * Multcolr checker board pattern
     */
    public static final String I_CHECKER_COLOR = "multicolorchecker";

    /**
     * Fingerprint pattern
     */
    public static final String I_FINGER_PRINTS = "fingerprints";

    /**
     * Normal Shaded sphere
     */
    public static final String I_SPHERE = "sphere";

    /**
     * 3D cone
     */
    public static final String I_HAZED_3D_CONE = "hazed3DCone";

    /**
     * 2D cone slice
     */
    public static final String I_CONE_SLICE = "coneslice";

    /**
     * Factory for one pattern type. The implementations keep no state, so one instance per key in
     * patternFactoryMap serves every call.
     */
    protected interface XpPatternCreator {
        XpMedicalImage
                        createPatternImage(int w, int h, XpSlice slice, int pixelFormat, int imgNum);
    }

    /**
     * Maps pattern key strings to creators. It stays null until the first getPatternImages call
     * fills it through registerPatternTypes, and lookups match keys exactly, case included.
     */
    protected static Map patternFactoryMap = null;
    /**
     * Flags from the latest getPatternImages call, shared by every image. Only the Mandelbrot
     * image reads it, when its pixels are first built, to form a palette name.
     */
    private static int IMAGE_FLAGS = 1;
    protected XpSlice slice = null;
    /**
     * Cached pixels. Null until getPixelData first builds them; after that every call returns this
     * same image.
     */
    protected BufferedImage bi = null;
    protected int pixelFormat = L12u;
    protected int width = 256;
    protected int height = 256;
    /**
     * This flag and loadedDefWL are set together by loadWWWL, so the first call to either getter
     * computes both values.
     */
    protected boolean loadedDefWW = false;
    protected boolean loadedDefWL = false;
    /**
     * Fallback window width and level, used until loadWWWL replaces them or by CheckerPatternImage
     * for a format value outside the seven constants.
     */
    protected double defwidth = 1200.0;
    protected double deflevel = 600.0;
    protected int imageNumber = 0;
    /**
     * Scratch array passed to XpImageUtils.getMinMax; loadWWWL reads index 0 as the minimum and
     * index 1 as the maximum.
     */
    protected double[] minmax = new double[2];
    /**
     * Series length from the latest getPatternImages call, shared by all images. ConeSliceImage
     * divides by it when it renders to scale its radius.
     */
    protected static int nImages = 0;

    /**
     * Create a pattern image
     * 
     * @param w the image width
     * @param h the image height
     * @param theSlice the slice associated with this image
     * @param imgNum the image number in a series
     */
    public XpPatternImage(int w, int h, XpSlice theSlice, int imgNum) {
        // Leaves pixelFormat at its L12u default. No pixels are built here; rendering waits for
        // getPixelData.
        slice = theSlice;
        width = w;
        height = h;
        imageNumber = imgNum;
    }

    /**
     * Create a pattern image
     * 
     * @param w the image width
     * @param h the image height
     * @param theSlice the slice associated with this image
     * @param pixelFormat the pixel format
     * @param imgNum the image number in a series
     */
    public XpPatternImage(int w, int h, XpSlice theSlice, int pixelFormat, int imgNum) {
        // Delegates the shared fields, then replaces the L12u default with the given format.
        this(w, h, theSlice, imgNum);
        this.pixelFormat = pixelFormat;
    }

    /**
     * Create a pattern image
     */
    public XpPatternImage() {
    }

    /**
     * Read the values specified in stores them in the XpDicomElement list
     * 
     * @param values the array of XpDicomElement to get the values for
     * @return 0 if all values were loaded, 1 otherwise
     */
    public final int getValues(XpDicomElement[] values) {
        // Keeps looping after a failure so every element gets a value written. getValue returns 0
        // on every path, so result is never 1 here and the method returns 0, as it also does for
        // an empty array.
        boolean allLoaded = true;
        for (int i = 0; i < values.length; i++) {
            int result = getValue(values[i]);
            if (result == 1) {
                allLoaded = false;
            }
        }
        if (allLoaded) {
            return 0;
        }
        return 1;
    }

    /**
     * Get the specified DICOM tag value
     * 
     * @param value XpDicomElement to get the value for
     * @return 0
     */
    public final int getValue(XpDicomElement value) {
        // @todo Change to use some default XpDicomAdaptor mechanism

        value.value = "XXXXXXX";

        // Dispatches on group, then element. An unmatched group or element keeps the placeholder
        // written just above, and the method still returns 0, so such tags count as loaded.
        switch (value.group) {
        case 0x0008: {
            if (value.element == 0x0020) {
                value.value = "2/14/2003";
            } else if (value.element == 0x0022) {
                value.value = "2/14/2003";
            } else if (value.element == 0x0030) {
                value.value = "9:01:24";
            } else if (value.element == 0x0032) {
                value.value = "9:05:47";
            } else if (value.element == 0x0060) {
                value.value = "CS";
            } else if (value.element == 0x0070) {
                value.value = "Acme Power Tools";
            } else if (value.element == 0x0080) {
                value.value = "Jami Hospital";
            } else if (value.element == 0x1010) {
                value.value = "Grinder 5";
            } else if (value.element == 0x1030) {
                value.value = "Sawing Job";
            } else if (value.element == 0x1090) {
                value.value = "Chainsaw 2000";
            }
        }
            break;
        case 0x0010: {
            if (value.element == 0x0010) {
                value.value = "Joe Test";
            } else if (value.element == 0x0020) {
                value.value = "12345";
            } else if (value.element == 0x0030) {
                value.value = "5/25/1969";
            } else if (value.element == 0x0040) {
                value.value = "M";
            } else if (value.element == 0x1010) {
                value.value = "32";
            } else if (value.element == 0x1030) {
                value.value = "190";
            }
        }
            break;
        case 0x0020: {
            if (value.element == 0x0010) {
                value.value = "88";
            } else if (value.element == 0x0011) {
                value.value = "1";
            } else if (value.element == 0x0013) {
                // The image number is the zero-based index from getPatternImages as text, so the
                // first slice reports "0".
                value.value = "" + imageNumber;
            }
        }
            break;
        case 0x0028: {
            if (value.element == 0x0010) {
                // Group 0x0028 answers from this image's own geometry: element 0x0010 gets the
                // height and 0x0011 the width, as decimal strings.
                value.value = "" + height;
            } else if (value.element == 0x0011) {
                value.value = "" + width;
            } else if (value.element == 0x1050) {
                // Goes through the overridable getter, which for most types may run loadWWWL and a
                // pixel scan. Concatenating a double gives text such as "2048.0".
                value.value = "" + getDefaultWindowLevel();
            } else if (value.element == 0x1051) {
                value.value = "" + getDefaultWindowWidth();
            } else if (value.element == 0x1052) {
                // Intercept and slope text agree with getRescaleIntercept and getRescaleSlope (0
                // and 1), so stored pixel values equal the values reported.
                value.value = "0";
            } else if (value.element == 0x1053) {
                value.value = "1";
            } else if (value.element == 0x0103) {
                // Pixel representation is 0 for the four unsigned grey formats and 1 for L16, both
                // RGB formats or any other value. Unlike the other elements it is stored as an
                // Integer, not a String, so callers cannot assume text.
                int pixRep = 1; // Signed by default
                switch (pixelFormat) {
                case L8u:
                case L10u:
                case L12u:
                case L16u:
                    pixRep = 0; // Unsigned
                    break;
                }
                value.value = new Integer(pixRep);
            }
        }
            break;
        }
        return 0;
    }

    /**
     * Return pixel dimension in the X direction.
     * 
     * @return pixel x dimension in mm.
     */
    public final double getPixelDimensionX() {
        // Fixed 1 mm spacing in both directions, matching the one-unit corner coordinates per
        // pixel that getPatternImages uses; the float literal widens to exactly 1.0.
        return 1.0f;
    }

    /**
     * Return pixel dimension in the Y direction.
     * 
     * @return pixel y dimension in mm.
     */
    public final double getPixelDimensionY() {
        return 1.0f;
    }

    /**
     * Return the slice associated with this image
     * 
     * @return XpSlice with the image
     */
    public final XpSlice getSlice() {
        return slice;
    }

    /**
     * Return rescale intercept slope
     * 
     * @return 0
     */
    public final double getRescaleIntercept() {
        return 0.0;
    }

    /**
     * Return rescale slope
     * 
     * @return 1
     */
    public final double getRescaleSlope() {
        return 1.0;
    }

    /**
     * Return the azimuth for this image
     * 
     * @return 0
     */
    public final double getAzimuth() {
        return 0.0f;
    }

    /**
     * Derives the default window from the pixel range. Both getters call it lazily, and it marks
     * both values loaded, so it runs at most once per image.
     */
    private void loadWWWL() {
        // Get the max and min
        XpImageUtils.getMinMax(this, 7, minmax);
        int minval = (short)minmax[0];
        int maxval = (short)minmax[1];

        // Only L16u replaces the scanned range, with the full 0..65535 span; every other format
        // keeps the scanned minimum and maximum.
        switch (pixelFormat) {
        case L8u:
        case L10u:
        case L12u:
        case L16:
            break;
        case L16u:
            minval = 0;
            maxval = 65535;
            break;
        case RGB24u:
            break;
        case RGB32u:
            break;
        }

        // Width is the full span and level its midpoint, truncated to int when stored. A range of
        // 100..4000 gives width 3900 and level 2050, while L16u gives 65535 and 32767 (from
        // 32767.5).
        double ww = maxval - minval;
        double wl = (maxval + minval) / 2.0;

        defwidth = (int)ww;
        deflevel = (int)wl;

        loadedDefWL = true;
        loadedDefWW = true;
    }

    /**
     * Return the default window width
     * 
     * @return the default window width
     */
    public double getDefaultWindowWidth() {
        // The first call triggers loadWWWL and later calls return the stored value.
        // CheckerPatternImage overrides this getter and never reaches loadWWWL.
        if (!loadedDefWW) {
            loadWWWL();
        }
        return defwidth;
    }

    /**
     * Return the default window level
     * 
     * @return the default window level
     */
    public double getDefaultWindowLevel() {
        // Same lazy load as the width getter; one loadWWWL call fills both values.
        if (!loadedDefWL) {
            loadWWWL();
        }
        return deflevel;
    }

    /**
     * Builds a new TreeMap with one creator per supported key. "checker" has no public constant
     * and is reached through getCheckeredImages; the hazed cone key is mixed case and must be
     * passed exactly as declared.
     */
    private static void registerPatternTypes() {
        patternFactoryMap = new TreeMap();
        patternFactoryMap.put(I_GVTK, new GvtkPatternCreator());
        patternFactoryMap.put("checker", new CheckerPatternCreator());
        patternFactoryMap.put(I_MANDELBROT, new MandelbrotPatternCreator());
        patternFactoryMap.put(I_VERT_BW, new VerticalBWPatternCreator());
        patternFactoryMap.put(I_VERT_3_COLOR, new Vertical3ColorPatternCreator());
        patternFactoryMap.put(I_CHECKER_BW, new CheckerBWPatternCreator());
        patternFactoryMap.put(I_CHECKER_COLOR, new MultiColorCheckerPatternCreator());
        patternFactoryMap.put(I_FINGER_PRINTS, new FingerPrintsPatternCreator());
        patternFactoryMap.put(I_SPHERE, new SphereCreator());
        patternFactoryMap.put(I_HAZED_3D_CONE, new Hazed3DConeCreator());
        patternFactoryMap.put(I_CONE_SLICE, new ConeSliceCreator());
    }

    /**
     * Create a set of pattern images (slices) using checkered pattern.
     * 
     * @param nImages the number of images in the series
     * @param w the image x dimension
     * @param h the image y dimension
     * @param pixFormat the pixel format
     * @return XpMedicalImage[]
     */
    public static XpMedicalImage[] getCheckeredImages(int nImages, int w, int h, int pixFormat) {
        // The "checker" key produces CheckerPatternImage, grey blocks labelled with their values,
        // not the I_CHECKER_BW pattern.
        return getPatternImages("checker", nImages, w, h, pixFormat);
    }

    /**
     * Create a set of pattern images (slices) using the GVTK pattern.
     * 
     * @param nImages the number of images in the series
     * @param w the image x dimension
     * @param h the image y dimension
     * @param pixFormat the pixel format
     * @return XpMedicalImage[]
     */
    public static XpMedicalImage[] getPatternImages(int nImages, int w, int h, int pixFormat) {
        // Shortcut that always asks for the GVTK pattern.
        return getPatternImages(I_GVTK, nImages, w, h, pixFormat);
    }

    /**
     * Create a set of pattern images (slices).
     * 
     * @param patternType the type of pattern to generate:
     *            I_MANDELBROT,I_GVTK,I_VERT_BW,I_VERT_3_COLOR,I_CHECKER_BW,
     *            I_CHECKER_COLOR,I_FINGER_PRINTS
     * @param nImages the number of images in the series
     * @param w the image x dimension
     * @param h the image y dimension
     * @param pixFormat the pixel format
     * @return XpMedicalImage[]
     */
    public static XpMedicalImage[] getPatternImages(String patternType, int nImages, int w, int h,
                    int pixFormat) {
        // Passes flags of 1, which resets the shared IMAGE_FLAGS to its initial value.
        return getPatternImages(patternType, nImages, w, h, pixFormat,
                        1);
    }

    /**
     * Create a set of pattern images (slices). Patterns aligned on the Z axis
     * in unit intervals.
     * 
     * @param patternType the type of pattern to generate:
     *            I_MANDELBROT,I_GVTK,I_VERT_BW,I_VERT_3_COLOR,I_CHECKER_BW,
     *            I_CHECKER_COLOR,I_FINGER_PRINTS
     * @param nImages the number of images in the series
     * @param w the image x dimension
     * @param h the image y dimension
     * @param pixFormat the pixel format
     * @param flags the image creation flags passed to image creator
     * @return XpMedicalImage[], or null for an unknown pattern type
     */
    public static XpMedicalImage[] getPatternImages(String patternType, int nImages, int w, int h,
                    int pixFormat, int flags) {
        // Both statics are written before the lookup. Even a call with an unknown pattern type,
        // which returns null, changes the flags and series length that images render with later.
        IMAGE_FLAGS = flags;
        XpPatternImage.nImages = nImages;
        // The map is created only on the first call; later calls reuse it.
        if (patternFactoryMap == null) {
            registerPatternTypes();
        }
        XpPatternCreator pc = (XpPatternCreator)patternFactoryMap.get(patternType);
        if (pc == null) {
            return null;
        }
        // A count of 0 gives an empty array, and a negative count throws
        // NegativeArraySizeException here.
        XpMedicalImage[] imgs = new XpMedicalImage[nImages];
        // Corner points of a w by h plane at z = 0 in RAS coordinates; thickness is the one-unit
        // step along z between slices.
        CPoint ul = new CPoint(0, 0, 0, CPoint.RAS);
        CPoint ur = new CPoint(w, 0, 0, CPoint.RAS);
        CPoint br = new CPoint(w, h, 0, CPoint.RAS);
        CPoint thickness = new CPoint(0, 0, 1, CPoint.RAS);
        XpSlice slice;
        // Each pass builds a slice from the current corners and lets the creator wrap it with
        // index i as its image number. It then moves the three corner objects one unit along z. No
        // pixels are made here; each image renders on its first getPixelData call.
        for (int i = 0; i < nImages; i++) {
            slice = new XpSlice(ul, ur, br, w, h);
            imgs[i] = pc.createPatternImage(w, h, slice, pixFormat, i);
            ul.add(thickness);
            ur.add(thickness);
            br.add(thickness);
        }
        return imgs;
    }

    /**
     * Each creator just forwards its arguments to the matching image subclass constructor.
     */
    private static class GvtkPatternCreator implements XpPatternCreator {
        public XpMedicalImage createPatternImage(int w, int h, XpSlice slice, int pixelFormat,
                        int imgNum) {
            return new GvtkPatternImage(w, h, slice, pixelFormat, imgNum);
        }
    }

    private static class CheckerPatternCreator implements XpPatternCreator {
        public XpMedicalImage createPatternImage(int w, int h, XpSlice slice, int pixelFormat,
                        int imgNum) {
            return new CheckerPatternImage(w, h, slice, pixelFormat, imgNum);
        }
    }

    private static class GvtkPatternImage extends XpPatternImage {
        public GvtkPatternImage(int w, int h, XpSlice theSlice, int pixelFormat, int imgNum) {
            super(w, h, theSlice, pixelFormat, imgNum);
        }

        /**
         * The buffer type follows the format. The four deeper grey formats share a 16-bit grey
         * buffer, RGB24u uses three bytes per pixel and L8u one byte. Anything else, RGB32u
         * included, gets a packed int RGB buffer.
         */
        public RenderedImage getPixelData() {
            if (bi == null) {
                GVTK g = new GVTK();
                if ((pixelFormat == XpPatternImage.L12u) || (pixelFormat == XpPatternImage.L10u)
                                || (pixelFormat == XpPatternImage.L16)
                                || (pixelFormat == XpPatternImage.L16u)) {
                    bi = new BufferedImage(width, height, BufferedImage.TYPE_USHORT_GRAY);
                    Raster r = bi.getRaster();
                    DataBufferUShort db = (DataBufferUShort)r.getDataBuffer();
                    short[] data = db.getData();
                    // Only this 16-bit path passes pixelFormat to the generator; the byte paths
                    // pass just the size and the image number.
                    g.fillWithTestPattern(data, width, height, pixelFormat, imageNumber);
                } else if (pixelFormat == XpPatternImage.RGB24u) {
                    bi = new BufferedImage(width, height, BufferedImage.TYPE_3BYTE_BGR);
                    Raster r = bi.getRaster();
                    DataBufferByte db = (DataBufferByte)r.getDataBuffer();
                    byte[] data = db.getData();
                    g.fillWithColorTestPattern(data, width, height, imageNumber);
                } else if (pixelFormat == XpPatternImage.L8u) {
                    bi = new BufferedImage(width, height, BufferedImage.TYPE_BYTE_GRAY);
                    Raster r = bi.getRaster();
                    DataBufferByte db = (DataBufferByte)r.getDataBuffer();
                    byte[] data = db.getData();
                    g.fillWithTestPattern(data, width, height, imageNumber);
                } else {
                    bi = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
                    WritableRaster r = bi.getRaster();
                    DataBufferInt db = (DataBufferInt)r.getDataBuffer();
                    int[] data = db.getData();
                    // For the packed int buffer the colour pattern is first written as three bytes
                    // per pixel into a temporary array, then packed into one int per pixel.
                    byte[] bdata = new byte[3 * width * height];
                    g.fillWithColorTestPattern(bdata, width, height, imageNumber);
                    for (int i = 0; i < data.length; i++) {
                        // Packs the three bytes of pixel i with the first in bits 16 to 23, so
                        // bytes 0x10, 0x20, 0x30 give 0xFF102030. The & 0xff stops sign extension
                        // of bytes above 127, and TYPE_INT_RGB ignores the top byte.
                        data[i] =
                                        (0xff << 24) | ((bdata[3 * i] & 0xff) << 16)
                                                        | ((bdata[3 * i + 1] & 0xff) << 8)
                                                        | (bdata[3 * i + 2] & 0xff);
                    }
                }
            }
            return bi;
        }
    }

    private static class CheckerPatternImage extends XpPatternImage {
        public CheckerPatternImage(int w, int h, XpSlice theSlice, int pixelFormat, int imgNum) {
            super(w, h, theSlice, pixelFormat, imgNum);
        }

        /**
         * Returns a fixed width per format instead of scanning pixels, so loadWWWL never runs for
         * this type.
         */
        public double getDefaultWindowWidth() {
            switch (pixelFormat) {
            case L8u:
                return 256;
            case L10u:
                return 1024;
            case L12u:
                return 4096;
            case L16:
                return 65536.0;
            case L16u:
                return 65536.0;
            case RGB24u:
                return 1200.0;
            case RGB32u:
                return 1200.0;
            }
            return defwidth;
        }

        /**
         * Each level is the midpoint of the matching width, e.g. 2048 with width 4096 for L12u.
         * Signed L16 is centred on 0.
         */
        public double getDefaultWindowLevel() {
            switch (pixelFormat) {
            case L8u:
                return 128;
            case L10u:
                return 512;
            case L12u:
                return 2048;
            case L16:
                return 0.0;
            case L16u:
                return 32768.0;
            case RGB24u:
                return 600.0;
            case RGB32u:
                return 600.0;
            }
            return deflevel;
        }

        /**
         * Fills data, a row-major w*h array, so each 64-pixel block has one value that rises
         * linearly with its block index, then draws each block's value as text through g. With w =
         * h = 256 there are 4 by 4 = 16 blocks; pixel (130, 70) lies in block column 2, row 1,
         * index 6, so pct is 0.375 and for L12u the value is (int)(4095 * 0.375) = 1535.
         */
        private void fillCheckerBoard(int minVal, int maxVal, Graphics g, short[] data, int w,
                        int h) {
            // If the width is under 64, nb_x is 0, every block offset is 0 and pct is 0/0.0 = NaN,
            // which converts to int as 0, so the whole array is 0.
            int nb_x = w / CHECKER_BLOCK_DIM;
            int nb_y = h / CHECKER_BLOCK_DIM;
            int nblocks = nb_x * nb_y;

            for (int y = 0; y < h; y++) {
                int yoffset = y * w;
                int yb = y / CHECKER_BLOCK_DIM;
                int yboffset = yb * nb_x;
                for (int x = 0; x < w; x++) {
                    int xb = x / CHECKER_BLOCK_DIM;
                    int block_offset = yboffset + xb;
                    double pct = block_offset / (double)nblocks;
                    // The short cast keeps the low 16 bits, which the unsigned-short buffer reads
                    // as 0..65535, so L16's negative values land in the upper half of that buffer.
                    int pixVal = (int)(minVal + (maxVal - minVal) * pct);
                    data[yoffset + x] = (short)pixVal;
                }
            }

            // Fill in the value in the block
            for (int y = 0; y < nb_y; y++) {
                int yy = CHECKER_BLOCK_DIM * y;
                int yyoffset = yy * w;
                for (int x = 0; x < nb_x; x++) {
                    int xx = CHECKER_BLOCK_DIM * x;

                    double pct = (y * nb_x + x) / (double)nblocks;
                    Color c = Color.white;
                    // Text is white while pct is at most 0.5 and black above it, so it stands out
                    // against low and high grey values.
                    if (pct > 0.5) {
                        c = Color.black;
                    }

                    int pixVal = (int)(minVal + (maxVal - minVal) * pct);
                    g.setColor(c);
                    g.drawString("" + pixVal, xx + 16, yy + 32);
                }
            }
        }

        public RenderedImage getPixelData() {
            if (bi == null) {
                // Only these four formats are filled; their ranges become 0..1023, 0..4095,
                // -32768..32767 or 0..65535. For RGB24u and RGB32u neither branch runs and this
                // returns null.
                if ((pixelFormat == XpPatternImage.L12u) || (pixelFormat == XpPatternImage.L10u)
                                || (pixelFormat == XpPatternImage.L16u)
                                || (pixelFormat == XpPatternImage.L16)) {
                    bi = new BufferedImage(width, height, BufferedImage.TYPE_USHORT_GRAY);
                    // The Graphics draws into the same raster whose backing array is filled below,
                    // so the labels land in the pixel data itself.
                    Graphics g = bi.getGraphics();
                    Raster r = bi.getRaster();
                    DataBufferUShort db = (DataBufferUShort)r.getDataBuffer();
                    short[] data = db.getData();
                    int minVal = 0;
                    int maxVal = 16384;
                    switch (pixelFormat) {
                    case L8u:
                        break;
                    case L10u:
                        minVal = 0;
                        maxVal = 1023;
                        break;
                    case L12u:
                        minVal = 0;
                        maxVal = 4095;
                        break;
                    case L16:
                        minVal = -32768;
                        maxVal = 32767;
                        break;
                    case L16u:
                        minVal = 0;
                        maxVal = 65535;
                        break;
                    case RGB24u:
                        break;
                    case RGB32u:
                        break;
                    }
                    fillCheckerBoard(minVal, maxVal, g, data, width, height);
                } else if (pixelFormat == L8u) {
                    // 8 bit images are created but left unfilled
                    bi = new BufferedImage(width, height, BufferedImage.TYPE_BYTE_GRAY);
                    Raster r = bi.getRaster();
                    DataBufferByte db = (DataBufferByte)r.getDataBuffer();
                    db.getData();
                }
            }
            return bi;
        }
    }

    private static class MandelbrotPatternCreator implements XpPatternCreator {
        public XpMedicalImage createPatternImage(int w, int h, XpSlice slice, int pixelFormat,
                        int imgNum) {
            return new MandelbrotPatternImage(w, h, slice, pixelFormat, imgNum);
        }
    }

    private static class MandelbrotPatternImage extends XpPatternImage {
        public MandelbrotPatternImage(int w, int h, XpSlice theSlice, int pixelFormat, int imgNum) {
            super(w, h, theSlice, pixelFormat, imgNum);
        }

        public RenderedImage getPixelData() {
            if (bi == null) {
                // Only RGB24u is supported. Any other format throws when pixels are first
                // requested, not when the image is created.
                if (pixelFormat == RGB24u) {
                    bi = new BufferedImage(width, height, BufferedImage.TYPE_3BYTE_BGR);
                    Raster r = bi.getRaster();
                    DataBufferByte db = (DataBufferByte)r.getDataBuffer();
                    byte[] data = db.getData();
                    // The palette name is built from the shared flags at render time; flags 1 give
                    // "palette01" and flags 12 give "palette012".
                    String palette = "palette0" + IMAGE_FLAGS;
                    // The generator takes the height before the width.
                    Mandelbrot set = new Mandelbrot(data, height, width, palette);
                    set.create();
                } else {
                    throw new RuntimeException("Unsupported pixel type for this pattern image type");
                }
            }
            return bi;
        }
    }

    private static class VerticalBWPatternCreator implements XpPatternCreator {
        public XpMedicalImage createPatternImage(int w, int h, XpSlice slice, int pixelFormat,
                        int imgNum) {
            return new VerticalBWPatternImage(w, h, slice, pixelFormat, imgNum);
        }
    }

    private static class VerticalBWPatternImage extends XpPatternImage {
        public VerticalBWPatternImage(int w, int h, XpSlice theSlice, int pixelFormat, int imgNum) {
            super(w, h, theSlice, pixelFormat, imgNum);
        }

        public RenderedImage getPixelData() {
            if (bi == null) {
                // Two formats are supported, RGB24u through the colour method and L8u through the
                // grey one; every other format throws on first render.
                if (pixelFormat == RGB24u) {
                    bi = new BufferedImage(width, height, BufferedImage.TYPE_3BYTE_BGR);
                    Raster r = bi.getRaster();
                    DataBufferByte db = (DataBufferByte)r.getDataBuffer();
                    byte[] data = db.getData();
                    VerticalBW set = new VerticalBW();
                    set.createRGB(data, width, height);
                } else if (pixelFormat == L8u) {
                    bi = new BufferedImage(width, height, BufferedImage.TYPE_BYTE_GRAY);
                    Raster r = bi.getRaster();
                    DataBufferByte db = (DataBufferByte)r.getDataBuffer();
                    byte[] data = db.getData();
                    VerticalBW set = new VerticalBW();
                    set.create(data, width, height);
                } else {
                    throw new RuntimeException("Unsupported pixel type for this pattern image type");
                }
            }
            return bi;
        }
    }

    private static class Vertical3ColorPatternCreator implements XpPatternCreator {
        public XpMedicalImage createPatternImage(int w, int h, XpSlice slice, int pixelFormat,
                        int imgNum) {
            return new Vertical3ColorPatternImage(w, h, slice, pixelFormat, imgNum);
        }
    }

    private static class Vertical3ColorPatternImage extends XpPatternImage {
        public Vertical3ColorPatternImage(int w, int h, XpSlice theSlice, int pixelFormat,
                        int imgNum) {
            super(w, h, theSlice, pixelFormat, imgNum);
        }

        public RenderedImage getPixelData() {
            if (bi == null) {
                // Colour-only pattern: RGB24u is accepted and every other format throws on first
                // render.
                if (pixelFormat == RGB24u) {
                    bi = new BufferedImage(width, height, BufferedImage.TYPE_3BYTE_BGR);
                    Raster r = bi.getRaster();
                    DataBufferByte db = (DataBufferByte)r.getDataBuffer();
                    byte[] data = db.getData();
                    Vertical3Color set = new Vertical3Color();
                    set.create(data, width, height);
                } else {
                    throw new RuntimeException("Unsupported pixel type for this pattern image type");
                }
            }
            return bi;
        }
    }

    private static class MultiColorCheckerPatternCreator implements XpPatternCreator {
        public XpMedicalImage createPatternImage(int w, int h, XpSlice slice, int pixelFormat,
                        int imgNum) {
            return new MultiColorCheckerPatternImage(w, h, slice, pixelFormat, imgNum);
        }
    }

    private static class MultiColorCheckerPatternImage extends XpPatternImage {
        public MultiColorCheckerPatternImage(int w, int h, XpSlice theSlice, int pixelFormat,
                        int imgNum) {
            super(w, h, theSlice, pixelFormat, imgNum);
        }

        public RenderedImage getPixelData() {
            if (bi == null) {
                // Colour-only pattern: RGB24u is accepted and every other format throws on first
                // render.
                if (pixelFormat == RGB24u) {
                    bi = new BufferedImage(width, height, BufferedImage.TYPE_3BYTE_BGR);
                    Raster r = bi.getRaster();
                    DataBufferByte db = (DataBufferByte)r.getDataBuffer();
                    byte[] data = db.getData();
                    MultiColorChecker set = new MultiColorChecker();
                    set.create(data, width, height);
                } else {
                    throw new RuntimeException("Unsupported pixel type for this pattern image type");
                }
            }
            return bi;
        }
    }

    private static class CheckerBWPatternCreator implements XpPatternCreator {
        public XpMedicalImage createPatternImage(int w, int h, XpSlice slice, int pixelFormat,
                        int imgNum) {
            return new CheckerBWPatternImage(w, h, slice, pixelFormat, imgNum);
        }
    }

    private static class CheckerBWPatternImage extends XpPatternImage {
        public CheckerBWPatternImage(int w, int h, XpSlice theSlice, int pixelFormat, int imgNum) {
            super(w, h, theSlice, pixelFormat, imgNum);
        }

        public RenderedImage getPixelData() {
            if (bi == null) {
                // Always uses a 16-bit grey buffer whatever the format and passes pixelFormat on
                // to the generator; no format is rejected here.
                bi = new BufferedImage(width, height, BufferedImage.TYPE_USHORT_GRAY);
                Raster r = bi.getRaster();
                DataBufferUShort db = (DataBufferUShort)r.getDataBuffer();
                short[] data = db.getData();
                CheckerBW set = new CheckerBW();
                set.create(data, width, height, pixelFormat);
            }
            return bi;
        }
    }

    private static class FingerPrintsPatternCreator implements XpPatternCreator {
        public XpMedicalImage createPatternImage(int w, int h, XpSlice slice, int pixelFormat,
                        int imgNum) {
            return new FingerPrintsPatternImage(w, h, slice, pixelFormat, imgNum);
        }
    }

    private static class FingerPrintsPatternImage extends XpPatternImage {
        public FingerPrintsPatternImage(int w, int h, XpSlice theSlice, int pixelFormat, int imgNum) {
            super(w, h, theSlice, pixelFormat, imgNum);
        }

        public RenderedImage getPixelData() {
            if (bi == null) {
                // Colour-only pattern: RGB24u is accepted and every other format throws on first
                // render.
                if (pixelFormat == RGB24u) {
                    bi = new BufferedImage(width, height, BufferedImage.TYPE_3BYTE_BGR);
                    Raster r = bi.getRaster();
                    DataBufferByte db = (DataBufferByte)r.getDataBuffer();
                    byte[] data = db.getData();
                    FingerPrints set = new FingerPrints();
                    set.create(data, width, height);
                } else {
                    throw new RuntimeException("Unsupported pixel type for this pattern image type");
                }
            }
            return bi;
        }
    }

    private static class SphereCreator implements XpPatternCreator {
        public XpMedicalImage createPatternImage(int w, int h, XpSlice slice, int pixelFormat,
                        int imgNum) {
            return new SphereImage(w, h, slice, pixelFormat, imgNum);
        }
    }

    private static class SphereImage extends XpPatternImage {
        public SphereImage(int w, int h, XpSlice theSlice, int pixelFormat, int imgNum) {
            super(w, h, theSlice, pixelFormat, imgNum);
        }

        public RenderedImage getPixelData() {
            if (bi == null) {
                if (pixelFormat == RGB24u) {
                    bi = new BufferedImage(width, height, BufferedImage.TYPE_3BYTE_BGR);
                    Raster r = bi.getRaster();
                    DataBufferByte db = (DataBufferByte)r.getDataBuffer();
                    byte[] data = db.getData();
                    Sphere set = new Sphere();
                    // The generator gets the same fixed arguments for every slice; the image
                    // number is not passed.
                    set.create(data, width, height, 0, 160, 60.0, true);
                } else {
                    throw new RuntimeException("Unsupported pixel type for this pattern image type");
                }
            }
            return bi;
        }
    }

    private static class Hazed3DConeCreator implements XpPatternCreator {
        public XpMedicalImage createPatternImage(int w, int h, XpSlice slice, int pixelFormat,
                        int imgNum) {
            return new Hazed3DConeImage(w, h, slice, pixelFormat, imgNum);
        }
    }

    private static class Hazed3DConeImage extends XpPatternImage {
        private int imgNum;

        public Hazed3DConeImage(int w, int h, XpSlice theSlice, int pixelFormat, int imgNum) {
            super(w, h, theSlice, pixelFormat, imgNum);
            this.imgNum = imgNum;
        }

        public RenderedImage getPixelData() {
            if (bi == null) {
                if (pixelFormat == RGB24u) {
                    bi = new BufferedImage(width, height, BufferedImage.TYPE_3BYTE_BGR);
                    Raster r = bi.getRaster();
                    DataBufferByte db = (DataBufferByte)r.getDataBuffer();
                    byte[] data = db.getData();
                    Hazed3DCone set = new Hazed3DCone();
                    // Only RGB24u is accepted, and the generator gets fixed arguments with no
                    // image number.
                    set.create(data, width, height, 20, 120, 50.5, 60, 180, false);
                } else {
                    throw new RuntimeException("Unsupported pixel type for this pattern image type");
                }
            }
            return bi;
        }
    }

    private static class ConeSliceCreator implements XpPatternCreator {
        public XpMedicalImage createPatternImage(int w, int h, XpSlice slice, int pixelFormat,
                        int imgNum) {
            return new ConeSliceImage(w, h, slice, pixelFormat, imgNum);
        }
    }

    private static class ConeSliceImage extends XpPatternImage {
        private int imgNum;

        public ConeSliceImage(int w, int h, XpSlice theSlice, int pixelFormat, int imgNum) {
            super(w, h, theSlice, pixelFormat, imgNum);
            this.imgNum = imgNum;
        }

        public RenderedImage getPixelData() {
            if (bi == null) {
                // Every non-RGB format, L8u included, gets a 16-bit grey buffer; pixelFormat is
                // passed so the generator sees the format.
                if ((pixelFormat != RGB24u) && (pixelFormat != RGB32u)) {
                    bi = new BufferedImage(width, height, BufferedImage.TYPE_USHORT_GRAY);
                    Raster r = bi.getRaster();
                    DataBufferUShort db = (DataBufferUShort)r.getDataBuffer();
                    short[] data = db.getData();
                    ConeSlice set = new ConeSlice();
                    // The radius grows linearly with the slice index toward 2/5 of the width at
                    // the last slice. Width 256 and nImages 10 give index 10.24, so slice 3 gets
                    // dradius (int)30.72 = 30 and radius (int)19.8 = 19, and slice 0 gets 0 for
                    // both. nImages is the static from the latest getPatternImages call, and 2 *
                    // width is int arithmetic before the division by 5.0.
                    double index = 2 * width / 5.0 / (double)nImages;
                    int dradius = (int)(index * imgNum);
                    int radius = (int)(dradius * 0.66);
                    set.create(data, width, height, radius, dradius, 40.0, false, pixelFormat);
                } else {
                    throw new RuntimeException("Unsupported pixel type for this pattern image type");
                }
            }
            return bi;
        }
    }

    // XjImage adapter ******************************************

    /**
     * Adapter for XpMedicalImage
     */
    private class XjPatternImage implements XjImage {
        /**
         * Image
         */
        private XpMedicalImage medImage = null;

        /**
         * Constructor
         * 
         * @param medicalImage XpMedicalImage to create a XJC adapter for
         */
        public XjPatternImage(XpMedicalImage medicalImage) {
            // Holds the wrapped image; every adapter method delegates to it.
            medImage = medicalImage;
        }

        /**
         * Get the value for the specified group and element.
         * 
         * @param group group to get value for
         * @param element element to get value for
         * @return value for the specified tag.
         */
        public Object getValue(int group, int element) {
            // Null comes back only if getValue reports non-zero. For pattern images getValue
            // returns 0 on every path, so an unmatched tag yields the placeholder string instead
            // of null.
            XpDicomElement elem = new XpDicomElement(group, element);
            if (medImage.getValue(elem) == 0) {
                return elem.value;
            }
            return null;
        }

        /**
         * Get the pixels as a RenderedImage
         * 
         * @return RenderedImage
         */
        public RenderedImage getImageData() {
            // The first call renders the pixels, so it can throw the unsupported-format
            // RuntimeException.
            return medImage.getPixelData();
        }

        /**
         * Get the width of the image
         * 
         * @return width of the image
         */
        public int getWidth() {
            // The width is read from the rendered pixels, not the stored field, so the first call
            // builds them.
            return medImage.getPixelData().getWidth();
        }

        /**
         * Get the height of the image
         * 
         * @return height of the image
         */
        public int getHeight() {
            // The height comes from the rendered image, like the width, and has the same
            // first-call cost.
            return medImage.getPixelData().getHeight();
        }

        /**
         * Get a bunch of values.
         * 
         * @param tv array of tags that we want to get the values for
         * @return number of tags that were filled.
         */
        public int getValues(XjTagValue[] tv) {
            // Writes every entry, so the returned count is always tv.length even when values are
            // placeholders or null.
            for (int i = 0; i < tv.length; i++) {
                tv[i].value = getValue(tv[i].group, tv[i].element);
            }
            return tv.length;
        }

        /**
         * Get image file path
         * 
         * @return image file path
         */
        public String getFilePath() {
            // No file backs a synthetic image, so the path is empty and the pixel offset below is
            // 0.
            return "";
        }

        /**
         * Get pixel data offset
         * 
         * @return 0
         */
        public long getPixelOffset() {
            return 0L;
        }
    }

    /**
     * Get the XjImage wrapper for this image.
     * 
     * @return the XJC interface this XP implementation is providing
     */
    public XjImage getXjImage() {
        // Builds a new adapter on each call; all adapters share this image and its cached pixels.
        return new XjPatternImage(this);
    }

} // XpPatternImage
