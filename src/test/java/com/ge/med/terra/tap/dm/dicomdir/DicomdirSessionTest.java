/*
 * Tests of the DICOMDIR session: a CD is read through its DICOMDIR down to the pixels, makeCD
 * fails without a burner, and record types and levels are derived from SOP classes. Each test
 * builds its own copy of the sample CD in the class's temporary folder.
 */
package com.ge.med.terra.tap.dm.dicomdir;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ge.med.terra.tap.dm.DMImage;
import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.tap.dm.DMSession;
import com.ge.med.terra.tap.dm.SampleData;

import java.io.File;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class DicomdirSessionTest {
    @ClassRule
    public static TemporaryFolder tmp = new TemporaryFolder();

    /** The CD job: a DICOMDIR made by dcmmkdir, walked down to the pixels of its files. */
    @Test
    public void readsTheCdThroughItsDicomdir() throws Exception {
        File cd = SampleData.cd(tmp.newFolder("cd"));
        // The session is opened on the DICOMDIR file itself, not on the folder of images.
        DMSession s = new DMSession("dicomdir", new File(cd, "DICOMDIR").getPath(), null);
        DMObject[] pats = s.getChildren();
        assertEquals(2, pats.length);
        int images = 0;
        for (DMObject pat : pats) {
            int p = "PID1".equals(pat.getValue(0x10, 0x20)) ? 1 : 2;
            assertEquals("Patient^" + p, pat.getValue(0x10, 0x10));
            // Series are reached straight from the patient, without going through a study.
            for (DMObject se : pat.getRelated("series")) {
                int sn = Integer.parseInt(((String)se.getValue(0x20, 0x11)).trim());
                for (DMObject im : se.getRelated("image")) {
                    int n = Integer.parseInt(((String)im.getValue(0x20, 0x13)).trim());
                    DMImage frame = im.getImages(null)[0];
                    // Pixel (9,4) of the first frame must equal value(p, sn, n, 9, 4), which ties
                    // each file back to its DICOMDIR record.
                    assertEquals(SampleData.value(p, sn, n, 9, 4),
                        frame.getPixelData().getRaster().getSample(9, 4, 0));
                    images++;
                }
            }
        }
        assertEquals(8, images);
    }

    /** makeCD without a burner reports its failure and leaves the DICOMDIR mapped. */
    @Test
    public void makeCdWithoutABurnerFails() throws Exception {
        File cd = SampleData.cd(tmp.newFolder("burn"));
        // The session is built and initialised directly so the test can reach getDicomdir after
        // the failure.
        DicomdirSession s = new DicomdirSession();
        s.init(new File(cd, "DICOMDIR").getPath(), null);
        try {
            // With no burner, send must throw IllegalStateException rather than return, and the
            // DICOMDIR buffer must still be mapped afterwards.
            s.send("makeCD");
            fail("makeCD without a burner returned as if done");
        } catch (IllegalStateException ex) {
            assertTrue(s.getDicomdir().getBuffer() != null);
        }
    }

    /** Record types come from the SOP class and sit at their directory level. */
    @Test
    public void recordTypesAndLevels() {
        // The first UID maps to IMAGE and the second to SR DOCUMENT. SR DOCUMENT records sit at
        // the IMAGE level, and PATIENT is level index 0.
        assertEquals("IMAGE", DirectoryRecordType.getDirectoryRecordTypeName("1.2.840.10008.5.1.4.1.1.2"));
        assertEquals("SR DOCUMENT", DirectoryRecordType.getDirectoryRecordTypeName("1.2.840.10008.5.1.4.1.1.88.22"));
        assertEquals("IMAGE", DirectoryRecordType.getLevel("SR DOCUMENT"));
        assertEquals(0, DirectoryRecordType.getLevelIndex("PATIENT"));
        try {
            // An unknown SOP class throws IllegalArgumentException, and the message has to name
            // the UID.
            DirectoryRecordType.getDirectoryRecordTypeName("1.2.3.4");
            fail("an unknown SOP class has no record type");
        } catch (IllegalArgumentException ex) {
            assertTrue(ex.getMessage().contains("1.2.3.4"));
        }
    }
}
