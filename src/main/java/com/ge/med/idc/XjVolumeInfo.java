package com.ge.med.idc;

/**
 * Represents a volume information, but does not hold voxel values. Volumes are interpreted as a
 * matrix with 3 or more dimensions. Volumes geometry is represented by a 3D geometry (see
 * XjVolumeGeometry for more details). Volume data access is done in (Column, Row and VSlice index
 * starting at 0).
 * 
 */
public interface XjVolumeInfo extends XjDicomObject, XjVolumeGeometry
{
  /**
   * Returns the number of bits per voxel in the Volume.
   * @return the number of bits per voxel in the Volume
   */
  public int getBitsPerVoxel();

  /**
   * Returns the internal XJRE pixel type for the image.
   * @return the pixel type of this image
   */
  public int getPixelType();

  /**
   * Returns the value of a voxel in a volume coordinate.
   * @param i the column index (0->Columns-1 )
   * @param j the row index (0->Rows-1)
   * @param k the Z index (0->ZSlices-1), which corresponds to the VSlice index in non multi-channel
   *          volumes.
   * @return the value at a specified location
   */
  public Object getVSliceValue(int i, int j, int k);

  /**
   * Returns a Dicom Composite Object UID as referenced from the
   * CurrentRequestedProcedureEvidenceSequence, if available.
   * 
   * @return A Dicom Composite Object UID, if so referenced, or null.
   */
  public String getRelatedComposite();
}
