/*
 * Checks UID table lookups in both directions, the exceptions for unknown constants and values,
 * and that SOP classes added at run time are found by value.
 */
package com.garberex.dicom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

/**
 * The UID table, by constant and by value.
 */
public class UIDTest {

    @Test
    public void entriesAreFoundByConstantAndByValue() throws Exception {
        assertEquals("1.2.840.10008.1.2.1", UID.getUIDEntry(8194).getValue());
        // The value carries a trailing NUL pad, as DICOM pads odd-length UIDs, and still matches
        // its entry.
        assertEquals(8193, UID.getUIDEntry("1.2.840.10008.1.2\0").getConstant());
        assertEquals(4097, UID.getUIDEntry("1.2.840.10008.1.1").getConstant());
        assertTrue(UID.getUIDEntry(4142) instanceof SOPClassUID);
        assertTrue(UID.getUIDEntry(8197) instanceof TransferSyntaxUID);
        assertEquals(UIDEntry.TransferSyntax, UID.getUIDEntry(8198).getType());
        // Lookup by value returns an entry equal to the SOPClass constant.
        assertEquals(SOPClass.ComprehensiveSRUID, UID.getUIDEntry("1.2.840.10008.5.1.4.1.1.88.33"));
    }

    @Test
    public void unknownConstantsAndValuesAreRefused() {
        try {
            // An unknown constant gives IllegalValueException; an unknown value gives
            // UnknownUIDException, which keeps the value that was asked for.
            UID.getUIDEntry(4096);
            fail();
        } catch (IllegalValueException expected) {
        }
        try {
            UID.getUIDEntry("1.2.3.4");
            fail();
        } catch (UnknownUIDException expected) {
            assertEquals("1.2.3.4", expected.getUID());
        }
    }

    @Test
    public void addedSOPClassesAreFoundByValue() throws Exception {
        // The entry is given constant 0 and is found by its value alone.
        SOPClass.addEntry(new UIDEntry(0, "1.2.3.4.5.99", "Test Storage", "TST", UIDEntry.SOPClass));
        assertEquals("Test Storage", UID.getUIDEntry("1.2.3.4.5.99").getName());
    }
}
