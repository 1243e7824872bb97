/*
 * Installs the shared sample CD into "pesi" sessions and checks where the files land, the events
 * fired, the refusal of duplicates, the numbering of a new study, the composite search on a folder
 * without images, and CheckPesi's query. The CD is built once in data() and only read afterwards.
 * Each test uses its own database root, so installs do not collide. install() is the common setup
 * for three of the tests.
 */
package com.ge.med.terra.tap.dm.pesi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ge.med.terra.tap.dm.DMEvent;
import com.ge.med.terra.tap.dm.DMEventListener;
import com.ge.med.terra.tap.dm.DMException;
import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.tap.dm.DMSession;
import com.ge.med.terra.tap.dm.SampleData;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class PesiSessionTest {
    @ClassRule
    public static TemporaryFolder tmp = new TemporaryFolder();
    static File cd;

    @BeforeClass
    public static void data() throws Exception {
        cd = SampleData.cd(tmp.newFolder("cd"));
    }

    /**
     * The listener is added before installFiles so every event of this install is collected; each
     * event's source is the path of an installed file.
     */
    static DMSession install(File root, final List<DMEvent> events) throws Exception {
        DMSession s = new DMSession("pesi", root.getPath(), null);
        s.addDMEventListener(1, new DMEventListener() {
            public void actionPerformed(DMEvent e) {
                events.add(e);
            }
        });
        s.installFiles(new File[] {new File(cd, "DICOM")}, false);
        return s;
    }

    /** The install job: files land in p/e/s folders, listeners hear of each, objects walk. */
    @Test
    public void installsIntoPatientStudySeriesFolders() throws Exception {
        // root is a db folder inside a fresh temporary folder, and the test does not create it
        // first.
        File root = new File(tmp.newFolder("pesi"), "db");
        List<DMEvent> events = new ArrayList<DMEvent>();
        DMSession s = install(root, events);
        // Eight install events spread over four p/e/s folders.
        assertEquals(8, events.size());
        TreeSet<String> dirs = new TreeSet<String>();
        for (DMEvent e : events) {
            File f = new File((String)e.getSource());
            assertTrue(f.getName(), f.isFile() && f.getName().startsWith("i"));
            // Directory URIs end in a slash, so relativizing gives paths such as p1/e1/s1/; the
            // TreeSet sorts them and keeps each folder once.
            dirs.add(root.toURI().relativize(f.getParentFile().toURI()).getPath());
        }
        assertEquals("[p1/e1/s1/, p1/e1/s2/, p2/e2/s3/, p2/e2/s4/]", dirs.toString());

        DMObject[] pats = s.getChildren();
        assertEquals(2, pats.length);
        DMObject series = pats[0].getRelated("series")[0];
        assertEquals(Integer.valueOf(2), series.getValue(1, 0x600));
        DMObject image = series.getRelated("image")[0];
        assertEquals(24, image.getImages(null)[0].getPixelData().getHeight());
    }

    /** A second copy of an installed file is refused; a new study of a known patient gets new e and s numbers. */
    @Test
    public void knownFilesAreRefusedAndNewStudiesNumbered() throws Exception {
        File root = new File(tmp.newFolder("pesi2"), "db");
        DMSession s = install(root, new ArrayList<DMEvent>());
        try {
            // Installing IM1 a second time from the same CD throws a DMException whose message
            // ends in "already exists".
            s.installFiles(new File[] {new File(cd, "DICOM/P1/ST1/SE1/IM1")}, false);
            fail("installed twice");
        } catch (DMException ex) {
            assertTrue(ex.getMessage(), ex.getMessage().endsWith("already exists"));
        }
        // The new study has patient ID PID1, which the assertion below places under p1, with study
        // and series UIDs of its own.
        File study = SampleData.dump(new File(tmp.newFolder("new"), "ST"),
            "(0008,0018) UI [1.2.826.0.1.3680043.2.1125.1.2.1.1]\n(0008,0060) CS [CT]\n"
            + "(0010,0020) LO [PID1]\n(0020,000d) UI [1.2.826.0.1.3680043.2.1125.1.2]\n"
            + "(0020,000e) UI [1.2.826.0.1.3680043.2.1125.1.2.1]\n(0020,0013) IS [1]\n");
        final List<DMEvent> events = new ArrayList<DMEvent>();
        // A second listener collects only this install; the list filled by install() is discarded.
        s.addDMEventListener(1, new DMEventListener() {
            public void actionPerformed(DMEvent e) {
                events.add(e);
            }
        });
        s.installFiles(new File[] {study}, false);
        // Numbers continue across the whole database: with e1, e2 and s1 to s4 taken, the new
        // study becomes e3 and its series s5. File.separator keeps the check working on any
        // platform.
        assertTrue((String)events.get(0).getSource(),
            ((String)events.get(0).getSource()).contains("p1" + File.separator + "e3" + File.separator + "s5"));
    }

    /** A folder holding only entries the filter skips has no composite; the walk ends. */
    @Test(timeout = 20000)
    public void folderWithoutImagesHasNoComposite() throws Exception {
        File root = new File(tmp.newFolder("pesi4"), "db");
        File dir = new File(root, "p9");
        dir.mkdirs();
        // p9 holds nothing but an empty vheaders file.
        new File(dir, "vheaders").createNewFile();
        DMSession s = new DMSession("pesi", root.getPath(), null);
        // findAComposite is reached by casting the session's peer to PesiSession.
        assertNull(((PesiSession) s.getPeer()).findAComposite(dir));
    }

    /** CheckPesi's SOP query job finds the image by its SOP instance UID. */
    @Test
    public void checkPesiFindsAnImageBySopUid() throws Exception {
        File root = new File(tmp.newFolder("pesi3"), "db");
        install(root, new ArrayList<DMEvent>());
        // CheckPesi reports on System.err. The stream is sent to a buffer and put back in finally,
        // so later tests write to the real stream even if main throws.
        PrintStream err = System.err;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setErr(new PrintStream(out, true));
        try {
            // Arguments: the database root, then the source DICOM folder.
            CheckPesi.main(new String[] {root.getPath(), new File(cd, "DICOM").getPath()});
        } finally {
            System.setErr(err);
        }
        assertTrue(out.toString(), out.toString().contains("sopImages.length===1"));
    }
}
