package com.ge.med.cse.cvf.plugins;

import com.ge.med.idc.Capable;
import com.ge.med.idc.TaskMonitor;

import java.awt.Component;

import javax.swing.Icon;

/**
 * This interface defines all the method which is required by any API to act as a
 * plugin in Cyclovision framework 
 *
 */
public interface CvPlugin {

	public void setCapable(final Capable capable);

	public String getName();

	public String getShortDescription();

	public Icon getIcon();

	/**
	 * Called by the manager right after an instance is created and cached.
	 */
	public void loadPlugin();

	/**
	 * Called by the manager when an instance is removed or all are cleared.
	 */
	public void unloadPlugin();

	public void start();

	public void stop();
    
    public void setTaskMonitor(TaskMonitor tm);
	
	public Component getPluginUI();
}
