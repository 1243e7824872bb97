package com.ge.med.idc;

/**
 * Represents a volume held entirely in memory.
 * 
 */
public interface XjMemVolume extends XjVolumeInfo 
{
  /**
   * Returns the data at the given VSlice index
   * @param index the data index to read, starting at 0.
   * @return the data at the given VSlice index
   */
  public Object getSliceData(int index);

  /**
   * Returns the offset of the given VSlice index
   * @param vSliceIndex index of the VSlice in the volume, starting at 0.
   * @return the offset of the given VSlice index
   */
  public int getSliceOffset(int vSliceIndex);
  
  /**
   * Returns true if the volume data is stored contiguously in memory
   * @return true if the volume data is stored contiguously in memory
   */
  public boolean isContiguous();
}
