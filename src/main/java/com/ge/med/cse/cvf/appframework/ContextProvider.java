/*
 * Keeps two process-wide registries, one mapping identifier strings to ApplicationContext objects
 * and one mapping them to DataContext objects. Code registers a context under a key, looks it up
 * elsewhere by the same key, and unregisters it afterwards. The class cannot be instantiated, and
 * all of its state is static.
 */
package com.ge.med.cse.cvf.appframework;

import java.util.Hashtable;

public final class ContextProvider {
	private ContextProvider() {}
	
	private static Hashtable<String, ApplicationContext> appCntxt = new Hashtable<String, ApplicationContext>() ;
	private static Hashtable<String, DataContext> dataCntxt = new Hashtable<String, DataContext>() ;
	

	public static ApplicationContext getApplicationContext(String appIdentifier) {
		// Returns null when nothing is registered under the identifier; Hashtable throws
		// NullPointerException for a null key.
		return appCntxt.get(appIdentifier) ;
	}

	public static void registerApplicationContext(String appIdentifier, ApplicationContext appContext) {
		// A second registration under the same identifier replaces the first.
		appCntxt.put(appIdentifier, appContext) ;
	}

	public static void unregisterApplicationContext(String appIdentifier) {
		appCntxt.remove(appIdentifier) ;
	}

	public static DataContext getDataContext(String dataIdentifier) {
		return dataCntxt.get(dataIdentifier) ;
	}

	public static void registerDataContext(String dataIdentifier, DataContext dataContext) {
		dataCntxt.put(dataIdentifier, dataContext) ;
	}

	public static void unregisterDataContext(String dataIdentifier) {
		dataCntxt.remove(dataIdentifier) ;
	}
}
