/*
 * Builds a port component by reading the class name under <portName>.PortClass from the given
 * properties, trimming it and instantiating it through CvUtils; the property must be present.
 */
package com.ge.med.cse.apps.cdviewer.datasetloader;

import com.ge.med.cse.cvf.screenbuilder.PortLoaderBase;
import com.ge.med.cse.cvf.util.CvUtils;

import java.util.Properties;

import javax.swing.JComponent;

public class MVPortLoader implements PortLoaderBase {

	private final String PORT_CLASS =".PortClass";
	
	@Override
	public JComponent loadPort(String portName, Properties props)
			throws ClassNotFoundException, IllegalAccessException,
			InstantiationException {
	
		String portClass  = props.getProperty(portName+PORT_CLASS);
		
		return (JComponent) CvUtils.createInstance(portClass.trim());
	}

}
