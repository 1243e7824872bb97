package com.ge.med.cse.cvf.sr;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

/** The date and time forms of the SR report, as SRUtils' main shows them. */
public class SRUtilsTest {

    @Test
    public void datesAndTimesAreShownDayFirst() {
        // System.out is restored in finally, so a throwing main still leaves later output visible.
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed));
        try {
            SRUtils.main(new String[0]);
        } finally {
            System.setOut(out);
        }
        String s = printed.toString();
        // Day.month.year, with the time after a slash.
        assertTrue(s, s.contains("11.06.2012 / 17:14:07"));
        assertTrue(s, s.contains("10.05.2012"));
    }
}
