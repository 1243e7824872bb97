package com.ge.med.terra.jami.j3d.mprender;

import com.ge.med.idc.IterativeRenderer;
import com.ge.med.terra.jami.ParallelTaskManager;

// TODO: improve filling so: when w*h <= w*scanwidth use whole scan lines, when outlayer != -1 use whole rows, 
//	     when [x y w h] is [2d canvas clip + pagewidth*1] use pagewidth for scanwidth
//       build this into an outerloop of the filling
public class OnepassLineAlgorithm extends BaseMultipassAlgorithm {
	
	private Runner[] r = new Runner[NOT];

	public OnepassLineAlgorithm(ParallelTaskManager ptm) {
		super(ptm, true);
		init();
	}
	
	public OnepassLineAlgorithm() {
		super(true);
		init();
	}
	
	private void init() {
		
		for (int i = 0; i < NOT; i++) {
			r[i] = new Runner() {
				public void work(int k, int workers, int passno,
						IterativeRenderer ren, Object global_data,
						Object thread_data) {
					// The output layer travels as the launch's global data.
					Integer renderOutputLayer = (Integer)global_data;
					int w = ren.getBufferWidth();
					int h = ren.getBufferHeight();
					int x = 0;
					// Worker k starts at row k and strides NOT rows, so rows are interleaved
					// across workers.
					int y = k;
					// The whole buffer is rendered; the x, y, w, h arguments of renderMPass are
					// ignored.
					int width = w - x;
					int height = h;
					ren.renderPixels(k, renderOutputLayer.intValue(), x, y, width, height, 1, NOT, thread_data);
				}
			};
		}
		
	}
	
	public int renderMPass(int x, int y, int w, int h, int renderOutputLayer, int passno) {
		// Returns 0 after one launch, so there is no second pass to fill.
		launch(r, new Integer(renderOutputLayer));
		markallbits();
		return 0;
	}
	
	public void fillMPass(int x, int y, int w, int h, int renderOutputLayer, int passno) {
	}
}
