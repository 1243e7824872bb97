package com.ge.med.terra.xpv.base;

/**
	Defines the context for a viewport.
	Only Modality, for the moment.
	but this could also apply to a series that might have a Reason
	For Study context, for instance...
*/

public interface ViewportContext {

	/**
	 * The property key under which a viewport publishes its ViewportContext.
	 */
	String VIEWPORT_CONTEXT_PROPERTY = "ViewportContext";
    
	public String getModality();
	
}
