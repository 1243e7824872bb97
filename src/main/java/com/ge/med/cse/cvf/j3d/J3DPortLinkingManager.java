/*
 * Singleton that builds two groups of XpViewportDirector objects by reflection. The class names
 * come from the comma-separated properties "DMPR_LinkedPortDirectors" (switchable group) and
 * "DMPR_Permanently_LinkedPortDirectors" (permanent group). setPortsLinked and
 * setPermanentPortsLinked read the ports of the ScreenLoader's current screen, so setScreenLoader
 * must be called first. Each of those ports is handed to a director only when its view type
 * appears in that director's "<class name>.supportedViewTypes" property. Every connect and
 * disconnect is routed by class to the first matching director, searching the switchable list
 * before the permanent one.
 */
package com.ge.med.cse.cvf.j3d;

import com.ge.med.cse.cvf.screenbuilder.ScreenLoader;
import com.ge.med.cse.cvf.screenbuilder.VScreen;
import com.ge.med.cse.cvf.util.CvPropertiesManager;
import com.ge.med.idc.T3DCapable;
import com.ge.med.terra.jami.XpViewport;
import com.ge.med.terra.jami.XpViewportDirector;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

public class J3DPortLinkingManager {
    /**
     * Static, yet replaced with a new listener on each setScreenLoader call.
     */
    private static ScreenDisplayedListener screenDisplayedListener = null;
    private List<XpViewportDirector> linkDirectors = new ArrayList<XpViewportDirector>();
    private List<XpViewportDirector> permanentlyLinkedDirectors = new ArrayList<XpViewportDirector>();
    private static J3DPortLinkingManager portlinkmgr = null;
    /**
     * Static flag holding the last value passed to setPortsLinked; getPortsLinked returns it.
     */
    private static boolean _linked;
    private J3DViewport[] ports3D = null;
	private ViewTypeListener viewListener = new ViewTypeListener();
	private ScreenLoader sc;

    private J3DPortLinkingManager() {
        init();
    }

    private void init() {
        Properties properties = CvPropertiesManager.getProperties();
        String val = properties.getProperty("DMPR_LinkedPortDirectors");
        if (val != null) {
            String[] lpdirs = val.split(",");
            for (int i = 0; i < lpdirs.length; i++) {

                try {
                    // Names are used exactly as split, so a space after a comma becomes part of
                    // the name and Class.forName fails. The class needs an accessible no-argument
                    // constructor. Lookup and instantiation failures are printed and that entry is
                    // skipped, and an object that is not an XpViewportDirector is dropped
                    // silently.
                    Class c = Class.forName(lpdirs[i]);
                    Object o = c.newInstance();
                    if (o instanceof XpViewportDirector) {
                        linkDirectors.add((XpViewportDirector) o);
                    }
                }
                catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
                catch (InstantiationException e) {
                    e.printStackTrace();
                }
                catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }

        }
        val = properties.getProperty("DMPR_Permanently_LinkedPortDirectors");
        if (val != null) {
            String[] lpdirs = val.split(",");
            for (int i = 0; i < lpdirs.length; i++) {

                try {
                    // Same reflective loading as above, filling the permanent group instead.
                    Class c = Class.forName(lpdirs[i]);
                    Object o = c.newInstance();
                    if (o instanceof XpViewportDirector) {
                        permanentlyLinkedDirectors.add((XpViewportDirector) o);
                    }
                }
                catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
                catch (InstantiationException e) {
                    e.printStackTrace();
                }
                catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }

        }


    }


    /**
     * Take the viewport and connect it to the XpViewportDirector
     * based on the class type of the XpViewportDirector.
     * @param viewport - the viewport to be connected.
     */
    private void connectViewport(XpViewport viewport, Class c) {
        // iterate through the linkDirectors list, then the
        // permanentlyLinkedDirectors list, and call the connectViewport
        // method on the first one with class type c.
        Iterator<XpViewportDirector> iter = linkDirectors.iterator();
        // Only the first director that is an instance of c receives the call, and subclasses match
        // through isInstance. If both lists hold the same class, only the switchable one is ever
        // reached.
        while (iter.hasNext()) {
            XpViewportDirector xpdir = iter.next();
            if (c.isInstance(xpdir)) {
                xpdir.connectViewport(viewport);
                return;
            }
        }
        iter = permanentlyLinkedDirectors.iterator();
        while (iter.hasNext()) {
            XpViewportDirector xpdir = iter.next();
            if (c.isInstance(xpdir)) {
                xpdir.connectViewport(viewport);
                return;
            }
        }
    }

    /**
     * Take the viewport and disconnect it from the XpViewportDirector
     * based on the class type of the XpViewportDirector.
     * @param viewport - the viewport to be disconnected.
     */
    private void disconnectViewport(XpViewport viewport, Class c) {
        // iterate through the linkDirectors list, then the
        // permanentlyLinkedDirectors list, and call the disconnectViewport
        // method on the first one with class type c.
        Iterator<XpViewportDirector> iter = linkDirectors.iterator();
        // Same first-match routing as connectViewport, switchable list first.
        while (iter.hasNext()) {
            XpViewportDirector xpdir = iter.next();
            if (c.isInstance(xpdir)) {
                xpdir.disconnectViewport(viewport);
                return;
            }
        }
        iter = permanentlyLinkedDirectors.iterator();
        while (iter.hasNext()) {
            XpViewportDirector xpdir = iter.next();
            if (c.isInstance(xpdir)) {
                xpdir.disconnectViewport(viewport);
                return;
            }
        }
    }

    /**
     * Disconnect all viewports from the XpViewportDirector
     * with the given class type.
     *
     */
    private void disconnectAllViewports(Class c) {
        // iterate through the linkDirectors list, then the
        // permanentlyLinkedDirectors list, and call the disconnectAllViewports
        // method on the first one with class type c.

        Iterator<XpViewportDirector> iter = linkDirectors.iterator();
        // Same first-match routing, so only one director per class is cleared.
        while (iter.hasNext()) {
            XpViewportDirector xpdir = iter.next();
            if (c.isInstance(xpdir)) {
                xpdir.disconnectAllViewports();
                return;
            }
        }
        iter = permanentlyLinkedDirectors.iterator();
        while (iter.hasNext()) {
            XpViewportDirector xpdir = iter.next();
            if (c.isInstance(xpdir)) {
                xpdir.disconnectAllViewports();
                return;
            }
        }
    }

    /*
     * Make sure only one instance of this singleton class is created
     */
    public static J3DPortLinkingManager getInstance() {
        // Created lazily on the first call and reused afterwards.
        if (portlinkmgr == null) {
            portlinkmgr = new J3DPortLinkingManager();
        }
        return portlinkmgr;
    }

    public void setScreenLoader(ScreenLoader screenLoader) {

        // Detaching from the previous loader stops it from notifying this manager after the
        // switch.
        if (sc != null) {
            sc.removePropertyChangeListener("ScreenDisplayed",
                                            screenDisplayedListener);
        }

        sc = screenLoader;
        screenDisplayedListener = new ScreenDisplayedListener();
        sc.addPropertyChangeListener("ScreenDisplayed",
                                     screenDisplayedListener);
    }


    public void setPortsLinked(boolean link) throws ClassNotFoundException {
        _linked = link;
        if (_linked) {
            VScreen currentScreen = sc.getVScreen();
            // Only the first port of the screen is tested for T3DCapable, yet every port is later
            // cast to J3DViewport.
            if ( (currentScreen.getPorts()[0]) instanceof T3DCapable) {
                for (int i = 0; i < linkDirectors.size(); i++) {
                    // get the ports that this Director supports from the Properties file
                    String  supportedPorts =
                        CvPropertiesManager.getProperty(linkDirectors.get(i).getClass().getName() +
                                                "." + "supportedViewTypes");
                    // The property must exist, or split is called on null. Entries are compared
                    // exactly and case-sensitively: "AXIAL,CORONAL" gives [AXIAL, CORONAL], and a
                    // port of type "axial" would not match.
                    String[] portsArray = supportedPorts.split(",");
                    List<String> supportedPorttsList = new ArrayList<String>();
                    for(int j = 0; j < portsArray.length; j++) {
                        supportedPorttsList.add(portsArray[j]);
                    }
                    for (int j = 0; j < currentScreen.getPorts().length; j++) {
                        String viewtype = ( (J3DViewport) currentScreen.getPorts()[j]).
                            getViewType();
                        if(supportedPorttsList.contains(viewtype)){
                            // Class.forName on the director's own class name yields that class, so
                            // routing reaches the first director of the same class, which may be
                            // an earlier instance in the list.
                            connectViewport( (XpViewport) currentScreen.getPorts()[j],
                                            Class.forName(linkDirectors.get(i).getClass().getName()));
                        }
                    }
                }
            }

        }
        else {
            // Unlinking clears every switchable director's viewports and leaves the permanent
            // group untouched.
            for (int i = 0; i < linkDirectors.size(); i++) {
                disconnectAllViewports(Class.forName(linkDirectors.get(i).getClass().
                    getName()));
            }
        }
    }

    public void setPermanentPortsLinked(boolean link) throws ClassNotFoundException {
        if (link) {
            VScreen currentScreen = sc.getVScreen();
            for (int i = 0; i < permanentlyLinkedDirectors.size(); i++) {
                // get the ports that this Director supports from the Properties file
                String  supportedPorts =
                    CvPropertiesManager.getProperty(permanentlyLinkedDirectors.get(i).getClass().getName() +
                                            "." + "supportedViewTypes");
                String[] portsArray = supportedPorts.split(",");
                List<String> supportedPorttsList = new ArrayList<String>();
                for(int j = 0; j < portsArray.length; j++) {
                    supportedPorttsList.add(portsArray[j]);
                }
                for (int j = 0; j < currentScreen.getPorts().length; j++) {
                    // Unlike setPortsLinked, this loop tests each port and skips any that is not a
                    // J3DViewport.
                    if (!(currentScreen.getPorts()[j] instanceof J3DViewport)) {
                        continue;
                    }
                    String viewtype = ( (J3DViewport) currentScreen.getPorts()[j]).
                        getViewType();
                    if(supportedPorttsList.contains(viewtype)){
                        connectViewport( (XpViewport) currentScreen.getPorts()[j],
                                        Class.forName(permanentlyLinkedDirectors.get(i).getClass().getName()));
                    }

                }
            }


        }
        else {
            // Unlinking clears every permanent director, matched by class just as when connecting.
            for (int i = 0; i < permanentlyLinkedDirectors.size(); i++) {
                disconnectAllViewports(Class.forName(permanentlyLinkedDirectors.get(i).
                    getClass().getName()));
            }
        }

    }
    public boolean getPortsLinked(){
        return _linked;
    }

    private class ScreenDisplayedListener implements PropertyChangeListener {
        public void propertyChange(PropertyChangeEvent evt) {
            // The new value is used as a screen name, and the only effect is a ports3D array sized
            // to that screen's ports, with every element null.
            String newScreen = (String)evt.getNewValue();
            VScreen newVScreen = sc.getScreen(newScreen);
            ports3D = new J3DViewport[newVScreen.getPorts().length];
        }
    }

	private class ViewTypeListener implements PropertyChangeListener {
		
		public void propertyChange(PropertyChangeEvent evt) {
			// The source must be a J3DViewport. For each director class, permanent ones first, the
			// port is connected when its current view type is listed for that class and
			// disconnected otherwise. A class whose supportedViewTypes property is missing fails
			// at split.
			J3DViewport port = (J3DViewport)evt.getSource();
			String viewtype = port.getViewType();
			
			// for permanently linked viewport directors
			Iterator<XpViewportDirector> iter = permanentlyLinkedDirectors.iterator();
			while(iter.hasNext()) {
				Class <? extends XpViewportDirector> cl = iter.next().getClass();
				String	supportedPorts = CvPropertiesManager.getProperty(cl.getName() + "." + "supportedViewTypes");
				String[] portsArray = supportedPorts.split(",");
				List<String> supportedPorttsList = new ArrayList<String>();
				for(int j = 0; j < portsArray.length; j++) {
					supportedPorttsList.add(portsArray[j]);
				}
				if(supportedPorttsList.contains(viewtype))
					connectViewport(port,cl);
				else
					disconnectViewport(port,cl);
			}
			
			// for switchable linked viewport directors
			iter = linkDirectors.iterator();
			while(iter.hasNext()) {
				Class <? extends XpViewportDirector> cl = iter.next().getClass();
				String	supportedPorts = CvPropertiesManager.getProperty(cl.getName() + "." + "supportedViewTypes");
				String[] portsArray = supportedPorts.split(",");
				List<String> supportedPorttsList = new ArrayList<String>();
				for(int j = 0; j < portsArray.length; j++) {
					supportedPorttsList.add(portsArray[j]);
				}
				if(supportedPorttsList.contains(viewtype))
					connectViewport(port,cl);
				else
					disconnectViewport(port,cl);
			}
			
		}
		
	}

}
