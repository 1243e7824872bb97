/*
 * Runs the jobs' main methods. XML2SR runs in a separate JVM on a sample report in a temporary
 * folder, and its merged output and exit code are checked; Version runs in this JVM with
 * System.out redirected to a buffer.
 */
package jaldano;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The jobs' mains. A job that creates a DicomObject ends at its licence check, so it runs in a
 * child JVM.
 */
public class JobsTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void xml2srReadsAndValidatesTheXmlThenEndsAtTheLicenceCheck() throws Exception {
        File xml = tmp.newFile("report.xml");
        Files.write(xml.toPath(), SRDOMDocTest.SR_XML.getBytes("UTF-8"));
        // The child uses this JVM's java binary and classpath and runs in the temporary folder, so
        // the bare file name resolves there; its stderr is merged into stdout.
        Process process = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(), "-cp",
                System.getProperty("java.class.path"), XML2SR.class.getName(), xml.getName())
                .directory(tmp.getRoot()).redirectErrorStream(true).start();
        InputStream in = process.getInputStream();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        // All output is read to the end of the stream before waitFor, so a full pipe cannot stall
        // the child.
        for (int n; (n = in.read(buffer)) > 0;) {
            bytes.write(buffer, 0, n);
        }
        // The child exits with 0 even though it stops at the licence check.
        assertEquals(0, process.waitFor());
        String text = bytes.toString();
        assertTrue(text, text.contains("Unable to find key file 'jdt.key' in classpath"));
        assertFalse(text, text.contains("Exception"));
        // Stopping at the licence check leaves no report.dcm in the folder.
        assertFalse(new File(tmp.getRoot(), "report.dcm").exists());
    }

    @Test
    public void versionPrintsTheImplementationVersion() {
        // The original System.out is kept so the finally block can restore it.
        PrintStream out = System.out;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        System.setOut(new PrintStream(bytes));
        try {
            Version.main(new String[0]);
        } finally {
            System.setOut(out);
        }
        // the classes run from a folder, without a jar manifest
        assertEquals(String.valueOf(Version.class.getPackage().getImplementationVersion()), bytes.toString().trim());
    }
}
