package com.ge.med.terra.jami.j3d;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

import org.junit.Test;

/**
 * The demos that load a DICOM series (T3DScrollController, T3DSerializer, MprApp, VrApp, ...) read
 * it through a file session, which loads DicomObject: in a child JVM they end at the licence check.
 */
public class LicenceJobsTest
{
    @Test
    public void scrollDemoOnASeriesEndsAtTheLicenceCheck() throws Exception
    {
        File dir = Files.createTempDirectory("partN").toFile();
        File dump = new File(dir, "ct.dump");
        Files.write(dump.toPath(), ("(0008,0016) UI =CTImageStorage\n(0008,0018) UI [1.2.3.4.5]\n"
            + "(0008,0060) CS [CT]\n(0010,0010) PN [Test]\n(0020,000d) UI [1.2.3]\n(0020,000e) UI [1.2.3.1]\n"
            + "(0020,0013) IS [1]\n(0028,0002) US 1\n(0028,0004) CS [MONOCHROME2]\n(0028,0010) US 4\n"
            + "(0028,0011) US 4\n(0028,0100) US 16\n(0028,0101) US 16\n(0028,0102) US 15\n(0028,0103) US 0\n"
            + "(7fe0,0010) OW 0\\0\\0\\0\\0\\0\\0\\0\\0\\0\\0\\0\\0\\0\\0\\0\n").getBytes());
        File dcm = new File(dir, "ct.dcm");
        Process mk = new ProcessBuilder("dump2dcm", "--write-file", dump.getPath(), dcm.getPath()).redirectErrorStream(true).start();
        mk.getInputStream().readAllBytes();
        mk.waitFor();
        dump.delete();
        assertTrue("dump2dcm made the file", dcm.isFile());
        String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        Process p = new ProcessBuilder(java, "-Djava.awt.headless=false", "-cp", System.getProperty("java.class.path"),
            T3DScrollController.class.getName(), dir.getPath()).redirectErrorStream(true).start();
        InputStream in = p.getInputStream();
        String out = new String(in.readAllBytes());
        p.waitFor();
        assertTrue(out, out.contains("Unable to find key file 'jdt.key' in classpath"));
    }
}
