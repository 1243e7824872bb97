package com.ge.med.terra.tap.util.socket;

import java.io.IOException;

/**
 * SocketPerformance is a minimal and simple class for testing raw tcp/ip socket
 * performance.
 */
public class SocketPerformance {
    
    ///////////////////////////////////////////////////////////////////////////
    // Private and protected variables 
    ///////////////////////////////////////////////////////////////////////////
    private int size = 1;
    private String host = "localhost";
    private String port = "9909";
    private boolean dBug = false;
    
    ///////////////////////////////////////////////////////////////////////////
    // Performance methods for sending data and testing how fast it is sent
    ///////////////////////////////////////////////////////////////////////////

    // Optional arguments: host, port, message size in Kb and "DEBUGON"

    public SocketPerformance(String[] args) {
        // The arguments are positional: host, port, size in Kb, then the debug flag.
        if ((args != null) && (args.length > 0)) {
            this.host = args[0];
        }

        if ((args != null) && (args.length > 1)) {
            this.port = args[1];
        }

        if ((args != null) && (args.length > 2)) {
            // A non-numeric size throws NumberFormatException out of the constructor.
            this.size = Integer.parseInt(args[2]);
        }

        if ((args != null) && (args.length > 3)) {
            // Any value other than DEBUGON, in any case, turns debugging off.
            this.dBug = args[3].equalsIgnoreCase("DEBUGON") ? true : false;
        }
    }

    public void tcp_perf() {
        tcp_perf(size);
    }

    // Test the performance of the TCP/IP socket writes using a simple mechanism
    // that tries to measure how fast it is to transmit varying sized data arrays
    // into a TCP/IP socket

    public void tcp_perf(int msgsize) {
        // Each call opens its own connection. If that fails, the client's socket is null and the
        // send below throws into the catch.
        SocketClient client = new SocketClient(host, port);
        client.setDebugOn(dBug);

        try {
            long start, elapse;
            int size = msgsize;
            // Zero or negative sizes are raised to 1 Kb.
            if (size<=0) size = 1;
            byte[] msg = new byte[1024*size];
            

            // The time covers the header and data write plus reading the full echo, so it is a
            // round trip.
            start = System.currentTimeMillis();
            client.tcpip_byte_test_stub(msg);
            elapse = System.currentTimeMillis() - start;

            System.out.println("" + size + "Kb, " + elapse + "ms");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
        
    // Test the performance of the TCP/IP socket writes using a simple mechanism
    // that tries to measure how fast it is to transmit varying sized data arrays
    // into a TCP/IP socket, all inside the same JVM

    public void tcp_perf_same_jvm() {
        final SocketListener server = new SocketListener();
        SocketClient client = new SocketClient();
        server.setDebugOn(dBug);
        client.setDebugOn(dBug);

        try {
            Thread t = new Thread( new Runnable() {
                public void run() {
                    try {
                        server.tcpipByteSocket(port);
                    } catch(IOException ioex) {
                        ioex.printStackTrace();
                    }
                }
            });
            t.start();
                          
            long start, elapse;
            // Unlike tcp_perf, size is not clamped here. A size of 0 sends a header with length 0
            // and no data.
            byte[] msg = new byte[1024*size];
            

            start = System.currentTimeMillis();
            client.tcpip_byte_test_stub(host, port, msg);
            elapse = System.currentTimeMillis() - start;

            System.out.println("Synchronous send of " + size + "Kb in " + elapse + " ms in same JVM");
            // kill() exits the JVM, so nothing runs after this in either path.
            server.kill();
        } catch (Exception e) {
            server.kill();
            e.printStackTrace();
        }

    }

    ///////////////////////////////////////////////////////////////////////
    // Class main driver method
    ///////////////////////////////////////////////////////////////////////
        
    // Let users know the command syntax
        
    public static void usage() {
        System.out.println("Usage: SocketPerformance HOST PORT");
        System.exit(1);
    }

    // Main method

    public static void main(String[] args) {
        if ((args == null) || (args.length < 2)) {
            // usage() exits, so the constructor always sees at least host and port.
            SocketPerformance.usage();
        }

        SocketPerformance sp = new SocketPerformance(args);

        for (int i=0; i<=12; i++) {
            // Sizes double from 1 Kb (i = 0) to 4096 Kb (i = 12), which is 4,194,304 bytes, each
            // on a fresh connection.
            sp.tcp_perf(1<<i);
        }

    }
}
