/*
 * Contract for objects whose blending alpha can be set and read.
 */
package com.ge.med.cse.cvf.idc;

public interface AlphaBlender
{
	public void setAlpha(double alpha);
	public double getAlpha();
}
