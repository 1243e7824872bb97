package com.garberex.dicom.uid;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * UIDs made with a random node id (the hardware address needs the native
 * library, see README).
 */
public class UIDGeneratorTest {

    @Test
    public void makesDistinctValidUids() {
        String first = UIDGenerator.generate("1.2.826.0.1.3680043.2", false);
        // A trailing dot on the prefix is accepted as well.
        String second = UIDGenerator.generate("1.2.826.0.1.3680043.2.", false);
        // Prefix, then 15 and 17 digits: 21 + 1 + 15 + 1 + 17 = 55 characters, within the 64 that
        // DICOM allows.
        assertTrue(first, first.matches("1\\.2\\.826\\.0\\.1\\.3680043\\.2\\.\\d{15}\\.\\d{17}"));
        assertTrue(first.length() <= 64);
        assertNotEquals(first, second);
    }

    @Test(expected = IllegalArgumentException.class)
    public void refusesAnInvalidPrefix() {
        // A UID component may not start with 0.
        UIDGenerator.generate("1.02.3", false);
    }
}
