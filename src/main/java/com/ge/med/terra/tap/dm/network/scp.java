/*
 * Runs a DICOM listener thread: the constructor binds a server socket, and run accepts connections
 * in a loop and hands each one to a new socket-handler thread. The handler class, the service
 * classes, the accepted SOP classes and transfer syntaxes, the PDU size and the known AE titles
 * are read from properties, looked up first in the given Properties and then through Tap. Services
 * are created by class name once, cached by name, and also indexed by each command they support,
 * so a handler can find the service for an incoming command. Sessions live in static fields shared
 * by all instances; end stops the loop by closing the socket.
 */
package com.ge.med.terra.tap.dm.network;

import com.garberex.dicom.SOPClass;
import com.garberex.dicom.TransferSyntax;
import com.ge.med.terra.tap.Tap;
import com.ge.med.terra.tap.dm.DMException;
import com.ge.med.terra.tap.dm.DMSession;
import com.ge.med.terra.tap.dm.DMUtils;
import com.ge.med.terra.tap.util.dicom.SOPClassUtil;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.logging.Level;

/**
 * The scp is the central coordinator for DM DICOM services.
 * It receives requests via the TCP port and directs them to the
 * corresponding ScpService.
 * <p>
 * The name <b>scp</b> is short for SCP (Service Class Provider) and refers to
 * DICOM listeners, that receive DICOM requests for operations.
 */
public class scp extends Thread {

    // static variables
    static final int icommPort = 4921;
    /**
     * Static, so each new scp overwrites the storage directory that every instance sees.
     */
    static String cstoreDir;
    /**
     * Per-AE-title sessions shared by all instances; Hashtable synchronizes access from the
     * handler threads.
     */
    static Hashtable sessionTable = new Hashtable();
    static String[] QLEVELS =new String[] {"PATIENT","STUDY","SERIES","IMAGE"};

    // instance variables
    private boolean stayUp = true;
    private int port;
    private ServerSocket externalSocket = null;
    boolean debug;
    String title;
    /**
     * Default SOP classes, replaced as a whole when tap.dm.scp.SOPClasses parses to a non-null
     * array.
     */
    int[] sops = {SOPClass.Verification, SOPClass.CTImageStorage, SOPClass.MRImageStorage, SOPClass.EnhancedMRImageStorage, SOPClass.EnhancedCTImageStorage, SOPClass.CRImageStorage, SOPClass.XRayAngiographicBiPlaneImageStorage, SOPClass.RTImageStorage, SOPClass.UltrasoundMultiframeImageStorage, SOPClass.PositronEmissionTomographyImageStorage, SOPClass.DigitalXRayImageStorageForPresentation, SOPClass.NuclearMedicineImageStorage, SOPClass.StorageCommitmentPushModel, SOPClass.XRayRadiofluoroscopicImageStorage, SOPClass.StandaloneVOILUTStorage, SOPClass.XRayAngiographicImageStorage, SOPClass.ModalityPerformedProcedureStep,
            SOPClass.ModalityPerformedProcedureStepNotification};

    /**
     * Default transfer syntaxes, replaced as a whole when tap.dm.scp.allowedTS parses to a
     * non-null array.
     */
    int[] allowedTS   = {TransferSyntax.ImplicitVRLittleEndian, TransferSyntax.ExplicitVRBigEndian, TransferSyntax.ExplicitVRLittleEndian};

    /**
     * Stays 0 unless tap.dm.scp.localFileTS is set, and then only the first parsed value is kept.
     */
    int localFileTS;

    /**
     * The constructor overwrites this from tap.dm.scp.maxPduSize, default 32000; a non-numeric
     * value makes the constructor throw NumberFormatException.
     */
    int maxPduSize = 0;

    // the name of the class that will handle external sockets
    private String sshName;
    /**
     * Resolved once in the constructor; run creates a fresh instance from it for every connection.
     */
    private Class sshClass;
    /**
     * Maps a boxed command number to its service; if two services claim one command, the one
     * listed later in tap.nw.ScpServices wins because put overwrites.
     */
    private HashMap services = new HashMap();
    /**
     * Cache from class name to instance, so a service named twice is created and initialized only
     * once.
     */
    private HashMap serviceNames = new HashMap();

    /**
     * AE title to AETitle; stays null until numAETitles is non-zero or a map is set directly.
     */
    private HashMap aelist = null;
    private Properties props = null;

    public scp(String title, int port, String hdrDirectory) throws IOException {
        this(title, port, hdrDirectory, Tap.getProperties());
    }

    /**
     * props is assigned first because every getProperty call below reads it; the handler class and
     * the services are resolved here, so configuration errors show at construction, not at the
     * first connection.
     */
    public scp(String title, int port, String hdrDirectory, Properties props) throws IOException {
        this.props = props;
        this.title = title;
        this.port = port;
        cstoreDir = hdrDirectory;
        // Clears the static default session, so building a server drops any session set before it.
        session = null;
        externalSocket = new ServerSocket(port);
        debug = getProperty("tap.dm.scp.debug", "false").equalsIgnoreCase("true");
        sshName =  getProperty("tap.nw.ScpSocketHandler", "com.ge.med.terra.tap.dm.network.DefaultSocketHandler");
        maxPduSize = Integer.parseInt(getProperty("tap.dm.scp.maxPduSize", "32000"));
        
        try {
        	// A missing handler class is fatal here, while a later failure to instantiate it in
        	// run falls back to DefaultSocketHandler.
        	sshClass = Class.forName(sshName);
        } catch (ClassNotFoundException ex) {
        	Tap.log.log(Level.WARNING, "Failed to create SCP. Class not found: {0}", sshName);
        	throw new DMException(ex);
        }
        
        // Needs tap.nw.ScpServices to be set, because the list is split with no null check.
        setupScpServices();
        int[] arr = SOPClassUtil.parseSOPClasses(getProperty("tap.dm.scp.SOPClasses"));
        if(arr != null)
            sops = arr;
        arr = SOPClassUtil.parseSOPClasses(getProperty("tap.dm.scp.allowedTS"));
        if(arr != null)
            allowedTS = arr;
        arr = SOPClassUtil.parseSOPClasses(getProperty("tap.dm.scp.localFileTS"));
        if(arr != null)
            localFileTS = arr[0];
        // AE-title parsing errors, including a non-numeric numAETitles, are logged and ignored so
        // the server still starts.
        try {
        	setAETitleList(props);
        } catch (Exception ex) {
        	Tap.log.warning("Failed initializing default AE titles!");
        }
    }

    /**
	 * Gets a configuration property from the given properties, falling back to
	 * the Tap properties.
     * @param name the property name
     * @return the property value, or null if not set
     */
    public String getProperty(String name) {
    	return getProperty(name, null);
	}

    /**
     * Gets a configuration property from the given properties, falling back to
     * the Tap properties and then to the default value.
     * @param name the property name
     * @param def the default value
     * @return the property value
     */
    public String getProperty(String name, String def) {
        // The instance Properties win over Tap whenever they hold the key, even with an empty
        // value; Tap and the default are consulted only when that lookup gives null.
        String prop = null;
        if(props != null) {
            prop = props.getProperty(name);
        }
        if(prop == null) {
            prop = Tap.getProperty(name, def);
        }
        return prop;
    }

    /**
   	 * Registers the configured services under the commands they support. */
   	private void setupScpServices()
   	{
   		String sstr = getProperty("tap.nw.ScpServices");
   		// The value is a comma-separated list of class names; for example "a.B, c.D" gives two
   		// entries, trimmed to a.B and c.D, each loaded through getService(String).
   		String[] sarr = sstr.split("\\,");
    	if(Tap.logLevel >= Tap.LEVEL_FINE)
    		Tap.log.fine("Services:" + services);
   		for(int i = 0; i < sarr.length; i++)
   		{
   			String serv = sarr[i].trim();
   			ScpService ss = getService(serv);
   			// A service that returns null here is still created and cached but cannot be reached
   			// through getService(int).
   			int[] cmds = ss.getSupportedCommands();
   			if(cmds != null)
   				for(int j = 0; j < cmds.length; j++)
   				{
   		    		if(Tap.logLevel >= Tap.LEVEL_FINE)
   		    			Tap.log.fine("Command: <" + cmds[j] + ">, Service: <" + serv + ">");
   					services.put(new Integer(cmds[j]), ss);
   				}
   		}
   	}

    /**
     * Creates the service by reflection through its no-arg constructor and calls init(this, props)
     * before caching it; any failure is logged and rethrown as DMException with nothing cached, so
     * a later call tries again.
     */
    public ScpService getService(String name) {
        ScpService serv = (ScpService)serviceNames.get(name);
        if(serv == null) {
            try {
                Class c = Class.forName(name); // instantiate it
                serv = (ScpService)c.newInstance();
                serv.init(this, props);
                serviceNames.put(name, serv);
            } catch(Exception ex) {
                Tap.log.severe("Failed to initialize service: " + name);
                DMException t = new DMException(ex);
                Tap.log.throwing(this.getName(), "getService", t);
                throw t;
            }
        }
        return serv;
    }

   	/**
   	 * Returns null when no configured service claims the command.
   	 */
   	public ScpService getService(int command)
   	{
   	    return (ScpService)services.get(new Integer(command));
   	}

    /**
     * Returns null for an AE title with no stored session.
     */
    public static DMSession getSession(String aeTitle){
        return (DMSession)sessionTable.get(aeTitle);
    }

    public static void setSession(String aeTitle, DMSession s){
        sessionTable.put(aeTitle,s);
    }

    /**
     * A single default session kept apart from sessionTable; main sets it after construction,
     * because the constructor clears it.
     */
    private static DMSession session;
    public static DMSession getSession(){
        return session;
    }
    public static void setSession(DMSession s){
        session = s;
    }

    @Override
    public void run()
    {
        // create cstore dir
        if (cstoreDir!=null) {
           // mkdir creates only the last path level and its result is not checked.
           new File(cstoreDir).mkdir();
        }

        if(Tap.logLevel <= Tap.LEVEL_FINE) {
            Tap.log.log(Level.FINE, "Port# = {0}", port);
            Tap.log.log(Level.FINE, "AE Title = {0}", title);
            Tap.log.log(Level.FINE, "C-STORE Location = {0}", cstoreDir);
            if (session != null) {
                StringBuffer buffer = new StringBuffer("Database= ");
                buffer.append(session.getProperty(DMUtils.PROPERTY_SESSION_TYPE));
                buffer.append("|");
                buffer.append(session.getProperty(DMUtils.PROPERTY_SESSION_REP));
                String[] sessionArgs = (String[])session.getProperty(DMUtils.PROPERTY_SESSION_ARGS);
                for(int i = 0; sessionArgs != null && i < sessionArgs.length; i++) {
                    buffer.append("|");
                    buffer.append(sessionArgs[i]);
                }
                Tap.log.fine(buffer.toString());
            }
            Tap.log.fine("scp up ...");
        }

        // Each connection gets its own handler thread, so the loop goes straight back to accept;
        // an IOException, which a close from end also causes, is logged, and the loop then checks
        // stayUp again.
        while (stayUp) {
            try {
                Socket external = externalSocket.accept(); // blocking call
                Tap.log.fine("externalSocket.accept() .. creating new ExternalSocketHandler");
                ScpSocketHandler ssh = null;
                try {
                	// A new handler per connection, since each handler is a thread that is started
                	// once.
                	ssh = (ScpSocketHandler) sshClass.newInstance();
				} catch (Exception ex) {
					Tap.log.log(Level.WARNING, "Failed to instantiate ScpSocketHandler: <{0}>, will use DefaultSocketHandler", sshClass);
				}
				if(ssh == null) {
					ssh = new DefaultSocketHandler();
				}
                // init runs before start so the handler already has the title, the socket and this
                // server, through which it reaches getService.
                ssh.init(title, external, this);
                // tell process to call run() in a new thread, and that
                // this call should return immediately
                ssh.start();
            }
            catch (IOException e) {
                Tap.log.info("SCP external socket going down...");
            }
        }

        Tap.log.info("SCP stopped handling requests");
    }

    public void end() {
        try {
            // stayUp is cleared before the close: the close makes the blocked accept throw, and
            // the loop must then see false to exit.
            stayUp = false;
            externalSocket.close();
        }
        catch (Exception e) {
	    	Tap.log.log(Level.WARNING, "Exception caught during end(): ", e);
        }
	}

    public void setAETitleList(HashMap aelist) {
        this.aelist = aelist;
    }

    public HashMap getAETitleList() {
        return aelist;
    }

    /**
     * Reads numAETitles and the entries AETitle_1 to AETitle_n, each "title,host,port"; missing
     * entries are skipped and malformed ones are logged and skipped. The map key is the untrimmed
     * first field, so "AE1 ,h,104" is stored under "AE1 " while the AETitle gets "AE1".
     */
    public void setAETitleList(Properties props) {
        if (null == props)
            return;
        int numae = Integer.parseInt(props.getProperty("numAETitles", "0"));
        if (numae == 0)
            return;
        Tap.log.log(Level.FINE, "numAETitles: {0}", numae);
        aelist = new HashMap();
        for(int i = 0; i < numae; i++) {
            String ae = props.getProperty("AETitle_"+(i+1));
            if(ae != null) {
                String[] vals = ae.split("\\,");
                try {
                    AETitle aeo = new AETitle(vals[0].trim(), vals[1].trim(), Integer.parseInt(vals[2].trim()));
                    aelist.put(vals[0], aeo);
                    if(debug)
                        Tap.log.info(aeo.toString());
                } catch(Exception ex) {
                    Tap.log.log(Level.WARNING, "Failed parsing AE titles configuration: <" + ae + ">: ", ex);
                }
            }
        }
    }
    
    /**
     * Ends the JVM with exit status 1 after printing the expected arguments.
     */
    public static void usage() {
        System.err.println("com.ge.med.terra.tap.dm.network.scp <PortNum> <StorageDir> <terra|directory>");
        System.exit(1);
    }
    
    public static void main(String[] args) {
    	
    	try {
    		if (args.length < 3) {
    			usage();
    		}
    		// The AE title is the local host name cut at its first dot, so a.b.c becomes a.
    		String aeTitle = InetAddress.getLocalHost().getHostName();
    		if (aeTitle.indexOf('.') != -1)
    			aeTitle = new StringTokenizer(aeTitle,".").nextToken();
    		
    		scp scpServer = new scp(aeTitle,Integer.parseInt(args[0]),args[1]);
    		String[] sessionArgs;
    		// "terra" selects a fixed database session; any other value is passed as the second
    		// argument of a "file" session.
    		if(args[2].equals("terra")) {
    			sessionArgs = new String[] { "terra", "terradb", "localhost"};
    		} else {
    			sessionArgs = new String[] { "file", args[2] };
    		}
    		setSession(new DMSession(sessionArgs));
    		
    		// start runs the accept loop of run on this server's own thread, so main returns at
    		// once.
    		scpServer.start();
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
	}

    /**
     * Only handlers created after this call get the new title, because each one receives the title
     * in init.
     */
    public void setTitle(String title) {
        this.title = title;
    }
}
