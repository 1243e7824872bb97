/*
 * Checks Compression.decompressFrame against fragments and raw images from resources, and
 * compressFrame by a round trip on random frames.
 */
package com.garberex.dicom.codec;

import static org.junit.Assert.assertArrayEquals;

import com.garberex.dicom.DicomException;
import com.garberex.dicom.TransferSyntax;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Random;

import org.junit.Test;

/**
 * Decompressing frames as Compression does. The fragments were made by dcmtk
 * (dcmcjpeg +e1, dcmcrle) from the raw images beside them: 37 x 23 pixels,
 * 16 bit gray and 8 bit RGB.
 */
public class CompressionTest {

    private static byte[] resource(String name) throws Exception {
        // Reads the whole resource; the loop ends when read no longer returns any bytes.
        InputStream in = CompressionTest.class.getResourceAsStream(name);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0;) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toByteArray();
    }

    @Test
    public void decodesJpegLosslessFramesOfDcmtk() throws Exception {
        // Both frames are 37 by 23 pixels, and the expected bytes are the raw images the fragments
        // were made from.
        assertArrayEquals(resource("g16.raw"), Compression.decompressFrame(TransferSyntax.JPEGLossless, resource("g16_jl.frag"), 37, 23));
        assertArrayEquals(resource("rgb.raw"), Compression.decompressFrame(TransferSyntax.JPEGLossless, resource("rgb_jl.frag"), 37, 23));
    }

    @Test
    public void decodesRleFramesOfDcmtk() throws Exception {
        assertArrayEquals(resource("g16.raw"), Compression.decompressFrame(TransferSyntax.RLELossless, resource("g16_rle.frag"), 37, 23));
        assertArrayEquals(resource("rgb.raw"), Compression.decompressFrame(TransferSyntax.RLELossless, resource("rgb_rle.frag"), 37, 23));
    }

    @Test
    public void compressedFramesDecodeToTheSamePixels() throws Exception {
        // A fixed seed gives the same frames on every run.
        Random random = new Random(7);
        byte[] gray8 = new byte[31 * 17];
        // At the same 31 by 17 size, the three frames differ only in byte length, with 1, 2 and 3
        // bytes per pixel.
        byte[] gray16 = new byte[2 * 31 * 17];
        byte[] rgb = new byte[3 * 31 * 17];
        random.nextBytes(gray8);
        random.nextBytes(gray16);
        random.nextBytes(rgb);
        // the extremes need the longest differences, 32768 among them
        gray16[0] = (byte) 0xff;
        gray16[1] = (byte) 0xff;
        gray16[2] = 0;
        gray16[3] = 0;
        gray16[4] = 0;
        gray16[5] = (byte) 0x80;
        for (byte[] frame : new byte[][] { gray8, gray16, rgb }) {
            // Each frame must come back byte for byte from its JPEG Lossless encoding.
            byte[] jpeg = Compression.compressFrame(TransferSyntax.JPEGLossless, frame, 31, 17);
            assertArrayEquals(frame, Compression.decompressFrame(TransferSyntax.JPEGLossless, jpeg, 31, 17));
        }
    }

    @Test(expected = DicomException.class)
    public void refusesAnUnsupportedTransferSyntax() throws Exception {
        // Explicit VR Little Endian is not a compressed syntax, so decompression throws
        // DicomException.
        Compression.decompressFrame(TransferSyntax.ExplicitVRLittleEndian, new byte[4], 2, 1);
    }
}
