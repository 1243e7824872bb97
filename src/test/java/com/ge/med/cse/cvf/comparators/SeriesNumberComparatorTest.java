/*
 * Runs SeriesNumberComparator.main with System.err redirected into a buffer and restores the
 * stream in finally. The test passes only when the captured text contains Test Passed.
 */
package com.ge.med.cse.cvf.comparators;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

/** The series number order checks itself against its expected order. */
public class SeriesNumberComparatorTest {

    @Test
    public void theSelfCheckPasses() {
        PrintStream err = System.err;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setErr(new PrintStream(printed));
        try {
            SeriesNumberComparator.main(new String[0]);
        } finally {
            System.setErr(err);
        }
        // The captured text is also the failure message, so a failed run shows what main printed.
        assertTrue(printed.toString(), printed.toString().contains("Test Passed"));
    }
}
