/*
 * Receives pixels from an ImageProducer, gathers them into one full-image buffer and, when the
 * producer reports a static image done, writes them into the DicomImage held by its ImageIO.
 * setDimensions must arrive before any partial setPixels call, because rectangles are copied using
 * the stored width. On completion it picks one of three forms: gray single-sample data when every
 * color is gray, a 256-entry palette when the colors fit, or direct integer pixels otherwise. It
 * then sets done and notifies the ImageIO monitor that setImageProducer waits on.
 */
package com.garberex.dicom.image;

import com.garberex.dicom.DicomException;
import com.garberex.dicom.Jdt;
import com.garberex.log.JdtLogger;

import java.awt.image.ColorModel;
import java.awt.image.DirectColorModel;
import java.awt.image.ImageConsumer;
import java.awt.image.IndexColorModel;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Building and ImageConsumer for converting ImageProducer data to
 * ImagePixelModule data.  Note that any image operations to the
 * ImageProducer must follow ImageIO.getProducer calls, and the
 * ImageProducer must return it's data with imageComplete(STATICIMAGEDONE).
 */

class PixelConsumer implements ImageConsumer {
    DicomImage image;
    ImageIO imageIO;

    byte bytePixels[]; // could be byte[] or [index][data]
    int intPixels[]; // intData + more, or ColorModel coded color data [24bit data]
    int width, height;
    ColorModel colorModel;
    /**
     * Reflects only the most recent setPixels call and decides which buffer the write methods
     * read.
     */
    boolean byteData;
    /**
     * Set once the pixels are written; setImageProducer reads it to decide whether to wait.
     */
    public boolean done;
    protected JdtLogger logger = Jdt.getJdtLoggerFactory().getJdtLogger(PixelConsumer.class);

    public PixelConsumer(ImageIO imageIO) {
        this.imageIO = imageIO;
        image = imageIO.dicomImage;
        done = false;
    }

    /**
     * Byte data counts as gray only when every palette entry has equal red, green and blue. Int
     * data counts as gray for GrayColorModel, or for DirectColorModel when every pixel's channels
     * match. Any other combination logs and returns false, sending the image down the color path.
     */
    boolean isMonochrome() {
        if (byteData) {
            if (colorModel instanceof IndexColorModel) {
                IndexColorModel icm = (IndexColorModel)colorModel;

                for (int j = 0; j < icm.getMapSize(); j++) {
                    int r = icm.getRed(j);
                    int g = icm.getGreen(j);
                    int b = icm.getBlue(j);
                    if (!((r == g) && (g == b))) {
                        return false;
                    }
                }
                return true;
            } else {
                logger.error("testMonochrome: ??? bytes + not indexcolor");
                return false;
            }
        } else {
            if (colorModel instanceof GrayColorModel) {
                return true;
            } else if (colorModel instanceof DirectColorModel) {
                // Scans width*height entries, so intPixels must already hold the full image.
                for (int j = 0; j < width * height; j++) {
                    if (!((colorModel.getRed(intPixels[j]) ==
                           colorModel.getGreen(intPixels[j]))
                           &&
                           (colorModel.getGreen(intPixels[j]) ==
                                colorModel.getBlue(intPixels[j])))) {
                        return false;
                    }
                }
                return true;
            } else {
                System.out.println("??? ints + not directcolor");
                return false;
            }
        }
    }

    /**
     * For byte data, returns the whole color map packed as 0xRRGGBB in map order, so each byte
     * pixel stays its palette index. For int data, collects distinct raw values in first-seen
     * order and returns null as soon as a 257th appears; each pixel costs up to 256 comparisons.
     */
    Vector collectColors() {
        Vector v = new Vector(256);
        if (byteData) {
            IndexColorModel icm = (IndexColorModel)colorModel;

            for (int j = 0; j < icm.getMapSize(); j++) {
                int r = icm.getRed(j);
                int g = icm.getGreen(j);
                int b = icm.getBlue(j);
                int c = (r << 16) + (g << 8) + b;
                v.addElement(new Integer(c));
            }
            return v;
        } else {
            for (int i = 0; i < width * height; i++) {
                // Raw int values are stored as they are; writePalettePixels later splits them as
                // 0xRRGGBB.
                int c = intPixels[i];
                if (!v.contains(new Integer(c))) {
                    v.addElement(new Integer(c));
                    if (v.size() > 256) {
                        return null;
                    }
                }
            }
        }
        return v;
    }

    /**
     * Checks only the red channel: true when entry i has red equal to i for every entry, so for a
     * gray palette the byte pixels are already the gray values.
     */
    boolean isIdentityPalette() {
        IndexColorModel icm = (IndexColorModel)colorModel;
        for (int i = 0; i < icm.getMapSize(); i++) {
            if (icm.getRed(i) != i) {
                return false;
            }
        }
        return true;
    }

    /**
     * Writes gray data as one sample per pixel, with 8, 8, 7 for byte output and bits, bits, bits
     * - 1 for the gray model's pixel size.
     */
    void writeColorModelPixels() {
        if (colorModel instanceof IndexColorModel) {
            if (isIdentityPalette()) {
                try {
                    image.imagePixelData(height, width,
                                       8, 8, 7, bytePixels);
                } catch (DicomException ex) {
                    logger.error("", ex);
                }
            } else {
                // For a gray palette that is not the identity, each index is replaced by the red
                // value of its entry.
                byte pixels[] = new byte[width * height];
                for (int i = 0; i < width * height; i++) {
                    pixels[i] = (byte)colorModel.getRed(bytePixels[i]);
                }
                try {
                    image.imagePixelData(height, width,
                                       8, 8, 7, pixels);
                } catch (DicomException ex) {
                    logger.error("", ex);
                }
            }
        } else if (colorModel instanceof GrayColorModel) {
            // Each int is split into little-endian bytes; a 16-bit model turns 0x0ABC into 0xBC,
            // 0x0A. A pixel size that is not a multiple of 8 drops its remainder bits through
            // bytesPerPixel.
            int bits = colorModel.getPixelSize();
            int bytesPerPixel = bits / 8;
            byte pixels[] = new byte[width * height * bytesPerPixel];
            for (int i = 0; i < width * height; i++) {
                for (int j = 0; j < bytesPerPixel; j++) {
                    pixels[bytesPerPixel * i + j] = (byte)
                            ((intPixels[i] & (0xff << (j * 8))) >> (j * 8));
                }
            }
            try {
                image.imagePixelData(height, width,
                                   bits, bits, bits - 1, pixels);
            } catch (DicomException ex) {
                logger.error("", ex);
            }
        } else if (colorModel instanceof DirectColorModel) {
            byte pixels[] = new byte[width * height];
            for (int i = 0; i < width * height; i++) {
                // Keeps the low 8 bits of each pixel as the gray value; isMonochrome has already
                // found all channels equal.
                pixels[i] = (byte) (intPixels[i]&0xff);
            }
            try {
                image.imagePixelData(height, width,
                                   8, 8, 7, pixels);
            } catch (DicomException ex) {
                logger.error("", ex);
            }
        } else {
            System.out.println("cm: " + colorModel);
        }
    }

    /**
     * Splits the collected 0xRRGGBB colors into three 256-entry tables, leaving unused slots 0.
     * Byte data keeps its indices because collectColors listed the map in order; int data is
     * re-indexed through a color-to-position table.
     */
    void writePalettePixels(Vector v) {
        int size = v.size();
        byte reds[] = new byte[256];
        byte greens[] = new byte[256];
        byte blues[] = new byte[256];
        for (int i = 0; i < size; i++) {
            reds[i] = (byte) ((((Integer)v.elementAt(i)).intValue() & 0xff0000) >> 16);
            greens[i] = (byte) ((((Integer)v.elementAt(i)).intValue() & 0xff00) >> 8);
            blues[i] = (byte) (((Integer)v.elementAt(i)).intValue() & 0xff);
        }
        if (colorModel instanceof IndexColorModel) {
            try {
                image.imagePixelData(height, width,
                                                      bytePixels, reds, greens, blues);
            } catch (DicomException ex) {
                logger.error("", ex);
            }
        } else if (colorModel instanceof DirectColorModel) {
            // Maps each distinct pixel value to its palette position; every pixel has an entry
            // because the same pixels produced v.
            Hashtable h = new Hashtable(size);
            for (int i = 0; i < size; i++) {
                h.put(v.elementAt(i), new Integer(i));
            }
            bytePixels = new byte[width * height];
            for (int i = 0; i < width * height; i++) {
                // Positions 128 to 255 become negative bytes with the same low 8 bits.
                bytePixels[i] =
                            (byte)((Integer)h.get(new Integer(intPixels[i]))).intValue();
            }
            try {
                image.imagePixelData(height, width,
                                                  bytePixels, reds, greens, blues);
            } catch (DicomException ex) {
                logger.error("", ex);
            }
        }
    }
    /**
     * Used when more than 256 distinct colors were found, so the int pixels are written unchanged.
     */
    void writeDirectPixels() {
        try {
            image.imagePixelData(height, width,0,
                                                          intPixels);
       } catch (DicomException ex) {
           logger.error("", ex);
       }
    }

    /**
     * Only STATICIMAGEDONE triggers writing; every other status is ignored and done stays false.
     */
    public void imageComplete(int status) {
        if (status == ImageConsumer.STATICIMAGEDONE) {
            if (isMonochrome()) {
                writeColorModelPixels();
                // done is set before taking the monitor, so setImageProducer either sees it true
                // and skips waiting, or is already waiting when notify runs.
                done = true;
                synchronized (imageIO) {
                    imageIO.notify();
                }
            } else {
                Vector palette = collectColors();
                if (palette != null) {
                    writePalettePixels(palette);
                    done = true;
                    synchronized (imageIO) {
                        imageIO.notify();
                    }
                } else {
                    writeDirectPixels();
                    done = true;
                    synchronized (imageIO) {
                        imageIO.notify();
                    }
                }
            }
        }
    }

    public void setColorModel(ColorModel model) {
        colorModel = model;
    }
    public void setDimensions (int width, int height) {
        this.width = width;
        this.height = height;
    }
    public void setHints(int hintflags) {}
    public void setPixels(int x, int y, int w, int h, ColorModel model, byte[] pixels, int off, int scansize) {
        // A delivery that covers the whole image keeps the producer's own array rather than
        // copying it.
        if (x == 0 && y == 0 && w == width && h == height) {
            bytePixels = pixels;
        } else {
            if (bytePixels == null) {
                bytePixels = new byte[width * height];
            }
            for (int i = y; i < y + h; i++) {
                // Rows are copied one at a time: source row i - y starts at off + (i - y) *
                // scansize, and the target at x + i * width. With width 100, x 10 and y 2, the
                // first row lands at offset 210.
                System.arraycopy(pixels, off + (i - y) * scansize, bytePixels, x + i * width, w);
            }
        }
        byteData = true;
    }

    public void setPixels(int x, int y, int w, int h, ColorModel model, int[] pixels, int off, int scansize) {
        if (x == 0 && y == 0 && w == width && h == height) {
            intPixels = pixels;
        } else {
            if (intPixels == null) {
                intPixels = new int[width * height];
            }
            for (int i = y; i < y + h; i++) {
                // Same row-by-row copy as the byte overload, into the int buffer.
                System.arraycopy(pixels, off + (i - y) * scansize, intPixels, x + i * width, w);
            }
        }
        byteData = false;
    }

    public void setProperties(Hashtable props) {};
}
