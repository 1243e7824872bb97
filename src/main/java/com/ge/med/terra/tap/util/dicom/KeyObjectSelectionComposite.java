/*
 * Builds a key object selection DICOM template on top of DicomComposite. The constructor writes
 * fixed meta and identity values, new series and instance UIDs, creation and content timestamps
 * from one captured instant, and an instance number from a class-wide counter. fill copies a fixed
 * list of patient, study, series and equipment tags from a reference image, given as an
 * XjDicomObject or as a DMObject through the nested adapter. It then copies the reference's series
 * number unchanged. Call fill after construction; it replaces or removes any listed tag the
 * constructor already set.
 */
package com.ge.med.terra.tap.util.dicom;

import com.ge.med.idc.XjDicomObject;
import com.ge.med.idc.XjTagValue;
import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.tap.dm.DMSession;

import java.io.IOException;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

public class KeyObjectSelectionComposite extends DicomComposite
{

    /**
     * Class-wide counter written to (0020,0013) and bumped once per construction, so objects built
     * in one run get 23, 24 and so on; it is separate from the counter in GSPSComposite.
     */
    private static int instanceUID = 23;
    /**
     * One instant is reused for (0008,0012)/(0008,0013) and (0008,0023)/(0008,0033), so the
     * creation and content times match exactly.
     */
    private final Date creationDate =
        Calendar.getInstance().getTime();

    /**
     * fill writes values into these entries in place. (0008,0005) and (0008,103E) are listed, so
     * fill swaps the constructor's character set and "Key Object Selection" description for the
     * reference's values, or deletes them when the reference has none.
     */
    private final XjTagValue[] tagsToFill =
    {
        new XjTagValue(0x8, 0x5),
        new XjTagValue(0x10,0x10),
        new XjTagValue(0x10,0x20),
        new XjTagValue(0x10,0x30),
        new XjTagValue(0x10, 0x40),
        new XjTagValue(0x10,0x32),
        new XjTagValue(0x10, 0x1000),
        new XjTagValue(0x10, 0x1001),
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
        new XjTagValue(0x20, 0x10),

        new XjTagValue(0x8, 0x50),
        new XjTagValue(0x8, 0x1080),
        new XjTagValue(0x12, 0x50),
        new XjTagValue(0x12, 0x51),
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
        new XjTagValue(0x8, 0x21),
        new XjTagValue(0x8, 0x31),
        new XjTagValue(0x8, 0x103e),
        new XjTagValue(0x8, 0x103f),
        new XjTagValue(0x8, 0x11)
    };

    public KeyObjectSelectionComposite()
    {
        super();

        // Specific Values
        // TAP Implementation Class UID
        setValue(2,1,new byte[] {0,1});
        setValue(2,0x12,"1.2.840.113619.6.311");

        // Set required
        Arrays.sort(tagsToFill);
        setValue(8,0x16,"1.2.840.10008.5.1.4.1.1.88.59");
        setValue(8,0x18,UidGenerator.newInstanceUID());
        setValue(8,0x5, DicomCharSet.ISO_IR_100.getDefinedTerm());
        setDateValue(8,0x12,creationDate);
        setTimeValue(8,0x13,creationDate);

        setValue(8,0x60,"KO");
        setValue(0x20,0xe,UidGenerator.newInstanceUID());
        setValue(8,0x103e,"Key Object Selection");
        setValue(0x20,0x13,""+instanceUID);
        // Incremented after being written, so this object keeps the current number and the next
        // one gets one more.
        instanceUID++;
        setDateValue(8,0x23,creationDate);
        setTimeValue(8,0x33,creationDate);

    } // KeyObjectSelectionComposite


    public void fill( XjDicomObject obj )
    {
        // filter only tags we want
        obj.getValues( tagsToFill );

        // copy values back to us
        setValues( tagsToFill );

        // The reference's (0020,0011) string is copied unchanged, unlike GSPSComposite, which adds
        // 100000.
        setValue(0x20,0x11, getSeriesNo(obj));
    }

    public void fill( DMObject obj )
    {
        // The adapter reads through to the DMObject on each lookup, so both fill paths run the
        // same copy logic.
        KOSDicomObject ref = new KOSDicomObject(obj);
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

        // A tag the reference lacks is removed rather than keeping a template or earlier value.
        if ( null == tv.value )
        {
            removeTag(tv.group, tv.element);
        }
        else
        {
            setValue(tv.group, tv.element, tv.value);
        }
    }

    // Returns the SeriesNo of refImage
    public static String getSeriesNo(DMObject refImage)
    {
        // The cast needs (0020,0011) to be held as a String; any other type throws
        // ClassCastException.
        return (String)refImage.getValue(0x20,0x11);
    }


    // Returns the SeriesNo of refImage
    public static String getSeriesNo(XjDicomObject refImage)
    {
        return (String)refImage.getValue(0x20,0x11);
    }


    public static void main(String[] args)
    {
        try
        {
            KeyObjectSelectionComposite kin = new KeyObjectSelectionComposite();
            System.out.println("\nBasic KIN Template\n");
            kin.printDebugInfo(System.out);

            // With no arguments a fixed file session is opened; otherwise all arguments go to
            // DMSession unchanged.
            DMSession ses = new DMSession(
                ( args.length == 0) ? new String[]{"file","D:/data/test/i18n/Japanese2"}
                : args );
            // The session's first child is the reference; an empty session throws
            // ArrayIndexOutOfBoundsException.
            kin.fill(ses.getChildren()[0]);
            System.out.println("\nAfter fill()\n");
            kin.printDebugInfo(System.out);
        }
        catch (IOException ex)
        {
            ex.printStackTrace();
        }
    }

    // Utility class to mirror DmObject as an XjDicomObject
    private static class KOSDicomObject implements XjDicomObject
    {
        private DMObject ref;

        public KOSDicomObject(DMObject src)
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
                // Every entry is overwritten, with null for tags the DMObject lacks, which the
                // outer setValue turns into a removal.
                tvs[i].value = getValue(tvs[i].group, tvs[i].element);
                if (null != tvs[i].value) counter++;
            }
            // Counts the non-null values; fill does not use the result.
            return counter;
        }
    }
}
