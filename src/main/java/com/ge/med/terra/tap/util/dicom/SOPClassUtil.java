package com.ge.med.terra.tap.util.dicom;

import com.garberex.dicom.DicomException;
import com.garberex.dicom.SOPClass;
import com.garberex.dicom.UID;
import com.garberex.dicom.UIDEntry;
import com.ge.med.terra.tap.Tap;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Properties;

/**
 * This class contains static methods to calculate integer<->string
 * mappings for SOPClasses, TransferSyntaxes, etc.
 */
public class SOPClassUtil extends UID 
{
  /**
   * Maps a field name from the JDT UID classes to its int constant; holds transfer syntaxes as
   * well as SOP classes, meta SOP classes and SOP instances, filled once in the static block.
   */
  public static HashMap jdtSOPs = new HashMap();
  public static HashMap jdtTSIDs = new HashMap();


  /**
   * Read once at class load; any value other than "true" (case ignored) leaves debug output off.
   */
  public static boolean debug = Tap.getProperty("tap.dm.SOP.debug","false").equalsIgnoreCase("true");

  static {
    int maxUIDs = Integer.MAX_VALUE;
    // Custom SOP classes are registered before the JDT constants are read, so entries added here
    // are already known to the JDT lookup used as a fallback in parseSOPClasses.
    addCustomSOPClasses(Tap.getProperties());
    HashMap tsmap        = getFields("com.garberex.dicom.TransferSyntax",maxUIDs);

    if (Tap.logLevel>=Tap.LEVEL_FINE) Tap.log.fine("maxUID: " +maxUIDs);


    jdtTSIDs.putAll(tsmap);
    // Transfer syntaxes go in first, so a later SOP class field with the same name replaces the
    // transfer syntax value in jdtSOPs.
    jdtSOPs.putAll(tsmap);//transfersyntaxes are valid SOPs too!
    jdtSOPs.putAll(getFields("com.garberex.dicom.SOPClass",maxUIDs));
    jdtSOPs.putAll(getFields("com.garberex.dicom.MetaSOPClass",maxUIDs));
    jdtSOPs.putAll(getFields("com.garberex.dicom.SOPInstance",maxUIDs));

  }

  /**
   * Collects the public int fields of the named class whose values lie
   * between 0 and maxval (both exclusive), mapped from field name to value.
   */
  
  public static HashMap getFields(String cname, int maxval)
  {
	HashMap fields = new HashMap();

    try {
      Class clazz = Class.forName(cname);
      Field[] fieldArr = clazz.getFields();
      // Fields whose value is not an int, or is not readable as an int, throw in getInt and are
      // skipped by the empty catch below.
      Field.setAccessible(fieldArr, true);

      if (debug) System.out.println("class <"+clazz +"> fields:");
      for (int i=0;i<fieldArr.length;i++)
      {
          Field f = fieldArr[i];
          try {
            int v = f.getInt(clazz);
            // Zero and negative values are left out, as is maxval itself; with Integer.MAX_VALUE
            // as the bound every positive int except MAX_VALUE passes.
            if (v>0 && v<maxval) {
              if (debug) System.out.println("name:"+f.getName()+" type:"+f.getType()+" val:"+f.getInt(clazz));
              fields.put(f.getName(),new Integer(f.getInt(clazz)));
            }
          }
          catch (Exception ex){}//thrown because not ints


      }

    }
    catch (ClassNotFoundException e)
    {
        // An unknown class name is only printed; the caller gets an empty map.
        e.printStackTrace();
    }


  return fields;
  }

  /**
   * Reads "tap.dm.newSOPClasses" as a count N, then "tap.dm.newSOPClass1" to
   * "tap.dm.newSOPClassN", each holding three comma-separated fields. A count that is not a number
   * throws NumberFormatException out of the static initializer.
   */
  public static void addCustomSOPClasses(Properties props)
  {
    if (props==null) return;
    String str = props.getProperty("tap.dm.newSOPClasses");
    if (str==null) return;
    String[] sop;
    int num = Integer.parseInt(str);
    // Slots for a missing or badly formed property stay null and are left out before the entries
    // are passed to addEntries.
    UIDEntry[] entries = new UIDEntry[num];
    for (int i=0;i<num;i++) {
      str = props.getProperty("tap.dm.newSOPClass"+(i+1));
      if (str==null) continue;
      sop = str.split("\\,");
      if (sop.length!=3) {
        System.out.println("Error parsing <"+str+"> skipping ...");
      }
      else {
        if (debug) System.out.println("Adding: "+ sop[0].trim() +" "+sop[1].trim()+" "+sop[2].trim());
        // The last argument, 1, is the type that addEntries requires before it registers the
        // entry.
        entries[i] = new UIDEntry(0, sop[0].trim(), sop[1].trim(), sop[2].trim(), UIDEntry.SOPClass);
      }
    }
    int n = 0;
    for (int i=0;i<num;i++) if (entries[i]!=null) entries[n++] = entries[i];
    UIDEntry[] valid = new UIDEntry[n];
    System.arraycopy(entries, 0, valid, 0, n);
    try {
    addEntries(valid);
    }
    catch(Exception ex) {System.out.println("Failed adding SOPClasses!");ex.printStackTrace();}
  }
  /**
   * Checks every entry before adding any, so one entry of the wrong type means nothing is
   * registered.
   */
  public static synchronized void addEntries(UIDEntry[] earray) throws DicomException {
    int i;

    // check the type of all UIDEntry objects to be added.
    for (i = 0; i < earray.length; i++) {
      if (earray[i].getType() != UIDEntry.SOPClass) {
        throw new DicomException("UIDEntry added should be of type SOPClass: " + earray[i].getName());
      }
    }

    // all UIDEntry objects are ok to be added: go ahead and put them!
    System.out.println("Adding "+earray.length+" entries");
    for (i = 0; i < earray.length; i++) {
      SOPClass.addEntry(earray[i]);
    }
  }


  /**
  *Input is a comma-separated list of strings, representing SOPClasses (from jdt's SOPClass).
  *Output is the corresponding array of integers
  */
  public static int[] parseSOPClasses(String sopstr) 
  {
	  // Each name that cannot be resolved yields -1 in the result, so the array length always
	  // matches the number of comma-separated names.
	  if (sopstr==null) return null;
	  String[] sops = sopstr.split("\\,");

	  int[] arr = new int[sops.length];
    for (int i = 0;  i<sops.length;i++)   {
      String sop = sops[i].trim();
      Integer icode = (Integer)jdtSOPs.get(sop);
      arr[i]=-1;
      if (icode!=null) arr[i]=icode.intValue();
      else
      {
		  try {
		    // Names not found among the collected field names are tried once more as a UID string
		    // through the JDT lookup.
		    UIDEntry uid = UID.getUIDEntry(sop);// fall back to JDT's UID lookup
		    if (uid!=null) arr[i]=uid.getConstant();
		  }
		  catch (Exception ex) {ex.printStackTrace();}          
      }

      if (arr[i]==-1) System.out.println("Cannot find SOPClass: <"+sop+">, skipping ..");
	}
    

    if (debug)
    {
       System.out.println(">>> "+sopstr+":");
       for (int i=0;i<arr.length;i++)
          System.out.println("sops[i]"+sops[i].trim()+" :"+arr[i]+", ");
    }


  return arr;
  }



  public static void main(String[] args) {

	    System.out.println("tsids:"+jdtSOPs.toString());

	    parseSOPClasses("ImplicitVRLittleEndian, ExplicitVRBigEndian, ExplicitVRLittleEndian");
  }
}
