/*
 * Converts the multi-item value under element 1184 of a DicomObject between encoded frames and one
 * raw array, in place. decompress discards item 0, decodes every later item as a JPEG baseline,
 * JPEG lossless or RLE frame and stores the joined result. compress slices raw data into frames,
 * encodes each as lossless JPEG, and writes an empty item 0 followed by one item per frame. Both
 * need a DicomObject from the constructor or setDicomObject first, read the current transfer
 * syntax from element 31 of the file meta information, and write the new syntax UID back there.
 * The static frame methods work without any DicomObject.
 */
package com.garberex.dicom.codec;

import com.garberex.codec.rle.RleDecoder;
import com.garberex.codec.jpeg.Jpeg14Decoder;
import com.garberex.codec.jpeg.Jpeg14Encoder;
import com.garberex.dicom.DicomException;
import com.garberex.dicom.DicomObject;
import com.garberex.dicom.IllegalValueException;
import com.garberex.dicom.Jdt;
import com.garberex.dicom.TransferSyntax;
import com.garberex.dicom.UID;
import com.garberex.dicom.UnknownUIDException;
import com.garberex.log.JdtLogger;

import java.awt.Image;
import java.awt.Toolkit;
import java.awt.image.PixelGrabber;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class Compression {

    /**
     * Object both instance methods read and rewrite in place; it is null after the no-argument
     * constructor, and then compress and decompress throw before touching anything.
     */
    DicomObject dcm;
    
    /**
     * Used only by compress, to note a failed update of the meta information; the static
     * decompressFrame cannot reach it and fetches a logger of its own.
     */
    protected JdtLogger log = Jdt.getJdtLoggerFactory().getJdtLogger(Compression.class);
    
    // photometric interpretation values
    private static final String PHOTOMETRIC_MONOCHROME1 = "MONOCHROME1";
    private static final String PHOTOMETRIC_MONOCHROME2 = "MONOCHROME2";
    private static final String PHOTOMETRIC_RGB = "RGB";
    
    // planar configuration values
    private static final int PLANAR_PIXEL_INTERLEAVED = 0x00;
    private static final int PLANAR_PLANE_SEPARATE = 0x01;

    /**
     * Leaves no object set, so setDicomObject must be called before compress or decompress.
     */
    public Compression() {
        dcm = null;
    }

    public Compression(DicomObject dicomObject) throws DicomException {
        setDicomObject(dicomObject);
    }

    /**
     * Replaces the encoded items under element 1184 with one array holding every decoded frame
     * back to back, then marks the meta information as explicit little endian. Width is read from
     * element 467 and height from 466, and both are passed to each frame decode.
     */
    public void decompress() throws DicomException, IOException {
        if (dcm == null) {
            throw new DicomException("Use setDicomObject first to specify a DicomObject");
        }

        // check transfer syntax from meta information
        int ts;
        try {
            DicomObject fmi = dcm.getFileMetaInformation();
            if (fmi == null) {
                throw new DicomException("no file meta information");
            }
            // The UID string in element 31 is mapped to its integer constant. The exception thrown
            // above for a missing meta object is not an UnknownUIDException, so the general
            // handler below catches it and rethrows it with the 'no transfersyntax found' message.
            ts = UID.getUIDEntry(fmi.getS(31)).getConstant();
        } catch (UnknownUIDException e) {
            throw new DicomException("Decompression not possible: " + e.getMessage());
        } catch (Exception e) {
            throw new DicomException("Decompression not possible: no transfersyntax found");
        }

        int width = dcm.getI(467);
        int height = dcm.getI(466);
        // One less than the item count, since item 0 is removed and dropped before the loop.
        // Example: four items give sze = 3, so three frames are decoded.
        int sze = dcm.getSize(1184) - 1;
        // The syntax is checked before any item is deleted, so an unsupported syntax leaves the
        // object as it was.
        if (ts != TransferSyntax.JPEGBaseline && ts != TransferSyntax.JPEGLossless && ts != TransferSyntax.RLELossless)
            throw new DicomException("unsupported transfer syntax for decompression");
        ByteArrayOutputStream buff = new ByteArrayOutputStream();
        dcm.deleteItem(1184, 0);
        for (int i = 0; i < sze; i++) {
            // Each pass deletes whatever is then at index 0 and decodes the returned object as a
            // byte array.
            Object frame = dcm.deleteItem(1184, 0);
            buff.write(decompressFrame(ts, (byte[]) frame, width, height));
        }
        // All decoded frames go back as one concatenated array, in the order they were removed.
        dcm.set(1184, buff.toByteArray());
        try {
            // Meta information is known to exist here, as its absence was rejected above; an
            // IllegalValueException from this set is ignored, so decompress still returns
            // normally.
            dcm.getFileMetaInformation().set(31, UID.getUIDEntry(TransferSyntax.ExplicitVRLittleEndian).getValue());
        } catch (IllegalValueException e) {
        }

    }

    /**
     * Decodes one encoded frame by the given syntax constant; width and height are used by the RLE
     * and JPEG baseline paths only, and any other syntax throws.
     */
    public static byte[] decompressFrame(int ts, byte[] data, int width, int height) throws DicomException, IOException {
        if (ts == TransferSyntax.JPEGLossless) {
            return new Jpeg14Decoder().decode(data);
        } else if (ts == TransferSyntax.RLELossless) {
            ByteArrayInputStream bos = new ByteArrayInputStream(data);
            RleDecoder dec = new RleDecoder();
            // Only the RLE decoder is told the frame size before decoding.
            dec.setDimensions(width, height);
            return dec.decode(bos);
        } else if (ts == TransferSyntax.JPEGBaseline) {
            // The AWT toolkit decodes the JPEG bytes, and PixelGrabber copies out the width by
            // height region at the origin without forcing RGB, so the array type it yields depends
            // on how the pixels were delivered.
            Image image = Toolkit.getDefaultToolkit().createImage(data);
            PixelGrabber pixelGrabber = new PixelGrabber(image, 0, 0, width, height, false);
            try {
                // Blocks until the pixels are grabbed; if interrupted, the error is logged and the
                // method still goes on to read whatever pixels the grabber holds.
                pixelGrabber.grabPixels();
            } catch (InterruptedException e) {
                Jdt.getJdtLoggerFactory().getJdtLogger(Compression.class).error("", e);
            }
            try {
                // A byte array is returned as it is; when the pixels arrived as ints, the cast
                // fails and each int is split into three RGB bytes instead.
                return (byte[]) pixelGrabber.getPixels();
            } catch (ClassCastException ex) {
                // pixels are delivered as packed RGB ints
                return packedToRgbBytes((int[]) pixelGrabber.getPixels());
            }
        } else
            throw new DicomException("unsupported transfer syntax for decompression");

    }

    /**
     * Splits each packed int into red, green and blue bytes from bits 16 to 23, 8 to 15 and 0 to
     * 7, dropping the top byte; n ints give 3n bytes. Example: 0xFF336699 becomes 0x33, 0x66,
     * 0x99.
     */
    private static byte[] packedToRgbBytes(int[] packed) {
        byte[] res = new byte[packed.length * 3];
        for (int i = 0; i < packed.length; i++) {
            res[3 * i] = (byte) ((packed[i] & 0xFF0000) >> 16);
            res[3 * i + 1] = (byte) ((packed[i] & 0xFF00) >> 8);
            res[3 * i + 2] = (byte) (packed[i] & 0xFF);
        }
        return res;
    }

    /**
     * Encodes raw pixel data as lossless JPEG frames; lossless JPEG is the only target accepted,
     * and the object must currently hold explicit big endian, explicit little endian or implicit
     * little endian data. Element 464 is read as the frame count, 475 as bits allocated, 462 as
     * the photometric interpretation and, for RGB, 463 as the planar configuration.
     */
    public void compress(int ts) throws IOException, DicomException {
        if (dcm == null) {
            throw new DicomException("Use setDicomObject first to specify a DicomObject");
        }
        if (ts != TransferSyntax.JPEGLossless) {
            throw new DicomException("unsupported transfer syntax for compression");
        }

        // check transfer syntax from meta information
        int ts2;
        // Without meta information, or with element 31 empty, the data is taken as implicit little
        // endian. An unknown UID is rethrown with the same 'Decompression not possible' wording
        // decompress uses.
        try {
            DicomObject fmi = dcm.getFileMetaInformation();
            if (fmi == null) {
                ts2 = TransferSyntax.ImplicitVRLittleEndian;
            } else if (fmi.getSize(31) > 0) {
                ts2 = UID.getUIDEntry(fmi.getS(31)).getConstant();
            } else
                ts2 = TransferSyntax.ImplicitVRLittleEndian;
        } catch (UnknownUIDException e) {
            throw new DicomException("Decompression not possible: " + e.getMessage());
        }

        // only uncompressed transfer syntaxes are accepted
        if (ts2 != TransferSyntax.ExplicitVRBigEndian && ts2 != TransferSyntax.ExplicitVRLittleEndian && ts2 != TransferSyntax.ImplicitVRLittleEndian)
            throw new DicomException("associated DicomObject already has a compressed transfer syntax");

        int width = dcm.getI(467);
        int height = dcm.getI(466);
        // Defaults to a single frame when element 464 is absent or empty.
        int nrFrames = 1;
        if (dcm.getSize(464) > 0)
            nrFrames = dcm.getI(464);
        // Read before any item is deleted, so the raw array is still in hand when the value is
        // replaced below.
        byte[] src = (byte[]) dcm.get(1184);
        int bitsAllocated = dcm.getI(475);
        
        String photometric = (String) dcm.get(462);
        if (photometric == null)
            throw new DicomException("photometric interpretation tag missing");
        photometric = photometric.trim();
        if (!photometric.equals(PHOTOMETRIC_MONOCHROME1) && !photometric.equals(PHOTOMETRIC_MONOCHROME2) && !photometric.equals(PHOTOMETRIC_RGB))
            throw new DicomException("unsupported photometric interpretation: " + photometric);
        
        // Planar configuration matters only for RGB; monochrome images keep planarconfig 0, which
        // encodeLossless ignores for them. For RGB the stored value must be 0 or 1 and is
        // overwritten with 0 before any frame is encoded.
        Integer planar = null;
        int planarconfig = 0;
        if (photometric.equals(PHOTOMETRIC_RGB)) {
            planar = (Integer) dcm.get(463);
            if (planar == null)
                throw new DicomException("planar configuration tag missing for RGB image");
            planarconfig = planar.intValue();
            if (planarconfig < 0 || planarconfig > 1)
                throw new DicomException("illegal planar configuration tag: " + planarconfig);
            // the encoded image is stored with planar configuration 0
            dcm.set(463, new Integer(0));
        }
        // A single frame skips the size checks below and relies on those in encodeLossless; the
        // result has an empty item 0 and the encoded frame at item 1, the layout decompress
        // expects.
        if (nrFrames == 1) {
            dcm.deleteItem(1184, 0);
            dcm.set(1184, new byte[0], 0);
            dcm.set(1184, encodeLossless(photometric, planarconfig, bitsAllocated, src, width, height), 1);
        } else {
            byte[] tmp;
            int bytesPerPixel;
            switch (bitsAllocated) {
                case 8 :
                    // With 8 bits allocated, an RGB pixel holds three one-byte samples, so a frame
                    // needs three bytes per pixel; monochrome needs one.
                    bytesPerPixel = photometric.equals(PHOTOMETRIC_RGB) ? 3 : 1;
                    break;
                case 16 :
                    bytesPerPixel = 2;
                    break;
                // 24 bits with a monochrome interpretation passes here but is rejected by
                // encodeLossless, which takes only 8 or 16 for monochrome.
                case 24 :
                    bytesPerPixel = 3;
                    break;
                default :
                    throw new DicomException("unsupported value for Bits Allocated: " + bitsAllocated + " (should be 8,16 or 24)");

            }
            if (src == null)
                throw new DicomException("pixel data missing");
            if (width < 0 || height < 0 || nrFrames < 0)
                throw new DicomException("illegal image dimensions: " + width + "x" + height + ", frames: " + nrFrames);
            // Widening to long keeps width times height from overflowing int before the
            // comparison.
            if ((long) width * height > src.length / bytesPerPixel)
                throw new DicomException("not enough pixeldata < " + ((long) width * height * bytesPerPixel));
            long frameLength = (long) width * height * bytesPerPixel;
            // The frameLength > 0 test avoids dividing by zero when width or height is 0. Example:
            // 512 by 512 at 2 bytes gives 524288 bytes per frame, so 10 frames need at least
            // 5242880 bytes.
            if (frameLength > 0 && nrFrames > src.length / frameLength)
                throw new DicomException("not enough pixeldata for " + nrFrames + " frames of " + frameLength + " bytes");
            // One buffer is refilled for each frame; frame i is copied from offset i times
            // frameLength.
            tmp = new byte[(int) frameLength];
            byte[][] encoded = new byte[nrFrames][];
            for (int i = 0; i < nrFrames; i++) {
                System.arraycopy(src, i * (tmp.length), tmp, 0, tmp.length);
                encoded[i] = encodeLossless(photometric, planarconfig, bitsAllocated, tmp, width, height);
            }
            // the pixel data is replaced only once every frame is encoded
            dcm.deleteItem(1184, 0);
            dcm.set(1184, new byte[0], 0);
            // Frames are appended after the empty item 0 in their original order, matching the
            // single-frame layout.
            for (int i = 0; i < nrFrames; i++)
                dcm.append(1184, encoded[i]);
        }
        // The new syntax UID is written only when meta information exists; if setting it fails,
        // the error is logged at debug level and compress returns normally.
        DicomObject fmi = dcm.getFileMetaInformation();
        try {
            if (fmi != null)
            fmi.set(31, UID.getUIDEntry(ts).getValue());
        } catch (IllegalValueException e) {
            log.debug("unexpected error: " + e);
        }
    }
    
    /**
     * Checks that src holds enough bytes for the given format and hands it to the matching
     * Jpeg14Encoder method: 8- or 16-bit grayscale for either monochrome interpretation, or three
     * separate color planes for RGB. The bitsAllocated value is not consulted on the RGB path.
     */
    private static byte[] encodeLossless(String photometric, int planarconfig, int bitsAllocated, byte[] src, int width, int height) throws IOException, DicomException {
        if (width < 0 || height < 0)
            throw new DicomException("illegal image dimensions: " + width + "x" + height);
        Jpeg14Encoder enc = new Jpeg14Encoder();
        if (photometric.equals(PHOTOMETRIC_MONOCHROME1) || photometric.equals(PHOTOMETRIC_MONOCHROME2)) {
            switch (bitsAllocated) {
                case 8 :
                    if ((long) width * height > src.length)
                        throw new DicomException("not enough pixeldata < " + ((long) width * height));
                    return enc.encode8bitGrayscale(src, width, height);
                case 16 :
                    if ((long) width * height > src.length / 2)
                        throw new DicomException("not enough pixeldata < " + ((long) width * height * 2));
                    return enc.encode16bitGrayscale(src, width, height);
                default :
                    throw new DicomException("unsupported bitsAllocated value: " + bitsAllocated);
            }
        } else if (photometric.equals(PHOTOMETRIC_RGB)){
            if ((long) width * height > src.length / 3)
                throw new DicomException("not enough pixeldata < " + ((long) width * height * 3));
            // Each plane holds one byte per pixel, width times height long.
            byte[] r = new byte[width*height];
            byte[] g = new byte[width*height];
            byte[] b = new byte[width*height];
            if (planarconfig == PLANAR_PIXEL_INTERLEAVED) {
                for (int i = 0; i < r.length; i++) {
                    // Interleaved input stores pixel i as three bytes at 3i, 3i+1 and 3i+2.
                    // Example: a 2 by 1 image R0 G0 B0 R1 G1 B1 yields r = R0 R1, g = G0 G1, b =
                    // B0 B1.
                    r[i] = src[3*i];
                    g[i] = src[3*i+1];
                    b[i] = src[3*i+2];
                }
                return enc.encode24bitColor(r,g,b,width,height);
            }
            else if (planarconfig == PLANAR_PLANE_SEPARATE) {
                // Plane-separate input stores all red bytes first, then all green, then all blue,
                // each block width times height long, so the planes are copied from offsets 0, wh
                // and 2wh.
                System.arraycopy(src, 0, r, 0, r.length);
                System.arraycopy(src, width*height, g, 0, g.length);
                System.arraycopy(src, 2*width*height, b, 0, b.length);
                return enc.encode24bitColor(r,g,b,width,height);
            }
            else throw new DicomException("illegal planar configuration");
        }
        else throw new DicomException("Unsupported photometric interpretation for encoding to lossless jpeg: "+photometric);
    }

    /**
     * Encodes one frame as lossless JPEG, choosing its format from its length alone: width times
     * height bytes is 8-bit MONOCHROME2, twice that is 16-bit MONOCHROME2, and three times is
     * interleaved RGB. Example: for 100 by 100, lengths 10000, 20000 and 30000 select these three
     * cases; any other length throws.
     */
    public static byte[] compressFrame(int ts, byte[] src, int width, int height) throws IOException, DicomException {
        if (ts == TransferSyntax.JPEGLossless) {
            // The tests run in this order, so a zero-sized frame, where all three products are 0,
            // takes the 8-bit path.
            if (src.length == width * height)
                return encodeLossless(PHOTOMETRIC_MONOCHROME2, 0, 8, src, width, height);
            else if (src.length == width * height * 2)
                return encodeLossless(PHOTOMETRIC_MONOCHROME2, 0, 16, src, width, height);
            else if (src.length == width * height * 3)
                return encodeLossless(PHOTOMETRIC_RGB, 0, 24, src, width, height);
            else
                throw new DicomException("length of frame to compress is not equal to width*height or width*height*2 or width*height*3");
        } else
            throw new DicomException("unsupported transfer syntax for compression");
    }
    
    /**
     * Only stores the reference; nothing is checked here, so a null object is reported later by
     * compress or decompress.
     */
    public void setDicomObject(DicomObject dicomObject) throws DicomException {
        this.dcm = dicomObject;
    }
    
    /**
     * Returns the object in use, which compress and decompress change in place.
     */
    public DicomObject getDicomObject() {
        return this.dcm;
    }

}
