/*
 * Links instances watching the same directory through UDP multicast, so a session learns of events
 * sent by its peers but not of its own. The constructor normalises the directory, builds an
 * identifier, joins the group and starts a daemon thread running serverListen. sendMessage frames
 * text as directory, identifier and message joined by "]"; the listener splits it, filters by
 * directory and identifier, and hands the message to the session through invokeLater. killThread
 * sets the interrupt flag before closing the socket, so the listener's resulting SocketException
 * is logged as a normal stop.
 */
package com.ge.med.terra.tap.dm.sessionFile;

import com.ge.med.terra.tap.Tap;
import com.ge.med.terra.tap.util.SimpleUtilitiesBase;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.lang.ref.WeakReference;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.MulticastSocket;
import java.net.SocketException;
import java.util.StringTokenizer;
import java.util.logging.Level;

/**
 * Communication mechanism for establishing communication 
 * between two java applications.  
 */
public class peerToPeerComm {
    private final static int broadCastNo = 6789;
    private final static String broadCastIP = "229.5.6.7";
    private InetAddress addr;
    private MulticastSocket ms;
    private String UID;

    /**
     * Weak, so this object does not keep the session alive; it is read only when a matching event
     * arrives.
     */
    private WeakReference session;
    private String dir;

    private Thread daemon;
    private boolean interrupt = false;

    /** Constructor passed the directory you are watching and fileSession
     *
     */
    public peerToPeerComm(String dir, fileSession session) {

        try {
            // With a null directory nothing is set up, so ms stays null and sendMessage sends
            // nothing.
            if (dir == null) {

                return;
            }
            // Backslashes become forward slashes so that directory strings from different peers
            // compare alike.
            this.dir = dir.replace('\\', '/');
            // Adding the session hash to the clock lets two instances started in the same
            // millisecond get different identifiers.
            UID = Long.toHexString(System.currentTimeMillis() + session.hashCode());
            this.session = new WeakReference(session);
            // The group address can be overridden with the tap.dm.file.multicastGroup property.
            addr = InetAddress.getByName(Tap.getProperty("tap.dm.file.multicastGroup", broadCastIP));
            ms = new MulticastSocket(broadCastNo);
            try {

                // If joining fails, the constructor returns before the listener thread is created.
                ms.joinGroup(addr);
                } catch (Exception e) {
                    System.out.println("Exception when peerToPeerComm tried to join group");
                return;
                }
           
            daemon = new Thread(new Runnable() {

                public void run() {
                    serverListen();
                }
            });
            daemon.setName("peerToPeerComm Listen for event");
            // A daemon thread, so listening does not keep the JVM running.
            daemon.setDaemon(true);
            daemon.start();
        } catch (Exception ex) {
            if (!(ex instanceof InterruptedIOException)) {
                ex.printStackTrace();
            }

        }
    }

    public void killThread() {
        try {
            interrupt = true;
            daemon.interrupt();
            ms.leaveGroup(addr);
            ms.close();

        } catch (Exception e) {
            System.out.println(e.getMessage());

        }
    }

    public void sendMessage(String msg) {
        String data = dir + "]" + UID + "]" + msg;
        byte[] bytes = data.getBytes();
        // Port 6789 matches broadCastNo, the port each peer's socket is bound to.
        DatagramPacket dp = new DatagramPacket(bytes, bytes.length, addr, 6789);
        try {
            if (ms != null) {
                ms.send(dp);
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    private void serverListen() {
        byte buf[] = new byte[1000];
        try {
            Tap.log.log(Level.FINE,"{0}: Start listening to events", dir);
            DatagramPacket rp = new DatagramPacket(buf, buf.length);

            while (true) {

                ms.receive(rp);

                rp.getData();

                // Only the received span of the buffer is decoded, with the platform default
                // charset, as getBytes uses in sendMessage.
                final String str = new String(rp.getData(), rp.getOffset(), rp.getLength());
                final StringTokenizer st = new StringTokenizer(str, "]");
                // Packets with fewer than two "]"-separated fields are ignored.
                if (st.countTokens() < 2) {
                    continue;
                }
                String rdir = st.nextToken();
                String sourceID = st.nextToken();

                rdir.replace('\\', '/');
                Tap.log.log(Level.FINE,"{0}: Processing event {0} {1}", new Object[]{rdir, sourceID});
                // Example: "C:/data]1a2b]open]x" gives rdir "C:/data" and sourceID "1a2b"; after
                // this check nextToken("") returns "]open]x" and substring(1) passes "open]x" to
                // the session. Packets sent by this instance carry its own UID and are skipped.
                if (dir.equalsIgnoreCase(rdir) && !sourceID.equals(UID)) {

                    SimpleUtilitiesBase.invokeLater(new Runnable() {

                        public void run() {
                            ((fileSession)session.get()).recivedEvent(st.nextToken("").substring(1));
                        }
                    });

                }

            }
        } catch (Exception ex) {
            // killThread closes the socket, so receive throws a SocketException while interrupt is
            // already true.
            if (ex instanceof SocketException && interrupt) {
                Tap.log.log(Level.FINE,"{0}: Stop listening to events", dir);
            } else {
                ex.printStackTrace();
            }
        }
    }
}
