package com.ge.med.terra.tap.dm.tools;

import com.ge.med.terra.tap.dm.DMElement;
import com.ge.med.terra.tap.util.dicom.DicomComposite;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Random;

/**
 * Gives copied DICOM files new identities, so that a copy stands beside its original as a new
 * patient, study, series or image. From the chosen level down, the identifying values get their
 * trailing number raised by randShift: the patient ID at level 0 (patient), the study instance UID
 * from level 1 (study), the series instance UID from level 2 (series) and the SOP instance UID at
 * every level. Files are rewritten in place.
 */
public class ChangeDicom {
    /** identifying tag of each level: patient, study, series, image */
    private static final int[][] LEVEL_TAGS = {
        { 0x0010, 0x0020 },
        { 0x0020, 0x000d },
        { 0x0020, 0x000e },
        { 0x0008, 0x0018 }
    };

    /** added to the trailing number of every changed value */
    public int randShift = new Random().nextInt(1000000);

    private byte level = 0;

    /**
     * 0 patient, 1 study, 2 series, 3 image.
     */
    public void setLevel(byte level) {
        // Not checked: 2 changes the series and SOP instance UIDs, and anything above 3 changes
        // nothing.
        this.level = level;
    }

    /**
     * Every plain file under path (or path itself when it is a file), sorted.
     */
    public static String[] listAllFiles(String path) {
        ArrayList<String> list = new ArrayList<String>();
        listAllFiles(new File(path), list);
        String[] files = list.toArray(new String[list.size()]);
        // Sorted so that the order does not depend on listFiles.
        Arrays.sort(files);
        return files;
    }

    private static void listAllFiles(File f, ArrayList<String> list) {
        if (f.isDirectory()) {
            File[] children = f.listFiles();
            // listFiles gives null when the directory cannot be read; such a directory adds
            // nothing.
            for (int i = 0; children != null && i < children.length; i++) {
                listAllFiles(children[i], list);
            }
        } else if (f.isFile()) {
            list.add(f.getAbsolutePath());
        }
    }

    /**
     * Rewrites the file with the identifiers of the chosen level and below changed.
     */
    public void processFile(String path) {
        try {
            DicomComposite data = new DicomComposite();
            FileInputStream fis = new FileInputStream(path);
            try {
                data.read(fis);
            } finally {
                fis.close();
            }
            ArrayList<DMElement> changed = new ArrayList<DMElement>();
            for (int i = level; i < LEVEL_TAGS.length; i++) {
                Object value = data.getValue(LEVEL_TAGS[i][0], LEVEL_TAGS[i][1]);
                if (value != null) {
                    DMElement de = new DMElement(LEVEL_TAGS[i][0], LEVEL_TAGS[i][1]);
                    // Only the patient ID (level 0) is shifted as plain text; the other values are
                    // UIDs.
                    de.value = shift(value.toString().trim(), i > 0);
                    changed.add(de);
                }
            }
            data.setValues(changed.toArray(new DMElement[changed.size()]));
            // Written to path.new first, so the original is untouched when writing fails.
            File tmp = new File(path + ".new");
            FileOutputStream fos = new FileOutputStream(tmp);
            try {
                data.write(fos, true);
            } finally {
                fos.close();
            }
            File orig = new File(path);
            if (!orig.delete() || !tmp.renameTo(orig)) {
                throw new IOException("unable to replace " + path);
            }
        } catch (IOException ex) {
            throw new RuntimeException(ex);
        }
    }

    /**
     * Raises the trailing number of value by randShift; a value with none gets one appended,
     * as a new UID component for UIDs.
     */
    String shift(String value, boolean uid) {
        int end = value.length();
        int start = end;
        while (start > 0 && Character.isDigit(value.charAt(start - 1))) {
            start--;
        }
        // abs on a long keeps a negative randShift from overflowing; nextInt(1000000) itself is
        // never negative.
        BigInteger n = BigInteger.valueOf(Math.abs((long) randShift));
        if (start == end) {
            // No trailing digits: with shift 7, "1.2." gives "1.2.7", "1.2.A" gives "1.2.A.7" and
            // a plain ID "ABC" gives "ABC7".
            return value + (uid && end > 0 && value.charAt(end - 1) != '.' ? "." : "") + n;
        }
        return value.substring(0, start) + new BigInteger(value.substring(start)).add(n);
    }
}
