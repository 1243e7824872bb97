package com.ge.med.idc;

/** DICOM Value Representation codes.
 * 
 * Each constant packs the two ASCII letters of the DICOM VR
 * into an int: first letter in the high byte, second in the low byte.
 **/
public interface XjVR
{
  
  /**
   * 'A' is 0x41 and 'E' is 0x45, so AE is 0x4145. These codes are what XjTagValue.vr is compared
   * against.
   */
  public static final int AE = ('A' << 8 | 'E');
  public static final int AS = ('A' << 8 | 'S');
  public static final int AT = ('A' << 8 | 'T');
  public static final int CS = ('C' << 8 | 'S');
  public static final int DA = ('D' << 8 | 'A');
  public static final int DS = ('D' << 8 | 'S');
  public static final int DT = ('D' << 8 | 'T');
  public static final int FL = ('F' << 8 | 'L');
  public static final int FD = ('F' << 8 | 'D');
  public static final int IS = ('I' << 8 | 'S');
  public static final int LO = ('L' << 8 | 'O');
  public static final int LT = ('L' << 8 | 'T');
  public static final int OB = ('O' << 8 | 'B');
  public static final int OW = ('O' << 8 | 'W');
  public static final int PN = ('P' << 8 | 'N');
  public static final int SH = ('S' << 8 | 'H');
  public static final int SL = ('S' << 8 | 'L');
  public static final int SQ = ('S' << 8 | 'Q');
  public static final int SS = ('S' << 8 | 'S');
  public static final int ST = ('S' << 8 | 'T');
  public static final int TM = ('T' << 8 | 'M');
  public static final int UI = ('U' << 8 | 'I');
  public static final int UL = ('U' << 8 | 'L');
  public static final int UN = ('U' << 8 | 'N');
  public static final int US = ('U' << 8 | 'S');
  public static final int UT = ('U' << 8 | 'T');
}
