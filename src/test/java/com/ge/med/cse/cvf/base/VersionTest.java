package com.ge.med.cse.cvf.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ge.med.cse.cvf.CvfTestData;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import org.junit.Test;

/**
 * The version of the viewer framework: ParseSVNTag writes it, at build time, from the tag of the
 * SVN path into version.properties of the source tree; version prints the one packaged.
 */
public class VersionTest {

    @Test
    public void theTagOfTheBuildIsTheVersionPrinted() throws Exception {
        File tree = Files.createTempDirectory("cvfver").toFile();
        File base = new File(tree, "src/java/com/ge/med/cse/cvf/base");
        base.mkdirs();
        CvfTestData.java("-Duser.dir=" + tree, "-DSVN_PATH=https://svn.example/cvf/tags/2.1.0/src",
            ParseSVNTag.class.getName());
        String props = new String(Files.readAllBytes(new File(base, "version.properties").toPath()));
        assertTrue(props, props.contains("CV_Version=2.1.0"));

        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed));
        try {
            version.main(new String[0]);
        } finally {
            System.setOut(out);
        }
        assertEquals("CoreViewer version =1.0", printed.toString().trim());
    }
}
