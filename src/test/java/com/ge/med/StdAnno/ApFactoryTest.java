/*
 * Tests ApFactory.initialize on folders of class files. One test compiles an ApExtender subclass
 * and an unrelated class at run time; the other writes bytes that are not a class file. System.out
 * is captured because every check is on the log lines it prints.
 */
package com.ge.med.StdAnno;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.PrintStream;
import java.nio.file.Files;

import javax.tools.ToolProvider;

import org.junit.Test;

public class ApFactoryTest {

    @Test
    public void loadsExtenderClassesFromAFolder() throws Exception {
        File src = Files.createTempDirectory("apsrc").toFile();
        File dir = Files.createTempDirectory("apext").toFile();
        File java = new File(src, "PetExtender.java");
        FileWriter w = new FileWriter(java);
        w.write("public class PetExtender extends com.ge.med.StdAnno.ApExtender {"
                + " public String getExtentionType() { return \"PT\"; } }\n"
                + "class NotAnExtender {}\n");
        w.close();
        // getSystemJavaCompiler is null without a JDK. The null streams mean the compiler uses the
        // standard ones, and 0 means success. The current classpath lets the compiler resolve
        // ApExtender.
        int rc = ToolProvider.getSystemJavaCompiler().run(null, null, null,
                "-cp", System.getProperty("java.class.path"), "-d", dir.getPath(), java.getPath());
        assertTrue(rc == 0);
        // This file is not a class file, and the log must never mention it.
        new File(dir, "readme.txt").createNewFile();

        PrintStream old = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The PrintStream flushes on each line, and the original stream is restored in finally
        // even when initialize fails.
        System.setOut(new PrintStream(out, true));
        try {
            // The colon-separated list starts with a folder that does not exist and ends with an
            // empty entry, yet initialize must still return true.
            assertTrue(new ApFactory().initialize("/no/such/folder:" + dir.getPath() + ":"));
        } finally {
            System.setOut(old);
        }
        String log = out.toString();
        assertTrue(log, log.contains("loaded class: PetExtender"));
        assertTrue(log, log.contains("extender for type: PT"));
        // The class that does not extend ApExtender is reported by the path of its class file.
        assertTrue(log, log.contains("Error creating class from " + new File(dir, "NotAnExtender.class")));
        assertTrue(log, !log.contains("readme.txt"));
    }

    @Test
    public void aBrokenClassFileIsReportedAndSkipped() throws Exception {
        File dir = Files.createTempDirectory("apext").toFile();
        FileWriter w = new FileWriter(new File(dir, "Broken.class"));
        w.write("not a class file");
        w.close();

        PrintStream old = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out, true));
        try {
            assertTrue(new ApFactory().initialize(dir.getPath()));
        } finally {
            System.setOut(old);
        }
        String log = out.toString();
        assertTrue(log, log.contains("Error creating class from " + new File(dir, "Broken.class")));
    }
}
