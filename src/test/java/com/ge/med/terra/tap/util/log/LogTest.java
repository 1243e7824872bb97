/*
 * Tests two parts of logging. LogClient's threads write to standard output, which is captured for
 * a short while. TapLogFormatter tags each line with the innermost active Tid, taken from a stack
 * that newTid pushes and popTID pops.
 */
package com.ge.med.terra.tap.util.log;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.logging.Level;
import java.util.logging.LogRecord;

import org.junit.Test;

public class LogTest {

    /** LogClient job: three threads log through Logger, set up from the bundled taplog.cfg. */
    @Test
    public void logClientThreadsLog() throws Exception {
        // System.out is swapped for a buffer and restored in finally, so a failure still leaves
        // output working.
        PrintStream old = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out, true));
        try {
            LogClient.main(new String[0]);
            // The pause gives the client threads time to log before the stream is restored.
            Thread.sleep(400);
        } finally {
            System.setOut(old);
        }
        String text = out.toString();
        assertTrue(text, text.contains("\tStatus\tThis is a test message from proc2"));
        assertTrue(text, text.contains("\tError\tTest"));
        assertEquals(3, Logger.getLevel());
    }

    /** Lines logged inside an action carry its Tid; nested actions show the innermost one. */
    @Test
    public void formatterShowsInnermostTid() {
        TapLogFormatter f = new TapLogFormatter();
        LogRecord r = new LogRecord(Level.FINE, "m");
        // No Tid has been pushed yet, so the line carries no Tid tag.
        assertFalse(f.format(r).contains("(T"));
        // Each newTid nests inside the previous one, so the formatter shows inner until it is
        // popped.
        long outer = Tid.newTid();
        long inner = Tid.newTid();
        assertTrue(f.format(r).contains("(T" + inner + ")"));
        Tid.popTID();
        assertTrue(f.format(r).contains("(T" + outer + ")"));
        Tid.popTID();
        // This third pop runs when the stack is already empty. It must not throw, and getTID then
        // gives -1.
        Tid.popTID();
        assertEquals(-1, Tid.getTID());
    }
}
