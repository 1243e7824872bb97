package com.ge.med.terra.jami;

/**
 * Class wraps DICOM query methods and accounts for missing
 * components such as DICOM X(m,n) values or values for
 * which translation is required.
 */
public class XpDicomPeer implements XpDicomObject
{
	private XpDicomObject dobj	= null;
	private XpDicomElement[] delem	= null;
	
	/**
	 * Constructs a supplementation object, for supplimenting DICOM properties
	 * where missing.
	 *
	 * @param dobj a DICOM object for which additional supplemental arguments should
	 *             be based.
	 * @param overrides an array or collection of corrected XpDicomElement values to be
	 *              substitutable if encountered.
	 */
	public XpDicomPeer(XpDicomObject dobj, XpDicomElement[] overrides)
	{
		this.dobj	= dobj;
		delem		= overrides;
	}

	/**
	 * Constructs a supplementation object, for supplimenting DICOM properties
	 * where missing.
	 *
	 * @param dobj a DICOM object for which additional supplemental arguments should
	 *             be based.
	 * @param ex value for (0x0020,0x0010)
	 * @param se value for (0x0020,0x0011)
	 * @param im value for (0x0020,0x0013)
	 * @param rows value for (0x0028,0x0010)
	 * @param columns value for (0x0028,0x0011)
	 */
	public XpDicomPeer(XpDicomObject dobj, int ex, int se, int im, int rows, int columns)
	{
		this.dobj	= dobj;
		delem = new XpDicomElement[5];
		delem[0] = new XpDicomElement(0x0020, 0x0010, new Integer(ex));
		delem[1] = new XpDicomElement(0x0020, 0x0011, new Integer(se));		
		delem[2] = new XpDicomElement(0x0020, 0x0013, new Integer(im));		
		delem[3] = new XpDicomElement(0x0028, 0x0010, new Integer(rows));
		delem[4] = new XpDicomElement(0x0028, 0x0011, new Integer(columns));		
	}	
	
	/**
	 * This method returns an array of DICOM values, given a preconstructed
	 * set of XpDicomElement entries.
	 *
	 * @param values an XpDicomElement array, which is to be filled
	 *               with DICOM data.
	 *
	 * @return 1 if any single lookup returned a non-zero code, otherwise 0.
	 */
	public final int getValues(XpDicomElement[] values)
	{
		int success = 0;
		
		for (int i = 0; i < values.length; i++)
		{
			int ret = getValue(values[i]);
			// A non-zero return from any element sets 1; later zeros do not reset it, and every
			// element is still looked up.
			if (ret != 0) { success = 1; }
		}
		return success;
	}

	private boolean searchOverride(XpDicomElement de)
	{
		boolean result	= false;		
		if (delem != null)
		{
			for (int i = 0; i < delem.length; i++)
			{
				// Returns the first override matching both group and element; later duplicates are
				// never consulted.
				if (de.group == delem[i].group)
				{
					if (de.element == delem[i].element)
					{
						de.value = delem[i].value;
						result = true;
						break;
					}
				}
			}
		}
		return result;				
	}
	
	
	/**
	 * This method returns a single DICOM value, represented by a XpDicomElement.
	 *
	 * @param value an XpDicomElement representing the DICOM value to be fetched.
	 *
	 * @return integer code indicating success or failure
	 */
	public int getValue(XpDicomElement value)
	{
		// These group 0x0008 elements always return an empty string with code 0, ahead of both
		// overrides and the wrapped object.
		if (value.group == 0x0008)
		{
			switch (value.element)
			{
		        case 0x0020 : 
		        case 0x0022 :
			    case 0x0030 : //study time
			    case 0x0032 : //acquisition time
					value.value = "";
					return 0;			
			}
		}
		
		boolean override = searchOverride(value);
		
		// Overrides take priority over dobj and report 0, which is the same code that getValues
		// treats as nothing found.
		if (override) { return 0; } 
		else { return dobj.getValue(value); }				
	}
}
