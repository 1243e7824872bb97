/*
 * Checks the version text that Jdt prints, and that a DicomFileJob on g16.dcm stops at the licence
 * check, run as a separate java process on the same class path.
 */
package com.garberex.dicom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.PrintStream;

import org.junit.Test;

/**
 * The Jdt program, and the licence check that ends every job loading
 * DicomObject. That one runs in a child JVM, as the check ends the JVM.
 */
public class JdtTest {

    @Test
    public void printsVersionAndBuild() {
        PrintStream out = System.out;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Output is captured by swapping System.out, and the finally block restores it even if
        // main throws, so later tests print normally.
        System.setOut(new PrintStream(bytes));
        try {
            Jdt.main(new String[0]);
        } finally {
            System.setOut(out);
        }
        String text = bytes.toString();
        assertTrue(text, text.contains("Version: 2.50"));
        assertTrue(text, text.contains("Build: 51"));
        assertEquals("jdt250_51", Jdt.DEFAULT_IMPLEMENTATION_VERSION_NAME);
    }

    @Test
    public void readingAFileEndsAtTheLicenceCheck() throws Exception {
        File file = new File(JdtTest.class.getResource("g16.dcm").toURI());
        // Error output is merged into standard output, so the licence message is read from the one
        // stream.
        Process process = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(), "-cp",
                System.getProperty("java.class.path"), DicomFileJob.class.getName(), file.getPath())
                .redirectErrorStream(true).start();
        InputStream in = process.getInputStream();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        // The stream is drained to its end before waitFor, so the child cannot block on a full
        // pipe.
        for (int n; (n = in.read(buffer)) > 0;) {
            bytes.write(buffer, 0, n);
        }
        // The check ends the child with exit code 0, and the asserted name must not appear
        // anywhere in its output.
        assertEquals(0, process.waitFor());
        String text = bytes.toString();
        assertTrue(text, text.contains("Unable to find key file 'jdt.key' in classpath"));
        assertTrue(text, !text.contains("Doe^John"));
    }
}
