package com.ge.med.cse.cvf.screenbuilder.helper;

import com.ge.med.cse.cvf.idc.ViewTypeCapable;
import com.ge.med.idc.Capable;
import com.ge.med.idc.XjDynamicVolume;
import com.ge.med.terra.jami.j3d.T3DViewport;
import com.ge.med.terra.xpv.onport.XPopPanel;
import com.ge.med.terra.xpv.ui.FadeAwayOverLay;

import java.awt.Component;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JComponent;

/**
 * OnPortControl Builder Helper
 * 
 * 
 */
public class OnPortControlHelper implements Helper {

	/** The Constant POSITIONS. */
	public static final String[] POSITIONS = { "West", "East", "North",
		"South" };

	/** The Constant COMMA. */
	private static final String COMMA = ",";

	/** The Constant FADEAWAY_OVERLAY. */
	private static final String FADEAWAY_OVERLAY = "FadeAwayOverLay";

	/** The Constant PORT_CONTROLS. */
	private static final String PORT_CONTROLS = ".portControls";

	/** The Constant DATASET. */
	private static final String DATASET = ".defaultDataset";

	/** The logger. */
	private static final Logger logger = Logger
			.getLogger(OnPortControlHelper.class.getName());

	/** The current port controls. */
	private HashMap<String, XPopPanel> currentPortControls = new HashMap<String, XPopPanel>();

	/** The fade away over lay. */
	private FadeAwayOverLay fadeAwayOverLay = null;

	/** The viewport. */
	private JComponent viewport = null;

	/** The prop. */
	private Properties prop = null;
	
	/** The current dataset name. */
	private String currentDatasetName = null;

	/**
	 * Constructor.
	 */
	public OnPortControlHelper() {
	}

	/**
	 * Config.
	 * 
	 * @param port
	 *            the port
	 * @param portName
	 *            the portName
	 * @param prop
	 *            the prop
	 * @throws Exception
	 *             the exception
	 * @see com.ge.med.cse.cvf.screenbuilder.helper.Helper#config(javax.swing.JComponent,
     *  java.lang.String,
     * java.util.Properties)
     */
	public void config(final JComponent port, final String portName,
			final Properties prop) throws Exception {
		// The empty-name test compares references, so a non-literal empty string passes.
		if (port == null || portName == null || (portName == "")
				|| prop == null) {
			logger
					.log(
							Level.WARNING,
							"Either viewport or its name or property is null");
			throw new Exception(
					"Either viewport or its name or property is null");
		}
		viewport = port;
		this.prop = prop;
		// One overlay is kept per port in a client property, so repeated config reuses it and
		// clears its old pop controls instead of wrapping the port again.
		if (port.getClientProperty(FADEAWAY_OVERLAY) != null) {
			fadeAwayOverLay = (FadeAwayOverLay) port
					.getClientProperty(FADEAWAY_OVERLAY);
			removeControls(fadeAwayOverLay);
		} else {
			fadeAwayOverLay = new FadeAwayOverLay();
			fadeAwayOverLay.addBase(port);
			port.putClientProperty(FADEAWAY_OVERLAY, fadeAwayOverLay);
		}
		// Until a datasetChange event arrives, the dataset name is the port name plus
		// ".defaultDataset".
		currentDatasetName = port.getName() + DATASET;
		startConfig();
		// Each listener is removed before being added, so calling config again does not register
		// it twice.
		port.removePropertyChangeListener("VOLUME_PROPERTY", volumeChangeListener);
		port.addPropertyChangeListener("VOLUME_PROPERTY", volumeChangeListener);
		port.removePropertyChangeListener("datasetChange",dataChangeListener);
		port.addPropertyChangeListener("datasetChange", dataChangeListener);
		return;
	}

	/**
	 * Removes the controls.
	 * 
	 * @param f
	 *            the overlay whose pop controls are removed
	 */
	private void removeControls(final FadeAwayOverLay f) {
		if (f != null) {
			Component[] portCntr = f.getOnPortComponents();
			if (portCntr != null) {
				for (Component comp : portCntr) {
					if (comp instanceof XPopPanel) {
						f.removeOnPortCtl((XPopPanel) comp);
					}
				}
			}
		}
	}

	/**
	 * Start configuration for loading on port controls into port based on properties.
	 */
	private void startConfig() {
		currentPortControls.clear();
		removeControls(fadeAwayOverLay);
		// A 2D view of a dynamic volume on a view-type capable T3DViewport gets no on-port
		// controls at all.
		if (viewport instanceof ViewTypeCapable
				&& viewport instanceof T3DViewport
				&& ((T3DViewport) viewport).getVolume() instanceof XjDynamicVolume
				&& ((ViewTypeCapable) viewport).getViewType().equals("2D")
						) {
			return;
		}
		// Default controls are created first, then the dataset's; a dataset control at the same
		// position replaces the default.
		String defaultcontrol = prop.getProperty("PortControls");
		createPortControls(defaultcontrol);
		String datasetcontrol = prop.getProperty(currentDatasetName
				+ PORT_CONTROLS);
		createPortControls(datasetcontrol);

		return;
	}

	/**
	 * Creates on port controls for a port based on the property.
	 * 
	 * @param controlprop
	 *            Comma delimited entries of the form class@position.
	 */
	private void createPortControls(String controlprop) {
		String[] controls = null;

		if (controlprop != null) {
			controls = controlprop.split(COMMA);

			// Controls are only made when the viewport is Capable, which addPopControls casts it
			// to.
			if (controls != null && controls.length > 0
					&& viewport instanceof Capable) {

				for (int i = 0; i < controls.length; i++) {
					if (fadeAwayOverLay != null) {
						createPopControl(fadeAwayOverLay, viewport, controls[i]);
					}
				}

			}
		}

	}

	/**
	 * Creates XPopPanel for onport display.
	 * 
	 * @param f
	 *            the overlay
	 * @param target
	 *            the target
	 * @param control
	 *            the control
	 */
	private void createPopControl(FadeAwayOverLay f, JComponent target,
			String control) {
		String[] comp = control.split("@");

		// An entry without exactly one "@", such as "a.B" or "a@b@c", throws and stops the rest of
		// the list.
		if (!(comp.length == 2)) {
			throw new IllegalArgumentException("Cannot parse onport control "
					+ control);
		}

		XPopPanel op = null;
		try {
			// The class loads through the system class loader from Helper; failures are logged and
			// the entry is skipped.
			Class c = Class.forName(comp[0], false, cl);
			op = (XPopPanel) c.newInstance();
		} catch (ClassNotFoundException e) {
			logger.log(Level.WARNING, "Class " + comp[0] + " not found"
					+ e.getLocalizedMessage());
		} catch (InstantiationException e) {
			logger.log(Level.WARNING, "Class " + comp[0]
					+ " not able to instantiate" + e.getLocalizedMessage());
		} catch (IllegalAccessException e) {
			logger.log(Level.WARNING, "Class " + comp[0]
					+ " access is illegal" + e.getLocalizedMessage());
		}

		try {
			if (op != null) {
				op.setName(target.getName() + ""+ op.getClass().getSimpleName());
				String position = null;
				// The position matches one of POSITIONS in any case and is stored in its canonical
				// spelling; an unknown position drops the control.
				for(int i=0; i< POSITIONS.length; i++) {
					if (comp[1].equalsIgnoreCase(POSITIONS[i])) {
						position = POSITIONS[i];
						break;
					}
				}
				if (position != null) {
					currentPortControls.put(position, op);
				}			
			}
		} catch (Exception ex) {
			logger
			.log(Level.WARNING,
					"Problem in setting name for the port control. "
					+ ex.getLocalizedMessage());
		}

	}

	/**
	 * Reconfigure onport controls.
	 */
	private void reConfig() {
		// Rebuilds the controls for the new dataset and adds them right away, unlike config, which
		// waits for a volume change.
		try {
			startConfig();
			addPopControls();
			viewport.updateUI();
		} catch (Exception e) {
			logger
			.log(Level.WARNING,
					"Unable to start the image load re-configuration. "
					+ e.getLocalizedMessage());
		}
	}

	/** The volume change listener. */
	private PropertyChangeListener volumeChangeListener = new PropertyChangeListener() {

		/*
		 * (non-Javadoc)
		 * 
		 * @see
		 * java.beans.PropertyChangeListener#propertyChange(java.beans.PropertyChangeEvent)
		 */
		public void propertyChange(final PropertyChangeEvent evt) {
			// Controls from config only reach the overlay when the volume changes, once the
			// viewport can say which it supports.
			addPopControls();
		}
	};

	/**
	 * Adds the current port controls that are not yet on the overlay
	 * and are supported by the viewport.
	 */
	private void addPopControls() {
		// Controls already on the overlay are skipped, so repeated volume events do not add a
		// control twice.
		Component[] addedControls = fadeAwayOverLay.getOnPortComponents();
		boolean exist;
		Iterator iterator = currentPortControls.keySet().iterator();
		String position;
		XPopPanel control;
		while(iterator.hasNext()) {
			 position = (String) iterator.next();
			 control = currentPortControls.get(position);
			exist = false;
			for (int i = 0; i < addedControls.length; i++) {
				if (addedControls[i].equals(control)) {
					exist = true;
					break;
				}
			}
			if (!exist) {
				// A control the viewport does not support stays in the map and is checked again on
				// the next event.
				if (control.isSupported((Capable) viewport)) {
					fadeAwayOverLay.addOnPortCtl(control, position);
					control.setPort(viewport);
				}
			}
		
		}

	}

	/** The data change listener. */
	PropertyChangeListener dataChangeListener = new PropertyChangeListener() {

		/*
		 * (non-Javadoc)
		 * 
		 * @see
		 * java.beans.PropertyChangeListener#propertyChange(java.beans.PropertyChangeEvent)
		 */
		public void propertyChange(PropertyChangeEvent evt) {
			try {
				// Only a String new value is taken as the dataset name; other values are ignored.
				if (evt.getNewValue() instanceof String) {
					currentDatasetName =(String) evt.getNewValue();
					reConfig();
				}
			} catch (Exception e) {
				logger
						.log(
								Level.WARNING,
								"Unable to start the image load configuration. "
										+ e.getLocalizedMessage());
			}

		}
	};
}
