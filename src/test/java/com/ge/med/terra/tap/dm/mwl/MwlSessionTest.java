/*
 * Starts dcmtk's wlmscpfs on a free local port, with a temporary data folder holding one WLAE
 * folder. It runs the worklist SCU classes and the mwl session against that server, and destroys
 * the process in a finally block either way. The second test calls with a title that has no folder
 * there and expects refusal on both attempts.
 */
package com.ge.med.terra.tap.dm.mwl;

import static org.junit.Assert.*;

import com.ge.med.terra.tap.dm.DMSession;
import com.garberex.dicom.network.Ports;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;

import org.junit.Test;

/**
 * The worklist FIND association with dcmtk's wlmscpfs on 127.0.0.1; the query that follows
 * builds a DicomObject and so ends at the licence check.
 */
public class MwlSessionTest {

    /**
     * Binds an ephemeral port and closes the socket before returning, so the number names a port
     * where nothing is listening.
     */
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
        // A one-element array lets the lambda, which may capture only effectively final locals,
        // hand the started process back out.
        Process[] wl = new Process[1];
        int port = Ports.onFreePort(p -> {
            wl[0] = new ProcessBuilder("wlmscpfs", "-dfp", dir.getPath(), String.valueOf(p))
                    .redirectErrorStream(true).redirectOutput(new File(dir, "wl.log")).start();
            try {
                // Waits until the port accepts connections while the process is alive; on failure
                // the process is destroyed before the exception propagates, so no server is left
                // running.
                Ports.listening(p, wl[0]::isAlive);
            } catch (Exception e) {
                wl[0].destroy();
                throw e;
            }
            return p;
        });
        try {
            CEcho ce = new CEcho("WLAE", "127.0.0.1", port, "ME");
            assertEquals(CEcho.OK, ce.makeAssociation());
            ce.releaseAssociation();
            CFind cf = new CFind("WLAE", "127.0.0.1", port, "ME");
            assertEquals(CFind.OK, cf.makeAssociation());
            cf.releaseAssociation();
            DMSession ses = new DMSession(new String[] {"mwl", null, "WLAE", "ME", "127.0.0.1", String.valueOf(port)});
            ses.getPeer().close();
            try {
                // Nothing listens on a port from freePort, so building the session there must
                // throw.
                new DMSession(new String[] {"mwl", null, "WLAE", "ME", "127.0.0.1", String.valueOf(freePort())});
                fail("no worklist there");
            } catch (RuntimeException e) {
            }
        } finally {
            wl[0].destroy();
        }
    }

    /** mwl.CFind: a rejected association is not reused by the next makeAssociation. */
    @Test
    public void rejectedFindAssociationIsNotReused() throws Exception {
        File dir = Files.createTempDirectory("wl").toFile();
        new File(dir, "WLAE").mkdir();
        Process[] wl = new Process[1];
        int port = Ports.onFreePort(p -> {
            wl[0] = new ProcessBuilder("wlmscpfs", "-dfp", dir.getPath(), String.valueOf(p))
                    .redirectErrorStream(true).redirectOutput(new File(dir, "wl.log")).start();
            try {
                Ports.listening(p, wl[0]::isAlive);
            } catch (Exception e) {
                wl[0].destroy();
                throw e;
            }
            return p;
        });
        try {
            // NOSUCH has no folder under dir, unlike WLAE, so the server is expected to refuse the
            // association.
            CFind cf = new CFind("NOSUCH", "127.0.0.1", port, "ME");
            assertEquals(CFind.NOT_OK, cf.makeAssociation());
            assertEquals(CFind.NOT_OK, cf.makeAssociation());
        } finally {
            wl[0].destroy();
        }
    }
}
