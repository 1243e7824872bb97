package com.garberex.dicom.network;

/** This class represents a user identity negotiation
 * request data structure.
 */
public class UserIdentityNegotiationRequest {
  
  /**
   * The numeric values are written as the type byte of the user identity sub-item.
   */
  public static final int TYPE_USERNAME = 0x01;
  public static final int TYPE_USERNAME_PASSWORD = 0x02;
  public static final int TYPE_KERBEROS = 0x03;
  public static final int TYPE_SAML = 0x04;
    
  private int userIdentityType;
  private boolean positiveResponseRequested;
  private byte[] userIdentity;
  private byte[] passcode;
  
  /**
   * No passcode; UserIdentitySubItem will fail on TYPE_USERNAME_PASSWORD without one.
   */
  public UserIdentityNegotiationRequest(int type, boolean positiveResponseRequested, byte[] userIdentity) {
    this(type, positiveResponseRequested, userIdentity, null);
  }
  
  /** 
   * @param passcode The passcode, used with the userIdentityType 
   * <code>TYPE_USERNAME_PASSWORD</code>.
   */
  public UserIdentityNegotiationRequest(int type, boolean positiveResponseRequested, byte[] userIdentity, byte[] passcode) {
    // Arrays are stored as given, not copied; later changes by the caller show through.
    this.userIdentityType = type;
    this.positiveResponseRequested = positiveResponseRequested;
    this.userIdentity = userIdentity;
    this.passcode = passcode;
  }
  /**
   * @return The userIdentityType value.
   */
  public int getUserIdentityType() {
    return userIdentityType;
  }
  
  public String getUserIdentityTypeString () {
    switch (userIdentityType) {
      case TYPE_USERNAME: return "Username";
      case TYPE_USERNAME_PASSWORD: return "Username and passcode";
      case TYPE_KERBEROS: return "Kerberos";
      case TYPE_SAML: return "SAML";
      // Any type outside 1 to 4 is shown as "-" rather than rejected.
      default: return "-";
    }
  }
  
  /**
   * @return The positiveResponseRequested value.
   */
  public boolean isPositiveResponseRequested() {
    return positiveResponseRequested;
  }
  /**
   * @return The userIdentity value.
   */
  public byte[] getUserIdentity() {
    return userIdentity;
  }
  /**
   * @return The passcode value, used with the userIdentityType 
   * <code>TYPE_USERNAME_PASSWORD</code>; may be null.
   */
  public byte[] getPassCode() {
    return passcode;
  }
}
