/*
 * Builds the transform list from ImageData attributes and applies it to a one-row frame of 12-bit
 * samples, reading the gray level from each pixel's RGB. A MONOCHROME1 image without window
 * attributes gets an automatic window followed by a pass-through transform. The automatic window
 * can be turned off through DicomImageReadParam. Colour images get no transforms, even when window
 * values are set.
 */
package com.garberex.dicom.iioplugin.transform;

import static org.junit.Assert.assertEquals;

import com.garberex.dicom.iioplugin.DicomImageReadParam;
import com.garberex.dicom.iioplugin.data.ImageData;
import com.garberex.dicom.iioplugin.image.DecodedImage;
import com.garberex.dicom.iioplugin.reader.impl.StoredBitsReader;
import com.garberex.dicom.iioplugin.transform.impl.AutoWindowTransform;
import com.garberex.dicom.iioplugin.transform.impl.PassThroughTransform;
import com.garberex.dicom.pixel.ByteSlice;
import com.garberex.dicom.pixel.PhotometricInterpretation;

import java.awt.image.BufferedImage;

import org.junit.Test;

/**
 * Which transforms an image gets from its attributes, and what the automatic window and the
 * MONOCHROME1 inversion make of its pixels.
 */
public class TransformChainTest {

    private static DecodedImage image(int... stored) throws Exception {
        byte[] frame = new byte[2 * stored.length];
        for (int i = 0; i < stored.length; i++) {
            frame[2 * i] = (byte) stored[i];
            frame[2 * i + 1] = (byte) (stored[i] >> 8);
        }
        // The samples form one row of stored.length pixels, little endian, 12 bits stored.
        return new StoredBitsReader(12).decode(new ByteSlice(false, frame), stored.length, 1);
    }

    private static int[] gray(DecodedImage image) {
        BufferedImage buffered = image.getBufferedImage();
        int[] gray = new int[buffered.getWidth()];
        for (int x = 0; x < gray.length; x++) {
            // Any channel would do for gray; the low byte of the RGB value is blue.
            gray[x] = buffered.getRGB(x, 0) & 0xFF;
        }
        return gray;
    }

    @Test
    public void monochromeOneIsWindowedToItsPixelsAndInverted() throws Exception {
        ImageData data = new ImageData(3, 1);
        data.photometric = PhotometricInterpretation.MONOCHROME1;
        TransformChain chain = new TransformChain();
        // Center and width are left null, so the chain picks the automatic window.
        Transform[] transforms = chain.buildTransforms(data);
        assertEquals(2, transforms.length);
        assertEquals(AutoWindowTransform.class, transforms[0].getClass());
        assertEquals(PassThroughTransform.class, transforms[1].getClass());

        int[] auto = gray(chain.applyTransforms(image(100, 200, 300), transforms, new DicomImageReadParam()));
        // The window spans the pixels' own range, 100 to 300; after inversion, 100 gives 255, 200
        // gives 127, and 300 gives 0.
        assertEquals(255, auto[0]);
        assertEquals(127, auto[1]);
        assertEquals(0, auto[2]);

        // without automatic window only the inversion is left
        int[] inverted = gray(chain.applyTransforms(image(100, 200, 300), transforms, new DicomImageReadParam(false, true, true)));
        // These values match the top 8 of 12 bits of the inverted sample: (4095 - 100) / 16 = 249,
        // (4095 - 200) / 16 = 243, and (4095 - 300) / 16 = 237, rounded down.
        assertEquals(249, inverted[0]);
        assertEquals(243, inverted[1]);
        assertEquals(237, inverted[2]);
    }

    @Test
    public void colourImagesGetNoTransforms() throws Exception {
        ImageData data = new ImageData(3, 1);
        data.photometric = PhotometricInterpretation.RGB;
        data.center = 100.0;
        data.width = 50.0;
        // RGB photometric interpretation gives an empty list even with a window center and width
        // set.
        assertEquals(0, new TransformChain().buildTransforms(data).length);
    }
}
