/*
 * Capability for views whose reformat follows a settable three-dimensional parametric curve.
 */
package com.ge.med.terra.jami.capable;

import com.ge.med.jnu.geom.ParametricCurve3D;

public interface CurvedReformatCapable
{
  public void setCurve(ParametricCurve3D curve);
  public ParametricCurve3D getCurve();

}
