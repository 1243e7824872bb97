/*
 * Renders an image in eight interleaved passes over a 4-wide, 2-high pixel cell, with each pass
 * sampling one cell position. renderMPass spreads a pass across NOT runners through the base class
 * launch, or renders it on one thread, and returns the number of passes left. fillMPass picks RGB
 * or 16-bit fill runners by pixel buffer type. Those runners fill gaps after passes 0 and 1 only,
 * and apply the same pattern to the z-buffer when one exists.
 */
package com.ge.med.terra.jami.j3d.mprender;

import static com.ge.med.terra.jami.j3d.mprender.MPFillerStrategy.*;
import com.ge.med.idc.IterativeRenderer;
import com.ge.med.jnu.geom.JnPoint;
import com.ge.med.jnu.geom.JnRectangle;
import com.ge.med.terra.jami.ParallelTaskManager;

/**
 * 4x2 multi-pass (ie. 1/8 resolution each pass)
 */
public class Grid4x2MultipassAlgorithm 
	extends BaseGridMultipassAlgorithm
{
	private static final int BASERESX = 4;
	private static final int BASERESY = 2;
	/**
	 * Each array holds one runner per worker index. The arrays are sized here and filled by init,
	 * which the constructors call after super.
	 */
	private Runner[] pixren = new Runner[NOT];
	private Runner[] fillrgb = new Runner[NOT];
	private Runner[] filllum = new Runner[NOT];
	
	
	public Grid4x2MultipassAlgorithm(ParallelTaskManager ptm, boolean parallelRender)
	{
		super(ptm, parallelRender);
		init();
	}
	
	public Grid4x2MultipassAlgorithm(boolean parallelRender)
	{
		super(parallelRender);
		init();
	}
	
	public Grid4x2MultipassAlgorithm(ParallelTaskManager ptm)
	{
		this(ptm, true);
	}

	public Grid4x2MultipassAlgorithm()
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
		return BASERESX;
	}
	
	public int getYStep(int passno) 
	{
		return BASERESY;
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
	 * Gives the {column, row} sampled by each pass. Passes 0 and 1 take columns 0 and 2 of row 0,
	 * which makes a regular grid every second column and row. Passes 2 and 3 complete the even
	 * columns of row 1, and passes 4 to 7 take the odd columns.
	 */
	private int offset[][] = { {0,0},{2,0},{0,1},{2,1}, {1,0},{3,0},{1,1},{3,1} };

	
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
					// Worker k owns the cells k steps right of the pass offset and strides 4*NOT
					// columns, so the workers interleave without overlap. Example: worker 1 in
					// pass 1 (offset 2,0) starts at column 6, row 0, and steps 4*NOT columns and 2
					// rows.
					int x = k*BASERESX + xoff;
					int y = yoff;
					int width = w - k*BASERESX - xoff;
					int height = h- yoff;
					ren.renderPixels(k, outLayer, x, y, width, height, BASERESX*NOT, BASERESY, thread_data);
					// Records the pixels just rendered, with the same geometry as the render call.
					markbits(x, y, width, height, BASERESX*NOT, BASERESY);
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
						// After pass 0 there is one sample per 4x2 cell, so the 4x2 fill spreads
						// it over the whole cell.
						case 0: fill4x2(k, workers, buff, w, h);
						if (zbuffer!=null) fill4x2s(k, workers, zbuffer, w, h);
						break;

					// After pass 1 the samples sit on every second column and row, so the 2x2 fill
					// is enough. Later passes leave the buffer as rendered.
					case 1: fill2x2(k, workers, buff, w, h);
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
						case 0: fill4x2s(k, workers, buff, w, h);
						if (zbuffer!=null) fill4x2s(k, workers, zbuffer, w, h);
						break;
						
					case 1: 
						fill2x2s(k, workers, buff, w, h);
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
			// A pass number past the eighth offset renders nothing and reports 0 passes left.
			if (passno >= offset.length) return 0;
			int xoff = offset[passno][0];
			int yoff = offset[passno][1];
			RenderData rd = new RenderData();
			rd.p = new JnPoint(xoff,yoff);
			rd.outLayer = renderOutputLayer;
			rd.outputArea = new JnRectangle(x,y,w,h);
			launch(pixren,rd);
			// Returns the passes left: pass 0 returns 7 and pass 7 returns 0.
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
			// The single-thread path renders the whole buffer as worker 0 with a 4x2 stride.
			// Because 4*2 equals the offset count of eight, the return value agrees with the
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
		// Packed int[] pixels use fillrgb. Any other buffer is handed to filllum as short[].
		if (buff instanceof int[])
			r = fillrgb;
		launch(r,buff);
	}
}
