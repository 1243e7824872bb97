package com.ge.med.terra.xpv.base;

import com.ge.med.terra.xpv.autoControls.XPcaAutoControlPanel;

/**
	A subclass of XPcaAutoControlPanel used to communicate with and find info
	pertinent to the currently running anatomicApp.  Populates toobar and / or 
	menubar with items specific to the currently running anatomicApp
	
	<br>Access Level :  Public
*/

public abstract class ScreenHeader extends XPcaAutoControlPanel{

}
