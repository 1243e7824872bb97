/*
 * Constructs pixel readers directly, gives them hand-built frames, and checks the resulting
 * samples or RGB values. The tests cover the offset that makes signed samples non-negative, planar
 * and interleaved colour, YBR_FULL converted to RGB within a tolerance, and a frame read from an
 * offset inside a shared array, both in place and copied.
 */
package com.garberex.dicom.iioplugin.reader.impl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.garberex.dicom.iioplugin.ImageReaderException;
import com.garberex.dicom.iioplugin.image.DecodedImage;
import com.garberex.dicom.pixel.ByteSlice;
import com.garberex.dicom.pixel.PhotometricInterpretation;
import com.garberex.dicom.pixel.PlanarConfiguration;

import java.awt.image.BufferedImage;

import org.junit.Test;

/**
 * The pixel readers on frames the test builds: signed stored bits, colour by plane and by pixel,
 * YBR_FULL through the YCbCr ICC profile, and a gray frame inside a larger array.
 */
public class ReadersTest {

    /**
     * Returns every band of every pixel, row by row, from the decoded raster.
     */
    private static int[] samples(DecodedImage image) {
        BufferedImage buffered = image.getBufferedImage();
        return buffered.getRaster().getPixels(0, 0, buffered.getWidth(), buffered.getHeight(), (int[]) null);
    }

    @Test
    public void signedStoredBitsAreShiftedAboveZero() throws Exception {
        // 12 bits stored, two's complement: -2048, -1, 0, 2047, and -1 with garbage above bit 11
        byte[] frame = { 0x00, 0x08, (byte) 0xFF, 0x0F, 0x00, 0x00, (byte) 0xFF, 0x07, (byte) 0xFF, (byte) 0xFF };
        DecodedImage image = new SignedStoredBitsReader(12).decode(new ByteSlice(false, frame), 5, 1);
        // Adding 2048 maps -2048 to 0, -1 to 2047, 0 to 2048, and 2047 to 4095.
        assertArrayEquals(new int[] { 0, 2047, 2048, 4095, 2047 }, samples(image));
        // The lookup table records the 2048 shift, so later transforms can undo it.
        assertEquals(2048, image.getLookupTable().getOffset());
    }

    @Test
    public void colourByPlaneAndByPixelGiveTheSameImage() throws Exception {
        // By pixel, each R, G, B triple is one pixel; by plane, all reds come first, then all
        // greens, then all blues.
        byte[] byPixel = { (byte) 255, 0, 0, 0, (byte) 255, 0, 0, 0, (byte) 255, 10, 20, 30 };
        byte[] byPlane = { (byte) 255, 0, 0, 10, 0, (byte) 255, 0, 20, 0, 0, (byte) 255, 30 };
        // The fourth pixel is 10, 20, 30, which is 0x0A141E.
        int[] rgb = { 0xFFFF0000, 0xFF00FF00, 0xFF0000FF, 0xFF0A141E };
        BufferedImage pixel = new YbrPlanarReader(PlanarConfiguration.BY_PIXEL).decode(new ByteSlice(false, byPixel), 2, 2).getBufferedImage();
        BufferedImage plane = new YbrPlanarReader(PlanarConfiguration.BY_PLANE).decode(new ByteSlice(false, byPlane), 2, 2).getBufferedImage();
        for (int i = 0; i < 4; i++) {
            assertEquals(rgb[i], pixel.getRGB(i % 2, i / 2));
            assertEquals(rgb[i], plane.getRGB(i % 2, i / 2));
        }
    }

    @Test
    public void ybrFullIsConvertedThroughTheIccProfile() throws Exception {
        // Y, Cb, Cr of mid gray, red and blue (ITU-R BT.601, full range)
        byte[] frame = { (byte) 128, (byte) 128, (byte) 128, 76, 85, (byte) 255, 29, (byte) 255, 107 };
        BufferedImage image = new YbrIccReader(PlanarConfiguration.BY_PIXEL, PhotometricInterpretation.YBR_FULL)
                .decode(new ByteSlice(false, frame), 3, 1).getBufferedImage();
        // The conversion through the profile is approximate, so each channel may be off by up to
        // 12.
        int[][] rgb = { { 128, 128, 128 }, { 254, 0, 0 }, { 0, 0, 255 } };
        for (int x = 0; x < 3; x++) {
            int pixel = image.getRGB(x, 0);
            assertEquals(rgb[x][0], pixel >> 16 & 0xFF, 12);
            assertEquals(rgb[x][1], pixel >> 8 & 0xFF, 12);
            assertEquals(rgb[x][2], pixel & 0xFF, 12);
        }
        try {
            // This reader accepts only YBR_FULL; YBR_FULL_422 gives ImageReaderException.
            new YbrIccReader(PlanarConfiguration.BY_PIXEL, PhotometricInterpretation.YBR_FULL_422).decode(new ByteSlice(false, frame), 3, 1);
            fail("only YBR_FULL");
        } catch (ImageReaderException expected) {
        }
    }

    @Test
    public void grayFrameIsReadFromItsOffsetInASharedArray() throws Exception {
        byte[] frames = { 1, 2, 3, 4, 5, 6, 7, 8 };
        int[] expected = { 5, 6, 7, 8 };
        // The slice starts at offset 4 with length 4, so the 2 x 2 frame is 5, 6, 7, 8.
        assertArrayEquals(expected, samples(new ByteGrayscaleReader().decode(new ByteSlice(false, frames, 4, 4), 2, 2)));
        // the flag set from DicomImageReadParam.isCopyPixelData copies the frame out of the array
        DecodedImage copy = new ByteGrayscaleReader().decode(new ByteSlice(true, frames, 4, 4), 2, 2);
        // Changing the shared array after decode leaves the copied frame as it was.
        frames[4] = 99;
        assertArrayEquals(expected, samples(copy));
    }
}
