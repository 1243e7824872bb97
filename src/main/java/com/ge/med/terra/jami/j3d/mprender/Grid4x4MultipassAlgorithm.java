/*
 * Renders an image in sixteen interleaved passes over a 4x4 pixel cell, with each pass sampling
 * one cell position. renderMPass runs a pass on NOT parallel runners through the base class
 * launch, or on one thread, and returns the number of passes left. fillMPass chooses fill runners
 * by pixel buffer type. The RGB runners fill after each of passes 0 to 3; the 16-bit runners fill
 * after passes 0, 2 and 3. Where a z-buffer exists, it is filled alongside the pixels.
 */
package com.ge.med.terra.jami.j3d.mprender;

import static com.ge.med.terra.jami.j3d.mprender.MPFillerStrategy.*;
import com.ge.med.idc.IterativeRenderer;
import com.ge.med.jnu.geom.JnPoint;
import com.ge.med.jnu.geom.JnRectangle;
import com.ge.med.terra.jami.ParallelTaskManager;

/**
 * 4x4 multi-pass (ie. 1/16 resolution each pass)
 */
public class Grid4x4MultipassAlgorithm 
	extends BaseGridMultipassAlgorithm
{
	private static final int BASERES = 4;
	/**
	 * Each array holds one runner per worker index. The arrays are sized here and filled by init,
	 * which the constructors call after super.
	 */
	private Runner[] pixren = new Runner[NOT];
	private Runner[] fillrgb = new Runner[NOT];
	private Runner[] filllum = new Runner[NOT];
	
	
	public Grid4x4MultipassAlgorithm(ParallelTaskManager ptm, boolean parallelRender)
	{
		super(ptm, parallelRender);
		init();
	}

	public Grid4x4MultipassAlgorithm(boolean parallelRender)
	{
		super(parallelRender);
		init();
	}
	
	public Grid4x4MultipassAlgorithm(ParallelTaskManager ptm)
	{
		this(ptm, true);
	}
	
	public Grid4x4MultipassAlgorithm()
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
	 * Gives the {column, row} sampled by each pass. Passes 0 to 3 take the four even positions
	 * (0,0), (0,2), (2,0) and (2,2). After them the samples form a regular grid every second
	 * column and row. Passes 4 to 15 then cover the positions with an odd column or row.
	 */
	private int offset[][] = { {0,0},{0,2},{2,0},{2,2}, {1,1},{3,3},{1,3},{3,1}, {1,2},{3,0},{0,3},{1,0}, {2,3},{2,1},{0,1},{3,2} };
	
	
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
					// Worker k starts k cells right of the pass offset and strides 4*NOT columns,
					// so the workers never share pixels. Example: worker 2 in pass 4 (offset 1,1)
					// starts at column 9, row 1, and steps 4*NOT columns and 4 rows.
					int x = k*BASERES + xoff;
					int y = yoff;
					int width = w - k*BASERES - xoff;
					int height = h- yoff;
					ren.renderPixels(k, outLayer, x, y, width, height, BASERES*NOT, BASERES, thread_data);
					// Records the pixels just rendered, with the same start, extent and strides as
					// the render call.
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
						// Each of the first four passes uses a fill that matches the samples
						// present so far. Pass 3 uses the 2x2 fill because by then every even
						// column and row is rendered.
						case 0: fill4x4_0(k, workers, buff, w, h);
						if (zbuffer!=null) fill4x4_0s(k, workers, zbuffer, w, h);
						break;

					case 1: fill4x4_1(k, workers, buff, w, h);
						break;

					case 2: fill4x4_2(k, workers, buff, w, h);
						if (zbuffer!=null) fill4x4_2s(k, workers, zbuffer, w, h);
						break;

					case 3: fill2x2(k, workers, buff, w, h);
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
						// Mirrors the RGB fills for 16-bit buffers, with the same fill applied to
						// the z-buffer.
						case 0: fill4x4_0s(k, workers, buff, w, h);
						if (zbuffer!=null) fill4x4_0s(k, workers, zbuffer, w, h);
						break;
						
					case 2: fill4x4_2s(k, workers, buff, w, h);
						if (zbuffer!=null) fill4x4_2s(k, workers, zbuffer, w, h);
						break;
						
					case 3: 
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
			// A pass number past the sixteenth offset renders nothing and reports 0 passes left.
			if (passno >= offset.length) return 0;
			int xoff = offset[passno][0];
			int yoff = offset[passno][1];
			RenderData rd = new RenderData();
			rd.p = new JnPoint(xoff,yoff);
			rd.outLayer = renderOutputLayer;
			rd.outputArea = new JnRectangle(x,y,w,h);
			launch(pixren,rd);
			// Returns the passes left: pass 0 returns 15 and pass 15 returns 0.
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
			// The single-thread path renders the whole buffer as worker 0 with a 4x4 stride.
			// Because 4*4 equals the sixteen offsets, the return value matches the parallel path.
			ren.renderPixels(0,renderOutputLayer, x0, y0, width, height, xstep, ystep, getThreadData(0));
			return (xstep*ystep - passno - 1);
		}
	}
	
	
	public void fillMPass(int x, int y, int w, int h, int renderOutputLayer, int passno) 
	{
		IterativeRenderer ren = getT3DIRenderer();
		Object buff = ren.getPixelBuffer();
		Runner r[] = filllum;
		// An int[] buffer selects fillrgb. Otherwise filllum treats the buffer as short[].
		if (buff instanceof int[])
			r = fillrgb;
		launch(r,buff);
	}
}
