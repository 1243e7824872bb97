package com.ge.med.terra.tap.util.clientServer;

import com.ge.med.terra.tap.Tap;
import com.ge.med.terra.tap.dm.rm.RmService;
import com.ge.med.terra.tap.util.SimpleUtilities;
import com.ge.med.terra.tap.util.clientServer.event.XmSessionEvent;
import com.ge.med.terra.tap.util.clientServer.event.XmSessionListener;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.Socket;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Random;
import java.util.Vector;
import java.util.logging.Level;

import javax.net.SocketFactory;

/*******************************************************************************
 * A peer communication connection object.
 * <p>
 * Implemented as a singleton class using a factory.  From the Server class, 
 * it works as a server peer.  From the Client class, it works as a client peer. 
 * The Session class interfaces with a XmServer using an optional unsecure 
 * socket connection session or an optional secure SSL socket connection 
 * session.  Multiple independent channels with configurable block data transfer
 * are provided between the applications on either end of the socket connection.
 * A basic communication convention is imposed for the application using this 
 * class in order to use these channels. <b>It is the responsibility of 
 * application developer to enforce this convention between the client and 
 * server applications.</b>  See {@link XmService} for details.
 * <p>
 * As a singleton class, each unique connection is cached by the factory and 
 * returned as a Session instance to the application when requested. The 
 * application does not create an instance of this class directly.  The 
 * application only uses the returned instance to communicate with the client 
 * or server.  The Session object itself runs localized threads that manage 
 * the transport of messages through the socket connection to the client or 
 * server given a unique client address and port.
 * <p>
 * Each Session will mark the data traffic on the socket connection to verify 
 * that the two sides are in-sync by sending a unique end marker.
 * A basic use of this class looks like this:
 * <p>
 * <pre>
 * XmSession c = XmSession.factory("localhost:4000");
 * c.installHandle(new RmService());
 * </pre>
 * 
 * @see     XmService
 * @see     XmServer
 ******************************************************************************/
public class XmSession
{
    /***************************************************************************
     * Specify the minimum number of service identifiers to pool before they
     * are reused.
     **************************************************************************/
    public static final int ID_POOL_MIN_LIMIT = 2;
    
    /***************************************************************************
     * Length of the handshake header exchanged when a client session 
     * connects.
     **************************************************************************/
    public static final int HEADER_LENGTH = 32;

    /***************************************************************************
     * Default client type.
     **************************************************************************/
    public static final int DEFAULT_CLIENT_TYPE = 0;

    /***************************************************************************
     * The time in milliseconds to keep trying to reconnect after a connection
     * is lost.  Set from the system property "RECONNECT_TIMEOUT"; defaults to
     * 60000.
     **************************************************************************/
    public static final int RECONNECT_TIMEOUT;

    /**
     * Read once at class load. A missing or unparsable property keeps 60000.
     */
    static
    {
        int ms = 60000;
        try
        {
            String str = System.getProperty("RECONNECT_TIMEOUT");
            if (str != null)
                ms = Integer.parseInt(str);
        }
        catch(Exception e)
        {
            // Keep the default
        }
        RECONNECT_TIMEOUT = ms;
    }

    // Read message count
    public int readMsgCounter = 0;

    // Read bytes count
    public long readCounter = 0;

    // Write message count
    public int writeMsgCounter = 0;

    // Write bytes count
    public long writeCounter = 0;

    /**
     * Specify the number of statistics to use for averaging.
     */
    private static final int NUMBER_TRANSFER_INTERVALS = 100;

    // Client/Server flag
    boolean client = true;

    // Zip session flag
    boolean compressed = false;

    // An assigned id (Read only)
    short id = -1;

    // Client type
    private int clientType;

    /**
     * Default size for services arrays
     */
    private static final int DEFAULT_NUM_SERVICES = 40;

    private static final int INCR_NUM_SERVICES = 1;

    /**
     * Bytes received from a service
     */
    long[] inBytes = new long[DEFAULT_NUM_SERVICES];

    /**
     * Bytes sent to a service
     */
    long[] outBytes = new long[DEFAULT_NUM_SERVICES];

    // Resource services.  The 0 element is reserved for installing services.
    volatile XmService[] services = new XmService[DEFAULT_NUM_SERVICES];

    // Socket client object
    Socket socket;

    // Message queue
    Vector msgQue = new Vector();

    /***************************************************************************
     * Client address to XmSession object mapping 
     **************************************************************************/
    private static HashMap map = new HashMap();
    
    /***************************************************************************
     * Optional factory socket factory to use for a secure socket if the user
     * chooses that option 
     **************************************************************************/
    private static SocketFactory factorySF = null;
    
    /***************************************************************************
     * service[] locking object
     **************************************************************************/
    private Object servicesLock = new Object();

    /***************************************************************************
     * Optional socket factory to use for a secure socket if the user chooses 
     * that option 
     **************************************************************************/
    private SocketFactory socketfactory = null;

    /***************************************************************************
     * XmSession object is closed
     **************************************************************************/
    private boolean closed = false;

    /***************************************************************************
     * The client address
     **************************************************************************/
    private String host;

    /***************************************************************************
     * The client port number
     **************************************************************************/
    private int port;

    /**
     * Starts true so the first setupThreads has no old threads to stop.
     */
    private boolean terminated = true;

    /***************************************************************************
     * The pool of Service identifiers that may be reused.
     **************************************************************************/
    private Vector oldServiceIds = new Vector();

    /***************************************************************************
     * The next new Service identifier to be used if one is needed.
     **************************************************************************/
    private short newServiceId;

    // True means session will insert marks
    private boolean check = true;

    // Marker strings
    private byte[] endMarker = new byte[4];

    // Flag daemon threads
    private boolean daemon = true;

    // Marker string checking (used in checkMarker())
    private byte[] chkMarker = new byte[endMarker.length];

    // Message receive thread
    private Thread readerThread;

    // Message send thread
    private Thread writerThread;

    /**
     * Message counter used for guaranteed delivery.
     */
    private short messageCounter = 0;

    /**
     * Last confirmed message the peer received.
     */
    private short lastReceivedMid = 0;

    /**
     * Local buffer of messages send to the peer.
     */
    private Vector requestMessageQueue = new Vector();

    /**
     * Set flag while full bandwidth transfer component is being sent or 
     * received.
     */
    private boolean fullBandwidth = false;

    /**
     * Maintain a buffer of bytes used as a stack for the 
     * NUMBER_TRANSFER_INTERVALS most recent transfers.
     */
    private long[] transferBytes = new long[NUMBER_TRANSFER_INTERVALS];

    /**
     * Maintain a buffer of time intervals between transfers used as a stack for
     * the NUMBER_TRANSFER_INTERVALS most recent transfers.
     */
    private long[] transferDeltaTimes = new long[NUMBER_TRANSFER_INTERVALS];
    
    /**
     * Used to establish beginning (and each successive) transfer intervals.
     */
    private long lastNanoTime = -1;
    
    /**
     * Transfer index of the most recently filled buffer slot for the transfer 
     * statistics.  It is -1 before the first transfer.
     */
    private int transferIndex = -1;

    /**
     * Count each nesting transfer interval.
     */
    private int fullBandwidthIndex = 0;

    private double avgTransferRate = 0;

    private double maxTransferRate = 0;

    private static final double KB_TO_B = 1024;

    private static final double NSEC_TO_SEC = 1000000000;
    
    /***************************************************************************
     * Vector of listener notifications when a connection changes
     **************************************************************************/
    private Vector listeners = new Vector();

    /***************************************************************************
     * Connection state
     **************************************************************************/
    private byte state = 0;

    /***************************************************************************
     * If this is a server process side then a server reference is not null
     **************************************************************************/
    private XmServer server = null;

    /**
     * Log object message counter for guaranteed delivery of messages..
     */
    private class Packet
    {
        /**
         * Pairs the id a message was sent under with the message, so the message can be resent
         * until the peer confirms that id.
         */
        private short mid;
        private XmService msg;

        public Packet(short mid, XmService msg)
        {
            this.mid = mid;
            this.msg = msg;
        }
    }


    /***************************************************************************
     * Constructor.  Assign marker values.
     **************************************************************************/
    private XmSession(boolean isClient)
    {
        // Generate the same bytes for both sides of the connection
        Random r = new Random(654323);
        // The fixed seed gives both peers the same four marker bytes. The seed and the marker
        // length must stay the same on both sides, or every marker check fails.
        r.nextBytes(endMarker);

        client = isClient;

        // Client ids are odd (1, 3, 5, ...) and server ids even (2, 4, 6, ...), because each new
        // id is 2 above the last. Both peers install into the same type space, so the parity keeps
        // new ids from the two sides apart.
        newServiceId = (short)(isClient ? 1 : 2);
    }
    
    /***************************************************************************
     * Constructor for initiation by the server session.
     * 
     * @param   compress    must be a value of true or false
     * 
     * @param   s           an established socket connection
     * 
     * @param   id          an integer value index for this session 
     *                      identification
     * 
     * @param   clientType  an integer field identifying the application client 
     *                      for this connection
     *                      
     **************************************************************************/
    public XmSession(boolean compress, Socket s, short id, int clientType)
    {
        this(false);

        // Determine if the socket connection should use compression 
        // or not
        compressed = compress;

        // Identifier for the session object
        this.id = id;

        // Client type
        this.clientType = clientType;

        try
        {
            connect(s);
        }
        catch(Exception ex)
        {
            throw new RuntimeException(ex);
        }
    }
    
    
    /*******************************************************************************
     * Constructor for initiation by the client session.
     * 
     * @param   host    a text field identifying the machine on which the server
     *                  will be establishing the socket connection and running 
     *                  the run thread
     * @param   port    an integer value representing the communications port to 
     *                  use for the socket connection
     ******************************************************************************/
    public XmSession(String host, int port)
    {
        this(true);

        initAndConnect(false, null, host, port, DEFAULT_CLIENT_TYPE);
    }
    
    /*******************************************************************************/
    public XmSession(boolean compress, String host, int port)
    {
        this(true);

        initAndConnect(compress, null, host, port, DEFAULT_CLIENT_TYPE);
    }

    
    /*******************************************************************************
     * Maintain private access to prevent direct use.  The factory must be fully 
     * engaged to prevent potential duplicate entries into the map object that 
     * otherwise would be possible.  There is no useful application reason to  
     * instantiate a Session directly.
     ******************************************************************************/
    private XmSession(boolean compress, SocketFactory sf, String host, int port, int clientType)
    {
        this(true);

        initAndConnect(compress, sf, host, port, clientType);
    }
    
    /*******************************************************************************
     * Instantiating and initiation for client side sessions.
     ******************************************************************************/
    private void initAndConnect(boolean compress, SocketFactory sf, String host, int port, int clientType)
    {
        this.compressed = compress;
        
        this.socketfactory = sf;
        
        this.host = host;
        
        this.port = port;
        
        this.clientType = clientType;
        
        try
        {
            connect();
        }
        catch(Exception ex)
        {
            throw new RuntimeException(ex);
        }
    }

    /*******************************************************************************
     * Use this call to cause an SSL socket factory to be used for connecting a 
     * socket session.  The default null value uses unsecured socket sessions.  
     * Call this method prior to using the factory method to obtain a 
     * XmSession object.
     ******************************************************************************/
    public static void factoryUseSocketFactory(SocketFactory sf)
    {
        factorySF = sf; 
    }
    

// ---  public static XmSession factory methods  ---
    
    /*******************************************************************************
     * Using the factory method allows the same Session object to be used in 
     * different contexts by a single client.  Specifically, for example, if a 
     * client opens a new window for each patient accessed, each new window can 
     * use the same Session object for a single communication socket connection.  
     * However, this may place performance constraints on the client's computing 
     * resources.
     * <p>
     * A failed connection, for example a refused one, is thrown wrapped in a 
     * RuntimeException.
     * 
     * @param   address <IP address>:<port> for connection
     * 
     ******************************************************************************/
    public static XmSession factory(String address)
    {
        return factory(false, address, DEFAULT_CLIENT_TYPE);
    }
    
    /*******************************************************************************
     * Use the boolean compression flag to determine if the connection session 
     * will be compressed or not.
     ******************************************************************************/
    public static XmSession factory(boolean compress, String address)
    {
        return factory(compress, address, DEFAULT_CLIENT_TYPE);
    }
    
    /*******************************************************************************
     * A method to specify session client type before instantiating a new session.
     ******************************************************************************/
    public static XmSession factory(boolean compress, String address, int clientType)
    {
        if (map.containsKey(address))
        {
            // This supports the capability in some applications to use several
            // windows for the context of different patients.  Each window uses
            // the same connection.
            return (XmSession)map.get(address);
        }

        // Requires an address and port definition like this -> <address>:<port>
        if (address.indexOf(':') < 0)
            throw new IllegalArgumentException("Port number is not specified: <address>:<port>");

        // Create a splitter
        String[] split = address.split(":");

        // The constructor connects before the map entry is made. A failed connection throws here,
        // and nothing is cached for the address.
        int port = 0;

        // Get an integer value of the port address.
        try
        {
            // Only the second colon-separated field is used as the port; any further fields are
            // ignored.
            port = Integer.parseInt(split[1]);
        }
        catch(NumberFormatException ex)
        {
            throw new IllegalArgumentException("Invalid port number: "+split[1]);
        }

        // XmSession construction occurs now if not already constructed
        XmSession c = new XmSession(compress, factorySF, split[0], port, clientType);

        // Add the address if not already added.
        map.put(address, c);

        // Returned unique object for address and port.
        return c;
    }

    /*******************************************************************************
     * Simple convenience method to list the connections available. Connections
     * established either from the client or server will be listed
     ******************************************************************************/
    public static XmSession[] listSessions()
    {
        // Return Sessions
        return (XmSession[])new ArrayList(map.values()).toArray(new XmSession[map.size()]);
    }

    /*******************************************************************************
     * Tests whether a connection by this address exists.
     * @param address The <ip address>:<listening port>
     * @return true if the address specified is in the connection cache, false if 
     * not.
     ******************************************************************************/
    public static boolean factoryContains(String address)
    {
        return map.containsKey(address);
    }

    /*******************************************************************************
     * Should not be called using other engaged applications may encounter a 
     * 'null' pointer fault.  The factory will remove the XmSession object when
     * it is finally closed in its entirety.  Thus, a connection closed by a 
     * client window could invalidate other client windows running work on the 
     * same computer or machine.
     ******************************************************************************/
    protected static void removeFromFactory(XmSession xms)
    {
        if (map.containsValue(xms))
        {
            // Keys are dropped through the iterator so the map can change during iteration. Every
            // key that maps to this session is removed, not just the first.
            for(Iterator iter = map.keySet().iterator(); iter.hasNext();)
            {
                String key = (String)iter.next();
                if (xms == map.get(key))
                {
                    iter.remove();
                }
            }
        }
    }
    
// ---  public session methods  ---
    
    /*****************************************************************************
     * Get Session ident
     ******************************************************************************/
    public short getId()
    {
        return id;
    }

    /*****************************************************************************
     * Generates a new message identifier.
     ******************************************************************************/
    public short newMid()
    {
        // Loops back to zero when the maximum positive short value is achieved by
        // the accumulating message counter 
        return (short)(messageCounter++ % Short.MAX_VALUE);
    }


    /*****************************************************************************
     * Identifies the direction of this session.  If it is a client session the 
     * method will return true.
     ******************************************************************************/
    public boolean isClient()
    {
        return client;
    }


    /*****************************************************************************
     * Return the client address for this session
     ******************************************************************************/
    public String getHostAddress()
    {
        return socket.getInetAddress().getHostAddress();
    }
    
    /*****************************************************************************
     * Return the client port for this session
     ******************************************************************************/
    public int getPort()
    {
        return socket.getPort();
    }

    /*****************************************************************************
     * Return the client type
     ******************************************************************************/
    public int getClientType()
    {
        return clientType;
    }

    /*****************************************************************************
     * Identifies whether this applicaion session's byte traffic is compressed.
     ******************************************************************************/
    public boolean isCompressed()
    {
        return compressed;
    }
    
    /**
     * Set the compression on/off
     */
    public void setCompressed(boolean compressed)
    {
        // The reader and writer choose compressed or plain streams only when they are set up, so
        // the change takes effect once the socket is rebuilt. Closing it here makes the reader
        // fail and calls terminateConnection. On the client, the reconnect header then carries the
        // new flag to the server.
        if (this.compressed != compressed)
        {
            this.compressed = compressed;
    
            // Close the current socket if neither a client or server socket.
            // In either case, the session will have a new socket rebuilt on each
            // side of the connection session.  The user must decide what is
            // a good time to change the compression property.
            try
            {
                socket.close();
            }
            catch(IOException ioex)
            {
                Tap.log.log(Level.WARNING, "Session id="+id+": Unable to close socket while setting compression to "+compressed, ioex);
            }
        }
    }
    
    /**
     * Get the server object if the current JVM is masquerading as a server
     * @return a reference to the server or null
     */
    XmServer getServer()
    {
        return server;
    }

    /**
     * Set the server object if the current JVM is masquerading as a server
     */
    void setServer(XmServer server)
    {
        this.server = server;
    }

    /**
     * Returns true if a full bandwidth transfer is in progress
     * @return true if a full bandwidth transfer is in progress
     */
    public boolean isFullBandwidth()
    {
        return fullBandwidth;
    }
    
    /**
     * Set to 'true' to optimize a data transfer interval.  A full bandwidth 
     * interval is an activity time when this session is anticipated to have the 
     * full capacity of the connection available for transfer.  In order to 
     * measure the bandwidth then, it is necessary to bracket the communication 
     * under this 'full bandwidth' state.
     */
    public synchronized void setFullBandwidth(boolean flag)
    {
        // Calls nest. Every true must be matched by a false, and the flag clears only when the
        // count returns to 0. A surplus false is reset to 0 with a warning.
        if (flag)
        {
            fullBandwidthIndex++;
            if (Tap.log.isLoggable(Level.FINER))
            {
                Object[] params = new Object[] {String.valueOf(id), String.valueOf(fullBandwidthIndex)};
                Tap.log.log(Level.FINER, "Session id={0}: Starting new full bandwidth transfer #{1}", params);
            }

            fullBandwidth = true;
        }
        else
        {
            fullBandwidthIndex--;
            if (0 > fullBandwidthIndex)
            {
                fullBandwidthIndex = 0;
                Tap.log.log(Level.WARNING, "Session id={0}: Full bandwidth transfer index is negative.  Resetting to zero.", String.valueOf(this.id));
            }
            
            // getTransferRate computes only while fullBandwidth is set, so it must run before the
            // flag is cleared below.
            if (0 == fullBandwidthIndex)
            {
                // no need to wait for next time to get the latest transfer rate
                getTransferRate();

                if (Tap.log.isLoggable(Level.FINER))
                {
                    Object[] params = new Object[] {String.valueOf(id), String.valueOf(fullBandwidthIndex)};
                    Tap.log.log(Level.FINER, "Session id={0}: Stopping new full bandwidth transfer #{1}", params);
                }

                fullBandwidth = false;
                // Resetting to -1 makes the first transfer of the next bracket a start time only,
                // so the idle time between brackets is not counted.
                lastNanoTime = -1;
            }
        }
    }

    /**
     * Maintains values in a ring buffer for the last set of transfers to 
     * provide transfer data for average and max calculations on the transfer rate.
     * 
     * @param nanoTime The current time from System.nanoTime().
     */
    private void updateTransferRate(long bytes, long nanoTime)
    {
        // The first transfer after a reset only records a start time; its bytes are not stored
        // because there is no interval to divide them by. Slots then fill round the ring. Example:
        // transferIndex 99 becomes 100, which lands in slot 0.
        if (-1 < lastNanoTime)
        {
            // Past the first measure, populate the buffer & keep the modulo reference
            int i = ++transferIndex % transferBytes.length;
    
            transferBytes[i] = bytes;
            transferDeltaTimes[i] = nanoTime - lastNanoTime;
            
            if (Tap.log.isLoggable(Level.FINEST))
            {
                Object[] params = new Object[] {String.valueOf(id), String.valueOf(i), String.valueOf(transferBytes[i]), String.valueOf(transferDeltaTimes[i])};
                Tap.log.log(Level.FINEST, "Session id={0}: transfer data [{1}] ({2}, {3})", params);
            }
        }
        
        lastNanoTime = nanoTime;
    }

    /**
     * Return max transfer rate in KB / sec up to this point in time.
     */
    public double getMaximumTransferRate()
    {
        return maxTransferRate;
    }

    /**
     * Returns the average rate in KB / sec. It is recomputed only inside a full bandwidth bracket;
     * otherwise the last computed value is returned.
     */
    public double getTransferRate()
    {
        if (fullBandwidth)
        {
            long bytesTotal = 0;
            long deltaTimesTotal = 0;
            // The sum stops at the first slot holding zero bytes, so before the ring wraps only
            // filled slots count. Slots are never cleared, so later brackets also include
            // transfers from earlier ones, up to the last 100.
            for(int n = 0; n<transferBytes.length && 0 != transferBytes[n]; n++)
            {
                bytesTotal += transferBytes[n];
                deltaTimesTotal += transferDeltaTimes[n];
            }
            
            if (0 != bytesTotal && 0 != deltaTimesTotal)
            {
                // Scale bytes per nanosecond to KB / sec.
                avgTransferRate = NSEC_TO_SEC / KB_TO_B * bytesTotal / deltaTimesTotal;
                if (avgTransferRate > maxTransferRate)
                    maxTransferRate = avgTransferRate;
            }

            if (Tap.log.isLoggable(Level.FINE))
            {
                Object[] params = new Object[] {String.valueOf(id), String.valueOf(bytesTotal), String.valueOf(deltaTimesTotal), String.valueOf(avgTransferRate), String.valueOf(maxTransferRate)};
                Tap.log.log(Level.FINE, "Session id={0}: ave transfer rate = {1} / {2} = {3} KB / sec, max transfer rate {4} KB / sec", params);
            }
        }
        else
        {
            if (Tap.log.isLoggable(Level.FINE))
            {
                Object[] params = new Object[] {String.valueOf(id), String.valueOf(avgTransferRate), String.valueOf(maxTransferRate)};
                Tap.log.log(Level.FINE, "Session id={0}: ave transfer rate = {1} KB / sec, max transfer rate {2} KB / sec", params);
            }
        }

        return avgTransferRate;
    }

    
// ---  public service control methods  ---
    
    /*****************************************************************************
     * Return a service for the specified type.
     * @see     XmService
     * @param   type                Unique identifier for each unique service type
     * @return  XmService object    may be null if required
     ******************************************************************************/
    public XmService getHandle(short type)
    {
        // Index 0 and types outside the array give null.
        return (0 < type && type < services.length) ? services[(int)type] : null;
    }
    
    /*****************************************************************************
     * If the application initiating this session has loaded this service, remove
     * it and replace it with 'null' service.
     *****************************************************************************/
    public void uninstallHandle(short type)
    {
        // Type 0 is refused because sending type 0 with "null" to the peer is the close request.
        if (0 == type)
            throw new IllegalArgumentException("Session id="+id+": Invalid type "+type);

        // No longer know what to do with messages sent for this service type
        removeHandle(type);

        // Tell the server to remove the service
        Object[] params = Tap.log.isLoggable(Level.INFO) ? new Object[]{String.valueOf(id), String.valueOf(type)} : null;
        Tap.log.log(Level.INFO, "Session id={0}: Sending message to remove service type {1} remotely", params);
        sendInstallMessage(type, "null");

        // The server will send this id to the pool
        Tap.log.log(Level.INFO, "Session id={0}: Adding service type {1} to pool", params);
        // The id joins the pool on this side only. It is handed out again under the reuse rule in
        // installHandle(XmService).
        oldServiceIds.add(new Short(type));
    }

    /*****************************************************************************
     * Each service has an integer identifier for identifying a specific service 
     * type.  Just install the service.  The session installs the service by 
     * assigning it a new service identity.
     ******************************************************************************/
    public short installHandle(XmService service)
    {
        // Recycle service identifiers for this session
        short serviceId;
        String msg;
        // Retired ids are reused, oldest first, only when more than ID_POOL_MIN_LIMIT of them are
        // pooled. With the limit of 2, after uninstalling 3, 5 and 7 the next install takes 3. The
        // pool then holds 5 and 7, so new ids are issued again.
        if (oldServiceIds.size() > ID_POOL_MIN_LIMIT)
        {
            // Reuse old ones up to the pool minimum limit
            Short osi = (Short)oldServiceIds.remove(0);
            serviceId = osi.shortValue();
            msg = "old";
        }
        else
        {
            // Haven't retired enough to begin to recycle service identifiers
            serviceId = newServiceId;
            newServiceId += 2;
            msg = "new";
        }

        if (Tap.log.isLoggable(Level.FINE))
        {
            Object[] params = new Object[]{String.valueOf(id), msg, String.valueOf(serviceId), service.getClass().getName()};
            Tap.log.log(Level.FINE, "Session id={0}: Using {1} identifier {2} to install service [{3}]", params);
        }
        
        // Install the service with the unique identifier
        installHandle(serviceId, service);

        // Tell the peer about the service
        sendInstallMessage(serviceId, service.getClass().getName());

        return serviceId;
    }

    /*****************************************************************************
     * The peer has sent a string message within this protocol as 
     * <service type>:<service class name>
     * 
     * @param   is  an InputStream to read the installation message 
     * 
     ******************************************************************************/
    protected void installHandle(InputStream is) throws IOException
    {
        byte[] buff = new byte[1024];
        int len = 0;
        do
        {
            // Reads one byte at a time so nothing past the terminating zero byte is consumed. The
            // end marker follows immediately in the same stream and must be left for checkMarker.
            int n = is.read(buff, len, 1);
            if (n < 0)
                throw new RuntimeException("Session id="+id+": Unable to install service.  Wrong length in reading.");
            
            len += n;
        }
        while(buff[len-1] != 0);
        
        // trim also drops the zero terminator. Example: "5:pkg.SomeService" followed by a zero
        // byte gives type 5 and class "pkg.SomeService".
        String str = new String(buff, 0, len).trim();
        String[] sp = str.split(":");
        String className = sp[1];
        short type = Short.parseShort(sp[0]);
        
        // Install the local resources on the peer
        installHandle(type, className);
    }

    /*****************************************************************************
     * The application may intend to install a service only once to a peer.  This
     * method is to be installed as needed when instantiating a new service 
     * object called the className.
     ******************************************************************************/
    protected void installHandle(short type, String className)
    {
        if ("null".equals(className))
        {
            // This could be
            // 1. a destroy request
            // 2. a temporary assignment to free up this type and assign to
            // another
            // 
            removeHandle(type);
        }
        else
        {
            // The peer requested us to install a service locally.  This will be
            // done when locally instantiated.
            try
            {
                // The class must be loadable through XmSession's class loader, must be an
                // XmService, and must have an accessible no-argument constructor. Any failure
                // comes out as a RuntimeException; the reader thread logs it and closes the
                // session.
                Class c = Class.forName(className, false, XmSession.class.getClassLoader());
                if (!XmService.class.isAssignableFrom(c))
                    throw new IllegalArgumentException("Session id="+id+": Class ["+className+"] is not a service");
                
                XmService handle = (XmService)c.newInstance();
                
                installHandle(type, handle);
            }
            catch(Exception ex)
            {
                throw new RuntimeException(ex);
            }
        }
    }
    
    /*****************************************************************************
     * When our local peer specifies a new handler service, that service will be 
     * installed using this call.
     ******************************************************************************/
    protected void installHandle(short type, XmService service)
    {
        String sessionID = String.valueOf(id);
        Object[] params = new Object[] {sessionID, service.getClass().getName(), String.valueOf(type)};
        
        if (Tap.log.isLoggable(Level.FINE))
        {
            Tap.log.log(Level.FINE, "Session id={0}: Installing service [{1}] as type {2}", params);
        }
        
        // The id and parent are set before the service becomes visible in the array, so a message
        // routed to it already finds both.
        service.setID(type);
        
        // The service is allowed to access the session object
        service.setParent(this);
        
        synchronized(servicesLock)
        {
            int oldLength = services.length;
            // If the service is an index higher than capacity for all services
            // then make room in all arrays for a new message type service to
            // be placed in the services array
            if (type >= oldLength)
            {
                // The arrays grow to exactly type + 1. inBytes and outBytes grow along with
                // services because the reader and writer threads index them by type. The services
                // array is replaced as a whole while servicesLock is held.
                int newLength = type + 1;
                if (Tap.log.isLoggable(Level.FINE))
                    Tap.log.log(Level.FINE, "Session id={0}: Expanding services array to {1}", new Object[]{sessionID, String.valueOf(newLength)});
                
                XmService[] newmh = new XmService[newLength];
                
                // Keep the current handlers
                System.arraycopy(services, 0, newmh, 0, oldLength);
                
                // Save change
                services = newmh;
                
                // Adjust temporary arrays used to collect transfer statistics
                long[] outTmp = new long[newLength];
                long[] inTmp = new long[newLength];
                System.arraycopy(inBytes, 0, inTmp, 0, inBytes.length);
                System.arraycopy(outBytes, 0, outTmp, 0, outBytes.length);
                outBytes = outTmp;
                inBytes = inTmp;
            }
            
            services[(int)type] = service;
        }
    
        if (Tap.log.isLoggable(Level.INFO))
        {
            Tap.log.log(Level.INFO, "Session id={0}: Installed service [{1}] as type {2}", params);
        }

        // Display all installed services in a table 
        printServices(sessionID, services);
    }


    protected void sendInstallMessage(short type, String className)
    {
        XmService sendInstall = new XmInstallService(type, className);

        writeMessage(sendInstall);
    }


    /**
     * Output is built only at FINER. A fixed package prefix is cut from class names, and the
     * caller chain from the service status is shown when present.
     */
    protected static void printServices(String sessionID, XmService[] services)
    {
        if (Tap.log.isLoggable(Level.FINER))
        {
            String prefix = "com.ge.med.";
            StringBuffer sbuf = new StringBuffer();

            sbuf.append(SimpleUtilities.getLineSeparator());
            sbuf.append("[0] reserved");
            
            for(int i=1; i<services.length; i++)
            {
                sbuf.append(SimpleUtilities.getLineSeparator());
                sbuf.append("[");
                sbuf.append(i);
                sbuf.append("] ");
                XmService service = services[i];
                if (null == service)
                {
                    sbuf.append("null");
                }
                else
                {
                    sbuf.append(service.getID());
                    sbuf.append(" (");
                    String name = service.getClass().getName();
                    sbuf.append(name.startsWith(prefix) ? name.substring(prefix.length()) : name);
                    XmServiceStatus ss = service.getStatus();
                    if (null != ss)
                    {
                        sbuf.append(")<-(");
                        name = ss.caller;
                        sbuf.append(name.startsWith(prefix) ? name.substring(prefix.length()) : name);
                        if (null != ss.callerAbove)
                        {
                            sbuf.append(")<-(");
                            name = ss.callerAbove;
                            sbuf.append(name.startsWith(prefix) ? name.substring(prefix.length()) : name);
                            sbuf.append(")");
                        }
                    }
                    sbuf.append(")");
                }
            }
    
            if (0 < sbuf.length())
            {
                String msg = "Session id="+sessionID+": List of Services";
                sbuf.insert(0, msg);
                
                Tap.log.log(Level.FINER, sbuf.toString());
            }
        }
    }


    /**
     * Removes all services from the current session
     * @see removeHandle(short type);
     */
    protected void removeAllHandle()
    {
        // Starts at 1 so the loop never reaches the close branch for type 0.
        for(short i=1; i<services.length; i++)
        {
            if (null != services[(int)i])
            {
                removeHandle(i);
            }
        }
    }

    /**
     * This method will remove the the service given its type.  A valid type
     * index is within the range 1 <= 'type' < services.length where 1 is the
     * first application entry and services.length is the last entry possible.
     * However, the index 0 is reserved for the Session class which manages the
     * operation of the network.  A zero 'type' index indicates that the Session
     * should be closed.  There will be always at least two entries in the 
     * services array: the reserved zero position and the first service entry at
     * index one.  A 'null' entry in the array indicates that the service is 
     * not available.
     * 
     * @param   type    A 16 bit value index to the service to be removed
     * 
     **/
    protected void removeHandle(short type)
    {
        String sessionID = String.valueOf(id);
        // Accepted range is 0 <= type < services.length; 0 closes the whole session rather than
        // removing one service.
        if (0 <= type && services.length > type)
        {
            if (0 == type)
            {
                // A zero index indicates to stop and close this session for all services
                if (Tap.log.isLoggable(Level.INFO))
                    Tap.log.log(Level.INFO, "Session id={0}: Received request to close session and remove all services.", sessionID);
                
                // We have received a message from our peer to shutdown this session.
                closeLocalConnection();
            }
            else
            {
                // Notify the object that it's about to be removed and then
                // remove the object from the list of services added.
                XmService service = getHandle(type);
                if (null != service)
                {
                    String serviceName = service.getClass().getName();
                    Object[] params = new Object[]{sessionID, serviceName, String.valueOf(type)};

                    if (Tap.log.isLoggable(Level.FINE))
                    {
                        Tap.log.log(Level.FINE, "Session id={0}: Removing service [{1}] type {2}}", params);
                    }
                    
                    try
                    {
                        // connectionLost is called before the slot is cleared; a failure there is
                        // logged and the removal still happens.
                        service.connectionLost();
                    }
                    catch(Exception ex)
                    {
                        Tap.log.log(Level.WARNING, "Session id="+sessionID+": Unable to close service ["+serviceName+"] type "+type+": ", ex);
                    }
    
                    synchronized(servicesLock)
                    {
                        services[(int)type] = null;
                    }

                    if (Tap.log.isLoggable(Level.INFO))
                    {
                        Tap.log.log(Level.INFO, "Session id={0}: Removed service [{1}] type {2}", params);
                    }
                    
                    printServices(sessionID, services);
                }
                else
                {
                    Tap.log.log(Level.WARNING, "Session id={0}: Service type {1} is already 'null'", new Object[]{sessionID, String.valueOf(type)});
                }
            }
        }
        else
        {
            throw new IllegalArgumentException("Session id="+sessionID+": Invalid type "+type);
        }
    }

    /*****************************************************************************
     * This is a straight socket connection.  No SSL at this level.  Since this this
     * the client side, we assume we are responsible for reconnecting to the peer from
     * which it may have lost contact.
     *
     * @exception UnknownHostException  the client address is not found
     * @exception IOException           the connection with the host could not
     *                                  be established
     ******************************************************************************/
    void connect() throws UnknownHostException, IOException
    {
        // Create the socket and setup the threads
        createSocketAndSetupThreads();

        // Connected 
        if (Tap.log.isLoggable(Level.INFO))
            Tap.log.log(Level.INFO, "Session id={0}: Connect Succeeded", String.valueOf(this.id));
        
        // Notify the listeners
        fireConnectedEvent();
    }


    /*****************************************************************************
     * Attempt to connect using a socket session that has already been constructed 
     * by the server.  If a socket is passed, it can be assumed that the known peer 
     * initiated the connection and is responsible and also expecting to continue 
     * this current connection.  No need to reconnect to the peer.  Otherwise, 
     * reconnect as if a client requesting an active connection to the server.
     * 
     * @param   s   an established Socket connection session
     * 
     * @exception   IOException this session could not be established at this 
     *              side of the connection
     ******************************************************************************/
    void connect(Socket s) throws IOException
    {
        // Setup the connection
        setupThreads(s);
        
        // Connected 
        if (Tap.log.isLoggable(Level.INFO))
        {
            Tap.log.log(Level.INFO, "Session id={0}: Connect with Socket Succeeded", String.valueOf(this.id));
        }

        // Notify the listeners
        fireConnectedEvent();
    }

    
    /**
     * Same steps as connect, but listeners get a reconnected event instead of connected.
     */
    void reconnect() throws UnknownHostException, IOException
    {
        // Create the socket and setup the threads
        createSocketAndSetupThreads();
        
        // Reconnected 
        if (Tap.log.isLoggable(Level.INFO))
            Tap.log.log(Level.INFO, "Session id={0}: Reconnect Succeeded", String.valueOf(this.id));
        
        fireReconnectedEvent();
    }


    void reconnect(Socket s) throws IOException
    {
        // Setup the connection
        setupThreads(s);
        
        // Reconnected 
        if (Tap.log.isLoggable(Level.INFO))
        {
            Tap.log.log(Level.INFO, "Session id={0}: Reconnect with Socket Succeeded", String.valueOf(this.id));
        }

        // Notify the listeners
        fireReconnectedEvent();
    }
    
    
    /**
     * Create a socket to be setup as a client/server session connection pair.
     * Setup identifies values first.  Then client sends last reply and receives message id. 
     * @throws UnknownHostException
     * @throws IOException
     */
    private void createSocketAndSetupThreads() throws UnknownHostException, IOException
    {
        Socket s;
        
        // Cache a set of independent socket connections by the address 
        // specification for each connection.  The client has clicked 
        // onto a specific host address when making or repeating a 
        // connection request.
        if (socketfactory != null)
        {
            // A secure connection using SSL socket communications is
            // requested using the client window interface.
            s = socketfactory.createSocket(host, port);
        }
        else
        {
            // An unsecure connection must be made by default using just
            // the standard Java socket communication methods.
            s = new Socket(host, port);
        }
        
        // Try setting no delay to give smooth flow
        try
        {
            // Turning off Nagle's algorithm lets the small six-byte headers and markers go out
            // without waiting to be batched.
            s.setTcpNoDelay(true);
        }
        catch(SocketException sex)
        {
            // No delay is optional; continue without it
        }
        
        byte[] buf = new byte[HEADER_LENGTH];
        
        // Message header for first handshake between session peers
        // Floating point value 1.0 at the start of the header
        Utils.putFloat(buf, 0, 1);
        
        // Session ID
        Utils.putShort(buf, 4, this.id);
        
        // Compressed session flag
        Utils.putBoolean(buf, 6, compressed);
        
        // Client type
        Utils.putInt(buf, 7, clientType);

        // Send the header information for loading a peer for this client
        OutputStream os = s.getOutputStream();
        os.write(buf);
        
        // Receive the assigned Session ID from the server
        InputStream is = s.getInputStream();
        // The server answers with a full HEADER_LENGTH block read into the same buffer. Only the
        // short at offset 0 is used, and it replaces this session's id. On a reconnect, the id
        // sent is the one assigned by the earlier connection.
        Utils.readFully(is, buf);
        
        // Assign the id field read from the server side
        id = Utils.getShort(buf, 0);

        // Setup the threads
        setupThreads(s);
    }


    /*****************************************************************************
     * Setup for client and server sessions, the same setup will be performed.
     * @param   s   Socket connection
     * @throws  IOException
     *****************************************************************************/
    private void setupThreads(Socket s) throws IOException
    {
        // Before new threads start, the old ones are stopped and each is joined for up to 3
        // seconds. A thread still running after that is not waited for further.
        if (!terminated)
        {
            // Stop & Join old threads
            terminateConnection();
            try
            {
                if (readerThread != null)
                    readerThread.join(3000L);
                
                if (writerThread != null)
                    writerThread.join(3000L);
            }
            catch(InterruptedException ex)
            {
                // Do nothing..?
            }
        }
        
        // New threads are about to be setup, allow the reader and writer to close
        // if the connection is terminated.
        terminated = false;
        
        // The client writes its last received message id and then reads; the server reads first
        // and then writes. Because the two sides use opposite orders, they never both block on a
        // read at the same moment. Each side learns the id of its own last message that the peer
        // took in.
        short lastConfirmedMid = 0;
        byte[] buf = new byte[2];
        if (isClient())
        {
            Utils.putShort(buf, 0, lastReceivedMid);
            s.getOutputStream().write(buf);
            lastConfirmedMid = Utils.readShort(s.getInputStream(), buf);
        }
        else
        {
            lastConfirmedMid = Utils.readShort(s.getInputStream(), buf);
            Utils.putShort(buf, 0, lastReceivedMid);
            s.getOutputStream().write(buf);
        }
        
        // Remove all requests up to the lastConfirmedMid
        removeConfirmedRequests(lastConfirmedMid);
        
        // Set the sent messages
        messageCounter = (short)( lastConfirmedMid + 1 );
        
        // Queue the unconfirmed messages ahead of the pending ones
        if (!requestMessageQueue.isEmpty())
        {
            // Messages that were sent but not confirmed go back into the queue ahead of the
            // pending ones, and the writer gives them fresh ids from messageCounter. Example: mids
            // 5, 6 and 7 were sent and the peer confirms 5. Then 6 and 7 are queued first, the
            // counter restarts at 6, and they go out again as 6 and 7.
            Vector list = new Vector(msgQue);
            msgQue.clear();
            for(int i=0; i<requestMessageQueue.size(); i++)
            {
                Packet packet = (Packet)requestMessageQueue.get(i);
                msgQue.add(packet.msg);
            }
            msgQue.addAll(list);
        }
        // The writer adds each packet back to this buffer when it sends it again, so the old
        // entries must not stay here.
        requestMessageQueue.clear();

        // Passed
        socket = s;

        // Read and write threads for the socket client
        reader( socket.getInputStream() );
        writer( socket.getOutputStream() );
    }


    /*******************************************************************************
     * Returns if the socket connection is established
     ******************************************************************************/
    public synchronized boolean isConnected()
    {
        return null != socket && socket.isConnected();
    }

    /*******************************************************************************
     * Closes the socket connection using threads.  If this side of the socket
     * is connected, send a message to the peer to close the connection.
     ******************************************************************************/
    public void close()
    {
        // When connected, the close request travels to the peer as an install message, and the
        // writer closes this side after sending it. Otherwise this side closes at once.
        if (isConnected())
            closeRemoteConnection();
        else
            // The socket is already closed.  Just do it.
            closeLocalConnection();
    }

    
    /**
     * Close the Session.  Do not reopen if a client.
     */
    protected void closeRemoteConnection()
    {
        // Tell our peer to close the connection
        if (Tap.log.isLoggable(Level.INFO))
            Tap.log.log(Level.INFO, "Session id={0}: Sending message to close session remotely", String.valueOf(this.id));
        
        sendInstallMessage((short)0, "null");
    }
    

    /**
     * Close the Session.  Do not reopen if a client.
     */
    protected void closeLocalConnection()
    {
        if (Tap.log.isLoggable(Level.INFO))
            Tap.log.log(Level.INFO, "Session id={0}: Closing session locally", String.valueOf(this.id));

        // Leaving the factory first means factory lookups stop returning a closing session.
        removeFromFactory(this);

        // closed is set before the threads are stopped, so the reconnect loop started by
        // terminateConnection ends at once and no reconnect is attempted.
        closed = true;
        
        // Terminate the current threads
        terminateConnection();
    }


    /****************************************************************************
     * Terminate the connection between client and server
     ****************************************************************************/
    protected synchronized void terminateConnection()
    {
        if (!terminated)
        {
            // Mark the terminated state to prevent recursive calls.
            terminated = true;
            
            // Notify anyone waiting for an entry in the queue
            synchronized(msgQue)
            {
                msgQue.notifyAll();
            }

            // Notify the method that a communication has stopped
            try
            {
                // Closing the socket makes whichever of the reader or writer is still blocked fail
                // its call and exit.
                socket.close();
                socket = null;
            }
            catch(IOException ex)
            {
                Tap.log.log(Level.WARNING, "Session id="+id+": Unable to close socket connection", ex);
            }
            
            // Notify the listeners
            fireDisconnectedEvent();

            // Event
            if (isClient())
            {
                // Setup reconnection trials
                Thread t = new Thread()
                {
                    public void run()
                    {
                        // Setup timeout interval and loop until reconnected or
                        // until the reconnection attempt timed out or closed
                        long end = System.currentTimeMillis() + RECONNECT_TIMEOUT;
                        while(!closed && isConnected() != true && System.currentTimeMillis() < end)
                        {
                            // At this point, we are disconnected
                            SimpleUtilities.sleep(2000);
        
                            try
                            {
                                if (Tap.log.isLoggable(Level.INFO))
                                    Tap.log.log(Level.INFO, "Session id={0}: Reconnecting...", String.valueOf(XmSession.this.id));
                                reconnect();
                            }
                            catch(Exception ex)
                            {
                                // Wait a little and then try again.
                            }
                        }
        
                        // Notify if the reconnection was unsuccessful and stopped
                        // because of a timed out threshold.
                        if (!isConnected())
                        {
                            // The session leaves the factory cache before its handles are removed,
                            // so a later factory call for the same address builds a new session.
                            removeFromFactory(XmSession.this);

                            removeAllHandle();
                            
                            if (Tap.log.isLoggable(Level.INFO))
                                Tap.log.log(Level.INFO, (closed ? "Session id={0}: Connection Closed" : "Session id={0}: Reconnect Failed. Connection Closed"), String.valueOf(XmSession.this.id));
        
                            // Notify
                            fireClosedEvent();
                        }
                    }
                };
                t.setName("XmSession Client Reconnect Thread");
                t.setDaemon(true);
                t.start();
            }
            else
            {
                // Clean-up session for the server if no reconnect is attempted.
                Thread t = new Thread()
                {
                    public void run()
                    {
                        // Setup timeout interval and loop until reconnected (by 
                        // a client) or until the reconnection attempt is timed 
                        // out or the session is closed
                        long end = System.currentTimeMillis() + RECONNECT_TIMEOUT;
                        while(!closed && isConnected() != true && System.currentTimeMillis() < end)
                        {
                            // At this point, we are disconnected
                            SimpleUtilities.sleep(2000);
        
                            if (Tap.log.isLoggable(Level.INFO))
                                Tap.log.log(Level.INFO, "Session id={0}: Checking for Reconnect request...", String.valueOf(XmSession.this.id));
                        }
        
                        // Notify if the reconnection was unsuccessful and stopped
                        // because of a timed out threshold.
                        if (!isConnected())
                        {
                            // Remove the associated session object from the server if not connected
                            // at this point.  It's most likely a hard failure with the client.  This
                            // will cause the client to throw away it's Session object and try again.
                            if ( server.removeSession(XmSession.this) )
                            {
                                // Release all requests for each service
                                removeAllHandle();
                                
                                if (Tap.log.isLoggable(Level.INFO))
                                    Tap.log.log(Level.INFO, (closed ? "Session id={0}: Connection Closed" : "Session id={0}: Reconnect Failed. Connection Closed"), String.valueOf(XmSession.this.id));
        
                                // Notify
                                fireClosedEvent();
                            }
                        }
                    }
                };
                t.setName("XmSession Server Reconnect Wait Thread");
                t.setDaemon(true);
                t.start();
            }
        }
    }

    
// ---  public communication protocol methods  ---
    
    /*******************************************************************************
     * Handler for read actions 
     * @throws IOException 
     ******************************************************************************/
    protected void reader(InputStream is) throws IOException
    {
        // Buffer message coming from the peer with this buffer
        final InputStream xis;
        
        // If the session is compressed, uncompress when reading messages
        if ( isCompressed() )
        {
            xis = new CompressedInputStream(is);
        }
        else
        {
            xis =  new BufferedInputStream(is);
        }

        Thread t = new Thread()
        {
            final byte[] buf = new byte[6];
            public void run() 
            {
                try
                {
                    // Forever read messages
                    while (true)
                    {
                        // Six-byte header as the writer builds it: the peer's message id at 0, the
                        // peer's acknowledgement of our messages at 2, and the service type at 4.
                        Utils.readFully(xis, buf);

                        short currentMid = Utils.getShort(buf, 0);
                        short lastConfirmedMid = Utils.getShort(buf, 2);
                        // The acknowledgement is applied for every message, install messages
                        // included, before the body is read.
                        removeConfirmedRequests(lastConfirmedMid);
                        
                        short type = Utils.getShort(buf, 4);
                        XmService service = getHandle(type);
                        // Type 0 always means the install channel. getHandle never returns a
                        // handle for 0, so that index is never used for a service.
                        if (type == 0)
                        {
                            // This may be a message that the peer is closing the session
                            try
                            {
                                installHandle(xis);
                            }
                            catch(RuntimeException rex)
                            {
                                Tap.log.log(Level.SEVERE, "Session id="+id+": Unable to install service", rex);
                                
                                // Terminate threads on severe error 
                                closeLocalConnection();
                                
                                return;
                            }
                        }
                        else if (null == service)
                        {
                            Tap.log.log(Level.SEVERE, "Session id="+id+": Invalid type "+type+" or service is 'null'");
                            
                            // Terminate threads on severe error 
                            closeLocalConnection();
                            
                            return;
                        }
                        else
                        {
                            readMsgCounter++;
                            int nbytes = service.readMessage(xis);
                            
                            // Save read stats
                            if (fullBandwidth)
                                updateTransferRate(nbytes, System.nanoTime());

                            readCounter += nbytes;
                            
                            inBytes[(int)type] += nbytes;
                            
                            // lastReceivedMid moves only after a service message has been read in
                            // full. Install messages of type 0 never move it, so they are not
                            // counted as received in the mid exchange.
                            lastReceivedMid = currentMid;
                        }

                        // Test here for an end marker to be read here
                        if (check && !checkMarker(xis))
                        {
                            // After read, warn about this
                            String errmsg = "Session id="+id+": End marker check failed for service type "+type+" = "+service;
                            // A marker mismatch is only logged; the reader keeps reading the next
                            // header.
                            Tap.log.log(Level.WARNING, errmsg);
                        }
                    }
                }
                catch(IOException ex)
                {
                    terminateConnection();
                }
            }
        };
        
        t.setName("XmSession Reader Thread");
        // Daemon threads do not keep the JVM alive once the application's own threads end.
        t.setDaemon(daemon);    // make a daemon so if main app exits, everything closes
        t.start();
        
        // Save new reference
        readerThread = t;
    }
    

    /*******************************************************************************
     * Handler for write actions 
     ******************************************************************************/
    protected void writer(OutputStream os) throws IOException 
    {
        // Buffer data to the peer
        final OutputStream xos;
        
        // Compress data sent to the peer using this buffer.
        if ( isCompressed() )
        {
            xos = new CompressedOutputStream(os);
        }
        else
        {
            xos = new BufferedOutputStream(os);
        }
        
        // Create run thread
        Thread t = new Thread() 
        {
            byte[] buf = new byte[6];
            public void run() 
            {
                // Forever send messages
                while (true)
                {
                    XmService packet = null;
                    
                    // Locked for a send message to get from the queue
                    synchronized(msgQue)
                    {
                        // The writer waits only while the session is live. After
                        // terminateConnection sets terminated and notifies, an empty queue ends
                        // the thread.
                        while(msgQue.isEmpty())
                        {
                            try
                            {
                                if (!terminated)
                                    msgQue.wait();
                                else
                                    return;
                            }
                            catch(InterruptedException ex)
                            {
                                // Do nothing
                            }
                        }
                        packet = (XmService)msgQue.remove(0);
                    }

                    try
                    {
                        // Assign a message counter id to the message length
                        short mid = newMid();
                        // The packet is buffered before any byte is written. A write that fails
                        // part way therefore leaves it in requestMessageQueue, and setupThreads
                        // resends it after a reconnect.
                        requestMessageQueue.add(new Packet(mid, packet));
                        short type = packet.getID();
                        
                        // Send the message header
                        Utils.putShort(buf, 0, mid);
                        // Every header carries the id of the last message received from the peer,
                        // so acknowledgements travel with normal traffic. The six-byte layout (own
                        // mid, acknowledgement, type) must match what the reader thread expects.
                        Utils.putShort(buf, 2, lastReceivedMid);
                        Utils.putShort(buf, 4, type);
                        xos.write(buf);
                        
                        // Allow the application to write bytes to the socket connection
                        writeMsgCounter++;
                        int nbytes = packet.writeMessage(xos, mid);
                        
                        // Save write stats
                        writeCounter += (long)nbytes;
                        outBytes[(int)type] += (long)nbytes;
                        
                        // Test here for marker to be written here
                        if (check)
                        {
                            writeMarker(xos);
                        }
                        
                        // Send the message
                        xos.flush();

                        // Check for close connection on local service
                        if (packet instanceof XmInstallService)
                        {
                            XmInstallService xis = (XmInstallService)packet;
                            // Once the close request has been flushed to the peer, this side
                            // closes as well. The writer then stops, and any messages still queued
                            // are not sent.
                            if (xis.isCloseConnection())
                            {
                                // The close request has been sent to the peer;
                                // close this side as well.
                                closeLocalConnection();
                                return;
                            }
                        }
                    }
                    catch(IOException ex)
                    {
                        terminateConnection();
                        return;
                    }
                }
            }
        };
        
        t.setName("XmSession Writer Thread");
        t.setDaemon(daemon);    // make a daemon so if main app exits, everything closes
        t.start();
        
        writerThread = t;
    }


    /**
     * Drops every buffered packet up to and including the one whose mid equals lastConfirmedMid.
     * Example: with 3, 4 and 5 buffered, a confirmation of 4 leaves only 5. If the id is not
     * found, nothing is dropped and every buffered packet stays until a later confirmation.
     */
    private void removeConfirmedRequests(short lastConfirmedMid)
    {
        synchronized(requestMessageQueue)
        {
            // Determine if the lastConfirmedMid exists in the queue
            int index = -1;
            for(int i=0; i<requestMessageQueue.size(); i++)
            {
                Packet packet = (Packet)requestMessageQueue.get(i);
                if (packet.mid == lastConfirmedMid)
                {
                    index = i;
                    break;
                }
            }
            
            if (index > -1)
            {
                // Remove all requests up to the index
                for(Iterator itr=requestMessageQueue.iterator(); itr.hasNext(); )
                {
                    Packet packet = (Packet)itr.next();
                    itr.remove();
                    if (packet.mid == lastConfirmedMid)
                    {
                        break;
                    }
                }
            }
        }
    }

    
    // Write a number to the sender to test that the receiver has the same number
    // to know when a failed transfer occurred.
    private void writeMarker(OutputStream os) throws IOException
    {
        os.write(endMarker);
    }


    /**
     * Reads exactly as many bytes as the marker holds. It returns false if the stream ends first.
     */
    private boolean checkMarker(InputStream is) throws IOException
    {
        // Compares the marker values
        int len = 0;
        while(len < chkMarker.length)
        {
            int n = is.read(chkMarker, len, chkMarker.length - len);
            if (n < 0)
                break;
            
            len += n;
        }
        
        if (len != chkMarker.length)
            return false;

        return Arrays.equals(chkMarker, endMarker);
    }
    
    
    /*****************************************************************************
     * Queue the message for sending through the communication client. 
     * @see     XmService
     * @param   service     XmService instance to queue
     ******************************************************************************/  
    public void writeMessage(XmService service)
    {
        short type = service.getID();
        // Install messages of type 0 skip this check; any other type must be installed locally
        // when it is queued.
        if (0 < type && null == getHandle(type))
            throw new IllegalStateException("Session id="+id+": Cannot send message. Service type "+type+" is not installed.");
        
        synchronized(msgQue)
        {
            msgQue.add(service);
            // Wakes the writer thread, which waits on this same queue.
            msgQue.notifyAll();
        }
    }
    
    
// ---  public event handling methods  ---
    
    /**
     * Add a listener for notification of connection state changes
     */
    public void addSessionListener(XmSessionListener listener)
    {
        listeners.add(listener);
    }

    
    /**
     * Remove a listener for notification
     */
    public void removeSessionListener(XmSessionListener listener)
    {
        listeners.remove(listener);
    }
    

    /**
     * Fire an event to notify that the connection state has changed to connected
     */
    protected void fireConnectedEvent()
    {
        // Notify the specific connected to the client
        if (isClient())
        {
            // On the server side only the state is recorded and listeners are not called.
            // Disconnected is the one event that reaches listeners on both sides.
            fireCommunicationEvent((byte)1, null, "connected");
        }
        else
        {
            saveState((byte)1);
        }
    }

    
    /**
     * Fire an event to notify that the connection state has changed to disconnected
     */
    protected void fireDisconnectedEvent()
    {
        // Notify the specific listener that a disconnection has occurred with the server
        fireCommunicationEvent((byte)2, null, "disconnected");
    }

    
    /**
     * Fire an event to notify that the connection state has changed to reconnected
     */
    protected void fireReconnectedEvent()
    {
        // Notify the specific listener that a reconnection has occurred with the server
        if (isClient())
        {
            fireCommunicationEvent((byte)3, null, "reconnected");
        }
        else
        {
            saveState((byte)3);
        }
    }

    
    /**
     * Fire an event to notify that the connection state has changed to closed
     */
    protected void fireClosedEvent()
    {
        // Notify the specific listener that we have closed the socket
        if (isClient())
        {
            fireCommunicationEvent((byte)0, null, "closed");
        }
        else
        {
            saveState((byte)0);
        }
    }

    /**
     * Do not notify a listener
     */
    protected byte saveState(byte newState)
    {
        // Returns the previous state so the fired event can carry both the old and the new state.
        byte oldState = state;
        state = newState;
        
        if (Tap.log.isLoggable(Level.INFO))
        {
            String oldStateName = XmSessionEvent.getStateName(oldState);
            String stateName = XmSessionEvent.getStateName(newState);
            Tap.log.log(Level.INFO, "Session id={0}: Switching from {1} to {2}", new Object[]{String.valueOf(getId()), oldStateName, stateName});
        }
        
        return oldState;
    }
    
    /**
     * Fire a communication event to the specified listener.
     */
    protected void fireCommunicationEvent(byte newState, String message, String methodName)
    {
        byte oldState = saveState(newState);
        
        // Create the forwarded event
        XmSessionEvent event = new XmSessionEvent(this, message, oldState, newState);
        
        // Get listeners
        XmSessionListener[] listenersArray = (XmSessionListener[])listeners.toArray(new XmSessionListener[0]);
        try
        {
            // methodName must name an XmSessionListener method that takes the event class. If no
            // such method exists, the problem is logged as severe and no listener is called.
            Method method = XmSessionListener.class.getMethod(methodName, new Class[]{event.getClass()});
            
            Object[] args = new Object[] {event};
            
            for(int i=0; i<listenersArray.length; i++)
            {
                XmSessionListener listener = (XmSessionListener)listenersArray[i];
                try
                {
                    // A failing listener is logged, and the remaining listeners are still called.
                    method.invoke(listener, args);
                }
                catch(Exception ex)
                {
                    Tap.log.log(Level.WARNING, "Session id="+id+": "+methodName+"() for "+listener+" failed due to: ", ex);
                }
            }
        }
        catch(NoSuchMethodException nsmex)
        {
            Tap.log.log(Level.SEVERE, "Session id={0}: Unable to get XmSessionListener method to fire connection event change", String.valueOf(id));
        }
    }

    
// Inner class
    /**
     * Special message class sends the installation message between the client
     * and server.
     */
    private static class XmInstallService extends XmServiceAdapter
    {
        private final byte[] message;
        private final boolean closeConnection;
        public XmInstallService(int type, String className)
        {
            String str = type + ":" + className;
            byte[] strBytes = str.getBytes();
            // The extra trailing byte stays zero. It is the terminator that
            // installHandle(InputStream) reads up to.
            message = new byte[strBytes.length + 1];
            System.arraycopy(strBytes, 0, message, 0, strBytes.length);
            
            // Only type 0 together with the class name "null" means close the session. Type n with
            // "null" only removes service n on the peer.
            if (0 == type && "null".equals(className))
                closeConnection = true;
            else
                closeConnection = false;
        }
        
        /**
         * Always 0, so install messages pass the installed-type check in writeMessage and arrive
         * on the peer's install channel.
         */
        public short getID()
        {
            return 0;
        }
        
        public boolean isCloseConnection()
        {
            return closeConnection;
        }
        
        public int writeMessage(OutputStream is, short mid) throws IOException
        {
            is.write(message);
            
            return message.length;
        }
        
    }
    
    
    /**
     * Connects to the default port on this machine, installs one service, waits a second so the
     * install can be sent, then closes.
     */
    public static void main(String[] args)
    {
        XmSession c = new XmSession("127.0.0.1", XmServer.DEFAULT_PORT);
        c.installHandle(new RmService());
        
        try
        {
            Thread.sleep(1000L);
        }
        catch(InterruptedException ex)
        {
            // Continue with close
        }
        
        c.close();
    }
}
