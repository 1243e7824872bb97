package com.garberex.dicom.scu;

/**
 * A DICOM service class user that connects to its peer by itself.
 */
public interface SCU {
}
