/*
 * Exercises the hyper session on temporary folders by installing the sample CD, reading back its
 * store and image cache files, and deleting an image. Events are collected by a listener added
 * before the installs. The deleted image's file is checked both before and after close, because
 * its removal waits until close. Other tests reopen the on-disk object store to show that values
 * survive, and run DeleteList's main in a child JVM whose working folder is the test folder.
 */
package com.ge.med.terra.tap.dm.hyperpesi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ge.med.terra.tap.dm.DMEvent;
import com.ge.med.terra.tap.dm.DMEventListener;
import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.tap.dm.DMSession;
import com.ge.med.terra.tap.dm.SampleData;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class HyperPesiSessionTest {
    @ClassRule
    public static TemporaryFolder tmp = new TemporaryFolder();

    /**
     * The hyper job: installs are heard by the listeners and cached per level in the folders;
     * a deleted image is hidden at once and its file goes at close.
     */
    @Test
    public void cachesInstallsAndDefersDeletes() throws Exception {
        File cd = SampleData.cd(tmp.newFolder("cd"));
        File root = tmp.newFolder("hyper");
        new File(root, "pesi").mkdir();
        new File(root, "pdb").mkdir();
        DMSession s = new DMSession("hyper", root.getPath(), null);
        final List<DMEvent> events = new ArrayList<DMEvent>();
        DMEventListener l = new DMEventListener() {
            public void actionPerformed(DMEvent e) {
                events.add(e);
            }
        };
        // The same listener is added on levels 1 and 2, so events from both levels land in one
        // list; installing the eight sample images must yield eight events in all.
        s.addDMEventListener(1, l);
        s.addDMEventListener(2, l);
        s.installFiles(new File[] {new File(cd, "DICOM")}, false);
        assertEquals(8, events.size());

        String patients = new String(Files.readAllBytes(
            new File(root, "pesi/" + HyperPesiObjectStore.STORE_NAME).toPath()));
        assertTrue(patients, patients.contains("p1.0x10_0x10=Patient^"));
        DMObject series = s.getRelated("series")[0];
        assertEquals("2", series.getValue(1, 0x600));
        assertTrue(new String(Files.readAllBytes(new File(root, "pdb/GlobalImgCache").toPath()))
            .contains("1.2.826.0.1.3680043.2.1125."));

        DMObject image = series.getRelated("image")[0];
        File file = new File(image.getID());
        ((HyperPesiSession)s.getPeer()).delete(image.getPeer());
        // Index 8 is the first event after the eight install events, so it is the one the delete
        // produced.
        assertEquals(2, events.get(8).getID());
        // The deleted image is hidden at once, leaving 7 of the 8 images listed, yet its file
        // stays on disk until close.
        assertEquals(7, s.getRelated("image").length);
        assertTrue(file.exists());
        s.close();
        assertFalse(file.exists());
    }

    /** Without a pdb folder there is no cache, yet installs are still heard by the listeners. */
    @Test
    public void installsWithoutPdbAreHeard() throws Exception {
        File root = tmp.newFolder("nopdb");
        new File(root, "pesi").mkdir();
        DMSession s = new DMSession("hyper", root.getPath(), null);
        final List<DMEvent> events = new ArrayList<DMEvent>();
        s.addDMEventListener(1, new DMEventListener() {
            public void actionPerformed(DMEvent e) {
                events.add(e);
            }
        });
        // Patient 1 alone has two series of two images, so four events are expected on the level-1
        // listener.
        s.installFiles(new File[] {new File(SampleData.cd(tmp.newFolder()), "DICOM/P1")}, false);
        assertEquals(4, events.size());
        s.close();
    }

    @Test
    public void storeKeepsValuesPerObjectOnDisk() throws Exception {
        File dir = tmp.newFolder("store");
        HyperPesiObjectStore store = new HyperPesiObjectStore(dir.getPath());
        // s1 gets an Integer and s10 a String; because the keys share the prefix s1, the reopen
        // also shows that deleting s1 leaves s10 intact.
        store.setValue("s1", 0x20, 0x11, Integer.valueOf(7));
        store.setValue("s10", 0x20, 0x11, "8");
        store.delete("s1");
        // A second store opened on the same folder sees only what the first one wrote to disk.
        HyperPesiObjectStore again = new HyperPesiObjectStore(dir.getPath());
        assertNull(again.getValue("s1", 0x20, 0x11));
        assertEquals("8", again.getValue("s10", 0x20, 0x11));
    }

    /** DeleteList's job, on the relative folders that its main names. */
    @Test
    public void deleteListMainAddsAndRemovesEntries() throws Exception {
        File dir = tmp.newFolder("dl");
        SampleData.copy(new File(SampleData.cd(tmp.newFolder("cd2")), "DICOM/P1/ST1/SE1"),
            new File(dir, "C:\\Tmp\\pesitest\\p3\\e3\\s8"));
        new File(dir, "C\\tmp").mkdir();
        // The child runs with dir as its working folder, so the relative folder names used by
        // DeleteList's main resolve inside dir.
        SampleData.Result r = SampleData.java(dir, null, DeleteList.class.getName());
        assertTrue(r.out, r.out.contains("IM1 in the deleted file? true"));
        assertTrue(r.out, r.out.contains("IM1 in the deleted file? false"));
        // The entry is added and then removed again, so the delete list file ends up empty.
        assertEquals("", new String(Files.readAllBytes(new File(dir, "C\\tmp/ToDeleteList").toPath())));
    }
}
