/*
 * Copies the pixels of one grid pass between the renderer's full pixel buffer and a packed caller
 * array. getPixels gathers them and putPixels scatters them back. Each pass is described by a
 * start column and row and a step in each direction, taken from the getXStart, getYStart, getXStep
 * and getYStep methods. Both methods walk the grid in the same row-major order, so data that
 * getPixels packs can be written back unchanged by putPixels for the same pass.
 */
package com.ge.med.terra.jami.j3d.mprender;

import com.ge.med.idc.GridMultipassAlgorithm;
import com.ge.med.idc.IterativeRenderer;
import com.ge.med.terra.jami.ParallelTaskManager;

/**
 * Any MultipassAlgorithm which uses a grid coding model can use
 * the grid specific getPixels and putPixels methods. 
 * 
 *
 */
public abstract class BaseGridMultipassAlgorithm extends BaseMultipassAlgorithm
	implements GridMultipassAlgorithm
{

	public BaseGridMultipassAlgorithm(boolean parallelRendering)
	{
		super(parallelRendering);

	}

	public BaseGridMultipassAlgorithm(ParallelTaskManager ptm,
			boolean parallelRendering)
	{
		super(ptm, parallelRendering);
	}

	
	/**
	 * Assumes a simple prime grid
	 * {@inheritDoc}
	 */
	public int[] getPixels(int renderOutputLayer, int passno, int offset,
			Object pixels)
	{

				// idx counts the pixels copied so far, and it is also the write position relative
				// to offset in the caller's array.
				int idx = 0;

				int x0 = getXStart(passno);
				int y0 = getYStart(passno);

				int xstep = getXStep(passno);
				int ystep = getYStep(passno);

				// The renderer's buffer is row-major with owidth pixels per row, so pixel (x, y)
				// is at y * owidth + x.
				IterativeRenderer r = getT3DIRenderer();
				int owidth = r.getBufferWidth();
				int oheight = r.getBufferHeight();

				Object pixbuff = r.getPixelBuffer();

				// Result layout: element 0 is the number of pixels copied, element 1 the bits per
				// pixel and element 2 the channel count; a short buffer reports 16 and 1, and an
				// int buffer reports 24 and 3.
				int[] pixelsInfo = new int[3];

				// A step of 1 in both directions covers every pixel, so the whole buffer is copied
				// as one block; the caller's array needs room for offset plus the buffer length.
				if (xstep == 1 && ystep == 1)
				{
					// The branch is picked by the renderer buffer's type, so the caller's pixels
					// array must have the same element type or the cast fails.
					if (pixbuff instanceof short[])
					{
						short[] lumbuff = (short[]) pixels;
						short[] lum_out = (short[]) pixbuff;

						System.arraycopy(lum_out, 0, lumbuff, offset,
								lum_out.length);

						idx = lum_out.length;
						pixelsInfo[1] = 16;
						pixelsInfo[2] = 1;

					} else
					{
						int[] rgbbuff = (int[]) pixels;
						int[] rgb_out = (int[]) pixbuff;

						System.arraycopy(rgb_out, 0, rgbbuff, offset,
								rgb_out.length);

						idx = rgb_out.length;
						pixelsInfo[1] = 24;
						pixelsInfo[2] = 3;
					}
				} else if (pixbuff instanceof short[])
				{
					short[] lumbuff = (short[]) pixels;
					short[] lum_out = (short[]) pixbuff;

					// Example: with owidth 8, x0 1 and xstep 4, each visited row yields columns 1
					// and 5, which are packed next to each other in lumbuff.
					for (int y = y0; y < oheight; y += ystep)
					{
						int yoffset = y * owidth;

						for (int x = x0; x < owidth; x += xstep)
						{
							lumbuff[offset + idx] = lum_out[yoffset + x];
							idx++;
						}
					}

					pixelsInfo[1] = 16;
					pixelsInfo[2] = 1;
				} else
				{
					int[] rgbbuff = (int[]) pixels;
					int[] rgb_out = (int[]) pixbuff;

					for (int y = y0; y < oheight; y += ystep)
					{
						int yoffset = y * owidth;

						for (int x = x0; x < owidth; x += xstep)
						{
							rgbbuff[offset + idx] = rgb_out[yoffset + x];
							idx++;
						}
					}

					pixelsInfo[1] = 24;
					pixelsInfo[2] = 3;
				}

				pixelsInfo[0] = idx;

				return pixelsInfo;
	}

	/**
	 * The inverse of getPixels: srcPixels must hold at least as many packed pixels as the pass
	 * visits, starting at srcOffset.
	 */
	public void putPixels(int srcOffset, Object srcPixels,
			int renderOutputLayer, int passno)
	{

		int x0 = getXStart(passno);
		int y0 = getYStart(passno);

		int xstep = getXStep(passno);
		int ystep = getYStep(passno);

		IterativeRenderer r = getT3DIRenderer();
		int owidth = r.getBufferWidth();
		int oheight = r.getBufferHeight();

		Object pixbuff = r.getPixelBuffer();

		// Here the source array's type picks the branch, and the renderer's buffer is cast to the
		// same type.
		if (srcPixels instanceof short[])
		{
			short[] srcbuff = (short[]) srcPixels;
			short[] outbuff = (short[]) pixbuff;

			int idx = 0;
			for (int oy = y0; oy < oheight; oy += ystep)
			{
				int oyoffset = oy * owidth;

				for (int ox = x0; ox < owidth; ox += xstep)
				{
					outbuff[oyoffset + ox] = srcbuff[srcOffset + idx];
					idx++;
				}
			}
		} else
		{
			int[] srcbuff = (int[]) srcPixels;
			int[] outbuff = (int[]) pixbuff;

			int idx = 0;
			for (int oy = y0; oy < oheight; oy += ystep)
			{
				int oyoffset = oy * owidth;

				for (int ox = x0; ox < owidth; ox += xstep)
				{
					outbuff[oyoffset + ox] = srcbuff[srcOffset + idx];
					idx++;
				}
			}
		}

	}

}
