/*
 * Gives the progress callbacks empty bodies; because none of them throws
 * StoreContinueVetoException, this listener used as it is never vetoes a store.
 */
package com.garberex.dicom.scu;

import com.garberex.dicom.DicomObject;

public class BasicMultiCStoreProgressListener implements MultiCStoreProgressListener {

    public void bytesSent(long n) {
    }

    public void bytesTotal(long n) {
    }

    public void itemStored(CStoreItemResult result) throws StoreContinueVetoException {
    }

    public void itemWillStore(AssociationItem item, DicomObject object) throws StoreContinueVetoException {
    }

}
