/*
 * Wraps a parsed DicomObject and reads image attributes and pixel frames from it by numeric
 * element keys, turning raw values into enums, lookup tables and numbers. When a second dataset is
 * given at construction, the rescale, window and LUT getters read from it through a RescaleWindow
 * instead of the main dataset, while the other getters use the main dataset. getFrame returns one
 * frame as a ByteSlice, either cut from a single pixel value or assembled from encapsulated
 * fragments, using the frame count and the fragment-end check in endsWithEoi.
 */
package com.garberex.dicom.iioplugin.data;

import com.garberex.dicom.DicomException;
import com.garberex.dicom.DicomObject;
import com.garberex.dicom.Jdt;
import com.garberex.dicom.TransferSyntax;
import com.garberex.dicom.UID;
import com.garberex.dicom.UnknownUIDException;
import com.garberex.dicom.iioplugin.ImageReaderException;
import com.garberex.dicom.pixel.ByteSlice;
import com.garberex.dicom.pixel.GenericLut;
import com.garberex.dicom.pixel.NumberParser;
import com.garberex.dicom.pixel.PhotometricInterpretation;
import com.garberex.dicom.pixel.PixelRepresentation;
import com.garberex.dicom.pixel.PlanarConfiguration;
import com.garberex.dicom.pixel.VoiLut;
import com.garberex.dicom.pixel.ModalityLut;
import com.garberex.dicom.pixel.Lut;
import com.garberex.log.JdtLogger;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * Provides an interface to instances of DicomObjects, used to access the image attributes
 * and pixel data, with optional rescale and window values taken from a second DicomObject.
 */
public class DicomData2 {

    /**
     * Used by getTransferSyntaxId for its warning and by the defragmenting branch of getFrame.
     */
    private JdtLogger logger = Jdt.getJdtLoggerFactory().getJdtLogger(getClass());
    
    /** a DicomObject constructed from dataset */
    private DicomObject dataset;
    
    /** optional source of rescale, window and LUT values */
    private RescaleWindow rescale;

    /** created through DicomDataFactory */
    protected DicomData2(DicomObject dataSet, DicomObject dataSetForRescale) {
        this.dataset = dataSet;
        
        // Without a second dataset rescale stays null, which hasRescale reports and which makes
        // the rescale, window and LUT getters fall back to the main dataset.
        if (dataSetForRescale != null) {
            this.rescale = new RescaleWindow(dataSetForRescale);
        }
    }

    public DicomObject getDataset() {
        return dataset;
    }

    public RescaleWindow getRescale() {
        return rescale;
    }

    /** returns true if optional Rescale dataset exists */
    public boolean hasRescale() {
        return rescale != null;
    }

    public PhotometricInterpretation getPhotometricInterpretation() throws DicomException {
        return PhotometricInterpretation.fromName(dataset.getS(462));
    }

    public int getBitsAllocated() throws DicomException {
        return dataset.getI(475);
    }

    public int getBitsStored() throws DicomException {
        return dataset.getI(476);
    }

    public int getColumns() throws DicomException {
        return dataset.getI(467);
    }

    public int getRows() throws DicomException {
        return dataset.getI(466);
    }

    public int getNumberOfFrames() throws DicomException {
        int result = dataset.getI(464);
        // A result of Integer.MAX_VALUE is mapped to a single frame, so callers such as getFrame
        // get 1 rather than a huge count.
        return result == Integer.MAX_VALUE ? 1 : result;
    }

    public GenericLut getRedPalette() throws DicomException {
        // A palette is built only when both of its elements are present, and null is returned
        // otherwise; the green and blue palettes follow the same rule with their own key pairs.
        if (dataset.get(498) != null 
            && 
            dataset.get(494) != null) {
            return new GenericLut(
                getByteOrder(),
                dataset,
                494,
                498
            );
        }
        return null;
    }

    public GenericLut getGreenPalette() throws DicomException {
        if (dataset.get(500) != null 
            && 
            dataset.get(496) != null) {
            return new GenericLut(
                getByteOrder(),
                dataset,
                496,
                500
            );
        }
        return null;
    }

    public GenericLut getBluePalette() throws DicomException {
        if (dataset.get(499) != null 
            && 
            dataset.get(495) != null) {
            return new GenericLut(
                getByteOrder(),
                dataset,
                495,
                499
            );
        }
        return null;
    }

    public PixelRepresentation getByteOrder() throws DicomException {
        return PixelRepresentation.fromCode(dataset.getI(478));
    }

    public Double getRescaleSlope() throws DicomException {
        // Once a rescale dataset exists, its value is returned even when it is null there; the
        // main dataset is not consulted as a fallback. The window and LUT getters below follow the
        // same rule.
        if (hasRescale()) {
            return rescale.getRescaleSlope();
        }
        return NumberParser.parseDouble((String) dataset.get(490));
    }

    public Double getRescaleIntercept() throws DicomException {
        if (hasRescale()) {
            return rescale.getRescaleIntercept();
        }
        return NumberParser.parseDouble((String) dataset.get(489));
    }

    public Lut getModalityLut() throws DicomException {
        if (hasRescale()) {
            // The byte order still comes from the main dataset even when the table itself comes
            // from the rescale dataset.
            return rescale.getModalityLut(getByteOrder());
        }
        
        DicomObject ml = (DicomObject) dataset.get(505);
        if (ml != null) {
            return new VoiLut(ml, getByteOrder());
        }
        return null;
    }

    public Double getWindowCenter() throws DicomException {
        if (hasRescale()) {
            return rescale.getWindowCenter();
        }
        return NumberParser.parseDouble((String) dataset.get(487));
    }

    public Double getWindowWidth() throws DicomException {
        if (hasRescale()) {
            return rescale.getWindowWidth();
        }
        return NumberParser.parseDouble((String) dataset.get(488));
    }

    public Lut getVoiLut() throws DicomException {
        if (hasRescale()) {
            return rescale.getVoiLut(getByteOrder());
        }

        DicomObject vl = (DicomObject) dataset.get(510);
        if (vl != null) {
            return new ModalityLut(vl, getByteOrder());
        }
        return null;
    }
    
    public int getTransferSyntaxId() throws DicomException {
        // Used when the dataset has no file meta information or no transfer syntax in it.
        int defaultTS = TransferSyntax.ImplicitVRLittleEndian;
       
        DicomObject fmi = dataset.getFileMetaInformation();
        if (fmi == null) {
            return defaultTS;
        }
       
        String uid = fmi.getS(31);
        
        if (uid == null) {
            logger.warn("no transfersyntax found in File Meta Information, assuming 'Implicit VR Little Endian'");
            return defaultTS;
        }
        
        try {
            // Maps the UID string to the library's integer constant; an unregistered UID surfaces
            // as a DicomException rather than falling back to the default.
            return UID.getUIDEntry(uid).getConstant();
        } catch (UnknownUIDException e) {
            throw new DicomException("unkown UID: " + uid);
        }
    }

    public int getPlanarConfiguration() throws DicomException {
        return dataset.getI(463);
    }

    public int getHighBit() throws DicomException {
        return dataset.getI(477);
    }

    public PlanarConfiguration getPixelRepresentation() throws DicomException {
        return PlanarConfiguration.fromCode(dataset.getI(463));
    }

    public ByteSlice getFrame(boolean bigEndian, int n) throws DicomException, ImageReaderException {
        // The size of the pixel data element decides the layout: 1 means one value holding all
        // frames, and any other size means an encapsulated sequence. A size of 0 leaves -1
        // fragments, so every n is rejected.
        int fmtVL = dataset.getSize(1184);
        int frames = getNumberOfFrames();

        if (fmtVL == 1) { // single pixel data value holding all frames
            byte[] pixels;
            // With one frame the whole value is returned and n is not checked.
            if (frames == 1) {
                pixels = (byte[]) dataset.get(1184);
                return new ByteSlice(bigEndian, pixels);
            } else {
                if (frames <= 0 || n < 0 || n >= frames) {
                    throw new ImageReaderException(
                        "invalid frame " + n + " for number of frames " + frames);
                }
                pixels = (byte[]) dataset.get(1184);
                // Each frame gets the same length; e.g. 3 frames in 6000 bytes give 2000 bytes
                // each, so frame 2 is bytes 4000 to 5999. Integer division drops any remainder
                // bytes at the end.
                int frameLength = pixels.length / frames;
                return new ByteSlice(bigEndian, pixels, n * frameLength, frameLength);
            }

        } else { // stream with fragments
            // Item 0 of the sequence is not read as a fragment, so a size of 5 means fragments at
            // items 1 to 4.
            int fragments = (fmtVL - 1);

            // n must index a fragment even when several fragments make up one frame, so n >=
            // fragments is rejected before the frame count is consulted.
            if (n < 0 || n > fragments - 1) {
                throw new ImageReaderException(
                    "error decoding JPEG encapsulated stream: "
                        + "number of fragments " + " " + fragments + " < specified frame " + n);
            }

            // Frame n is then item n + 1, returned whole.
            if (frames == fragments) { // one fragment per frame
                byte[] pixels = (byte[]) dataset.get(1184, n + 1);
                return new ByteSlice(bigEndian, pixels, 0, pixels.length);
            } else { // one or more fragments per frame
                try {
                    byte[] pixels;
                    logger.debug("defragment pixels: frames: " + frames + ", fragments: " + fragments);

                    ByteArrayOutputStream bs = new ByteArrayOutputStream();
                    // f counts frames already completed. Fragments are appended only while f
                    // equals n, f advances after each fragment ending with an end-of-image marker,
                    // and the loop stops once frame n is done. For example, with fragments A,
                    // B(end), C, D(end) and n = 1, A and B are skipped, C and D are written, then
                    // the loop breaks. If frame n never starts the result is empty, and if it
                    // never ends all its remaining fragments are returned.
                    for (int i = 1, f = 0; i <= fragments; i++) {
                        pixels = (byte[]) dataset.get(1184, i);

                        if (f == n) {
                            bs.write(pixels);
                        }

                        if (endsWithEoi(pixels)) {
                            f++;
                        }

                        if (f > n) {
                            break;
                        }
                    }

                    bs.close();

                    pixels = bs.toByteArray();
                    return new ByteSlice(bigEndian, pixels, 0, pixels.length);
                } catch (IOException e) {
                    logger.error(e);
                    throw new ImageReaderException("unable to defragment pixel data");
                }
            }
        }
    }
    
    /**
     * Tests whether a fragment ends with the JPEG end-of-image marker bytes 0xFF 0xD9. Arrays
     * shorter than 2 never match and a 2-byte array matches only that exact order; longer arrays
     * match the marker in the last two bytes or in the two bytes before the final one, in either
     * byte order.
     */
    private boolean endsWithEoi(byte[] bs) {
        int len = bs.length;
        
        if (len < 2) {
            return false;
        }
        
        if (len == 2) {
            return bs[0] == (byte) 0xFF && bs[1] == (byte) 0xD9;
        }
        
        byte b3 = bs[len - 1];
        byte b2 = bs[len - 2];
        byte b1 = bs[len - 3];
        
        return
            ((b2 == (byte) 0xFF && b3 == (byte) 0xD9) ||
             (b1 == (byte) 0xFF && b2 == (byte) 0xD9) ||
             (b2 == (byte) 0xD9 && b3 == (byte) 0xFF) ||
             (b1 == (byte) 0xD9 && b2 == (byte) 0xFF));
    }
}
