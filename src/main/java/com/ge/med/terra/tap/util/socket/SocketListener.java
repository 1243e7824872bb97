/*
 * Listens on one port and either prints or echoes back what arrives. udpSocket prints each
 * datagram. The three TCP methods accept one connection at a time and answer one message on it.
 * tcpipSocket echoes a text line. tcpipObjectSocket echoes a serialized String, read through
 * stringInputStream. tcpipByteSocket echoes a 5-byte header plus its payload. main starts only the
 * byte-framed TCP listener or the UDP listener. The shared done flag ends the tcpipSocket and
 * tcpipByteSocket loops; kill sets it and then exits the JVM.
 */
package com.ge.med.terra.tap.util.socket;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;

/**
 * SocketListener is a minimal and simple class for receiving data from 
 * a remote Application on some TCP/IP or UDP socket.  There are API methods for 
 * setting up the listening port for different data communication schemes.  Just pick a 
 * listen port and wait to see if any data comes in on that port.
 */
public class SocketListener {
  
    ///////////////////////////////////////////////////////////////////////////
    // Private and protected variables 
    ///////////////////////////////////////////////////////////////////////////
    private boolean dBug = false;
    /**
     * Checked only when a loop comes round, so a listener blocked in accept does not see it until
     * the next connection is handled.
     */
    private boolean done = false;
    
    ////////////////////////////////////////////////////////////////////////////
    // Listener methods for TCP/IP and UDP settings
    ///////////////////////////////////////////////////////////////////////////

    void udpSocket(String port) throws SocketException {
        // The port string is trimmed and parsed; a non-numeric value throws NumberFormatException,
        // which this method does not catch.
        DatagramSocket ds = new DatagramSocket(Integer.parseInt(port.trim()));
        System.out.println("UDP Listener UP on port " + Integer.parseInt(port.trim()) + "...");
        byte[] buf = new byte[1020];
        // One packet and its 1020-byte buffer are reused for every receive; longer datagrams are
        // cut to the buffer size.
        DatagramPacket rp = new DatagramPacket(buf, buf.length);

        // Never ends; an exception from one receive is printed and the next receive starts.
        while (true) {
            try {
                ds.receive(rp);
                System.out.println("Connected!");
                buf = rp.getData();
                // Decoding only offset to length keeps leftover bytes from an earlier, longer
                // datagram in the shared buffer out of the text.
                String str = new String(rp.getData(),
                    rp.getOffset(),
                    rp.getLength());
                System.out.println("datagram: " + str);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    void tcpipSocket(String port) throws java.io.IOException {
        ServerSocket server = new ServerSocket(Integer.parseInt(port.trim()));
        Socket socket = null;

        while (!this.done) {
            try {
                System.out.println("TCPIP Listener UP on port " + Integer.parseInt(port.trim()) + "...");
                socket = server.accept();
                System.out.println("Connected!");
                BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream()));
                BufferedWriter out = new BufferedWriter(new OutputStreamWriter(socket.getOutputStream()));
                // At end of stream readLine returns null; writing null throws
                // NullPointerException, which the catch below prints before the next accept.
                String s = in.readLine();
                out.write(s);
                out.newLine();
                out.flush();
                System.out.println("Read - " + s);
                System.out.println("Wrote- " + s);
            } catch (Exception exc) {
                exc.printStackTrace();
            }
        }
    }

    void tcpipObjectSocket(String port) throws java.io.IOException {
        ServerSocket server = new ServerSocket(Integer.parseInt(port.trim()));
        Socket socket = null;

        while (true) {
            try {
                System.out.println("TCPIP Listener UP on port " + Integer.parseInt(port.trim()) + "...");
                socket = server.accept();
                System.out.println("Connected!");
                // ObjectInputStream's constructor blocks until the peer's stream header arrives,
                // so the peer must create its ObjectOutputStream first, as tcpip_object_test_stub
                // does.
                ObjectInputStream in = stringInputStream(socket.getInputStream());
                ObjectOutputStream out = new ObjectOutputStream(socket.getOutputStream());
                // The cast matches what stringInputStream admits, since any other class descriptor
                // fails in resolveClass with InvalidClassException.
                String s = (String) in.readObject();
                out.writeObject(s);
                out.flush();
                System.out.println("Read - " + s);
                System.out.println("Wrote- " + s);
            } catch (Exception exc) {
                exc.printStackTrace();
            }
        }
    }

    // Object stream that only accepts String instances
    private static ObjectInputStream stringInputStream(InputStream is) throws IOException {
        return new ObjectInputStream(is) {
            protected Class resolveClass(ObjectStreamClass desc)
                throws IOException, ClassNotFoundException {
                // Compares the fully qualified name, so every class other than java.lang.String is
                // refused before it is loaded.
                if (!String.class.getName().equals(desc.getName())) {
                    throw new InvalidClassException(desc.getName(), "Unexpected type");
                }
                return super.resolveClass(desc);
            }

            // Dynamic proxy descriptors are refused whatever interfaces they name.
            protected Class resolveProxyClass(String[] interfaces)
                throws IOException, ClassNotFoundException {
                throw new InvalidClassException("Unexpected proxy type");
            }
        };
    }

    void tcpipByteSocket(String port) throws java.io.IOException {
        ServerSocket server = new ServerSocket(Integer.parseInt(port.trim()));
        Socket socket = null;
        System.out.println("TCPIP Listener UP on port " + Integer.parseInt(port.trim()) + "...");
        // The header buffer is reused across connections and is echoed back as received, type byte
        // included.
        byte[] buff1 = new byte[5];
        byte[] buff2 = null;

        while (!this.done) {
            try {
                socket = server.accept();

                InputStream in = socket.getInputStream();
                OutputStream out = socket.getOutputStream();

                // 5 byte header: type byte followed by the length, least significant byte first
                in.read(buff1, 0, 5);
                // Rebuilds the length from bytes 4 down to 1. For the header 01 00 04 00 00, len
                // goes 0, 0, 4, then 4<<8 = 1024. The 0xFF mask keeps bytes of 0x80 or more from
                // sign-extending.
                int len = 0;

                for (int x = 4; x >= 1; x--) {
                    len <<= 8;
                    len |= (0xFF & buff1[x]);
                }

                buff2 = new byte[len];

                int read = 0;

                // A single read may return fewer bytes than asked, so reading repeats until len
                // bytes are in buff2; a length of zero skips the loop.
                for (; read < len;) {
                    read += in.read(buff2, read, len - read);
                }

                // Echo the header and data back to the sender
                out.write(buff1);
                out.write(buff2);
                out.flush();

                // dBug starts false here, so the payload is printed only after setDebugOn(true).
                if (this.dBug) {
                    System.out.println("Listener Read Type- " + buff1[0]);
                    System.out.println("Listener Read Len - " + len);
                    System.out.println("Listener Read Msg - " + new String(buff2, 0, buff2.length));
                }
            } catch (Exception exc) {
                exc.printStackTrace();
            }
        }
    }

    ///////////////////////////////////////////////////////////////////////
    // Mutators and getters
    ///////////////////////////////////////////////////////////////////////
    
    // Turn debugging on or off
    
    public void setDebugOn(boolean b) {
        this.dBug = b;
    }

    // Is debugging on ?
    
    public boolean isDebugOn() {
        return this.dBug;
    }
    
    /**
     * System.exit(1) ends the whole JVM, including any listener thread, so setting done matters
     * only to code that runs before the exit.
     */
    public void kill() {
        this.done = true;
        System.exit(1);
    }
    
    ///////////////////////////////////////////////////////////////////////
    // Class main driver method
    ///////////////////////////////////////////////////////////////////////
   
    // Let users know the command syntax
        
    public void usage() {
        System.out.println("Usage: SocketListener [tcp|udp] PORT");
        System.exit(1);
    }

    // Main method

    public static void main(String[] args)
        throws java.io.IOException 
    {
        SocketListener s = new SocketListener();

        // usage exits the process, so args[0] and args[1] are never read when fewer than two
        // arguments are given.
        if (args.length < 2) {
            s.usage();
        }

        // "tcp" starts the byte-framed listener, the same framing that SocketClient's tcp mode
        // sends.
        if (args[0].equals("tcp")) {
            s.tcpipByteSocket(args[1]);
        } else if (args[0].equals("udp")) {
            s.udpSocket(args[1]);
        } else {
            s.usage();
        }

    }
}
