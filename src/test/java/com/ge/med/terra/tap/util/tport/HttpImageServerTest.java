/*
 * Tests for the HTTP image servers, the BufferedImageEx wrapper and its scaling, and the applets
 * that read the servers' responses. The servers' constructors keep serving, so serve starts each
 * one on a daemon thread at a free port. The tests then read each response as a Java object
 * stream: an Integer type tag, then its payload, which is a listing, an image or thumbnails. Test
 * images are built with dicomImageGen or written as DICOM files through SampleData.dump. Each test
 * that starts a server reading a file session sets tap.dm.file.multicastGroup to its own value
 * first.
 */
package com.ge.med.terra.tap.util.tport;

import static org.junit.Assert.*;

import com.garberex.dicom.network.Ports;
import com.ge.med.terra.tap.dm.SampleData;
import com.ge.med.terra.tap.dm.sessionFile.dicomImageGen;

import java.awt.Transparency;
import java.awt.color.ColorSpace;
import java.awt.image.BufferedImage;
import java.awt.image.ComponentColorModel;
import java.awt.image.DataBuffer;
import java.awt.image.DataBufferByte;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Method;
import java.net.BindException;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Hashtable;

import javax.swing.Icon;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class HttpImageServerTest {
    /**
     * Each test gets a fresh folder, which is deleted after the test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** Starts a server, whose constructor serves until the end, on a free port. */
    static int serve(Ports.Starter<Object> server) throws Exception {
        // Ports.onFreePort hands serve a candidate port p, and the lambda must either return that
        // port or throw.
        return Ports.onFreePort(p -> {
            Thread t = new Thread(() -> {
                try {
                    // Exceptions from start are swallowed here; a start that fails shows up only
                    // as a thread that has ended.
                    server.start(p);
                } catch (Exception e) {
                }
            });
            // As a daemon, the server thread does not keep the JVM running after the tests finish.
            t.setDaemon(true);
            t.start();
            // A server still running after 300 ms is taken as started. One whose thread has
            // already ended is reported as a BindException on p.
            Thread.sleep(300);
            if (!t.isAlive()) // its port was taken
                throw new BindException("port " + p + " taken");
            return p;
        });
    }

    /** The image servers' jobs: an HTTP client (the applets' URL stream) reads their listings. */
    @Test(timeout = 30000)
    public void httpClientsReadTheListings() throws Exception {
        System.setProperty("tap.dm.file.multicastGroup", "ff01::5:6:7");
        File dir = tmp.newFolder("images");
        new File(dir, "IM1").createNewFile();
        // The server is given its port as a string and the folder it lists.
        int port = serve(p -> new HttpImageServer("" + p, dir.getPath()));
        ObjectInputStream in = new ObjectInputStream(new URL("http://127.0.0.1:" + port + "/").openStream());
        assertEquals(HttpImageServer.OBJ_TYPE_LIST, ((Integer)in.readObject()).intValue());
        // The file IM1 appears as the third entry of the listing, with the prefix <FILE>.
        assertEquals("<FILE>IM1", ((String[])in.readObject())[2]);

        // HttpImageServer2 takes the port and an empty folder, so the Study query below returns an
        // empty listing.
        int port2 = serve(p -> new HttpImageServer2(new String[] {"" + p, tmp.newFolder("db").getPath()}));
        in = new ObjectInputStream(new URL("http://127.0.0.1:" + port2 + "/" + HttpImageServer2.QUERY_DELIM + "Study").openStream());
        assertEquals(HttpImageServer2.OBJ_TYPE_LIST, ((Integer)in.readObject()).intValue());
        assertEquals(0, ((String[])in.readObject()).length);
    }

    /** BufferedImageEx.scale (MedicalImageIcon's thumbnails) halves a BGR image pixel for pixel. */
    @Test
    public void scaleKeepsRowsAndColours() {
        BufferedImage src = new BufferedImage(4, 4, BufferedImage.TYPE_3BYTE_BGR);
        byte[] in = ((DataBufferByte)src.getRaster().getDataBuffer()).getData();
        for (int i = 0; i < in.length; i++)
            in[i] = (byte)i;
        byte[] out = ((DataBufferByte)BufferedImageEx.scale(2.0, src).getRaster().getDataBuffer()).getData();
        // With 3 bytes per pixel, source pixel (2,2) starts at (2*4+2)*3 = 30 in the 4x4 buffer
        // and output pixel (1,1) at (1*2+1)*3 = 9 in the 2x2 buffer. Bytes 30–32 must reappear at
        // 9–11 in the same order, so the channels stay in BGR order and no row is shifted.
        int from = (2 * 4 + 2) * 3, to = (1 * 2 + 1) * 3;  // source pixel (2,2) is output pixel (1,1)
        assertArrayEquals(Arrays.copyOfRange(in, from, from + 3), Arrays.copyOfRange(out, to, to + 3));
    }

    /** BufferedImageEx.scale (HttpImageServer2's thumbnails) halves a DICOM RGB image pixel for pixel. */
    @Test
    public void scaleKeepsRgbColours() {
        byte[] in = new byte[4 * 4 * 3];
        for (int i = 0; i < in.length; i++)
            in[i] = (byte)i;
        // The expected samples are 30, 31 and 32, the bytes of source pixel (2,2) in the 4x4 RGB
        // buffer.
        BufferedImage out = BufferedImageEx.scale(2.0, dicomImageGen.buildRGBImage(4, 4, in, 0, new Hashtable()));
        for (int b = 0; b < 3; b++)     // source pixel (2,2) is output pixel (1,1)
            assertEquals((2 * 4 + 2) * 3 + b, out.getRaster().getSample(1, 1, b));
    }

    /** A custom image with 12 of 16 bits stored is wrapped and given back, and scaled, with its samples. */
    @Test
    public void wrapsCustom16bitImage() {
        // A 12-bit gray model stored in unsigned shorts matches none of the predefined types, so
        // the image is TYPE_CUSTOM.
        ComponentColorModel cm = new ComponentColorModel(ColorSpace.getInstance(ColorSpace.CS_GRAY), new int[] {12},
                false, false, Transparency.OPAQUE, DataBuffer.TYPE_USHORT);
        Hashtable props = new Hashtable();
        props.put("PROPERTY_HASH", props.keys());
        BufferedImage src = new BufferedImage(cm, cm.createCompatibleWritableRaster(4, 4), false, props);
        // 4000 needs more than 8 bits but fits in 12, so any narrowing on the way through the
        // wrapper would change it.
        src.getRaster().setSample(1, 2, 0, 4000);
        assertEquals(BufferedImage.TYPE_CUSTOM, src.getType());
        assertEquals(4000, new BufferedImageEx(src).getBufferedImage().getRaster().getSample(1, 2, 0));
        src.getRaster().setSample(2, 2, 0, 3000);   // and halved, source pixel (2,2) is pixel (1,1)
        assertEquals(3000, BufferedImageEx.scale(2.0, src).getRaster().getSample(1, 1, 0));
    }

    /** An image without properties is wrapped and given back with its samples. */
    @Test
    public void wrapsImageWithoutProperties() {
        BufferedImage src = new BufferedImage(4, 4, BufferedImage.TYPE_BYTE_GRAY);
        src.getRaster().setSample(1, 2, 0, 200);
        assertEquals(200, new BufferedImageEx(src).getBufferedImage().getRaster().getSample(1, 2, 0));
    }

    /** The applets' filtered stream reads a BufferedImageEx with its properties back. */
    @Test
    public void appletStreamReadsImages() throws Exception {
        Hashtable props = new Hashtable();
        props.put("0,1", Integer.valueOf(1));
        props.put("16,16", "Doe^Jo");
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ObjectOutputStream out = new ObjectOutputStream(bytes);
        out.writeObject(new BufferedImageEx(dicomImageGen.build8bitImage(4, 4, new byte[16], 0, props)));
        out.close();
        BufferedImageEx bex = (BufferedImageEx)TPortClientApplet.imageStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
        assertEquals("Doe^Jo", bex.getProperty("16,16"));
    }

    /**
     * An 8-bit, a 16-bit and an RGB 64x64 image made with dump2dcm go through HttpImageServer to
     * its client's read (TPortClientApplet2.pull), which gets them at half size; HttpImageServer2
     * lists their study with its thumbnail.
     */
    @Test(timeout = 30000)
    public void clientsGetTheImages() throws Exception {
        File dir = tmp.newFolder("dcm");
        int port = serve(p -> new HttpImageServer("" + p, dir.getPath()));
        String[][] kinds = {{"8", "1", "MONOCHROME2", "OW"}, {"16", "1", "MONOCHROME2", "OW"}, {"8", "3", "RGB", "OB"}};
        // Each row lists bits allocated, samples per pixel, photometric interpretation and the
        // pixel data VR.
        for (String[] k : kinds) {
            int bytes = Integer.parseInt(k[0]) / 8, spp = Integer.parseInt(k[1]);
            byte[] raw = new byte[64 * 64 * spp * bytes];
            // For 16-bit data only the low byte of each sample is set and the high byte stays 0,
            // so sample n has the value (3n+1) & 0xff at either depth.
            for (int i = 0; i < raw.length; i += bytes)
                raw[i] = (byte)(i / bytes * 3 + 1);        // sample n is 3n+1 (low byte)
            File f = new File(dir, k[2] + k[0]);
            Files.write(new File(dir, "raw").toPath(), raw);
            // High bit is set to the allocated bits minus one (7 or 15), and the planar
            // configuration tag is written only for RGB.
            SampleData.dump(f, "(0008,0016) UI =SecondaryCaptureImageStorage\n(0008,0018) UI [1.2.3." + k[0] + k[1]
                + "]\n(0010,0010) PN [Doe^Jo]\n(0020,000d) UI [1.2.3]\n(0020,000e) UI [1.2.3.4]\n(0028,0002) US " + spp + "\n(0028,0004) CS [" + k[2] + "]\n"
                + (spp > 1 ? "(0028,0006) US 0\n" : "") + "(0028,0010) US 64\n(0028,0011) US 64\n(0028,0100) US "
                + k[0] + "\n(0028,0101) US " + k[0] + "\n(0028,0102) US " + (bytes * 8 - 1)
                + "\n(0028,0103) US 0\n(7fe0,0010) " + k[3] + " =raw\n");
            // The raw file is removed so the folder that HttpImageServer2 later reads holds only
            // the three DICOM files.
            new File(dir, "raw").delete();
            ObjectInputStream in = new ObjectInputStream(new URL("http://127.0.0.1:" + port + "/" + f.getName()).openStream());
            assertEquals(HttpImageServer.OBJ_TYPE_IMAGE, ((Integer)in.readObject()).intValue());
            BufferedImage img = ((BufferedImageEx)in.readObject()).getBufferedImage();
            // 64 columns halved give 32.
            assertEquals(32, img.getWidth());
            assertEquals(spp, img.getRaster().getNumBands());
            for (int b = 0; b < spp; b++)     // client pixel (31,30) is pixel (62,60)
                assertEquals(k[2] + k[0] + " band " + b, ((60 * 64 + 62) * spp + b) * 3 + 1 & 0xff, img.getRaster().getSample(31, 30, b));
        }
        // HttpImageServer2 sends a file session's studies with a thumbnail of each
        System.setProperty("tap.dm.file.multicastGroup", "ff01::5:6:8");
        int port2 = serve(p -> new HttpImageServer2(new String[] {"" + p, dir.getPath()}));
        ObjectInputStream in = new ObjectInputStream(new URL("http://127.0.0.1:" + port2 + "/" + HttpImageServer2.QUERY_DELIM + "Study").openStream());
        assertEquals(HttpImageServer2.OBJ_TYPE_LIST, ((Integer)in.readObject()).intValue());
        // The first study entry ends with ID_DELIM and E| followed by the study UID 1.2.3 from the
        // dump script.
        assertEquals("Exam# null" + HttpImageServer2.ID_DELIM + "E|1.2.3", ((String[])in.readObject())[0]);
        assertEquals(HttpImageServer2.OBJ_TYPE_TNAIL, ((Integer)in.readObject()).intValue());
        // After the listing comes a thumbnail tag and an Icon array, whose first icon is 32 pixels
        // wide.
        assertEquals(32, ((Icon[])in.readObject())[0].getIconWidth());
        // the study's series lists its images, and an image's id sends that image
        in = new ObjectInputStream(new URL("http://127.0.0.1:" + port2 + "/" + HttpImageServer2.QUERY_DELIM + "Image=S|1.2.3.4").openStream());
        // This read skips the type tag in front of the series' image list.
        in.readObject();
        assertTrue(Arrays.asList((String[])in.readObject()).contains("Image# null" + HttpImageServer2.ID_DELIM + "I|1.2.3.161"));
        in = new ObjectInputStream(new URL("http://127.0.0.1:" + port2 + "/" + HttpImageServer2.QUERY_DELIM + "I|1.2.3.161").openStream());
        assertEquals(HttpImageServer2.OBJ_TYPE_IMAGE, ((Integer)in.readObject()).intValue());
        BufferedImage img = ((BufferedImageEx)in.readObject()).getBufferedImage();
        // Source pixel (62,60) is sample 3902: (3902*3+1) & 0xff = 11707 & 0xff = 187, and for
        // 16-bit data the high byte is 0.
        assertEquals(((60 * 64 + 62) * 3 + 1) & 0xff, img.getRaster().getSample(31, 30, 0));
    }

    /** TPortClientApplet2's Next shows the following frame and Previous the one before. */
    @Test
    public void appletNextAndPreviousStepThroughTheFrames() {
        TPortClientApplet2 applet = new TPortClientApplet2();
        BufferedImage img = new BufferedImage(1, 1, BufferedImage.TYPE_BYTE_GRAY);
        // The same image is used for all three frames; only the frame position is checked.
        applet.bi = new BufferedImage[] {img, img, img};
        applet.tport.setImages(applet.bi);
        applet.next_actionPerformed(null);
        applet.next_actionPerformed(null);
        // Frames are counted from 0, so two Next steps from the start reach frame 2.
        assertEquals(2, applet.tport.getFrame());
        applet.previous_actionPerformed(null);
        assertEquals(1, applet.tport.getFrame());
    }

    /** Images that TPortClientApplet2 pulls anew are stepped through from their first frame. */
    @Test
    public void appletStepsNewImagesFromTheFirstFrame() throws Exception {
        File f = tmp.newFile("frames");
        // The file follows the layout of the server's stream: three pairs of an image type tag and
        // a BufferedImageEx.
        ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(f));
        for (int i = 0; i < 3; i++) {
            out.writeObject(Integer.valueOf(HttpImageServer.OBJ_TYPE_IMAGE));
            out.writeObject(new BufferedImageEx(dicomImageGen.build8bitImage(4, 4, new byte[16], 0, new Hashtable())));
        }
        out.close();
        TPortClientApplet2 applet = new TPortClientApplet2();
        // pull is private, so it is reached through reflection; the file: URI lets it read the
        // file as a URL stream.
        Method pull = TPortClientApplet2.class.getDeclaredMethod("pull", String.class);
        pull.setAccessible(true);
        pull.invoke(applet, f.toURI().toString());
        applet.next_actionPerformed(null);
        applet.next_actionPerformed(null);
        pull.invoke(applet, f.toURI().toString());
        applet.next_actionPerformed(null);
        // Frame 1 follows only if the second pull reset the position to 0. A position kept at 2
        // would not step to 1.
        assertEquals(1, applet.tport.getFrame());
    }

    /** A file without pixel data gets the server's 404, not a cut-off stream. */
    @Test(timeout = 30000)
    public void fileWithoutImagesGets404() throws Exception {
        System.setProperty("tap.dm.file.multicastGroup", "ff01::5:6:9");
        File dir = tmp.newFolder("noimg");
        Files.write(new File(dir, "notes.txt").toPath(), "no image here".getBytes());
        int port = serve(p -> new HttpImageServer("" + p, dir.getPath()));
        // Opening the ObjectInputStream needs a valid stream header, and readFully then throws
        // EOFException if the body is cut off before 13 bytes of data.
        ObjectInputStream in = new ObjectInputStream(new URL("http://127.0.0.1:" + port + "/notes.txt").openStream());
        byte[] msg = new byte[13];
        in.readFully(msg);
        assertEquals("404 Not Found", new String(msg, "US-ASCII"));
    }

}
