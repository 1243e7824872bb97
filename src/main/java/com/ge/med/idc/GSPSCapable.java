/*
 * Passes GSPS data in and out as an InputStream; it does not extend Capable.
 */
package com.ge.med.idc;

import java.io.InputStream;

public interface GSPSCapable {
  public void setGSPS(InputStream gspsStream);
  public InputStream getGSPS( );
}
