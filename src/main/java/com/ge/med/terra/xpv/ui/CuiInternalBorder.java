/*
 * A CuiButtonBorder built on the look and feel's interior edge with two zero values.
 */
package com.ge.med.terra.xpv.ui;

import com.ge.med.ptk.border.CuiButtonBorder;
import com.ge.med.ptk.laf.CuiLookAndFeel;

public class CuiInternalBorder extends CuiButtonBorder {
  public CuiInternalBorder() {
    super(CuiLookAndFeel.getInteriorEdge(), 0.0, 0.0);
  }
}
