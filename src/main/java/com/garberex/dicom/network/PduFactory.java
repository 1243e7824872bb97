/*
 * Maps a pdu type code from PduType to a codec object created once when the class loads. Repeated
 * calls with the same code return the same instance, so any state a codec keeps is shared by all
 * callers.
 */
package com.garberex.dicom.network;

/** Pdu factory that hands out one shared instance per pdu type.
 *
 */
class PduFactory {
  private final static AssociatePduFormatter associateRequestPdu = new AssociatePduFormatter();
  private final static AssociateAcCodec associateAcceptPdu = new AssociateAcCodec();
  private final static AssociateRejectCodec associateRejectPdu = new AssociateRejectCodec();
  private final static AbortCodec abortPdu = new AbortCodec();
  private final static PDataTFCodec dataTransferPdu = new PDataTFCodec();
  private final static ReleaseRequestPdu releaseRequestPdu = new ReleaseRequestPdu();
  private final static ReleaseResponsePdu releaseResponsePdu = new ReleaseResponsePdu();

  /**
   * Get a Pdu 
   * @param pdu_type the type of the pdu to be returned.
   */
  public final static PduCodec getPdu(int pdu_type) throws PduException {
    // The codes 1 to 7 each select one codec, for example 4 yields the data transfer codec.
    switch (pdu_type) {
      case PduType.associateRequestType : return associateRequestPdu;
      case PduType.associateAcceptType : return associateAcceptPdu;
      case PduType.associateRejectType : return associateRejectPdu;
      case PduType.dataTransferType : return dataTransferPdu;
      case PduType.releaseRequestType : return releaseRequestPdu;
      case PduType.releaseResponseType : return releaseResponsePdu;
      case PduType.abortType : return abortPdu;
      // Any other code, such as 0 or 8, throws instead of returning null.
      default : throw new PduException("Unknown pdu type: " + pdu_type);
    }
  }
  

}
