/*
 * Lets a command action accept and report the parameter strings it runs with.
 */
package com.ge.med.cse.cvf.commands;

import com.ge.med.terra.xpv.base.PlasmaControl;

public interface CommandControl extends PlasmaControl
{
	public void setParams(String[]params);
	public String[] getParams();
}
