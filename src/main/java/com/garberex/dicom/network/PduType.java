package com.garberex.dicom.network;

/** 
 * A package-wide helper class that lists all
 * pdu types.
 */
class PduType {
  /**
   * Values match the PDU type byte on the wire; PduFactory switches on them.
   */
  static final int associateRequestType = 1;
  static final int associateAcceptType = 2;
  static final int associateRejectType = 3;
  static final int dataTransferType = 4;
  static final int releaseRequestType = 5;
  static final int releaseResponseType = 6;
  static final int abortType = 7;
}
