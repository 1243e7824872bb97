package com.ge.med.cse.cvf.screenbuilder;

import com.ge.med.cse.cvf.j3d.J3DPortLinkingManager;
import com.ge.med.terra.jami.XpViewport;
import com.ge.med.terra.xpv.base.XPscreen;
import com.ge.med.terra.xpv.base.XPscreenLayout;

import java.awt.Container;
import java.awt.Dimension;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Properties;

import javax.swing.Icon;
import javax.swing.JComponent;

/**
 * loads the applications Screens from property file. Lets other modules monitor the changes and act appropriately.
 */
public class ScreenLoader {
	public static final String SCREEN_DISPLAYED = "ScreenDisplayed";
	public static final String FULL_SCREEN_PROP = "FullScreenChanged";
	public static final String SCREEN_ADDED = "SCREEN_ADDED";
	public static final String SCREEN_REMOVED = "SCREEN_REMOVED";
	public static final String INPUT_SCREEN_ADDED = "INPUT_SCREEN_ADDED";
	public static final String INPUT_SCREEN_REMOVED = "INPUT_SCREEN_REMOVED";
	public static final String SCREENS = "screens";
	/**
	 * Saves the selected port and its index so they can be restored when full screen mode ends.
	 */
	private static class FullScreenPortState {
		Dimension gridSize = null;
		int selectionIndex = 0;
		JComponent port = null;

		public void dispose () {
			gridSize = null;
			selectionIndex = 0;
			port = null;
		}
	}

	private final FullScreenPortState originalPortState = new FullScreenPortState ();
	protected XPscreen scrn;
	protected Properties prop;
	protected String[] vscreenNames;

	/**
	 * put and remove also fire SCREEN_ADDED and SCREEN_REMOVED; remove fires even when the key was
	 * absent, with a null screen.
	 */
	protected Hashtable<String, VScreen> vscreens = new Hashtable<String, VScreen> () {
		@Override
		public synchronized VScreen put (String key, VScreen value) {
			VScreen screen = super.put (key, value);
			propMgr.firePropertyChange (SCREEN_ADDED, null, value);
			return screen;
		};
		@Override
		public synchronized VScreen remove (Object key) {
			VScreen screen = super.remove (key);
			propMgr.firePropertyChange (SCREEN_REMOVED, null, screen);
			return screen;
		};
	};
	protected Hashtable<String, JComponent> ports = new Hashtable<String, JComponent> (20);
	protected VScreen currentScreen = null;
	protected PropertyChangeSupport propMgr = new PropertyChangeSupport (this);

	private boolean fullScreenMode = false;

	private J3DPortLinkingManager linkportmgr = null;

	public ScreenLoader (XPscreen scrn, Properties prop)
			throws InstantiationException, IllegalAccessException, ClassNotFoundException
	{
		this.scrn = scrn;
		this.prop = prop;

		String screens = prop.getProperty (SCREENS);
		// The "screens" property is required and lists the screen keys separated by commas.
		if (screens == null) throw new InstantiationException ("no screens defined in property file");

		vscreenNames = screens.split (",");
		scrn.addPropertyChangeListener (FULL_SCREEN_PROP, fullScreenListener);
	}

	PropertyChangeListener fullScreenListener = new PropertyChangeListener () {
		@Override
		public void propertyChange (PropertyChangeEvent evt) {
			// Only the string form of the new value is compared, so Boolean and String "true" both
			// count.
			if (evt.getNewValue ().toString ().equals ("true")) {
				if (!fullScreenMode) {
					// Full screen is ignored while no screen is displayed, and fullScreenMode
					// stays false.
					if (currentScreen != null) // we have a screen
					{
						originalPortState.port = scrn.getSelectedPort ();
						originalPortState.selectionIndex = scrn.getSelectedPortNumber ();

						// clear the screen and use only the selected port
						scrn.clearScreen ();

						// set the screen to be just one big selected port
						scrn.setLayout (XPscreenLayout.layout1x1 ());
						// The selected port is re-added alone at index 0 under a 1x1 layout.
						scrn.addPort (originalPortState.port, 0);
						scrn.setSelectedPortNumber (0);
						scrn.updateSelection ();
						fullScreenMode = true;
					}
				}
			} else {
				if (fullScreenMode) {
					// The original layout is restored before the screen is displayed again, then
					// the saved selection index is applied.
					currentScreen.restoreLayout ();
					currentScreen.display (scrn);
					scrn.setSelectedPortNumber (originalPortState.selectionIndex);
					scrn.updateSelection ();
					// Viewports are refreshed because the port was moved to and from the one port
					// layout.
					for (JComponent comp : currentScreen.getPorts ()) {
						if (comp instanceof XpViewport) {
							((XpViewport)comp).refreshContents ();
						}
						comp.revalidate ();
					}
					fullScreenMode = false;
				}
			}
		}
	};

	/**
	 * Shows a certain view/screen on the XPscreen
	 *
	 * @param name key defined in the screen property file
	 */
	public void showScreen (String name) throws InstantiationException, IllegalAccessException, ClassNotFoundException
	{
		if (!vscreens.containsKey (name)) {
			int i;

			for (i = 0; i < vscreenNames.length; i++) {
				// Matching is case insensitive, but the screen is stored under the configured key;
				// looking up a differently cased name then finds nothing and throws.
				if (name.equalsIgnoreCase (vscreenNames[i])) {
					vscreens.put (vscreenNames[i], new VScreen (vscreenNames[i], prop, ports));
				}
			}
		}
		showScreen (vscreens.get (name)); // exception thrown if screen does not exist
	}

	public void showScreen (VScreen screen) throws ClassNotFoundException {
		if (screen == null) throw new IllegalArgumentException ("Screen does not exist");

		// If screen is already being displayed, don't do anything
		if (screen == currentScreen) return;

		// Full screen is left first so the listener restores the old screen before it is replaced.
		if (fullScreenMode) {
			setFullScreenMode (false, scrn);
		}

		VScreen oldScreen = currentScreen;
		currentScreen = screen;
		// Tell linked Port manager we are about to reconfigure, then do it, and tell linked
		// port manager to reevaluate its links, then tell it it can do its linking thing
		if (linkportmgr == null) {
			linkportmgr = J3DPortLinkingManager.getInstance ();
			linkportmgr.setScreenLoader (this);
		}
		// Linking is switched off during the display change and permanent links are switched back
		// on afterwards.
		linkportmgr.setPortsLinked (false);
		linkportmgr.setPermanentPortsLinked (false);
		currentScreen.display (scrn);
		linkportmgr.setPermanentPortsLinked (true);

		// The old name is "" when no screen was displayed before.
		propMgr.firePropertyChange (
				SCREEN_DISPLAYED,
				(oldScreen != null) ? oldScreen.getName () : "",
				screen.getName ());
	}

	/**
	 * Leaves full screen mode, clears the display and fires SCREEN_DISPLAYED with "" as the new
	 * name.
	 */
	public void clearScreen () {
		if (fullScreenMode) {
			setFullScreenMode (false, scrn);
		}
		VScreen oldScreen = currentScreen;
		currentScreen = null;
		scrn.clearScreen ();
		scrn.setName ("");

		propMgr.firePropertyChange (ScreenLoader.SCREEN_DISPLAYED,
				(oldScreen != null) ? oldScreen.getName () : "", "");
	}

	public String[] getScreenDisplayNames () {
		return vscreenNames;
	}

	public String getScreenDisplayName (String name) {
		return getScreen (name).getDisplayName ();
	}

	public VScreen getScreen (String name) {
		VScreen vscr = vscreens.get (name);

		// Only screens already built by showScreen can be found here; listed names that were never
		// shown throw.
		if (vscr == null) throw new IllegalArgumentException ("Screen [" + name + "] does not exists");
		return vscr;
	}

	public VScreen getVScreen () {
		return currentScreen;
	}

	public Collection<VScreen> getScreens () {
		return vscreens.values ();
	}

	public XPscreen getScreen () {
		return scrn;
	}

	public XPscreen getSelectedXPscreen () {
		return getComponentScreen (scrn.getSelectedPort ());
	}

	public Icon getScreenIcon (String name) {
		VScreen vscr = vscreens.get (name);

		if (vscr == null) throw new IllegalArgumentException ("Screen [" + name + "] does not exists");

		return vscr.getOriginalLayout ();
	}

	/**
	 * Toggle full screen mode.
	 *
	 * @param fullscreen set to true to maximise the port that is currently active on the screen
	 */
	public static void setFullScreenMode (boolean fullscreen, XPscreen screen) {
		// signal listeners.
		screen.firePropertyChange (ScreenLoader.FULL_SCREEN_PROP, !fullscreen, fullscreen);
	}

	/**
	 * retrieve the XPscreen containing the component, or null if there is none.
	 */
	public XPscreen getComponentScreen (JComponent comp) {
		Container cont = comp.getParent ();

		// Walks up the parents of comp, so comp itself is never returned; a null comp throws
		// NullPointerException.
		while ((cont != null) && !(cont instanceof XPscreen))
			cont = cont.getParent ();

		return (XPscreen)cont;
	}

	/**
	 * returns true if the screen is in full screen mode or false otherwise
	 */
	public boolean isFullScreenMode () {
		return fullScreenMode;
	}

	/**
	 * Check if given display name is already present
	 */
	public boolean isDisplayNamePresent (String displayName) {
		for (Iterator<VScreen> itr = vscreens.values ().iterator (); itr.hasNext ();) {
			VScreen element = itr.next ();
			if (element.getDisplayName ().equalsIgnoreCase (displayName)) return true;
		}

		return false;
	}

	/**
	 * Remove a screen by its name.
	 *
	 */
	public void removeScreen (VScreen screen) {
		vscreens.remove (screen.getName ());
	}

	/**
	 * add a property listener.
	 *
	 * @param prop
	 * @param l
	 * @see PropertyChangeSupport#addPropertyChangeListener(String, java.beans.PropertyChangeListener)
	 */
	public void addPropertyChangeListener (String prop, PropertyChangeListener l) {
		propMgr.addPropertyChangeListener (prop, l);
	}

	/**
	 * add a property listener.
	 *
	 * @param l
	 * @see PropertyChangeSupport#addPropertyChangeListener(java.beans.PropertyChangeListener)
	 */
	public void addPropertyChangeListener (PropertyChangeListener l) {
		propMgr.addPropertyChangeListener (l);
	}

	public void removePropertyChangeListener (String prop, PropertyChangeListener l) {
		propMgr.removePropertyChangeListener (prop, l);
	}

	public void removePropertyChangeListener (PropertyChangeListener l) {
		propMgr.removePropertyChangeListener (l);
	}

	/**
	 * clear resources allocated.
	 */
	public void dispose () {
		// clearScreen runs first, while the listener and fields still exist.
		clearScreen ();

		for (VScreen vscreen: getScreens ()) {
			vscreen.dispose ();
		}
		// clear does not go through the overridden remove, so no SCREEN_REMOVED events are fired
		// here.
		vscreens.clear ();
		vscreens = null;

		ports.clear ();
		ports = null;

		originalPortState.dispose ();

		scrn.removePropertyChangeListener (fullScreenListener);
		scrn = null;
		fullScreenMode = false;

		// Clears the Properties passed to the constructor, which the caller also holds.
		prop.clear ();
		prop = null;

		vscreenNames = null;
		currentScreen = null;

		// Listeners are removed last so the SCREEN_DISPLAYED event fired by clearScreen still
		// reaches them.
		PropertyChangeListener [] lsnrs = propMgr.getPropertyChangeListeners ();
		int n = lsnrs.length;
		for (int i = 0; i < n; ++i) {
			propMgr.removePropertyChangeListener (lsnrs [i]);
		}
		propMgr = null;
	}
}
