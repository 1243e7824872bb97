/*
 * A tagValue created with fillValue off; otherwise identical to its parent.
 */
package com.ge.med.terra.tap.util.dicom;

class tagValuePtr extends tagValue
{
	public tagValuePtr()
	{
		super();
        setFillValue(false);
	}

	public tagValuePtr(int g, int e)
	{
		super(g, e);
        setFillValue(false);
	}

}
