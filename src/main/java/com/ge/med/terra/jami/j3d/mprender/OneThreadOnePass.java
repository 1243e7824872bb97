/*
 * Renders the requested rectangle in a single renderPixels call on the calling thread, using
 * worker index 0, unit steps and no thread data, while fill does nothing.
 */
package com.ge.med.terra.jami.j3d.mprender;

import com.ge.med.idc.IterativeRenderer;
import com.ge.med.idc.MultipassAlgorithm;

public class OneThreadOnePass implements MultipassAlgorithm {
	
	private IterativeRenderer ren = null;

	public void setT3DIRenderer(IterativeRenderer ren) {
		this.ren = ren;
	}
	

	public void shutdown() {
		ren = null;
	}

	public IterativeRenderer getT3DIRenderer() {
		return ren;
	}
	
	public String getDescriptor() {
		return "One thread one pass";
	}

	public int render(int x,int y,int w,int h,int renderOutputLayer,int passno) {
		// Reports 0 whatever the renderer did.
		ren.renderPixels(0, renderOutputLayer, x, y, w, h, 1, 1, null);
		return 0;
	}
	
	public void fill(int x, int y, int w, int h, int renderOutputLayer, int passno) {
	}
}
