package com.ge.med.terra.tap.dm;

import com.ge.med.terra.tap.Tap;

import java.awt.Component;
import java.io.File;
import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Properties;
import java.util.logging.Level;

import javax.print.PrintService;
import javax.swing.JPanel;

/**
 * Base class for platform systems, plus a static registry of named prototype instances searched in
 * insertion-reversed order.
 */
public abstract class DMSystem
{
    // SystemFactory
    ///////////////////////////////////////////////////////////////
    static LinkedList factory = new LinkedList();

    static {
        // Setting tap.dm.system.install to anything but "true" skips the built-in entries. Because
        // each insert goes to the front, "aw" is tried first, then "ios", then "default".
        if (Tap.getProperty("tap.dm.system.install","true").equalsIgnoreCase("true"))
        {
            insertSystem("default", "com.ge.med.terra.tap.dm.peerutils.DefaultSystem");
            insertSystem("ios"    , "com.ge.med.xjplugins.tap.dm.iosSystem.IOSSystem");
            insertSystem("aw"    , "com.ge.med.xjplugins.tap.dm.awSystem.AWSystem");
        }
    }

    public static void removeSystem (DMSystem cl)
    {
        Iterator iter=factory.iterator();
        registeredSystem togo=null;
        while (iter.hasNext()) {
            registeredSystem sys=(registeredSystem)iter.next();
            // Matches by identity. If several entries share the instance, the last one found is
            // removed.
            if (sys.dmsystem==cl)
                togo=sys;
        }
        if (togo!=null)
            factory.remove(togo);
    }

    public static void removeSystem (String name) {
        Iterator iter=factory.iterator();
        registeredSystem togo=null;
        while (iter.hasNext()) {
            registeredSystem sys=(registeredSystem)iter.next();
            if (sys.systemName.equals(name))
                togo=sys;
        }
        if (togo!=null)
            factory.remove(togo);
    }

    /**
     * Replaces any entry with the same name and puts the new one at the front, so it takes
     * priority in the unnamed search.
     */
    public static void insertSystem(String name, DMSystem cl)
    {
        removeSystem(name);
        factory.addFirst(new registeredSystem(name, cl));
    }

    public static void insertSystem(String name, String className)
    {
        try {
            // Uses the context class loader so plugin classes are found. Any Throwable is only
            // logged, so a missing class leaves the registry unchanged.
            Class c = Class.forName(className, true, Thread.currentThread().getContextClassLoader());
            insertSystem(name, (DMSystem)c.newInstance());
        }
        catch (Throwable ex) {
            Tap.log.log(Level.WARNING, "Failed to install DMSystem: name=" + name + ", className=" + className + ", ", ex);
        }
    }

    private static class registeredSystem {
        public String systemName;
        public DMSystem dmsystem;
        public registeredSystem (String systemName, DMSystem dmsystem) {
            this.systemName=systemName;
            this.dmsystem=dmsystem;
        }
    }

    /**
     * Decided only by whether user.home contains a "terra" directory.
     */
    protected static boolean isIOS() {
        boolean isIOS = false;
        String userHome = System.getProperty("user.home");
        if (userHome != null) {
            String terraDir = userHome + File.separator + "terra";
            File file = new File(terraDir);
            if (file.exists() && file.isDirectory())
                isIOS = true;
        }
        return isIOS;
    }


    // abstract methods
    //////////////////////////////////////////////////////////////////
    /**
     * To be called after the system has been instantiated. Use this method
     * for initialization in any system.
     */
    public abstract void init(String systemName, Properties prop, String[] args);

     /**
     * This will return the currently selected objects.
     */
    public abstract DMObject[] getSelection();

     /**
     * This will set the currently selected objects.
     */
    public abstract void setSelection(DMObject[] sel);

    public abstract DMObject getNextInBrowser(DMObject obj, boolean next);

     /**
     Get the name of this system.
     */
    public abstract String getSystemName();

     /**
     Send a command to the system.
     */
    public abstract String send(String str);

    /**
     * Attempt to reserve the given number of bytes on the local db, returning
     * an ID used to release the space or -1 if not possible.
     */
    public abstract int spaceReserve(long l);

    /**
     * Release the space reserve.
     */
    public abstract void spaceRelease(int i);

    /**
     * This will return a local db session which is safe for the system to
     * use.
     */
    public abstract DMSession getLocalDB();

    /**
     * This will return whether the current system is supported on the current platform
     *
     */
    public abstract boolean isSupportedSystem();

    public abstract void setRepresentativeDMObjet(DMObject rep);

    public abstract DMObject getRepresentativeDMObjet();


    /**
    * Returns the configured printService.
    * @return the configured printService.
    */
    public abstract PrintService getPrintService();
    /**
    * Sets the bounds of the control panel and the display panels.
    */
    public abstract void setControlAndDisplayAreaBounds(JPanel controlpanel,JPanel[] displayPanels);

    /**
    * Installs a watch dog.
    */
    public abstract void installWatchDog(int startsize);

    public String[] getConfigured(String key) { return null; }
    public DMSession getSystemSession(String key, String key2) { return null; }

    public abstract Properties getDMSystemProperties();

    /**
    * Exits the application with the given status.
    */
    public void exit(int ret) { System.exit(ret); }

    public abstract void positionSplashScreen(Component splash);

    /**
     * Finds a system by exact name, or when system is null by the first one reporting
     * isSupportedSystem. It returns the result of its getSystem() method if it has one, or else a
     * fresh instance of the same class rather than the registered prototype.
     */
    public static DMSystem getDMSystem(String system)
    {
        try {
             DMSystem dmsys=null;
            Iterator it = factory.iterator();
            if (system != null) {
                while (it.hasNext()) {
                    {
                        registeredSystem rsys = (registeredSystem)it.next();
                        System.out.println("check system = " + rsys.systemName);
                        if (rsys.systemName.equals(system)) {
                            dmsys = rsys.dmsystem;
                            break;
                        }
                    }
                }
            }
            else {
                while (it.hasNext()) {
                    registeredSystem rsys = (registeredSystem)it.next();
                    System.out.print("tested system = " + rsys.systemName + " ... ");
                    if (rsys.dmsystem.isSupportedSystem()) {
                        System.out.println(" supported");
                        dmsys = rsys.dmsystem;
                        break;
                    }
                    else {
                        System.out.println(" not supported");
                    }
                }
            }
            if (dmsys != null) {
                try {
                    Method m = dmsys.getClass().getMethod("getSystem");
                    System.out.println(" invoking = " + dmsys.getSystemName());
                    return (DMSystem)m.invoke(dmsys);
                }
                catch (Exception ex) {
                    System.out.println(" no getSystem() method");
                    // Needs a public no-arg constructor. Any failure is caught below, and the call
                    // then ends in the RuntimeException.
                    return (DMSystem)dmsys.getClass().newInstance();
                }
            }
        }
        catch (Exception ex) {
            Tap.log.log(Level.WARNING, "Error: Unable to find DMSystem", ex);
        }
        // Reached when nothing matches or construction fails; the caller never receives null.
        throw new RuntimeException("Error: Unable to find system" + (null == system? "" : " \"" + system + "\""));
    }


}
