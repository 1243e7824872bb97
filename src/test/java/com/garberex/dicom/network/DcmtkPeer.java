package com.garberex.dicom.network;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Files;

/**
 * Test helper: one of Debian's dcmtk servers (storescp or dcmqrscp) on 127.0.0.1 and a free port,
 * logging verbosely to a file.
 */
public class DcmtkPeer {

    public final int port;
    private final File log;
    private final Process process;

    /**
     * Output and errors go to peer.log in dir. A server that never comes up listening is destroyed
     * before rethrowing, so a retry on another port leaves no stray process.
     */
    private DcmtkPeer(File dir, int port, String... command) throws Exception {
        this.port = port;
        log = new File(dir, "peer.log");
        process = new ProcessBuilder(command).directory(dir).redirectErrorStream(true).redirectOutput(log).start();
        try {
            Ports.listening(port, process::isAlive);
        } catch (Exception e) {
            process.destroy();
            throw e;
        }
    }

    /** storescp with AE title STORESCP, storing into dir */
    public static DcmtkPeer storescp(File dir) throws Exception {
        // The port is storescp's last argument.
        return Ports.onFreePort(port -> new DcmtkPeer(dir, port, "storescp", "-v", "-aet", "STORESCP", "-od", dir.getPath(), "" + port));
    }

    /** dcmqrscp with the one AE title QRSCP and an empty database in dir */
    public static DcmtkPeer dcmqrscp(File dir) throws Exception {
        return Ports.onFreePort(port -> dcmqrscp(dir, port));
    }

    /**
     * Writes a config with the port, a maximum PDU of 16384 and the one AE title QRSCP stored in
     * dir; the file is rewritten for each port tried.
     */
    private static DcmtkPeer dcmqrscp(File dir, int port) throws Exception {
        File cfg = new File(dir, "dcmqrscp.cfg");
        FileWriter out = new FileWriter(cfg);
        out.write("NetworkTCPPort = " + port + "\nMaxPDUSize = 16384\nMaxAssociations = 4\n"
                + "HostTable BEGIN\nHostTable END\nVendorTable BEGIN\nVendorTable END\n"
                + "AETable BEGIN\nQRSCP " + dir.getPath() + " RW (10, 100mb) ANY\nAETable END\n");
        out.close();
        return new DcmtkPeer(dir, port, "dcmqrscp", "-v", "-c", cfg.getPath());
    }

    /**
     * The whole log so far, decoded in the platform charset.
     */
    public String log() throws IOException {
        return new String(Files.readAllBytes(log.toPath()));
    }

    public void stop() {
        process.destroy();
    }
}
