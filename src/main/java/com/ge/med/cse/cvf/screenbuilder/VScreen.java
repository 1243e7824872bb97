package com.ge.med.cse.cvf.screenbuilder;

import com.ge.med.cse.cvf.appframework.ContextProvider;
import com.ge.med.cse.cvf.appframework.DataContext;
import com.ge.med.idc.SelectionCapable;
import com.ge.med.terra.jami.j3d.T3DViewport;
import com.ge.med.terra.xpv.base.XPscreen;
import com.ge.med.terra.xpv.base.XPscreenLayout;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.Hashtable;
import java.util.Properties;
import java.util.StringTokenizer;

import javax.swing.JComponent;

/**
 * The VScreen class is a virtual screen: a named layout together with the ports shown in it,
 * built from the property file or given directly.
 */
public class VScreen {
	public static final String DISPLAY_NAME_PROP = ".displayName";
	public static final String SCREEN_PROP = "screen.";
	public static final String PORTS_PROP = ".ports";
	public static final String LAYOUT_PROP = ".layout";
	public static final String CUSTOM = ".custom";
	private static final String SCREENS = "screens";
	private static final String LAYOUT_GENERATOR = ".layoutGenerator";
    private static final String COMMA = ",";
    private static final String DATASETS = ".datasets";

	// our layout generator
	static private LayoutGenerator lg = null;

	// The original Layout, this never changes
	private final XPscreenLayout origLayout;
	// The possibly modified layout
	private XPscreenLayout layout = null;
	// The original set of ports for this screen
	private final JComponent[] origPorts;
	// The possibly modified set of ports
	private JComponent[] ports = null;
	// for updating
	private PropertyChangeSupport pcs = new PropertyChangeSupport(this);
	private final String name;
	private String displayName;

	@SuppressWarnings("unchecked")
	public VScreen(String name, Properties prop, Hashtable<String, JComponent> portMap)
			throws InstantiationException, ClassNotFoundException, IllegalAccessException {
		this.name = name;
		// check to see if we need to set up the layout generator
		if (lg == null) {
			String lgClassName = prop.getProperty(SCREENS + LAYOUT_GENERATOR);
			if (lgClassName != null) {
				// The class is loaded through the system class loader without initializing it;
				// newInstance then runs its no-argument constructor.
				Class lc = Class.forName(lgClassName, false, ClassLoader.getSystemClassLoader());
				lg = (LayoutGenerator) lc.newInstance();
			} else {
				lgClassName = prop.getProperty(SCREENS + LAYOUT_GENERATOR);
				if (lgClassName != null) {
					Class lc = Class.forName(lgClassName, false, ClassLoader.getSystemClassLoader());
					lg = (LayoutGenerator) lc.newInstance();
				} else {
					lg = new LayoutGenerator();
				}
			}
		}
		
		// Register the datasets associated with this screen
		String datasets = prop.getProperty(SCREEN_PROP + name + DATASETS);
		// The datasets property is optional: without it no datasets are registered for this screen.
		if (datasets != null) {
			StringTokenizer tokenizer = new StringTokenizer(datasets, COMMA);
			// Datasets are registered under the data context of the application named by the
			// APP_IDENTIFIER system property.
			String appId = System.getProperty("APP_IDENTIFIER");
			DataContext dataContext = ContextProvider.getDataContext(appId);
			while (tokenizer.hasMoreTokens()) {
				dataContext.addDatasetForScreen(name, tokenizer.nextToken());
			}
		}

		// Get the display name.
		displayName = prop.getProperty(SCREEN_PROP + name + DISPLAY_NAME_PROP);
		if (displayName == null) {
			displayName = prop.getProperty(SCREEN_PROP + name + DISPLAY_NAME_PROP);
		}

		String layoutStr = prop.getProperty(SCREEN_PROP + name + LAYOUT_PROP);
		if (layoutStr == null) {
			layoutStr = prop.getProperty(SCREEN_PROP + name + LAYOUT_PROP);
			if (layoutStr == null) {
				throw new InstantiationException("Screen " + name
						+ " has no layout in the property file");
			}
		}
		// create the layout
		this.origLayout = lg.build(layoutStr);
		this.layout = origLayout;
		String portNames = prop.getProperty(SCREEN_PROP + name + PORTS_PROP);
		if (portNames == null) {
			portNames =  prop.getProperty(SCREEN_PROP + name + PORTS_PROP);
			if (portNames == null) {
				throw new InstantiationException("Screen " + name
						+ " has no defined ports in the property file");
			}
		}
		// get a list of ports
		String[] names = portNames.split(",");
		origPorts = new JComponent[names.length];
		JComponent comp;
		for (int i = 0; i < names.length; i++) {
			// look up the ports this would need to change if you
			// could have multiple screen of the same port as you
			// want them to be different, that would mean cloning
			// the port
			//
			// first check the special case for an empty port
			if (names[i].length() == 0 || names[i].equalsIgnoreCase("Empty")) {
				comp = new XPscreen.EmptyPort();
			} else {
				// now see if it's already in the port map
				comp = portMap.get(names[i]);
			}
			// if the port doesn't exist create a new one using the
			// port loader, which sets things up via the property file
			if (comp == null) {
				// does the port name have an associated port loader class
				String loaderName = prop.getProperty(names[i] + ".loader");
				// Without a <name>.loader property the HelperPortLoader builds the port.
				PortLoaderBase pl = null;
				if (loaderName == null) {
					pl = new HelperPortLoader();
				} else {
					Class lc = Class.forName(loaderName, false, ClassLoader.getSystemClassLoader());
					pl = (PortLoaderBase) lc.newInstance();
				}
				comp = pl.loadPort(names[i], prop);
				//
				// if a new port has been constructed, put it on the map
				//
				portMap.put(names[i], comp);
			}
			origPorts[i] = comp;
		}
		// set up everything
		ports = origPorts;
	}

	public VScreen(String name, String displayName, XPscreenLayout screenLayout, JComponent[] ports) {
		this.name = name;
		this.displayName = displayName;
		this.layout = screenLayout;
		this.origLayout = screenLayout;
		this.ports = ports;
		this.origPorts = ports;
	}

	/**
	 * Clears the screen, then adds each port at its index, so port i fills cell i of the layout.
	 */
	public void display(XPscreen xpscrn) {
		xpscrn.clearScreen();
		xpscrn.setName(name);
		if (layout != null) {
			xpscrn.setLayout(layout);
		}
		for (int i = 0; i < ports.length; i++) {
			xpscrn.addPort(ports[i], i);
		}
		// With a single port the selection is first set to -1, so the following set to 0 is a real
		// change of selection.
		if (ports.length == 1) {
		xpscrn.setSelectedPortNumber(-1);
		}
		xpscrn.setSelectedPortNumber(0);
		  // The first port, when selection capable, also gets its inner component 0 selected.
		  if (ports.length >= 1 && ports[0]!=null && ports[0] instanceof SelectionCapable) { ((SelectionCapable) ports[0]).setComponentSelection(0); }
		 
		xpscrn.updateSelection();
	}

	/**
	 * Resets to the layout and ports the screen was built with, dropping any change.
	 */
	public void restoreLayout() {
		layout = origLayout;
		ports = origPorts;
	}

	public String getName() {
		return name;
	}

	public String getDisplayName() {
		return displayName;
	}

	public XPscreenLayout getOriginalLayout() {
		return origLayout;
	}

	public XPscreenLayout getLayout() {
		return layout;
	}

	public JComponent[] getPorts() {
		return ports;
	}

	/**
	 * Returns null when the screen has no display name property.
	 */
	static public String getScreenDisplayName(Properties props, String vscreenName) {
		return props.getProperty(SCREEN_PROP + vscreenName
				+ DISPLAY_NAME_PROP);
	}

	// Property change handlers follow

	public void addPropertyChangeListener(String propertyName, PropertyChangeListener listener) {
		pcs.addPropertyChangeListener(propertyName, listener);
	}

	public void addPropertyChangeListener(PropertyChangeListener listener) {
		pcs.addPropertyChangeListener(listener);
	}

	public void removePropertyChangeListener(String propertyName, PropertyChangeListener listener) {
		pcs.removePropertyChangeListener(propertyName, listener);
	}

	public void removePropertyChangeListener(PropertyChangeListener listener) {
		pcs.removePropertyChangeListener(listener);
	}

	/**
	 * Only T3DViewport ports are disposed here; other port components are left as they are.
	 */
	public void dispose() {
		// Close down / dispose displaying objects, when happen to be T3DViewports
		for (int i=0; ((ports != null) && (i < ports.length)); i++) {
			if (ports[i] instanceof T3DViewport) {
				((T3DViewport)ports[i]).dispose();
			}
		}

		
		// Clearing the shared static generator means the next VScreen built reads the generator
		// class from its properties again.
		lg = null;
		displayName = null;
		// The possibly modified layout
		layout = null;
		// The possibly modified set of ports
		ports = null;
		// for updating
		PropertyChangeListener[] lsnrs = pcs.getPropertyChangeListeners();
		int n = lsnrs.length;
		for (int i=0; i<n; i++) {
			pcs.removePropertyChangeListener(lsnrs[i]);
		}
		pcs = null;
	}
}
