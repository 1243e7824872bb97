/*
 * Starts a separate JVM that runs an XmServer on a free local port and hands back a session
 * connected to it. The constructor that takes a session installs this service into that session
 * and calls createRenderServer through it. The receiving side probes for a port, forks the server,
 * blocks until the child prints its start message, and replies with the port. The static
 * createXmSession does the same steps in-process. ready_ and failed_ are shared with the output
 * reader thread under this object's monitor. Callers create the session, then use getXmSession,
 * then terminate.
 */
package com.ge.med.terra.jami.remote.session;

import com.ge.med.terra.jami.XpLog;
import com.ge.med.terra.jami.XpPropertiesManager;
import com.ge.med.terra.tap.util.SimpleUtilities;
import com.ge.med.terra.tap.util.clientServer.Utils;
import com.ge.med.terra.tap.util.clientServer.XmBasicService;
import com.ge.med.terra.tap.util.clientServer.XmSession;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintStream;
import java.util.logging.Level;

/**
 * Provides a simple mechanism for launching an XmSession for the purposes
 * of remote rendering.
 * Usage:
 *  First, instantate the XmSession by invoking "createXmSession".
 *  Then call getXmSession() to access the XmSession.
 *  When done, call terminate() to shut the forked server down.
 */
public class ForkXMS extends XmBasicService {
    /**
     * Session to the forked server; it stays null if the constructor's call fails or
     * createXmSession sees the start fail.
     */
    private XmSession xms_;
    /**
     * Shutdown channel installed on xms_; terminate depends on it, and it is set only alongside
     * xms_.
     */
    private TermService ts;

    /**
     * Index into methodNames, so slot 0 must hold "createRenderServer" before any call.
     */
    private static final byte CREATE_SERVER = 0;
    private static final byte NUM_METHODS = 1;
    /**
     * Static and shared by every instance; each constructor rewrites slot 0 before passing it to
     * setMethods.
     */
    private static final String[] methodNames = new String[NUM_METHODS];

    /**
     * Set under this object's monitor by the reader thread when the start message appears; waiters
     * loop on it together with failed_.
     */
    private transient boolean ready_;
    /**
     * Set when the child's output ends, or its launch fails, before the start message was seen;
     * guarded like ready_.
     */
    private transient boolean failed_;
    /**
     * process side
     */
    public ForkXMS(XmSession xms) {
        methodNames[0] = "createRenderServer";
        // The method table is registered before installing into the session and before the remote
        // call.
        setMethods(methodNames);
        ready_ = false;
        super.installInto(xms);
        try {
            // The receiving createRenderServer ignores the null payload and replies with 4 bytes
            // holding the port.
            byte[] result = callSync(CREATE_SERVER, null);
            // Reads the int at offset 0, matching Utils.putInt on the serving side.
            int port = Utils.getInt(result, 0);
System.err.println("$$$$$$$$$$$$port after callsync = " + port + " @ " + xms.getHostAddress());
            // Connects to the same host as the given session but on the forked server's port, as
            // "host:port".
            xms_ = XmSession.factory("" + xms.getHostAddress() + ":" + port);
            ts = new TermService(xms_);
        }
        catch (Exception ex) {
            // On any failure the exception is only printed, and xms_ and ts stay null.
            ex.printStackTrace();
        }
    }

    /**
     * connection lost
     */
    public void connectionList() {
        super.connectionLost();
    }

    /**
     * local (server) side
     * byte[] data not used at this point
     */
    public byte[] createRenderServer(byte[] data) {
        XmSession start;
        // Probing starts at 7851 and counts upward.
        int port = 7851; //default start port
        Level level = XpLog.logger().getLevel();
        // The level is forced to INFO so the startup messages are logged, and the old level is
        // restored before returning.
        XpLog.logger().setLevel(Level.INFO);
        // probe for the first port nobody is listening on
        while (true) {
            try {
                // A successful connect means the port is taken, so it is closed and the next one
                // is tried; the first failed connect ends the loop. Example: if 7851 and 7852
                // accept and 7853 refuses, portno is 7853.
                start = new XmSession("127.0.0.1", port);
                start.close();
                ++port;
            }
            catch (Exception ex) {
                break;
            }
        }
        final int portno = port;
        byte[] ret = new byte[4];
        // The 4-byte reply returned to the remote caller, read back at offset 0.
        Utils.putInt(ret, 0, portno);

        // signal when server is ready...
        synchronized(this) {
            // Both flags are reset before the fork thread starts, so an earlier call's outcome
            // cannot end the wait early.
            ready_ = false;
            failed_ = false;
        }

        // Passed to the child as tap.server.startmsg and searched for in the child's stdout by
        // map.
        final String notificationMsg = "okey dokey server started";

        // The fork runs on its own thread so this thread can block in wait until the child
        // reports.
        new Thread() {
            public void run() {
                try {
XpLog.logger().info("Forking new XmServer on port=" + portno);
                    // provide the render engine class
                    String renderserverArg = XpPropertiesManager.getProperty("jami.rendersession.arg");
                    // Fixed JVM options for the child; when jami.rendersession.arg is set it is
                    // appended as a fifth element, so 4 arguments become 5.
                    String[] xmserverArgs = new String[] {"-Xmx784M", "-Dtap.server.port=" + portno,
                         "-Dtap.server.startmsg=" + notificationMsg, "-Dcom.ge.med.idc.mprender.MultipassPolicy=profile,remotefast" };
                    if (renderserverArg != null) {
                        String[] tmpArgs = new String[xmserverArgs.length + 1]; //enough room for the last argument
                        System.arraycopy(xmserverArgs, 0, tmpArgs, 0, xmserverArgs.length);
                        tmpArgs[tmpArgs.length-1] = renderserverArg;
                        xmserverArgs = tmpArgs;
                    }
                    // Launches the XmServer class as the main class of a new JVM with no program
                    // arguments.
                    Process proc = SimpleUtilities.callInNewJVM(xmserverArgs, "com.ge.med.terra.tap.util.clientServer.XmServer", new String[0]);
                    File logFile = File.createTempFile("xjt_rendersession", ".tmp");
                    // createTempFile has already created the file, so it is deleted here and the
                    // PrintStream below creates it again.
                    if (logFile.exists()) {
                        logFile.delete();
                    }
XpLog.logger().info("Logging xmserver output to: " + logFile);
                    logFile.deleteOnExit();
                    PrintStream ps = new PrintStream(logFile);
                    // map process stderr to output stream
                    SimpleUtilities.map(ps, proc.getErrorStream());
                    // map process stdout to output stream, notifying when server is up
                    ForkXMS.map(ForkXMS.this, proc.getInputStream(), ps, notificationMsg);
                }
                catch (IOException ex) {
                    ex.printStackTrace();
                    // A launch or log-file failure unblocks the waiting thread through failed_.
                    ForkXMS.this.markFailed();
                }
            }
        }.start();
        // wait for server to notify us that it's ready
        boolean started;
        synchronized(this) {
            // The loop re-checks both flags after every wakeup; an interrupt is printed and the
            // wait continues.
            while (!ready_ && !failed_) {
                try {
                    wait();
                }
                catch (InterruptedException iex) {
                    iex.printStackTrace();
                }
            }
            // Read under the lock so the result matches the flags that ended the loop.
            started = ready_;
        }
        if (started) {
XpLog.logger().info("Forked XmServer listening on port=" + portno);
        }
        else {
XpLog.logger().info("Forked XmServer failed to start on port=" + portno);
        }
        XpLog.logger().setLevel(level);
        // The port is returned even when the child failed to start.
        return ret;
    }

    /**
     * Serving-side constructor: it registers the method table but neither installs into a session
     * nor makes a call; createXmSession uses it.
     */
    public ForkXMS() {
        methodNames[0] = "createRenderServer";
        setMethods(methodNames);
        ready_ = false;
    }

    public XmSession getXmSession() {
        return xms_;
    }

    public void terminate() {
        // Sends the shutdown command through ts, which exists only after a successful start.
        ts.terminate();
    }

    private void markFailed() {
        synchronized(this) {
            // Once ready_ is set, later end of output changes nothing, so a started server is
            // never marked failed.
            if (!ready_) {
                failed_ = true;
                notifyAll();
            }
        }
    }

    /**
     * Copies the stream to os on a daemon thread. With a null pattern it copies raw blocks of up
     * to 1024 bytes. Otherwise it copies line by line, flushing each line, and sets ready_ and
     * wakes waiters when a line contains the pattern. Every exit path ends in markFailed.
     */
    private static void map(final ForkXMS fxms, final InputStream is, final OutputStream os, final String pattern) {
        Thread t = new Thread() {
            public void run() {
                try {
                    if (pattern == null) { // simply read data
                        byte[] buff = new byte[1024];
                        int n;
                        while (true) {
                            n = is.read(buff);
                            if (n < 0) {
                                break;
                            }
                            os.write(buff, 0, n);
                        }
                    }
                    else {
                        // Lines are decoded and re-encoded with the platform default charset.
                        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
                        BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os));
                        String line;
                        while (true) {
                            line = reader.readLine();
                            if (line == null) { // end of process output
                                break;
                            }
                            writer.write(line);
                            writer.newLine();
                            writer.flush();
                            // The match and the flag update happen under fxms's monitor, the same
                            // lock the waiters hold.
                            synchronized(fxms) {
                                if (line.indexOf(pattern) >= 0) {
                                    fxms.ready_ = true;
                                    fxms.notifyAll();
                                }
                            }
                        }
                    }
                }
                catch (Exception ex) {
                    // Read or write errors are only logged; the loop ends and falls through to
                    // markFailed.
                    XpLog.logger().info("MapIO: communication lost");
                }
                // Runs on normal end of stream and after an exception.
                fxms.markFailed();
            }
        };
        t.setName("process reader thread");
        // A daemon thread does not keep the JVM alive after the child's output stalls.
        t.setDaemon(true);
        t.start();
    }


    /**
     * In-process variant: probes "localhost", forks the server, mirrors the child's stderr and
     * stdout to this JVM's streams, waits, then connects. On failure it returns an instance whose
     * session is null.
     */
    public static ForkXMS createXmSession() {
        ForkXMS fxms = new ForkXMS();
        XmSession start;
        int port = 7851; //default start port
        // probe for the first port nobody is listening on
        while (true) {
            try {
                start = new XmSession("localhost", port);
                start.close();
                ++port;
            }
            catch (Exception ex) {
                break;
            }
        }
final int portno = port;

        // signal when server is ready...
        synchronized(fxms) {
            fxms.ready_ = false;
            fxms.failed_ = false;
        }

        final String notificationMsg = "okey dokey server started";

        new Thread() {
            public void run() {
                try {
                    // provide the render engine class
XpLog.logger().info("createRenderServer(): executing....");
                    String renderserverArg = XpPropertiesManager.getProperty("jami.rendersession.arg");
                    String[] xmserverArgs = new String[] {"-Xmx784M", "-Dtap.server.port=" + portno,
                         "-Dtap.server.startmsg=" + notificationMsg };
                    if (renderserverArg != null) {
                        // Here the extra argument comes before the port property, and the
                        // MultipassPolicy property used by createRenderServer is not passed.
                        xmserverArgs = new String[] {"-Xmx784M", renderserverArg,
                         "-Dtap.server.port=" + portno,
                         "-Dtap.server.startmsg=" + notificationMsg };
                    }
                    Process proc = SimpleUtilities.callInNewJVM(xmserverArgs, "com.ge.med.terra.tap.util.clientServer.XmServer", new String[0]);
                    // map process stderr to output stream
                    SimpleUtilities.map(System.err, proc.getErrorStream());
                    // map process stdout to output stream, notifying when server is up
                    ForkXMS.map(fxms, proc.getInputStream(), System.out, notificationMsg);
                }
                catch (IOException ex) {
                    ex.printStackTrace();
                    fxms.markFailed();
                }
            }
        }.start();
        // wait for server to notify us that it's ready
        synchronized(fxms) {
            while (!fxms.ready_ && !fxms.failed_) {
                try {
                    fxms.wait();
                }
                catch (InterruptedException iex) {
                    iex.printStackTrace();
                }
            }
            if (!fxms.ready_) {
                // Returns without a session or a TermService, so getXmSession yields null.
                return fxms;
            }
        }
        // Connects after leaving the lock, only once ready_ was seen.
        XmSession xms = new XmSession("localhost", portno);
        fxms.xms_ = xms;
        fxms.ts = new TermService(xms);
        return fxms;
    }
}
