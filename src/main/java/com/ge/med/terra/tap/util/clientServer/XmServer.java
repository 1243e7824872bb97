package com.ge.med.terra.tap.util.clientServer;

import com.ge.med.terra.tap.Tap;
import com.ge.med.terra.tap.util.SimpleUtilities;
import com.ge.med.terra.tap.util.clientServer.event.XmSessionEvent;
import com.ge.med.terra.tap.util.clientServer.event.XmSessionListener;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.text.DecimalFormat;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;
import java.util.logging.Level;

import javax.net.ServerSocketFactory;

/**
 * XmServer is a <code>TransportServer</code> server that listens
 * for TCP/IP socket connections from <code>TransportClient</code>.
 * This server will instantiate <code>XmSession</code> class for each
 * valid client connected.
 */
public class XmServer {

   /** default port is 7483; NOTE: can be overwritten with -Dtap.server.port system property */
   public static int DEFAULT_PORT = 7483;
   
   public static final float VERSION = 1.0f;
   
   /** Max of 30000 clients before reusing client ids */
   public final static short MAX_N_CLIENTS = 30000;
   
   /** Default 20 second timeout - Max time to wait for a client connection */
   public final static int CLIENT_TIMEOUT = 20000;
   
   /** Default delay of 100 msecs before attempting to reestablish a failed client connection */
   public final static int DELAY_BETWEEN_FAILURES = 100;
   
   /** Default number 5 of times to retry a failed client connection */
   public final static int MAX_NUM_RETRIES = 5;
      
   
   //session types
   private final static byte SESSION_ACCEPTING = 0;
   private final static byte SESSION_NEW = 1;
   private final static byte SESSION_REUSED = 2;
      
   private Vector listeners = new Vector();
   private Hashtable<Short, XmSession> sessionMap = new Hashtable<Short, XmSession>();    
   /**
    * Shared by every XmServer in the JVM, so ids are drawn from one sequence across all servers.
    */
   private static short count = 0;	
   private static XmServer last;
   
   private ServerSocket serverSocket = null;   

   /**
    * Gets all the client session connections 
    * @return all the client session connections
    */
   public static XmSession[] getAllSessions() {
     // Reads only the server most recently constructed in this JVM, so a server must have been
     // constructed before this is called.
     return last.sessionMap.values().toArray(new XmSession[last.sessionMap.size()]);
   }
	
   /**
    * default main port to listen to clients
    * @param port - the main socket port number
    */
   public XmServer(int port) {
	   
      // Recorded before any socket is opened, so getAllSessions sees this instance even if the
      // constructor later throws.
      last = this;
	   
      try {
        ServerSocket ss = null;

        String fac = System.getProperty("tap.server.factory");

        if (null != fac) {
          try {
            // The named class must be a ServerSocketFactory with an accessible no-argument
            // constructor; any failure to create it ends the process.
            ServerSocketFactory f = (ServerSocketFactory) Class.forName(fac).newInstance();
            ss = f.createServerSocket(port);
            Tap.log.log(Level.INFO, "tap.server.factory=\"{0}\"", fac);
          }
          catch (InstantiationException e) {
            System.err.println("Could not initialize class \"" + fac + "\"");
            e.printStackTrace();
            System.exit(0);
          }
          catch (IllegalAccessException e) {
            System.err.println("Could not access class \"" + fac + "\"");
            e.printStackTrace();
            System.exit(0);
          }
          catch (ClassNotFoundException e) {
            System.err.println("Could not find class \"" + fac + "\"");
            e.printStackTrace();
            System.exit(0);
          }
        }
        else {
          ss = new ServerSocket(port);
        }

        setupAccept(ss);
      }
      catch(IOException ex){
    	 // Failures opening the main port reach the caller unchecked.
    	 throw new RuntimeException(ex);
      }
      
      String bport = System.getProperty("tap.server.backport");
      if (null != bport) {
    	Tap.log.log(Level.INFO, "tap.server.backport=\"{0}\"", bport);
        try {
          if (bport.indexOf(":")>0) {
            String p[] = bport.split(":");
            int pnum = Integer.decode(p[1]);
            ServerSocket ss = new ServerSocket(pnum, 0, InetAddress.getByName(p[0]));
            // Each setupAccept replaces the stored socket and thread, so getServerSocket and
            // isListening reflect the back port once it is configured.
            setupAccept(ss);
          }
          else {
            int pnum = Integer.decode(bport);
            ServerSocket ss = new ServerSocket(pnum);
            setupAccept(ss);
          }          
        }
        catch (Exception e) {
           System.err.println("-Dtap.server.backport=<ip>:<port>");
           System.err.println(e);
           System.exit(0);
        }
      }

      // print startup message if one is provided
      String startupMsg = System.getProperty("tap.server.startmsg");
      // An empty message prints nothing.
      if ( ( null != startupMsg ) && ( 0 < startupMsg.length() ) ) {
         System.out.println(startupMsg);
         System.out.flush();
      }
   }
   
   /**
    * Returning the {@link ServerSocket} the client session connected to
    * @return server socket
    */
   public synchronized ServerSocket getServerSocket() {
      return serverSocket;
   }

   private synchronized void setServerSocket(ServerSocket ss) {
      serverSocket = ss;
   }  
   
   /**
    * Starts a thread accepting client connections on a particular {@link ServerSocket}
    * @param ss the server socket to accept client connections on
    */
   public void setupAccept(ServerSocket ss) {

      setServerSocket(ss); // Setting the server socket

      // Setup thread info and print some thread info 
      String serverMsg = this.getClass().getSimpleName()+": Process ID="+getPid()+", Listening on port="+ss.getLocalPort();
      System.out.println(serverMsg);
      System.out.flush();

      // Creates a thread to accept connection
      Thread acceptThread = new Thread() {

         public void run() {

            int numRetries = 0;

            while (true) {

               Tap.log.info("Accepting client connections...");

               Socket socket;
               try {
                  socket = ss.accept();
                  // Reset on success so that only consecutive accept failures count toward the
                  // limit.
                  numRetries = 0;
               }
               catch (IOException ioe) {
                  // A closed server socket ends this accept thread at once, without retrying.
                  if (ss.isClosed())
                     throw new RuntimeException("Socket closed", ioe);

                  Tap.log.log(Level.WARNING,"Failure accepting client connection; will wait and try again: ",ioe);
                  numRetries++;
                  // Example with defaults: the fifth consecutive failure stops the thread, after
                  // four 100 ms waits. The properties are re-read on every failure.
                  if (numRetries == Integer.getInteger("tap.server.serversocket.connection.failure.retry.total", MAX_NUM_RETRIES)) {
                     throw new RuntimeException("Server Socket Accept: Max number retries reached", ioe);
                  }
                  else {
                     try {
                        Thread.sleep(Integer.getInteger("tap.server.serversocket.connection.failure.retry.delay", DELAY_BETWEEN_FAILURES));
                     }
                     catch (InterruptedException ie) {
                        Tap.log.log(Level.WARNING,"Failure during delay before accepting next client connection: ", ie);
                     }
                     // An interrupted wait still retries.
                     continue;
                  }
               }

               try {

                  try {
                     // get nagle turned off right here
                     socket.setTcpNoDelay(true);
                  }
                  catch (SocketException sex) {
                     // Ignore exceptions here.
                  }

                  byte sessionType = SESSION_ACCEPTING;
                  XmSession xms = null;

                  // Handshake: the client sends 32 bytes. The layout is a float version at 0, a
                  // short id at 4, a boolean compress flag at 6 and an int client type at 7.
                  byte[] buf = new byte[32];
                  try {
                    int oldTimeout = socket.getSoTimeout();
                    // The timeout covers only the handshake read, then the previous value is
                    // restored so it does not affect session traffic.
                    socket.setSoTimeout(Integer.getInteger("tap.server.connection.timeout", CLIENT_TIMEOUT));
                    Utils.readFully(socket.getInputStream(),buf);
                    socket.setSoTimeout(oldTimeout);
                  } 
                  catch (SocketTimeoutException se) {
                    Tap.log.log(Level.INFO, "Socket time out, no inputs from client: ", se );
                    socket.close();
                    continue;
                  }

                  float version = Utils.getFloat(buf,0);
                  short id = Utils.getShort(buf,4);
                  boolean compress = Utils.getBoolean(buf,6);
                  int clientType = Utils.getInt(buf,7);

                  //  Check whether client version is supported
                  if( !logConnection(sessionType,version,id,compress,clientType,socket.getInetAddress()) ) {
                    Tap.log.log(Level.SEVERE, "Closing session id={0} connection", String.valueOf(id) );
                    socket.close();
                  }

                  // A positive id asks to resume a session. It is removed and re-put, so the map
                  // keeps one entry per id.
                  if (id > 0) {
                    xms = (XmSession)sessionMap.remove(Short.valueOf(id));
                    if (null != xms) {
                      sessionType = SESSION_REUSED;
                      xms.compressed = compress;
                      // The reply is the received 32 bytes with the session id written over
                      // offsets 0-1.
                      Utils.putShort(buf,0,id);
                      socket.getOutputStream().write(buf);
                      // The reply is written before the session takes over the socket.
                      xms.reconnect(socket);
                      sessionMap.put(id,xms);
                    }
                    else {
                      socket.close();
                    }
                  }

                  if (null == xms) {
                    sessionType = SESSION_NEW;
                    id = getClientID();
                    Utils.putShort(buf,0,id);
                    socket.getOutputStream().write(buf);
                    xms = new XmSession(compress, socket, id, clientType);
                    sessionMap.put(id,xms);
                    // Set after the session is in the map, so a later removeSession can find it.
                    xms.setServer(XmServer.this);
                  }

                  logConnection(sessionType,version,id,compress,clientType,socket.getInetAddress());

                  // Only new sessions notify listeners here; resumed sessions fire no connected
                  // event from this method.
                  if (SESSION_NEW == sessionType) {
                    fireConnectedEvent(xms);
                  }
               }
               catch (Exception ex) {
            	   Tap.log.log(Level.WARNING, "Unable to connect to client: ", ex);
                  try {
                     socket.close();
                  }
                  catch (IOException ioe) {
                     // Ignore exceptions here.
                  }
               }
            }
         }
      };

      acceptThread.setName(serverMsg);
      acceptThread.start();

      serverThread = acceptThread;
   }
   
   private Thread serverThread;
   
   /**
    * Boolean method to check if the {@link ServerSocket} is listening
    * @return <code>true</code>if listening; otherwise, <code>false</code>
    */
   public boolean isListening() {
     return serverThread.isAlive();
   }

   /**
    * Removes <code>XmSession</code> for <code>TransportServer</code>
    * @param xms the session connection
    * @return true if it was able to close client session connection; otherwise false
    */
   boolean removeSession(XmSession xms) {
     // Returns false and fires no event when the id is not in the map. Closed listeners are
     // notified at most once per removal.
     boolean rv = true;
     if (null == sessionMap.remove(Short.valueOf(xms.getId()))) {
       rv = false;
     }
     else {
       xms.setServer(null);
       fireClosedEvent(xms);
     }
     return rv;
   }   
   
   /** 
    * Returns the next unused <code> XmServer </code> session connection id
    * @return the <code> XmServer </code> session connection id */
   private short getClientID()  {
   	
      short id;
      do {
         // Example: when count is 29999, the call returns 30000. The next call returns 30001 and
         // resets count to 0, so the call after that returns 1. Ids held by live sessions are
         // skipped.
         id = ++count;
         if (count > MAX_N_CLIENTS)
            count = 0;
      } while (sessionMap.containsKey(Short.valueOf(id)));
      
      return id;	
   }
   
   private static boolean logConnection(byte sessionType, float version,short id,boolean compress, int clientType,InetAddress add) {
	   
     String msg;
     switch(sessionType) {
        case SESSION_ACCEPTING    : msg = "accepting"; break;
        case SESSION_NEW          : msg = "connect"; break;
        case SESSION_REUSED       : msg = "reconnect"; break;
        default                   : msg = "unknown"; break;
     }

     // Example: 1.0f is logged as "1.00".
     DecimalFormat format = new DecimalFormat("#0.00");
     String clientVersion = format.format(version);
     
     Object[] params = { msg, clientVersion, String.valueOf(id), String.valueOf(compress), String.valueOf(clientType), add }; 
    
     Tap.log.log(Level.INFO, "{0}|client ver={1}|id={2}|compress={3}|client type={4}|add={5}", params);

     // Exact float comparison, so only a client reporting exactly 1.0 matches.
     boolean match = ( XmServer.VERSION == version );
     if ( !match ) {
        String serverVersion = format.format(XmServer.VERSION);
        Tap.log.log(Level.WARNING, "Client Version={0} is incompatible with Server Version={1}", new Object[] {clientVersion,serverVersion} );
     }
     
     return match;
   }
   
   /**
    * Adds a <code>XmSessionListener</code>
    * @param listener the client session connection status listener
    */
   public void addClientListener(XmSessionListener listener) { 
     listeners.add(listener);
   }

   /**
    * A <code>XmSessionListener</code> that is only told of each new client, by the socket it
    * connected on.
    */
   public static abstract class Listener implements XmSessionListener {
     public abstract void actionPerformed(Socket socket);
     /**
      * Only the connected callback is forwarded; it passes the session's socket as it is when the
      * event fires.
      */
     public void connected(XmSessionEvent e) { actionPerformed(((XmSession)e.getSource()).socket); }
     public void reconnected(XmSessionEvent e) {}
     public void disconnected(XmSessionEvent e) {}
     public void closed(XmSessionEvent e) {}
   }

   /**
    * Removes a <code>XmSessionListener</code>
    * @param listener the client session connection status listener
    */  
   public void removeClientListener(XmSessionListener listener) {
     listeners.remove(listener);
   }
   
   /**
    * Notify the <code>XmSessionListener</code>s when client is successfully 
    * connected to the {@link XmServer}
    * @param xms the client session connection to notify
    */     
   protected void fireConnectedEvent(XmSession xms) {
     byte newState = 1;
     if (Tap.log.isLoggable(Level.INFO)) {
       String stateName = XmSessionEvent.getStateName(newState);
       Tap.log.log(Level.INFO, "Notifying listeners that session id={0} has {1}", new Object[]{String.valueOf(xms.getId()),stateName});
     }
     // The event carries old state 0 and new state 1; fireClosedEvent uses the reverse.
     XmSessionEvent event = new XmSessionEvent(xms, null, (byte) 0, newState);
     for (Iterator iter = listeners.iterator(); iter.hasNext(); ){
       XmSessionListener listener = (XmSessionListener)iter.next();
       // Each listener is isolated, so one that throws does not stop the rest from being notified.
       try {
         listener.connected(event);
       }
       catch (Exception ex) {
    	   Tap.log.log(Level.WARNING, "Session id=" + xms.getId() + " connected notification for " + listener + " failed due to: ", ex );
       }
     }
   }

   /**
    * Notify the <code>XmSessionListener</code>s when client is disconnected from the {@link XmServer}
    * @param xms the client session connection to notify
    */     
   public void fireClosedEvent(XmSession xms) {
     byte newState = 0;
     if (Tap.log.isLoggable(Level.INFO)) {
       String stateName = XmSessionEvent.getStateName(newState);
       Tap.log.log(Level.INFO,"Notifying listeners that session id={0} has {1}",new Object[] {String.valueOf(xms.getId()),stateName});
     }
     XmSessionEvent event = new XmSessionEvent(xms, null, (byte) 1, newState);
     for (Iterator iter = listeners.iterator(); iter.hasNext(); ){
       XmSessionListener listener = (XmSessionListener)iter.next();
       try {
         listener.closed(event);
       }
       catch (Exception ex) {
    	   Tap.log.log(Level.WARNING, "Session id=" + xms.getId() + " closed notification for " + listener + " failed due to: ", ex );
       }
     }    
   }

    /**
     * A helper routine to get the process id (PID of the server).
     * @return PID of the server
     */
    public static int getPid() {
        return SimpleUtilities.getProcessID();
    }
    
   /**
    * Starts a thread that sends ping messages to the session while its socket is open.
    * @param xms the session to ping
    * @param pingType the ping message type
    * @param millisec delay between pings in ms
    */
   public void sendPingThread(final XmSession xms, final short pingType, final int millisec) {
		Thread t = new Thread() {
			public void run() {
				int k = 0;
				// The loop ends only when the session's socket field becomes null; interrupts are
				// ignored. Messages are numbered "ping 1", "ping 2" and so on.
				while (xms.socket != null) {
					k++;
					xms.writeMessage(new MhPing(pingType, "ping " + k));
					try {
						sleep(millisec);
					} catch (InterruptedException ex) {
					}
				}
			}
		};
		t.setName("ping server");
		t.start();
	}

   /**
    * The main method of {@link XmServer}. 
    * @param args Command line arguments
    */
   public static void main(String[] args) {
      final String HELP = "-help";
      if(args.length > 0 && args[0].equals(HELP)) {
         System.out.println(XmServer.class.getSimpleName() + ": usage:");
         System.out.println("\t-Dtap.server.factory=fully.qualified.classname "   + "- to set the server socket factory");
         System.out.println("\t-Dtap.server.port=nnnn "                           + "- to set the main port number to listen on");
         System.out.println("\t-Dtap.server.backport=nnnn "                       + "- to set a secondary port number to listen to");
         System.out.println("\t-Dtap.server.startmsg=\"message\" "                + "- to set an optional message to print when the server is up and running");
         System.out.println("\t-Dtap.server.connection.timeout=tttt "             + "- to set amount of time in ms to wait for a client connection to succeed");
         System.out.println("\t-Dtap.server.serversocket.connection.failure.retry.delay=dddd " 
                                                                                   + "- to set amount of time in ms to wait before attempting to reestablish a failed client connection");
         System.out.println("\t-Dtap.server.serversocket.connection.failure.retry.total=rrrr "  
                                                                                   + "- to set number of times to retry for a failed client connection");
      }   
      else {
    	  // Falls back to DEFAULT_PORT when the property is missing or not a valid integer.
    	  int port = Integer.getInteger("tap.server.port", DEFAULT_PORT);
          // main returns at once; the non-daemon accept threads keep the JVM running.
          new XmServer(port);
      }
   }
}
