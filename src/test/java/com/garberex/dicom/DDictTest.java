/*
 * Checks the data dictionary through its int constants: which tag each constant names, which value
 * representation a tag gets, how unknown input is refused and how added entries are numbered.
 */
package com.garberex.dicom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;

/**
 * The data dictionary, by the constants the toolkit's callers use.
 */
public class DDictTest {

    /**
     * Formats the constant's group and element as DumpUtils prints tags, trimmed and upper-cased
     * so that hex such as 7fe0 compares equal to 7FE0.
     */
    private static String tag(int constant) {
        return DumpUtils.tagString(DDict.getGroup(constant), DDict.getElement(constant)).trim().toUpperCase();
    }

    @Test
    public void constantsNameTheTagsTheirCallersMean() {
        assertEquals("(0000,0100)", tag(3));
        assertEquals("(0002,0010)", tag(31));
        assertEquals("(0004,1400)", tag(0x2d));
        assertEquals("(0008,0016)", tag(62));
        assertEquals("(0008,0052)", tag(78));
        assertEquals("(0010,0010)", tag(147));
        assertEquals("(0028,0010)", tag(466));
        assertEquals("(0028,3006)", tag(509));
        assertEquals("(7FE0,0010)", tag(1184));
        assertEquals("(FFFE,E000)", tag(1186));
        assertEquals("(0040,A730)", tag(1451));
        assertEquals("(0010,1002)", tag(2440));
        // The reverse lookup turns the tag (7FE0,0010) back into the constant 1184.
        assertEquals(1184, DDict.lookupDDict(0x7fe0, 0x0010));
    }

    @Test
    public void typesComeFromTheDictionaryOrTheTagsKind() throws Exception {
        assertEquals("PN", DDict.getTypeCodeName(147));
        assertEquals(24, DDict.getTypeCode(509));
        // Group 0009 is odd, so these codes come from the kind of tag rather than from an entry:
        // element 0000 is a group length, 0010 a private creator and 1010 a private data element.
        assertEquals(1, DDict.getTypeCode(0x0009, 0x0000));
        assertEquals(6, DDict.getTypeCode(0x0009, 0x0010));
        assertEquals(0, DDict.getTypeCode(0x0009, 0x1010));
        assertEquals(14, DDict.getTypeCode("PN"));
        // repeating groups are found under their first group
        assertEquals(DDict.lookupDDict(0x6000, 0x3000), DDict.lookupDDict(0x6002, 0x3000));
        // The odd group 6001 has no entry, and a tag that is not found gives Integer.MAX_VALUE
        // instead of an exception.
        assertEquals(Integer.MAX_VALUE, DDict.lookupDDict(0x6001, 0x3000));
        assertEquals(4, DDict.getTypeFixed(1));
        // PN, code 14, has no fixed length and so gives 0.
        assertEquals(0, DDict.getTypeFixed(14));
    }

    @Test
    public void unknownVRsAndTypesAreRefused() {
        try {
            DDict.getTypeCode("XX");
            fail();
        } catch (DicomException expected) {
        }
        try {
            DDict.getTypeName(30);
            fail();
        } catch (IllegalArgumentException expected) {
        }
        try {
            // Integer.MAX_VALUE, the not-found result of lookupDDict, is no valid constant either.
            DDict.getGroup(Integer.MAX_VALUE);
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void addedEntriesGetNewConstantsOnce() throws Exception {
        DDict.addEntry(new DDictEntry(0x0029, 0x1077, 7, "TestLabel", "1"));
        int constant = DDict.lookupDDict(0x0029, 0x1077);
        assertEquals("TestLabel", DDict.getDescription(constant));
        assertEquals("SH", DDict.getTypeCodeName(constant));
        try {
            // A second entry for a tag already present is refused, and the constant given the
            // first time stays in place.
            DDict.addEntry(new DDictEntry(0x0029, 0x1077, 6, "Again", "1"));
            fail();
        } catch (DicomException expected) {
        }
        assertEquals(constant, DDict.lookupDDict(0x0029, 0x1077));
    }
}
