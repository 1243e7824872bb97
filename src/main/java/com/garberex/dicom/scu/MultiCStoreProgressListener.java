package com.garberex.dicom.scu;

import com.garberex.dicom.DicomObject;

/**
 * Follows the storing of the items of a MultiCStoreSCU; a listener stops it by throwing
 * StoreContinueVetoException.
 */
public interface MultiCStoreProgressListener {

    public void bytesSent(long n);

    public void bytesTotal(long n);

    /**
     * Throwing the veto here or in itemWillStore stops the items that remain.
     */
    public void itemStored(CStoreItemResult result) throws StoreContinueVetoException;

    public void itemWillStore(AssociationItem item, DicomObject object) throws StoreContinueVetoException;
}
