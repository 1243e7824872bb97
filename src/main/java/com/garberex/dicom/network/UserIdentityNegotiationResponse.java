package com.garberex.dicom.network;

/**
 * This represents the server's response
 * to a user identity negotiation.
 */
public class UserIdentityNegotiationResponse {
  
  /**
   * Held as given, not copied; may be null.
   */
  private byte[] serverResponse;
  
  /**
   * @param serverResponse The serverResponse to set.
   */
  public UserIdentityNegotiationResponse(byte[] serverResponse) {
    this.serverResponse = serverResponse;
  }
  /**
   * @return The serverResponse value.
   */
  public byte[] getServerResponse() {
    return serverResponse;
  }
}
