/*
 * Unit tests for the rendering helpers. They check the bicubic weight table and bicubic
 * resampling, a bilinear box render that falls wholly outside its output, and the response curve.
 * They also cover round trips through the byte codec, a remote image set whose session has been
 * closed, Bresenham line drawing, and the property manager's parsing and factory. Each test builds
 * its own inputs and shares no state, except the properties set through XpPropertiesManager.
 */
package com.ge.med.terra.jami.render;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.garberex.dicom.network.Ports;
import com.ge.med.idc.RemoteImage;
import com.ge.med.terra.jami.CodecUtils;
import com.ge.med.terra.jami.Draw2DUtils;
import com.ge.med.terra.jami.Draw2DUtilsBase;
import com.ge.med.terra.jami.XpPropertiesManager;
import com.ge.med.terra.jami.XpResponseCurve;
import com.ge.med.terra.jami.render.remote.XmImageSet;
import com.ge.med.terra.tap.dm.DMSequence;
import com.ge.med.terra.tap.dm.sessionFile.fileSequence;
import com.ge.med.terra.tap.util.clientServer.XmServer;
import com.ge.med.terra.tap.util.clientServer.XmSession;
import com.ge.med.terra.tap.util.dicom.UidGenerator;
import com.ge.med.terra.tap.util.dicom.tagValue;

import java.awt.geom.Rectangle2D;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class RenderTest {
    @Test
    public void bicubicWeightsSumToOneAndKeepAnImage() {
        // For each fractional step f, the four table entries at f, f+16384, 16384-f and 32768-f
        // must add up to 16384 within 2. At f=0 these are ctable[0], ctable[16384] twice and
        // ctable[32768], so the table needs at least 32769 entries.
        for (int f = 0; f <= 16384; f += 1024) {
            int sum = Bicubic.ctable[f] + Bicubic.ctable[f + 16384] + Bicubic.ctable[16384 - f]
                    + Bicubic.ctable[32768 - f];
            assertEquals(16384, sum, 2);
        }
        // Each row is the ramp 0,10,...,150, so a pixel's value depends only on its column: pixel
        // (7,5) holds 70.
        short[] in = new short[16 * 16];
        for (int i = 0; i < in.length; i++) {
            in[i] = (short) (i % 16 * 10);
        }
        short[] out = new short[16 * 16];
        // The identity affine transform is passed as both the forward and the inverse transform,
        // so output pixels map onto the same input pixels.
        double[] id = { 1, 0, 0, 1, 0, 0 };
        new Bicubic().shortToshort(id, id, in, 0, 16, 16, out, 16, 16, 0, 0, 16, 16, 1, 1);
        // An interior pixel has a full four-by-four neighbourhood, so with the identity transform
        // it keeps its input value of 70.
        assertEquals(in[5 * 16 + 7], out[5 * 16 + 7]);
        assertEquals(0, out[0]); // the border, without a full neighbourhood, is left alone
    }

    @Test
    public void boxRenderOfAnImageWhollyAboveTheOutputFillsBackground() {
        // The forward transform shifts the 4x4 image 100 rows up and the inverse shifts it back,
        // so no output row of the 8x8 buffer maps into the source.
        double[] tx = { 1, 0, 0, 1, 0, -100 }, itx = { 1, 0, 0, 1, 0, 100 };
        int[] out = new int[8 * 8];
        // The last argument, 7, is the background value that every uncovered output pixel
        // receives; out[0] is checked as a sample.
        XpPipeline.doBilinearIntToIntBox(tx, itx, new int[4 * 4], 0, 4, 4, out, 8, 8,
                new XpPipeline.RowBuffer(8, 8), (short) 7);
        assertEquals(7, out[0]);
    }

    @Test
    public void responseCurveIsLinearThenExponential() {
        XpResponseCurve rc = new XpResponseCurve();
        // Negating both arguments negates the result, so the curve is odd. Raising the second
        // argument from 100 to 250 gives exactly three times 420.
        assertEquals(420, rc.response(400, 100), 1e-9);
        assertEquals(-420, rc.response(-400, -100), 1e-9);
        assertEquals(3 * 420, rc.response(400, 250), 1e-6);
    }

    @Test
    public void codecValuesRoundTrip() {
        byte[] b = new byte[64];
        // Each value is written at its own offset and read back from that offset; the boolean at
        // offset 0 is written last and must not disturb the int that starts at 1.
        CodecUtils.putInt(b, 1, -7);
        CodecUtils.putDouble(b, 5, 2.5);
        CodecUtils.putString(b, 13, "CT");
        CodecUtils.putBoolean(b, 0, true);
        assertEquals(-7, CodecUtils.getInt(b, 1));
        assertEquals(2.5, CodecUtils.getDouble(b, 5), 0);
        assertEquals("CT", CodecUtils.getString(b, 13));
        // The encoded size of the two-character string "CT" is 6 bytes, so it is larger than the
        // characters alone.
        assertEquals(6, CodecUtils.getStringLengthInBytes("CT"));
        // Whole objects go through objectToBytes and come back through bytesToObject over the full
        // byte range, here an int array.
        byte[] o = CodecUtils.objectToBytes(new int[] { 1, 2 });
        assertArrayEquals(new int[] { 1, 2 }, (int[]) CodecUtils.bytesToObject(o, 0, o.length));
    }

    /** The tag values an image set sends read back, a sequence with its items; other classes read back as null. */
    @Test
    public void codecReadsTagValueObjectsOnly() {
        // The item holds a UID tag and a nested tag. The nested tag's value is an array of items,
        // each item an array of tag values, the same shape as the sequence built below.
        tagValue uid = new tagValue(0x8, 0x1155);
        uid.value = "1.2.3";
        tagValue inner = new tagValue(0x40, 0xa730);
        inner.value = new Object[] { new tagValue[] { new tagValue(0x40, 0xa010) } };
        // Every entry has to decode to a non-null object: boxed arrays, a Double, primitive arrays
        // and, at index 8, a DMSequence wrapping one item.
        Object[] sent = { new Integer[] { 256, 0, 16 }, new Long[] { 7L }, new Float[] { 0.5f }, new Double[] { 1.5 },
            3.25, new int[] { 0x18, 0x1063 }, new short[] { 1 }, new byte[] { 0, 1 },
            new DMSequence(new fileSequence(new Object[] { new tagValue[] { uid, inner } })) };
        for (Object v : sent) {
            byte[] o = CodecUtils.objectToBytes(v);
            assertNotNull(CodecUtils.bytesToObject(o, 0, o.length));
        }
        // The decoded sequence must keep its contents, not just come back non-null: tag
        // (0008,1155) of item 0 still reads "1.2.3".
        byte[] o = CodecUtils.objectToBytes(sent[8]);
        assertEquals("1.2.3", ((DMSequence) CodecUtils.bytesToObject(o, 0, o.length)).getValue(0, 0x8, 0x1155));
        // A Date is not among the classes the codec reads back, so it decodes to null rather than
        // failing.
        o = CodecUtils.objectToBytes(new java.util.Date(0));
        assertNull(CodecUtils.bytesToObject(o, 0, o.length));
    }

    /** Remote statistics that cannot be had end in an error, not in zeros that pass for a result. */
    @Test(timeout = 30000)
    public void remoteStatisticsAfterTheSessionClosedFail() throws Exception {
        XmServer server = Ports.onFreePort(XmServer::new);
        File dir = Files.createTempDirectory("series").toFile();
        // Copying the bundled mrseed.dcm into an empty temporary folder as IM1 gives a series of
        // exactly one image, which the count check below relies on.
        Files.copy(UidGenerator.class.getResourceAsStream("mrseed.dcm"), new File(dir, "IM1").toPath());
        XmSession xms = new XmSession("127.0.0.1", server.getServerSocket().getLocalPort());
        try {
            XmImageSet set = new XmImageSet(xms, dir.getAbsolutePath());
            assertEquals(1, set.getNumImages());
            // The session is closed after the set is built and before statistics are asked for, so
            // the remote call has nothing to reach and must throw a RuntimeException.
            xms.close();
            try {
                ((RemoteImage) set.getImages()[0]).getStatistics(new Rectangle2D.Double(0, 0, 2, 2), 0);
                fail("statistics returned");
            } catch (RuntimeException expected) {
            }
        } finally {
            // The server socket is closed in finally so the port is freed even when an assertion
            // fails.
            server.getServerSocket().close();
        }
    }

    @Test
    public void lineSetsEveryPixelBetweenItsEnds() {
        // Records every setPixel call as "x,y" in call order, so the order of the drawn points is
        // checked as well as their positions.
        final List pts = new ArrayList();
        // From (0,0) to (4,2), x changes more than y, so exactly one pixel is set per x step and y
        // steps through 0,1,1,2,2.
        Draw2DUtils.lineBresenham(0, 0, 4, 2, new Draw2DUtilsBase.Raster2D() {
            public int getWidth() { return 10; }
            public int getHeight() { return 10; }
            public void clear() { }
            public void setPixel(int x, int y) { pts.add(x + "," + y); }
        });
        assertEquals("[0,0, 1,1, 2,1, 3,2, 4,2]", pts.toString());
    }

    @Test
    public void settingsAndFactory() {
        // Both the comma and the space act as separators and a run of them yields no empty entry,
        // so "1, 2 3" parses to 1, 2, 3.
        XpPropertiesManager.setProperty("jami.test.sizes", "1, 2 3");
        assertArrayEquals(new int[] { 1, 2, 3 },
                XpPropertiesManager.parseIntList(XpPropertiesManager.getProperty("jami.test.sizes"), ", "));
        // An unknown class name makes the factory return null instead of throwing.
        assertNull(XpPropertiesManager.create("no.such.Class"));
        // The two-argument getProperty returns its default when the key has never been set.
        assertEquals("d", XpPropertiesManager.getProperty("jami.test.unset", "d"));
    }
}
