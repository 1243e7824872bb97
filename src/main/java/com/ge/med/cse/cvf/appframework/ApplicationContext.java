/*
 * Holds an application object and the identifier of its current screen.
 */
package com.ge.med.cse.cvf.appframework;

public interface ApplicationContext {
	public Application getApplication() ;
	public void setApplication(Application app) ;
	public void setCurrentScreen(String ID) ;
	public String getCurrentScreen() ;
}
