package com.ge.med.terra.tap.dm.dmtest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ge.med.terra.tap.dm.SampleData;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ChecksTest {
    @ClassRule
    public static TemporaryFolder tmp = new TemporaryFolder();
    static File cd;

    @BeforeClass
    public static void data() throws Exception {
        // One CD serves every test here; each job works on its own copy.
        cd = SampleData.cd(tmp.newFolder("cd"));
    }

    /** Anonimizer rewrites files through a DicomObject, so it ends at the licence check. */
    @Test
    public void anonimizerEndsAtTheLicenceCheck() throws Exception {
        File dir = tmp.newFolder("anon");
        // The child runs in dir, so the path the program uses resolves to this copy of P1.
        SampleData.copy(new File(cd, "DICOM/P1"), new File(dir, "D:/dev/images/newNM"));
        SampleData.Result r = SampleData.java(dir, null, Anonimizer.class.getName());
        assertTrue(r.out, r.out.contains("In setValues()"));
        // The run must get through setValues() and then stop because no key file is on the
        // classpath.
        assertTrue(r.out, r.out.contains("Unable to find key file 'jdt.key' in classpath"));
    }

    /** EventCheck's job: a patient saved from another session is heard as installs. */
    @Test
    public void eventCheckHearsTheSavedPatient() throws Exception {
        File dir = tmp.newFolder("events");
        // The target folder has to exist first; the saved files appear in its "new" subfolder.
        new File(dir, "d:/dev/images/flash").mkdirs();
        SampleData.copy(new File(cd, "DICOM/P2"), new File(dir, "d:/dev/images/ct"));
        // Limited to 8 seconds; what was printed by then is what gets checked.
        SampleData.Result r = SampleData.java(8, dir, null, EventCheck.class.getName(), "do save");
        // other programs on this machine may send their events to the same group: count this one's
        assertEquals(r.out, 4, r.out.split("Message- " + new File(dir, "d:/dev/images/flash/new")).length - 1);
        assertEquals(4, new File(dir, "d:/dev/images/flash/new").list().length);
    }

    /** FindDuplicateId's jobs: the content of a session, and the ids that files share. */
    @Test
    public void findDuplicateIdReportsContentAndSharedIds() {
        // main prints to System.out, so output is captured by swapping the stream, and the finally
        // block always restores it.
        PrintStream old = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out, true));
        try {
            String dicom = new File(cd, "DICOM/P1").getPath();
            FindDuplicateId.main(new String[] {"-showContent", "file", dicom});
            FindDuplicateId.main(new String[] {"file", dicom, "-"});
        } finally {
            System.setOut(old);
        }
        String text = out.toString();
        assertTrue(text, text.contains("# patients= 1"));
        assertTrue(text, text.contains("+Image1: 1.2.826.0.1.3680043.2.1125.1.1.2.2"));
        // The images of a series share its UID, so IM1 of SE1 is reported as sharing one.
        assertTrue(text, text.contains("SE1" + File.separator + "IM1 Series UID same as"));
        // Every SOP instance UID differs, so no such line may appear.
        assertTrue(text, !text.contains("SOP UID same as"));
    }
}
