package com.ge.med.idc;

/**
 * Represents a volume that may not have all its voxels in memory.
 * 
 * 
 */
public interface XjVolume extends XjVolumeInfo {
  /**
   * Returns the byte Offset in the file for a specific VSlice index.
   * @param vSliceIndex the offset location of a VSlice, starting at 0,1,2... moving by row, column,
   *          then z.
   * @return the byte Offset in the file for a specific VSlice index
   */
  public long getVSliceOffset(int vSliceIndex);

  /**
   * Returns the path to the file where the voxel is located. This value may be dynamic.
   * @param vSliceIndex the offset location of a VSlice, starting at 0,1,2... moving by row, column,
   *          then z.
   * @return the path to the file where the voxel is located.
   */
  public String getVSlicePath(int vSliceIndex);

  /**
   * The byte order of the voxel data found at the offsets returned above.
   */
  public boolean isVolumeLittleEndian();

}
