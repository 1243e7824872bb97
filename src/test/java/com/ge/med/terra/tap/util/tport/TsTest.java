package com.ge.med.terra.tap.util.tport;

import static org.junit.Assert.*;

import java.io.File;

import org.junit.Test;

public class TsTest {

    /** Ts job: its date has passed, so the licence check refuses and the program ends first. */
    @Test(timeout = 30000)
    public void licenceCheckRefuses() throws Exception {
        // Runs Ts in its own JVM on the same class path, so the program ending does not end the
        // test JVM. Merged stderr catches the message wherever it is printed.
        Process p = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(), "-cp",
                System.getProperty("java.class.path"), Ts.class.getName()).redirectErrorStream(true).start();
        // Reads all output before waitFor, so a full pipe cannot block the child.
        String text = new String(p.getInputStream().readAllBytes());
        p.waitFor();
        assertTrue(text, text.contains("No License"));
        assertFalse(text, text.contains("hello"));
    }
}
