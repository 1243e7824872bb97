/*
 * Exposes one C-FIND response: its command, the dataset it returned and its status.
 */
package com.garberex.dicom.scu;

import com.garberex.dicom.DicomObject;
import com.garberex.dicom.network.Command;
import com.garberex.dicom.network.ResponseStatus;

public interface CFindItemResult {

    public Command getResponse();

    public DicomObject getDataset();

    public ResponseStatus getStatusCode();
}
