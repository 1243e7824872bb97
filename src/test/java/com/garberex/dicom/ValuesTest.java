/*
 * Checks how data elements and DicomValueConverter turn stored bytes into values and back: dates
 * and date ranges, text trimmed as each element's VR says, numbers read back in other numeric
 * forms, tags packed into ints, and refusal of wrong types and indexes. Each element is built by
 * the element helper with the type code DDict gives its tag and no owning object, so values go
 * straight into and out of its val vector. Writing pixel data through DicomWriter2 checks that the
 * writer keeps the transfer syntax it was set to.
 */
package com.garberex.dicom;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.garberex.dicom.charset.DicomCharset;

import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;

import org.junit.Test;

/**
 * Values as data elements hold and give them: text, numbers, dates and tags.
 */
public class ValuesTest {

    /**
     * A one-entry charset list passed to every decode and format call here.
     */
    private static final DicomCharset[] LATIN1 = { DicomCharset.ISO_IR_100 };

    /** an element of no object, so that DicomObject is not loaded */
    private static DataElement element(int group, int element) {
        // The type code is looked up in DDict for the tag, so each element takes the VR its tag is
        // defined with, not one chosen here.
        return new VrDataElement(null, group, element, DDict.getTypeCode(group, element));
    }

    @Test
    public void datesAndDateRangesAreTold() throws Exception {
        // Decoding with the same type code gives a DDate for a single date and a DDateRange for
        // text with a dash, here a range open after 20010101.
        Object date = DicomValueConverter.decodeValue("19991231".getBytes(), 11, LATIN1, true);
        assertTrue(date instanceof DDate);
        assertEquals("19991231", ((DDate) date).toDICOMString());
        Object range = DicomValueConverter.decodeValue("20010101-".getBytes(), 11, LATIN1, true);
        assertTrue(range instanceof DDateRange);
        assertEquals("20010101-", ((DDateRange) range).toDICOMString());
        // The constructors also accept dotted dates and surrounding spaces and write them back as
        // eight digits; a null date writes as an empty string.
        assertEquals("-20011231", new DDateRange("-2001.12.31").toDICOMString());
        assertEquals("20010203", new DDate(" 2001.02.03 ").toDICOMString());
        assertEquals("", new DDate(null).toDICOMString());
    }

    @Test
    public void anEncodedDateRangeIsDecodedAndFormatted() throws Exception {
        // The range is first encoded to its stored form; both decode and format must give back the
        // two dates joined by a dash.
        Object stored = DicomValueConverter.encodeDDateRange(new DDateRange("20010101-20011231"), 11);
        assertEquals("20010101-20011231", DicomValueConverter.decodeValue(stored, 11, LATIN1, true).toString());
        assertEquals("20010101-20011231", DicomValueConverter.formatValue(stored, 11, LATIN1, true));
    }

    @Test
    public void textIsStrippedAsItsVRSays() throws Exception {
        DataElement uid = element(0x0008, 0x0018);
        uid.addString("1.2.3");
        // No padding is added to an odd-length value: the stored bytes are exactly the five given.
        assertArrayEquals("1.2.3".getBytes(), (byte[]) uid.val.elementAt(0));
        DataElement name = element(0x0010, 0x0010);
        name.val.addElement("  Doe^John  ".getBytes());
        // By default only trailing spaces are dropped for this element and leading ones stay;
        // passing false keeps both.
        assertEquals("  Doe^John", name.getString(0));
        assertEquals("  Doe^John  ", name.getString(0, false));
        assertEquals("Doe", name.getPersonName(0).familyName.trim());
        DataElement code = element(0x0008, 0x0060);
        code.val.addElement(" CT ".getBytes());
        // This element loses spaces on both sides.
        assertEquals("CT", code.getString(0));
    }

    @Test
    public void numbersConvertBetweenTheirForms() throws Exception {
        DataElement rows = element(0x0028, 0x0010);
        rows.addInteger(new Integer(512));
        // Each getter converts what is stored: an Integer read as a Long, a string with a trailing
        // space read as an Integer, and a BigDecimal read as a Double.
        assertEquals(new Long(512), rows.getLong(0));
        DataElement number = element(0x0020, 0x0013);
        number.addString("42 ");
        assertEquals(new Integer(42), number.getInteger(0));
        DataElement slope = element(0x0028, 0x1053);
        slope.addBigDecimal(new BigDecimal("1.5"));
        assertEquals(new Double(1.5), slope.getDouble(0));
        DataElement offending = element(0x0000, 0x0901);
        offending.addATValue(new ATValue(0x0010, 0x0020));
        // A tag value reads back with the group in the high 16 bits and the element in the low 16,
        // so 0x0010 and 0x0020 give 0x00100020, and it formats as (gggg,eeee).
        assertEquals(new Integer(0x00100020), offending.getValue(0));
        assertEquals("(0010,0020)", offending.getString(0));
    }

    @Test
    public void aTagIsReadAsItsPackedInt() throws Exception {
        DataElement offending = element(0x0000, 0x0901);
        offending.addATValue(new ATValue(0x0010, 0x0020));
        // as DicomObject.getI gives it: the decoded value, converted
        assertEquals(0x00100020, DicomValueConverter.valueToInt(offending.getValue(0), 5));
    }

    @Test
    public void aBlankIntegerStringHasNoNumber() throws Exception {
        DataElement number = element(0x0020, 0x0013);
        number.val.addElement("  ".getBytes());
        // A value of spaces only gives null instead of a number or a parse error.
        assertNull(number.getValue(0));
    }

    @Test
    public void gePrivatePixelDataKeepsTheSyntaxForLaterElements() throws Exception {
        VrDataElement pixels = new VrDataElement(null, 0x7fe0, 0x0010, 24);
        pixels.val.addElement(new byte[] { 1, 2 });
        DicomWriter2 out = new DicomWriter2(new ByteArrayOutputStream());
        out.setTransferSyntax(TransferSyntax.GEPrivateImplicitVRLittleEndian);
        // Writing the element must leave the writer on the syntax it was set to.
        pixels.writeVRData(out, DicomWriter.SEQLEN_DEFINED, DicomWriter.GRPLEN_NONE);
        assertEquals(TransferSyntax.GEPrivateImplicitVRLittleEndian, out.getTransferSyntax());
    }

    @Test
    public void wrongTypesAndIndexesAreRefused() throws Exception {
        DataElement rows = element(0x0028, 0x0010);
        try {
            // Each block expects DicomException: a Float added to this element, a set at index 1,
            // and reading the element as a String.
            rows.addFloat(new Float(1));
            fail();
        } catch (DicomException expected) {
        }
        try {
            rows.setInteger(new Integer(1), 1);
            fail();
        } catch (DicomException expected) {
        }
        try {
            element(0x0010, 0x1010).addString("12Y");
            fail();
        } catch (DicomException expected) {
            // AS values have exactly 4 characters
        }
        try {
            rows.getString(0);
            fail();
        } catch (DicomException expected) {
        }
    }
}
