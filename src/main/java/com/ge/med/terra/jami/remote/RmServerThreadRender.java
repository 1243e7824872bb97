/*
 * Runs a render engine on its own background thread and stores each pass's encoded pixels in a
 * shared byte buffer for callers to fetch. beginRender issues a render key and wakes the thread.
 * The thread renders every layer pass by pass, encodes each result into the buffer and advances a
 * per-key pass counter. requestBufferInfo blocks until a pass is done, then returns where its
 * bytes sit in the array from getBuffer. A new beginRender ends the current render after the layer
 * in progress.
 */
package com.ge.med.terra.jami.remote;

import com.ge.med.idc.MultipassAlgorithm;
import com.ge.med.terra.jami.XpLog;

public class RmServerThreadRender
{
	private static int idCounter=0;

	/**
	 * Layer and pass numbers must stay below these limits, which size the pixbuffInfo table.
	 */
	private static final int MAX_LAYERS=4;
	private static final int MAX_ITERATIONS=128;

	private RmServerEngine engine=null;
	private ServerPixelBuffers spb=null;

	private transient boolean doRender=false;
	private Object doRenderLock=new Object();
	private transient int renderKeyCtr=0;
	private transient int renderKey=0;
	/**
	 * Eight slots are indexed by render key modulo 8, so key 10 uses slot 2. Each slot's counter
	 * holds the last finished pass of the render using it, or -1 before any pass finishes.
	 */
	private transient Object[] renderBuffLock=new Object[8];
	private transient int[] renderBuffIdx=new int[renderBuffLock.length];
	private transient boolean keeprunning=true;

	public RmServerThreadRender(RmServerEngine engine)
	{
		this.engine=engine;
		spb=new ServerPixelBuffers(engine);

		for (int i=0; i<renderBuffLock.length; i++) renderBuffLock[i]=new Object();

		Thread th=new Thread(new Runnable()
		{
			public void run()
			{
				renderThread();
			}
		});
		int id=idCounter++;
		th.setName("ThreadRender::ServerEngine["+id+"]");
		th.start();
	}

	private void renderThread()
	{
		System.err.println("ThreadRender:: Starting Server-side RenderThread");
		while(keeprunning)
		{
			int renderSlot=-1;

			synchronized(doRenderLock)
			{
				while(!doRender)
				{
					try
					{
						doRenderLock.wait();
					} catch(InterruptedException ex) {}
				}
				renderSlot=renderKey%renderBuffIdx.length;
				// Cleared under the lock; a beginRender after this point still makes
				// the loop restart.
				doRender = false;
			}
			// Buffers are sized to the current engine output and the write offset returns to 0, so
			// each render overwrites the previous one's bytes.
			syncPixelBuffers();
			engine.clearBuffers();

			int nengineoutputs=engine.getNumOutputs();

			try
			{
				engine.initRender();
				int width=engine.getBufferWidth();
				int height=engine.getBufferHeight();

				int passno=0;
				for(;;)
				{
					boolean donerender=false;
					for (int layer=0; layer<nengineoutputs; layer++)
					{
						MultipassAlgorithm ma=engine.getMultipassAlgorithm(layer);
						spb.setMultipass(ma);
						int rempasses=ma.render(0, 0, width, height, layer, passno);
						if (rempasses!=-99999) // An error has ocurred, so do not try to encode it.
						{
							spb.encodePixelBuffer(ma, layer, passno, rempasses);
						}
						// A pending beginRender ends this render; the outer loop then skips its
						// wait and serves the new request.
						if ((rempasses==-99999)||(doRender))
						{
							donerender=true;
							break;
						} else
						if (rempasses==0) donerender=true;
					}
					// This marks the pass done for all layers and wakes requestBufferInfo callers,
					// even when the pass ended the render.
					synchronized (renderBuffLock[renderSlot])
					{
						renderBuffIdx[renderSlot]++;
						renderBuffLock[renderSlot].notifyAll();
					}
					if (donerender) break;

					passno++;
				}
			} catch(Exception ex)
			{
				ex.printStackTrace();
				// The pass in progress is still counted on failure, so its waiters are released.
				synchronized (renderBuffLock[renderSlot])
				{
					renderBuffIdx[renderSlot]++;
					renderBuffLock[renderSlot].notifyAll();
				}
			}
		}
		XpLog.logger().fine("-- Goodbye ServerRenderEngine thread.");
	}

	public void syncPixelBuffers()
	{
		int w=engine.getBufferWidth();
		int h=engine.getBufferHeight();
		spb.resetPixelBuffers(w,h);
		engine.syncRender();
	}

	public int beginRender()
	{
		synchronized(doRenderLock)
		{
			renderKey=renderKeyCtr++;
			int renderSlot=renderKey%renderBuffIdx.length;
			// -1 means no pass has finished for this key yet, so requestBufferInfo(key, layer, 0)
			// blocks until pass 0 completes.
			renderBuffIdx[renderSlot]=-1;

			// Signal asynch-thread to render.
			doRender=true;
			doRenderLock.notifyAll();
			return renderKey;
		}
	}

	public byte[] getBuffer()
	{
		return spb.getBuffer();
	}


	public int[] requestBufferInfo(int rKey, int layerNo, int passno)
	{
		// If the passno requested has not yet produced its buffer
		// info, then we must wait until its ready
		int renderSlot=rKey%renderBuffIdx.length;
		synchronized (renderBuffLock[renderSlot])
		{
			while (passno>renderBuffIdx[renderSlot])
			{
				try
				{
					renderBuffLock[renderSlot].wait();
				} catch (InterruptedException ie) {}
			}
		}

		// The result is {byte offset, byte length} of this layer and pass in the array from
		// getBuffer.
		int[] buffInfo=spb.getBufferInfo(layerNo, passno);
		return buffInfo;
	}


	public int[] getBufferInfo(int layerNo, int passno)
	{
		int[] buffInfo=spb.getBufferInfo(layerNo, passno);
		return buffInfo;
	}

	public void encodePixelBuffer(MultipassAlgorithm ma, int layerNo, int passno, int remPasses)
	{
		spb.setMultipass(ma);
		spb.encodePixelBuffer(ma, layerNo, passno, remPasses);
	}


	private static class ServerPixelBuffers
	{
		private RmServerEngine engine=null;
		private RmPixelBufferCodec pbcodec=null;
		private int[] rgbbuff=null;
		private short[] lumbuff=null;
		private byte[] txbuffer=null;
		private int[][][] pixbuffInfo=new int[MAX_LAYERS][MAX_ITERATIONS][2];
		private RmPixelBuffer pixbuff=new RmPixelBuffer();
		private int offset=0;

		public ServerPixelBuffers(RmServerEngine engine)
		{
			this.engine=engine;
		}

		/**
		 * Arrays are reallocated only when w*h changes, and txbuffer gets 6 bytes per pixel for
		 * all passes and layers of one render. A zero or negative size keeps the old arrays.
		 */
		public void resetPixelBuffers(int w, int h)
		{
			int len=w*h;
			if (len>0)
			{
				if ((rgbbuff==null)||(rgbbuff.length!=len)||(lumbuff==null)||(lumbuff.length!=len))
				{
					rgbbuff=new int[w*h];
					lumbuff=new short[w*h];
					txbuffer=new byte[6*w*h];
				}
			}
			offset=0;
		}

		public final byte[] getBuffer()
		{
			return txbuffer;
		}


		public final int[] getBufferInfo(int layerNo, int passno)
		{
			return pixbuffInfo[layerNo][passno];
		}

		/**
		 * Points pixbuff at the short or int scratch array that matches the engine's pixel type
		 * and sets mpAlgorithmId to ma's index among the supported algorithms. If ma is not found,
		 * the previous id stays.
		 */
		public final void setMultipass(MultipassAlgorithm ma)
		{
			Object out_pixelbuffer=engine.getPixelBuffer();
			if (out_pixelbuffer instanceof short[])
				pixbuff.setPixelBuffer(lumbuff, 0);
			else pixbuff.setPixelBuffer(rgbbuff, 0);

			MultipassAlgorithm[] supp_ma=engine.getSupportedMultipassAlgorithms();
			for (int i=0; i<supp_ma.length; i++)
			{
				if (ma==supp_ma[i])
				{
					pixbuff.mpAlgorithmId=i;
					break;
				}
			}
			pbcodec=engine.getPixelBufferCodec();
		}

		/**
		 * Appends this pass's encoded bytes at the running offset and records their position, so
		 * passes and layers sit back to back in txbuffer in render order.
		 */
		public final void encodePixelBuffer(MultipassAlgorithm ma, int layerNo, int passno, int remPasses)
		{
			pixbuff.remainingPasses=remPasses;
			pixbuff.encodeMultipass(ma, passno);
			int nbytes=pbcodec.encode(pixbuff, txbuffer, offset);
			pixbuffInfo[layerNo][passno][0]=offset;
			pixbuffInfo[layerNo][passno][1]=nbytes;
			offset+=nbytes;
		}
	}
}
