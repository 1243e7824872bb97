package com.garberex.dicom.scu;

/**
 * The result of storing one item, as reported to MultiCStoreProgressListener.itemStored.
 */
public interface CStoreItemResult {
}
