/*
 * Base for multipass renderers that split each pass across one worker per CPU. init creates the
 * workers and the per-worker RunnerData and registers them with the ParallelTaskManager.
 * setT3DIRenderer then creates per-thread data for each worker. During a pass, launch fills each
 * RunnerData with that worker's Runner, the shared data and the current pass number, then starts
 * the task manager, and each MPWorker runs the Runner in its own slot. render and fill record the
 * pass number before delegating to the subclass, so launch calls made from the subclass carry it.
 * A one-bit-per-pixel bitmap, sized by syncPixmap and cleared on pass 0, records pixels for
 * subclasses through the markbit methods.
 */
package com.ge.med.terra.jami.j3d.mprender;

import com.ge.med.idc.IterativeRenderer;
import com.ge.med.idc.MultipassAlgorithm;
import com.ge.med.jnu.geom.JnPoint;
import com.ge.med.jnu.geom.JnRectangle;
import com.ge.med.terra.jami.ParallelTaskManager;
import com.ge.med.terra.jami.Worker;

import java.util.Arrays;

public abstract class BaseMultipassAlgorithm implements MultipassAlgorithm
{
	private ParallelTaskManager tp = null;
	private IterativeRenderer ren = null;

	/**
	 * Worker count, set to the CPU count in init; the workers, thread data and RunnerData arrays
	 * all have this length.
	 */
	public int NOT = 0;

	private Object[] thread_data = null;
	
	private MPWorker[] worker = null;
	
	private RunnerData[] runnerdata = null;

	/**
	 * Packed one bit per pixel, rowlen bytes per row, with the low bit of each byte standing for
	 * the lowest x.
	 */
	private byte[] bitmap = null;
	private int rowlen = 0;
	private int scrw = 0;
	private int scrh = 0;
	
	private boolean parallelRendering = true;

	public BaseMultipassAlgorithm(boolean parallelRendering)
	{
		this.parallelRendering = parallelRendering;
		tp = new ParallelTaskManager();
		init();
	}
	
	
	@Override
	public void shutdown()
	{
		ren = null;
		thread_data = null;
		worker = null;
		
		for (RunnerData rd : runnerdata)
			rd.shutdown();
		runnerdata = null;
	}
	/**
	 * @param ptm Parallel manager task for shared renderers.
	 */
	public BaseMultipassAlgorithm(ParallelTaskManager ptm, boolean parallelRendering)
	{
		this.parallelRendering = parallelRendering;
		tp = ptm;
		init();
	}


	/**
	 * {@inheritDoc}
	 */
	@Override
	public String getDescriptor()
	{
		return "";
	}

	/**
	 * Run by both constructors before any render call, so that launch and setT3DIRenderer find
	 * their arrays filled.
	 */
	private void init()
	{
		NOT = ParallelTaskManager.getNumCPU();

		thread_data = new Object[NOT];
		
		worker = new MPWorker[NOT];
		runnerdata = new RunnerData[NOT];
		
		for(int i = 0; i < NOT; i++)
		{
			worker[i] = new MPWorker(tp,i);
			runnerdata[i] = new RunnerData();
		}
		
		tp.setWorkers(worker);
	}

	
	static protected class RenderData
	{
		public JnPoint p = new JnPoint();
		public int outLayer = 0;
		public JnRectangle outputArea = null;
	}

	
	private static class RunnerData
	{
		public Object thread_data = null;
		public Runner runner = null;
		public int passno = -1;
		public Object global_data = null;
		public IterativeRenderer ren = null;
		public void shutdown()
		{
			this.thread_data = null;
			this.runner = null;
			this.global_data = null;
			this.ren = null;
		}
	}
	
	private static class MPWorker extends Worker
	{

		public MPWorker(ParallelTaskManager ptm, int workerId)
		{
			super(ptm, workerId);
		}


		@Override
		public void work(int workerId, int workers, Object data)
		{
			RunnerData[] rdata = (RunnerData[]) data;
			
			// Each worker reads only its own slot, picked by its id, so workers share no mutable
			// RunnerData.
			RunnerData r = rdata[workerId];
			
			r.runner.work(workerId, workers, r.passno, r.ren, r.global_data,
					r.thread_data);
			
		}
	}
	
	public interface Runner
	{
		void work(int workerId, int workers, int passno, IterativeRenderer rend,
				Object data, Object threadData);
	}

	/**
	 * r must hold at least NOT runners; runner i is paired with thread data slot i.
	 */
	public void launch(Runner[] r, Object data)
	{
		for(int i = 0; i < NOT; i++)
		{
			runnerdata[i].thread_data = thread_data[i];
			runnerdata[i].global_data = data;
			runnerdata[i].runner = r[i];
			runnerdata[i].passno = curr_passno;
			
		}
		
		tp.launch(runnerdata);
	}
	
	/**
	 * launches the given runners, one for each of the {@code NOT} cpu's
	 * 
	 * @param r
	 */
	public void launch(Runner[] r)
	{
		launch(r, null);
	}

	protected Object getThreadData(int cpuId)
	{
		return thread_data[cpuId];
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public IterativeRenderer getT3DIRenderer()
	{
		return ren;
	}

	/**
	 * The bitmap is rebuilt only when there is none yet or the renderer's buffer size has changed;
	 * otherwise marks from earlier passes are kept.
	 */
	private void syncPixmap()
	{
		int w = ren.getBufferWidth();
		int h = ren.getBufferHeight();

		if (bitmap == null || w != scrw || h != scrh)
		{
			scrw = w;
			scrh = h;

			// Rows are rounded up to whole bytes; for example, width 13 gives 13 >> 3 = 1 plus one
			// byte for the 5 leftover pixels, so 2 bytes.
			rowlen = w >> 3;
			if (w % 8 != 0)
				rowlen++;

			bitmap = new byte[rowlen * h];
		}
	}

	public void setPriority(int priority)
	{
	}

	private int curr_passno = -1;
	
	@Override
	final public int render(int x, int y,
			int w, int h, int renderOutputLayer, int passno)
	{
		syncPixmap();

		// Pass 0 starts a new image, so earlier marks are cleared.
		if (passno == 0)
			clearBitmap();

		curr_passno = passno;
		
		return renderMPass(x, y, w, h, renderOutputLayer, passno);
	}

	@Override
	public void fill(int x, int y, int w, int h,
			int renderOutputLayer, int passno)
	{
		curr_passno = passno;
		fillMPass(x, y, w, h, renderOutputLayer, passno);
	}

	protected final boolean isParallelRendering()
	{
		return parallelRendering;
	}

	/**
	 * {@inheritDoc}
	 */
	public abstract int renderMPass(int x, int y, int w, int h,
			int renderOutputLayer, int passno);

	/**
	 * {@inheritDoc}
	 */
	public abstract void fillMPass(int x, int y, int w, int h,
			int renderOutputLayer, int passno);

	public void clearBitmap()
	{
		Arrays.fill(bitmap, (byte) 0);
	}

	protected final void markbit(int x, int y)
	{
		// Example: x 10, y 3 gives byte 3 * rowlen + 1 and bit 10 & 7 = 2.
		final int bidx = x >> 3;
		final int idx = (y * rowlen) + bidx;
		int bmod = (x & 0x7);
		bitmap[idx] |= (1 << bmod);
	}

	/**
	 * Despite their names, width and height are exclusive end coordinates, not sizes; the marks
	 * start at x0 and y0 and advance by sx and sy.
	 */
	protected final void markbits(int x0, int y0, int width, int height, int sx, int sy)
	{
		for (int y = y0; y < height; y += sy)
		{
			final int yoffset = y * rowlen;

			for (int x = x0; x < width; x += sx)
			{
				final int bidx = x >> 3;
				final int bmod = (x & 7);

				final int idx = (yoffset + bidx);

				bitmap[idx] |= (1 << bmod);
			}
		}
	}
	

	protected final void markallbits()
	{
		Arrays.fill(bitmap, (byte)0xff);
	}

	
	
	/**
	 * Must follow construction, since init sizes the arrays; each worker gets fresh thread data
	 * from the new renderer.
	 */
	@Override
	public void setT3DIRenderer(IterativeRenderer renderer)
	{
		ren = renderer;

		for (int i = 0; i < NOT; i++)
		{
			thread_data[i] = ren.createThreadData();
			runnerdata[i].ren = renderer;
			runnerdata[i].thread_data = thread_data[i];
		}
	}
}
