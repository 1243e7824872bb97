/*
 * Decodes frames through the reader the factory picks for each transfer syntax. RLE and JPEG
 * lossless frames loaded from test resources are compared with a raw 16-bit reference, and a gray
 * baseline JPEG encoded in memory is compared within JPEG's loss. Last, it checks the exceptions
 * and messages for a missing codec, a syntax no reader can decode, an unknown syntax, and a
 * missing photometric interpretation.
 */
package com.garberex.dicom.iioplugin.reader;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.garberex.dicom.DicomException;
import com.garberex.dicom.TransferSyntax;
import com.garberex.dicom.iioplugin.ImageReaderException;
import com.garberex.dicom.iioplugin.data.ImageData;
import com.garberex.dicom.iioplugin.image.DecodedImage;
import com.garberex.dicom.pixel.ByteSlice;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import javax.imageio.ImageIO;

import org.junit.Test;

/**
 * The reader the factory picks for each transfer syntax decodes the frame: RLE and JPEG lossless
 * frames that dcmtk made (37 x 23, 16 bit, the ones CompressionTest uses), a baseline JPEG through
 * javax.imageio, and the codecs that are not served report so.
 */
public class PixelReaderFactoryTest {

    private static byte[] resource(String name) throws Exception {
        // Resources come from the classpath, under the codec package of the main tests.
        InputStream in = PixelReaderFactoryTest.class.getResourceAsStream("/com/garberex/dicom/codec/" + name);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0;) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toByteArray();
    }

    /**
     * Each call builds a new factory and reader, and decodes the frame in place (no copy).
     */
    private static DecodedImage decode(ImageData data, byte[] frame) throws Exception {
        return new PixelReaderFactory().createPixelReader(data).decode(new ByteSlice(false, frame), data.getColumns(),
                data.getRows());
    }

    private static int[] samples(DecodedImage image) {
        BufferedImage buffered = image.getBufferedImage();
        // getPixels gives every band of every pixel, row by row; for these gray images that is one
        // sample per pixel.
        return buffered.getRaster().getPixels(0, 0, buffered.getWidth(), buffered.getHeight(), (int[]) null);
    }

    @Test
    public void decodesRleAndJpegLosslessFramesOfDcmtk() throws Exception {
        byte[] raw = resource("g16.raw");
        int[] expected = new int[raw.length / 2];
        for (int i = 0; i < expected.length; i++) {
            // The reference is 16-bit little endian; masking with 0xFF keeps high bytes from being
            // sign-extended.
            expected[i] = (raw[2 * i] & 0xFF) | (raw[2 * i + 1] & 0xFF) << 8;
        }
        ImageData data = new ImageData(37, 23);
        // These frames use all 16 bits, so the default of 12 stored bits is raised.
        data.bitsStored = 16;
        data.transferSyntax = TransferSyntax.RLELossless;
        // The same attribute object is reused; only the transfer syntax changes between the two
        // decodes.
        assertArrayEquals(expected, samples(decode(data, resource("g16_rle.frag"))));
        data.transferSyntax = TransferSyntax.JPEGLossless;
        assertArrayEquals(expected, samples(decode(data, resource("g16_jl.frag"))));
    }

    @Test
    public void decodesBaselineJpegThroughImageIo() throws Exception {
        BufferedImage gray = new BufferedImage(16, 8, BufferedImage.TYPE_BYTE_GRAY);
        for (int x = 0; x < 16; x++) {
            for (int y = 0; y < 8; y++) {
                // The left half (x < 8) is 40 and the right half is 200.
                gray.getRaster().setSample(x, y, 0, x < 8 ? 40 : 200);
            }
        }
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // The JDK's own JPEG writer makes the lossy baseline frame.
        ImageIO.write(gray, "jpeg", jpeg);
        ImageData data = new ImageData(16, 8);
        data.transferSyntax = TransferSyntax.JPEGBaseline;
        DecodedImage image = decode(data, jpeg.toByteArray());
        // a gray image gets a lookup table that the window transforms work on
        assertNotNull(image.getLookupTable());
        int[] pixels = samples(image);
        // Sample 2 lies in the left half of row 0 and sample 13 in the right half; the tolerance
        // of 3 allows for JPEG loss.
        assertEquals(40, pixels[2], 3);
        assertEquals(200, pixels[13], 3);
    }

    @Test
    public void reportsCodecsThatAreMissingAndSyntaxesItCannotRead() throws Exception {
        ImageData data = new ImageData(4, 4);
        // For this syntax, the factory's reader needs a CLib JPEG reader class, which is absent
        // from the test classpath, so decode names that class.
        data.transferSyntax = TransferSyntax.JPEGExtended;
        try {
            decode(data, new byte[16]);
            fail("no CLib JPEG codec here");
        } catch (ImageReaderException expected) {
            assertEquals("codec not found: com.sun.media.imageioimpl.plugins.jpeg.CLibJPEGImageReader", expected.getMessage());
        }
        // Here the factory still returns a reader; the failure only comes at decode, with a
        // general message.
        data.transferSyntax = TransferSyntax.JPEG2000LosslessOnly;
        try {
            decode(data, new byte[16]);
            fail("no JPEG 2000 codec here");
        } catch (ImageReaderException expected) {
            assertEquals("none of the pixel readers were able to decode the data", expected.getMessage());
        }
        // The factory rejects a transfer syntax id it does not know when creating the reader, with
        // DicomException.
        data.transferSyntax = 8196 + 1000;
        try {
            new PixelReaderFactory().createPixelReader(data);
            fail("unknown transfer syntax");
        } catch (DicomException expected) {
            assertTrue(expected.getMessage(), expected.getMessage().startsWith("unknown transfer syntax"));
        }
        data.transferSyntax = TransferSyntax.ExplicitVRLittleEndian;
        // Without a photometric interpretation, no reader fits, even for an uncompressed syntax.
        data.photometric = null;
        try {
            new PixelReaderFactory().createPixelReader(data);
            fail("no photometric interpretation");
        } catch (DicomException expected) {
            assertTrue(expected.getMessage(), expected.getMessage().startsWith("No appropriate PixelReader"));
        }
    }
}
