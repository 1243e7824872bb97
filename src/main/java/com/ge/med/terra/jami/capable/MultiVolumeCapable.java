/*
 * Capability for combining volumes through a settable VoxelCombiner, plus a separately held
 * untyped data object.
 */
package com.ge.med.terra.jami.capable;

import com.ge.med.terra.jami.j3d.VoxelCombiner;

public interface MultiVolumeCapable
{
  public VoxelCombiner getVoxelCombiner();
  public void setVoxelCombiner(VoxelCombiner voxcom);
  public void setVoxelCombinerData(Object data);
  public Object getVoxelCombinerData();
}
