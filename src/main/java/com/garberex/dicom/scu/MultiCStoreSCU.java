package com.garberex.dicom.scu;

/**
 * A storage SCU for several objects, made by CStoreSCUFactory.
 */
public interface MultiCStoreSCU extends SCU {
}
