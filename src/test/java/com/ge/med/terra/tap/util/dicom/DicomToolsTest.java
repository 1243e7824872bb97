package com.ge.med.terra.tap.util.dicom;

import static org.junit.Assert.*;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.junit.Test;

public class DicomToolsTest {

    /** jdbDicomDict job: names, VRs and VMs come from the bundled dicomDict.txt. */
    @Test
    public void dictionaryHasStandardTags() {
        jdbDicomDict d = new jdbDicomDict();
        assertEquals("PatientName", d.getDescription(0x0010, 0x0010));
        assertEquals(vr.pn, d.getVR(0x0010, 0x0010));
        assertEquals("1", d.getVM(0x0008, 0x0018));
        assertEquals(vr.sq, d.getVR(0x0008, 0x1140));
        assertNull(d.getDescription(0x0009, 0x0001));
    }

    /** jdbCIODs job: each IOD keeps its own IEs, the last one included, with module tags. */
    @Test
    public void ciodsKeepTheirLastIe() {
        jdbCIODs c = new jdbCIODs();
        for (Object o : c.ciodList) {
            jdbCIOD iod = (jdbCIOD)o;
            for (String level : new String[] {"Patient", "Study", "Series", "Image"})
                assertFalse(iod.getCiodName(), iod.getIE(level).getUniqueTags().isEmpty());
        }
        jdbCIOD ct = (jdbCIOD)c.ciodList.get(0);
        assertEquals(6, ct.getIeList().size());
        jdbIE image = ct.getIE("Image");
        assertEquals(5, image.getModules().size());
        assertTrue(image.getTagList().contains(new tag((short)0x7fe0, (short)0x0010)));
    }

    /** SOPClassUtil job: meta SOP classes and SOP instances are mapped by name beside the SOP classes. */
    @Test
    public void sopNamesIncludeMetaClassesAndInstances() throws Exception {
        int[] c = SOPClassUtil.parseSOPClasses("Printer, PrinterSOPInstance, BasicGrayscalePrintManagementMeta");
        assertEquals(com.garberex.dicom.SOPClass.Printer, c[0]);
        assertEquals(com.garberex.dicom.UID.getUIDEntry("1.2.840.10008.5.1.1.17").getConstant(), c[1]);
        assertEquals("1.2.840.10008.5.1.1.9", com.garberex.dicom.UID.getUIDEntry(c[2]).getValue());
    }

    /** SOPClassUtil job: custom SOP classes are registered when a numbered property is missing. */
    @Test
    public void customSopClassesSkipMissingSlot() throws Exception {
        java.util.Properties props = new java.util.Properties();
        props.setProperty("tap.dm.newSOPClasses", "2");
        props.setProperty("tap.dm.newSOPClass2", "1.2.826.0.1.3680043.9.7133.1, CustomStorage, Custom Storage");
        SOPClassUtil.addCustomSOPClasses(props);
        assertEquals("CustomStorage", com.garberex.dicom.UID.getUIDEntry("1.2.826.0.1.3680043.9.7133.1").getName());
    }

    /** UidGenerator job: UIDs are the base header, a dot and a random number, and differ. */
    @Test
    public void newUidsAreValidAndUnique() {
        String a = UidGenerator.newInstanceUID(), b = UidGenerator.newInstanceUID();
        assertTrue(a, a.matches(java.util.regex.Pattern.quote(UidGenerator.BH) + "\\.[1-9][0-9]*"));
        assertTrue(a.length() <= UidGenerator.MAX_UID_LEN);
        assertFalse(a.equals(b));
    }

    /** dicomParser job: reads the tags of a file without the licensed toolkit. */
    @Test
    public void parserReadsSeed() throws Exception {
        File f = File.createTempFile("seed", ".dcm");
        f.deleteOnExit();
        InputStream in = getClass().getResourceAsStream("/com/ge/med/terra/tap/util/dicom/mrseed.dcm");
        Files.copy(in, f.toPath(), StandardCopyOption.REPLACE_EXISTING);
        dicomParser p = new dicomParser(f.getPath());
        boolean rows = false;
        while (p.hasMoreTags()) {
            tagValue tv = p.readNext();
            if (tv.group == 0x0028 && tv.element == 0x0010) {
                assertEquals(8, ((Number)tv.value).intValue());
                rows = true;
            }
        }
        assertTrue(rows);
    }

    /** ImageCreator and SRComposite start from a DicomObject, so they end at the licence check. */
    @Test(timeout = 30000)
    public void seedCompositesEndAtLicenceCheck() throws Exception {
        Process p = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(), "-cp",
                System.getProperty("java.class.path"), SRComposite.class.getName())
                .redirectErrorStream(true).start();
        String text = new String(p.getInputStream().readAllBytes());
        p.waitFor();
        assertTrue(text, text.contains("Unable to find key file 'jdt.key' in classpath"));
    }

    /** DicomWriter job: an in-place update of pixel data (OW) writes over the value, not its header. */
    @Test
    public void inLineUpdateWritesPixelValue() throws Exception {
        File f = File.createTempFile("seed", ".dcm");
        f.deleteOnExit();
        InputStream in = getClass().getResourceAsStream("/com/ge/med/terra/tap/util/dicom/mrseed.dcm");
        Files.copy(in, f.toPath(), StandardCopyOption.REPLACE_EXISTING);
        byte[] before = Files.readAllBytes(f.toPath());
        byte[] pixels = new byte[128];
        java.util.Arrays.fill(pixels, (byte)0x11);
        DicomWriter.updatePart10InLine(f.getPath(), 0x7fe0, 0x0010, pixels);
        byte[] expected = before.clone();
        System.arraycopy(pixels, 0, expected, expected.length - 128, 128);
        assertArrayEquals(expected, Files.readAllBytes(f.toPath()));
    }

    /** DicomWriter job: UL and FL values keep all four bytes, in the byte order asked for. */
    @Test
    public void numericValuesWrittenWholeInByteOrder() throws Exception {
        tagValue ul = new tagValue(0x0028, 0x0000);
        ul.vrep = vr.ul;
        ul.len = 4;
        ul.value = new Integer[] {0x01020304};
        assertArrayEquals(new byte[] {4, 3, 2, 1}, DicomWriter.getValueAsBytes(ul, true, true));
        tagValue fl = new tagValue(0x0018, 0x9087);
        fl.vrep = vr.fl;
        fl.len = 4;
        fl.value = Float.valueOf(1.5f);
        assertArrayEquals(new byte[] {0, 0, (byte)0xc0, 0x3f}, DicomWriter.getValueAsBytes(fl, true, true));
        assertArrayEquals(new byte[] {0x3f, (byte)0xc0, 0, 0}, DicomWriter.getValueAsBytes(fl, true, false));
    }

    /** DicomBytesBuilder job: a character outside the BMP is encoded in UTF-8 (ISO_IR 192). */
    @Test
    public void supplementaryCharacterEncodesInUtf8() {
        DicomCharSet[] utf8 = {DicomCharSet.ISO_IR_192};
        assertTrue(DicomBytesBuilder.canEncode("a\uD83D\uDE00", utf8));
        assertArrayEquals(new byte[] {(byte)0xf0, (byte)0x9f, (byte)0x98, (byte)0x80},
                DicomBytesBuilder.getDicomBytes("\uD83D\uDE00", utf8));
    }

    /** Diff job: a file with a tag the other lacks is reported as different. */
    @Test
    public void diffReportsTagOnlyInOneFile() throws Exception {
        byte[] a = getClass().getResourceAsStream("/com/ge/med/terra/tap/util/dicom/mrseed.dcm").readAllBytes();
        byte[] b = java.util.Arrays.copyOf(a, a.length - 128 - 12);   // without the pixel data element
        Diff d = new Diff();
        d.setFiles(new java.io.ByteArrayInputStream(a), new java.io.ByteArrayInputStream(b));
        assertTrue(d.areFilesDifferent());
    }

    /** A Part 10 file in Explicit VR Little Endian: group 2, a 2000-byte OB value, then Rows and Columns. */
    private static byte[] explicitLeFile() {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        b.write(new byte[128], 0, 128);
        b.write('D'); b.write('I'); b.write('C'); b.write('M');
        byte[] ts = "1.2.840.10008.1.2.1\0".getBytes();
        b.write(new byte[] {2, 0, 0x10, 0, 'U', 'I', (byte)ts.length, 0}, 0, 8);
        b.write(ts, 0, ts.length);
        b.write(new byte[] {0x19, 0, 0, 0x10, 'O', 'B', 0, 0, (byte)0xd0, 0x07, 0, 0}, 0, 12);
        b.write(new byte[2000], 0, 2000);
        b.write(new byte[] {0x28, 0, 0x10, 0, 'U', 'S', 2, 0, 8, 0}, 0, 10);
        b.write(new byte[] {0x28, 0, 0x11, 0, 'U', 'S', 2, 0, 8, 0}, 0, 10);
        return b.toByteArray();
    }

    /** MemParser job: a parser made from a byte array reads an Explicit VR Little Endian file. */
    @Test
    public void memParserReadsExplicitLittleEndian() {
        MemParser p = new MemParser(explicitLeFile());
        Object rows = null;
        while (p.hasMoreTags()) {
            tagValue tv = p.readNext();
            if (tv.group == 0x0028 && tv.element == 0x0010) rows = tv.value;
        }
        assertEquals(8, ((Number)rows).intValue());
    }

    /** MemParser job: filling a pointer to the pixel data goes on past the pixels to the trailing padding. */
    @Test
    public void memParserFillsTagAfterPixelPointer() {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        b.write(new byte[128], 0, 128);
        b.write('D'); b.write('I'); b.write('C'); b.write('M');
        b.write(new byte[] {0x28, 0, 0x10, 0, 'U', 'S', 2, 0, 2, 0}, 0, 10);
        b.write(new byte[] {(byte)0xe0, 0x7f, 0x10, 0, 'O', 'W', 0, 0, 8, 0, 0, 0}, 0, 12);
        b.write(new byte[] {0x11, 0x11, 0x11, 0x11, 0x11, 0x11, 0x11, 0x11}, 0, 8);
        b.write(new byte[] {(byte)0xfc, (byte)0xff, (byte)0xfc, (byte)0xff, 'O', 'B', 0, 0, 2, 0, 0, 0, 0, 0}, 0, 14);
        tagValuePtr pixels = new tagValuePtr(0x7fe0, 0x0010);
        tagValue padding = new tagValue(0xfffc, 0xfffc);
        new MemParser(b.toByteArray()).fill(new tagValue[] {pixels, padding});
        assertEquals(8, pixels.len);
        assertEquals(2, padding.len);
        assertEquals(162, padding.fileOffset);
    }

    /** TagHash job: removing a key in a collision chain leaves the later keys findable. */
    @Test
    public void tagHashFindsCollidingKeyAfterRemove() {
        TagHash h = new TagHash(3);
        h.put(1, "a");
        h.put(10, "b");
        h.put(19, "c");
        assertEquals("b", h.remove(10));
        assertEquals("c", h.get(19));
        assertTrue(h.containsKey(19));
        assertEquals(2, h.size());
    }

    /** TagHash job: a table filled past its slots grows and keeps every entry. */
    @Test
    public void tagHashGrowsWhenFull() {
        TagHash h = new TagHash(1);
        for (int k = 0; k < 4; k++)
            h.put(k, "v" + k);
        for (int k = 0; k < 4; k++)
            assertEquals("v" + k, h.get(k));
        assertEquals(4, h.size());
    }

    /** TagHash job: a key that finds no free slot up to the end of the table is kept. */
    @Test
    public void tagHashKeepsAKeyPastTheLastSlot() {
        TagHash h = new TagHash(1);
        h.put(2, "a");
        h.put(5, "b");
        assertEquals("a", h.get(2));
        assertEquals("b", h.get(5));
    }

    /** TagHash job: a key of a high group, such as the tag (FFFE,E00D), is stored and found. */
    @Test
    public void tagHashKeepsAHighGroupKey() {
        TagHash h = new TagHash(2);
        h.put(0xFFFEE00D, "end");
        assertEquals("end", h.get(0xFFFEE00D));
        assertTrue(h.containsKey(0xFFFEE00D));
    }

    /** dicomParser job: skipping a value not filled from a stream that skips in parts lands on the next tag. */
    @Test(timeout = 30000)
    public void fillSkipsValueFromBufferedStream() throws Exception {
        dicomParser p = new dicomParser();
        p.setFile(new BufferedInputStream(new ByteArrayInputStream(explicitLeFile()), 600));
        tagValue ob = new tagValue(0x0019, 0x1000);
        ob.fillValue = false;
        tagValue rows = new tagValue(0x0028, 0x0010);
        p.fill(new tagValue[] {ob, rows});
        assertEquals(8, ((Number)rows.value).intValue());
    }
}
