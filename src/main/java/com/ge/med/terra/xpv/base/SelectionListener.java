package com.ge.med.terra.xpv.base;

import com.ge.med.terra.tap.dm.DMObject;

/**

	A listener for anatomicApp selection messages.
	A SelectionListener should be added to the Selection class to monitor changes in user specified selected DM objects<p>
		
*/

public interface SelectionListener
{
    
	/**
	The selected set of DM objects has changed
	@param selection The new selected set of DM objects
	*/
	public void ObjectsSelected(DMObject[] selection);
}
