/*
 * Renders an image in four interleaved passes over a 2x2 pixel cell, with each pass sampling one
 * position of every cell. renderMPass either splits a pass across NOT runners through the base
 * class launch or renders it on one thread, and it returns the number of passes left. fillMPass
 * runs the fill runners that match the pixel buffer type. Only pass 0 fills anything, and the
 * z-buffer gets the same fill when the renderer has one.
 */
package com.ge.med.terra.jami.j3d.mprender;

import static com.ge.med.terra.jami.j3d.mprender.MPFillerStrategy.*;
import com.ge.med.idc.IterativeRenderer;
import com.ge.med.jnu.geom.JnPoint;
import com.ge.med.jnu.geom.JnRectangle;
import com.ge.med.terra.jami.ParallelTaskManager;

/**
 * 2x2 multi-pass (ie. 1/4 resolution each pass)
 */
public class Grid2x2MultipassAlgorithm 
	extends BaseGridMultipassAlgorithm
{
	private static final int BASERES = 2;
	/**
	 * Each array holds one runner per worker index. The arrays are sized here and filled by init,
	 * which the constructors call after super.
	 */
	private Runner[] pixren = new Runner[NOT];
	private Runner[] fillrgb = new Runner[NOT];
	private Runner[] filllum = new Runner[NOT];
	
	
	public Grid2x2MultipassAlgorithm(ParallelTaskManager ptm, boolean parallelRender)
	{
		super(ptm, parallelRender);
		init();
	}

	public Grid2x2MultipassAlgorithm(boolean parallelRender)
	{
		super(parallelRender);
		init();
	}
	
	public Grid2x2MultipassAlgorithm(ParallelTaskManager ptm)
	{
		this(ptm, true);
	}

	public Grid2x2MultipassAlgorithm()
	{
		this(true);
	}

	public void shutdown() 
	{
		pixren = null;
		fillrgb = null;
		filllum = null;
		super.shutdown();
	}
	
	public int getXStep(int passno) 
	{
		return BASERES;
	}
	
	public int getYStep(int passno) 
	{
		return BASERES;
	}
	
	public int getXStart(int passno)
	{
		return offset[passno][0];
	}

	public int getYStart(int passno)
	{
		return offset[passno][1];
	}

	/**
	 * Gives the cell position each pass samples, as {column, row}. Its length of four is the pass
	 * count that renderMPass counts down.
	 */
	private int offset[][] = { {0,0},{0,1},{1,0},{1,1} };

	
	private void init()
	{
		for (int i=0;i<NOT;i++)
		{
			pixren[i] = new Runner()
			{
				public void work(int k, int workers, int passno, IterativeRenderer ren, Object global_data, Object thread_data) 
				{
					RenderData rd = (RenderData) global_data;
					JnPoint p = rd.p;
					int outLayer = rd.outLayer;
					int xoff = p.x;
					int yoff = p.y;
					int w = ren.getBufferWidth();
					int h = ren.getBufferHeight();
					// Worker k starts k cells to the right of the pass offset and strides over
					// every worker's cell, so no two workers write the same pixel. Example: worker
					// 1 in pass 1 (offset 0,1) starts at column 2, row 1, then steps 2*NOT columns
					// and 2 rows. Width and height shrink by the start so the region stops at the
					// buffer edge.
					int x = k*BASERES + xoff;
					int y = yoff;
					int width = w - k*BASERES - xoff;
					int height = h- yoff;
					ren.renderPixels(k, outLayer, x, y, width, height, BASERES*NOT, BASERES, thread_data);
					// Records the pixels this worker just rendered, using the same start, extent
					// and strides as the render call.
					markbits(x, y, width, height, BASERES*NOT, BASERES);
				}
			};
		}
	
		for (int i=0;i<NOT;i++)
		{
			fillrgb[i] = new Runner()
			{
				public void work(int k, int workers, int passno, IterativeRenderer ren, Object global_data, Object thread_data) 
				{
					int[] buff = (int[]) global_data;
					short[] zbuffer = ren.getZBuffer();
					int w = ren.getBufferWidth();
					int h = ren.getBufferHeight();
					switch (passno)
					{
						// After pass 0 only the even columns and rows hold samples, so the 2x2
						// fill spreads each sample over its cell.
						case 0: fill2x2(k, workers, buff, w, h);
						if (zbuffer!=null) fill2x2s(k, workers, zbuffer, w, h);
						break;
					default: break;
					}
				}

			};
		}
	
		for (int i=0;i<NOT;i++)
		{
			filllum[i] = new Runner()
			{
				public void work(int k, int workers, int passno, IterativeRenderer ren, Object global_data, Object thread_data) 
				{
					short[] buff = (short[]) global_data;
					short[] zbuffer = ren.getZBuffer();
					int w = ren.getBufferWidth();
					int h = ren.getBufferHeight();
					switch (passno)
					{
						case 0: fill2x2s(k, workers, buff, w, h);
						if (zbuffer!=null) fill2x2s(k, workers, zbuffer, w, h);
						break;
					default: break;
					}
				}
			};
		}
	}
	
	
	public int renderMPass(int x, int y, int w, int h, int renderOutputLayer, int passno) 
	{
		if (isParallelRendering())
		{
			// A pass number past the last offset renders nothing and reports 0 passes left.
			if (passno >= offset.length) return 0;
			int xoff = offset[passno][0];
			int yoff = offset[passno][1];
			RenderData rd = new RenderData();
			rd.p = new JnPoint(xoff,yoff);
			rd.outputArea = new JnRectangle(x,y,w,h);
			rd.outLayer = renderOutputLayer;
			launch(pixren,rd);
			// Returns the passes left after this one: pass 0 returns 3 and pass 3 returns 0.
			return offset.length - passno - 1;
		}
		else
		{
			IterativeRenderer ren = getT3DIRenderer();
			int width = ren.getBufferWidth();
			int height = ren.getBufferHeight();
			int xstep = getXStep(passno);
			int ystep = getYStep(passno);
			int x0 = getXStart(passno);
			int y0 = getYStart(passno);
			// The single-thread path renders the whole buffer as worker 0, using this pass's start
			// and a 2x2 stride. Because 2*2 equals the offset count, the return value matches the
			// parallel path.
			ren.renderPixels(0,renderOutputLayer, x0, y0, width, height, xstep, ystep, getThreadData(0));
			return (xstep*ystep - passno - 1);
		}
	}
	
	
	public void fillMPass(int x, int y, int w, int h, int renderOutputLayer, int passno) 
	{
		IterativeRenderer ren = getT3DIRenderer();
		Object buff = ren.getPixelBuffer();
		Runner r[] = filllum;
		// An int[] buffer goes to fillrgb. Any other buffer goes to filllum, which casts it to
		// short[].
		if (buff instanceof int[])
			r = fillrgb;
		launch(r,buff);
	}
}
