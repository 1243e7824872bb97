/*
 * Tests the sessionFile package. The DicomFileWriter window installs a file through its own fields
 * and button. dicomImageGen shows an image, which is painted off screen and measured.
 * fileComposite reads pixels of plain, JPEG and RLE files, both from disk and from a URL. The
 * remote tests share serve, which puts a file's bytes behind a loopback HttpServer, and
 * remoteImage, which opens a frame through that server's URL. rgb builds a colour image from raw
 * bytes, and the compressed files come from running dcmcjpeg and dcmcrle on sample slices.
 */
package com.ge.med.terra.tap.dm.sessionFile;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.ge.med.terra.tap.dm.SampleData;
import com.sun.net.httpserver.HttpServer;

import java.awt.Frame;
import java.awt.image.BufferedImage;
import java.io.EOFException;
import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.file.Files;

import javax.swing.JFrame;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class DicomFileWriterTest {
    @ClassRule
    public static TemporaryFolder tmp = new TemporaryFolder();

    /** The writer job: Install copies the chosen file into the chosen file database. */
    @Test
    public void installsTheChosenFileIntoAFileDatabase() throws Exception {
        File cd = SampleData.cd(tmp.newFolder("cd"));
        File db = tmp.newFolder("db");
        DicomFileWriter w = new DicomFileWriter();
        w.srcField.setText(new File(cd, "DICOM/P1/ST1/SE2/IM1").getPath());
        w.repChooser.setSelectedItem("FileDB");
        w.paramField.setText(db.getPath());
        // doClick runs the button's action on this thread, so the status can be read right after.
        w.install.doClick();
        assertEquals("Done", w.status.getText());
        // Exactly one entry under the database's new folder shows that one file was installed.
        assertEquals(1, new File(db, "new").list().length);
        w.dispose();
    }

    /** dicomImageGen's job: the images of the given files, shown in a port. */
    @Test
    public void mainShowsTheImagesOfAFile() throws Exception {
        File file = SampleData.slice(new File(tmp.newFolder("img"), "IM"), 2, 1);
        dicomImageGen.main(new String[] {file.getPath()});
        JFrame shown = null;
        // Every visible frame titled TEST JPORT is a candidate and the last one found wins; if
        // there is none, shown stays null and getContentPane fails.
        for (Frame f : Frame.getFrames())
            if ("TEST JPORT".equals(f.getTitle()) && f.isVisible())
                shown = (JFrame)f;
        jport port = (jport)shown.getContentPane().getComponent(0);
        // The port paints into an off-screen RGB image of its own size instead of the screen.
        BufferedImage img = new BufferedImage(port.getWidth(), port.getHeight(), BufferedImage.TYPE_INT_RGB);
        port.paint(img.createGraphics());
        int lit = 0;
        for (int y = 0; y < img.getHeight(); y++)
            for (int x = 0; x < img.getWidth(); x++)
                if ((img.getRGB(x, y) & 0xff) > 0)
                    lit++;
        // The window is disposed before the assertion so a failure does not leave it open.
        shown.dispose();
        // With a 100 by 100 port, for example, more than 5000 pixels must be lit.
        assertTrue("lit pixels " + lit, lit > img.getWidth() * img.getHeight() / 2);
    }

    /** Serves the first length bytes of a file over HTTP. */
    static HttpServer serve(byte[] bytes, int length) throws IOException {
        // Port 0 lets the system pick a free port, which is read back through getAddress.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", x -> {
            // The declared length matches the bytes written, so a shortened file reads as a clean
            // early end of stream.
            x.sendResponseHeaders(200, length);
            x.getResponseBody().write(bytes, 0, length);
            x.close();
        });
        server.start();
        return server;
    }

    /** The image of the given frame of the served file, read through its URL. */
    static fileImage remoteImage(HttpServer server, int frame) throws Exception {
        // The context at / answers every path, so /IM only gives the URL a file name.
        URL url = new URL("http://127.0.0.1:" + server.getAddress().getPort() + "/IM");
        return (fileImage)new fileComposite(null, url).getImages(null)[frame];
    }

    /** A remote image (8-bit, 16-bit) whose stream ends within its pixels fails to load, not hangs. */
    @Test(timeout = 30000)
    public void shortRemoteImageFailsToLoad() throws Exception {
        File[] files = {new File(SampleData.cd(tmp.newFolder("short")), "DICOM/P1/ST1/SE1/IM1"),
                        SampleData.slice(new File(tmp.newFolder("short16"), "IM"), 2, 1)};
        for (File file : files) {
            byte[] bytes = Files.readAllBytes(file.toPath());
            // Dropping the last ten bytes puts the end of the stream inside the pixels.
            HttpServer server = serve(bytes, bytes.length - 10);
            try {
                fileImage img = remoteImage(server, 0);
                RuntimeException e = assertThrows(RuntimeException.class, img::getPixelData);
                // The EOFException is expected two causes deep, under the RuntimeException and the
                // exception that it wraps.
                assertTrue(e.getCause().getCause() instanceof EOFException);
            } finally {
                // Stopping in finally frees the server even when an assertion fails.
                server.stop(0);
            }
        }
    }

    /** A remote JPEG image gives the pixels of its frames, with or without an offset table. */
    @Test(timeout = 30000)
    public void remoteJpegImageGivesItsFrames() throws Exception {
        File dir = tmp.newFolder("jpeg");
        SampleData.slice(new File(dir, "IM"), 2, 2);
        SampleData.run(dir, "dcmcjpeg", "IM", "OT");
        SampleData.run(dir, "dcmcjpeg", "-ot", "IM", "NO");
        for (String name : new String[] {"OT", "NO"}) {
            byte[] bytes = Files.readAllBytes(new File(dir, name).toPath());
            HttpServer server = serve(bytes, bytes.length);
            try {
                assertEquals(900, remoteImage(server, 1).getPixelData().getRaster().getSample(0, 0, 0));
            } finally {
                server.stop(0);
            }
        }
    }

    /** An RLE image, local or remote, gives the pixels of its frames. */
    @Test(timeout = 30000)
    public void rleImageGivesItsFrames() throws Exception {
        File dir = tmp.newFolder("rle");
        SampleData.slice(new File(dir, "IM"), 2, 2);
        SampleData.run(dir, "dcmcrle", "IM", "RL");
        File file = new File(dir, "RL");
        // The local file is read first, then the same bytes over HTTP, and both must give the same
        // sample.
        assertEquals(950, new fileComposite(null, file).getImages(null)[1].getPixelData().getRaster().getSample(1, 1, 0));
        byte[] bytes = Files.readAllBytes(file.toPath());
        HttpServer server = serve(bytes, bytes.length);
        try {
            assertEquals(950, remoteImage(server, 1).getPixelData().getRaster().getSample(1, 1, 0));
        } finally {
            server.stop(0);
        }
    }

    /** A 16x16 8-bit RGB image whose pixel i is (i, 100, 255 - i). */
    static File rgb(File file) throws Exception {
        byte[] px = new byte[16 * 16 * 3];
        // Pixel i sits at row i / 16, column i % 16; the cast keeps the low eight bits, so values
        // up to 255 survive as bytes.
        for (int i = 0; i < 256; i++) {
            px[3 * i] = (byte)i;
            px[3 * i + 1] = 100;
            px[3 * i + 2] = (byte)(255 - i);
        }
        Files.write(new File(file.getPath() + ".raw").toPath(), px);
        // The tags declare 3 interleaved samples (planar configuration 0), RGB, 16 by 16 at 8
        // bits, matching px; the pixel element names the .raw file.
        return SampleData.dump(file, "(0008,0016) UI =SecondaryCaptureImageStorage\n(0008,0018) UI [1.2.3.4]\n"
            + "(0010,0010) PN [Rgb^Pat]\n(0028,0002) US 3\n(0028,0004) CS [RGB]\n(0028,0006) US 0\n"
            + "(0028,0010) US 16\n(0028,0011) US 16\n(0028,0100) US 8\n(0028,0101) US 8\n(0028,0102) US 7\n"
            + "(0028,0103) US 0\n(7fe0,0010) OB =" + file.getName() + ".raw\n");
    }

    /** A remote JPEG RGB image gives its colours, with or without an offset table. */
    @Test(timeout = 30000)
    public void remoteJpegRgbImageGivesItsColours() throws Exception {
        File dir = tmp.newFolder("jpegrgb");
        rgb(new File(dir, "IM"));
        SampleData.run(dir, "dcmcjpeg", "IM", "OT");
        SampleData.run(dir, "dcmcjpeg", "-ot", "IM", "NO");
        for (String name : new String[] {"OT", "NO"}) {
            byte[] bytes = Files.readAllBytes(new File(dir, name).toPath());
            HttpServer server = serve(bytes, bytes.length);
            try {
                // Pixel (5, 2) is x 5 on row 2, so i = 2 * 16 + 5 = 37, giving (37, 100, 255 - 37
                // = 218).
                assertArrayEquals(new int[] {37, 100, 218}, remoteImage(server, 0).getPixelData().getRaster().getPixel(5, 2, (int[])null));
            } finally {
                server.stop(0);
            }
        }
    }

    /** A local JPEG RGB image gives its colours. */
    @Test
    public void jpegRgbImageGivesItsColours() throws Exception {
        File dir = tmp.newFolder("jpegrgblocal");
        rgb(new File(dir, "IM"));
        SampleData.run(dir, "dcmcjpeg", "IM", "JL");
        BufferedImage img = new fileComposite(null, new File(dir, "JL")).getImages(null)[0].getPixelData();
        assertArrayEquals(new int[] {37, 100, 218}, img.getRaster().getPixel(5, 2, (int[])null));
    }
}
