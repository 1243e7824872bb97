package com.ge.med.terra.tap.util.dicom;

import java.util.HashMap;

public class vr
{
	private int value;

	/**
	 * Each VR code packs its two ASCII letters into one int, high byte first: 'P'<<8|'N' is
	 * 0x504E.
	 */
	public static final int ae = 'A'<<8 | 'E'; //     0x4145 'Application Entity'
	public static final int as = 'A'<<8 | 'S'; //     0x4153 'Age'
	public static final int at = 'A'<<8 | 'T'; //     0x4154 'Attribute Tag'
	public static final int cs = 'C'<<8 | 'S'; //     0x4353 'Code String'
	public static final int da = 'D'<<8 | 'A'; //     0x4441 'Date'
	public static final int ds = 'D'<<8 | 'S'; //     0x4453 'Decimal String'
	public static final int dt = 'D'<<8 | 'T'; // Date time string
	public static final int fl = 'F'<<8 | 'L'; //     0x464C 'Floating Single'
	public static final int fd = 'F'<<8 | 'D'; //     0x4644 'Floating Double'
	public static final int is = 'I'<<8 | 'S'; //     0x4953 'Integer String'
	public static final int lo = 'L'<<8 | 'O'; //     0x4C4F 'Long String'
	public static final int lt = 'L'<<8 | 'T'; // Long Text
	public static final int ob = 'O'<<8 | 'B'; //     0x4F42 'Other Byte String'
	public static final int of = 'O'<<8 | 'F'; //     0x4F46 'Other Float String'
	public static final int ow = 'O'<<8 | 'W'; //     0x4F57 'Other Word String'
	public static final int pn = 'P'<<8 | 'N'; //     0x504E 'Person Name'
	public static final int sh = 'S'<<8 | 'H'; //     0x5348 'Short String'
	public static final int sl = 'S'<<8 | 'L'; //     0x534C 'Signed Long'
	public static final int sq = 'S'<<8 | 'Q'; //     0x5351 'Sequence with explicit length'
	public static final int ss = 'S'<<8 | 'S'; //     0x5353 'Signed Short'
	public static final int st = 'S'<<8 | 'T'; //     0x5354 'Short Text'
	public static final int tm = 'T'<<8 | 'M'; //     0x544D 'Time'
	public static final int ui = 'U'<<8 | 'I'; //     0x5549 'Unique Identifier (UID)'
	public static final int ul = 'U'<<8 | 'L'; //     0x554C 'Unsigned long integer'
	public static final int un = 'U'<<8 | 'N'; //     0x554E 'Unknown'
	public static final int us = 'U'<<8 | 'S'; //     0x5553 'Unsigned Short'
	public static final int ut = 'U'<<8 | 'T'; //     0x5554 'Unlimited text'

	public vr(int value)
	{
		this.value = value;
	}

	/**
	 * Must stay index-aligned with vrStrings; the static block pairs them by position.
	 */
	public static int[] vrInt = {
		ae, as, at, cs, da, ds, dt, fl, fd, is, lo, lt, ob, of, ow, pn, sh, sl, sq, ss, st, tm, ui, ul, un, us, ut
	};

	public static String[] vrStrings = {
			"AE", "AS", "AT", "CS", "DA", "DS", "DT", "FL", "FD", "IS", "LO", "LT", "OB", "OF", "OW", "PN", "SH", "SL", "SQ", "SS", "ST", "TM", "UI", "UL", "UN", "US", "UT"
	};

	private static HashMap vrStringsHash;
	private static HashMap vrIntHash;

	static {
		vrStringsHash = new HashMap(vrInt.length);
		vrIntHash     = new HashMap(vrInt.length);
		for( int i=0; i < vrInt.length; i++ ) {
			vrStringsHash.put(vrStrings[i],vrInt[i]);
			vrIntHash.put(vrInt[i],vrStrings[i]);
		}
	}

	/**
	* Tells if the given VR is valid (contains one of the predefined values).
	* @param str the VR
	* @return true if the VR exists, false otherwise
	*/
	public static final boolean isValid(String str)
	{
		Integer vrValue = (Integer) vrStringsHash.get(str);

		if (null == vrValue) return false;
		return true;
	}

	/**
	* Tells if the given VR is valid (contains one of the predefined values).
	* @param value the VR
	* @return true if the VR exists, false otherwise
	*/
	public static final boolean isValid(int value)
	{
		String vrName = (String) vrIntHash.get(value);

		if (null == vrName) return false;
		return true;
	}

	/**
	* Returns the integer value of the given VR string.
	* @param str the string
	* @return the value or 0 if it does not exist
	*/
	public static int StringVRint(String str)
	{
		Integer vrValue = (Integer) vrStringsHash.get(str);

		if (null == vrValue) return 0;
		return vrValue.intValue();
	}

	/**
	* Returns a string representation of the VR.
	* @param value the VR
	* @return the string
	*/
	public static String toString(int value)
	{
		String vrName = (String) vrIntHash.get(value);

		// An unknown code is shown as the decimal number between dashes, for example "-6178-".
		if (null == vrName) return "-"+value+"-"; 
		return vrName;
	}

	public String toString()
	{
		return vr.toString(this.value);
	}

	public static void main(String args[])
	{
		vr goodVR = new vr(vr.pn);
		System.out.println("Good VR = " + goodVR);
		vr badVR = new vr(6178);
		System.out.println("Bad VR = " + badVR);
		int [] vals = { vr.pn, 6178 };
		for( int val: vals ) {
			System.out.println("VR Value ("+val+") is " + (isValid(val)?"valid":"not valid"));
		}
		String [] names = { "PN", "mytype" };
		for( String name: names ) {
			System.out.println("VR Name ("+name+") is " + (isValid(name)?"valid":"not valid"));
		}
	      
		System.out.println(" Value | Expected | Actual | Result\n"+
				       "------------------------------------");
		for( int i=0; i < vrInt.length; i++ ) {
			int vrep = vrInt[i];
			// Rebuilds the two-letter name from the high and low bytes, to check the table round
			// trip.
			String vrNameExpected = "" + ((char)((vrep>>>8)&0xff)) + ((char)(vrep&0xff));
			String vrName = vr.toString( vrep );

			String result = vrNameExpected.equalsIgnoreCase( vrName ) ? "Passed" : "Failed";
			int vrValue = vr.StringVRint( vrName );
			System.out.println(" " + vrValue + " |    " + vrNameExpected + "    |   " + vrName + "   | " + result );
		}
	}

}
