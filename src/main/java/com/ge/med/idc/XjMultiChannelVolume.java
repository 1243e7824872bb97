package com.ge.med.idc;

/**
 * Represents a nD volume with several channels, where each channel have a similar structure. 
 * 
 */
public interface XjMultiChannelVolume extends XjVolume, XjMultiChannelVolumeInfo
{
  /**
   * Returns the value of a voxel in a volume coordinate.
   * @param i the column index (0->Columns-1 )
   * @param j the row index (0->Rows-1)
   * @param k the Z index (0->ZSlices-1), which corresponds to the VSlice index in non
   *          multi-channel volumes.
   * @param t the channel index (0->t-1)
   * @return the value at a specified location
   */
  public Object getVSliceValue(int i, int j, int k, int t);

  /**
   * Returns the byte Offset in the file for a specific VSlice index.
   * @param vSliceIndex the offset location of a VSlice, starting at 0,1,2... movingup by column, t,
   *          then k
   * @param channelIndex the channel index of the given vSliceIndex
   * @return the byte Offset in the file for a specific VSlice index
   */
  public long getVSliceOffset(int vSliceIndex, int channelIndex);

  /**
   * Returns the path to the file where the voxel is located (can be null).
   * @param vSliceIndex the offset location of a VSlice, starting at 0,1,2... movingup by column, t,
   *          then k.
   * @param channelIndex the channel index of the given vSliceIndex
   * @return the path to the file where the voxel is located (can be null)
   */
  public String getVSlicePath(int vSliceIndex, int channelIndex);
}
