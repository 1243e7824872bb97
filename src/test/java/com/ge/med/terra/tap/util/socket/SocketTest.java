/*
 * Starts a SocketListener on a free port in a daemon thread. It then runs SocketClient and a
 * SocketPerformance TCP run against that port, capturing standard output. The echoed length and
 * text and the throughput line are checked in the captured text.
 */
package com.ge.med.terra.tap.util.socket;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.BindException;

import com.garberex.dicom.network.Ports;

import org.junit.Test;

public class SocketTest {

    /** SocketListener and SocketClient jobs: the listener echoes a typed, sized message. */
    @Test(timeout = 15000)
    public void listenerEchoesClientMessage() throws Exception {
        // The port is kept as a string because the client and performance classes take string
        // arguments.
        final String port = "" + Ports.onFreePort(p -> {
            Thread t = new Thread() {
                public void run() {
                    // tcpipByteSocket blocks while it serves connections. Any exception is
                    // dropped, which ends the thread.
                    try { new SocketListener().tcpipByteSocket("" + p); } catch (Exception ex) { }
                }
            };
            // Daemon status lets the JVM exit while the listener is still blocked.
            t.setDaemon(true);
            t.start();
            Thread.sleep(300);
            // If the thread has died within 300 ms, binding failed. Throwing BindException reports
            // the port as unusable to onFreePort.
            if (!t.isAlive()) // its port was taken
                throw new BindException("port " + p + " taken");
            return p;
        });
        PrintStream old = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out, true));
        try {
            SocketClient.main(new String[]{"tcp", "127.0.0.1", port, "hello listener"});
            new SocketPerformance(new String[]{"127.0.0.1", port}).tcp_perf(64);
        } finally {
            System.setOut(old);
        }
        String text = out.toString();
        // 14 is the length of "hello listener".
        assertTrue(text, text.contains("Client Read Len - 14"));
        assertTrue(text, text.contains("Client Read Msg - hello listener"));
        // tcp_perf(64) prints its result with a "64Kb, " prefix.
        assertTrue(text, text.contains("64Kb, "));
    }
}
