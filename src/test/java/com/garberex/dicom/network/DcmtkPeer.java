package com.garberex.dicom.network;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;

/**
 * Test helper: one of Debian's dcmtk servers (storescp or dcmqrscp) on 127.0.0.1 and a free port,
 * logging verbosely to a file.
 */
public class DcmtkPeer {

    public final int port;
    private final File log;
    private final Process process;

    private DcmtkPeer(File dir, int port, String... command) throws IOException, InterruptedException {
        this.port = port;
        log = new File(dir, "peer.log");
        process = new ProcessBuilder(command).directory(dir).redirectErrorStream(true).redirectOutput(log).start();
        for (int i = 0;; i++) {
            try {
                new Socket("127.0.0.1", port).close();
                return;
            } catch (IOException e) {
                if (i == 100) {
                    throw e;
                }
                Thread.sleep(50);
            }
        }
    }

    /** storescp with AE title STORESCP, storing into dir */
    public static DcmtkPeer storescp(File dir) throws IOException, InterruptedException {
        int port = freePort();
        return new DcmtkPeer(dir, port, "storescp", "-v", "-aet", "STORESCP", "-od", dir.getPath(), "" + port);
    }

    /** dcmqrscp with the one AE title QRSCP and an empty database in dir */
    public static DcmtkPeer dcmqrscp(File dir) throws IOException, InterruptedException {
        int port = freePort();
        File cfg = new File(dir, "dcmqrscp.cfg");
        FileWriter out = new FileWriter(cfg);
        out.write("NetworkTCPPort = " + port + "\nMaxPDUSize = 16384\nMaxAssociations = 4\n"
                + "HostTable BEGIN\nHostTable END\nVendorTable BEGIN\nVendorTable END\n"
                + "AETable BEGIN\nQRSCP " + dir.getPath() + " RW (10, 100mb) ANY\nAETable END\n");
        out.close();
        return new DcmtkPeer(dir, port, "dcmqrscp", "-v", "-c", cfg.getPath());
    }

    public String log() throws IOException {
        return new String(Files.readAllBytes(log.toPath()));
    }

    public void stop() {
        process.destroy();
    }

    private static int freePort() throws IOException {
        ServerSocket socket = new ServerSocket(0);
        int port = socket.getLocalPort();
        socket.close();
        return port;
    }
}
