/*
 * Declares a threaded combiner that merges split voxel arrays into a tile region and reports
 * rescale slope and intercept.
 */
package com.ge.med.terra.jami.j3d;

public interface VoxelCombiner
{
	public void combine(int slaveId, short[] tile, short[][] split, int minx, int maxx, int miny, int maxy, int rowLimit);
	public void setNumberOfThreads(int n);
	public void setData(Object o);
	public double getRescaleSlope();
	public double getRescaleIntercept();
}
