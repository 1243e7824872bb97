/*
 * Contract for building the Swing component of a named port from properties.
 */
package com.ge.med.cse.cvf.screenbuilder;

import java.util.Properties;

import javax.swing.JComponent;

public interface PortLoaderBase {
	public JComponent loadPort (String name, Properties prop)
			throws ClassNotFoundException, IllegalAccessException,
			InstantiationException;
}
