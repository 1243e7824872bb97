/*
 * Runs the SCU factories against dcmtk peers from DcmtkPeer, each test with its own peer in a
 * fresh temporary folder, stopped in finally. The echo and store jobs run as child JVMs whose
 * merged output is searched, while the find and store association setup runs here on plain sockets
 * to the peer. The checks are the peer's log, the exact reject text for an unknown called title,
 * and storescp refusing a find context.
 */
package com.garberex.dicom.scu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.garberex.dicom.SOPClass;
import com.garberex.dicom.TransferSyntax;
import com.garberex.dicom.network.DcmtkPeer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.InputStream;
import java.net.Socket;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The C-ECHO, C-FIND and C-STORE SCUs of the factories against dcmtk's storescp and dcmqrscp. Their
 * DIMSE messages are DicomObjects, so each job ends at the licence check once it makes one; that
 * runs in a child JVM, the association negotiation before it runs here.
 */
public class ScuJobTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Builds the command from this JVM's own java executable and classpath, then the given
     * arguments; for example, four arguments give a seven-element command. Standard error is
     * merged into standard output, so the returned text holds both.
     */
    private static String runJava(String... args) throws Exception {
        String[] command = new String[args.length + 3];
        command[0] = new File(System.getProperty("java.home"), "bin/java").getPath();
        command[1] = "-cp";
        command[2] = System.getProperty("java.class.path");
        System.arraycopy(args, 0, command, 3, args.length);
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        InputStream in = process.getInputStream();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        // The output is drained before waitFor, so a child writing much output cannot stall on a
        // full pipe; read returns -1 once the child closes its output.
        for (int n; (n = in.read(buffer)) > 0;) {
            bytes.write(buffer, 0, n);
        }
        process.waitFor();
        return bytes.toString();
    }

    @Test
    public void cEchoAssociatesAndCStoreReadsItsFileThenBothEndAtTheLicenceCheck() throws Exception {
        DcmtkPeer peer = DcmtkPeer.storescp(folder.newFolder());
        try {
            // The echo job takes host, port, called title and calling title, so STORESCP is the
            // called title here.
            String echo = runJava(EchoJob.class.getName(), "127.0.0.1", "" + peer.port, "STORESCP", "JDTSCU");
            assertTrue(echo, echo.contains("Unable to find key file 'jdt.key' in classpath"));
            // The job never prints its last line, because the licence failure ends it before
            // executeCEcho returns.
            assertTrue(echo, !echo.contains("C-ECHO done"));
            // The peer's log shows that the association was negotiated before the job failed.
            assertTrue(peer.log(), peer.log().contains("Association Acknowledged"));

            File dump = folder.newFile("ct.dump");
            FileWriter out = new FileWriter(dump);
            out.write("(0008,0016) UI =CTImageStorage\n(0008,0018) UI [1.2.3.4]\n(0010,0010) PN [Doe^John]\n");
            out.close();
            File file = new File(folder.getRoot(), "ct.dcm");
            // dump2dcm must be on the PATH and exit with 0; it turns the text dump into the DICOM
            // file that the store job reads.
            assertEquals(0, new ProcessBuilder("dump2dcm", dump.getPath(), file.getPath()).start().waitFor());
            // The store job gets host, port, JDTSCU, STORESCP and the file, with the titles in the
            // opposite order from the echo job's.
            String store = runJava(CStoreSCUFactory.class.getName(), "127.0.0.1", "" + peer.port, "JDTSCU",
                    "STORESCP", file.getPath());
            assertTrue(store, store.contains("Unable to find key file 'jdt.key' in classpath"));
        } finally {
            peer.stop();
        }
    }

    @Test
    public void cFindAssociatesWithDcmqrscpAndIsRejectedForAnUnknownTitle() throws Exception {
        DcmtkPeer peer = DcmtkPeer.dcmqrscp(folder.newFolder());
        // Both connections are opened up front, so the second attempt has its own connection after
        // the first association is closed.
        Socket socket = new Socket("127.0.0.1", peer.port);
        Socket other = new Socket("127.0.0.1", peer.port);
        try {
            // Only the success of this association with the configured title QRSCP matters, so it
            // is closed at once.
            CFindSCUFactory.createCFindSCU(socket, "JDTSCU", "QRSCP",
                    SOPClass.StudyRootQueryRetrieveInformationModelFINDUID).close();
            try {
                CFindSCUFactory.createCFindSCU(other, "JDTSCU", "NOSUCH",
                        SOPClass.StudyRootQueryRetrieveInformationModelFINDUID);
                fail();
            } catch (SCUException e) {
                // In the DICOM upper layer, result 1, source 1 and reason 7 mean a permanent
                // rejection by the service user because the called title is not recognised.
                assertEquals("association reject received: [reject, result: 1, source: 1, reason: 7]", e.getMessage());
            }
        } finally {
            socket.close();
            other.close();
            peer.stop();
        }
    }

    @Test
    public void cStoreAssociatesWithStorescpWhichRefusesAFindContext() throws Exception {
        DcmtkPeer peer = DcmtkPeer.storescp(folder.newFolder());
        Socket socket = new Socket("127.0.0.1", peer.port);
        try {
            CStoreSCU scu = CStoreSCUFactory.createCStoreSCU(socket, "JDTSCU", "STORESCP",
                    SOPClass.CTImageStorageUID, TransferSyntax.ExplicitVRLittleEndianUID);
            // The first association is released and its socket closed, so the find attempt needs a
            // new connection.
            SCUFactory.release(scu.getAssociationIO());
            socket.close();
            socket = new Socket("127.0.0.1", peer.port);
            try {
                CFindSCUFactory.createCFindSCU(socket, "JDTSCU", "STORESCP",
                        SOPClass.StudyRootQueryRetrieveInformationModelFINDUID);
                fail();
            } catch (SCUException e) {
                // Only the phrase is checked, not the whole message.
                assertTrue(e.getMessage(), e.getMessage().contains("presentation context not accepted"));
            }
        } finally {
            socket.close();
            peer.stop();
        }
    }
}
