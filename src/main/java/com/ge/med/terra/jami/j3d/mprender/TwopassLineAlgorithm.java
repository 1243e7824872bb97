/*
 * Renders the full pixel buffer as interleaved rows in two passes and then runs fill routines over
 * it. renderMPass renders the even rows on pass 0 and the odd rows on pass 1, sharing one
 * RenderData across NOT row runners through launch. fillMPass launches the fill runners that match
 * the pixel buffer's element type, and those runners act only on pass 0.
 */
package com.ge.med.terra.jami.j3d.mprender;

import com.ge.med.idc.IterativeRenderer;
import com.ge.med.jnu.geom.JnPoint;
import com.ge.med.terra.jami.ParallelTaskManager;

// TODO: improve filling so: when w*h <= w*scanwidth use whole scan lines, when outlayer != -1 use whole rows, 
//	     when [x y w h] is [2d canvas clip + pagewidth*1] use pagewidth for scanwidth
//       build this into an outerloop of the filling
public class TwopassLineAlgorithm extends BaseMultipassAlgorithm {
	
	private static final int BASERES = 2;
	private Runner[] r = new Runner[NOT];
	private Runner[] fillrgb = new Runner[NOT];
	private Runner[] filllum = new Runner[NOT];
	
	public TwopassLineAlgorithm(ParallelTaskManager ptm) {
		super(ptm, true);
		init();
	}
	
	public TwopassLineAlgorithm() {
		super(true);
		init();
	}
	
	private void init() {
		
		for (int i = 0; i < NOT; i++) {
			r[i] = new Runner() {
				public void work(int k, int workers, int passno, IterativeRenderer ren, Object global_data, Object thread_data) {
					RenderData rd = (RenderData) global_data;
					int renderOutputLayer = rd.outLayer;
					int w = ren.getBufferWidth();
					int h = ren.getBufferHeight();
					int xoff = rd.p.x;
					int yoff = rd.p.y;
					// Runner k starts at row 2k + yoff and steps BASERES * NOT rows, so with NOT =
					// 4 on pass 1, runner 2 renders rows 5, 13, 21 and so on. Together the runners
					// cover every other row across the full buffer width.
					int y = k*BASERES + yoff;
					int x = xoff;
					int width = w;
					int height = h - yoff;
					ren.renderPixels(k, renderOutputLayer, x, y, width, height, 1, BASERES*NOT, thread_data);
					markbits(x, y, width, height, 1*NOT, BASERES);
				}
			};
		}
		
		for (int i = 0; i < NOT; i++) {
			fillrgb[i] = new Runner() {
				public void work(int k, int workers, int passno, IterativeRenderer ren, Object global_data, Object thread_data) {
					int[] buff = (int[])global_data;
					// The depth buffer is also filled when the renderer has one.
					short[] zbuffer = ren.getZBuffer();
					int w = ren.getBufferWidth();
					int h = ren.getBufferHeight();
					
					// Only pass 0 does any filling; other pass numbers leave the buffers
					// untouched.
					switch (passno) {
						case 0: 
							MPFillerStrategy.fill1x2(k, workers, buff, w, h);
							if ( zbuffer != null ) {
								MPFillerStrategy.fill1x2s(k, workers, zbuffer, w,h);
							}
							break;
					}
				
				}
			};
		}
		
		for (int i = 0; i < NOT; i++) {
			
			filllum[i] = new Runner() {
				
				public void work(int k, int workers, int passno, IterativeRenderer ren, Object global_data, Object thread_data) {
					short[] buff = (short[])global_data;
					short[] zbuffer = ren.getZBuffer();
					int w = ren.getBufferWidth();
					int h = ren.getBufferHeight();
					
					switch (passno) {
						case 0: 
							MPFillerStrategy.fill1x2s(k, workers, buff, w, h);
							if ( zbuffer != null ) {
								MPFillerStrategy.fill1x2s(k, workers, zbuffer, w,h);
							}
							break;
					}
				
				}
			};
		}
		
	}
	
	
	public int renderMPass(int x, int y, int w, int h, int renderOutputLayer, int passno) {
		int xoff = 0;
		// The x, y, w and h arguments are not used, so rows always span the buffer; a passno other
		// than 0 or 1 leaves yoff at -1.
		int yoff = -1;
		
		switch (passno) {
			case 0: yoff = 0; break;
			case 1: yoff = 1; break;
		}
		
		RenderData rd = new RenderData();
		rd.p = new JnPoint(xoff, yoff);
		rd.outLayer = renderOutputLayer;
		launch(r, rd);
		// Returns 1 after pass 0 and 0 after pass 1.
		return 1 - passno;
	}
	
	
	public void fillMPass(int x, int y, int w, int h, int renderOutputLayer, int passno) {
		IterativeRenderer ren = getT3DIRenderer();
		Object buff = ren.getPixelBuffer();
		Runner[] r = filllum;
		// An int[] buffer goes to fillrgb; any other buffer goes to filllum, which casts it to
		// short[].
		if (buff instanceof int[]) {
			r = fillrgb;
		}
		launch(r, buff);
	}
	
}
