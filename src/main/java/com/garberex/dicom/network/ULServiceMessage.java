package com.garberex.dicom.network;

/**
 * A message of the DICOM upper layer service as read or written by AssociationIO: an association
 * request (1001), acknowledge (1002), reject (1003), a DIMSE message (1004), a release request
 * (1005), a release response (1006) or an abort (1007).
 */
public interface ULServiceMessage {

    /**
     * A code from 1001 to 1007, one per message kind listed above.
     */
    public int getMessageType();
}
