/*
 * Prepares a viewport from property settings. It applies a port's supported and current view
 * types, and for a J3DViewport it builds a configured list of capable objects and registers them
 * on it. config reads the properties and does the registration, while createInstance builds each
 * capable reflectively through a constructor that receives the viewport held in the viewport
 * field. Reflection failures are logged and leave only that one capable out.
 */
package com.ge.med.cse.cvf.screenbuilder.helper;

import com.ge.med.cse.cvf.idc.ViewTypeCapable;
import com.ge.med.cse.cvf.idc.VolumeDatasetCapable;
import com.ge.med.cse.cvf.j3d.J3DViewport;
import com.ge.med.cse.cvf.util.CvPropertiesManager;
import com.ge.med.idc.Capable;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JComponent;

/**
 *         J3DViewport Builder Helper
 * 
 */
public class J3DViewportHelper implements Helper {

	/** The Constant VIEWTYPE. */
	private static final String VIEWTYPE = ".viewType";

	/** The Constant SUPPORTED_VIEWTYPE. */
	private static final String SUPPORTED_VIEWTYPE = ".supportedViewTypes";

	/** The Constant CAPABLE. */
	private static final String CAPABLE = "Capable";

	/** The logger. */
	private static final Logger logger = Logger.getLogger(J3DViewportHelper.class.getName());

	/** The viewport. */
	private J3DViewport viewport = null;

	/**
	 * Constructor.
	 */
	public J3DViewportHelper() {
	}

	/**
	 * Config.
	 * 
	 * @param port
	 *            the port
	 * @param portName
	 *            the port name
	 * @param prop
	 *            the prop
	 * @throws Exception
	 *             the exception
	 * @see com.ge.med.cse.cvf.screenbuilder.helper.Helper#config(
     *  	javax.swing.JComponent, java.lang.String,
     *	 java.util.Properties)
     */
	public void config(final JComponent port, final String portName, final Properties prop)
		throws Exception {
		// A null argument logs a warning and throws before any property is read.
		if (port == null || portName == null || (portName == "")
			|| prop == null) {
			logger
				.log(
					Level.WARNING,
					"Either viewport or its name or property is null");
			throw new Exception(
				"Either viewport or its name or property is null");
		}
		// portName.supportedViewTypes is a comma list, so "A,B" gives {A, B}; portName.viewType
		// holds the view type to select.
		final String[] supportedViewTypes = prop.getProperty(
			portName + SUPPORTED_VIEWTYPE).split(",");
		final String viewType = prop.getProperty(portName + VIEWTYPE);
		if (port instanceof ViewTypeCapable) {
			((ViewTypeCapable)port).setSupportedViewTypes(supportedViewTypes);
			((ViewTypeCapable)port).setViewType(viewType);
		}
		// viewport must be assigned before the loop, because createInstance passes it to each
		// capable's constructor.
		if (port instanceof J3DViewport) {
			viewport = (J3DViewport)port;
			// The Capable property gives the number of entries, defaulting to 0. The keys run from
			// Capable.0 to Capable.(n-1), so a count of 2 reads Capable.0 and Capable.1. A
			// non-numeric count throws NumberFormatException out of config.
			final int capableCount = Integer.parseInt(CvPropertiesManager
				.getProperty(CAPABLE, "0"));
			Capable capable;
			for (int j = 0; j < capableCount; j++) {
				final String capableKeyVal = CvPropertiesManager
					.getProperty(CAPABLE + "." + j);
				capable = createInstance(capableKeyVal);
				if (capable != null) {
					// Each created capable is registered under the VolumeDatasetCapable class
					// name, whatever its own class.
					viewport.setCapable(VolumeDatasetCapable.class
						.getName(), capable);
				} else {
					// A capable that could not be built is logged and skipped, and the loop
					// continues with the next index.
					logger.log(Level.INFO, "Capable "
						+ capableKeyVal + " is null.");
				}
			}
		}
		return;
	}

	/**
	 * Instantiate the Capables Object from class name.
	 * 
	 * @param className
	 *            String.
	 * @return Capable.
	 */
	private Capable createInstance(final String className) {
		Capable capable = null;
		try {
			// Loads through this class's own loader; the named class needs a public constructor
			// taking a single J3DViewport.
			final Class capableClass = Class.forName(className);
			final Constructor capableCons = capableClass
				.getConstructor(new Class[] {J3DViewport.class});
			capable = (Capable)capableCons.newInstance(viewport);
		} catch (final ClassNotFoundException e) {
			logger.log(Level.WARNING, "Class " + className
				+ " is not found." + e.getLocalizedMessage());
		} catch (final IllegalArgumentException e) {
			logger.log(Level.WARNING, "Illegal arguments passed for creating Class "
				+ className + " "
				+ e.getLocalizedMessage());
		} catch (final InstantiationException e) {
			logger.log(Level.WARNING, "Unable to instantiate Class "
				+ className + " "
				+ e.getLocalizedMessage());
		} catch (final IllegalAccessException e) {
			logger.log(Level.WARNING,
				"Illegal access to constructor of Class "
					+ className + " "
					+ e.getLocalizedMessage());
		} catch (final InvocationTargetException e) {
			logger.log(Level.WARNING,
				"Unable to invoke constructor of Class "
					+ className + " "
					+ e.getLocalizedMessage());
		} catch (final SecurityException e) {
			// Raised when reflective access to the constructor is refused; it is handled like any
			// other failure here.
			logger.log(Level.WARNING,
				"Illegal access to constructor of Class "
					+ className + " "
					+ e.getLocalizedMessage());
		} catch (final NoSuchMethodException e) {
			logger.log(Level.WARNING,
				"Unable to find constructor of Class "
					+ className + " "
					+ e.getLocalizedMessage());
		}
		// Null after any of the caught reflection failures; config then logs it and moves on.
		return capable;
	}

}
