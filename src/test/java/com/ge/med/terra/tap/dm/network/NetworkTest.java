package com.ge.med.terra.tap.dm.network;

import static org.junit.Assert.*;

import com.ge.med.terra.tap.Tap;
import com.ge.med.terra.tap.dm.DMException;
import com.ge.med.terra.tap.dm.DMSession;
import com.garberex.dicom.SOPClass;
import com.garberex.dicom.TransferSyntax;
import com.garberex.dicom.network.Acknowledge;
import com.garberex.dicom.network.Association;
import com.garberex.dicom.network.Ports;
import com.garberex.dicom.network.Request;

import java.io.File;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.BindException;
import java.net.Socket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Associations of the SCU tools with dcmtk's storescp and dcmqrscp and with this
 * package's scp, on 127.0.0.1. What follows an association builds a DicomObject, which ends at
 * the licence check: that is tried once, in a child JVM.
 */
public class NetworkTest {

    static final String MR = "1.2.840.10008.5.1.4.1.1.4";
    static File dir;
    static List<Process> peers = new ArrayList<Process>();
    static int storePort, qrPort, scpPort;
    static scp server;

    /** Starts a peer program that listens on port, and returns the port. */
    static int listening(int port, String... cmd) throws Exception {
        Process p = new ProcessBuilder(cmd).directory(dir).redirectErrorStream(true)
                .redirectOutput(new File(dir, cmd[0] + ".log")).start();
        peers.add(p);
        Ports.listening(port, p::isAlive);
        return port;
    }

    @BeforeClass
    public static void startPeers() throws Exception {
        dir = Files.createTempDirectory("peers").toFile();
        storePort = Ports.onFreePort(port -> listening(port, "storescp", "-aet", "STORESCP", String.valueOf(port)));
        new File(dir, "db").mkdir();
        qrPort = Ports.onFreePort(port -> {
            Files.writeString(new File(dir, "qr.cfg").toPath(), "NetworkTCPPort = " + port + "\nMaxPDUSize = 16384\n"
                    + "MaxAssociations = 16\nHostTable BEGIN\nHostTable END\nVendorTable BEGIN\nVendorTable END\n"
                    + "AETable BEGIN\nQRSCP " + dir + "/db RW (10, 10mb) ANY\nAETable END\n");
            return listening(port, "dcmqrscp", "-c", "qr.cfg");
        });
        Properties props = new Properties();
        props.setProperty("numAETitles", "1");
        props.setProperty("AETitle_1", "STORESCP, 127.0.0.1, " + storePort);
        server = Ports.onFreePort(port -> {
            scpPort = port;
            return new scp("KSCP", port, new File(dir, "store").getPath(), props);
        });
        server.setDaemon(true);
        server.start();
    }

    @AfterClass
    public static void stopPeers() {
        if (server != null) server.end();
        for (Process p : peers) {
            p.destroy();
        }
    }

    /** cecho job: verification association with storescp, then released. */
    @Test
    public void echoAssociatesWithStorescp() throws Exception {
        cecho ce = new cecho("STORESCP", "127.0.0.1", storePort, "ME");
        assertEquals(cecho.OK, ce.makeAssociation());
        ce.releaseAssociation();
    }

    /** cstore, cfind and cmove jobs: storage of an MR image with storescp, study root FIND and MOVE with dcmqrscp. */
    @Test
    public void storeAndFindAssociate() throws Exception {
        cstore cs = new cstore("STORESCP", "127.0.0.1", storePort, "ME");
        assertEquals(cstore.OK, cs.makeAssociation(MR));
        assertTrue(cs.associationTransferSyntax != -1);
        cs.releaseAssociation();
        cfind cf = new cfind("QRSCP", "127.0.0.1", qrPort, "ME", null, null);
        assertEquals(cfind.OK, cf.makeAssociation());
        cf.releaseAssociation();
        cmove cm = new cmove("QRSCP", "127.0.0.1", qrPort, "ME", "STORESCP");
        assertEquals(cmove.OK, cm.makeAssociation());
        cm.releaseAssociation();
    }

    /** cfind job: a rejected association is not reused by the next makeAssociation. */
    @Test
    public void rejectedFindAssociationIsNotReused() throws Exception {
        cfind cf = new cfind("OTHER", "127.0.0.1", scpPort, "ME", null, null);
        assertEquals(cfind.NOT_OK, cf.makeAssociation());
        assertEquals(cfind.NOT_OK, cf.makeAssociation());
    }

    /** scp job: an associate request inside an open association is answered with an abort. */
    @Test(timeout = 20000)
    public void unexpectedPduInAssociationIsAborted() throws Exception {
        try (Socket s = new Socket("127.0.0.1", scpPort)) {
            Association as = NWUtils.createAssociation(s);
            Request request = new Request();
            request.setCalledTitle("KSCP");
            request.setCallingTitle("ME");
            request.setMaxPduSize(16352);
            request.addPresentationContext(SOPClass.Verification, new int[] {TransferSyntax.ImplicitVRLittleEndian});
            as.sendAssociateRequest(request);
            assertTrue(as.receiveAssociateResponse() instanceof Acknowledge);
            as.sendAssociateRequest(request);
            s.setSoTimeout(10000);
            assertEquals(Association.ABORT, as.peek());
        }
    }

    /** ncreate and nset jobs: storescp has no performed procedure step, this package's scp has. */
    @Test
    public void createNeedsAnMppsPeer() throws Exception {
        ncreate refused = new ncreate("STORESCP", "127.0.0.1", storePort, "ME");
        try {
            refused.makeAssociation();
            fail("storescp took a performed procedure step");
        } catch (DMException e) {
            assertTrue(e.getMessage(), e.getMessage().contains("abstract syntax not supported"));
            refused.abortAssociation();
        }
        ncreate nc = new ncreate("KSCP", "127.0.0.1", scpPort, "ME");
        assertEquals(ncreate.OK, nc.makeAssociation());
        nc.releaseAssociation();
        nset ns = new nset("KSCP", "127.0.0.1", scpPort, "ME");
        assertEquals(nset.OK, ns.makeAssociation());
        ns.releaseAssociation();
    }

    /** scp job: its services answer the commands Tap.properties registers; other called titles are refused. */
    @Test
    public void scpServesItsCommands() throws Exception {
        assertTrue(server.getService(0x30) instanceof ScpEcho);
        assertTrue(server.getService(0x01) instanceof ScpStore);
        assertTrue(server.getService(0x20) instanceof ScpFind);
        assertTrue(server.getService(0x21) instanceof ScpMove);
        assertTrue(server.getService(0x140) instanceof ScpCreate);
        assertTrue(server.getService(0x120) instanceof ScpSet);
        cfind cf = new cfind("KSCP", "127.0.0.1", scpPort, "ME", null, null);
        assertEquals(cfind.OK, cf.makeAssociation());
        cf.releaseAssociation();
        assertEquals(cecho.NOT_OK, new cecho("OTHER", "127.0.0.1", scpPort, "ME").makeAssociation());
        AETitle dest = (AETitle) server.getAETitleList().get("STORESCP");
        assertEquals(storePort, dest.getPort());
        assertEquals("127.0.0.1", dest.getHost());
    }

    /** ScpStore job: a client names itself, then the SOP instances it waits for, and is told their files. */
    @Test(timeout = 20000)
    public void storeClientsWaitForSops() throws Exception {
        int port = Ports.onFreePort(p -> {
            ScpStore.getClientServices(p);
            return p;
        });
        ScpStore store = new ScpStore();
        try (Socket s = new Socket("127.0.0.1", port)) {
            ObjectInputStream in = new ObjectInputStream(s.getInputStream());
            ObjectOutputStream out = new ObjectOutputStream(s.getOutputStream());
            out.writeObject("viewer");
            out.writeObject("1.2.3");
            assertEquals("OK", in.readObject());
            assertTrue(store.hasListener("1.2.3"));
            Thread.sleep(200); // the client's thread writes on the same stream: let it finish "OK"
            store.notifyListener("1.2.3", "/store/1.2.3.dcm");
            assertEquals("/store/1.2.3.dcm", in.readObject());
            assertFalse(store.hasListener("1.2.3"));
        }
    }

    /** A job that completes while its waiter is about to wait still wakes it. */
    @Test(timeout = 20000)
    public void jobCompletedBeforeTheWaitWakesTheWaiter() throws Exception {
        networkJob j = new networkJob(null);
        Thread waiter = new Thread(j::waitForCompletion);
        waiter.setDaemon(true);
        synchronized (j) {
            waiter.start();
            while (waiter.getState() != Thread.State.BLOCKED) Thread.sleep(10);
            j.completed();
        }
        waiter.join(2000);
        assertFalse(waiter.isAlive());
    }

    /** network session job: it starts its own scp for retrieves and associates with the Q/R peer. */
    @Test
    public void networkSessionStartsItsScp() throws Exception {
        int[] own = new int[1];
        DMSession ses = Ports.onFreePort(port -> {
            own[0] = port;
            Tap.setProperty("tap.dm.nw.serverPort", String.valueOf(port));
            DMSession s = new DMSession(new String[] {"network", null, "QRSCP", "KSES", "127.0.0.1", String.valueOf(qrPort)});
            cecho ce = new cecho("KSES", "127.0.0.1", port, "QRSCP");
            if (pingPort(ce) != cecho.OK) {
                s.getPeer().close();
                throw new BindException("no scp of the session on " + port);
            }
            ce.releaseAssociation();
            return s;
        });
        ses.getPeer().close();
        Thread.sleep(200);
        assertNotEquals(cecho.OK, pingPort(new cecho("KSES", "127.0.0.1", own[0], "QRSCP")));
    }

    private static int pingPort(cecho ce) {
        try {
            return ce.makeAssociation();
        } catch (Exception e) {
            return -1;
        }
    }

    /** DirectViewCheck, a network session query from its start: the query is a DicomObject, so it ends at the licence check. */
    @Test(timeout = 60000)
    public void networkQueryEndsAtLicenceCheck() throws Exception {
        Process p = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
                "-Dtap.dm.nw.createSCP=false", "-cp", System.getProperty("java.class.path"),
                DirectViewCheck.class.getName(), "QRSCP", "KSES", "127.0.0.1", String.valueOf(qrPort))
                .redirectErrorStream(true).start();
        String text = new String(p.getInputStream().readAllBytes());
        p.waitFor();
        assertTrue(text, text.contains("Unable to find key file 'jdt.key' in classpath"));
    }
}
