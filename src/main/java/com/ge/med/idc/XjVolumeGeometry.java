package com.ge.med.idc;

/**
 * Represent the geometry information in an XJRE volume object.
 * 
 */
public interface XjVolumeGeometry
{
  /**
   * Returns the number of columns, rows, and VSlices for this volume.
   * @param storage the storage array (optional)
   * @return the number of columns, rows, and VSlices for this volume
   */
  public int [] getVolumeDimensions(int [] storage);
  
  /**
   * Returns the RAS coordinate of the upper left corner of the volume.
   * @param ras the storage coordinate to be filled in
   * @return the RAS coordinate of the upper left corner of the volume
   */
  public double [] getRASOfOrigin(double [] ras);

  /**
   * Returns the RAS vector corresponding to the +X direction(ImageOrientationPatient #1).
   * @param ras the storage coordinate to be filled in
   * @return the RAS vector corresponding to the +X direction(ImageOrientationPatient #1)
   */
  public double [] getXDirectionRAS(double [] ras);

  /**
   * Returns the RAS coordinate corresponding to the +Y direction(ImageOrientationPatient #2).
   * @param ras the storage coordinate to be filled in
   * @return the RAS coordinate corresponding to the +Y direction(ImageOrientationPatient #2)
   */
  public double [] getYDirectionRAS(double [] ras);

  /**
   * Returns the RAS vector corresponding to the +Z direction (Cross product of XDir and YDir).
   * @param ras the storage coordinate to be filled in
   * @return the RAS vector corresponding to the +Z direction
   */
  public double [] getZDirectionRAS(double [] ras);
}
