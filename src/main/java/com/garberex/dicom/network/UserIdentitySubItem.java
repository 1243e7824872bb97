/*
 * Turns a user identity negotiation request into a sub-item and rebuilds one from received bytes.
 * write sends a type byte, a reserved byte and a two-byte length taken from getLength. Then come
 * the identity type, the response flag and the length-prefixed identity, plus a length-prefixed
 * passcode only for the username and passcode type. read parses the body in the same order into a
 * new request. getLength and write need a request, set by the second constructor or by an earlier
 * read.
 */
package com.garberex.dicom.network;

import com.garberex.dicom.IllegalValueException;
import com.garberex.dicom.UnknownUIDException;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

class UserIdentitySubItem extends Item {

  int itemType = 0x58;
  private UserIdentityNegotiationRequest userIdentityRequest;

  public UserIdentitySubItem() {
    super();
  }
  /**
   * @param userIdentityRequest The userIdentityRequest to set.
   */
  public UserIdentitySubItem(UserIdentityNegotiationRequest userIdentityRequest) {
    super();
    this.userIdentityRequest = userIdentityRequest;
  }
  
  @Override
  public int getLength() {
    // The header is 4, plus type, flag and the identity length prefix. A 5-byte identity gives 13,
    // and a 3-byte passcode adds 2 + 3 for 18.
    int totlength = 4 + 1 + 1 + 2 + userIdentityRequest.getUserIdentity().length;
    if (userIdentityRequest.getUserIdentityType() == UserIdentityNegotiationRequest.TYPE_USERNAME_PASSWORD) {
      totlength += 2 + userIdentityRequest.getPassCode().length;
    }
    return totlength;
  }
  @Override
  public void write(DataOutputStream out) throws IOException {
    out.write(itemType);
    out.write(0); // byte
    // The length field leaves out the 4 header bytes, so a total of 18 is written as 14.
    out.writeChar(getLength() - 4);
    out.write(userIdentityRequest.getUserIdentityType());
    out.write(userIdentityRequest.isPositiveResponseRequested() ? 1 : 0);
    out.writeChar(userIdentityRequest.getUserIdentity().length);
    out.write(userIdentityRequest.getUserIdentity());
    if (userIdentityRequest.getUserIdentityType() == UserIdentityNegotiationRequest.TYPE_USERNAME_PASSWORD) {
      out.writeChar(userIdentityRequest.getPassCode().length);
      out.write(userIdentityRequest.getPassCode());
    }
  }
  
  
  @Override
  public int read(DataInputStream in) throws IOException,
                                     IllegalValueException,
                                     UnknownUIDException {
    if (in.read()!= itemType) {
      throw new IllegalValueException(
        "itemtype field of received UserIdentityNegotiationRequestSubItem "
         + " not " + itemType);
    }
    
    in.read (); // one byte unused
    int length = in.readChar();

    byte[] itemBytes = new byte[length];
    // Reading the body into its own buffer keeps the field parsing below within this item's bytes.
    in.readFully(itemBytes, 0, length);

    // parsing readed bytes from the array
    DataInputStream dis = new DataInputStream(new ByteArrayInputStream(itemBytes));
    int type = dis.read();
    boolean posRespReq = dis.read() == 1;
    byte[] userIdentity = new byte[dis.readChar()];
    dis.readFully(userIdentity);
    byte[] passcode = null;
    // A passcode is read whenever bytes remain after the identity, whatever the type byte says.
    if (dis.available() > 0) {
      passcode = new byte[dis.readChar()];
      dis.readFully(passcode);
    }
    
    userIdentityRequest = new UserIdentityNegotiationRequest(type, posRespReq, userIdentity, passcode);
    
    return 4 + length;
  }
  
  public UserIdentityNegotiationRequest getUserIdentityRequest() {
    return userIdentityRequest;
  }

}
