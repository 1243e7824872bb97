/*
 * Renders the whole buffer in one pass by splitting it into NOT horizontal stripes, one Runner per
 * stripe, with the output layer passed as global data.
 */
package com.ge.med.terra.jami.j3d.mprender;

import com.ge.med.idc.IterativeRenderer;
import com.ge.med.terra.jami.ParallelTaskManager;

public class OnePassMultiStripeAlgorithm extends BaseMultipassAlgorithm {
	private Runner r[] = new Runner[NOT];
	
	public OnePassMultiStripeAlgorithm(ParallelTaskManager ptm)
	{
		super(ptm, true); 
		init();
	}
	
	public OnePassMultiStripeAlgorithm()
	{
		super(true);
		init();
	}
	
	private void init()
	{
		for (int i=0;i<NOT;i++)
			r[i] = new Runner()
				{
				public void work (int k, int workers, int passno, IterativeRenderer ren, Object global_data, Object thread_data)
				{
					int w = ren.getBufferWidth();
			   		 	int h = ren.getBufferHeight()/NOT;
			   		 
			   		 	int x = 0;
			   		 	int y = k*h;
			   		 	int width = w;
			   		 	// The last stripe takes the leftover rows: with height 100 and NOT 3, h is
			   		 	// 33 and stripe 2 covers rows 66 to 99, 34 rows.
			   		 	int height = k==NOT-1?ren.getBufferHeight()-(NOT-1)*h:h;
			   		 	ren.renderPixels(k,((Integer)global_data).intValue(),x, y, width, height, 1,1, thread_data);
				}
				};
	}
	
	public void fillMPass(int x, int y, int width, int height, int renderOutputLayer, int passno) 
	{
		
	}

	public int renderMPass(int x, int y, int width, int height, int renderOutputLayer, int passno) 
	{
		
		// Runs all stripe runners with the layer boxed as global_data, then calls markallbits.
		launch(r, new Integer(renderOutputLayer));
	   	markallbits();

		return 0;
	}

}
