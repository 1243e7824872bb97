/*
 * Builds a presentation-state DICOM template on top of DicomComposite. The constructor writes
 * fixed meta and identity values, a creation timestamp, an instance number from a class-wide
 * counter and the local host name. fill then copies a fixed list of patient, study and equipment
 * tags from a reference image, given either directly as an XjDicomObject or as a DMObject wrapped
 * by the nested adapter. It also derives this object's series number from the reference series
 * number. Build the object first, then call fill; fill overwrites or removes any listed tag the
 * constructor already set.
 */
package com.ge.med.terra.tap.util.dicom;

import com.ge.med.idc.XjDicomObject;
import com.ge.med.idc.XjTagValue;
import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.tap.dm.DMSession;
import com.ge.med.terra.tap.version;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

public class GSPSComposite extends DicomComposite
{

    /**
     * Shared by every instance and bumped once per construction, so successive objects in one JVM
     * get (0020,0013) values 23, 24, 25 and so on; nothing keeps it between runs, so each run
     * starts again at 23.
     */
    private static int instanceUID = 23;
    /**
     * Captured once when the object is built, so every date and time tag written in the
     * constructor carries the same instant.
     */
    private final Date creationDate =
        Calendar.getInstance().getTime();

    /**
     * Each entry's value slot is filled in place by fill, so this array is per instance and holds
     * the last reference image's values between calls. (0008,0005) is listed too, so fill replaces
     * the constructor's character set with the reference image's, or removes it when the reference
     * has none.
     */
    private final XjTagValue[] tagsToFill =
    {
        new XjTagValue(0x8, 0x5),
        new XjTagValue(0x38,0x10),
        new XjTagValue(0x10,0x10),
        new XjTagValue(0x10,0x20),
        new XjTagValue(0x10,0x30),
        new XjTagValue(0x10, 0x40),
        new XjTagValue(0x10,0x32),
        new XjTagValue(0x10, 0x1000),
        new XjTagValue(0x10, 0x1001),
        new XjTagValue(0x10, 0x1010),
        new XjTagValue(0x10, 0x1030),
        new XjTagValue(0x10, 0x2160),
        new XjTagValue(0x10, 0x4000),
        new XjTagValue(0x12, 0x10),
        new XjTagValue(0x12, 0x20),
        new XjTagValue(0x12, 0x21),
        new XjTagValue(0x12, 0x30),
        new XjTagValue(0x12, 0x31),
        new XjTagValue(0x12, 0x40),
        new XjTagValue(0x12, 0x42),
        new XjTagValue(0x20, 0xd),
        new XjTagValue(0x8, 0x20),
        new XjTagValue(0x8, 0x30),
        new XjTagValue(0x8, 0x90),
        new XjTagValue(0x8, 0x1050),
        new XjTagValue(0x8, 0x1070),
        new XjTagValue(0x20, 0x10),
        new XjTagValue(0x8, 0x50),
        new XjTagValue(0x8, 0x1080),
        new XjTagValue(0x12, 0x50),
        new XjTagValue(0x12, 0x51),
        new XjTagValue(0x40, 0x1001),
        new XjTagValue(0x40, 0x9),
        new XjTagValue(0x12, 0x60),
        new XjTagValue(0x8, 0x70),
        new XjTagValue(0x8, 0x80),
        new XjTagValue(0x8, 0x81),
        new XjTagValue(0x8,0x1010),
        new XjTagValue(0x8, 0x1040),
        new XjTagValue(0x8, 0x1090),
        new XjTagValue(0x18, 0x1000),
        new XjTagValue(0x18, 0x1020),
        new XjTagValue(0x18, 0x1050),
        new XjTagValue(0x18, 0x1200),
        new XjTagValue(0x18, 0x1201),
        new XjTagValue(0x28,0x1052),
        new XjTagValue(0x28,0x1053),
        new XjTagValue(0x28,0x1054)
    };

    public GSPSComposite()
    {
        super();
        // Sorted in place before any fill; Arrays.sort on objects needs XjTagValue to be
        // Comparable, or it throws ClassCastException.
        Arrays.sort(tagsToFill);

        // Specific Values
        setValue(2,1,new byte[] {0,1});
        setValue(2,0x12,"1.2.840.113619.6.311");
        String tapVer = version.getVersion().getVersionString();
        // Versions longer than 16 characters are cut to their first 9, so a 20-character string
        // keeps characters 0 to 8; strings of 16 or fewer pass unchanged.
        if (tapVer.length() > 16) tapVer = tapVer.substring(0,9);
        setValue(2,0x13,tapVer);

        setValue(8,0x16,"1.2.840.10008.5.1.4.1.1.11.1");
        setValue(8,0x18,UidGenerator.newInstanceUID());
        setValue(8,0x5, DicomCharSet.ISO_IR_100.getDefinedTerm());
        setDateValue(8,0x12,creationDate);
        setTimeValue(8,0x13,creationDate);
        setValue(8,0x60,"PR");
        setValue(0x20,0xe,UidGenerator.newInstanceUID());
        setValue(8,0x103e,"Presentation Series");
        setDateValue(0x70,0x82,creationDate);
        setTimeValue(0x70,0x83,creationDate);
        // kind of a random business to make sure it's more unique
        setValue(0x20,0x13,""+instanceUID);
        // Incremented after use, so this object keeps the number just written and the next object
        // gets one more.
        instanceUID++;
        setValue(0x70,0x80,"ACME_GSPS");
        setValue(0x70,0x81,"Template GSPS");
        // .PSRC MachineName
        String psCreator;
        try
        {
            psCreator = InetAddress.getLocalHost().getHostName();
            // Only the part before the first dot is kept, so a name such as ws12.lab.local becomes
            // ws12; a name with no dot is used whole.
            if (psCreator.indexOf(".") != -1)
                psCreator = psCreator.substring(0,psCreator.indexOf("."));
        }
        catch(UnknownHostException ex)
        {
            // If the local host name can't be resolved, the version string is written as the
            // creator name instead.
            psCreator = version.getVersion().getVersionString();
        }
        setValue(0x70,0x84,psCreator);
    } // GSPSComposite


    public void fill( XjDicomObject obj )
    {
        // filter only tags we want
        obj.getValues( tagsToFill );

        // copy values back to us
        setValues( tagsToFill );

        // The series number is the reference image's (0020,0011) plus 100000, so a reference
        // series "7" gives 100007; a missing or non-numeric value makes parseInt throw
        // NumberFormatException after the copied tags have already been set.
        setValue(0x20,0x11, Integer.valueOf(getGSPSSeriesNo(obj)));
    }

    public void fill( DMObject obj )
    {
        // The adapter reads through to the DMObject on each lookup, so both fill paths share the
        // same copy logic.
        GSPSDicomObject ref = new GSPSDicomObject(obj);
        fill(ref);
    }

    private void setValues( XjTagValue[] tvs )
    {
        for( XjTagValue tv : tvs )
        {
            setValue(tv);
        }
    }

    private void setValue( XjTagValue tv )
    {

        // A tag absent from the reference comes back null and is removed here rather than left
        // with a template or earlier value.
        if ( null == tv.value )
        {
            removeTag(tv.group, tv.element);
        }
        else
        {
            setValue(tv.group, tv.element, tv.value);
        }
    }


    // Returns the GSPS SeriesNo for refImage
    public static int getGSPSSeriesNo(DMObject refImage)
    {
        // The cast needs (0020,0011) to be held as a String; any other type throws
        // ClassCastException.
        return getGSPSSeriesNo((String)refImage.getValue(0x20,0x11));
    }


    // Returns the GSPS SeriesNo for refImage
    public static int getGSPSSeriesNo(XjDicomObject refImage)
    {
        return getGSPSSeriesNo((String)refImage.getValue(0x20,0x11));
    }

    // Returns the GSPS SeriesNo for the given series number
    public static int getGSPSSeriesNo(String seriesNo)
    {
        // fixed offset from the referenced series number
        return Integer.parseInt(seriesNo) + 100000;
    }


    public static void main(String[] args)
    {
        try
        {
            GSPSComposite gsps = new GSPSComposite();
            System.out.println("\nBasic GSPS Template\n");
            gsps.printDebugInfo(System.out);

            // With no arguments a fixed file session is opened; otherwise all arguments are passed
            // to DMSession unchanged.
            DMSession ses = new DMSession(
                ( args.length == 0) ? new String[]{"file","D:/data/test/i18n/Japanese2"}
                : args );
            // Uses the session's first child as the reference; an empty session throws
            // ArrayIndexOutOfBoundsException.
            gsps.fill(ses.getChildren()[0]);
            System.out.println("\nAfter fill()\n");
            gsps.printDebugInfo(System.out);
        }
        catch (IOException ex)
        {
            ex.printStackTrace();
        }
    }

    // Utility class to mirror DmObject as an XjDicomObject
    private static class GSPSDicomObject implements XjDicomObject
    {
        private DMObject ref;

        public GSPSDicomObject(DMObject src)
        {
            ref = src;
        }

        public Object getValue(int group, int element)
        {
            return ref.getValue(group, element);
        }

        public int getValues(XjTagValue[] tvs)
        {
            int counter = 0;
            for (int i=0; i<tvs.length; i++)
            {
                // Overwrites every entry's value, with null for tags the DMObject lacks, which
                // setValue later turns into a removal.
                tvs[i].value = getValue(tvs[i].group, tvs[i].element);
                if (null != tvs[i].value) counter++;
            }
            // Counts the non-null values; fill ignores this result.
            return counter;
        }
    }
}
