package com.garberex.dicom.network;

import java.io.IOException;
import java.net.BindException;
import java.net.ConnectException;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.function.BooleanSupplier;

/**
 * Test helper: servers on free ports of 127.0.0.1. A port found free may be taken by another
 * program before the server binds it; the server is then started again on another port.
 */
public class Ports {

    /** Starts a server on the port it is given; throws when the port was taken. */
    public interface Starter<T> {
        T start(int port) throws Exception;
    }

    /** What starter starts on a free port, tried on up to five ports. */
    public static <T> T onFreePort(Starter<T> starter) throws Exception {
        // Asks the system for a free port and closes the socket at once so the server can bind it;
        // between the close and the bind another program may take it.
        for (int tries = 1;; tries++) {
            int port;
            try (ServerSocket s = new ServerSocket(0)) {
                port = s.getLocalPort();
            }
            try {
                return starter.start(port);
            } catch (Exception e) {
                // Any failure counts as a taken port; the one from the fifth try is rethrown.
                if (tries == 5)
                    throw e;
            }
        }
    }

    /**
     * Waits until something listens on port while the server is alive; a server that cannot
     * bind its port stops at once, so it is asked again once the port answers.
     */
    public static void listening(int port, BooleanSupplier alive) throws Exception {
        // Up to 100 attempts, about 10 seconds when every connect is refused.
        for (int i = 0; i < 100; i++) {
            if (!alive.getAsBoolean())
                break;
            try (Socket s = new Socket("127.0.0.1", port)) {
                // A connection alone may reach another program that holds the port while the
                // server, unable to bind, is exiting; 200 ms later the server must still be alive.
                Thread.sleep(200);
                if (alive.getAsBoolean())
                    return;
                break;
            } catch (ConnectException e) {
                Thread.sleep(100);
            }
        }
        // BindException when the server died, IOException when it lives but nothing answered;
        // onFreePort retries on both.
        throw alive.getAsBoolean() ? new IOException("nothing listens on " + port)
                : new BindException("the server on " + port + " stopped");
    }
}
