/*
 * Renders a rectangle in one pass, either split across NOT runners or in a single call.
 * renderMPass picks the path from isParallelRendering. The parallel path packs the layer and
 * rectangle into one RenderData and hands it through launch to the runners that init builds once.
 * The serial path reads the public step and start getters, so a subclass can change the sampling.
 * fillMPass does nothing.
 */
package com.ge.med.terra.jami.j3d.mprender;

import com.ge.med.idc.IterativeRenderer;
import com.ge.med.jnu.geom.JnRectangle;
import com.ge.med.terra.jami.ParallelTaskManager;

// TODO: improve filling so: when w*h <= w*scanwidth use whole scan lines, when outlayer != -1 use whole rows, 
//	     when [x y w h] is [2d canvas clip + pagewidth*1] use pagewidth for scanwidth
//       build this into an outerloop of the filling
public class OnepassAlgorithm extends BaseGridMultipassAlgorithm {

	protected Runner[] r = new Runner[NOT];

	public OnepassAlgorithm(ParallelTaskManager ptm, boolean parallelRender) {
		super(ptm, parallelRender);
		init();
	}
	
	public OnepassAlgorithm(boolean parallelRender) {
		super(parallelRender);
		init();
	}
	
	public OnepassAlgorithm(ParallelTaskManager ptm) {
		this(ptm, true);
	}
	
	public OnepassAlgorithm() {
		this(true);
	}
	
	protected void init() {

		for (int i = 0; i < NOT; i++) {
			r[i] = new Runner() {
				public void work(int k, int workers, int passno,
						IterativeRenderer ren, Object global_data,
						Object thread_data) {
					RenderData rd = (RenderData) global_data;
					int renderOutputLayer = rd.outLayer;
					int w = rd.outputArea.width;
					int h = rd.outputArea.height;
					// Runner k takes every NOT-th column starting at x + k, and its width shrinks
					// by k so every runner stops at the same right edge x + w; with NOT = 4,
					// runner 1 renders columns x+1, x+5, x+9 and so on, over all h rows.
					int x = rd.outputArea.x + k;
					int y = rd.outputArea.y;
					int width = w - k;
					int height = h;
					ren.renderPixels(k, renderOutputLayer, x, y, width, height,
							NOT, 1, thread_data);
				}
			};
		}
	}

	public int renderMPass(int x, int y, int w, int h, int renderOutputLayer,
			int passno) {
		if (isParallelRendering()) {
			RenderData rd = new RenderData();
			rd.outLayer = renderOutputLayer;
			rd.outputArea = new JnRectangle(x, y, w, h);
			launch(r, rd);

			markallbits();
		} else {
			IterativeRenderer ren = getT3DIRenderer();
			int width = w;
			int height = h;
			// With the getters below (steps 1, starts 0) this renders the whole rectangle, using
			// thread data freshly created by the renderer.
			int xstep = getXStep(passno);
			int ystep = getYStep(passno);
			int x0 = x + getXStart(passno);
			int y0 = y + getYStart(passno);
			ren.renderPixels(0, renderOutputLayer, x0, y0, width, height, xstep,
					ystep, ren.createThreadData());
		}
		return 0;
	}

	public void fillMPass(int x, int y, int w, int h, int renderOutputLayer,
			int passno) {
	}

	public int getXStep(int passno) {
		return 1;
	}

	public int getYStep(int passno) {
		return 1;
	}

	public int getXStart(int passno) {
		return 0;
	}

	public int getYStart(int passno) {
		return 0;
	}

}
