/*
 * Exercises the data-management tools against a sample DICOM CD that is built once per class in a
 * temporary folder. It covers the pesi editor's tree, tag table and edit collection, the tag table
 * filters, identifier shifting in ChangeDicom, SnapDb's header-only copies, ReadIndex's
 * consistency report over text index dumps, and DMAnon's name encoder. Tests that call a
 * command-line main capture its console output through out, which swaps System.out while a
 * Runnable runs. Several tests read the shared cd folder, so none may change it, and each test
 * that writes uses a subfolder of its own.
 */
package com.ge.med.terra.tap.dm.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ge.med.terra.tap.dm.DMSession;
import com.ge.med.terra.tap.dm.SampleData;
import com.ge.med.terra.tap.util.dicom.dicomParser;
import com.ge.med.terra.tap.util.dicom.tag;
import com.ge.med.terra.tap.util.dicom.tagValue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ToolsTest {
    @ClassRule
    public static TemporaryFolder tmp = new TemporaryFolder();
    /**
     * Set once by data and only read afterwards; tests locate files by path below it, such as
     * DICOM/P1/ST1/SE1/IM1 and DICOMDIR.
     */
    static File cd;

    @BeforeClass
    public static void data() throws Exception {
        cd = SampleData.cd(tmp.newFolder("cd"));
    }

    /**
     * Returns everything r printed to System.out; anything r writes to System.err is not captured.
     */
    static String out(Runnable r) {
        PrintStream old = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Autoflush pushes each println into the byte buffer, so the text is complete when it is
        // read after r returns.
        System.setOut(new PrintStream(out, true));
        try {
            r.run();
        } finally {
            // Restoring in finally keeps a failing Runnable from leaving System.out redirected for
            // every later test.
            System.setOut(old);
        }
        // Decodes with the platform default charset, the same one the PrintStream used to encode.
        return out.toString();
    }

    /**
     * The pesi editor job: the tree of a store, the tags of a selected series, and an edited tag
     * collected for Apply.
     */
    @Test
    public void pesiEditorShowsTreeAndTagsAndCollectsEdits() throws Exception {
        // The store lives in a fresh folder, and installFiles fills it from the CD's DICOM tree
        // before the editor opens it.
        File root = new File(tmp.newFolder("pesi"), "db");
        new DMSession("pesi", root.getPath(), null)
            .installFiles(new File[] {new File(cd, "DICOM")}, false);
        PesiEditor ed = new PesiEditor();
        ed.setPesiPath(root.getPath());
        DefaultMutableTreeNode top = (DefaultMutableTreeNode)ed.tree.getModel().getRoot();
        // The sample gives two top-level nodes and eight leaves over the whole tree.
        assertEquals(2, top.getChildCount());
        assertEquals(8, top.getLeafCount());
        // a series node shows the series tags
        DefaultMutableTreeNode series = (DefaultMutableTreeNode)top.getChildAt(0).getChildAt(0).getChildAt(0);
        // Selecting the series node loads its tags into the table model of ed.tab.
        ed.tree.setSelectionPath(new TreePath(series.getPath()));
        TagTableModel tags = ed.tab.tm;
        // The row stays -1 if no tag matches, which the next assertion catches; a later match
        // would overwrite an earlier one.
        int row = -1;
        for (int i = 0; i < tags.getRowCount(); i++)
            if (tags.getValueAt(i, 0).toString().equals(new tag((short)0x20, (short)0xe).toString()))
                row = i;
        assertTrue("series UID row", row >= 0);
        assertTrue(((String)tags.getValueAt(row, 1)).startsWith("1.2.826.0.1.3680043.2.1125."));
        // Editing column 1 of the series UID row adds one row to the editor's collected changes in
        // stm.
        ed.tab.changeValue("1.2.3", row, 1);
        assertEquals(1, ed.stm.getRowCount());
        // Column 1 holds the element number in hex without padding (0x000E gives "0xe"), and
        // column 2 holds the new value.
        assertEquals("0xe", ed.stm.getValueAt(0, 1));
        assertEquals("1.2.3", ed.stm.getValueAt(0, 2));
    }

    /** The Series filter keeps the series tags and the Study filter the study tags. */
    @Test
    public void tagFiltersKeepTheTagsOfTheirLevel() {
        // The data is stored column by column: five column vectors, each with one entry per tag,
        // where column 0 holds the tag and the rest hold empty strings.
        java.util.Vector data = new java.util.Vector();
        for (int c = 0; c < 5; c++)
            data.add(new java.util.Vector());
        tag study = new tag((short)0x20, (short)0xd), series = new tag((short)0x20, (short)0xe);
        // Two rows are built: the study UID (0020,000D) first, then the series UID (0020,000E).
        for (tag t : new tag[] {study, series})
            for (int c = 0; c < 5; c++)
                ((java.util.Vector)data.get(c)).add(c == 0 ? t : "");
        TagTableModel m = new TagTableModel();
        m.setData(data, TagTableModel.SERIES_TAGS);
        assertEquals(1, m.getRowCount());
        assertEquals(series, m.getValueAt(0, 0));
        // filterThis filters the data already given to setData again, so the study row returns
        // without reloading anything.
        m.filterThis(TagTableModel.STUDY_TAGS);
        assertEquals(1, m.getRowCount());
        assertEquals(study, m.getValueAt(0, 0));
    }

    /** A file that gives no tags empties the table in every filter. */
    @Test
    public void tagFiltersShowNoTagsWithoutAFile() {
        TagPanel p = new TagPanel();
        // setFile loads the tags of one image from the CD.
        p.setFile(new File(cd, "DICOM/P1/ST1/SE1/IM1").getPath());
        p.setTagVieweingMode(TagTableModel.PATIENT_TAGS);
        // A non-empty patient view shows that the file gave tags before the table is cleared.
        assertTrue(p.tm.getRowCount() > 0);
        // A null file must empty the model even though a filter is still set.
        p.setFile(null);
        assertEquals(0, p.tm.getRowCount());
    }

    /** ChangeDicom raises the trailing number of identifiers, or gives them one. */
    @Test
    public void changeDicomShiftsIdentifiers() {
        ChangeDicom c = new ChangeDicom();
        // Fixing the shift at 5 makes the results predictable: the trailing 9 of the UID becomes
        // 14, PID1 becomes PID6, and ABC, which has no trailing digits, gets 5 appended.
        c.randShift = 5;
        assertEquals("1.2.826.14", c.shift("1.2.826.9", true));
        assertEquals("PID6", c.shift("PID1", false));
        assertEquals("ABC5", c.shift("ABC", false));
        // listAllFiles walks the P2 folder and returns its four files.
        assertEquals(4, ChangeDicom.listAllFiles(new File(cd, "DICOM/P2").getPath()).length);
    }

    /** SnapDb's job: a copy of the database with composites cut before their pixels and names changed. */
    @Test
    public void snapDbCopiesHeadersOnly() throws Exception {
        File db = new File(tmp.newFolder("snap"), "db");
        // The database holds a composite (.tdb) that is a copy of a CD image, and a second,
        // non-composite file beside it.
        File cmp = new File(db, "p1/cmp1.tdb");
        SampleData.copy(new File(cd, "DICOM/P1/ST1/SE1/IM1"), cmp);
        SampleData.copy(new File(cd, "DICOMDIR"), new File(db, "p1/other"));
        // SnapDb prints while it works, and out captures that text so it is discarded here.
        out(new Runnable() {
            public void run() {
                SnapDb.main(new String[] {db.getPath()});
            }
        });
        // The snapshot is written to a sibling folder named db_snap that keeps the same relative
        // paths.
        File snap = new File(db.getParentFile(), "db_snap/p1");
        tagValue pixels = new tagValue(0x7fe0, 0x10);
        // With fill off, the parser records where the pixel data starts without reading it; the
        // copy must end exactly at that offset.
        pixels.setFillValue(false);
        tagValue name = new tagValue(0x10, 0x10);
        dicomParser p = new dicomParser(cmp.getPath());
        p.fill(new tagValue[] {name, pixels});
        p.clearFile();
        File copy = new File(snap, "cmp1.tdb");
        assertEquals(pixels.getOffset(), copy.length());
        tagValue copied = new tagValue(0x10, 0x10);
        p = new dicomParser(copy.getPath());
        p.fill(new tagValue[] {copied});
        p.clearFile();
        // The patient name in the copy must already be replaced by the renamed value.
        assertEquals("Qbujfou_2", copied.value);
        // Files that are not composites are copied at full length.
        assertEquals(new File(db, "p1/other").length(), new File(snap, "other").length());
    }

    /**
     * An index dump in the text form ReadIndex parses: four key-id indexes with one record each,
     * ids 1 to 4, then four relation indexes that tie each record to its parent. The word SERIES
     * stands where the Series-Image relation gives its own id, and each test replaces it: 3 agrees
     * with the Series key index and 7 does not. The single composite has rid 5 and one auxiliary
     * tag.
     */
    static final String INDEX = "dbprintindex\n"
        + "Printing Key-ID Indexx Patient\n--\ngroup===16element===32 LO 4 0 0 x PID1\n.\n_myID ===1\n"
        + "Printing Key-ID Indexx Exam\n--\ngroup===32element===13 UI 8 0 0 x 1.2.3\n.\n_myID ===2\n"
        + "Printing Key-ID Indexx Series\n--\ngroup===32element===14 UI 8 0 0 x 1.2.3.4\n.\n_myID ===3\n"
        + "Printing Key-ID Indexx Image\n--\ngroup===8element===24 UI 8 0 0 x 1.2.3.4.5\n.\n_myID ===4\n"
        + "Printing Relation Index Patient-Exam\n_myID ===1 _parentID====0 _numChild=1\n"
        + "group===16element===32 LO 4 0 0 x PID1\n_auxiliaryTags.size()====0\n_myID ===2\n.\n"
        + "Printing Relation Index Exam-Series\n_myID ===2 _parentID====1 _numChild=1\n"
        + "group===32element===13 UI 8 0 0 x 1.2.3\n_auxiliaryTags.size()====0\n_myID ===3\n.\n"
        + "Printing Relation Index Series-Image\n_myID ===SERIES _parentID====2 _numChild=1\n"
        + "group===32element===14 UI 8 0 0 x 1.2.3.4\n_auxiliaryTags.size()====0\n_myID ===4\n.\n"
        + "Printing Relation Index Image-Composite\n_myID ===4 _parentID====3 _numChild=1\n_rid ==5\n"
        + "group===8element===24 UI 8 0 0 x 1.2.3.4.5\n_auxiliaryTags.size()====1\n"
        + "group===1element===1536 IS 2 0 0 x 1\nprinting Composite Keys.....\n";

    /** ReadIndex's job: an index dump whose levels agree, and one whose series ids do not. */
    @Test
    public void readIndexReportsIdsThatDoNotLineUp() throws Exception {
        final File good = tmp.newFile("good.txt");
        Files.write(good.toPath(), INDEX.replace("SERIES", "3").getBytes());
        final File bad = tmp.newFile("bad.txt");
        Files.write(bad.toPath(), INDEX.replace("SERIES", "7").getBytes());
        String ok = out(new Runnable() {
            public void run() {
                ReadIndex.main(new String[] {good.getPath()});
            }
        });
        // Report: is printed at the end of a run, and the dump with consistent ids must not
        // produce any ERROR line.
        assertTrue(ok, ok.contains("Report:"));
        assertFalse(ok, ok.contains("ERROR"));
        String text = out(new Runnable() {
            public void run() {
                ReadIndex.main(new String[] {bad.getPath()});
            }
        });
        // The message names both the series id from the key index (3) and the id found in the
        // relation (7).
        assertTrue(text, text.contains("ERROR: Series id: 3 not found in Series-Image relation index (7)"));
    }

    /** ReadIndex counts image records whose composite is null instead of failing on them. */
    @Test
    public void readIndexCountsNullComposites() throws Exception {
        // The dump is spliced from INDEX. It keeps the patient, exam and series key indexes, lists
        // two images (4 and 5), keeps the Patient-Exam and Exam-Series relations, gives series 3
        // both images, and sets image 4's composite rid to null while image 5's is 6.
        String dump = INDEX.substring(0, INDEX.indexOf("Printing Key-ID Indexx Image"))
            + "Printing Key-ID Indexx Image\n--\ngroup===8element===24 UI 8 0 0 x 1.2.3.4.5\n.\n_myID ===4\n"
            + "--\ngroup===8element===24 UI 8 0 0 x 1.2.3.4.6\n.\n_myID ===5\n"
            + INDEX.substring(INDEX.indexOf("Printing Relation Index Patient-Exam"),
                INDEX.indexOf("Printing Relation Index Series-Image"))
            + "Printing Relation Index Series-Image\n_myID ===3 _parentID====2 _numChild=2\n"
            + "group===32element===14 UI 8 0 0 x 1.2.3.4\n_auxiliaryTags.size()====0\n_myID ===4\n_myID ===5\n.\n"
            + "Printing Relation Index Image-Composite\n_myID ===4 _parentID====3 _numChild=1\n_rid ==null\n"
            + "group===8element===24 UI 8 0 0 x 1.2.3.4.5\n_auxiliaryTags.size()====0\n"
            + "_myID ===5 _parentID====3 _numChild=1\n_rid ==6\n"
            + "group===8element===24 UI 8 0 0 x 1.2.3.4.6\n_auxiliaryTags.size()====1\n"
            + "group===1element===1536 IS 2 0 0 x 1\nprinting Composite Keys.....\n";
        final File index = tmp.newFile("nulls.txt");
        Files.write(index.toPath(), dump.getBytes());
        String text = out(new Runnable() {
            public void run() {
                ReadIndex.main(new String[] {index.getPath()});
            }
        });
        // The null composite is counted, one of two, and reported on a line instead of ending the
        // run.
        assertTrue(text, text.contains("ERROR: 1 of 2 composites are null"));
    }

    /** DMAnon's name encoder keeps an empty name empty, as DICOM files often hold one. */
    @Test
    public void anonKeepsAnEmptyNameEmpty() {
        // pnEncode is a static encoder; an empty input must come back as an empty string, not as
        // an encoded value.
        assertEquals("", DMAnon.pnEncode.encode(""));
    }

    /** SnapDb copies a composite without pixel data whole. */
    @Test
    public void snapDbCopiesACompositeWithoutPixelsWhole() throws Exception {
        File db = new File(tmp.newFolder("snapnopix"), "db");
        File cmp = new File(db, "cmp2.tdb");
        db.mkdirs();
        // The composite holds only two tags and no (7FE0,0010), so it has no pixel offset to cut
        // at.
        SampleData.dump(cmp, "(0008,0060) CS [CT]\n(0010,0020) LO [PID1]\n");
        File snap = new File(db.getParentFile(), "db_snap");
        snap.mkdirs();
        // The constructor takes the source and snapshot roots, and copy handles a single composite
        // file directly.
        new SnapDb(db, snap).copy(cmp);
        // An equal length shows that the whole file was copied.
        assertEquals(cmp.length(), new File(snap, "cmp2.tdb").length());
    }
}
