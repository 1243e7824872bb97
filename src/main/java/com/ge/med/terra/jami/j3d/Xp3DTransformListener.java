package com.ge.med.terra.jami.j3d;

/**
 * Xp3DTransformListener.java
 *
 * @description	   Listener that receives 3D transform parameters (translation and scale).
 */


public interface Xp3DTransformListener
{
  /**
   * Set the 3D transform parameters (translation and scale)
   *
   * @description  Sets the 3D transform parameters (translation and scale)
   * @param translation The translation values passed in the X,Y, and Z directions.
   * @param scale The scale values passed in the X,Y, and Z directions.
   */
  public void set3DTransform(double[] translation, double[] scale) ;

}
// end of Xp3DTransformListener.java
