/*
 * Runs one 3 x 2 frame of 16-bit samples through the reader the factory picks, then through the
 * transform chain, and checks the gray level of each resulting pixel. It then checks that the
 * service provider accepts Part 10 files and bare data sets, rejects other bytes, and leaves the
 * stream where it found it. Last, it checks the errors the reader gives when it has no input, gets
 * the wrong input type, or is used after dispose.
 */
package com.garberex.dicom.iioplugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.garberex.dicom.iioplugin.data.ImageData;
import com.garberex.dicom.iioplugin.image.DecodedImage;
import com.garberex.dicom.iioplugin.reader.PixelReader;
import com.garberex.dicom.iioplugin.reader.PixelReaderFactory;
import com.garberex.dicom.iioplugin.transform.TransformChain;
import com.garberex.dicom.pixel.ByteSlice;

import java.awt.image.BufferedImage;

import javax.imageio.stream.MemoryCacheImageInputStream;

import org.junit.Test;

/**
 * The plug-in's read: the pixel reader the factory picks decodes a frame, the transform chain built
 * from the image's attributes windows it, and DecodedImage gives the BufferedImage, as
 * DicomImageReader.read joins them; then what the reader and its service provider refuse.
 */
public class DicomImageReaderTest {

    @Test
    public void readsStoredBitsThroughRescaleAndWindow() throws Exception {
        // 12 of 16 bits stored, high bits set to garbage; rescale 2x - 1000 and window 1000/2000
        int[] stored = { 500, 750, 1000, 1500, 0xF000 | 1000, 1000 };
        byte[] frame = new byte[2 * stored.length];
        for (int i = 0; i < stored.length; i++) {
            // Samples are stored little endian, low byte first.
            frame[2 * i] = (byte) stored[i];
            frame[2 * i + 1] = (byte) (stored[i] >> 8);
        }
        // Columns 3, rows 2; every other attribute keeps ImageData's defaults, including 12 bits
        // stored.
        ImageData data = new ImageData(3, 2);
        data.slope = 2.0;
        data.intercept = -1000.0;
        data.center = 1000.0;
        data.width = 2000.0;

        PixelReader reader = new PixelReaderFactory().createPixelReader(data);
        // The false flag lets the reader work on the frame array in place instead of copying it.
        DecodedImage decoded = reader.decode(new ByteSlice(false, frame), data.getColumns(), data.getRows());
        TransformChain chain = new TransformChain();
        decoded = chain.applyTransforms(decoded, chain.buildTransforms(data), new DicomImageReadParam());
        BufferedImage image = decoded.getBufferedImage();

        assertEquals(3, image.getWidth());
        assertEquals(2, image.getHeight());
        // Masked to 12 bits, the samples are 500, 750, 1000, 1500, 1000 and 1000. Rescaled, they
        // become 0, 500, 1000, 2000, 1000 and 1000. The window spans 0 to 2000, so 500 sits a
        // quarter up (64), 1000 halfway (128) and 2000 at the top (255).
        int[] gray = { 0, 64, 128, 255, 128, 128 };
        for (int i = 0; i < gray.length; i++) {
            // Pixels run row by row, so pixel i sits at x = i % 3, y = i / 3; getRGB gives an
            // opaque colour with the gray level in all three channels.
            assertEquals("pixel " + i, 0xFF000000 | gray[i] * 0x010101, image.getRGB(i % 3, i / 3));
        }
    }

    @Test
    public void refusesInputItCannotRead() throws Exception {
        DicomImageReaderSpi spi = new DicomImageReaderSpi();
        byte[] part10 = new byte[200];
        // "DICM" follows a 128-byte preamble.
        System.arraycopy("DICM".getBytes("US-ASCII"), 0, part10, 128, 4);
        byte[] dataSet = new byte[200];
        dataSet[0] = 8;
        dataSet[2] = 5; // (0008,0005) Specific Character Set, little endian
        byte[] png = new byte[200];
        System.arraycopy(new byte[] { (byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10 }, 0, png, 0, 8);
        // The provider accepts both a Part 10 header and a data set that opens with a group 0008
        // tag; it rejects the PNG signature and 100 zero bytes.
        assertTrue(spi.canDecodeInput(stream(part10)));
        assertTrue(spi.canDecodeInput(stream(dataSet)));
        assertFalse(spi.canDecodeInput(stream(png)));
        assertFalse(spi.canDecodeInput(stream(new byte[100])));
        MemoryCacheImageInputStream again = stream(part10);
        // After probing, the stream must be back at position 0, so a reader can start from the
        // beginning.
        spi.canDecodeInput(again);
        assertEquals(0, again.getStreamPosition());

        DicomImageReader reader = (DicomImageReader) spi.createReaderInstance(null);
        try {
            // Without an input, the reader throws IllegalStateException instead of reading.
            reader.getNumImages(false);
            fail("no input yet");
        } catch (IllegalStateException expected) {
            assertTrue(expected.getMessage().startsWith("no input source set"));
        }
        try {
            // A file name as a String is rejected; the reader needs a stream.
            reader.setInput("image.dcm");
            fail("a file name is no input");
        } catch (IllegalArgumentException expected) {
            assertEquals("unsupported input type: java.lang.String", expected.getMessage());
        }
        // Once disposed, the reader refuses any further read.
        reader.dispose();
        try {
            reader.read(0);
            fail("disposed");
        } catch (IllegalStateException expected) {
            assertEquals("already disposed", expected.getMessage());
        }
    }

    /**
     * Wraps the bytes in an image input stream that keeps what it reads in memory, so the provider
     * can seek back after probing.
     */
    private static MemoryCacheImageInputStream stream(byte[] bytes) {
        return new MemoryCacheImageInputStream(new java.io.ByteArrayInputStream(bytes));
    }
}
