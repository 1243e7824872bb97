package com.ge.med.terra.tap.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads a stream to its end on a thread of its own, so that a child process never blocks on a
 * full pipe; toString waits for the end and returns all that was read.
 */
public class StreamToString extends Thread {

    private final InputStream in;
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();

    public StreamToString(InputStream in) {
        this.in = in;
        setName("StreamToString");
        // Daemon, so a stream that never ends does not keep the JVM alive.
        setDaemon(true);
        // Starts at once, so reading begins before the process can fill its pipe.
        start();
    }

    public void run() {
        byte[] buff = new byte[4096];
        try {
            for (int n; (n = in.read(buff)) >= 0; )
                out.write(buff, 0, n);
        } catch (IOException ex) {
            // what was read up to the failure is kept
        }
    }

    public String toString() {
        try {
            join();
        } catch (InterruptedException ex) {
            // Keeps the interrupt flag set and returns what was read so far.
            Thread.currentThread().interrupt();
        }
        return out.toString();
    }
}
