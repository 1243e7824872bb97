/*
 * Builds a tone curve that leaves the low and high ends of the range unchanged and bends a band
 * around the midpoint with a gamma power, raising contrast there when gamma exceeds 1. The
 * constructor evaluates the curve twice and stores three forms: a 16384-entry short table scaled
 * by SCALE, a matching 16-bit grey IndexColorModel, and a 256-entry table for 8-bit data. execute
 * applies whichever table fits the input buffer type. The three presets differ only in gamma.
 */
package com.ge.med.terra.jami.filter;

import java.awt.image.BufferedImage;
import java.awt.image.DataBuffer;
import java.awt.image.DataBufferByte;
import java.awt.image.DataBufferInt;
import java.awt.image.DataBufferShort;
import java.awt.image.DataBufferUShort;
import java.awt.image.IndexColorModel;
import java.awt.image.Raster;
import java.awt.image.RenderedImage;
import java.awt.image.WritableRaster;

public class XpImageLut {

	/**
	 * Entry count of the 16-bit table and also the factor its fractions are multiplied by, so the
	 * table values run from 0 to 16383.
	 */
	private static final int SCALE = 16384;
	
	/**
	 * A 16-bit grey IndexColorModel over unsigned short samples that keeps a reference to the
	 * XpImageLut it came from; toString returns that LUT's name.
	 */
	public static class ColorModel extends IndexColorModel {
		private int hash=0;
		private XpImageLut imgLut=null;

		public ColorModel(XpImageLut imgLut, int size, int cmap[]) {
			super(16,size,cmap,0,false,-1,DataBuffer.TYPE_USHORT);
			this.imgLut=imgLut;
			// cmap.hashCode is the array's identity hash, so two models built from equal tables
			// generally hash differently.
			hash= cmap.hashCode();
		}
		
		public final String toString() {
			return imgLut.getGSEName();
		}
		
		public XpImageLut getImageLut() {
			return imgLut;
		}
		
		public int hashCode() {
			return hash;
		}
	}
	
	private static XpImageLut g1 = null;
	private static XpImageLut g2 = null;
	private static XpImageLut g3 = null;

	private short[] lutShort= null;

	/**
	 * A 256-entry table for 8-bit samples; its entries run 0..255 even though it is typed int.
	 */
	private int[] lutByte = null;

	private double _widthRatio=1.0;

	private double _gamma=1.0;

	private String lutName="";

	private IndexColorModel icm=null;

	public XpImageLut(String lutName, double widthRatio, double gamma) {
		this.lutName=lutName;
		_widthRatio=widthRatio;
		_gamma=gamma;
		int size=SCALE;
		lutShort = new short[size];
		double[] lut = new double[size];
		int[] rgbs = new int[size];
		calcLut(lut,size);
		for (int i = 0; i < size; i++) {
			// Each lut[i] is below 1 (at most 16383/16384), so the scaled value stays within
			// 0..16383 and fits in a short.
			lutShort[i]= (short)(SCALE*lut[i]);
			// One 0..255 grey level is copied into red, green and blue. The top byte stays zero,
			// which has no effect because the model is built without alpha.
			long val = (int)(255*lut[i]) & 0xff;
			rgbs[i]= (int)((val<<16) | (val<<8) | val);
		}
		icm = new ColorModel(this,rgbs.length,rgbs);
		lutByte = new int[256];
		// The curve is evaluated again at 256 entries instead of being subsampled, so its bends
		// fall at the same fractions of the range.
		calcLut(lut,256);
		for (int i=0; i<256; i++) {
			 lutByte[i]= (int)(256*lut[i]);
		}
	}

	public double getScale() {
		return SCALE;
	}

	public short[] getPLUT() {
		return lutShort;
	}

	public IndexColorModel getLUT() {
		return icm;
	}

	public static XpImageLut g1() {
		if (g1==null) {
			// All three presets share the width ratio 0.390625 and differ only in gamma; a larger
			// gamma bends the curve more.
			g1 = new XpImageLut("g1",0.390625,1.2);
		}
		return g1;
	}
	
	public String getGSEName() {
		return lutName;
	}
	
	public final String toString() {
		return "LUT: "+lutName;
	}
	
	public static XpImageLut g2() {
		if (g2==null) {
			g2 = new XpImageLut("g2",0.390625, 1.3);
		}
		return g2;
	}



	public static XpImageLut g3() {
		if (g3==null) {
			g3 = new XpImageLut("g3",0.390625, 1.5);
		}
		return g3;
	}



	public final double getGamma() {
		return _gamma;
	}

	public final double getWidthRatio() {
		return _widthRatio;
	}



	/**
	 * Fills lut[0..size-1] with fractions of size: identity below lim1 and from lim2 upward, with
	 * a gamma curve in between. For size 256 and ratio 0.390625, width=100, halfSize=128, lim1=27
	 * and lim2=229. With gamma 1.2, input 77 maps to about 70.5/256 and input 178 to about
	 * 184.5/256, while 27, 127, 128 and 228 map to themselves, so the pieces join without jumps.
	 */
	private void calcLut(double[] lut, int size) {
		if (size<2) size=2;
		double halfSize=size/2;
		int i=0;
		double width=_widthRatio*size;
		double lim1=halfSize-1-width;
		double lim2=halfSize+1+width;
		for (double val=0; val<lim1; val++) {
			lut[i] = val/size;
			i++;
		}
		i = (int)lim1;
		for (double val = lim1; val<halfSize; val++) {
			lut[i] = (((Math.pow((val-lim1)/width, _gamma)*width)+lim1)/size);
			i++;
		}
		i = (int)halfSize;
		for (double val=halfSize; val<lim2; val++) {
			// Skips writes past the end of the table when the band reaches beyond it, which
			// happens once the width ratio is about one half or more.
			if (i < size) {
				lut[i] = ((-(Math.pow(((width+halfSize)-val)/width, _gamma)* width)+(width+halfSize))/size);
			}
			i++;
		}
		i = (int)lim2;
		for (double val=lim2; i < size; i++,val++)
			lut[i] = val/size;
		int idx1 = (int)((double)(size)/4);
		int idx2 = (int)((double)(size)/2);

	}

	/**
	 * Maps each input sample through the table that matches its buffer type and writes the result
	 * to output. The output raster must use the same DataBuffer class with at least as many
	 * elements; float and double buffers leave output unchanged. For a BufferedImage input,
	 * getData returns a copy, so input and output may be the same image.
	 */
	public void execute(RenderedImage input, RenderedImage output) {
		Raster bInput = input.getData();
		BufferedImage bimg = (BufferedImage)output;
		WritableRaster bOutput= bimg.getRaster();
		DataBuffer db = bInput.getDataBuffer();
		if (db instanceof DataBufferByte) {
			DataBufferByte dbi = (DataBufferByte)db;
			DataBufferByte dbo = (DataBufferByte)bOutput.getDataBuffer();
			byte[] data = dbi.getData();
			byte[] res  = dbo.getData();
			int len = lutByte.length;
			for (int i=0; i<data.length; i++) {
				// Java bytes are signed, so values 128..255 arrive negative and are masked back to
				// 0..255.
				int val = data[i] & 0xff;
				if (val >= len) val = len-1;
				res[i] = (byte)lutByte[val];
			}

		}
		else if (db instanceof DataBufferInt) {
			DataBufferInt dbi = (DataBufferInt)db;
			DataBufferInt dbo = (DataBufferInt)bOutput.getDataBuffer();
			int[] data = dbi.getData();
			int[] res  = dbo.getData();
			int len = lutByte.length;
			for (int i=0; i<data.length; i++) {
				int val = data[i];
				// Alpha is forced to opaque, and red, green and blue each go through the 256-entry
				// table independently.
				int a=255;
				int r = (val>>16) & 0xff;
				int g = (val>>8) & 0xff;
				int b = val & 0xff;
				if (r < 0) r = -r;
				if (g < 0) g = -g;
				if (b < 0) b = -b;
				if (r >= len) r = len-1;
				if (g >= len) g = len-1;
				if (b >= len) b = len-1;
				byte tr = (byte)lutByte[r];
				byte tg = (byte)lutByte[g];
				byte tb = (byte)lutByte[b];
				// mask the bytes so their sign does not spill into the other channels
				long x = (a<<24) | ((tr & 0xff)<<16) | ((tg & 0xff)<<8) | (tb & 0xff);
				res[i] = (int)x;
			}
		}
		else {
			short[] data=null;
			DataBuffer dbi = db;
			DataBuffer dbo = bOutput.getDataBuffer();
			short[] res = null;
			if (dbi instanceof DataBufferUShort) {
				DataBufferUShort dbis = (DataBufferUShort)dbi;
				DataBufferUShort dbos = (DataBufferUShort)dbo;
				data = dbis.getData();
				res  = dbos.getData();
			}
			else if (dbi instanceof DataBufferShort) {
				DataBufferShort dbis = (DataBufferShort)dbi;
				DataBufferShort dbos = (DataBufferShort)dbo;
				data = dbis.getData();
				res  = dbos.getData();
			}
			if (data!=null && res!=null) {
				int len = lutShort.length;
				for (int i=0; i<data.length; i++) {
					// Unsigned buffers are masked to 0..65535 while signed ones keep their sign.
					// Negative values become 0, and anything at or above 16384 is clamped to entry
					// 16383.
					int val = (dbi instanceof DataBufferUShort) ? (data[i] & 0xffff) : data[i];
					if (val<0) val=0;
					if (val >= len) val = (short)(len-1); 	
					res[i]  = lutShort[val];
				}
			}
		}
	}
}
