package com.garberex.dicom;

import java.util.HashMap;

/**
 * The table of known UIDs. Each entry has an int constant, by which the
 * toolkit's methods take SOP classes and transfer syntaxes; the entries are
 * the fields of SOPClass, TransferSyntax, MetaSOPClass and SOPInstance.
 */
public class UID {

    /**
     * Both maps are read and written only under the UID class lock.
     */
    private static final HashMap byConstant = new HashMap();

    private static final HashMap byValue = new HashMap();

    private static boolean loaded = false;

    protected UID() {
    }

    /**
     * Adds an entry to the table and returns it.
     */
    static synchronized UIDEntry add(UIDEntry entry) {
        // An entry with constant 0 can be found only by its value.
        if (entry.getConstant() != 0) {
            byConstant.put(new Integer(entry.getConstant()), entry);
        }
        // A second entry with the same value replaces the first here.
        byValue.put(entry.getValue(), entry);
        return entry;
    }

    private static synchronized void load() {
        if (!loaded) {
            // Set before the field reads below, so a nested load during their class initialization
            // returns at once.
            loaded = true;
            // the entries are added while these classes are initialized
            SOPClass.VerificationUID.getValue();
            TransferSyntax.ImplicitVRLittleEndianUID.getValue();
            MetaSOPClass.BasicGrayscalePrintManagementMetaUID.getValue();
            SOPInstance.PrinterSOPInstanceUID.getValue();
        }
    }

    /**
     * Returns the entry of a constant.
     *
     * @throws IllegalValueException if no entry has that constant
     */
    public static UIDEntry getUIDEntry(int constant) throws IllegalValueException {
        load();
        UIDEntry entry;
        synchronized (UID.class) {
            entry = (UIDEntry) byConstant.get(new Integer(constant));
        }
        if (entry == null) {
            throw new IllegalValueException("unknown UID constant: " + constant);
        }
        return entry;
    }

    /**
     * Returns the entry of a UID value; trailing spaces and null padding are
     * ignored.
     *
     * @throws UnknownUIDException if no entry has that value
     */
    public static UIDEntry getUIDEntry(String value) throws UnknownUIDException {
        load();
        // trim removes every leading and trailing character up to the space, which covers null
        // padding.
        String uid = value == null ? null : value.trim();
        UIDEntry entry;
        synchronized (UID.class) {
            entry = uid == null ? null : (UIDEntry) byValue.get(uid);
        }
        if (entry == null) {
            throw new UnknownUIDException(value, "unknown UID: " + value);
        }
        return entry;
    }
}
