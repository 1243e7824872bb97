package com.ge.med.terra.tap.dm.mwl;

import static org.junit.Assert.*;

import com.ge.med.terra.tap.dm.DMSession;

import java.io.File;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;

import org.junit.Test;

/**
 * The worklist FIND association with dcmtk's wlmscpfs on 127.0.0.1; the query that follows
 * builds a DicomObject and so ends at the licence check.
 */
public class MwlSessionTest {

    static int freePort() throws Exception {
        try (ServerSocket s = new ServerSocket(0)) {
            return s.getLocalPort();
        }
    }

    /** mwl.CEcho, mwl.CFind and the mwl session: each associates with the worklist; no worklist, no session. */
    @Test
    public void worklistAssociates() throws Exception {
        File dir = Files.createTempDirectory("wl").toFile();
        new File(dir, "WLAE").mkdir();
        int port = freePort();
        Process wl = new ProcessBuilder("wlmscpfs", "-dfp", dir.getPath(), String.valueOf(port))
                .redirectErrorStream(true).redirectOutput(new File(dir, "wl.log")).start();
        try {
            for (int i = 0; i < 100; i++) {
                try (Socket s = new Socket("127.0.0.1", port)) {
                    break;
                } catch (Exception e) {
                    Thread.sleep(100);
                }
            }
            CEcho ce = new CEcho("WLAE", "127.0.0.1", port, "ME");
            assertEquals(CEcho.OK, ce.makeAssociation());
            ce.releaseAssociation();
            CFind cf = new CFind("WLAE", "127.0.0.1", port, "ME");
            assertEquals(CFind.OK, cf.makeAssociation());
            cf.releaseAssociation();
            DMSession ses = new DMSession(new String[] {"mwl", null, "WLAE", "ME", "127.0.0.1", String.valueOf(port)});
            ses.getPeer().close();
            try {
                new DMSession(new String[] {"mwl", null, "WLAE", "ME", "127.0.0.1", String.valueOf(freePort())});
                fail("no worklist there");
            } catch (RuntimeException e) {
            }
        } finally {
            wl.destroy();
        }
    }
}
