package com.garberex.dicom.scu;

/**
 * Thrown by a MultiCStoreProgressListener to stop the storing of further items.
 */
public class StoreContinueVetoException extends SCUException {
}
