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
import java.net.InetAddress;
import java.net.Socket;

/**
 * SocketClient is a minimal and simple class for sending data towards 
 * a remote Application running at some TCP/IP socket.  There are API methods for 
 * setting up the remote destination IP and port and manually sending raw data.
 */
public class SocketClient {
    
    ///////////////////////////////////////////////////////////////////////////
    // Private and protected variables 
    ///////////////////////////////////////////////////////////////////////////
    private boolean dBug = true;
    private Socket s;
    private InputStream in;
    private OutputStream out;
    private byte[] buff1 = new byte[5];
    private byte[] buff2 = null;
    private int len; 
    private int read;
    
    ////////////////////////////////////////////////////////////////////////////
    // Constructor
    ////////////////////////////////////////////////////////////////////////////
    public SocketClient() {
    }

    public SocketClient(String ip, String port) {
	try {
	    // The port string is trimmed before parsing. If the connect fails, the trace is printed
	    // and s stays null, so later calls that reuse the socket throw.
	    this.s = new Socket(ip, Integer.parseInt(port.trim()));
	} catch (Exception e) {
	    e.printStackTrace();
	}
    }

    ////////////////////////////////////////////////////////////////////////////
    // Setup wrapper methods for sending and socket data transfer
    ////////////////////////////////////////////////////////////////////////////
    public void tcpip_test_stub(String ip, String port, String msg)
        throws java.io.IOException 
    {
        // This opens a new socket on every call, and it is separate from the field s.
        Socket s = new Socket(ip, Integer.parseInt(port.trim()));
	s.setKeepAlive(true);
        BufferedWriter out = new BufferedWriter(new OutputStreamWriter(s.getOutputStream()));
        BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream()));
        out.write(msg);
        out.flush();
        // The newline ends the line so that the peer's readLine returns. The listener's line echo
        // reads exactly one line.
        out.newLine();
        out.flush();
        
        // Print message back to the log in STDOUT
        System.out.println("Wrote- " + msg);
        // This blocks until a whole line comes back, or returns null at end of stream.
        System.out.println("Read - " + in.readLine());
    }

    // Object example
    public void tcpip_object_test_stub(String ip, String port, String msg)
        throws java.io.IOException 
    {
    
        Socket s = new Socket(ip, Integer.parseInt(port.trim()));
        ObjectOutputStream out = new ObjectOutputStream(s.getOutputStream());
        // The output stream must be built first. Its header is written on construction, and the
        // ObjectInputStream constructor blocks until the peer's header arrives. If both sides
        // built the input first, each would wait forever.
        ObjectInputStream in = stringInputStream(s.getInputStream());
        out.writeObject(msg);
        out.flush();
        
        // Print message back to the log in STDOUT
        System.out.println("Wrote- " + msg);
        try {
            System.out.println("Read - " + in.readObject());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    // Object stream that only accepts String instances
    private static ObjectInputStream stringInputStream(InputStream is) throws IOException {
        return new ObjectInputStream(is) {
            protected Class resolveClass(ObjectStreamClass desc)
                throws IOException, ClassNotFoundException {
                // Any class descriptor other than String's is rejected before the class is loaded.
                if (!String.class.getName().equals(desc.getName())) {
                    throw new InvalidClassException(desc.getName(), "Unexpected type");
                }
                return super.resolveClass(desc);
            }

            // Dynamic proxy classes are always rejected.
            protected Class resolveProxyClass(String[] interfaces)
                throws IOException, ClassNotFoundException {
                throw new InvalidClassException("Unexpected proxy type");
            }
        };
    }

    // Byte array side example 
    public void tcpip_byte_test_stub(byte[] msg)
        throws java.io.IOException 
    {
        // With null host and port, the socket from the two-argument constructor is reused. It must
        // have connected, or s is null.
        tcpip_byte_test_stub(null, null, msg);
    }
    
    // Byte String side example 
    public void tcpip_byte_test_stub(String ip, String port, String msg)
        throws java.io.IOException 
    {
        // getBytes uses the platform default charset.
        tcpip_byte_test_stub(ip, port, msg.getBytes());
    }
    
    // Byte Array side example 
    public void tcpip_byte_test_stub(String ip, String port, byte[] msg)
        throws java.io.IOException 
    {
        // New Socket, if we are supplied with Host and Port
        if ((ip != null) && (port != null)) {
            this.s = new Socket(ip, Integer.parseInt(port.trim()));
        }
        this.in = this.s.getInputStream();
        this.out = this.s.getOutputStream();
        len = msg.length;
        // The first byte is the type, always 0x01 here. The listener echoes it back unchanged.
        this.buff1[0] = 0x01;
        
        // Header: type byte followed by the length, least significant byte first
        for (int x=1; x<=4; x++) {
            // The length goes in little-endian order. For example, 1029 (0x405) gives the bytes 05
            // 04 00 00 at positions 1 to 4.
            this.buff1[x] = (byte) (len & 0xFF);
            len >>>= 8;
        }

        // Write the 5 byte header and then the data
        this.out.write(this.buff1);
        this.out.write(msg);
        this.out.flush();
        
        // Read the 5 byte reply header and decode the length
        in.read(buff1, 0, 5);
        len = 0;
        
        // This rebuilds the length from byte 4 down to byte 1. For the bytes 05 04 00 00 it gives
        // 0x405 = 1029.
        for (int x=4; x>=1; x--) {
            len <<= 8;
            len |= (0xFF & buff1[x]);
        }
        
        // The reply buffer is sized exactly to the length in the reply header.
        buff2 = new byte[len];
        
        // read may return fewer bytes than asked for, so the loop repeats until len bytes are in.
        for (this.read=0; this.read<len; ) { 
            this.read += in.read(buff2, this.read, len-this.read);
        }

        if (this.dBug) {
            System.out.println("Client Read Type- " + buff1[0]);
            System.out.println("Client Read Len - " + len);
            System.out.println("Client Read Msg - " + new String(buff2));
        }
    }


    public void udp_test_stub(String ip, String port, String msg) {
        String data = msg;
        try {
            // This sends one datagram and waits for no reply.
            DatagramSocket ds = new DatagramSocket();
            byte[] bytes = data.getBytes();
            DatagramPacket dp = new DatagramPacket(bytes, bytes.length,
                InetAddress.getByName(ip), Integer.parseInt(port.trim()));
            ds.send(dp);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    // Turn debugging on or off
    public void setDebugOn(boolean b) {
        this.dBug = b;
    }

    // Is debugging on ?
    public boolean isDebugOn() {
        return this.dBug;
    }

    // Let users know the command syntax
    public void usage() {
        System.out.println("Usage: SocketClient [udp|tcp] IP PORT MESSAGE");
        // This exits the JVM with status 1, so callers never continue past usage().
        System.exit(1);
    }

    public static void main(String[] args) {
        SocketClient s = new SocketClient();
        // usage() exits, so the args indexing below runs only with at least four arguments.
        if (args.length < 4) {
            s.usage();
        }
        try {
            if (args[0].equals("tcp")) {
                s.tcpip_byte_test_stub(args[1], args[2], args[3]);
            } else if (args[0].equals("udp")) {
                s.udp_test_stub(args[1], args[2], args[3]);
            } else {
                s.usage();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
