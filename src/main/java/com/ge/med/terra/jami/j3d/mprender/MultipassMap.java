/*
 * Declares how a multipass algorithm is chosen by layer, base resolution and scale, how supported
 * algorithms are listed, and how the render style is set or read.
 */
package com.ge.med.terra.jami.j3d.mprender;

import com.ge.med.idc.MultipassAlgorithm;

public interface MultipassMap {

	public MultipassAlgorithm getMultipassAlgorithm( int layer, int baseres, double scale );
    
	public MultipassAlgorithm[] getSupportedMultipassAlgorithms();
    
	public void setRenderStyle( String style );
    
	public String getRenderStyle();
    
	public void clear();
}
