/*
 * Encodes and decodes text under character sets named by Specific Character Set values, both a
 * single-byte set and ISO 2022 escape switching between two sets.
 */
package com.garberex.dicom.charset;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * Coding text in the character sets of Specific Character Set.
 */
public class DicomCharsetCoderTest {

    @Test
    public void codesLatin1AndSwitchesByEscapeSequences() {
        DicomCharsetCoder coder = new DicomCharsetCoder();
        DicomCharset[] latin1 = { DicomCharset.lookup("ISO_IR 100") };
        // In ISO_IR 100, which is Latin-1, the u-umlaut is the single byte 0xFC.
        assertArrayEquals(new byte[] { 'M', (byte) 0xfc, 'l', 'l', 'e', 'r' }, coder.encode("M\u00fcller", latin1));
        assertEquals("M\u00fcller", coder.decode(new byte[] { 'M', (byte) 0xfc, 'l', 'l', 'e', 'r' }, latin1));
        DicomCharset[] japanese = { DicomCharset.lookup("ISO 2022 IR 6"), DicomCharset.lookup("ISO 2022 IR 87") };
        // ESC $ B switches to the second set, whose two byte pairs give the two expected
        // characters, and ESC ( B returns to the first set for "^T".
        byte[] yamada = { 0x1b, '$', 'B', 0x3b, 0x33, 0x45, 0x44, 0x1b, '(', 'B', '^', 'T' };
        assertEquals("\u5c71\u7530^T", coder.decode(yamada, japanese));
    }

    @Test
    public void aLineBreakReturnsToTheDefaultCharset() {
        DicomCharsetCoder coder = new DicomCharsetCoder();
        DicomCharset[] japanese = { DicomCharset.lookup("ISO 2022 IR 6"), DicomCharset.lookup("ISO 2022 IR 87") };
        byte[] text = coder.encode("\u5c71\u7530\r\nYamada", japanese);
        // Only the round trip is checked, not the bytes written around the line break.
        assertEquals("\u5c71\u7530\r\nYamada", coder.decode(text, japanese));
    }
}
