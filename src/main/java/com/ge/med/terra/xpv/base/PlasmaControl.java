package com.ge.med.terra.xpv.base;

import com.ge.med.idc.Capable;

public interface PlasmaControl {
// lets a standard plasma application hand its Capable to a customized
// control application.
	public void setCapable(Capable c);
}
