package com.ge.med.terra.jami.j3d;

import com.ge.med.idc.XjVolumeGeometry;
import com.ge.med.jnu.JnVector3d;
import com.ge.med.terra.jami.CPoint;

import javax.swing.BoundedRangeModel;

/** 
 * A bounded-range model for the location of a slab, defined by a reference
 * point, a plane normal and a volume.
 */
public interface SlabLocationRangeModel extends BoundedRangeModel
{
  /**
   * Point the slab plane passes through.
   */
  abstract public CPoint getReferencePoint ();
  abstract public void setReferencePoint (CPoint refPoint_r);
  /**
   * Normal of the slab plane, which gives the axis the slab location moves along.
   */
  abstract public JnVector3d getPlaneNormal ();
  abstract public void setPlaneNormal (JnVector3d planeNormal_r);
  abstract public void setVolume (XjVolumeGeometry volume);
  abstract public XjVolumeGeometry getVolume ();
    
  /** size of step */
  abstract public double getStepSize ();
  /**
   * Step is in millimetres.
   */
  abstract public void setStepSize (double mmStep);
  
}
