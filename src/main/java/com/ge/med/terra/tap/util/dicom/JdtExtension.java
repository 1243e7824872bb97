/*
 * Adjusts the global settings and data dictionary of the Jdt DICOM library. updateJDT sets
 * person-name, decimal-string and group-length handling; person-name handling stays on unless the
 * tap.dm.jdt.setKeepPN property holds something other than true in any letter case. It then copies
 * each parser dictionary entry that Jdt lacks, converting its VR code with tapToJdtVr. Last, it
 * forces the type of the (0040,9210) entry to 7 by reflection.
 */
package com.ge.med.terra.tap.util.dicom;

import com.garberex.dicom.DDictBase;
import com.garberex.dicom.DDictEntry;
import com.garberex.dicom.DicomException;
import com.garberex.dicom.Jdt;
import com.ge.med.terra.tap.Tap;

import java.lang.reflect.Field;
import java.util.Enumeration;
import java.util.Hashtable;

public class JdtExtension
{
    public static void updateJDT()
    {
        // configure person name, decimal string and group length handling

        Jdt.setKeepPN(
            Tap.getProperty("tap.dm.jdt.setKeepPN","true").equalsIgnoreCase("true"));
        Jdt.setDSAsString(true);
        Jdt.setWriteDefaultGroupLengths(false);

        // add the TAP dictionary entries missing from the JDT dictionary
        Hashtable tapdd = dicomParser.dict.FieldMap;
        Enumeration keys = tapdd.keys();
        tag key = null;
        while (keys.hasMoreElements())
        {
            key = (tag) keys.nextElement();
            jdbDictElement elem = (jdbDictElement) tapdd.get(key);

            // Only the low 16 bits are kept, so a sign-extended group such as 0xFFFFFFFE is looked
            // up as 0xFFFE.
            int group = key.getGroup() & 0x0000ffff;
            int element = key.getElement() & 0x0000ffff;
            // Only tags for which the lookup yields Integer.MAX_VALUE are added, so entries Jdt
            // already has keep their own definition.
            if (DDictBase.lookupDDict(group,element)
                == Integer.MAX_VALUE)
            {
                try
                {
                    DDictBase.addEntry(new DDictEntry(group, element,
                        tapToJdtVr(elem.vr),elem.tagName ,elem.vm));
                }
                catch (DicomException ie)
                {
                    // A failed addition is reported and the loop moves on to the next key.
                    System.err.println("Error adding " + key);
                }
            }
        }
        try
        {
			// force VR type 7 for (0040,9210)
			Enumeration entries = DDictBase.ddictEntries();
			while(entries.hasMoreElements())
			{
				DDictEntry de =  (DDictEntry)entries.nextElement();

				if(de.getGroup()==0x40 && de.getElement()==0x9210 && de.getType()!=7)
				{
					// The private type field is rewritten in place by reflection; any failure is
					// printed and ends the scan of the remaining entries.
					Field f = DDictEntry.class.getDeclaredField("type");
					f.setAccessible(true);

					f.set(de, new Integer(7));
				}
			}

        }
        catch(Exception e)
        {
        	e.printStackTrace();
        }
    }

    public static int tapToJdtVr(int tapVr)
    {
        switch (tapVr)
        {
            case vr.ae: return 0x04;
            case vr.as: return 0x11;
            case vr.at: return 0x05;
            case vr.fd: return 0x14;
            case vr.fl: return 0x1A;
            case vr.sl: return 0x13;
            case vr.pn: return 0x0e;
            case vr.ob: return 0x08;
            case vr.ds: return 0x10;
            case vr.da: return 0x0b;
            case vr.tm: return 0x0c;
            case vr.cs: return 0x09;
            case vr.ss: return 0x17;
            case vr.ow: return 0x18;
            case vr.lo: return 0x06;
            case vr.is: return 0x0f;
            case vr.of: return 0x1d;
            case vr.dt: return 0x1c;
            case vr.ui: return 0x02;
            case vr.lt: return 0x12;
            case vr.st: return 0x0d;
            case vr.sq: return 0x0a;
            case vr.un: return 0x00;
            case vr.ul: return 0x01;
            case vr.us: return 0x03;
            case vr.sh: return 0x07;
            case vr.ut: return 0x1b;

            // VR codes not in this switch map to 0x00, the same result as vr.un.
            default: return 0x00;
        }
    }
}
