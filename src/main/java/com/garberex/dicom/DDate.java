package com.garberex.dicom;

/**
 * A date value (VR DA), kept as read. The old ACR-NEMA form "yyyy.mm.dd" is
 * given out in the DICOM form "yyyymmdd".
 */
public class DDate {

    private String value;

    /**
     * @param value the date text; null gives an empty date
     */
    public DDate(String value) {
        // Trimmed, so padding spaces are not part of the date.
        this.value = value == null ? "" : value.trim();
    }

    /**
     * Returns the date in the DICOM form "yyyymmdd" ("" for an empty date).
     */
    public String toDICOMString() {
        // Removes every '.': "2001.12.31" becomes "20011231"; other text is kept as it is.
        return value.replace(".", "");
    }

    public String toString() {
        return toDICOMString();
    }
}
