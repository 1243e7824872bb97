/*
 * Builds record trees from a stub DirectoryRecord and checks the order in which DicomDirImpl
 * iterates them and the indented text the printer makes of them. It then checks how
 * ReferencedFileIdImpl resolves paths, how record types are looked up by name, and how query modes
 * match. Last, it drives JitDicomDir through two commits on a temporary file. Those commits check
 * that buffered items overwrite the trailing delimiter, that patches land in both the file and the
 * buffer, and that the byte order set before each commit decides how values and the delimiter are
 * written.
 */
package com.garberex.dicom.dir;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.garberex.dicom.DicomObject;
import com.garberex.dicom.TransferSyntax;
import com.garberex.dicom.dir.impl.DicomDirImpl;
import com.garberex.dicom.dir.impl.ReferencedFileIdImpl;
import com.garberex.dicom.dir.jit.JitDicomDir;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.junit.Test;

/**
 * The DICOMDIR logic that needs no DicomObject (every record the program makes holds one, and
 * loading that class runs the licence check): the record tree as DicomDirImpl walks it and the
 * printer prints it, referenced files, record types, query modes, and the JIT appending of records
 * to a DICOMDIR file.
 */
public class DicomDirRecordsTest {

    /**
     * A record without a DicomObject; types without significant tags print without one. (A
     * java.lang.reflect.Proxy would not do: making one initializes the classes its methods name.)
     */
    private static class Record implements DirectoryRecord {
        private final DirectoryRecordType type;
        /**
         * Referenced File ID components, or null for a record that references no file;
         * getReferencedFileId wraps them in a new ReferencedFileIdImpl on each call.
         */
        private final String[] file;
        /**
         * The first child and next sibling are fixed in the constructor, because every setter and
         * append method below does nothing.
         */
        private final DirectoryRecord child;
        private final DirectoryRecord next;

        Record(DirectoryRecordType type, String[] file, DirectoryRecord child, DirectoryRecord next) {
            this.type = type;
            this.file = file;
            this.child = child;
            this.next = next;
        }

        public DirectoryRecordType getDirectoryRecordType() { return type; }
        public ReferencedFileId getReferencedFileId() { return file == null ? null : new ReferencedFileIdImpl(file); }
        public DirectoryRecord getChild() { return child; }
        public DirectoryRecord getNext() { return next; }
        public boolean isInUse() { return true; }
        public DicomObject getDicomObject() { return null; }
        public void setInUse(boolean inUse) { }
        public void setDirectoryRecordType(DirectoryRecordType recordType) { }
        public void setReferencedFileId(String[] referencedFileId) { }
        public void setChild(DirectoryRecord child) { }
        public void setNext(DirectoryRecord next) { }
        public void setDicomObject(DicomObject dicomObject) { }
        public void appendNext(DirectoryRecord record, int vrWriteOption, int valueWriteOption) { }
        public void appendChild(DirectoryRecord record, int vrWriteOption, int valueWriteOption) { }
    }

    /**
     * Shortens tree construction in the tests: since the links are final, trees must be built
     * leaves first.
     */
    private static DirectoryRecord record(DirectoryRecordType type, String[] file, DirectoryRecord child, DirectoryRecord next) {
        return new Record(type, file, child, next);
    }

    @Test
    public void walksAndPrintsTheRecordTree() {
        // Visit has child results and sibling second; results has child image1, whose sibling is
        // image2.
        DirectoryRecord second = record(DirectoryRecordType.PRIVATE, null, null, null);
        DirectoryRecord image2 = record(DirectoryRecordType.STORED_PRINT, new String[] { "IMAGES", "IMG2" }, null, null);
        DirectoryRecord image1 = record(DirectoryRecordType.STORED_PRINT, new String[] { "IMAGES", "IMG1" }, null, image2);
        DirectoryRecord results = record(DirectoryRecordType.RESULTS, null, image1, null);
        DirectoryRecord visit = record(DirectoryRecordType.VISIT, null, results, second);
        DicomDir dir = new DicomDirImpl();
        dir.setRootDirectoryRecord(visit);

        List order = new ArrayList();
        for (Iterator i = dir.iterator(); i.hasNext();) {
            order.add(i.next());
        }
        // The iterator goes depth first: each record comes before its children, and the children
        // come before the record's next sibling.
        assertArrayEquals(new Object[] { visit, results, image1, image2, second }, order.toArray());

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // The printer indents two spaces per level, prints STORED_PRINT as "STORED PRINT", and
        // joins the referenced file's components with the platform separator; the PrintStream
        // flushes itself.
        DicomDirFactory.createDicomDirPrinter().print(dir, new PrintStream(bytes, true));
        String sep = File.separator;
        // Line separators are normalized to "\n", so the expected text holds on every platform.
        assertEquals("VISIT\n  RESULTS\n    STORED PRINT <ReferencedFileID:IMAGES" + sep + "IMG1>\n"
                + "    STORED PRINT <ReferencedFileID:IMAGES" + sep + "IMG2>\nPRIVATE\n",
                bytes.toString().replace(System.lineSeparator(), "\n"));
    }

    @Test
    public void referencedFilesStayInsideTheFileSet() {
        File root = new File("cd");
        // Each component becomes a nested child of the file-set root, here cd/IMAGES/IMG1.
        assertEquals(new File(new File(root, "IMAGES"), "IMG1"), new ReferencedFileIdImpl(new String[] { "IMAGES", "IMG1" }).getFile(root));
        try {
            // A ".." component is refused with IllegalArgumentException instead of resolving to a
            // path above the root.
            new ReferencedFileIdImpl(new String[] { "..", "etc" }).getFile(root);
            fail("a parent component is refused");
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void recordTypesAndQueryModes() {
        // Lookup ignores surrounding spaces and case, but the space between words must be there: "
        // rt dose " finds RT_DOSE, while "RTDOSE" finds nothing.
        assertSame(DirectoryRecordType.RT_DOSE, DirectoryRecordType.get(" rt dose "));
        assertNull(DirectoryRecordType.get("RTDOSE"));
        // The value comes first and the pattern second; only the case-insensitive mode matches
        // "jane" inside "Doe^Jane".
        assertTrue(QueryMode.CASE_INSENSITIVE_SUBSTRING.match("Doe^Jane", "jane"));
        assertFalse(QueryMode.CASE_SENSITIVE_SUBSTRING.match("Doe^Jane", "jane"));
        // EXACT with a null value matches only a null pattern.
        assertFalse(QueryMode.EXACT.match(null, "x"));
        assertTrue(QueryMode.EXACT.match(null, null));
        // REGEX_SUBSTRING finds "T1" inside "CT12", while REGEX_FULL needs the whole value to
        // match.
        assertTrue(QueryMode.REGEX_SUBSTRING.match("CT12", "T1"));
        assertFalse(QueryMode.REGEX_FULL.match("CT12", "T1"));
        // EMPTY matches an empty value, whatever the pattern.
        assertTrue(QueryMode.EMPTY.match("", "ignored"));
    }

    @Test
    public void appendedRecordsGoOverTheDelimiterAndPatchTheirParents() throws Exception {
        // a delimited sequence ends the file: its 8-byte delimitation tag is written over
        File file = File.createTempFile("dicomdir", ".dcm");
        file.deleteOnExit();
        byte[] old = new byte[100];
        // The 4 tag bytes go at offset 92; the 4 zero bytes after them, 96 to 99, complete the 8
        // bytes that end the file.
        System.arraycopy(new byte[] { (byte) 0xFE, (byte) 0xFF, (byte) 0xDD, (byte) 0xE0 }, 0, old, 92, 4);
        Files.write(file.toPath(), old);
        // The file length is passed in, and setDelimited makes the writer count the last 8 bytes
        // as the delimiter it will overwrite.
        JitDicomDir dir = new JitDicomDir(file.length());
        dir.setFile(file);
        dir.setDelimited(true);
        dir.setByteOrder(TransferSyntax.ExplicitVRLittleEndian);

        // 100 bytes minus the 8-byte delimiter leaves the append position at 92.
        assertEquals(92, dir.getCurrentOffset());
        byte[] item = new byte[16];
        dir.getBuffer().write(item);
        // The asserts below show each patch value landing 8 bytes after the given position: 40
        // lands at bytes 48 to 51, and 92 at bytes 100 to 103.
        dir.addPatch(40, 92); // a parent on file points at the new item
        dir.addPatch(92, 0x01020304); // and the new item's own field, still buffered
        // Commit returns the new length: 92, plus 16 buffered bytes, plus the rewritten 8-byte
        // delimiter, gives 116.
        assertEquals(116, dir.commit());

        byte[] now = Files.readAllBytes(file.toPath());
        assertEquals(116, now.length);
        // Little endian writes 92 as 92, 0, 0, 0.
        assertArrayEquals(new byte[] { 92, 0, 0, 0 }, Arrays.copyOfRange(now, 48, 52));
        // This patch fell inside the still-buffered item, so it is written with the buffer:
        // 0x01020304 little endian is 4, 3, 2, 1.
        assertArrayEquals(new byte[] { 4, 3, 2, 1 }, Arrays.copyOfRange(now, 100, 104));
        // The delimiter follows the 16-byte item, at bytes 108 to 115.
        assertArrayEquals(new byte[] { (byte) 0xFE, (byte) 0xFF, (byte) 0xDD, (byte) 0xE0, 0, 0, 0, 0 },
                Arrays.copyOfRange(now, 108, 116));
        // The append position is again 8 before the end: 116 - 8 = 108.
        assertEquals(108, dir.getCurrentOffset());

        // explicit big endian writes the most significant byte first
        dir.setByteOrder(TransferSyntax.ExplicitVRBigEndian);
        dir.getBuffer().write(new byte[8]);
        // Position 0 puts the value at bytes 8 to 11, in a part of the file written before.
        dir.addPatch(0, 0x0A0B0C0D);
        // 108, plus 8 buffered bytes, plus the 8-byte delimiter, gives 124.
        assertEquals(124, dir.commit());
        now = Files.readAllBytes(file.toPath());
        assertArrayEquals(new byte[] { 10, 11, 12, 13 }, Arrays.copyOfRange(now, 8, 12));
        // The delimiter is rewritten in the byte order now set, so each pair of tag bytes is
        // swapped compared with the little-endian form.
        assertArrayEquals(new byte[] { (byte) 0xFF, (byte) 0xFE, (byte) 0xE0, (byte) 0xDD, 0, 0, 0, 0 },
                Arrays.copyOfRange(now, 116, 124));
    }
}
