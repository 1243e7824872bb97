/*
 * Abstract DMSystem base that keeps the host application's name, its properties, a representative
 * DMObject and a local-session field, and leaves printing, selection, commands, browsing, panel
 * layout and space reservation to subclasses. getPid reads the process id from the Linux /proc
 * filesystem. installWatchDog starts a daemon thread that pings the Swing event thread through the
 * shared static change flag. When a ping goes unanswered within the given period, it runs a
 * kill-message program in a new JVM and exits this one if that program succeeds.
 */
package com.ge.med.terra.tap.dm.peerutils;

import com.ge.med.terra.tap.Tap;
import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.tap.dm.DMSession;
import com.ge.med.terra.tap.dm.DMSystem;

import java.io.File;
import java.util.Properties;
import java.util.logging.Level;

import javax.print.PrintService;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public abstract class CommonSystem extends DMSystem {
    /**
     * Shared by every instance: the event-thread task sets it true, and the watchdog reads it and
     * then clears it once per period; volatile so the watchdog thread sees the event thread's
     * write.
     */
    static volatile boolean change = false;

    public static final String OPEN_FILM_COMPOSER = "open_filmComposer";
    public static final String LogOpenMode = "LOG_APPEND";

    protected DMSession dmss = null;

    protected String appname = null;
    protected DMObject dmo = null;
    protected Properties systemProperty = null;

	/**
	 * On Linux /proc/self resolves to the process's own entry, e.g. /proc/4321, whose name parses
	 * to 4321; where that fails, such as a non-numeric name, it logs and returns -1.
	 */
	public static int getPid() {
		try {
	        return Integer.parseInt(new File("/proc/self").getCanonicalFile().getName());
		} catch (Exception ex) {
			Tap.log.log(Level.WARNING, "Could not get the application process id", ex);
			return -1;
		}
	}

    //shall test if the call can go through
    abstract public boolean isSupportedSystem();

    /**
     * registers the hosting application.
     *
     * @param appname   the name of the host application
     * @param prop      system properties; an empty set is used if null
     * @param args      additional arguments
     */
    public void init(String appname, Properties prop, String[] args) {
        // Checked before any field is assigned, so a rejected call leaves earlier state untouched.
        if (appname == null)
            throw new RuntimeException("Application name should be supplied");

        this.appname = appname;
        if (prop == null)
            systemProperty = new Properties();
        else
            systemProperty = prop;
    }

    /**
     * Stores the reference as given, null included.
     */
    public void setRepresentativeDMObjet(DMObject dmo) {
        this.dmo = dmo;
    }

    public DMObject getRepresentativeDMObjet() {
        return dmo;
    }


    /**
     * retrieves the standard printer.
     * returns the default print.
     */
    public abstract PrintService getPrintService();

    public abstract void spaceRelease(int spaceHandle);


    public abstract void setControlAndDisplayAreaBounds(final JPanel controlPanel,
                                                        final JPanel displayPanels[]);

    /**
     * Get the current user selection.
     */
    public abstract DMObject[] getSelection();

    public abstract String send(String name);

    /**
     * Set the current user selection.
     */
    public abstract void setSelection(DMObject[] objects);

    public abstract String getSystemName();

    public abstract int spaceReserve(long sizeOfCabinet);

    public abstract DMObject getNextInBrowser(DMObject dmo, boolean next);

    public void installWatchDog(final int time) {
        Thread t = new Thread() {
            //if the event thread does not respond within the given time, the kill message is run
            public void run() {
                while (true) {
                    // The Thread object is only handed to invokeLater as a Runnable, so the flag
                    // is set on the event thread itself, once that thread has worked through
                    // earlier events.
                    SwingUtilities.invokeLater(new Thread(new Runnable() {
                        public synchronized void run() {
                            change = true;
                        }
                    }));
                    try {
                        // time is in milliseconds; if the event thread is still busy when it ends,
                        // the flag stays false and the kill path runs.
                        Thread.sleep(time);
                        if (!change) {
                            // The kill program runs in a new JVM from the same java.home with this
                            // process's class path; the tap.killMessage property can name another
                            // main class.
                            final String cp = System.getProperty("java.class.path");
                            final String javaExe = System.getProperty("java.home")
                                    + File.separator + "bin"
                                    + File.separator + "java";
                            final String killMessageClass =
                                    System.getProperty("tap.killMessage", "com.ge.med.terra.tap.dm.KillMessage");
                            final String[] killCommand = {javaExe, "-cp", cp, killMessageClass};
                            try {
                                Process p = Runtime.getRuntime().exec(killCommand);
                                // Blocks the watchdog until the kill program ends; only exit code
                                // 0 shuts this JVM down, otherwise the loop goes on, and exec
                                // failures are logged.
                                int t = p.waitFor();
                                t = p.exitValue();
                                if (t == 0) {
                                    System.exit(0);
                                }
                            } catch (Exception ex) {
                                Tap.log.log(Level.WARNING, "", ex);
                                ex.printStackTrace();
                            }
                        }
                        // Resets for the next round; an interrupted sleep skips both the check and
                        // this reset.
                        change = false;
                    } catch (InterruptedException ex) {
                        Tap.log.log(Level.WARNING, "", ex);
                    }
                }
            }
        };
        // Daemon, so the watchdog never keeps the JVM alive by itself.
        t.setDaemon(true);
        t.setName("WatchDog");
        t.start();
    }

    /**
     * init does not assign dmss, so this is null until something else sets it.
     */
    public DMSession getLocalDB() {
        return dmss;
    }

    /**
     * Null before init; after it, the caller's own Properties object or a fresh empty one.
     */
    public Properties getDMSystemProperties() {
        return systemProperty;
    }
}
