/*
 * Builds screen-save DICOM objects from a rendered image. getSsaveStream copies selected header
 * tags from an existing DICOM file into a new composite, using a shared static parser. It adds
 * fresh UIDs, fixed series and image fields, and the image's pixels, then returns the encoded
 * stream. getSS instead starts from a bundled template object and replaces only its pixel data.
 * Both methods swap bytes 0 and 2 of every 3-byte pixel directly in the image's backing buffer, so
 * the caller's image is changed. getValue is the lookup both header-copying steps rely on.
 */
package com.ge.med.cse.cvf.print;

import com.garberex.dicom.DicomObject;
import com.ge.med.terra.tap.util.dicom.DicomComposite;
import com.ge.med.terra.tap.util.dicom.UidGenerator;
import com.ge.med.terra.tap.util.dicom.WrapperStream;
import com.ge.med.terra.tap.util.dicom.dicomParser;
import com.ge.med.terra.tap.util.dicom.tagValue;

import java.awt.image.BufferedImage;
import java.awt.image.DataBufferByte;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * IOSPrintUtil - This is a utility class for the Print
 */
public class IOSPrintUtil
{

    /**
     * One parser shared by every call, so it holds per-call state; each call resets it before
     * attaching its file.
     */
    static dicomParser dp = new dicomParser();
    private static final Logger logger = Logger.getLogger(IOSPrintUtil.class.getName());

    /**
     * Only static members; no instances.
     */
    private IOSPrintUtil()
    {
    }

    /**
     * imageName must name a readable DICOM file, and image must be backed by a DataBufferByte with
     * three bytes per pixel. A missing file ends in IllegalArgumentException; otherwise the result
     * is the composite's encoded stream.
     */
    public static InputStream getSsaveStream(String imageName, BufferedImage image)
    {

        FileInputStream fileInStream = null;

        try
        {
            // Clearing first drops whatever the previous call left in the shared parser.
            dp.clearFile();
            fileInStream = new java.io.FileInputStream(imageName);
            dp.setFile(fileInStream);
            // Only tags listed here can be copied; getValue returns null for any other group and
            // element, and the code below then falls back to a default.
            tagValue[] tags = {new tagValue(0x0002, 0x0001),
                               new tagValue(0x0002, 0x0010),
                               new tagValue(0x0002, 0x0012),
                               new tagValue(0x0002, 0x0013),
                               new tagValue(0x0002, 0x0016),
                               new tagValue(0x0008, 0x0005),
                               new tagValue(0x0008, 0x0020),
                               new tagValue(0x0008, 0x0030),
                               new tagValue(0x0008, 0x0050),
                               new tagValue(0x0008, 0x0060),
                               new tagValue(0x0008, 0x0070),
                               new tagValue(0x0008, 0x0080),
                               new tagValue(0x0008, 0x0081),
                               new tagValue(0x0008, 0x0090),
                               new tagValue(0x0008, 0x1010),
                               new tagValue(0x0008, 0x1030),
                               new tagValue(0x0008, 0x1090),
                               new tagValue(0x0010, 0x0010),
                               new tagValue(0x0010, 0x0020),
                               new tagValue(0x0010, 0x0030),
                               new tagValue(0x0010, 0x0040),
                               new tagValue(0x0010, 0x1010),
                               new tagValue(0x0010, 0x1020),
                               new tagValue(0x0010, 0x1030),
                               new tagValue(0x0018, 0x0010),
                               new tagValue(0x0018, 0x1030),
                               new tagValue(0x0018, 0x1040),
                               new tagValue(0x0018, 0x5100),
                               new tagValue(0x0020, 0x000D),
                               new tagValue(0x0020, 0x0010),
                               new tagValue(0x0020, 0x0020),
                               new tagValue(0x0020, 0x0060),
                               new tagValue(0x0028, 0x1052),
                               new tagValue(0x0028, 0x1053),
                               new tagValue(0x0028, 0x1054)
                              };
            // The parser is asked to fill these entries from the attached file; everything below
            // reads them back through getValue by group and element.
            dp.fill(tags);




            DicomComposite obj = new DicomComposite();
            //Create the Meta Information and Dataset Header
            //  File Meta Information Version (0002,0001)
            //  Media Storage SOP Class UID (0002,0002)
            //  Media Storage SOP Instance UID   (0002,0003)
            //  Transfer Syntax UID  (0002,0010)
            //  Implementation Class UID    (0002,0012)
            //  Implementation Version Name  (0002,0013)
            //  Source Application Entity Title   (0002,0016)
            obj.setValue(0x0002, 0x0001, getValue(0x0002, 0x0001, tags));
            // Replaced near the end, where this tag is set again with the value that is actually
            // kept.
            obj.setValue(0x0002, 0x0002, "1.2.840.10008.4.1.4.1.1.7");
            // Overwritten later by a second newly generated UID, so this value never reaches the
            // output.
            obj.setValue(0x0002, 0x0003, UidGenerator.newInstanceUID());
            obj.setValue(0x0002, 0x0010, getValue(0x0002, 0x0010, tags));
            obj.setValue(0x0002, 0x0012, getValue(0x0002, 0x0012, tags));
            obj.setValue(0x0002, 0x0013, getValue(0x0002, 0x0013, tags));
            obj.setValue(0x0002, 0x0016, getValue(0x0002, 0x0016, tags));


            //header group 8
//    08000005 CS Specific Character Set . ISO_IR 100
            String charSet = null;
            // The character set is the one field with a non-empty default when the source lacks
            // it.
            charSet = (String) getValue(0x0008, 0x0005, tags);
            if (charSet == null)
            {
                charSet = "ISO_IR 100";
            }
            obj.setValue(0x0008, 0x0005, charSet);
//    00100010 PN Patient's Name
            String pName = (String) getValue(0x0010, 0x0010, tags);
            // Like most copied fields below, a missing value becomes an empty string rather than
            // null. The study instance UID set a few lines down is the exception and is passed
            // through as returned, null included.
            if (pName == null)
            {
                pName = "";
            }
            obj.setValue(0x0010, 0x0010, pName);

//    00100020 LO Patient's ID
            String pId = (String) getValue(0x0010, 0x0020, tags);
            if (pId == null)
            {
                pId = "";
            }
            obj.setValue(0x0010, 0x0020, pId);

//    00100030 DA Patient's Birth Date
            String pBdate = (String) getValue(0x0010, 0x0030, tags);
            if (pBdate == null)
            {
                pBdate = "";
            }
            obj.setValue(0x0010, 0x0030, pBdate);

//    00100040 CS Patient's Sex
            String pSex = (String) getValue(0x0010, 0x0040, tags);
            if (pSex == null)
            {
                pSex = "";
            }
            obj.setValue(0x0010, 0x0040, pSex);

//    0020000D UI Study Instance UID
            obj.setValue(0x0020, 0x000D, getValue(0x0020, 0x000D, tags));

//    00080020 DA Study Date, 00080030 TM Study Time
            String exDate = (String) getValue(0x0008, 0x0020, tags);
            if (exDate == null)
            {
                exDate = "";
            }
            obj.setValue(0x0008, 0x0020, exDate);

            String exTime = (String) getValue(0x0008, 0x0030, tags);
            if (exTime == null)
            {
                exTime = "";
            }
            obj.setValue(0x0008, 0x0030, exTime);
//    00080090 PN Referring Physician's Name
            String refPhy = (String) getValue(0x0008, 0x0090, tags);
            if (refPhy == null)
            {
                refPhy = "";
            }
            obj.setValue(0x0008, 0x0090, refPhy);

//    00200010 SH Study ID
            String exId = (String) getValue(0x0020, 0x0010, tags);
            if (exId == null)
            {
                exId = "";
            }
            obj.setValue(0x0020, 0x0010, exId);

//     00080050 SH Accession Number
            String accessionNo = (String) getValue(0x0008, 0x0050, tags);
            if (accessionNo == null)
            {
                accessionNo = "";
            }
            obj.setValue(0x0008, 0x0050, accessionNo);

//     00081030 LO Study Description
            String exDescpt = (String) getValue(0x0008, 0x1030, tags);
            if (exDescpt == null)
            {
                exDescpt = "";
            }
            obj.setValue(0x0008, 0x1030, exDescpt);

//    Patient Module Data
//
//    00101010 AS Patient's Age
            String patAge = (String) getValue(0x0010, 0x1010, tags);
            if (patAge == null)
            {
                patAge = "";
            }
            obj.setValue(0x0010, 0x1010, patAge);
//
//    00101020 DS Patient's Size
            String pat1 = (String) getValue(0x0010, 0x1020, tags);
            if (pat1 == null)
            {
                pat1 = "";
            }
            obj.setValue(0x0010, 0x1020, pat1);
//
//    00101030 DS Patient's Weight
            String patWeight = (String) getValue(0x0010, 0x1030, tags);
            if (patWeight == null)
            {
                patWeight = "";
            }
            obj.setValue(0x0010, 0x1030, patWeight);
//
//    Series Module
//
            String modality = (String) getValue(0x0008, 0x0060, tags);
            if (modality == null)
            {
                modality = "";
            }
            obj.setValue(0x0008, 0x0060, modality);
            // A new series UID on every call places each screen save in its own series; the series
            // number is fixed at 99.
            obj.setValue(0x0020, 0x000E, UidGenerator.newInstanceUID());
//    00200011 IS Series Number
            obj.setValue(0x0020, 0x0011, Integer.toString(99));
//    00200060 CS Laterality
            String laterality = (String) getValue(0x0020, 0x0060, tags);
            if (laterality == null)
            {
                laterality = "";
            }
            obj.setValue(0x0020, 0x0060, laterality);
//    0008103E LO Series Description
            obj.setValue(0x0008, 0x103E, "Screen Save");
            // Patient position, protocol name and the next fields all follow the same
            // read-or-empty pattern.
            String patPos = (String) getValue(0x0018, 0x5100, tags);
            if (patPos == null)
            {
                patPos = "";
            }
            obj.setValue(0x0018, 0x5100, patPos);
            String Protocol_Name = (String) getValue(0x0018, 0x1030, tags);
            if (Protocol_Name == null)
            {
                Protocol_Name = "";
            }
            obj.setValue(0x0018, 0x1030, Protocol_Name);
// 00180010 LO Contrast/Bolus Agent
            String Contrast_on_Screen_Save = (String) getValue(0x0018, 0x0010, tags);
            if (Contrast_on_Screen_Save == null)
            {
                Contrast_on_Screen_Save = "";
            }
            obj.setValue(0x0018, 0x0010, Contrast_on_Screen_Save);
            String unk1 = (String) getValue(0x0018, 0x1040, tags);
            if (unk1 == null)
            {
                unk1 = "";
            }
            obj.setValue(0x0018, 0x1040, unk1);
            String manuf = (String) getValue(0x0008, 0x0070, tags);
            if (manuf == null)
            {
                manuf = "";
            }
            obj.setValue(0x0008, 0x0070, manuf);
            String institutionName = (String) getValue(0x0008, 0x0080, tags);
            if (institutionName == null)
            {
                institutionName = "";
            }
            obj.setValue(0x0008, 0x0080, institutionName);
            String unk2 = (String) getValue(0x0008, 0x0081, tags);
            if (unk2 == null)
            {
                unk2 = "";
            }
            obj.setValue(0x0008, 0x0081, unk2);
            String stationName = (String) getValue(0x0008, 0x1010, tags);
            if (stationName == null)
            {
                stationName = "";
            }
            obj.setValue(0x0008, 0x1010, stationName);
            String manfmodel = (String) getValue(0x0008, 0x1090, tags);
            if (manfmodel == null)
            {
                manfmodel = "";
            }
            obj.setValue(0x0008, 0x1090, manfmodel);




//    Conversion Type


            obj.setValue(0x0008, 0x0064, "WSD");

// Image Module
            obj.setValue(0x0020, 0x0013, new Integer(1));
            // Copied from the source file and emptied when absent, like the header fields above.
            String unk3 = (String) getValue(0x0020, 0x0020, tags);
            if (unk3 == null)
            {
                unk3 = "";
            }
            obj.setValue(0x0020, 0x0020, unk3);
//00080023 DA Content Date of the Screen Save
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
            // Today's local date as eight digits: year, then month, then day.
            String date = dateFormat.format(new Date());
            dateFormat = new SimpleDateFormat("hhmmss");
            obj.setValue(0x0008, 0x0023, date);
            // In Java source "\\" is a single backslash, so this is one three-part multi-valued
            // string.
            obj.setValue(0x0008, 0x0008, "DERIVED\\SECONDARY\\SCREEN SAVE");

            //Image Pixel Module
            obj.setValue(0x0028, 0x0002, new Integer(3));
            obj.setValue(0x0028, 0x0004, "RGB");
            obj.setValue(0x0028, 0x0100, new Integer(8));
            obj.setValue(0x0028, 0x0101, new Integer(8));
            // The high bit is the bits-stored value minus one, so 7 for 8-bit samples.
            obj.setValue(0x0028, 0x0102, new Integer(7));
            obj.setValue(0x0028, 0x0010, new Integer(image.getHeight()));
            obj.setValue(0x0028, 0x0011, new Integer(image.getWidth()));
            obj.setValue(0x0028, 0x0103, new Integer(0));

            // These three group 0028 values default to "0", "1" and a fixed text instead of empty
            // strings.
            String unk4 = (String) getValue(0x0028, 0x1052, tags);
            if (unk4 == null)
            {
                unk4 = "0";
            }
            obj.setValue(0x0028, 0x1052, unk4);
            String unk5 = (String) getValue(0x0028, 0x1053, tags);
            if (unk5 == null)
            {
                unk5 = "1";
            }
            obj.setValue(0x0028, 0x1053, unk5);
            String unk6 = (String) getValue(0x0028, 0x1054, tags);
            if (unk6 == null)
            {
                unk6 = "je ne sais pas";
            }
            obj.setValue(0x0028, 0x1054, unk6);
            // The SOP class set here matches the media storage class set right after.
            obj.setValue(0x0008, 0x0016, "1.2.840.10008.5.1.4.1.1.7");

            //  Media Storage Sop Class UID    (0002,0002): Secondary Capture Image Storage
            obj.setValue(0x0002, 0x0002, "1.2.840.10008.5.1.4.1.1.7");

            // SOP Instance UID (0008,0018)
            obj.setValue(0x0008, 0x0018, UidGenerator.newInstanceUID());

            // Media Storage SOP Instance UID   (0002,0003)
            obj.setValue(0x0002, 0x0003, UidGenerator.newInstanceUID());

            // swap the first and third byte of every pixel
            DataBufferByte dbi = (DataBufferByte) image.getRaster().getDataBuffer();
            // getData returns the buffer's own array, so the swap below alters the caller's image,
            // and a second call on the same image would swap the bytes back.
            byte[] bb = dbi.getData();
            // Steps three bytes at a time and exchanges the first and third byte. A raster stored
            // blue-green-red thus becomes red-green-blue, matching the RGB interpretation above.
            // The array length must be a multiple of three, or the last step indexes past the end.
            for (int i = 0; i < bb.length; i += 3)
            {
                byte t = bb[i];
                bb[i] = bb[i + 2];
                bb[i + 2] = t;
            }
            // The whole swapped array becomes the pixel data; no padding or copy is made here.
            obj.setValue(0x7fe0, 0x0010, bb);

            // Encoded with the transfer syntax read from the source file's meta header.
            return obj.getInputStream(true, (String) getValue(0x0002, 0x0010, tags));
        }
        catch (FileNotFoundException ex)
        {
            // Only a missing file is caught; it is logged and rethrown carrying just its message.
            logger.log(Level.WARNING, "screen save stream failed", ex);
            throw new IllegalArgumentException(ex.getMessage());
        }
        finally
        {
            // The source file is closed on every path, including after the return value has been
            // built.
            if (fileInStream != null)
            {
                try
                {
                    fileInStream.close();
                }
                catch (IOException ioe)
                {
                    logger.log(Level.WARNING, "Unable to close the opened file stream", ioe.getLocalizedMessage());
                }
            }
        }
    }


    /**
     * Alternative to getSsaveStream that needs no source file. All header content comes from the
     * bundled template, and only the pixel data is taken from image. It returns null when the
     * template is missing or any step throws.
     */
    public static InputStream getSS(BufferedImage image)
    {
        // Absolute classpath resource; getResourceAsStream gives null when it is not packaged.
        InputStream inStream = IOSPrintUtil.class.getResourceAsStream(
                "/com/ge/med/terra/xpv/wf/print/resources/scImageFinal");
        try
        {
            DicomObject obj = new DicomObject();
            if (inStream != null)
            {
                // The full template is read before the pixel bytes are swapped, so a read failure
                // leaves the image unchanged.
                obj.read(inStream);
                DataBufferByte dbi = (DataBufferByte) image.getRaster().getDataBuffer();
                byte[] bb = dbi.getData();
                // The same in-place first-and-third byte swap as getSsaveStream, with the same
                // multiple-of-three length requirement.
                for (int i = 0; i < bb.length; i += 3)
                {
                    byte t = bb[i];
                    bb[i] = bb[i + 2];
                    bb[i + 2] = t;
                }
                // Only the pixel data tag is replaced; rows, columns and all other tags stay as
                // stored in the template.
                obj.set_ge(0x7fe0, 0x0010, bb);

                return new WrapperStream(obj);
            }
            else
            {
                // Missing template: no object is built and nothing is closed.
                return null;
            }

        }
        catch (Exception ex)
        {
            // Any failure, including a buffer that is not a DataBufferByte, is printed and falls
            // through to the final null return.
            ex.printStackTrace();
        }
        finally
        {
            // The template stream is closed whether the read succeeded or not.
            if (inStream != null)
            {
                try
                {
                    inStream.close();
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * Linear scan in array order that returns the value field of the first entry whose group and
     * element both match, or null when none does. For example, looking up 0x0008 and 0x0005 in the
     * array built by getSsaveStream returns its sixth entry's value.
     */
    public static Object getValue(int g, int e, tagValue[] tags)
    {
        for (int i = 0; i < tags.length; i++)
        {

            tagValue tag = tags[i];
            if (tag.group == g && tag.element == e)
            {

                return tag.value;
            }

        }
        return null;
    }
}
