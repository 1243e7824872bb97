/*
 * Holds a UID as a string node, adding nothing to SRString.
 */
package jaldano;

public class SRUID extends SRString 
{
  public SRUID(int tagID)
  {
    super(tagID);
  }
  
  
  public SRUID(int tagID, String uid)
  {
    super(tagID, uid);
  }
}
