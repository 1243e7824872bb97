package com.garberex.dicom;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Vector;

/**
 * The data dictionary. Each entry has a constant (its index), by which the
 * toolkit's methods take a tag. The standard entries are read from the
 * resource ddict.txt, one a line: constant, group, element (hex), VR, VM and
 * description, separated by tabs.
 */
public class DDictBase {

    /**
     * Type codes are indexes into this array and TYPE_FIXED, which must stay aligned. The code
     * tests 1 (UL), 5 (AT), 6 (LO), 10 (SQ) and 14 (PN) by number.
     */
    private static final String[] TYPE_NAMES = { "UN", "UL", "UI", "US", "AE", "AT", "LO", "SH", "OB", "CS",
            "SQ", "DA", "TM", "ST", "PN", "IS", "DS", "AS", "LT", "SL", "FD", "US or SS", "OW or OB", "SS",
            "OW", "NONE", "FL", "UT", "DT", "OF" };

    /** the fixed value length of each type, 0 for types of variable length */
    private static final int[] TYPE_FIXED = { 0, 4, 0, 2, 0, 4, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 4, 8, 2,
            0, 2, 0, 0, 4, 0, 0, 0 };

    /** entries by constant; a constant without entry holds null */
    private static final ArrayList entries = new ArrayList();

    /** constants by tag (group << 16 | element) */
    private static final HashMap constants = new HashMap();

    static {
        // Runs when the class loads; if the resource is missing or unreadable, initialization
        // fails and the class cannot be used.
        load("ddict.txt");
    }

    protected DDictBase() {
    }

    private static void load(String resource) {
        InputStream in = DDictBase.class.getResourceAsStream(resource);
        if (in == null) {
            throw new IllegalStateException("data dictionary " + resource + " not found");
        }
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(in, "US-ASCII"));
            String line;
            while ((line = reader.readLine()) != null) {
                // Blank lines and lines that start with '#' are skipped.
                if (line.length() == 0 || line.charAt(0) == '#') {
                    continue;
                }
                // Fields: f[3] VR, f[4] VM, f[5] description. The constructor takes the
                // description before the VM. An unknown VR gives type -1, and a bad number throws
                // NumberFormatException.
                String[] f = line.split("\t");
                put(Integer.parseInt(f[0]), new DDictEntry(Integer.parseInt(f[1], 16), Integer.parseInt(f[2], 16),
                        typeCode(f[3]), f[5], f[4]));
            }
            reader.close();
        } catch (IOException ex) {
            throw new IllegalStateException("cannot read data dictionary " + resource + ": " + ex);
        }
    }

    private static void put(int constant, DDictEntry entry) {
        // Pads with null so the constant can be used as an index; gaps stay null.
        while (entries.size() <= constant) {
            entries.add(null);
        }
        entries.set(constant, entry);
        // A tag given twice maps to the last constant; the earlier entry stays in entries.
        constants.put(new Integer((entry.getGroup() << 16) | entry.getElement()), new Integer(constant));
    }

    private static int typeCode(String vr) {
        for (int i = 0; i < TYPE_NAMES.length; i++) {
            if (TYPE_NAMES[i].equals(vr)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Adds an entry under the next free constant.
     *
     * @throws DicomException if the dictionary already holds the tag
     */
    public static synchronized void addEntry(DDictEntry entry) throws DicomException {
        // A tag found only through the 50xx/60xx fallback also counts as held.
        if (lookupDDict(entry.getGroup(), entry.getElement()) != Integer.MAX_VALUE) {
            throw new DicomException(entry.getGroup(), entry.getElement(), "already in the dictionary");
        }
        // The next constant is one past the highest so far, never a gap.
        put(entries.size(), entry);
    }

    /**
     * Returns the constant of the tag, or Integer.MAX_VALUE if the dictionary
     * does not hold it. The repeating groups 50xx and 60xx are found under
     * 5000 and 6000.
     */
    public static synchronized int lookupDDict(int group, int element) {
        Integer c = (Integer) constants.get(new Integer((group << 16) | element));
        // Masking with 0xff01 keeps the high byte and the odd bit: 0x6002 is looked up as 0x6000,
        // while the odd 0x6001 is not.
        if (c == null && ((group & 0xff01) == 0x5000 || (group & 0xff01) == 0x6000)) {
            c = (Integer) constants.get(new Integer(((group & 0xff00) << 16) | element));
        }
        return c == null ? Integer.MAX_VALUE : c.intValue();
    }

    /**
     * Returns the entry of the constant, or null.
     */
    public static synchronized DDictEntry getEntry(int constant) {
        // Negative or too large constants give null, as gaps do.
        if (constant < 0 || constant >= entries.size()) {
            return null;
        }
        return (DDictEntry) entries.get(constant);
    }

    /** Returns all entries of the dictionary. */
    public static synchronized Enumeration ddictEntries() {
        // A snapshot in constant order; entries added later are not in it.
        Vector v = new Vector();
        for (int i = 0; i < entries.size(); i++) {
            if (entries.get(i) != null) {
                v.addElement(entries.get(i));
            }
        }
        return v.elements();
    }

    private static DDictEntry knownEntry(int constant) {
        DDictEntry entry = getEntry(constant);
        if (entry == null) {
            throw new IllegalArgumentException("unknown DDict constant: " + constant);
        }
        return entry;
    }

    public static int getGroup(int constant) {
        return knownEntry(constant).getGroup();
    }

    public static int getElement(int constant) {
        return knownEntry(constant).getElement();
    }

    /**
     * Returns the description of the constant, "Unknown" for a constant the
     * dictionary does not hold.
     */
    public static String getDescription(int constant) {
        DDictEntry entry = getEntry(constant);
        return entry == null ? "Unknown" : entry.getDescription();
    }

    /**
     * Returns the type code of the constant, 0 (UN) for a constant the
     * dictionary does not hold.
     */
    public static int getTypeCode(int constant) {
        DDictEntry entry = getEntry(constant);
        return entry == null ? 0 : entry.getType();
    }

    /**
     * Returns the type code of a tag: a group length is UL, a Private Creator
     * LO, and any other tag the dictionary does not hold UN.
     */
    public static int getTypeCode(int group, int element) {
        int constant = lookupDDict(group, element);
        if (constant != Integer.MAX_VALUE) {
            return getTypeCode(constant);
        }
        // Element 0000 is a group length.
        if (element == 0) {
            return 1;
        }
        // isPrivateTag looks only at whether the group is odd; elements 0x10 to 0xff of such a
        // group are Private Creators.
        if (isPrivateTag(group, element) && element >= 0x10 && element <= 0xff) {
            return 6;
        }
        return 0;
    }

    /**
     * Returns the type code of a VR such as "PN".
     *
     * @throws DicomException for an unknown VR
     */
    public static int getTypeCode(String vr) throws DicomException {
        int code = typeCode(vr);
        // 21 ("US or SS"), 22 ("OW or OB") and 25 ("NONE") are dictionary notations, so they are
        // rejected.
        if (code < 0 || code == 21 || code == 22 || code == 25) {
            throw new DicomException("unknown VR: " + vr);
        }
        return code;
    }

    /**
     * Returns the name of a type code, such as "PN".
     *
     * @throws IllegalArgumentException for an unknown type code
     */
    public static String getTypeName(int type) {
        if (type < 0 || type >= TYPE_NAMES.length) {
            throw new IllegalArgumentException("unknown VR type code: " + type);
        }
        return TYPE_NAMES[type];
    }

    /** Returns the VR name of the constant's entry. */
    public static String getTypeCodeName(int constant) {
        // A dictionary entry with an unknown VR (type -1) throws IllegalArgumentException here.
        return getTypeName(getTypeCode(constant));
    }

    /**
     * Returns the length of one value of the type, 0 if the length varies.
     */
    public static int getTypeFixed(int type) {
        // No range check: a type outside 0 to 29, or -1, throws ArrayIndexOutOfBoundsException.
        return TYPE_FIXED[type];
    }

    public static boolean isPrivateTag(int group, int element) {
        return (group & 1) == 1;
    }
}
