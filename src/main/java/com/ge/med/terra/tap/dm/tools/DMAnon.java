/*
 * Replaces identifying DICOM values in every composite of a DM object and installs the rewritten
 * files back into the object's session. deIdentify builds the list of selected tags and reads each
 * composite's values. It swaps each present value for one from the encoder chosen by the tag's
 * type, and caches replacements so a value repeated across composites maps to one substitute. Each
 * changed file is written into a fresh temporary directory, named by its SOP Instance UID, and
 * progress is reported after each file. At the end the directory's files are installed into the
 * session and the directory is deleted; a listener can cancel midway, which installs nothing.
 */
package com.ge.med.terra.tap.dm.tools;

import com.ge.med.terra.tap.dm.DMComposite;
import com.ge.med.terra.tap.dm.DMElement;
import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.tap.dm.DMSession;
import com.ge.med.terra.tap.util.SimpleUtilities;
import com.ge.med.terra.tap.util.dicom.DicomComposite;
import com.ge.med.terra.tap.util.dicom.UidGenerator;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.EventListener;
import java.util.HashMap;
import java.util.Random;

public class DMAnon {

    /**
     * Pairs of title and encoder type; pair i belongs to tags[i] and use[i], so the three arrays
     * must stay in step. Each type must be a key registered in encMap by the constructor, or the
     * encMap lookup in deIdentify fails.
     */
    String[] titles = {
            "Instance Creator UID", "UID",// 0008 ,0014
            "SOP Instance UID", "UID",// 0008 ,0018
            "Accession Number", "str",// 0008 ,0050
            "Institution Name", "str",// 0008 ,0080
            "Institution Address", "str",// 0008 ,0081
            "Referring Physicians Name", "str",// 0008 ,0090
            "Referring Physicians Address", "str",// 0008 ,0092
            "Referring Physicians Telephone Numbers", "str",// 0008 ,0094
            "Station Name", "str",// 0008 ,1010
            "Study Description", "str",// 0008 ,1030
            "Series Description", "str",// 0008 ,103E
            "Institutional Department Name", "str",// 0008 ,1040
            "Physician(s) of Record", "str",// 0008 ,1048
            "Performing Physicians Name", "str",// 0008 ,1050
            "Name of Physician(s) Reading Study", "str",// 0008 ,1060
            "Operators Name", "str",// 0008 ,1070
            "Admitting Diagnoses Description", "str",// 0008 ,1080
            "Referenced SOP Instance UID", "UID",// 0008 ,1155
            "Derivation Description", "str",// 0008 ,2111

            "Patients Name", "pn",// 0010 ,0010
            "Patient ID", "str",// 0010 ,0020
            "Patients Birth Date", "date",// 0010 ,0030
            "Patients Birth Time", "time",// 0010 ,0032
            "Patients Sex", "str",// 0010 ,0040
            "Other Patient Ids", "str",// 0010 ,1000
            "Other Patient Names", "pn",// 0010 ,1001
            "Patients Age", "age",// 0010 ,1010
            "Patients Size", "str",// 0010 ,1020
            "Patients Weight", "str",// 0010 ,1030
            "Medical Record Locator", "str",// 0010 ,1090
            "Ethnic Group", "str",// 0010 ,2160
            "Occupation", "str",// 0010 ,2180
            "Additional Patients History", "str",// 0010 ,21B0
            "Patient Comments", "str",// 0010 ,4000
            "Device Serial Number", "str",// 0018 ,1000

            "Protocol Name", "str",// 0018 ,1030

            "Study Instance UID", "UID",// 0020 ,000D
            "Series Instance UID", "UID",// 0020 ,000E
            "Study ID", "str",// 0020 ,0010
            "Frame of Reference UID", "UID",// 0020 ,0052
            "Synchronization Frame of Reference UID", "UID",// 0020 ,0200
            "Image Comments", "str",// 0020 ,4000

            "Request Attributes Sequence", "str",// 0040 ,0275
            "UID", "UID",// 0040 ,A124
            "Content Sequence", "str",// 0040 ,A730

            "Storage Media File-set UID", "UID",// 0088 ,0140

            "Referenced Frame of Reference UID", "UID",// 3006 ,0024
            "Related Frame of Reference UID", "UID",// 3006 ,00C2

    };

    // {group,element}

    int[][] tags = {
            {8, 20},// Instance Creator UID
            {8, 24},// SOP Instance UID
            {8, 80},// Accession Number
            {8, 128},// Institution Name
            {8, 129},// Institution Address
            {8, 144},// Referring Physician's Name
            {8, 146},// Referring Physician's Address
            {8, 148},// Referring Physician's Tel#
            {8, 4112},// Station Name
            {8, 4144},// Study Description
            {8, 4158},// Series Description
            {8, 4160},// Institutional Department Name
            {8, 4168},// Physician(s) of Record
            {8, 4176},// Performing Physician's Name
            {8, 4192},// Phisican's reading study
            {8, 4208},// Operator's Name
            {8, 4224},// Admitting Diagnosis
            {8, 4437},// Referenced Instance UID
            {8, 8465},// Content Derivation Description
            {16, 16},// Patient's Name
            {16, 32},// PatientID
            {16, 48},// Patient's Birth Date
            {16, 50},// Patient's Birth Time
            {16, 64},// Patient's Sex
            {16, 4096},// Other PatientID
            {16, 4097},// Other Patient name
            {16, 4112},// Patiens Age
            {16, 4128},// Patient size
            {16, 4144},// Patient weight
            {16, 4240},// Medical Record
            {16, 8544},// Ethnic Group
            {16, 8576},// Occupation
            {16, 8624},// Additional history
            {16, 16384},// Patient comment
            {24, 4096},// device serial number
            {24, 4144},// protocol name
            {32, 13},// Study instance UID
            {32, 14},// series uid
            {32, 16},// study id
            {32, 82},// frame of ref uid
            {32, 512},// for sync uid
            {32, 16384},// image comment
            {64, 629},// request attributes sequence
            {64, 41252},// UID
            {64, 42800},// Content Sequence
            {136, 320},// storage media file set uid
            {12294, 36},// referenced frame of ref uid
            {12294, 194},// related frame of ref uid
    };

    /**
     * One flag per title pair, all set true by the constructor; clearing a flag skips that tag in
     * later deIdentify calls.
     */
    boolean[] use = new boolean[titles.length / 2];
    HashMap encMap = new HashMap();

    public DMAnon() {
        for (int i = 0; i < use.length; i++) {
            use[i] = true;
        }
        // Keys must match the type strings used in titles.
        encMap.put("str", strEncode);
        encMap.put("pn", pnEncode);
        encMap.put("UID", uidEncode);
        encMap.put("date", dateEncode);
        encMap.put("time", timeEncode);
        encMap.put("age", ageEncode);
    }

    public void deIdentify(DMObject o, ProgressListener notify) {
        // Base directory is the ANON_DIR property, or tapanon under java.io.tmpdir, and each call
        // adds a millisecond-stamp subdirectory of its own.
        final String anonTempDir = (System.getProperty("ANON_DIR", System.getProperty("java.io.tmpdir") + File.separator + "tapanon") + File.separator + System.currentTimeMillis());
        File tmpdir = new File(anonTempDir);
        if (!tmpdir.exists()) {
            tmpdir.mkdirs();
        }
        DMComposite[] dmc = o.getComposites();
        DicomComposite dcmobj = new DicomComposite();
        // count the selected tags
        int count = 0;
        // Two passes, count then fill, pack the selected tags so that type[k] always describes
        // dme[k].
        for (int i = 0; i < use.length; i++) {
            if (use[i]) {
                count++;
            }
        }
        DMElement[] dme = new DMElement[count];
        String[] type = new String[count];
        count = 0;
        for (int i = 0; i < use.length; i++) {
            if (use[i]) {
                type[count] = titles[(i * 2) + 1];
                dme[count++] = new DMElement(tags[i][0], tags[i][1]);
            }
        }

        // Caches replacements for this call only, keyed by original text plus type: a Study
        // Instance UID "1.2.3" shared by ten images becomes key "1.2.3UID" and gets one new UID
        // for all ten.
        HashMap map = new HashMap();
        ArrayList al = new ArrayList(dme.length);
        System.out.println("anon begin");
        for (int i = 0; i < dmc.length; i++) {
            // dme is reused for every composite; clearing it means a null after getValues marks a
            // tag absent from this composite rather than holding the previous one's value.
            for (int k = 0; k < dme.length; k++) {
                dme[k].value = null;
            }
            dmc[i].getValues(dme);
            al.clear();
            // Only present values are encoded and written back; absent tags stay absent in the
            // output.
            for (int k = 0; k < dme.length; k++) {
                if (dme[k].value != null) {
                    Object crypt = map.get(dme[k].value.toString() + type[k]);
                    if (crypt == null) {
                        crypt = ((Encoder) encMap.get(type[k])).encode(dme[k].value);
                        map.put(dme[k].value.toString() + type[k], crypt);
                    }
                    dme[k].value = crypt;
                    al.add(dme[k]);
                }
            }
            DMElement[] dmeToSet = (DMElement[]) al.toArray(new DMElement[al
                    .size()]);
            try {
                // dcmobj is shared across iterations; each read loads the next original file
                // before the replacements are applied.
                FileInputStream fis = new FileInputStream(dmc[i].getFilePath());
                dcmobj.read(fis);
                fis.close();
                dcmobj.setValues(dmeToSet);
                // The name is read after setValues, so when SOP Instance UID is selected the file
                // is named by its new UID.
                File outFile = new File(
                        anonTempDir + File.separator + ((String) dcmobj.getValue(8, 24)));
                // The canonical parent must be the temp directory itself; a UID containing
                // separators or ".." would resolve elsewhere and is rejected.
                File outParent = outFile.getCanonicalFile().getParentFile();
                if (outParent == null || !outParent.equals(tmpdir.getCanonicalFile())) {
                    throw new IOException("invalid SOP Instance UID for output file name: "
                            + dcmobj.getValue(8, 24));
                }
                FileOutputStream fos = new FileOutputStream(outFile);
                dcmobj.write(fos, true);
                fos.close();
            } catch (Exception ex) {
                throw new RuntimeException(ex);
            }
            // done counts from 1, so the last call has done equal to total; a false return deletes
            // the temp directory and skips installation.
            if (notify != null) {
                boolean cont = notify
                        .progress(i + 1, dmc.length, dmc[i].getID());
                if (!cont) {
                    SimpleUtilities.deleteFilesRecursively(tmpdir);
                    return;
                }
            }
        }
        try {
            DMSession mainSession = o.getSession();
            // Lists every file written by this call, since the directory is unique to it.
            File[] files = tmpdir.listFiles();
            mainSession.installFiles(files,true);
            SimpleUtilities.deleteFilesRecursively(tmpdir);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Turns an original value into its replacement; each encoder shown throws a RuntimeException
     * when the value is not a String.
     */
    interface Encoder {
        Object encode(Object src);
    }

    /**
     * Keeps the first character and randomizes the rest, length unchanged; "Smith" becomes "S"
     * plus four random characters. An empty string stays empty.
     */
    static Encoder pnEncode = new Encoder() {
        public Object encode(Object src) {
            if (src instanceof String) {
                String s = (String) src;
                return s.substring(0, Math.min(1, s.length())) + randString(s.length() - 1);
            } else {
                throw new RuntimeException("\"" + src + "\" not a string");
            }
        }
    };
    /**
     * Ignores the input and returns a freshly generated UID; consistency across files comes from
     * the cache in deIdentify.
     */
    static Encoder uidEncode = new Encoder() {
        public Object encode(Object src) {
            if (src instanceof String) {
                String s = (String) src;
                return UidGenerator.newInstanceUID();
            } else {
                throw new RuntimeException("\"" + src + "\" not a string");
            }
        }
    };
    /**
     * Output is one character shorter than the input, so "ABCD" becomes three random characters,
     * and one- or zero-length strings become "".
     */
    static Encoder strEncode = new Encoder() {
        public Object encode(Object src) {
            if (src instanceof String) {
                String s = (String) src;
                return randString(s.length() - 1);
            } else {
                throw new RuntimeException("\"" + src + "\" not a string");
            }
        }
    };
    /**
     * Replaces any time with the current time of day as HHmmss, for example 142305.
     */
    static Encoder timeEncode = new Encoder() {
        public Object encode(Object src) {
            if (src instanceof String) {
                java.text.SimpleDateFormat tfmt = new java.text.SimpleDateFormat(
                        "HHmmss");
                return tfmt.format(Calendar.getInstance().getTime());
            } else {
                throw new RuntimeException("\"" + src + "\" not a string");
            }
        }
    };
    /**
     * Replaces any date with today's date as yyyyMMdd.
     */
    static Encoder dateEncode = new Encoder() {
        public Object encode(Object src) {
            if (src instanceof String) {
                java.text.SimpleDateFormat dfmt = new java.text.SimpleDateFormat(
                        "yyyyMMdd");
                return dfmt.format(Calendar.getInstance().getTime());
            } else {
                throw new RuntimeException("\"" + src + "\" not a string");
            }
        }
    };
    static Encoder ageEncode = new Encoder() {
        public Object encode(Object src) {
            if (src instanceof String) {
                return "001D";// one day old, close enough
            } else {
                throw new RuntimeException("\"" + src + "\" not a string");
            }
        }
    };

    /**
     * Unseeded and shared by all encoders, so replacements differ from run to run.
     */
    static Random r = new Random();

    /**
     * Returns "" for len below 1, which covers the -1 passed for empty input.
     */
    static String randString(int len) {
        if (len < 1) {
            return "";
        }
        byte[] buff = new byte[len];
        r.nextBytes(buff);
        // Masking keeps each byte in 0 to 127, so with an ASCII-compatible default charset each
        // byte decodes to one character and the length stays len.
        for (int i = 0; i < buff.length; i++) {
            buff[i] = (byte) (buff[i] & 0x7f);
        }
        // \W matches anything but letters, digits and underscore, so control and punctuation
        // characters become 'A'.
        return new String(buff).replaceAll("\\W", "A");
    }

    /**
     * progress is called after each composite is written; returning false cancels the run.
     */
    public interface ProgressListener extends EventListener {
        public boolean progress(int done, int total, String current);
    }

}
