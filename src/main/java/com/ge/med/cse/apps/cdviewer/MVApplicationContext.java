package com.ge.med.cse.apps.cdviewer;

import com.ge.med.cse.cvf.appframework.Application;
import com.ge.med.cse.cvf.appframework.ApplicationContext;
import com.ge.med.cse.cvf.screenbuilder.ScreenLoader;
import com.ge.med.idc.TaskMonitor;
import com.ge.med.terra.tap.dm.DMSystem;

/**
 * 
 * Provides access to the application objects: the application, the screen loader,
 * the task monitor and the DM system.
 * 
 *
 */

public class MVApplicationContext implements ApplicationContext{

	/**
	 * Every field starts null until its setter runs, and each getter returns null before then.
	 */
	private Application application = null;
	private ScreenLoader screenloader = null;
	private TaskMonitor progressBar = null;
	private DMSystem dmsystem; 
	
	@Override
	public Application getApplication() {
		return application;
	}
	
	public DMSystem getDMSystem()
	{
		return dmsystem;
	}

	/**
	 * Sets the application.
	 * 
	 * @param application
	 *            the new application
	 */
	@Override
	public void setApplication(Application application) {
		this.application = application;
	}
	public void setDMSystem(DMSystem system) {
		this.dmsystem = system;
	}

	/**
	 * Gets the name of the current Screen
	 * 
	 * @return the name of the current screen
	 */
	@Override
	public String getCurrentScreen() {
		// Returns null while no screen loader is set.
		return (screenloader != null) ? screenloader.getVScreen().getName() : null;
	}

	/**
	 * Sets the current screen
	 * 
	 * @param screen
	 *            the name of the new screen to show.
	 */
	@Override
	public void setCurrentScreen(String screen) {
		// With no loader set, the request is silently ignored.
		if (screenloader == null) return;
		// A failure to show the screen is printed and swallowed, so callers get no signal, and the
		// current screen stays as it was.
		try {
			screenloader.showScreen(screen);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setScreenloader(ScreenLoader loader) {
		screenloader = loader;
	}
	
	public final ScreenLoader getScreenloader() {
		return screenloader;
	}

	public void setTaskMonitor(TaskMonitor taskMonitor) {
		progressBar = taskMonitor;
		
	}

	public TaskMonitor getTaskMonitor() {
		return progressBar;
	}

	
	
}
