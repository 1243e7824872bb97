/*
 * Merges several aligned short voxel buffers into one by a per-voxel weighted sum, rounded and
 * clamped to a clipping range. An input at or below background forces a background output. setData
 * supplies the weights and clipping that combine reads.
 */
package com.ge.med.terra.jami.j3d.mpr;

import com.ge.med.terra.jami.j3d.VoxelCombiner;

public class LinearVoxelCombiner implements VoxelCombiner
{
  static final short BACKGROUNDVALUE = (short)-2000;
	
  private short[] clipping = new short[]{0,4096};
  private double[] weights = new double[]{1.0};
  private int numinputs = 1;
  
  
  private double rSlope = 1.0;
  private double rIntercept = 0;
	
  
  public LinearVoxelCombiner( double rescaleSlope, double rescaleIntercept)
  {
    rIntercept = rescaleIntercept;
    rSlope = rescaleSlope;
  }
  
  public void setNumberOfThreads(int numThreads)
  {
  }
  
  public double getRescaleSlope()
  {
    return rSlope;
  }
  
  public double getRescaleIntercept()
  {
    return rIntercept;
  }
  
  public void setData( Object data)
  {
      Params p = (Params)data;
      weights = p.weights;
      clipping = p.clipping;
      // The input count follows the weights length, so srcBuffer needs at least that many rows.
      numinputs= p.weights.length;
  }
  
  
  public static class Params
  {
    public double[] weights = null;
    public short[] clipping = null;
  }

  public void combine(int threadNo, short[] resultBuffer,short[][] srcBuffer,
	    int srcOffset,int destOffset,
	    int skipSrc,int skipDest,
	    int num)
	  {
	    for(int i=0;i<num;i++)
	    {
	      int srcI = i*skipSrc+srcOffset;
	      int destI = i*skipDest+destOffset;
	      
	      double sum = 0.0;
	      // For example, weights {0.5,0.5} with inputs 100 and 300 give 200, but one input of
	      // -2000 makes the voxel background.
	      for(int v=numinputs-1;v>=0;v--)
	      {
		short value =srcBuffer[v][srcI];
		
		if (value<=BACKGROUNDVALUE)
		{
                  sum = BACKGROUNDVALUE;
                  break;
		}
		sum += value*weights[v];
		
	      }
	      if (sum==BACKGROUNDVALUE)
		resultBuffer[destI] = BACKGROUNDVALUE;
	      else
	      {
		// Adding 0.5 before truncation rounds positive sums to the nearest integer, so 199.6
		// becomes 200.
		short val = (short)(sum+0.5);
	
		
		// The default clipping range is 0 to 4096.
		if (val < clipping[0]) val = clipping[0];
		else if (val > clipping[1]) val = clipping[1];
		 
		resultBuffer[destI] = val;
	      }
	    }
	  }

}// end of LinearVoxelCombiner.java
