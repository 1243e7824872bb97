/*
 * Captures System.out while DicomUtils.main runs and looks for two lines of its listing, each a
 * hexadecimal (group,element) pair followed by the tag's name.
 */
package com.ge.med.cse.cvf.util;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

/** The tag constants of DicomUtils, listed by its main. */
public class DicomUtilsTest {

    @Test
    public void theTagsAreListedWithTheirNames() {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // The old stream is put back in finally, so an exception from main cannot leave later
        // tests writing into this buffer.
        System.setOut(new PrintStream(printed));
        try {
            DicomUtils.main(new String[0]);
        } finally {
            System.setOut(out);
        }
        String s = printed.toString();
        assertTrue(s, s.contains("(0x0010,0x0010): PatientName"));
        assertTrue(s, s.contains("(0x0028,0x0030): PixelSpacing"));
    }
}
