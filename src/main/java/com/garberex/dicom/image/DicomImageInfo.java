/*
 * Reads the pixel-description attributes of a DicomObject once, in the constructor, and keeps them
 * as fields for the getters. Missing or null required values, an unknown photometric
 * interpretation or transfer syntax UID, and a bad planar configuration or palette descriptor all
 * surface as IllegalValueException. Palette tables are built only for PALETTE COLOR images, and
 * rescale and window values only for MONOCHROME1 and MONOCHROME2. For the other interpretations
 * those fields keep their Java defaults: null arrays, zero floats and false.
 */
package com.garberex.dicom.image;

import com.garberex.dicom.DDict;
import com.garberex.dicom.DicomException;
import com.garberex.dicom.DicomObject;
import com.garberex.dicom.IllegalValueException;
import com.garberex.dicom.Jdt;
import com.garberex.dicom.TransferSyntax;
import com.garberex.dicom.UID;
import com.garberex.dicom.UnknownUIDException;
import com.garberex.log.JdtLogger;

/**
 * Stores the image-relevant information of a DicomObject and automatically
 * gets it from a DicomObject.
 */
public class DicomImageInfo {

    /**
     * monochrome; 0->white
     */
    public static final int        MONOCHROME1    = 0;

    /**
     * monochrome; 0->black
     */
    public static final int        MONOCHROME2    = 1;

    /**
     * color; there's a lookup table
     */
    public static final int        PALETTE_COLOR  = 2;

    /**
     * color; uses RGB
     */
    public static final int        RGB            = 3;

    /**
     * color; uses the HSV color space
     */
    public static final int        HSV            = 4;

    /**
     * color; uses the ARGB color space
     */
    public static final int        ARGB           = 5;

    /**
     * color; uses the CMYK color space
     */
    public static final int        CMYK           = 6;

    /**
     * color; uses the YBR_FULL color space
     */
    public static final int        YBR_FULL       = 7;

    /**
     * color; uses the 4:2:2 variant of the YBR_FULL color space
     */
    public static final int        YBR_FULL_422   = 8;

    /**
     * color; uses the 4:2:2 variant of the YBR_PARTIAL color space
     */
    public static final int        YBR_PARTIAL_422 = 9;

    /**
     * color; uses the 4:2:0 variant of the YBR_PARTIAL color space
     */
    public static final int        YBR_PARTIAL_420 = 10;

    /**
     * color; uses the YBR_ICT color space
     */
    public static final int        YBR_ICT        = 11;

    /**
     * interleaved color information
     */
    public static final int        COLOR_BY_PIXEL = 0;

    /**
     * planed arrangement of color information
     */
    public static final int        COLOR_BY_PLANE = 1;

    /**
     * pixel representation : unsigned integer
     */
    public static final int        PR_UNSIGNEDINT = 0;

    /**
     * pixel representation : two's complement
     */
    public static final int        PR_TWOSCOMPLEMENT = 1;

    protected int                  photometricInterpretation;
    protected int                  bitsStored;
    protected int                  bitsAllocated;
    protected int                  highBit;
    protected int                  samplesPerPixel;
    /**
     * Read only when samplesPerPixel is above 1; otherwise it stays 0, which equals
     * COLOR_BY_PIXEL.
     */
    protected int                  planarConfiguration;
    protected int                  pixelRepresentation;
    /**
     * Each palette is a 256-byte table, one 8-bit value per pixel index, built by buildPalette;
     * null unless the image is PALETTE COLOR.
     */
    protected byte[]               palette_red;
    protected byte[]               palette_green;
    protected byte[]               palette_blue;
    /**
     * Both arrays have the same length; they are empty when either Window Center or Window Width
     * is absent, and null for non-monochrome images.
     */
    protected float[]              windowWidths;
    protected float[]              windowCenters;
    protected float                rescaleSlope;
    protected float                rescaleIntercept;
    /**
     * True whenever both rescale attributes are present, even if reading them failed and slope 1
     * and intercept 0 apply.
     */
    protected boolean              hasRescale = false;
    protected int                  width;
    protected int                  height;
    protected int                  frames;
    protected int                  ts;

    protected JdtLogger            log        = Jdt.getJdtLoggerFactory().getJdtLogger(
                                                  DicomImageInfo.class);

    public DicomImageInfo(DicomObject o) throws IllegalValueException {
	// The transfer syntax is looked up only when the meta information holds exactly one value for
	// it; no meta information, or zero or several values, fall back to the default.
	DicomObject fmi = o.getFileMetaInformation();
	// 31: transfer syntax UID
	if (fmi != null && fmi.getSize(31) == 1) {
	    try {
		ts = UID.getUIDEntry((String) fmi.get(31))
			.getConstant();
	    } catch (UnknownUIDException uidEx) {
		IllegalValueException e = new IllegalValueException(uidEx + "");
		e.initCause(uidEx);
		throw e;
	    }
	} else {
	    ts = TransferSyntax.ImplicitVRLittleEndian; // default transfer syntax
	}
	// Each cast assumes the attribute is stored as that Java type; a different type fails with
	// ClassCastException rather than IllegalValueException.
	setPhotometricInterpretation((String) getRequiredValue(o,
		462)); // Photometric Interpretation
	samplesPerPixel = ((Integer) getRequiredValue(o,
		461)).intValue(); // Samples per Pixel
	bitsAllocated = ((Integer) getRequiredValue(o, 475))
		.intValue(); // Bits Allocated
	bitsStored = ((Integer) getRequiredValue(o, 476))
		.intValue(); // Bits Stored
	highBit = ((Integer) getRequiredValue(o, 477)).intValue(); // High Bit
	width = ((Integer) getRequiredValue(o, 467)).intValue(); // Columns
	height = ((Integer) getRequiredValue(o, 466)).intValue(); // Rows
	// Number of Frames is optional, and an absent value means a single frame.
	if (o.getSize(464) < 1) { // Number of Frames
	    frames = 1;
	} else
	    frames = ((Integer) o.get(464)).intValue();
	pixelRepresentation = ((Integer) getRequiredValue(o,
		478)).intValue(); // Pixel Representation
	if (samplesPerPixel > 1) {
	    planarConfiguration = ((Integer) getRequiredValue(o,
		    463)).intValue(); // Planar Configuration
	    if (planarConfiguration != COLOR_BY_PIXEL
		    && planarConfiguration != COLOR_BY_PLANE)
		throw new IllegalValueException(
			"Illegal Value for Planar Configuration: "
				+ planarConfiguration);
	}
	// buildPalette reads bitsAllocated, so it must run after Bits Allocated has been read; each
	// call pairs one color's data element with its descriptor element.
	if (photometricInterpretation == PALETTE_COLOR) {
	    // palette data and descriptor of each color
	    palette_red = buildPalette(o, 498, 494);
	    palette_green = buildPalette(o, 499, 495);
	    palette_blue = buildPalette(o, 500, 496);
	} else if (photometricInterpretation == MONOCHROME1
		|| photometricInterpretation == MONOCHROME2) {
	    // 490: rescale slope, 489: rescale intercept
	    if (o.getSize(490) > 0
		    && o.getSize(489) > 0) {
		// A getS failure is only logged and leaves slope and intercept at 0; a malformed number
		// instead makes Float.parseFloat throw NumberFormatException out of the constructor.
		try {
		    rescaleSlope = (Float.parseFloat(o
			    .getS(490)));
		    rescaleIntercept = (Float.parseFloat(o
			    .getS(489)));
		} catch (DicomException ex) {
		    log.warn("DicomException while obtaining rescaleSlope and rescaleIntercept from DicomObject", ex);
		}
		// A zero slope, whether read or left from a failed read, becomes 1, so a monochrome image
		// never reports slope 0.
		if(rescaleSlope==0){
		    rescaleSlope = 1;
		}
		hasRescale = true;
	    } else {
		rescaleSlope = 1.0F;
		rescaleIntercept = 0.0F;
		hasRescale = false;
	    }

	    int wc = o.getSize(487); // Window Center
	    int ww = o.getSize(488); // Window Width
	    // Both arrays take the larger count, so when the counts differ the shorter list's trailing
	    // slots stay 0.0; for example, two centers and one width give windowWidths {w0, 0.0}. A
	    // failed read likewise leaves 0.0 at its index.
	    if (wc > 0 && ww > 0) {
		windowWidths = new float[Math.max(wc, ww)];
		windowCenters = new float[Math.max(wc, ww)];
		for (int i = 0; i < wc; i++)
		    try {
			windowCenters[i] = Float.parseFloat(o
				.getS(487, i));
		    } catch (DicomException ex) {
			log.error("", ex);
		    }
		for (int i = 0; i < ww; i++)
		    try {
			windowWidths[i] = Float.parseFloat(o.getS(
				488, i));
		    } catch (DicomException ex) {
			log.error("", ex);
		    }
	    } else {
		// A missing attribute on either side discards both, so callers get empty arrays rather
		// than null.
		windowWidths = new float[0];
		windowCenters = new float[0];
	    }
	}
    }

    public int getPhotometricInterpretation() {
	return photometricInterpretation;
    }

    public int getPlanarConfiguration() {
	return planarConfiguration;
    }

    public int getPixelRepresentation() {
	return pixelRepresentation;
    }

    public int getBitsAllocated() {
	return bitsAllocated;
    }

    public int getBitsStored() {
	return bitsStored;
    }

    public int getHighBit() {
	return highBit;
    }

    public int getSamplesPerPixel() {
	return samplesPerPixel;
    }

    public byte[] getPaletteRed() {
	return palette_red;
    }

    public byte[] getPaletteGreen() {
	return palette_green;
    }

    public byte[] getPaletteBlue() {
	return palette_blue;
    }

    public float[] getWindowCenters() {
	return windowCenters;
    }

    public float[] getWindowWidths() {
	return windowWidths;
    }

    public float getRescaleSlope() {
	return rescaleSlope;
    }

    public float getRescaleIntercept() {
	return rescaleIntercept;
    }

    public boolean hasRescale() {
	return hasRescale;
    }

    public int getWidth() {
	return width;
    }

    public int getHeight() {
	return height;
    }

    public int getFrames() {
	return frames;
    }

    public int getTransferSyntax() {
	return ts;
    }

    private Object getRequiredValue(DicomObject o, int dd) 
    	throws IllegalValueException {
	return getRequiredValueAt(o, dd, 0);
    }

    /**
     * Treats a value list too short for pos and a stored null alike as missing, so callers can
     * cast the result without a null check.
     */
    private Object getRequiredValueAt(DicomObject o, int dd, int pos) 
    	throws IllegalValueException {
	if (o.getSize(dd) <= pos) {
	    throw new IllegalValueException("value for "
		    + DDict.getDescription(dd) + "missing");
	}
	Object result = o.get(dd, pos);
	if (result == null)
	    throw new IllegalValueException("value for "
		    + DDict.getDescription(dd) + "missing");
	return result;
    }

    private void setPhotometricInterpretation(String s) throws IllegalValueException {
	if (s.equals("MONOCHROME1"))
	    photometricInterpretation = MONOCHROME1;
	else if (s.equals("MONOCHROME2"))
	    photometricInterpretation = MONOCHROME2;
	else if (s.equals("PALETTE COLOR"))
	    photometricInterpretation = PALETTE_COLOR;
	else if (s.equals("RGB"))
	    photometricInterpretation = RGB;
	else if (s.equals("HSV"))
	    photometricInterpretation = HSV;
	else if (s.equals("ARGB"))
	    photometricInterpretation = ARGB;
	else if (s.equals("CMYK"))
	    photometricInterpretation = CMYK;
	else if (s.equals("YBR_FULL"))
	    photometricInterpretation = YBR_FULL;
	else if (s.equals("YBR_FULL_422"))
	    photometricInterpretation = YBR_FULL_422;
	else if (s.equals("YBR_PARTIAL_422"))
	    photometricInterpretation = YBR_PARTIAL_422;
	else if (s.equals("YBR_PARTIAL_420"))
	    photometricInterpretation = YBR_PARTIAL_420;
	else if (s.equals("YBR_ICT"))
	    photometricInterpretation = YBR_ICT;
	else
	    throw new IllegalValueException(
		    "Unknown photometric intepretation value: " + s);
    }

    /**
     * Expands one color's lookup data into a 256-entry 8-bit table indexed by pixel value.
     * Descriptor position 0 gives the entry count and position 1 the first mapped pixel value. The
     * data holds 16-bit little-endian entries, of which only the high byte is kept.
     */
    private byte[] buildPalette(DicomObject o, int data, int desc)
	    throws IllegalValueException {
	int entries = ((Integer) getRequiredValueAt(o, desc, 0)).intValue();
	int first = ((Integer) getRequiredValueAt(o, desc, 1)).intValue();
	// the bit depth entry is only required to be present
	((Integer) getRequiredValueAt(o, desc, 2)).intValue();

	byte[] palette = (byte[]) getRequiredValue(o, data);
	if (palette.length < 2)
	    throw new IllegalValueException("value for "
		    + DDict.getDescription(data) + " too short");
	// lowest and highest are the first and last 16-bit entries of the whole data array, used to
	// fill indices before first and after the mapped range.
	int lowest = (palette[0] & 0xFF) + ((palette[1] & 0xFF) << 8);

	int highest = (palette[palette.length - 2] & 0xFF)
		+ ((palette[palette.length - 1] & 0xFF) << 8);

	if (bitsAllocated == 8) {
	    byte[] red = new byte[256];
	    // Rejects ranges that fall outside the 256 slots or need more entries than the data holds.
	    // Example: entries 200, first 16 and 400 data bytes pass, filling red[16..215] from the
	    // data, red[0..15] with lowest's high byte and red[216..255] with highest's.
	    if (first < 0 || entries < 0 || first > red.length
		    || entries > red.length - first
		    || entries > palette.length / 2)
		throw new IllegalValueException(
			"Illegal palette descriptor for "
				+ DDict.getDescription(desc) + ": " + entries
				+ " entries starting at " + first);
	    for (int i = 0; i < first; i++)
		red[i] = (byte) (lowest >> 8);
	    // DicomImage stores each palette byte as the high byte of a 16-bit entry, so the shift by
	    // 8 returns that byte; for example, data bytes 0x00 0xC8 give red16 0xC800 and table value
	    // 0xC8.
	    for (int i = 0; i < entries; i++) {
		int red16 = (palette[2 * i] & 0xFF)
			+ ((palette[2 * i + 1] & 0xFF) << 8);
		// downscale
		red[first + i] = (byte) (red16 >> 8);
	    }
	    for (int i = first + entries; i < red.length; i++)
		red[i] = (byte) (highest >> 8);
	    return red;
	} else
	    throw new IllegalValueException(
		    "Unsupported Bits Allocated value for palette color image: "
			    + bitsAllocated);
    }
}
