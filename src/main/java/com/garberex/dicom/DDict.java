package com.garberex.dicom;

/**
 * The DICOM data dictionary, by which tags are given as constants; see
 * DDictBase.
 */
public class DDict extends DDictBase {

    /**
     * All members are static, so no instance is made.
     */
    private DDict() {
    }
}
