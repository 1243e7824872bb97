/*
 * Builds the Swing component for a named port from properties. The class named by
 * "<name>.portClass" is instantiated reflectively and named from "<name>.label", or an empty port
 * is used when no class is given. Each class in the comma-separated "<name>.helpers" list is then
 * created by getHelper. It is registered with the component when the component keeps helpers, and
 * it is asked to configure the port. Helpers run in list order, and the first failure stops the
 * load.
 */
package com.ge.med.cse.cvf.screenbuilder;

import com.ge.med.cse.cvf.screenbuilder.helper.Helper;
import com.ge.med.terra.xpv.base.XPscreen;

import java.util.Properties;

import javax.swing.JComponent;

public class HelperPortLoader implements PortLoaderBase {
	/**
	 * A helper name without a dot is resolved in the helper package, so "Foo" becomes that package
	 * name followed by ".Foo".
	 */
	private static final String HelperPackageName = Helper.class.getPackage ().getName () + ".";
	private static ClassLoader cl = ClassLoader.getSystemClassLoader ();

	private static final String HELPERS = ".helpers";
	private static final String LABEL = ".label";
	private static final String PORT_CLASS = ".portClass";

	@SuppressWarnings ("rawtypes")
	private Helper getHelper (String name) throws ClassNotFoundException,
			IllegalAccessException, InstantiationException
	{
		String className;

		if (name.indexOf ('.') < 0) className = HelperPackageName + name;
		else className = name;

		// Passing false delays static initialisation until newInstance runs. The helper class
		// needs an accessible no-argument constructor.
		Class c = Class.forName (className, false, cl);
		return (Helper)c.newInstance ();
	}

	@SuppressWarnings ({ "rawtypes" })
	public JComponent loadPort (String name, Properties prop)
			throws ClassNotFoundException, IllegalAccessException,
			InstantiationException
	{
		JComponent comp = null;
		String type = prop.getProperty (name + PORT_CLASS);
		if (type != null) {
			Class c = Class.forName (type, false, cl);
			comp = (JComponent)c.newInstance ();
			String label = prop.getProperty (name + LABEL);
			comp.setName (label);
		} else {
			// no properties for an empty port.
			comp = new XPscreen.EmptyPort ();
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
					// Any configuration failure is rethrown as one of the declared exception
					// types, with the original as the cause.
					InstantiationException e2 = new InstantiationException ("Failed to configure port " +
							name + " with helper " + helpers[i]);
					e2.initCause (e);
					throw e2;
				}
			}
		}

		return comp;
	}
}
