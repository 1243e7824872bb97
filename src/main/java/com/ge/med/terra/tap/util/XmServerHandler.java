package com.ge.med.terra.tap.util;

import com.ge.med.terra.tap.Tap;

import java.net.Socket;
import java.util.logging.Level;

/**
 * Told by the server that SimpleUtilities starts in a new JVM of each client that connects. The
 * session itself is already set up by XmServer, so this only records the connection.
 */
public class XmServerHandler {

    public static void invoke(Socket socket) {
        // The port is passed as a string so MessageFormat does not group its digits, as in 50,123.
        Tap.log.log(Level.INFO, "Client connected from {0}:{1}",
                new Object[]{socket.getInetAddress().getHostAddress(), String.valueOf(socket.getPort())});
    }
}
