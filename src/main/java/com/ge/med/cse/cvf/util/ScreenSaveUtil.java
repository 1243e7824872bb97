/*
 * Captures an on-screen component as a DICOM image and returns it as an encoded stream.
 * getScreenCapture copies patient, study, equipment and procedure-step attributes from a source
 * data-model object into a new DicomComposite. It then draws the component into pixels, rearranges
 * them into the DICOM byte layout and encodes the result. Instance numbers come from
 * getNextScreenSaveNumber, which keeps a shared counter in a file locked across processes. Nested
 * sequences are copied by addPPSTags through the two addSequence helpers, which recurse item by
 * item, and text pages are drawn by printing them into an image through getBufferedImage.
 */
package com.ge.med.cse.cvf.util;

import com.ge.med.idc.WindowLevelCapable;
import com.ge.med.terra.jami.XpSingularPort;
import com.ge.med.terra.jami.XpViewport;
import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.tap.dm.DMSeqItem;
import com.ge.med.terra.tap.dm.DMSequence;
import com.ge.med.terra.tap.dm.DMTag;
import com.ge.med.terra.tap.util.dicom.DicomComposite;
import com.ge.med.terra.tap.util.dicom.DicomData;
import com.ge.med.terra.tap.util.dicom.UidGenerator;
import com.ge.med.terra.tap.util.dicom.dicomParser;
import com.ge.med.terra.tap.util.dicom.vr;
import com.ge.med.terra.xpv.base.XPscreen;

import java.awt.image.BufferedImage;
import java.awt.image.DataBuffer;
import java.awt.image.DataBufferByte;
import java.awt.image.DataBufferShort;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.Printable;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.nio.channels.FileLock;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JComponent;

public class ScreenSaveUtil {
    XPscreen screen_ = null;

    // Reverses the byte order of the given int.
    private static int swapInteger(int i) {
        // Example: 0x00000005 becomes 0x05000000. The swap is applied on both read and write, so
        // the counter sits on disk in little-endian byte order while RandomAccessFile reads and
        // writes big-endian ints.
        return ((i >> 0 & 0xFF) << 24) + ((i >> 8 & 0xFF) << 16) + ((i >> 16 & 0xFF) << 8) + ((i >> 24 & 0xFF) << 0);
    }

    /**
     * Returns the next screen save number, from 1 to 999, and stores the one after it, so each
     * call from any process advances the counter. The file path comes from the DECLARE_SSAVE
     * system property, with a default under the preferences directory. If the file cannot be
     * opened or locked, the exception is printed and 0 is returned.
     */
    public static int getNextScreenSaveNumber() {
        RandomAccessFile raf = null;
        int scrnNumber = 0;
        FileLock lock = null;
        try {
            raf = new RandomAccessFile(
                System.getProperty("DECLARE_SSAVE", "/export/home/sdc/Prefs/"
                    + ".ssave_index"), "rw");
            // This locks the file so prevent possiblity of 2 identical screen
            // save numbers.
            // For instance if: CVF1 reads the number and then CVF2 reads the
            // same number before
            // CVF has had time to lock the file.
            lock = raf.getChannel().lock();
            try {
                // The 4 stored bytes hold the number to hand out now; an empty file throws
                // EOFException and the count starts at 1 instead.
                scrnNumber = swapInteger(raf.readInt());
            } catch (EOFException eofexp) {
                scrnNumber++;
            }
            // Rewinds so the next value overwrites the 4 bytes just read instead of being appended
            // after them.
            raf.seek(0);
            // Wraps after 999: if the file holds 1000, this call returns 1 and stores 2. On first
            // use the file is empty, 1 is returned and 2 is stored.
            if (scrnNumber > 999) {
                scrnNumber = 1;
            }
            // Stores the number after the one being returned, byte-swapped like the read so the
            // file layout stays the same.
            raf.writeInt(swapInteger(scrnNumber + 1));
            // This releases the lock.
            lock.release();
        } catch (Exception exp) {
            exp.printStackTrace();
        } finally {
            if (raf != null) {
                try {
                    raf.close();
                } catch (IOException ioe) {
                    ioe.printStackTrace();
                }
            }
        }
        return scrnNumber;
    }

    protected void build() {}


    /**
     * Builds a DICOM image of comp at width by height pixels, with attributes taken from dmo, and
     * returns its encoded bytes, or null when no image can be drawn. dmo must be a study or relate
     * to at least one study, since the first related study is used without a length check.
     * Viewports go into series 99 as screen saves; any other component goes into series 98 as a
     * text page that carries comment.
     */
    public static InputStream getScreenCapture(DMObject dmo, JComponent comp, int width, int height, String comment) {
        String SeriesUID = null;
        DMObject exam = null;
        // The study object is needed only to look up the series already stored under it.
        if (dmo.getType().equalsIgnoreCase("study")) {
            exam = dmo;
        } else {
            DMObject[] ex = dmo.getRelated("study");
            exam = ex[0];
        }
        String sseries = "99";
        if (!(comp instanceof XpViewport)) {
            sseries = "98";
        }
        // Reuses the UID of an existing series with the chosen number, so repeated captures of the
        // same kind join one series; without a match a new series UID is generated further down.
        DMObject[] series = exam.getRelated("series");
        for (int i = 0; i < series.length; i++) {
            String seriesNo = (String)series[i].getValue(0x0020, 0x0011);
            if (seriesNo != null && seriesNo.equals(sseries)) {
                SeriesUID = (String)series[i].getValue(0x0020, 0x000E);
                break;
            }
        }
        // File meta group: the SOP class is fixed, while the transfer syntax and implementation
        // fields are copied from dmo, matching the transfer syntax used to encode the stream at
        // the end.
        DicomComposite obj = new DicomComposite();
        obj.setValue(2, 1, dmo.getValue(2, 1)); // File Meta Information
                                                // Version
        obj.setValue(2, 2, "1.2.840.10008.5.1.4.1.1.7");// Media Stored SOP
                                                        // Class UID
        obj.setValue(2, 3, UidGenerator.newInstanceUID());// Media Stored (C)
                                                          // SOP Instance UID
        obj.setValue(2, 0x0010, dmo.getValue(2, 16));// Transfer Syntax UID
        obj.setValue(2, 0x0012, dmo.getValue(2, 18));// Implementation Class UID
        obj.setValue(2, 0x0013, dmo.getValue(2, 19));// Implementation Version
                                                     // Name
        obj.setValue(2, 0x0016, dmo.getValue(2, 22));// Source Application
                                                     // Entity Title
        String charSet = (String)dmo.getValue(0x0008, 0x0005);
        // A missing character set defaults to ISO_IR 100 rather than being left out.
        if (charSet == null) {
            charSet = "ISO_IR 100";
        }
        obj.setValue(0x0008, 0x0005, charSet);// Specific Character Set

        // Patient Identification and Demographic Module
        String pName = (String)dmo.getValue(0x0010, 0x0010); // Patient Name
        // Most copied attributes follow this pattern: a missing value is written as an empty
        // string, so the element is present but empty. Patient age, contrast agent and the
        // procedure-step fields are instead left out when absent.
        if (pName == null) {
            pName = "";
        }
        obj.setValue(0x0010, 0x0010, pName);
        String pId = (String)dmo.getValue(0x0010, 0x0020);// Patient Id
        if (pId == null) {
            pId = "";
        }
        obj.setValue(0x0010, 0x0020, pId);
        String pBdate = (String)dmo.getValue(0x0010, 0x0030);// Patient Birth
                                                             // Date
        if (pBdate == null) {
            pBdate = "";
        }
        obj.setValue(0x0010, 0x0030, pBdate);
        String pSex = (String)dmo.getValue(0x0010, 0x0040);// Patient Sex
        if (pSex == null) {
            pSex = "";
        }
        obj.setValue(0x0010, 0x0040, pSex);

        // General Study Module
        obj.setValue(0x0020, 0x000D, dmo.getValue(0x0020, 0x000D)); // Study
                                                                    // Instance
                                                                    // UID
        String exDate = (String)dmo.getValue(0x0008, 0x0020); // Study Date
        if (exDate == null) {
            exDate = "";
        }
        obj.setValue(0x0008, 0x0020, exDate);
        String exTime = (String)dmo.getValue(0x0008, 0x0030); // Study Time
        if (exTime == null) {
            exTime = "";
        }
        obj.setValue(0x0008, 0x0030, exTime);
        String refPhy = (String)dmo.getValue(0x0008, 0x0090); // Referring
                                                              // Physician's
                                                              // Name
        if (refPhy == null) {
            refPhy = "";
        }
        obj.setValue(0x0008, 0x0090, refPhy);
        String exId = (String)dmo.getValue(0x0020, 0x0010); // Study ID
        if (exId == null) {
            exId = "";
        }
        obj.setValue(0x0020, 0x0010, exId);

        String accessionNo = (String)dmo.getValue(0x0008, 0x0050);// Accession
                                                                  // Number
        if (accessionNo == null) {
            accessionNo = "";
        }
        obj.setValue(0x0008, 0x0050, accessionNo);
        String exDescpt = (String)dmo.getValue(0x0008, 0x1030); // Study
                                                                // Description
        if (exDescpt == null) {
            exDescpt = "";
        }
        obj.setValue(0x0008, 0x1030, exDescpt);
        String patAge = (String)dmo.getValue(0x0010, 0x1010); // Patient Age
        // Patient age is removed rather than emptied when dmo has none.
        if (patAge == null) {
            obj.removeTag(0x0010, 0x1010);
        } else {
            obj.setValue(0x0010, 0x1010, patAge);
        }
        String patDetail = (String)dmo.getValue(0x0010, 0x1020); // Patient
                                                                 // Size
        if (patDetail == null) {
            patDetail = "";
        }
        obj.setValue(0x0010, 0x1020, patDetail);
        String patWeight = (String)dmo.getValue(0x0010, 0x1030); // Patient
                                                                 // Weight
        if (patWeight == null) {
            patWeight = "";
        }
        obj.setValue(0x0010, 0x1030, patWeight);
        String modality = (String)dmo.getValue(0x0008, 0x0060); // Modality
        if (modality == null) {
            modality = "";
        }
        obj.setValue(0x0008, 0x0060, modality);

        // Only reached when the series search above found no series with the chosen number.
        if (SeriesUID == null) {
            SeriesUID = UidGenerator.newInstanceUID();
        }
        obj.setValue(0x0020, 0x000E, SeriesUID); // Series Instance UID
        obj.setValue(0x0020, 0x0011, sseries); // Series Number
        String laterality = (String)dmo.getValue(0x0020, 0x0060);// Laterality
        if (laterality == null) {
            laterality = "";
        }
        obj.setValue(0x0020, 0x0060, laterality);

        // The component type picks both the series description and whether the caller's comment is
        // stored.
        if (comp instanceof XpViewport) {
            obj.setValue(0x0008, 0x103E, "Screen Save"); // Series Description
        } else {
            obj.setValue(0x0008, 0x103E, "Exam/Series Text Page"); // Series
                                                                   // Description
            obj.setValue(0x0020, 0x4000, comment); // Image Comments
        }


        // Patient position, protocol name and contrast route use the same empty-string default.
        String patPos = (String)dmo.getValue(0x0018, 0x5100);// Patient Position
        if (patPos == null) {
            patPos = "";
        }
        obj.setValue(0x0018, 0x5100, patPos);

        String Protocol_Name = (String)dmo.getValue(0X0018, 0X1030);
        if (Protocol_Name == null) {
            Protocol_Name = "";
        }
        obj.setValue(0X0018, 0X1030, Protocol_Name);

        // copy Performed Procedure Step Information
        addPPSTags(obj, dmo);

        // Contrast/Bolus Agent
        String Contrast_on_Screen_Save = (String)dmo.getValue(0X0018, 0X0010);
        if (Contrast_on_Screen_Save != null) {
            obj.setValue(0X0018, 0X0010, Contrast_on_Screen_Save);
        }

        // Contrast/Bolus Route
        String extraValue1 = (String)dmo.getValue(0X0018, 0X1040);
        if (extraValue1 == null) {
            extraValue1 = "";
        }
        obj.setValue(0X0018, 0X1040, extraValue1);

        // General Equipment Module
        String manuf = (String)dmo.getValue(0x0008, 0x0070); // Manufacturer
        if (manuf == null) {
            manuf = "";
        }
        obj.setValue(0x0008, 0x0070, manuf);
        String institutionName = (String)dmo.getValue(0x0008, 0x0080);
        if (institutionName == null) {
            institutionName = "";
        }
        obj.setValue(0x0008, 0x0080, institutionName);
        String extraValue2 = (String)dmo.getValue(0x0008, 0x0081);
        if (extraValue2 == null) {
            extraValue2 = "";
        }
        obj.setValue(0x0008, 0x0081, extraValue2);
        String stationName = (String)dmo.getValue(0x0008, 0x1010);
        if (stationName == null) {
            stationName = "";
        }
        obj.setValue(0x0008, 0x1010, stationName);
        String manfmodel = (String)dmo.getValue(0x0008, 0x1090);// Manufacturer's
                                                                // Model Name
        if (manfmodel == null) {
            manfmodel = "";
        }
        obj.setValue(0x0008, 0x1090, manfmodel);

        obj.setValue(8, 100, "WSD"); // Conversion Type
        // The instance number comes from the shared file counter, so each capture reads and
        // rewrites that file.
        obj.setValue(0x0020, 0x0013, new Integer(getNextScreenSaveNumber()));
        String extraValue3 = (String)dmo.getValue(0X0020, 0X0020);
        if (extraValue3 == null) {
            extraValue3 = "";
        }
        obj.setValue(0X0020, 0X0020, extraValue3);

        // Content date is the current local date in yyyyMMdd form.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
        String date = dateFormat.format(new Date());
        SimpleDateFormat timeFormat = new SimpleDateFormat("hhmmss");
        obj.setValue(0x0008, 0x0023, date); // Content Date

        // Image type values are joined with backslashes, the DICOM separator for multiple values.
        obj.setValue(0x0008, 0x0008, "DERIVED\\SECONDARY" + "\\SCREEN SAVE");
        obj.setValue(0x0008, 0x0016, "1.2.840.10008.5.1.4.1.1.7");
        obj.setValue(0x0008, 0x0018, UidGenerator.newInstanceUID()); // also sets (0002,0003)
        // Window width and center come from the component's display range when it offers one: for
        // max 1200 and min 200 this writes width "1000.0" and center "700.0". Other components get
        // 1 for both.
        if (comp instanceof WindowLevelCapable) {
            final double max = ((WindowLevelCapable)comp).getWinMax();
            final double min = ((WindowLevelCapable)comp).getWinMin();
            final double ww = max - min;
            final double wl = (max + min) / 2;
            obj.setValue(0x0028, 0x1051, "" + ww);
            obj.setValue(0x0028, 0x1050, "" + wl);
        } else {
            obj.setValue(0x0028, 0x1051, "" + new Integer(1));
            obj.setValue(0x0028, 0x1050, "" + new Integer(1));
        }
        // Rescale values fall back to intercept 0 and slope 1, which leave stored pixel values
        // unchanged.
        String ri = (String)dmo.getValue(0x0028, 0x1052); // Rescale Intercept
        if (ri == null) {
            ri = "0";
        }
        obj.setValue(0x0028, 0x1052, ri);

        String rs = (String)dmo.getValue(0x0028, 0x1053); // Rescale Slope
        if (rs == null) {
            rs = "1";
        }
        obj.setValue(0x0028, 0x1053, rs);

        String rsd = (String)dmo.getValue(0x0028, 0x1054);// Rescale Type
        if (rsd == null) {
            rsd = "je ne sais pas";
        }
        obj.setValue(0x0028, 0x1054, rsd);

        // Pixel spacing and the burned-in annotation flag are fixed values; the flag text carries
        // a trailing space, giving it the even length DICOM values need.
        obj.setValue(0x0028, 0x0030, "0.488281\\0.488281");
        obj.setValue(0x0028, 0x0301, "YES ");
        // isColorImage chooses which of the two pixel layouts below is written for singular ports.
        ScreenSave ss = new ScreenSave(width, height);
        if (comp instanceof XpSingularPort) {
            boolean isColorImage = ss.isColorImage((XpSingularPort)comp);
            if (!isColorImage) {
                obj.setValue(0x0028, 0x0002, new Integer(1));// Samples per
                                                             // Pixel
                obj.setValue(0x0028, 0x0004, "MONOCHROME2");// Photometric
                                                            // Interpretation
                obj.setValue(0x0028, 0x0100, new Integer(16)); // Bits Allocated
                obj.setValue(0x0028, 0x0101, new Integer(16)); // Bits Stored
                obj.setValue(0x0028, 0x0102, new Integer(15)); // High Bit
                obj.setValue(0x0028, 0x0010, new Integer(height)); // Number of
                                                                  // Rows
                obj.setValue(0x0028, 0x0011, new Integer(width)); // Number of
                                                                   // Columns
                obj.setValue(0x0028, 0x0103, new Integer(1)); // Pixel
                                                              // Representation

                final java.awt.image.BufferedImage bi = ss.generate((XpSingularPort)comp);
                // A null render ends the capture with null, after the instance number has already
                // been taken from the counter.
                if (bi == null) {
                    return null;
                }
                DataBuffer db = bi.getRaster().getDataBuffer();
                // Each 16-bit sample is split into two bytes, the lower byte at the even index and
                // the upper byte at the odd index, so 0x1234 becomes 0x34 0x12 (little-endian).
                if (db instanceof java.awt.image.DataBufferUShort) {
                    short[] data = ((java.awt.image.DataBufferUShort)db).getData();
                    byte[] bdata = new byte[2 * data.length];
                    for (int i = 0; i < data.length; i++) {
                        final int d = data[i];
                        final int lo = (d & 0xFF00) >> 8;
                        final int hi = d & 0x00FF;
                        bdata[2 * i + 1] = (byte)lo;
                        bdata[2 * i] = (byte)hi;
                    }
                    obj.setValue(0x7FE0, 0x0010, bdata);
                } else if (db instanceof DataBufferShort) {
                    // Signed samples get the same low-byte-first split; masking with 0xFF00 and
                    // 0x00FF drops the sign extension from widening short to int, so -2 (0xFFFE)
                    // becomes 0xFE 0xFF.
                    short[] data = ((DataBufferShort)db).getData();
                    byte[] bdata = new byte[2 * data.length];
                    for (int i = 0; i < data.length; i++) {
                        final int d = data[i];
                        final int hi = (d & 0xFF00) >> 8;
                        final int lo = d & 0x00FF;
                        bdata[2 * i + 1] = (byte)hi;
                        bdata[2 * i] = (byte)lo;
                    }
                    obj.setValue(0x7FE0, 0x0010, bdata);
                }

            } else {
                // Color output uses 8 bits per sample, three interleaved samples per pixel (planar
                // configuration 0) and unsigned values.
                obj.setValue(0x0028, 0x0002, new Integer(3));// Samples per
                                                             // Pixel
                obj.setValue(0x0028, 0x0006, new Integer(0));// Planar
                                                             // Configuration
                obj.setValue(0x0028, 0x0004, "RGB");// Photometric
                                                    // Interpretation
                obj.setValue(0x0028, 0x0100, new Integer(8)); // Bits Allocated
                obj.setValue(0x0028, 0x0101, new Integer(8)); // Bits Stored
                obj.setValue(0x0028, 0x0102, new Integer(7)); // High Bit
                obj.setValue(0x0028, 0x0010, new Integer(height)); // Number of
                                                                  // Rows
                obj.setValue(0x0028, 0x0011, new Integer(width)); // Number of
                                                                   // Columns
                obj.setValue(0x0028, 0x0103, new Integer(0)); // Pixel
                                                              // Representation
                final java.awt.image.BufferedImage bi = ss.generate((XpSingularPort)comp);
                if (bi == null) {
                    return null;
                }
                DataBuffer db = bi.getRaster().getDataBuffer();
                // Each packed int yields its lower three bytes, highest first: 0x00AABBCC becomes
                // AA BB CC and the top byte is dropped. The result is three bytes per pixel,
                // matching rows times columns times 3.
                if (db instanceof java.awt.image.DataBufferInt) {
                    int[] data = ((java.awt.image.DataBufferInt)db).getData();
                    byte[] bdata = new byte[3 * data.length];
                    for (int i = 0; i < data.length; i++) {
                        for (int n = 0; n < 3; n++) {
                            bdata[(i * 3) + 2 - n] =
                                (byte)((data[i]) >>> (n * 8));
                        }
                    }
                    obj.setValue(0x7FE0, 0x0010, bdata);
                } else if (db instanceof java.awt.image.DataBufferByte) {
                    // Reverses the order within each three-byte pixel in place, so B G R becomes R
                    // G B; this writes into the rendered image's own buffer, which getData returns
                    // directly.
                    byte[] bdata = ((java.awt.image.DataBufferByte)db).getData();
                    for (int i = 0; i < bdata.length; i += 3) {
                        byte t = bdata[i];
                        bdata[i] = bdata[i + 2];
                        bdata[i + 2] = t;
                    }
                    obj.setValue(0x7FE0, 0x0010, bdata);
                }
            }
        } else {
            // textentry
            obj.setValue(0x0028, 0x0002, new Integer(3));// Samples per Pixel
            obj.setValue(0x0028, 0x0004, "RGB");// Photometric Interpretation
            obj.setValue(0x0028, 0x0100, new Integer(8)); // Bits Allocated
            obj.setValue(0x0028, 0x0101, new Integer(8)); // Bits Stored
            obj.setValue(0x0028, 0x0102, new Integer(7)); // High Bit
            obj.setValue(0x0028, 0x0010, new Integer(height)); // Number of Rows
            obj.setValue(0x0028, 0x0011, new Integer(width)); // Number of
                                                               // Columns
            obj.setValue(0x0028, 0x0103, new Integer(0)); // Pixel
                                                          // Representation
            DicomPrintablePort textpage = new DicomPrintablePort(comp);
            java.awt.image.BufferedImage bi =
                ScreenSaveUtil.getBufferedImage(textpage, 0, width, height,
                                                BufferedImage.TYPE_3BYTE_BGR);
            if (bi == null) {
                return null;
            }
            // The cast holds because TYPE_3BYTE_BGR images keep their pixels in a DataBufferByte,
            // in blue-green-red order.
            DataBufferByte dbi =
                (DataBufferByte)bi.getRaster().getDataBuffer();
            byte[] bb = dbi.getData();

            // Swapping bytes 0 and 2 of every triple turns the BGR storage into the RGB order
            // declared above; a pixel stored as 10 20 30 comes out as 30 20 10.
            for (int i = 0; i < bb.length; i += 3) {
                byte t = bb[i];
                bb[i] = bb[i + 2];
                bb[i + 2] = t;
            }

            obj.setValue(0x7FE0, 0x0010, bb);
        }

        // Encodes with the transfer syntax UID read from dmo, the same value copied into the file
        // meta group.
        return obj.getInputStream(true, (String)dmo.getValue(0x0002, 0x0010));
    }


    /**
     * Copies procedure-step, request and identification attributes from refObj only when present,
     * so an absent source value leaves no element at all. Sequence values are copied only when
     * they are DMSequence instances, item by item through addSequenceToDicomComposite.
     */
    private static void addPPSTags(DicomComposite dcomp, DMObject refObj) {
        // The following are Performed Procedure Step Information Module
        // elements
        // Referenced Performed Procedure Step Sequence
        Object ppsSequence = refObj.getValue(0x0008, 0X1111);
        if (ppsSequence instanceof DMSequence) {
            addSequenceToDicomComposite(dcomp,
                                        (DMSequence)ppsSequence,
                                        0x0008,
                                        0X1111);
        }

        // Requested Procedure Description
        String studyDescription = (String)refObj.getValue(0X0040, 0X1060);
        if (studyDescription != null) {
            dcomp.setValue(0X0040, 0X1060, studyDescription);
        }

        // Referenced Study Sequence
        Object refStudySeq = refObj.getValue(0x0008, 0X1110);
        if (refStudySeq instanceof DMSequence) {
            addSequenceToDicomComposite(dcomp,
                                        (DMSequence)refStudySeq,
                                        0x0008,
                                        0X1110);
        }

        // Operator's Name
        String OperatorName = (String)refObj.getValue(0X0008, 0X1070);
        if (OperatorName != null) {
            dcomp.setValue(0X0008, 0X1070, OperatorName);
        }

        // Performing Physician's Name
        Object performingPhysicianName = refObj.getValue(0X0008, 0X1050);
        if (performingPhysicianName != null) {
            dcomp.setValue(0X0008, 0X1050, performingPhysicianName);
        }

        // Requested Procedure Code Sequence
        Object requestedProcedureCodeSequence = refObj.getValue(0x0032, 0X1064);
        if (requestedProcedureCodeSequence instanceof DMSequence) {
            addSequenceToDicomComposite(dcomp,
                                        (DMSequence)requestedProcedureCodeSequence,
                                        0x0032,
                                        0X1064);
        }

        // Private Sequence
        Object privateSequence = refObj.getValue(0X0023, 0X1080);
        // The private sequence needs both the sequence and its private creator value. The tag is
        // first registered with dicomParser as a sequence with multiplicity 1, and the creator
        // element is written to reserve the private block the sequence lives in.
        String creatorId = (String)refObj.getValue(0X0023, 0x0010);
        if (privateSequence instanceof DMSequence && creatorId != null) {
            dicomParser.addTag(0x0023, 0x1080, "PPS Sequence", vr.sq, "1");
            dcomp.setValue(0x0023, 0x0010, creatorId);
            addSequenceToDicomComposite(dcomp,
                                        (DMSequence)privateSequence,
                                        0x0023,
                                        0X1080);
        }

        // PerFormed Protocol Code Sequence
        Object perFormedProtocolCodeSeq = refObj.getValue(0X0040, 0X0260);
        if (perFormedProtocolCodeSeq instanceof DMSequence) {
            addSequenceToDicomComposite(dcomp,
                                        (DMSequence)perFormedProtocolCodeSeq,
                                        0x0040,
                                        0X0260);
        }

        // Request Attributes Sequence
        Object newSequence = refObj.getValue(0X0040, 0X0275);
        if (newSequence instanceof DMSequence) {
            addSequenceToDicomComposite(dcomp,
                                        (DMSequence)newSequence,
                                        0x0040,
                                        0X0275);
        }

        // Admission ID
        Object admissionID = refObj.getValue(0X0038, 0X0010);
        if (admissionID != null) {
            dcomp.setValue(0X0038, 0X0010, admissionID);
        }

        // PerFormed Station Name
        Object perFormedStnName = refObj.getValue(0X0040, 0X0242);
        if (perFormedStnName != null) {
            dcomp.setValue(0X0040, 0X0242, perFormedStnName);
        }

        // PerFormed Procedure Step Description
        Object pefProcStep = refObj.getValue(0X0040, 0X0254);
        if (pefProcStep != null) {
            dcomp.setValue(0X0040, 0X0254, pefProcStep);
        }
        // Performed Procedure Step ID
        Object perFormedStepID = refObj.getValue(0X0040, 0X0253);
        if (perFormedStepID != null) {
            dcomp.setValue(0X0040, 0X0253, perFormedStepID);
        }
        // PerFormedLocation
        Object perFormedLocation = refObj.getValue(0X0040, 0X0243);
        if (perFormedLocation != null) {
            dcomp.setValue(0X0040, 0X0243, perFormedLocation);
        }
        // Issuer of Patient ID
        Object issuerOfPID = refObj.getValue(0X0010, 0X0021);
        if (issuerOfPID != null) {
            dcomp.setValue(0X0010, 0X0021, issuerOfPID);
        }
        // Issuer of Admission ID
        Object Issuer_of_Admission_ID = refObj.getValue(0x0038, 0X0011);
        if (Issuer_of_Admission_ID != null) {
            dcomp.setValue(0x0038, 0X0011, Issuer_of_Admission_ID);
        }
        // Accession Number
        Object accessionNo = refObj.getValue(0X0008, 0X0050);
        if (accessionNo != null) {
            dcomp.setValue(0X0008, 0X0050, accessionNo);
        }
    }


    /**
     * Copies each item of seq into a new DicomData placed at index itemIndex of the top-level
     * element seqGroup, seqElement. Plain values are copied by tag, and nested sequences recurse
     * through addSequenceToDicomData to any depth. An empty sequence adds no items.
     */
    private static void addSequenceToDicomComposite(DicomComposite dicomComposite,
                                                    DMSequence seq,
                                                    int seqGroup,
                                                    int seqElement) {
        int items = seq.getNumberOfItems();
        for (int itemIndex = 0; itemIndex < items; itemIndex++) {
            DicomData seqItemdata = new DicomData();
            dicomComposite.setValue(seqGroup, seqElement, itemIndex,
                                    seqItemdata);
            DMSeqItem dmsqItem = seq.getItem(itemIndex);
            DMTag[] tags = dmsqItem.getTags();
            for (int j = 0; j < tags.length; j++) {
                Object value = dmsqItem.getValue(tags[j]);
                if (value instanceof DMSequence) {
                    DMSequence dmSeq = (DMSequence)value;
                    addSequenceToDicomData(seqItemdata,
                                           dmSeq,
                                           tags[j].getGroup(),
                                           tags[j].getElement());
                } else {
                    seqItemdata.setValue(tags[j].getGroup(),
                                         tags[j].getElement(), value);
                }
            }
        }
    }

    /**
     * Performs the same item-by-item copy as addSequenceToDicomComposite, but the target is a
     * sequence item, so deeper sequences go under it; it calls itself once for each further level
     * of nesting.
     */
    private static void addSequenceToDicomData(DicomData dicomData,
                                               DMSequence seq, int seqGroup,
                                               int seqElement) {
        int items = seq.getNumberOfItems();
        for (int itemIndex = 0; itemIndex < items; itemIndex++) {
            DicomData seqItemdata = new DicomData();
            dicomData.setValue(seqGroup, seqElement, itemIndex, seqItemdata);
            DMSeqItem dmsqItem = seq.getItem(itemIndex);
            DMTag[] tags = dmsqItem.getTags();
            for (int j = 0; j < tags.length; j++) {
                Object value = dmsqItem.getValue(tags[j]);
                if (value instanceof DMSequence) {
                    DMSequence dmSeq = (DMSequence)value;
                    addSequenceToDicomData(seqItemdata,
                                           dmSeq,
                                           tags[j].getGroup(),
                                           tags[j].getElement());
                } else {
                    seqItemdata.setValue(tags[j].getGroup(),
                                         tags[j].getElement(), value);
                }
            }
        }
    }

    /**
     * Draws page pageIndex of painter into a new width by height image of type imgType. The paper
     * matches the image size with no margins, so one unit of page space maps to one pixel. A
     * PrinterException yields null, which getScreenCapture turns into a null result.
     */
    private static java.awt.image.BufferedImage getBufferedImage(Printable painter,
                                                                 int pageIndex,
                                                                 int width,
                                                                 int height,
                                                                 int imgType) {
        java.awt.image.BufferedImage bi =
            new java.awt.image.BufferedImage(width, height, imgType);
        Paper pp = new Paper();
        pp.setSize(width, height);
        pp.setImageableArea(0.0, 0.0, width, height);
        PageFormat pf = new PageFormat();
        pf.setPaper(pp);
        try {
            painter.print(bi.getGraphics(), pf, pageIndex);
        } catch (java.awt.print.PrinterException ex) {
            return null;
        }
        return bi;
    }
}
