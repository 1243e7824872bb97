package com.garberex.dicom.dir;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import org.junit.Test;

/**
 * The DICOMDIR jobs from their start, in a child JVM each (DicomDirJob): reading, printing and
 * writing the DICOMDIR that dcmtk's dcmmkdir made, reading it just in time, and building a new
 * one. Each makes a DicomObject first, so each ends at the licence check.
 */
public class DicomDirJobTest {

    /** Runs the command in dir and returns its output; it must end with exit code 0. */
    public static String run(File dir, String... command) throws Exception {
        // Standard error is merged into the output, so the licence message shows up in the
        // returned text wherever the child prints it.
        Process process = new ProcessBuilder(command).directory(dir).redirectErrorStream(true).start();
        InputStream in = process.getInputStream();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        // The output is drained before waitFor, so a child that fills its pipe cannot block
        // forever.
        for (int n; (n = in.read(buffer)) > 0;) {
            bytes.write(buffer, 0, n);
        }
        String text = bytes.toString();
        // The output serves as the failure message, so a nonzero exit shows what the command
        // printed.
        assertEquals(text, 0, process.waitFor());
        return text;
    }

    /** Runs the main class in a child JVM on the test class path. */
    public static String java(File dir, String mainClass, String... args) throws Exception {
        String[] command = new String[4 + args.length];
        // The child uses the same JVM and class path as the test, so it finds the test classes and
        // the library.
        command[0] = new File(System.getProperty("java.home"), "bin/java").getPath();
        command[1] = "-cp";
        command[2] = System.getProperty("java.class.path");
        command[3] = mainClass;
        System.arraycopy(args, 0, command, 4, args.length);
        return run(dir, command);
    }

    /** A file-set with two images that dcmtk's img2dcm made from a BMP, and its DICOMDIR. */
    public static File fileSet() throws Exception {
        // Each call makes a new temporary directory, so callers never share files.
        File dir = Files.createTempDirectory("fileset").toFile();
        File images = new File(dir, "IMAGES");
        images.mkdir();
        BufferedImage bmp = new BufferedImage(16, 8, BufferedImage.TYPE_3BYTE_BGR);
        bmp.setRGB(3, 2, 0xff0000);
        ImageIO.write(bmp, "bmp", new File(dir, "image.bmp"));
        // The -k options set modality OT, patient name and ID, series number 1 and instance number
        // 1.
        run(dir, "img2dcm", "-i", "BMP", "-k", "0008,0060=OT", "-k", "0010,0010=Doe^Jane", "-k", "0010,0020=P42",
                "-k", "0020,0011=1", "-k", "0020,0013=1", "image.bmp", "IMAGES/IMG1");
        // --series-from takes the series from IMG1, so IMG2 becomes instance 2 of the same series.
        run(dir, "img2dcm", "-i", "BMP", "-k", "0008,0060=OT", "-k", "0020,0011=1", "-k", "0020,0013=2",
                "--series-from", "IMAGES/IMG1", "image.bmp", "IMAGES/IMG2");
        // dcmmkdir writes DICOMDIR into the working directory for the files under IMAGES. The
        // assertion below checks that it did.
        run(dir, "dcmmkdir", "+I", "--recurse", "IMAGES");
        assertTrue(new File(dir, "DICOMDIR").isFile());
        return dir;
    }

    @Test
    public void dicomdirJobsEndAtTheLicenceCheck() throws Exception {
        File dir = fileSet();
        String[][] jobs = { { "read", "DICOMDIR", "COPY" }, { "jit", "DICOMDIR" }, { "build", "NEW" } };
        for (String[] job : jobs) {
            String text = java(dir, DicomDirJob.class.getName(), job);
            // The licence message must appear and the printed tree must not, so each job stops
            // before it prints.
            assertTrue(text, text.contains("Unable to find key file 'jdt.key' in classpath"));
            assertFalse(text, text.contains("PATIENT"));
        }
        // Neither write took place, since the read and build jobs stopped first.
        assertFalse(new File(dir, "COPY").exists());
        assertFalse(new File(dir, "NEW").exists());
    }
}
