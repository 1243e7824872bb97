package com.ge.med.idc;

/**
 * <p> 
 * Description: Interface identifying development releases </p>
 */
public interface XjDevelopment {
	/**
	 * Flag for development releases
	 */
	public static final boolean isDevelopment = false;
}
