/*
 * Tests the "udp" selection. Events may arrive after the call that causes them, so each test
 * queues them and polls with a ten-second limit. One test sets a series, checks events 4 and 5,
 * and checks that the ids map back to the session's series. One sends forty image ids. One feeds
 * processData a hand-made message holding a foreign object.
 */
package com.ge.med.terra.tap.dm.selection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ge.med.terra.tap.dm.DMEvent;
import com.ge.med.terra.tap.dm.DMEventListener;
import com.ge.med.terra.tap.dm.DMId;
import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.tap.dm.DMSelection;
import com.ge.med.terra.tap.dm.DMSession;
import com.ge.med.terra.tap.dm.SampleData;
import com.ge.med.terra.tap.util.ReadProbe;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.ObjectOutputStream;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class SimpleUDPTest {
    @ClassRule
    public static TemporaryFolder tmp = new TemporaryFolder();

    /**
     * The selection job: a selection set through the "udp" selection reaches its listeners as
     * event 4, and its ids name objects of the session.
     */
    @Test(timeout = 30000)
    public void selectionIsSharedAndNamesObjects() throws Exception {
        DMSession s = new DMSession("file", new File(SampleData.cd(tmp.newFolder("cd")), "DICOM").getPath(), null);
        DMObject series = s.getRelated("series")[0];
        DMSelection sel = new DMSelection(new String[] {"udp"});
        // ArrayBlockingQueue.add throws once ten events sit undrained.
        final BlockingQueue<DMEvent> events = new ArrayBlockingQueue<DMEvent>(10);
        sel.addSelectionListener(new DMEventListener() {
            public void actionPerformed(DMEvent e) {
                events.add(e);
            }
        });
        sel.setSelection(new DMId[] {new DMId("series", series.getID())});
        // poll gives null after ten seconds, so a missing event ends the test in a
        // NullPointerException at getID.
        DMEvent e = events.poll(10, TimeUnit.SECONDS);
        assertEquals(4, e.getID());
        // Asking for the next series selection is expected to raise event 5.
        sel.requestNextSelection(DMSelection.SERIES);
        assertEquals(5, events.poll(10, TimeUnit.SECONDS).getID());
        // getDMObjects turns the selection's ids back into objects of session s, which must be the
        // series set above.
        DMObject[] selected = DMId.getDMObjects(s, sel.getSelection());
        assertEquals(1, selected.length);
        assertTrue(selected[0].equals(series));
    }

    /** A selection of a series' images, more than a thousand bytes, reaches the listeners too. */
    @Test(timeout = 30000)
    public void largeSelectionIsShared() throws Exception {
        DMSelection sel = new DMSelection(new String[] {"udp"});
        final BlockingQueue<DMEvent> events = new ArrayBlockingQueue<DMEvent>(10);
        sel.addSelectionListener(new DMEventListener() {
            public void actionPerformed(DMEvent e) {
                events.add(e);
            }
        });
        DMId[] ids = new DMId[40];
        // Each UID is a 32-character prefix plus 1 to 40, so 33 or 34 characters, and the forty
        // ids carry over 1300 characters of UID alone.
        for (int i = 0; i < ids.length; i++)
            ids[i] = new DMId("image", "1.2.826.0.1.3680043.10.1087.1.1." + (i + 1));
        sel.setSelection(ids);
        DMEvent e = events.poll(10, TimeUnit.SECONDS);
        assertEquals(4, e.getID());
    }

    /** A selection message is read as ids only: another object in it is not read. */
    @Test
    public void selectionMessageReadsOnlyIds() throws Exception {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        b.write(new byte[] {0, 0, 0, 0, 0x18});
        ObjectOutputStream o = new ObjectOutputStream(b);
        o.writeObject(new ReadProbe());
        // Closing flushes the object stream's buffered data into b before the bytes are taken.
        o.close();
        // The message is five raw bytes followed by a serialized ReadProbe, passed with its full
        // length.
        new SimpleUDP().processData(b.toByteArray(), b.size());
        assertFalse(ReadProbe.read);
    }
}
