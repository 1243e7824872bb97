/*
 * A read-only view of one C-MOVE response: its command and dataset, its status, the sub-operation
 * counts, whether it is pending or the last response, and the UIDs of the failed SOP instances.
 */
package com.garberex.dicom.scu;

import com.garberex.dicom.DicomObject;
import com.garberex.dicom.network.Command;
import com.garberex.dicom.network.ResponseStatus;

public interface CMoveItemResponse {

    public Command getResponse();

    public DicomObject getDataset();

    public ResponseStatus getStatusCode();

    public int getRemainingSuboperations();

    public int getCompletedSuboperations();

    public int getFailedSuboperations();

    public int getWarningSuboperations();
    
    public boolean isPending();
    
    public boolean isLastReponse();

   public String[] getFailedSOPInstances();
}
