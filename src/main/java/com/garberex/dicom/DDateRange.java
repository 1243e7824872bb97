package com.garberex.dicom;

/**
 * A date range (VR DA with a '-'), such as "20010101-20011231". Either end may
 * be empty: "-20011231" means up to, "20010101-" from that date on.
 */
public class DDateRange {

    private DDate start;

    private DDate end;

    public DDateRange(String range) {
        // range must be non-null and hold a '-'; only the first one splits it.
        int dash = range.indexOf('-');
        start = new DDate(range.substring(0, dash));
        end = new DDate(range.substring(dash + 1));
    }

    public String toDICOMString() {
        return start.toDICOMString() + "-" + end.toDICOMString();
    }

    public String toString() {
        return toDICOMString();
    }
}
