/*
 * Builds the Swing component for a named port from properties. It instantiates "<name>.portClass"
 * reflectively, or falls back to an empty port, and resets row/column-capable ports to 1x1. For
 * annotation-capable ports that name an annotation class, it loads an optional annotation
 * properties resource and installs the generator and group. Finally, each class in
 * "<name>.helpers" is created by getHelper, registered when the component keeps helpers, and asked
 * to configure the port; the first failure aborts the load.
 */
package com.ge.med.cse.cvf.screenbuilder;

import com.ge.med.cse.cvf.screenbuilder.helper.Helper;
import com.ge.med.idc.RowColCapable;
import com.ge.med.terra.jami.capable.AnnotCapable;
import com.ge.med.terra.xpv.base.XPscreen;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JComponent;

public class PortLoader implements PortLoaderBase {
	private static final String HelperPackageName = Helper.class.getPackage ().getName () + ".";
	private static ClassLoader cl = ClassLoader.getSystemClassLoader ();

	private static final String HELPERS = ".helpers";
	private static final String PORT_CLASS = ".portClass";
	private static final String ANNOTATION_CLASS = ".annotationClass";
	private static final String ANNOTATION_PROP = ".annotationProperties";
	private static final String ANNOTATION_GROUP = ".annotationGroup";

	private static final Logger logger = Logger.getLogger (PortLoader.class.getName ());

	public JComponent loadPort (String name, Properties prop)
			throws ClassNotFoundException, IllegalAccessException,
			InstantiationException
	{
		// This local loader shadows the static field. It serves port, annotation-class and
		// resource lookups, while getHelper uses the static one.
		ClassLoader cl = ClassLoader.getSystemClassLoader ();

		JComponent comp = null;

		String type = prop.getProperty (name + PORT_CLASS);

		if (type != null) {
			Class c = Class.forName (type, false, cl);
			comp = (JComponent)c.newInstance ();
			// The port name, not a label, becomes the component name.
			comp.setName (name);
		} else {
			// no properties for an empty port.
			comp = new XPscreen.EmptyPort ();
		}

		// default comp to 1x1.
		if (comp instanceof RowColCapable) {
			((RowColCapable) comp).setRowCol (1, 1);
		}

		if (comp instanceof AnnotCapable) {
			String annotClassName = prop.getProperty (name + ANNOTATION_CLASS);
			String annotPropName = prop.getProperty (name + ANNOTATION_PROP);
			String annotGroupName = prop.getProperty (name + ANNOTATION_GROUP);

			// An empty annotation class name is treated like a missing one, so no annotation setup
			// happens.
			if ((annotClassName != null) && (annotClassName.length () > 0)) {
				Properties annotProp = new Properties ();

				if ((annotPropName != null) && (annotPropName.length () > 0)) {
					// A missing resource leaves annotProp empty, and the generator is still
					// installed with empty properties.
					InputStream inStream = cl.getResourceAsStream (annotPropName);

					if (inStream != null) try {
						annotProp.load (inStream);
					} catch (IOException ex) {
						// A read failure is logged, and loading continues with whatever entries
						// were read.
						logger.log (Level.WARNING, "exception while loading the annotation properties", ex);
						ex.printStackTrace ();
					} finally {
						try {
							inStream.close ();
						} catch (IOException e) {
							e.printStackTrace ();
						}
					}
				}
				Class annotClass = Class.forName (annotClassName, false, cl);
				((AnnotCapable)comp).setAnnotationGenerator (annotClass, annotProp);
				// The group is applied only when an annotation class is also configured.
				if (annotGroupName != null) {
					((AnnotCapable)comp).setAnnotationGroup (annotGroupName, true);
				}
			}
		}
		//get the registered helpers for the port.
		String helperLst = prop.getProperty (name + HELPERS);

		if (helperLst != null) {
			String[] helpers = helperLst.split (",");
			for (int i = 0; i < helpers.length; i++) {
				Helper hlp = getHelper (helpers[i]);
				if (comp instanceof PropertyPortState) {
					((PropertyPortState)comp).addHelper (hlp);
				}
				try {
					hlp.config (comp, name, prop);
				} catch (Exception e) {
					// Any helper failure is wrapped so callers see a declared exception type, with
					// the original kept as the cause.
					InstantiationException e2 = new InstantiationException ("Failed to configure port " +
							name + " with helper " + helpers[i]);
					e2.initCause (e);
					throw e2;
				}
			}
		}

		return comp;
	}

	@SuppressWarnings ("rawtypes")
	private Helper getHelper (String name) throws ClassNotFoundException,
			IllegalAccessException, InstantiationException
	{
		String className;

		// A name without a dot is taken as relative to the helper package.
		if (name.indexOf ('.') < 0) className = HelperPackageName + name;
		else className = name;

		Class c = Class.forName (className, false, cl);
		return (Helper)c.newInstance ();
	}
}
