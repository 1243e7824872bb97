/*
 * Propagation capability that adds only the property name for propagation mode.
 */
package com.ge.med.cse.cvf.idc;

import com.ge.med.idc.PropagationCapable;

public interface XpPropagationCapable extends PropagationCapable
{
	public final static String PROPAGATION_MODE_PROPERTY = "ira_propagtion_mode";
}
