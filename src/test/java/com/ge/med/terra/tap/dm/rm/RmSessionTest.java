/*
 * Tests the rm package. BasicExample walks a file session served by an XmServer on a free local
 * port and fetches pixels over it. An RmAuxObject copies its file again after a failed stream.
 * IntHashSet finds what it added and keeps zero apart from empty slots. out captures what main
 * methods print so the tests can search it.
 */
package com.ge.med.terra.tap.dm.rm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ge.med.terra.tap.dm.DMException;
import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.tap.dm.DMSession;
import com.ge.med.terra.tap.dm.SampleData;
import com.ge.med.terra.tap.util.clientServer.XmServer;
import com.garberex.dicom.network.Ports;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.PrintStream;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class RmSessionTest {
    @ClassRule
    public static TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Swaps System.out for an autoflushing buffer while r runs and restores the old stream in
     * finally, so a failing r doesn't leave later output captured.
     */
    static String out(Runnable r) {
        PrintStream old = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out, true));
        try {
            r.run();
        } finally {
            System.setOut(old);
        }
        return out.toString();
    }

    /**
     * The "remote" session job: BasicExample against an XmServer on this machine, whose RmServer
     * serves a file session; then pixels of an image come over the connection.
     */
    @Test(timeout = 60000)
    public void basicExampleWalksTheServersSession() throws Exception {
        File cd = SampleData.cd(tmp.newFolder("cd"));
        // onFreePort hands back the XmServer it built, and the port is read from that server's
        // socket.
        int port = Ports.onFreePort(XmServer::new).getServerSocket().getLocalPort();
        // The first pair names the server to connect to; the trailing pair is the session opened
        // on the server's side.
        final String[] args = {"remote", "127.0.0.1:" + port, "file", new File(cd, "DICOM").getPath()};
        String text = out(new Runnable() {
            public void run() {
                BasicExample.main(args);
            }
        });
        // Passing the captured text as the message shows the whole output when a check fails.
        assertTrue(text, text.contains("2 patients"));
        assertTrue(text, text.contains("frame[0].getIconWidth()=32"));
        assertTrue(text, text.contains("getInputStream"));

        DMObject image = DMSession.getSession(args).getRelated("image")[0];
        assertEquals(24, image.getImages(null)[0].getPixelData().getHeight());
    }

    /** A copy that failed is made again on the next call, not taken for the file. */
    @Test
    public void auxFileIsCopiedAgainAfterAFailure() throws Exception {
        RmAuxObject aux = new RmAuxObject(new RmObject(null, 0, "1"), "aux", null) {
            int calls;
            public InputStream getInputStream() {
                if (calls++ == 0) throw new DMException("down");
                return new ByteArrayInputStream(new byte[] {1, 2, 3});
            }
        };
        // The first call must fail through getInputStream; the second then has to copy the three
        // bytes, not return whatever the failed call left.
        try {
            aux.getFileName();
        } catch (DMException expected) {
        }
        assertEquals(3, new File(aux.getFileName()).length());
    }

    @Test
    public void intHashSetMainFindsWhatItAdded() {
        String text = out(new Runnable() {
            public void run() {
                IntHashSet.main(new String[0]);
            }
        });
        assertTrue(text, text.contains("clear:"));
        assertFalse(text, text.contains("##"));
    }

    /** Zero is a key like any other, not the mark of an empty slot. */
    @Test
    public void intHashSetKeepsZeroApartFromEmptySlots() {
        IntHashSet h = new IntHashSet(1);
        h.add(20); // same bucket as 0
        // Asking for 0 before adding it shows an empty slot is not read as holding zero; the size
        // of 2 shows 20 and 0 are both kept.
        assertFalse(h.contains(0));
        assertTrue(h.add(0));
        assertTrue(h.contains(0));
        assertEquals(2, h.size());
    }
}
