/*
 * Reads image attributes from a DicomImage once and turns each stored frame into a
 * java.awt.image.ImageProducer; it can also write an ImageProducer's pixels back into that
 * DicomImage. The constructor caches dimensions, bit depths, mask and photometric interpretation,
 * and maps the transfer syntax UID to an encoding constant. getImageProducer calls getPixels to
 * extract and unpack one frame, picks a color model by photometric interpretation and wraps the
 * result in a MemoryImageSource. setImageProducer hands a PixelConsumer to the producer and waits
 * on this object until the consumer notifies it after storing the pixels.
 */
package com.garberex.dicom.image;

import com.garberex.dicom.DicomException;
import com.garberex.dicom.Jdt;
import com.garberex.dicom.TransferSyntax;
import com.garberex.dicom.UID;
import com.garberex.dicom.UnknownUIDException;
import com.garberex.dicom.codec.Compression;
import com.garberex.log.JdtLogger;

import java.awt.Image;
import java.awt.Toolkit;
import java.awt.image.ColorModel;
import java.awt.image.DirectColorModel;
import java.awt.image.ImageProducer;
import java.awt.image.IndexColorModel;
import java.awt.image.MemoryImageSource;
import java.io.IOException;
import java.util.Vector;

/**
 * ImageIO converts all DicomImage operations to ImageProducer/Consumer 
 * operations in the java.awt.image package.
 */

public class ImageIO {

    protected JdtLogger log = Jdt.getJdtLoggerFactory().getJdtLogger(ImageIO.class);
    DicomImage dicomImage;
    int width, height;
    int bitsAllocated;
    int bitsStored;
    int frames;
    /**
     * Top of the gray range given to GrayColorModel, read from element 480. 0 means unknown, and
     * getImageProducer then computes it with calcMax on the first monochrome frame wider than 8
     * bits and keeps it in this field for later frames.
     */
    int max;
    int planarConfiguration;
    /**
     * Low bitsStored bits set, built in the constructor (bitsStored 12 gives 0xFFF); every
     * unpacked monochrome sample and every calcMax candidate is masked with it.
     */
    int mask;
    int pixelRepresentation;
    String photometricInterpretation;
    boolean decode = false;

    /**
     * The three uncompressed transfer syntaxes collapse to 0 so getPixels slices raw bytes. Any
     * other constant is kept: JPEG baseline is intercepted by getImageProducer, and the rest go to
     * Compression.decompressFrame.
     */
    void setEncoding(int encoding) {

        switch (encoding) {
        case TransferSyntax.ImplicitVRLittleEndian:
        case TransferSyntax.ExplicitVRLittleEndian:
        case TransferSyntax.ExplicitVRBigEndian:
        // todo: send a warning here
            this.encoding = 0;
            break;
        default:
            this.encoding = encoding;
        }
    }

    // 0 means the pixel data is stored uncompressed
    int encoding;

    /**
     * Returns one zero-based frame as a byte[] (8-bit monochrome or palette indices), an int[]
     * (wider monochrome samples, or RGB packed as 0xRRGGBB), or null when decompression fails or
     * the interpretation is not handled. Compressed frames return whatever decompressFrame yields
     * and skip the unpacking below.
     */
    Object getPixels(int frame) {
        if (encoding != 0) {
            try {
                // The compressed item is fetched at index frame + 1 of element 1184, while frame
                // itself is zero-based.
                return Compression.decompressFrame(encoding, (byte[])dicomImage.get(
                                1184, frame + 1), width, height);
            } catch (DicomException _ex) {
                log.error("", _ex);
                return null;
            } catch (IOException e) {
                return null;
            }
        }

        byte data[];
        // A single-frame image uses the element's whole buffer directly, without copying.
        if (frames == 1) {
            data = (byte[])dicomImage.get(1184);
        }
        else if (bitsAllocated > 8) {
            data = new byte[(width * height * bitsAllocated) / 8];
            // The offset is computed in long so width*height*frame*bitsAllocated cannot overflow
            // int before the division; for example 512x512, 16 bits, frame 3 starts at
            // 512*512*3*16/8 = 1572864.
            System.arraycopy(dicomImage.get(1184), (int) (((long) width * height * frame * bitsAllocated) /
                        8), data, 0, (width * height * bitsAllocated) / 8);
        }
        else {
            // 8-bit RGB frames take three bytes per pixel, all other 8-bit frames one.
            if (photometricInterpretation.equals("RGB")) {
                            data = new byte[width * height * 3];
                            System.arraycopy(dicomImage.get(1184), width * height *
                                frame * 3, data, 0, width * height * 3);
            }
            else {
                data = new byte[width * height];
                System.arraycopy(dicomImage.get(1184), width * height * frame, data, 0,
                                 width * height);
            }
        }
        // Palette frames stay raw index bytes; the colors come from the IndexColorModel built in
        // getImageProducer.
        if (photometricInterpretation.equals("PALETTE COLOR")) {
            return data;
        }

        if (photometricInterpretation.startsWith("MONOCHROME")) {
            if (bitsAllocated == 8) {
                return data;
            }
            else if (bitsAllocated == 16) {
                int pixels[] = new int[width * height];
                // Samples are little-endian, low byte first.
                if (pixelRepresentation == 1) {
                    for (int i = 0; i < width * height; i++) {
                        pixels[i] = ByteUtil.toUnsigned(data[2 * i]);
                        // the high byte stays signed, then the value is shifted into the unsigned range
                        pixels[i] += data[2 * i + 1] << 8;
                        // Adding 2^(bitsStored-1) biases the signed value into the unsigned range
                        // before masking. With bitsStored 12, bytes 0x00 0xF8 give -2048 + 2048 =
                        // 0, and bytes 0xFF 0x07 give 2047 + 2048 = 4095.
                        pixels[i] = (pixels[i] + (1 << (bitsStored - 1)));
                                                pixels[i] = pixels[i] & mask;
                    }
                }
                else {
                    for (int i = 0; i < width * height; i++) {
                        pixels[i] = ByteUtil.toUnsigned(data[2 * i]);
                                                pixels[i] += ByteUtil.toUnsigned(data[2 * i + 1]) << 8;
                        pixels[i] = pixels[i] & mask;
                    }
                }
                return pixels;
            }
            else if (bitsAllocated == 24) {
                // Three little-endian bytes per sample, masked to bitsStored.
                int pixels[] = new int[width * height];
                for (int i = 0; i < width * height; i++) {
                    pixels[i] = ByteUtil.toUnsigned(data[3 * i]);
                    pixels[i] += ByteUtil.toUnsigned(data[3 * i + 1]) << 8;
                                        pixels[i] += ByteUtil.toUnsigned(data[3 * i + 2]) << 16;
                    pixels[i] = pixels[i] & mask;
                }
                return pixels;
            }
            else if (bitsAllocated == 32) {
                int pixels[] = new int[width * height];
                for (int i = 0; i < width * height; i++) {
                    pixels[i] = ByteUtil.toUnsigned(data[4 * i]);
                                        pixels[i] += ByteUtil.toUnsigned(data[4 * i + 1]) << 8;
                    pixels[i] += ByteUtil.toUnsigned(data[4 * i + 2]) << 16;
                    pixels[i] += ByteUtil.toUnsigned(data[4 * i + 3]) << 24;
                    pixels[i] = pixels[i] & mask;
                }
                return pixels;
            }
            else {
                // Any other depth only logs; control falls past the RGB check and returns null,
                // which the caller reports as an error.
                log.error("unhandled bits allocated: " + bitsAllocated);
            }
        }
        if (photometricInterpretation.equals("RGB")) {
            int pixels[] = new int[width * height];
            // Planar configuration 0 interleaves R, G, B per pixel; otherwise the frame holds
            // three planes of width*height bytes. Both paths pack 0xRRGGBB to match the
            // DirectColorModel masks in getImageProducer.
            if (planarConfiguration == 0) {
                for (int i = 0; i < width * height; i++) {
                    pixels[i] = ByteUtil.toUnsigned(data[3 * i]) << 16;
                    pixels[i] += ByteUtil.toUnsigned(data[3 * i + 1]) << 8;
                    pixels[i] += ByteUtil.toUnsigned(data[3 * i + 2]);
                }
            }
            else {
                for (int i = 0; i < width * height; i++) {
                    pixels[i] = ByteUtil.toUnsigned(data[i]) << 16;
                    pixels[i] += ByteUtil.toUnsigned(data[width * height + i]) << 8;
                    pixels[i] += ByteUtil.toUnsigned(data[2 * width * height + i]);
                }
            }
            return pixels;
        }
        // Reached for interpretations none of the branches above handle.
        return null;
    }

    /**
     * Builds a 256-entry table for one color channel from a palette data element and its
     * descriptor, keeping the high byte of each 16-bit entry. Descriptor value 0 is the entry
     * count and value 1 the first mapped pixel value; slots below that value repeat the first
     * entry. The returned array is always length 256, whatever the descriptor says.
     */
    byte[] getPalette(int dataElement, int descriptor) throws DicomException {
        int nrofentries = dicomImage.getI(descriptor, 0);
        int firstmap = dicomImage.getI(descriptor, 1);
        byte rgb[] = new byte[256];
        int sz;
        // A single-valued element is read as a raw little-endian buffer of 16-bit entries;
        // otherwise each entry is a separate value read with getI.
        if ((sz = dicomImage.getSize(dataElement)) == 1) {
            byte data[] = (byte[])dicomImage.get(dataElement);
            if (data == null || data.length < 2) {
                throw new DicomException("Invalid palette data");
            }
            int i;
            i = ByteUtil.toUnsigned(data[0]) + (ByteUtil.toUnsigned(data[1]) << 8);
            for (int j = 0; j < firstmap && j < rgb.length; j++) {
                // For example, a first entry of 0x1234 stores 0x12 in every slot before firstmap.
                rgb[j] = (byte)(i >> 8);
            }
            // Stops at the entry count or the end of the buffer. With firstmap 16 and 300 entries,
            // slots 16 to 255 are filled and the loop breaks at entry 240.
            for (int j = 0; j < nrofentries && 2 * j + 1 < data.length; j++) {
                int index = j + firstmap;
                // Negative indices from a negative firstmap are skipped rather than stored.
                if (index < 0) {
                    continue;
                }
                if (index >= rgb.length) {
                    break;
                }
                i =
                    ByteUtil.toUnsigned(data[2 * j]) +
                    (ByteUtil.toUnsigned(data[2 * j + 1]) << 8);
                rgb[index] = (byte) (i >> 8);
            }
        }
        else {
            int i = dicomImage.getI(dataElement, 0);
            int j;
            for (j = 0; j < firstmap && j < rgb.length; j++) {
                rgb[j] = (byte)(i >> 8);
            }

            // getI(dataElement, k) reads the k-th value of the multi-valued element; the loop
            // stops before slot 256.
            for (int k = 0; k < nrofentries && k + firstmap < rgb.length; k++) {
                rgb[k + firstmap] = (byte) (dicomImage.getI(dataElement, k) >> 8);
            }

        }
        return rgb;
    }

    /**
     * Largest masked value in an unpacked frame; 0 for an empty array.
     */
    int calcMax(int pixels[]) {
        int max = 0;
        for (int i = 0; i < pixels.length; i++) {
            if ((pixels[i] & mask) > max) {
                max = (pixels[i] & mask);
            }
        }
        return max;
    }

    /**
     * Scans a raw little-endian buffer for the largest masked sample. Given the whole element
     * 1184, it covers every frame. 8 bits returns 255 without scanning, and depths other than 8,
     * 16 and 32 return 0.
     */
    int calcMax(byte pixels[]) {
        int max = 0;
        if (bitsAllocated == 8) return 255;
        else if (bitsAllocated == 16) {
                int val = 0;
                for (int i = 0; i < pixels.length / 2; i++) {
                        val = ByteUtil.toUnsigned(pixels[2 * i]) + (ByteUtil.toUnsigned(pixels[2 * i + 1]) << 8);
                        // The same signed bias as getPixels, so the maximum is on the scale of the
                        // unpacked pixels.
                        if (pixelRepresentation == 1) val += 1 << (bitsStored - 1);
                        if ((val & mask) > max) {
                                max = (val & mask);
                        }
                }
                return max;
        }
        else if (bitsAllocated == 32) {
                int val = 0;
                for (int i = 0; i < pixels.length / 4; i++) {
                                // With bit 31 set the sum is negative, and only the masked low
                                // bits count toward the maximum.
                                val = ByteUtil.toUnsigned(pixels[4 * i])
                                        + (ByteUtil.toUnsigned(pixels[4 * i + 1]) << 8)
                                        + (ByteUtil.toUnsigned(pixels[4 * i + 2]) << 16)
                                        + (ByteUtil.toUnsigned(pixels[4 * i + 3]) << 24);

                        if ((val & mask) > max) {
                                max = (val & mask);
                        }
                }
                return max;
        }
        return max;
    }

    /**
     * All attributes are read once here, so later changes to the DicomImage are not reflected in
     * these fields. A missing or unreadable transfer syntax leaves encoding 0, meaning
     * uncompressed.
     */
    public ImageIO(DicomImage dicomImage) throws DicomException {
        this.dicomImage = dicomImage;
        width = this.dicomImage.getI(467);
        height = this.dicomImage.getI(466);
        bitsAllocated = this.dicomImage.getI(475);
        bitsStored = this.dicomImage.getI(476);
        pixelRepresentation = this.dicomImage.getI(478);
        mask = (1 << bitsStored) - 1;
        planarConfiguration = this.dicomImage.getI(463);
        photometricInterpretation = this.dicomImage.getS(462);
        if (photometricInterpretation != null) {
            photometricInterpretation = photometricInterpretation.trim();
        }
        frames = this.dicomImage.getI(464);
        // Integer.MAX_VALUE from getI is treated as an absent value, so an image without a frame
        // count is one frame.
        if (frames == Integer.MAX_VALUE) {
            frames = 1;
        }
        max = this.dicomImage.getI(480);
        if (max == Integer.MAX_VALUE) {
            max = 0;
        }
        try {
            String ts = null;
            int enc = 0;

            try {
                // Any exception while reading the file meta information leaves ts null, and the
                // image is treated as uncompressed.
                ts = this.dicomImage.getFileMetaInformation().getS(31);
            }
            catch (Exception ex) {
                ts = null;
            }
            if (ts != null) {
                // An unrecognised UID throws UnknownUIDException, which the outer catch rewraps so
                // construction fails with a DicomException.
                enc = UID.getUIDEntry(ts).getConstant();
            }
            setEncoding(enc);
        }
        catch (UnknownUIDException ex) {
            throw new DicomException("ImageIO not possible: " + ex.getMessage());
        }
    }

    /**
        Build an ImageProducer for the first frame in the DicomImage. 

        @exception DicomException Thrown when data is not part of an image.
     */
    public ImageProducer getImageProducer() throws DicomException {
        return getImageProducer(0);
    }
    /**
        Build an ImageProducer for the frame specified in the DicomImage. 

        @param index The zero-based frame index of the DicomImage .
        @exception DicomException Thrown when index exceeds the number of frames or when the data is not part of an image.
     */

    public ImageProducer getImageProducer(int index) throws DicomException {
        // frames comes from the constructor, so valid indices run from 0 to frames - 1.
        if (index >= frames) {
            throw new DicomException("Index exceeds number of frames");
        }
        // JPEG baseline frames bypass getPixels: the compressed item bytes go straight to the AWT
        // toolkit, which decodes them itself.
        if (encoding == TransferSyntax.JPEGBaseline) {
            Image image = Toolkit.getDefaultToolkit()
                                        .createImage((byte[]) dicomImage.get(1184, index + 1));
            return image.getSource();
        }

        Object data = getPixels(index);
        ColorModel cm;
        if (data == null) {
            throw new DicomException("Error ocurred building ImageProducer " + index);
        }
        else {

            // 8-bit MONOCHROME1 goes in as bytes; wider data goes in as the int[] from getPixels,
            // with max as the top of the gray range.
            if (photometricInterpretation.trim().equals("MONOCHROME1")) {
                            if (bitsAllocated == 8) {
                                    cm = new GrayColorModel(8);
                                    return new MemoryImageSource(width, height, cm, (byte[]) data, 0, width);
                            }
                            if (max == 0) {
                                    // The computed max is stored in the field, so later frames
                                    // reuse it unless the scan itself found 0.
                                    max = calcMax(encoding != 0 ? (byte[]) data : (byte[])dicomImage.get(1184));
                            }
                                cm = new GrayColorModel(bitsAllocated, max);
                                return new MemoryImageSource(width, height, cm, (int[]) data, 0,
                                                         width);
            }
            else if (photometricInterpretation.trim().equals("MONOCHROME2")) {
                        if (bitsAllocated == 8) {
                                // An identity ramp: index i maps to r = g = b = i, so 0 is black
                                // and 255 is white.
                                byte[] r = new byte[256];
                                byte[] g = new byte[256];
                                byte[] b = new byte[256];
                                for (int i = 0; i < 256; i++) {
                                        r[i] = g[i] = b[i] = (byte)i;
                                }
                                // -1 means no index is transparent.
                                cm = new IndexColorModel(8, 256, r, g, b, -1);
                                return new MemoryImageSource(width, height, cm, (byte[]) data, 0, width);
                        } else {
                                if (max == 0) {
                                        max = calcMax(encoding != 0 ? (byte[]) data : (byte[])dicomImage.get(1184));
                                }
                                        GrayColorModel cm2 = new GrayColorModel(bitsAllocated, max);
                                        return new MemoryImageSource(width, height, cm2, (int[]) data, 0,
                                                         width);
                        }
            }
            else if (photometricInterpretation.trim().equals("PALETTE COLOR")) {
                // Each channel reads its own pair of data and descriptor elements; the frame bytes
                // index these 256-entry tables directly.
                byte r[] = getPalette(498, 494);
                byte g[] = getPalette(499, 495);
                byte b[] = getPalette(500, 496);

                cm = new IndexColorModel(8, 256, r, g, b);
                return new MemoryImageSource(width, height, cm, (byte[]) data, 0, width);
            }
            else if (photometricInterpretation.equals("RGB")) {
                // The masks match the 0xRRGGBB packing done in getPixels.
                cm = new DirectColorModel(24, 255 << 16, 255 << 8, 255);
                return new MemoryImageSource(width, height, cm, (int[]) data, 0, width);
            }
        }
        return null;
    }
     /** Get all frames from a DicomImage.
      * @return A Vector with ImageProducers, one entry for each seperate frame
      */
    public Vector getImageProducers() throws DicomException {
        // Frames are built eagerly in order, so the first frame that throws aborts the whole call.
        Vector ips = new Vector(frames);
        for (int i = 0; i < frames; i++) {
            ips.addElement(getImageProducer(i));
        }
        return ips;
    }
    /**
        Convert an ImageProducer to a DicomImage. Note that this ImageProducer 
        has to return it's picture data in completely (a limitation of the 
        PixelConsumer used here). The input object is endowed with the pixel data;
        if you wish to keep the original DicomImage, you have to create a new
        one.
        @param ip An ImageProducer with ImagePixelModule data.
     */
    public synchronized void setImageProducer(ImageProducer ip) {
        // The consumer writes the pixels into the DicomImage, sets done and notifies this object.
        // This method holds the monitor through startProduction and wait, so a notify from another
        // thread can only run once wait has released it.
        PixelConsumer p = new PixelConsumer(this);
        ip.startProduction(p);
        // A producer that delivers synchronously finishes inside startProduction, so done is
        // already true and no wait happens.
        if (!p.done) {
            try {
                wait();
            }
            catch (InterruptedException ex) {
                // An interrupt ends the wait early, and the consumer is then removed whether or
                // not the pixels were written.
                log.error("", ex);
            }
        }
        ip.removeConsumer(p);
    }
    /**
        Get the number of frames in the DicomImage.
     */
    public int size() {
        return frames;
    }
    /**
        Get the DicomImage as an alias.
     */
    public DicomImage getSource() {
        // Returns the same instance passed to the constructor, which setImageProducer updates in
        // place.
        return dicomImage;
    }

    boolean isDecoded() {
        return decode;
    }


}
