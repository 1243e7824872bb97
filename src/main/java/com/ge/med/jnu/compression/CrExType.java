/*
 * Algorithm kinds returned by GetType; codecs default to Uncompressed.
 */
package com.ge.med.jnu.compression;

public enum CrExType {
  Uncompressed, Hoffman_Ll_16bit_3to1, Hoffman_Ll_8bit_2to1, Hoffman_Ll_S16bit_3to1, Hoffman_Ll_S8bit_2to1, Hoffman_Ll_12bit_2to1, Hoffman_Ll_16bit_2to1;
}
