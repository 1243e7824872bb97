package com.garberex.dicom.scu;

/**
 * The result of a find request run by a MultiCFindSCU.
 */
public interface MultiCFindResult {
}
