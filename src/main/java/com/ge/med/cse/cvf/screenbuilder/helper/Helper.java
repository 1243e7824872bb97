package com.ge.med.cse.cvf.screenbuilder.helper;

import java.util.Properties;

import javax.swing.JComponent;

/**
 * 
 * The Helper interface is for a helper object to configure and control a port.
 * A helper could be used when a viewport is created with particular configuration, or
 * across the application and spare the application from managing the viewport
 * within the application.
 *
 */
public interface Helper {
	
    /** Class loader used to load configured classes. */
    ClassLoader cl = ClassLoader.getSystemClassLoader();

	/**
	 * Config.
	 * 
	 * @param viewport the viewport
	 * @param viewportName the viewport name
	 * @param renderCfg the render cfg
	 * 
	 * @throws Exception the exception
	 */
	public void config(JComponent viewport, String viewportName, Properties renderCfg) throws Exception;

}
