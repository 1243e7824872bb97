/*
 * Tests of DMSession over the sample CD and small generated files. They walk a file session from
 * patients down to pixels and group PET and SR objects. They check installing and deleting files
 * with their listener events, the default session, shared sessions, multi-frame and implicit VR
 * files, DMUtils volumes and the KillMessage dialog. Expected pixel values come from
 * SampleData.value.
 */
package com.ge.med.terra.tap.dm;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.ge.med.idc.XjTagValue;
import com.ge.med.idc.XjVolume;
import com.ge.med.terra.tap.dm.sessionNull.nullSession;

import java.awt.Robot;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class DMSessionTest {
    @ClassRule
    public static TemporaryFolder tmp = new TemporaryFolder();
    static File cd;

    @BeforeClass
    public static void data() throws Exception {
        cd = SampleData.cd(tmp.newFolder("cd"));
    }

    /** The file session job: patients, studies, series and images of a folder, tags and pixels. */
    @Test
    public void fileSessionWalksPatientsToPixels() {
        // A file session rooted at the CD's DICOM folder, which holds two patients.
        DMSession s = new DMSession("file", new File(cd, "DICOM").getPath(), null);
        DMObject[] pats = s.getChildren();
        assertEquals(2, pats.length);
        int images = 0;
        for (DMObject pat : pats) {
            // The patient number p, 1 or 2, taken from the patient ID, gives the expected name,
            // study UID and pixel values.
            int p = "PID1".equals(pat.getValue(0x10, 0x20)) ? 1 : 2;
            assertEquals("Patient^" + p, pat.getValue(0x10, 0x10));
            DMObject[] studies = pat.getRelated("study");
            assertEquals(1, studies.length);
            assertEquals("1.2.826.0.1.3680043.2.1125." + p + ".1", studies[0].getValue(0x20, 0xd));
            DMObject[] series = studies[0].getRelated("series");
            assertEquals(2, series.length);
            for (DMObject se : series) {
                // The series and instance numbers are trimmed before parsing because DICOM IS
                // values may carry padding spaces.
                int sn = Integer.parseInt(((String)se.getValue(0x20, 0x11)).trim());
                for (DMObject im : se.getRelated("image")) {
                    int n = Integer.parseInt(((String)im.getValue(0x20, 0x13)).trim());
                    // Each single-frame file gives exactly one frame of width 32.
                    DMImage[] frames = im.getImages(null);
                    assertEquals(1, frames.length);
                    assertEquals(32, frames[0].getWidth());
                    assertEquals(SampleData.value(p, sn, n, 5, 7),
                        frames[0].getPixelData().getRaster().getSample(5, 7, 0));
                    images++;
                }
            }
        }
        // Two patients with two series each hold 8 images in all.
        assertEquals(8, images);
    }

    /** Installing a folder puts each of its files in the session and tells the listeners. */
    /** The file session groups other SOP classes by their IOD too: a PET image and an SR. */
    @Test
    public void fileSessionGroupsPetAndSr() throws Exception {
        File dir = tmp.newFolder("petsr");
        // Both files share the same patient and study UID, so they land under one patient and one
        // study.
        String uid = "1.2.826.0.1.3680043.2.1125.9", pat = "(0010,0010) PN [Pet^Pat]\n"
            + "(0010,0020) LO [PPET]\n(0020,000d) UI [" + uid + "]\n";
        // The PET file and the SR file get series UIDs ending .1 and .2, so the study holds two
        // series with one instance each.
        SampleData.dump(new File(dir, "PT"), pat + "(0008,0016) UI =PositronEmissionTomographyImageStorage\n"
            + "(0008,0018) UI [" + uid + ".1.1]\n(0008,0060) CS [PT]\n(0020,000e) UI [" + uid + ".1]\n");
        SampleData.dump(new File(dir, "SR"), pat + "(0008,0016) UI =ComprehensiveSRStorage\n"
            + "(0008,0018) UI [" + uid + ".2.1]\n(0008,0060) CS [SR]\n(0020,000e) UI [" + uid + ".2]\n");
        DMObject[] pats = new DMSession("file", dir.getPath(), null).getChildren();
        assertEquals(1, pats.length);
        DMObject[] series = pats[0].getRelated("study")[0].getRelated("series");
        assertEquals(2, series.length);
        for (DMObject se : series)
            assertEquals(1, se.getRelated("image").length);
    }

    @Test
    public void installingAFolderAddsItsFilesAndFiresEvents() throws Exception {
        // The session starts on an empty folder, so every image it lists afterwards comes from the
        // install.
        DMSession s = new DMSession("file", tmp.newFolder("db").getPath(), null);
        final List<DMEvent> events = new ArrayList<DMEvent>();
        s.addDMEventListener(1, new DMEventListener() {
            public void actionPerformed(DMEvent e) {
                events.add(e);
            }
        });
        // Installing P2 adds its 4 files and fires one event per file; the first event's ID is 1.
        s.installFiles(new File[] {new File(cd, "DICOM/P2")}, false);
        assertEquals(4, s.getRelated("image").length);
        assertEquals(4, events.size());
        assertEquals(1, events.get(0).getID());
    }

    /** The one-argument install expands a folder like the two-argument one. */
    @Test
    public void installingAFolderWithoutDestroyFlag() throws Exception {
        DMSession s = new DMSession("file", tmp.newFolder("db1").getPath(), null);
        s.installFiles(new File[] {new File(cd, "DICOM/P1")});
        assertEquals(4, s.getRelated("image").length);
    }

    /** Deleting an image tells the listeners which image went. */
    @Test
    public void deletingAnImageNamesItInTheEvent() throws Exception {
        // The test uses its own copy of the CD because it deletes an image, which would change the
        // data the other tests read.
        DMSession s = new DMSession("file", new File(SampleData.cd(tmp.newFolder("del")), "DICOM").getPath(), null);
        DMObject image = s.getRelated("image")[0];
        // The ID is captured before delete so it can be compared with the event's source.
        String id = image.getID();
        final List<DMEvent> events = new ArrayList<DMEvent>();
        s.addDMEventListener(2, new DMEventListener() {
            public void actionPerformed(DMEvent e) {
                events.add(e);
            }
        });
        image.delete();
        assertEquals(1, events.size());
        assertEquals(id, events.get(0).getSource());
    }

    /** The default session is the null session; an unknown type falls back to it. */
    @Test
    public void defaultAndUnknownSessionsAreEmpty() {
        DMSession def = new DMSession("default", "x", null);
        assertTrue(def.getPeer() instanceof nullSession);
        assertEquals(0, def.getChildren().length);
        // An unknown session type falls back to a nullSession instead of throwing.
        assertTrue(new DMSession("no.such.Session", "x", null).getPeer() instanceof nullSession);
    }

    @Test
    public void sessionsAreSharedByArgumentsUntilClosed() {
        String[] args = {"default", "shared", "-a"};
        DMSession a = DMSession.getSession(args);
        // A new array with the same contents returns the same instance, so sessions are matched by
        // argument values, not by array identity.
        assertSame(a, DMSession.getSession(new String[] {"default", "shared", "-a"}));
        assertArrayEquals(args, a.getSessionArgs());
        // After close, the same arguments give a new session.
        a.close();
        assertNotSame(a, DMSession.getSession(args));
    }

    /** The frames of a multi-frame file are images of one instance, each with its own pixels. */
    @Test
    public void framesOfAMultiFrameFile() throws Exception {
        File dir = tmp.newFolder("mf");
        // SampleData.slice writes one file with three frames; the first pixel of frame f is
        // (1+f)*300.
        SampleData.slice(new File(dir, "MF"), 1, 3);
        DMObject image = new DMSession("file", dir.getPath(), null).getRelated("image")[0];
        DMImage[] frames = image.getImages(null);
        assertEquals(3, frames.length);
        for (int f = 0; f < 3; f++) {
            // Frame numbers start at 0, and each frame knows the total of 3.
            assertEquals(f, frames[f].getFrameNumber());
            assertEquals(3, frames[f].getNumberOfFrames());
            assertEquals((1 + f) * 300, frames[f].getPixelData().getRaster().getSample(0, 0, 0));
        }
        XjTagValue[] tags = {new XjTagValue(0x10, 0x20), new XjTagValue(0x10, 0x1010)};
        // The call on frame 2 returns 1 and fills the patient ID PVOL into the first tag object
        // passed in.
        assertEquals(1, frames[2].getValues(2, tags));
        assertEquals("PVOL", tags[0].value);
    }

    /** An implicit VR little endian file's pixels, whose VR comes from the dictionary. */
    @Test
    public void implicitVrPixelsAreRead() throws Exception {
        File dir = tmp.newFolder("ivr");
        // dcmconv +ti rewrites P1/ST1/SE2/IM1 as implicit VR little endian under the name IM. The
        // pixel at (5,7) is therefore value(1,2,1,5,7).
        SampleData.run(dir, "dcmconv", "+ti", new File(cd, "DICOM/P1/ST1/SE2/IM1").getPath(), "IM");
        DMObject image = new DMSession("file", dir.getPath(), null).getRelated("image")[0];
        assertEquals(SampleData.value(1, 2, 1, 5, 7), image.getPixelData()[0].getRaster().getSample(5, 7, 0));
    }

    /** DMUtils' volume job, on the relative folder that its main names. */
    @Test
    public void dmUtilsBuildsAVolumeOfTheSeries() throws Exception {
        File dir = tmp.newFolder("dmutils");
        // The series is copied to a relative folder whose name is the Windows path that DMUtils'
        // main opens. The child JVM runs in dir, so that name resolves there.
        SampleData.copy(new File(cd, "DICOM/P1/ST1/SE1"), new File(dir, "D:\\dev\\dicom\\direct3d"));
        SampleData.Result r = SampleData.java(dir, null, DMUtils.class.getName());
        // The volume of the two-image series is 32x24x2, with a z direction of (0,0,-1).
        assertTrue(r.out, r.out.contains("dim=32,24,2"));
        assertTrue(r.out, r.out.contains("xjv.getZDirectionRAS()=0.0,0.0,-1.0"));
    }

    /** DMUtils' volume of a series of one image: one slice, read from its first pixel, no step to a next one. */
    @Test
    public void dmUtilsBuildsAVolumeOfOneImage() throws Exception {
        File dir = tmp.newFolder("dmone");
        SampleData.slice(new File(dir, "ONE"), 1, 1);
        // With a single slice there is no next slice to step to, so the z direction stays all
        // zeros; the first pixel is (1+0)*300 = 300.
        XjVolume v = DMUtils.buildVolume(new DMSession("file", dir.getPath(), null).getRelated("series")[0], null);
        assertEquals(1, v.getVolumeDimensions(null)[2]);
        assertArrayEquals(new double[3], v.getZDirectionRAS(null), 0);
        assertEquals(300, firstPixel(v, 0));
    }

    /** DMUtils' volume of a multi-frame file reads each frame, and gives its image, from its own pixels. */
    @Test
    public void dmUtilsVolumeReadsEachFrame() throws Exception {
        File dir = tmp.newFolder("dmmf");
        SampleData.slice(new File(dir, "MF"), 1, 3);
        // Each slice of the volume has to point at its own frame within the one file: frame f
        // reads (1+f)*300.
        DMUtils.DMVolume v = new DMUtils.DMVolume(new DMSession("file", dir.getPath(), null).getRelated("series")[0], null);
        for (int f = 0; f < 3; f++) {
            assertEquals((1 + f) * 300, firstPixel(v, f));
            assertEquals((1 + f) * 300, v.getImage(f).getImageData().getData().getSample(0, 0, 0));
        }
    }

    /** The first 16-bit little endian pixel of a slice, where the volume says that it starts. */
    static int firstPixel(XjVolume v, int slice) throws IOException {
        RandomAccessFile f = new RandomAccessFile(v.getVSlicePath(slice), "r");
        try {
            f.seek(v.getVSliceOffset(slice));
            return f.read() | f.read() << 8;
        } finally {
            f.close();
        }
    }

    /** The watchdog's question: "yes" (the default button) ends the program with 0. */
    @Test
    public void killMessageYesExitsWithZero() throws Exception {
        // A one-element array, so the anonymous thread can see the flag that the test sets once
        // the child has exited.
        final boolean[] done = {false};
        // Presses Enter every 700 ms, answering the dialog with its default button whenever it
        // appears.
        Thread enter = new Thread() {
            public void run() {
                try {
                    Robot r = new Robot();
                    while (!done[0]) {
                        Thread.sleep(700);
                        r.keyPress(KeyEvent.VK_ENTER);
                        r.keyRelease(KeyEvent.VK_ENTER);
                    }
                } catch (Exception ex) {
                    throw new RuntimeException(ex);
                }
            }
        };
        // A daemon thread, so a key thread still running cannot keep the test JVM alive.
        enter.setDaemon(true);
        enter.start();
        // KillMessage runs in a child JVM, so its exit ends only that process; its exit code must
        // be 0.
        SampleData.Result r = SampleData.java(tmp.getRoot(), null, KillMessage.class.getName());
        done[0] = true;
        assertEquals(r.out, 0, r.exit);
    }
}
