package com.ge.med.idc;

/**
 *  Represents a slice in a volumes. 
 * 
 */
public interface XjSlice 
{
  /**
   * Returns the number of rows in the slice.
   * @return number of rows the slice has.
   */
  public int getSliceRows();
  
  /**
   * Returns the number of columns in the slice.
   * @return number of columns the slice has.
   */
  public int getSliceColumns();
    
  /**
   * Returns the RAS coordinate of the upper left corner of the volume.
   * @param ras the storage coordinate to be filled in
   * @return the RAS coordinate of the upper left corner of the volume
   */
  public double [] getRASOfOrigin(double [] ras);

  /**
   * Returns the RAS vector corresponding to the +X direction(ImageOrientationPatient #1) for a  slice.
   * @param ras the storage coordinate to be filled in
   * @return the RAS vector corresponding to the +X direction(ImageOrientationPatient #1) for a  slice
   */
  public double [] getXDirectionRAS(double [] ras);

  /**
   * Returns the RAS coordinate corresponding to the +Y direction(ImageOrientationPatient #2) for a  slice.
   * @param ras the storage coordinate to be filled in
   * @return the RAS coordinate corresponding to the +Y direction(ImageOrientationPatient #2) for a  slice
   */
  public double [] getYDirectionRAS(double [] ras);

  /**
   * Returns the RAS vector corresponding to the Normal direction (Cross product of XDir and YDir) for a slice. 
   * @param ras the storage coordinate to be filled in
   * @return the RAS vector corresponding to the Normal direction
   */
  public double [] getNormalRAS(double [] ras);
}
