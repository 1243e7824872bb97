/*
 * Capability that links or unlinks a group of port components and returns those ports, with a
 * property name for the link state.
 */
package com.ge.med.cse.cvf.idc;

import com.ge.med.idc.Capable;

import javax.swing.JComponent;

public interface XpLinkPortCapable extends Capable
{
	public static final String LINK_PORT_PROPERTY = "link_ports";
	
	public void setPortsLinked(boolean property);
	
	public boolean getPortsLinked();
	
	public JComponent[] getPorts();	
}
