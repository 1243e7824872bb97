/*
 * Packs one pass of a multipass render into a compact pixel array and scatters it back into a
 * full-size buffer. encodeMultipass samples the renderer output and records the sampling grid (x0,
 * y0, xstep, ystep) and the packed size in public fields, which a codec serializes.
 * decodeMultipass reads the same fields to place the samples in the destination. setPixelBuffer
 * must supply the packed array before encoding.
 */
package com.ge.med.terra.jami.remote;

import com.ge.med.idc.GridMultipassAlgorithm;
import com.ge.med.idc.IterativeRenderer;
import com.ge.med.idc.MultipassAlgorithm;
import com.ge.med.idc.RenderBufferOwner;

public class RmPixelBuffer
{
	public static final int PIXEL_TYPE_LUMINANCE16=0;
	public static final int PIXEL_TYPE_RGB=1;
	public static final int PIXEL_TYPE_LUMINANCE12=2;
	public static final int PIXEL_TYPE_LUMINANCE8=3;

	public Object pixBuffer=null;
	public int pixBufferOffset=0;
	public int pixBufferWidth=0;
	public int pixBufferHeight=0;
	public int bpp=0;
	public int nchannels=0;
	public int x0=0;
	public int y0=0;
	public int xstep=0;
	public int ystep=0;
	public int remainingPasses=0;
	public int mpAlgorithmId=-1;

	public RmPixelBuffer()
	{
	}

	/**
	 * pbuff must be a short[] or int[] matching the renderer output and must hold every sample
	 * from pbuffOffset on.
	 */
	public void setPixelBuffer(Object pbuff, int pbuffOffset)
	{
		pixBuffer=pbuff;
		pixBufferOffset=pbuffOffset;
	}

	public int encodeMultipass(MultipassAlgorithm ma, int passno)
	{
		IterativeRenderer r=ma.getT3DIRenderer();
		int owidth=r.getBufferWidth();
		int oheight=r.getBufferHeight();
		Object srcPixels=r.getPixelBuffer();
		int idx=0;
		this.nchannels=r.getNumChannels();
		this.bpp=nchannels*r.getBPP();
		if (ma instanceof GridMultipassAlgorithm)
		{
			GridMultipassAlgorithm gma=(GridMultipassAlgorithm)ma;
			x0=gma.getXStart(passno);
			y0=gma.getYStart(passno);
			xstep=gma.getXStep(passno);
			ystep=gma.getYStep(passno);
			if (srcPixels instanceof short[])
			{
				short[] lumbuff=(short[])pixBuffer;
				short[] srclum=(short[])srcPixels;
				int yy=0;
				// Takes every ystep-th row from y0 and every xstep-th column from x0. Example:
				// owidth 8, x0 1, xstep 2 gives x = 1, 3, 5, 7, so pixBufferWidth is 4; oheight 6,
				// y0 0, ystep 3 gives rows 0 and 3, so the height is 2 and 8 samples are written.
				for (int y=y0; y<oheight; y+=ystep, yy++)
				{
					int xx=0;
					int yoffset=y*owidth;
					for (int x=x0; x<owidth; x+=xstep, xx++)
					{
						lumbuff[idx+pixBufferOffset]=srclum[yoffset+x];
						idx++;
					}
					pixBufferWidth=xx;
				}
				pixBufferHeight=yy;
			} else
			if (srcPixels instanceof int[])
			{
				int[] rgbbuff=(int[])pixBuffer;
				int[] srcrgb=(int[])srcPixels;
				int yy=0;
				for (int y=y0; y<oheight; y+=ystep, yy++)
				{
					int xx=0;
					int yoffset=y*owidth;
					for (int x=x0; x<owidth; x+=xstep, xx++)
					{
						rgbbuff[idx+pixBufferOffset]=srcrgb[yoffset+x];
						idx++;
					}
					pixBufferWidth=xx;
				}
				pixBufferHeight=yy;
			}
		} else
		{
			// A non-grid algorithm sends the whole frame, so the grid is the identity and the
			// pixels are copied in one block.
			x0=0;
			y0=0;
			xstep=1;
			ystep=1;
			pixBufferWidth=owidth;
			pixBufferHeight=oheight;
			if (srcPixels instanceof short[])
			{
				nchannels=1;
				short[] lumbuff=(short[])pixBuffer;
				short[] srclum=(short[])srcPixels;
				System.arraycopy(srclum, 0, lumbuff, pixBufferOffset, srclum.length);
				idx=srclum.length;
			} else
			{
				nchannels=3;
				int[] rgbbuff=(int[])pixBuffer;
				int[] srcrgb=(int[])srcPixels;
				System.arraycopy(srcrgb, 0, rgbbuff, pixBufferOffset, srcrgb.length);
				idx=srcrgb.length;
			}
		}
		// The count is in samples, not bytes.
		return idx;
	}

	public int decodeMultipass(RenderBufferOwner rb)
	{
		int owidth=rb.getBufferWidth();
		Object outPixels=rb.getPixelBuffer();

		int oy=y0;
		if (pixBuffer instanceof short[])
		{
			short[] inbuff=(short[])pixBuffer;
			short[] outbuff=(short[])outPixels;
			// This is the inverse of the grid copy: packed sample (x, y) lands at column
			// x0+x*xstep and row y0+y*ystep of the destination.
			for (int y=0; y<pixBufferHeight; y++)
			{
				int yoffset=y*pixBufferWidth;
				int oyoffset=oy*owidth;
				int ox=x0;
				for (int x=0; x<pixBufferWidth; x++, ox+=xstep)
				{
					outbuff[oyoffset+ox]=inbuff[yoffset+x];
				}
				oy+=ystep;
			}
		} else
		{
			int[] inbuff=(int[])pixBuffer;
			int[] outbuff=(int[])outPixels;
			for (int y=0; y<pixBufferHeight; y++)
			{
				int yoffset=y*pixBufferWidth;
				int oyoffset=oy*owidth;
				int ox=x0;
				for (int x=0; x<pixBufferWidth; x++, ox+=xstep)
				{
					outbuff[oyoffset+ox]=inbuff[yoffset+x];
				}
				oy+=ystep;
			}
		}
		return remainingPasses;
	}
}
