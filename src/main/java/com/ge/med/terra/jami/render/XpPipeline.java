/*
 * Resamples a single-channel source image into a destination pixel array through a 2x3 affine
 * matrix, using fixed-point arithmetic with 12 fractional bits and either bilinear or
 * nearest-neighbour sampling. Each static routine writes interpolated pixels inside a rendered
 * region and fills the rest of the destination with a background value. The variants differ in
 * sample type (8-bit, unsigned or signed 16-bit, grey to opaque ARGB) and in how the region is
 * found. The caller may pass the region, it may come from the mapped corners' bounding box, or it
 * may come from tracing the mapped source outline into a RowBuffer, which then holds one pixel
 * span per output row. Matrices use the order {m00, m10, m01, m11, m02, m12}, so x' = m00*x +
 * m01*y + m02 and y' = m10*x + m11*y + m12.
 */
package com.ge.med.terra.jami.render;

import com.ge.med.idc.XjFusionPixelCombiner;
import com.ge.med.jnu.geom.JnPoint2D;
import com.ge.med.terra.jami.Draw2DUtils;
import com.ge.med.terra.jami.Draw2DUtilsBase;
import com.ge.med.terra.jami.XpGeomUtils;

import java.util.Arrays;

/**
 * Instances only carry two change flags, a geometry helper and a combiner reference; every
 * rendering routine is static and needs no instance.
 */
public abstract class XpPipeline {
	// Fixed point interpolation constants
	private final static int SHIFT = 12;
	/**
	 * Fixed-point scale is 4096. A coordinate of 2.5 becomes 10240; shifting right by SHIFT gives
	 * the integer part 2, and masking with MASK gives the fraction 2048, which is half a pixel.
	 * Coordinates times 4096 must stay within int range, so mapped positions must be below about
	 * 524288 in magnitude.
	 */
	private final static int SCALE = (1 << SHIFT);
	/**
	 * The masked fraction acts as a weight from 0 to 4095 out of 4096, so a position exactly on a
	 * pixel takes that pixel fully and nothing from its neighbour.
	 */
	private final static int MASK  = (SCALE-1);
	/**
	 * Opaque alpha byte OR'd into every interpolated grey ARGB pixel; background values written by
	 * the fills are used as given and get no alpha added.
	 */
	private final static int ALPHA = 0xFF000000;
	//
	private boolean changeRender;
	/**
	 * Both flags are only stored and returned by the accessors below; nothing else in this class
	 * reads or changes them.
	 */
	private boolean changeAffine;
	protected XpGeomUtils      geomUtils;
	/**
	 * Starts null; nothing in this class assigns or uses it after construction.
	 */
	protected XjFusionPixelCombiner cfpc;
	//
	public XpPipeline() {
		this.changeRender = false;
		this.changeAffine = false;
		geomUtils = new XpGeomUtils();
		cfpc      = null;
	}
	//
	public void dispose() {
	}
	//
	public final boolean isChangeRender() { return this.changeRender; }
	public final void setChangeRender(boolean changeRender) { this.changeRender = changeRender; }
	public final boolean isChangeAffine() { return this.changeAffine; }
	public final void setChangeAffine(boolean changeAffine) { this.changeAffine = changeAffine; }
	//
	/**
	 * Simple bilinear interpolation of grey image to a grey target
	 */
	public static void doBilinearToBYTE(
			double[] tx,
			int[] input, int iw, int ih,
			byte[] output, int ow, int oh,
			int x1, int x2, int y1, int y2, byte background) {
		// Here tx maps output pixel (x,y) to source coordinates. Each entry is truncated to fixed
		// point, so a scale of 0.3 becomes 1228 and loses under 1/4096 per step; across 1000
		// columns that drift stays under a quarter pixel.
		int m00 = (int) (tx[0]*SCALE),
			m10 = (int) (tx[1]*SCALE),
			m01 = (int) (tx[2]*SCALE),
			m11 = (int) (tx[3]*SCALE),
			m02 = (int) (tx[4]*SCALE),
			m12 = (int) (tx[5]*SCALE);
		// A byte background is sign-extended here, so 0xFF becomes -1; the later byte cast
		// restores 0xFF.
		int pix = background;
		int OW = ow*1, X1 = x1*1, X2 = x2*1;
		// Output is row-major with stride ow, and rows above y1 are cleared in one call. The box
		// x1..x2, y1..y2 is inclusive and must lie inside the output.
		if(y1>0) Arrays.fill(output, 0, y1*OW, background);
		for(int y=y1; y<=y2; y++) {
			int offset = y*OW;
			// Row-constant part of the mapping, computed once per row so the inner loop only adds
			// m00*x and m10*x.
			int tr_1 = m01*y + m02;
			int tr_2 = m11*y + m12;
			if(X1>0) Arrays.fill(output, offset, offset+X1, background);
			for(int x=x1; x<=x2; x++) {
				boolean inside = true;
				int val = pix = background;
				int tx_x = tr_1 + m00*x;
				int tx_y = tr_2 + m10*x;
				// The fraction (0..4095) is the interpolation weight. The shift below floors, so a
				// source position of -0.5 gives xx = -1 and is rejected as outside.
				int dxx = tx_x&MASK;
				int dyy = tx_y&MASK;
				int xx  = tx_x >> SHIFT;
				int yy  = tx_y >> SHIFT;
				//
				// Determine if the image bounds have been exceeded
				if(xx<0) inside = false;
				else if(xx>=(iw-1)) inside = false;
				// Limits are iw-1 and ih-1 because the blend also reads column xx+1 and row yy+1.
				// Positions whose floor is on the last source column or row are therefore rejected
				// and get background.
				if(yy<0) inside = false;
				else if(yy>=(ih-1)) inside = false;
				//
				// All is good so far
				if(inside) {
					int xx_1 = xx+1; int yy_1 = yy+1;
					int offset1 = yy*iw, offset2 = yy_1*iw;
					int ul = offset1 + xx, ur = offset1 + xx_1, bl = offset2 + xx, br = offset2 + xx_1;
					// Only the low 8 bits of each int source sample are used; a sample of 0x1234
					// reads as 0x34.
					int p_ul = input[ul]&0xFF, p_ur = input[ur]&0xFF, p_bl = input[bl]&0xFF, p_br = input[br]&0xFF;
					// The vertical pass comes first: p1 and p2 are the left and right columns
					// blended at weight dyy, then rx blends them horizontally by dxx. Example: top
					// corners 100 and 200, bottom corners 50 and 150, dyy 2048 and dxx 1024 give
					// p1 = 75, p2 = 175, rx = 25 and pix = 100.
					int ry1 = (p_bl - p_ul)*dyy;
					int ry2 = (p_br - p_ur)*dyy;
					int p1  = (p_ul << SHIFT) + ry1;
					int p2  = (p_ur << SHIFT) + ry2;
					// Each arithmetic shift floors, so for non-negative samples the result can
					// fall slightly below the exact bilinear value but never above it.
					p1 = p1 >> SHIFT;
					p2 = p2 >> SHIFT;
					int rx = ((p2-p1)*dxx);
					rx = rx >> SHIFT;
					pix = (p1+rx);
					// Masking keeps the low byte; for 8-bit corners the blend already lies in
					// 0..255.
					pix = pix&0xFF;
				}
				//
				int idx = offset + x;
				output[idx] = (byte) pix;
			}
			//
			// Background
			int i = X2+1;
			// Clears columns x2+1 to the row end; when x2 is the last column, i equals OW and
			// nothing is filled.
			if(i<OW) Arrays.fill(output, offset+i, offset+OW, background);
		}
		//
		int oend = output.length;
		// Clears every row after y2 through to the end of the array.
		if(y2<oh-1) Arrays.fill(output, (y2+1)*OW, oend, background);
	}
	/**
	 * Simple bilinear interpolation of grey image to an rgb upright target file
	 */
	public static void doBilinearToINT_RGBUpright(
			double[] tx, double[] itx,
			int[] input, int ioffset, int iw, int ih,
			int[] output, int ow, int oh,
			JnPoint2D iul, JnPoint2D ibl, JnPoint2D iur, JnPoint2D ibr,
			int background) {
		System.currentTimeMillis();
		//
		int m00, m10, m01, m11;
		// Here tx maps source to output and itx must be its inverse, output to source. The source
		// corners are inset one pixel from each edge, and the four caller-owned points are
		// overwritten as scratch.
		iul.setLocation(1d,1d); ibl.setLocation(1d,ih-2); iur.setLocation(iw-2,1d); ibr.setLocation(iw-2,ih-2);
		double xxul = tx[0]*iul.getX() + tx[2]*iul.getY() + tx[4];
		double yyul = tx[1]*iul.getX() + tx[3]*iul.getY() + tx[5];
		// dx1/dy1 and dx2/dy2 grow into the axis-aligned bounding box of the four mapped corners.
		// Example: an identity scale of 2 on a 512x512 source maps (1,1) to (2,2) and (510,510) to
		// (1020,1020).
		double dx1 = xxul, dy1 = yyul, dx2 = xxul, dy2 = yyul;
		double xxbl = tx[0]*ibl.getX() + tx[2]*ibl.getY() + tx[4];
		double yybl = tx[1]*ibl.getX() + tx[3]*ibl.getY() + tx[5];
		dx1 = Math.min(dx1, xxbl); dx2 = Math.max(dx2, xxbl); dy1 = Math.min(dy1, yybl); dy2 = Math.max(dy2, yybl);
		double xxur = tx[0]*iur.getX() + tx[2]*iur.getY() + tx[4];
		double yyur = tx[1]*iur.getX() + tx[3]*iur.getY() + tx[5];
		dx1 = Math.min(dx1, xxur); dx2 = Math.max(dx2, xxur); dy1 = Math.min(dy1, yyur); dy2 = Math.max(dy2, yyur);
		double xxbr = tx[0]*ibr.getX() + tx[2]*ibr.getY() + tx[4];
		double yybr = tx[1]*ibr.getX() + tx[3]*ibr.getY() + tx[5];
		dx1 = Math.min(dx1, xxbr); dx2 = Math.max(dx2, xxbr); dy1 = Math.min(dy1, yybr); dy2 = Math.max(dy2, yybr);
		// The box is clamped to one pixel inside the output. Continuing the example with ow = oh =
		// 800, dx2 = min(1020, 798) = 798.
		dx1 = Math.max(dx1,1); dx2 = Math.min(dx2,ow-2); dy1 = Math.max(dy1,1); dy2 = Math.min(dy2,oh-2);
		//
		final int BORDER_OFFSET = 2;
		// Shrinking by BORDER_OFFSET on each side keeps every sampled point and its +1 neighbours
		// inside the source despite fixed-point drift, which is why the loop below has no bounds
		// test. Example: x1 = ceil(2)+2 = 4 and x2 = floor(798)-2 = 796.
		int x1 = (int) (Math.ceil(dx1) + BORDER_OFFSET); int y1 = (int) (Math.ceil(dy1) + BORDER_OFFSET);
		int x2 = (int) (Math.floor(dx2) - BORDER_OFFSET); int y2 = (int) (Math.floor(dy2) - BORDER_OFFSET);
		// If the shrunk box misses the output entirely, the whole array becomes background and
		// nothing is sampled.
		if(y2<0 || x2<0 || x1>=ow || y1>=oh) { Arrays.fill(output, background); return; }
		if(y1>0) Arrays.fill(output, 0, Math.min(y1*ow,output.length-1), background);
		//
		//
		double lx = itx[0]*x1+itx[2]*y1+itx[4];
		double ly = itx[1]*x1+itx[3]*y1+itx[5];
		double dxx = itx[0]*1+itx[2]*0;
		double dxy = itx[1]*1+itx[3]*0;
		double dyx = itx[0]*0+itx[2]*1;
		double dyy = itx[1]*0+itx[3]*1;
		//
		m00 = (int) (dxx*SCALE); m10 = (int) (dxy*SCALE);
		m01 = (int) (dyx*SCALE); m11 = (int) (dyy*SCALE);
		//
		int posx = (int) (lx*SCALE), posy = (int) (ly*SCALE), idxx = m00, idxy = m10, idyx = m01, idyy = m11;
		// The loops include y2 and x2, so row y2 and column x2 are rendered here.
		for(int y=y1; y<=y2; y++) {
			int offset = y*ow;
			int ilx = posx, ily = posy;
			if(x1>0) Arrays.fill(output, offset, offset+x1, background);
			for(int x=x1; x<=x2; x++) {
				int xx = ilx >> SHIFT;
				int yy = ily >> SHIFT;
				int deltax = ilx&MASK, deltay = ily&MASK;
				//
				// All is good so far
				int xx_1 = xx+1; int yy_1 = yy+1;
				int offset1 = yy*iw, offset2 = yy_1*iw;
				int ul = offset1 + xx, ur = offset1 + xx_1, bl = offset2 + xx, br = offset2 + xx_1;
				// ioffset shifts every index, so the image may start partway into a larger array.
				int p_ul = input[ioffset+ul]&0xFF, p_ur = input[ioffset+ur]&0xFF, p_bl = input[ioffset+bl]&0xFF, p_br = input[ioffset+br]&0xFF;
				int ry1 = (p_bl - p_ul)*deltay;
				int ry2 = (p_br - p_ur)*deltay;
				int p1  = (p_ul << SHIFT) + ry1;
				int p2  = (p_ur << SHIFT) + ry2;
				p1 = p1 >> SHIFT;
				p2 = p2 >> SHIFT;
				int rx = ((p2-p1)*deltax);
				rx = rx >> SHIFT;
				int pix = (p1+rx);
				pix = pix&0xFF;
				//
				int val = ALPHA | (pix<<16)  | (pix<<8) | pix;
				int idx = offset + x;
				output[idx] = val;
				//
				ilx += idxx;
				ily += idxy;
			}
			//
			// Background to the end of row
			if((x2>=0) && (x2<ow-1)) {
				int idx1 = offset+(x2+1), idx2 = offset+(ow-1);
				if(idx2>=output.length) idx2 = output.length-1;
				if(idx1<=idx2) Arrays.fill(output, idx1, idx2, background);
			}
			//
			posx += idyx;
			posy += idyy;
		}
		//
		int oend = output.length;
		if(y2<oh-1) Arrays.fill(output, (y2+1)*ow, oend, background);
	}
	/**
	 * Simple bilinear interpolation of grey image to an rgb affine target file
	 */
	public static void doBilinearToINT_RGB(
			double[] tx,
			int[] input, int iw, int ih,
			int[] output, int ow, int oh,
			int x1, int x2, int y1, int y2, int background) {
		// Same fixed-point scheme as doBilinearToBYTE, with tx mapping output to source. Each
		// sample's low byte becomes an opaque grey ARGB pixel, and positions outside the source
		// receive the int background unchanged.
		int m00 = (int) (tx[0]*SCALE),
			m10 = (int) (tx[1]*SCALE),
			m01 = (int) (tx[2]*SCALE),
			m11 = (int) (tx[3]*SCALE),
			m02 = (int) (tx[4]*SCALE),
			m12 = (int) (tx[5]*SCALE);
		if(y1>0) Arrays.fill(output, 0, y1*ow, background);
		for(int y=y1; y<=y2; y++) {
			int offset = y*ow;
			int tr_1 = m01*y + m02;
			int tr_2 = m11*y + m12;
			if(x1>0) Arrays.fill(output, offset, offset+x1, background);
			for(int x=x1; x<=x2; x++) {
				boolean inside = true;
				// val stays background unless both bounds tests pass.
				int val = background;
				int tx_x = tr_1 + m00*x;
				int tx_y = tr_2 + m10*x;
				int dxx = tx_x&MASK;
				int dyy = tx_y&MASK;
				int xx  = tx_x >> SHIFT;
				int yy  = tx_y >> SHIFT;
				//
				// Determine if the image bounds have been exceeded
				if(xx<0) inside = false;
				else if(xx>=(iw-1)) inside = false;
				if(yy<0) inside = false;
				else if(yy>=(ih-1)) inside = false;
				//
				// All is good so far
				if(inside) {
					int xx_1 = xx+1; int yy_1 = yy+1;
					int offset1 = yy*iw, offset2 = yy_1*iw;
					int ul = offset1 + xx, ur = offset1 + xx_1, bl = offset2 + xx, br = offset2 + xx_1;
					int p_ul = input[ul]&0xFF, p_ur = input[ur]&0xFF, p_bl = input[bl]&0xFF, p_br = input[br]&0xFF;
					int ry1 = (p_bl - p_ul)*dyy;
					int ry2 = (p_br - p_ur)*dyy;
					int p1  = (p_ul << SHIFT) + ry1;
					int p2  = (p_ur << SHIFT) + ry2;
					p1 = p1 >> SHIFT;
					p2 = p2 >> SHIFT;
					int rx = ((p2-p1)*dxx);
					rx = rx >> SHIFT;
					int pix = (p1+rx);
					pix = pix&0xFF;
					val = ALPHA | (pix<<16)  | (pix<<8) | pix;
				}
				output[offset+x] = val;
			}
			//
			// Background
			if((x2+1)<ow) Arrays.fill(output, offset+(x2+1), offset+ow, background);
		}
		//
		int oend = output.length;
		if(y2<oh-1) Arrays.fill(output, (y2+1)*ow, oend, background);
	}
	/**
	 * Nearest neighbor interpolation of grey image to an rgb affine target file
	 */
	public static void doNearestNeighborINT_RGB(
			double[] tx,
			int[] input, int iw, int ih,
			int[] output, int ow, int oh,
			int x1, int x2, int y1, int y2, int background) {
		// Nearest-neighbour variant using the same output-to-source mapping. It takes the floored
		// sample, so a source position of 3.99 reads pixel 3, not 4.
		int m00 = (int) (tx[0]*SCALE),
			m10 = (int) (tx[1]*SCALE),
			m01 = (int) (tx[2]*SCALE),
			m11 = (int) (tx[3]*SCALE),
			m02 = (int) (tx[4]*SCALE),
			m12 = (int) (tx[5]*SCALE);
		if(y1>0) Arrays.fill(output, 0, y1*ow, background);
		for(int y=y1; y<=y2; y++) {
			int offset = y*ow;
			int tr_1 = m01*y + m02;
			int tr_2 = m11*y + m12;
			if(x1>0) Arrays.fill(output, offset, offset+x1, background);
			for(int x=x1; x<=x2; x++) {
				boolean inside = true;
				int val = background;
				int tx_x = tr_1 + m00*x;
				int tx_y = tr_2 + m10*x;
				// No fraction is needed, because the floor of the position picks the sample.
				int xx  = tx_x >> SHIFT;
				int yy  = tx_y >> SHIFT;
				//
				// Determine if the image bounds have been exceeded
				if(xx<0) inside = false;
				else if(xx>=(iw-1)) inside = false;
				// The upper limits stay at iw-1 and ih-1 as in the bilinear routines, although
				// only xx and yy are read. Positions on the last source row or column therefore
				// render as background.
				if(yy<0) inside = false;
				else if(yy>=(ih-1)) inside = false;
				//
				// All is good so far
				if(inside) {
					int offset1 = yy*iw;
					int ul = offset1 + xx;
					int p_ul = input[ul]&0xFF;
					int pix = (p_ul);
					pix = pix&0xFF;
					val = ALPHA | (pix<<16)  | (pix<<8) | pix;
				}
				output[offset+x] = val;
			}
			//
			// Background
			if((x2+1)<ow) Arrays.fill(output, offset+(x2+1), offset+ow, background);
		}
		//
		int oend = output.length;
		if(y2<oh-1) Arrays.fill(output, (y2+1)*ow, oend, background);
	}
	/**
	 * Simple bilinear interpolation of grey image to a grey target
	 */
	public static void doBilinearByteToByte(
			double[] tx,
			byte[] input, int ioffset, int iw, int ih,
			byte[] output, int ow, int oh,
			int x1, int x2, int y1, int y2, byte background) {
		// Byte-to-byte form of doBilinearToBYTE, with ioffset locating the image inside input. The
		// blend is not masked, so the byte cast keeps its low eight bits.
		int m00 = (int) (tx[0]*SCALE),
			m10 = (int) (tx[1]*SCALE),
			m01 = (int) (tx[2]*SCALE),
			m11 = (int) (tx[3]*SCALE),
			m02 = (int) (tx[4]*SCALE),
			m12 = (int) (tx[5]*SCALE);
		int OW = ow*1, X1 = x1*1, X2 = x2*1;
		if(y1>0) Arrays.fill(output, 0, y1*OW, background);
		for(int y=y1; y<=y2; y++) {
			int offset = y*OW;
			// pix is reset per row and again per pixel, so a rejected pixel always writes
			// background.
			int pix = background;
			int tr_1 = m01*y + m02;
			int tr_2 = m11*y + m12;
			if(X1>0) Arrays.fill(output, offset, offset+X1, background);
			for(int x=x1; x<=x2; x++) {
				boolean inside = true;
				int val = pix = background;
				int tx_x = tr_1 + m00*x;
				int tx_y = tr_2 + m10*x;
				int dxx = tx_x&MASK;
				int dyy = tx_y&MASK;
				int xx  = tx_x >> SHIFT;
				int yy  = tx_y >> SHIFT;
				//
				// Determine if the image bounds have been exceeded
				if(xx<0) inside = false;
				else if(xx>=(iw-1)) inside = false;
				if(yy<0) inside = false;
				else if(yy>=(ih-1)) inside = false;
				//
				// All is good so far
				if(inside) {
					int xx_1 = xx+1; int yy_1 = yy+1;
					int offset1 = yy*iw, offset2 = yy_1*iw;
					int ul = offset1 + xx, ur = offset1 + xx_1, bl = offset2 + xx, br = offset2 + xx_1;
					int p_ul = input[ioffset+ul]&0xFF, p_ur = input[ioffset+ur]&0xFF, p_bl = input[ioffset+bl]&0xFF, p_br = input[ioffset+br]&0xFF;
					int ry1 = (p_bl - p_ul)*dyy;
					int ry2 = (p_br - p_ur)*dyy;
					int p1  = (p_ul << SHIFT) + ry1;
					int p2  = (p_ur << SHIFT) + ry2;
					p1 = p1 >> SHIFT;
					p2 = p2 >> SHIFT;
					int rx = ((p2-p1)*dxx);
					rx = rx >> SHIFT;
					pix = (p1+rx);
				}
				//
				int idx = offset + x;
				output[idx] = (byte) pix;
			}
			//
			// Background
			if(x2<OW-1) Arrays.fill(output, offset+(x2+1), offset+(OW-1), background);
		}
		//
		int oend = output.length;
		if(y2<oh-1) Arrays.fill(output, (y2+1)*OW, oend, background);
	}
	/**
	 * Simple bilinear interpolation of grey image to a grey upright target file
	 */
	public static void doBilinearShortToShortUpright(
			double[] tx, double[] itx,
			short[] input, int ioffset, int iw, int ih,
			int pixelRepresentation, int bpp,
			short[] output, int ow, int oh,
			short background) {
		System.currentTimeMillis();
		//
		double iul_x=0, iul_y=0, I_x=iw-1, I_y=ih-1, ibl_x=0, ibl_y=I_y;
		double xxul = tx[0]*iul_x + tx[2]*iul_y + tx[4];
		double yyul = tx[1]*iul_x + tx[3]*iul_y + tx[5];
		double bbx1 = xxul, bby1 = yyul;
		double bbx2 = xxul, bby2 = yyul;
		double xxbl = tx[0]*ibl_x + tx[2]*ibl_y + tx[4];
		double yybl = tx[1]*ibl_x + tx[3]*ibl_y + tx[5];
		bbx1 = Math.min(bbx1, xxbl); bbx2 = Math.max(bbx2, xxbl); bby1 = Math.min(bby1, yybl); bby2 = Math.max(bby2, yybl);
		double iur_x=I_x, iur_y=0;
		double xxur = tx[0]*iur_x + tx[2]*iur_y + tx[4];
		double yyur = tx[1]*iur_x + tx[3]*iur_y + tx[5];
		bbx1 = Math.min(bbx1, xxur); bbx2 = Math.max(bbx2, xxur); bby1 = Math.min(bby1, yyur); bby2 = Math.max(bby2, yyur);
		double ibr_x=I_x, ibr_y=I_y;
		double xxbr = tx[0]*ibr_x + tx[2]*ibr_y + tx[4];
		final double yybr = tx[1]*ibr_x + tx[3]*ibr_y + tx[5];
		bbx1 = Math.min(bbx1, xxbr); bbx2 = Math.max(bbx2, xxbr); bby1 = Math.min(bby1, yybr); bby2 = Math.max(bby2, yybr);
		//
		final double EPSILON = 1e-10;
		// EPSILON absorbs rounding, so a bound landing a hair off an integer, such as
		// 9.99999999999 for 10, still yields 10 rather than losing a pixel. Both bounds are then
		// clamped to the output.
		final int x1 = Math.max((int) Math.ceil(bbx1-EPSILON),0), x2 = Math.min((int) Math.floor(bbx2+EPSILON),ow-1);
		int y1 = Math.max((int) Math.ceil(bby1-EPSILON),0), y2 = Math.min((int) Math.floor(bby2+EPSILON),oh-1);
		// The whole output is set to background up front, so the later per-region fills only
		// repeat that value.
		Arrays.fill(output, background);
		if(y2<0 || x2<0 || x1>=ow || y1>=oh) { Arrays.fill(output, background); return; }
		if(y1>0) Arrays.fill(output, 0, Math.min(y1*ow,output.length-1), background);
		//
		//
		double lx = itx[0]*x1+itx[2]*y1+itx[4];
		double ly = itx[1]*x1+itx[3]*y1+itx[5];
		double dxx = itx[0]; double dxy = itx[1];
		double dyx = itx[2]; double dyy = itx[3];
		//
		int m00 = (int) (dxx*SCALE), m10 = (int) (dxy*SCALE);
		int m01 = (int) (dyx*SCALE), m11 = (int) (dyy*SCALE);
		//
		if(lx<0) lx=0; if(ly<0) ly=0; if(lx>iw-1) lx=iw-1; if(ly>ih-1) ly=ih-1;
		int posx = (int) (lx*SCALE), posy = (int) (ly*SCALE), idxx = m00, idxy = m10, idyx = m01, idyy = m11;
		// mask keeps the low bpp bits of unsigned samples: bpp 12 gives 0xFFF, so a stored -1
		// reads as 4095.
		final int mask = (1 << bpp) - 1;
		// A pixelRepresentation of 0 treats samples as unsigned and masked; any other value reads
		// them as signed shorts.
		if(pixelRepresentation==0) {
			// Only rows y1..y2-1 and columns x1..x2-1 are handled here; row y2 is rendered after
			// the loops without a vertical blend. Within a row only ilx advances, and each row
			// only adds idyy to posy. Source y is therefore constant along a row and every row
			// starts at the same source x, which matches scale-and-translate transforms.
			for(int y=y1; y<y2; y++) {
				int offset = y*ow;
				int ilx = posx, ily = posy;
				if(x1>0) Arrays.fill(output, offset, offset+x1, background);
				for(int x=x1; x<x2; x++) {
					int xx = ilx >> SHIFT;
					int yy = ily >> SHIFT;
					int deltax = ilx&MASK, deltay = ily&MASK;
					//
					// All is good so far
					int xx_1 = xx+1; int yy_1 = yy+1;
					int offset1 = yy*iw, offset2 = yy_1*iw;
					int ul = offset1 + xx, ur = offset1 + xx_1, bl = offset2 + xx, br = offset2 + xx_1;
					int v0 = input[ioffset+ul]&mask, v1 = input[ioffset+ur]&mask, v2 = input[ioffset+bl]&mask, v3=input[ioffset+br]&mask;
					// Samples are at most 16 bits, so a difference times a 12-bit weight stays
					// below 2^28 and cannot overflow int.
					int p_ul = v0&0xFFFF, p_ur = v1&0xFFFF, p_bl = v2&0xFFFF, p_br = v3&0xFFFF;
					int ry1 = (p_bl - p_ul)*deltay;
					int ry2 = (p_br - p_ur)*deltay;
					int p1  = (p_ul << SHIFT) + ry1;
					int p2  = (p_ur << SHIFT) + ry2;
					p1 = p1 >> SHIFT;
					p2 = p2 >> SHIFT;
					int rx = ((p2-p1)*deltax);
					rx = rx >> SHIFT;
					int pix = (p1+rx);
					//
					int idx = offset + x;
					// The short cast keeps the low 16 bits, so an unsigned result of 65535 is
					// stored as the bit pattern of -1.
					output[idx] = (short) pix;
					//
					ilx += idxx;
				}
				//
				// Background of the row
				if((x2>=0) && (x2<ow-1)) {
					int idx1 = offset+(x2+1), idx2 = offset+(ow-1);
					if(idx2>=output.length) idx2 = output.length-1;
					if(idx1<=idx2) Arrays.fill(output, idx1, idx2, background);
				}
				// Only the y position advances per row; see the loop note above.
				posy += idyy;
			}
		}else {
			for(int y=y1; y<y2; y++) {
				int offset = y*ow;
				int ilx = posx, ily = posy;
				if(x1>0) Arrays.fill(output, offset, offset+x1, background);
				for(int x=x1; x<x2; x++) {
					int xx = ilx >> SHIFT;
					int yy = ily >> SHIFT;
					int deltax = ilx&MASK, deltay = ily&MASK;
					//
					// All is good so far
					int xx_1 = xx+1; int yy_1 = yy+1;
					int offset1 = yy*iw, offset2 = yy_1*iw;
					int ul = offset1 + xx, ur = offset1 + xx_1, bl = offset2 + xx, br = offset2 + xx_1;
					// In the signed branch shorts are sign-extended, so -100 blends as -100.
					// Arithmetic shifts floor toward negative infinity, so a value of -2.5 becomes
					// -3.
					int p_ul = input[ioffset+ul], p_ur = input[ioffset+ur], p_bl = input[ioffset+bl], p_br = input[ioffset+br];
					int ry1 = (p_bl - p_ul)*deltay;
					int ry2 = (p_br - p_ur)*deltay;
					int p1  = (p_ul << SHIFT) + ry1;
					int p2  = (p_ur << SHIFT) + ry2;
					p1 = p1 >> SHIFT;
					p2 = p2 >> SHIFT;
					int rx = ((p2-p1)*deltax);
					rx = rx >> SHIFT;
					int pix = (p1+rx);
					//
					int idx = offset + x;
					output[idx] = (short) pix;
					//
					ilx += idxx;
				}
				//
				if((x2>=0) && (x2<ow-1)) {
					int idx1 = offset+(x2+1), idx2 = offset+(ow-1);
					if(idx2>=output.length) idx2 = output.length-1;
					if(idx1<=idx2) Arrays.fill(output, idx1, idx2, background);
				}
				posy += idyy;
			}
		}
		// After the loops posy holds the source y for output row y2. The last row is rendered only
		// if that source row exists.
		int py = posy >> SHIFT;
		if((py<ih) && y2>=0) {
			int ilx = posx;
			// yy is fixed, and this row blends only horizontally between xx and xx+1 of one source
			// row, so it never reads row yy+1.
			int yy = posy >> SHIFT;
			int offset = y2*ow;
			// Pads columns left of x1, capping the end at ow-1.
			if(x1>0) { int ex = (x1<ow-1) ? x1 : ow-1; Arrays.fill(output, offset, offset+ex, background); }
			//
			// Pass through for last row
			if(pixelRepresentation==0) {
				for(int x=x1; x<x2; x++) {
					int xx = ilx >> SHIFT;
					int deltax = ilx&MASK;
					int xx_1 = xx+1;
					int offset1 = yy*iw;
					int ul = offset1+xx, ur = offset1 + xx_1;
					int v0 = input[ioffset+ul]&mask, v1 = input[ioffset+ur]&mask;
					int p_ul = v0&0xFFFF, p_ur = v1&0xFFFF;
					int rx = ((p_ur-p_ul)*deltax);
					int pix  = p_ul + (rx>>SHIFT);
					//
					int idx = offset + x;
					output[idx] = (short) pix;
					ilx += idxx;
				}
			}else {
				for(int x=x1; x<x2; x++) {
					int xx = ilx >> SHIFT;
					int deltax = ilx&MASK;
					int xx_1 = xx+1;
					int offset1 = yy*iw;
					int ul = offset1+xx, ur = offset1 + xx_1;
					int p_ul = input[ioffset+ul], p_ur = input[ioffset+ur];
					int rx = ((p_ur-p_ul)*deltax);
					int pix  = p_ul + (rx>>SHIFT);
					//
					int idx = offset + x;
					output[idx] = (short) pix;
					ilx += idxx;
				}
			}
			if(x2<ow-1) {
				int idx1 = offset+(x2+1), idx2 = offset+(ow-1);
				if(idx2>=output.length) idx2 = output.length-1;
				if(idx1<=idx2) Arrays.fill(output, idx1, idx2, background);
			}
		}else y2--;
		//
		int oend = output.length;
		// When the last row was skipped, y2 was lowered by one, so this fill starts at that
		// unrendered row and clears it along with everything below.
		if(y2<oh-1) Arrays.fill(output, (y2+1)*ow, oend, background);
	}
	/**
	 * Simple bilinear interpolation of grey image to a grey target file
	 */
	public static void doBilinearShortToShort(
			double[] tx,
			short[] input, int ioffset, int iw, int ih,
			int pixelRepresentation, int bpp,
			short[] output, int ow, int oh,
			int x1, int x2, int y1, int y2, short background) {
		// The caller supplies the inclusive output box x1..x2, y1..y2; tx maps output to source as
		// in doBilinearToBYTE.
		if(y1>0) Arrays.fill(output, 0, Math.min(y1*ow,output.length-1), background);
		final int mask = (1 << bpp) - 1;
		int m00 = (int) (tx[0]*SCALE),
			m10 = (int) (tx[1]*SCALE),
			m01 = (int) (tx[2]*SCALE),
			m11 = (int) (tx[3]*SCALE),
			m02 = (int) (tx[4]*SCALE),
			m12 = (int) (tx[5]*SCALE);
		// The unsigned branch masks each sample to bpp bits and the other reads signed shorts.
		// Both reject positions whose floor lies outside 0..iw-2 or 0..ih-2.
		if(pixelRepresentation==0) {
			for(int y=y1; y<=y2; y++) {
				int offset = y*ow;
				int tr_1 = m01*y + m02;
				int tr_2 = m11*y + m12;
				if(x1>0) Arrays.fill(output, offset, offset+x1, background);
				for(int x=x1; x<=x2; x++) {
					boolean inside = true;
					// The short background widens to int, and a rejected pixel writes it back
					// unchanged.
					int pix = background;
					int tx_x = tr_1 + m00*x;
					int tx_y = tr_2 + m10*x;
					int dxx = tx_x&MASK;
					int dyy = tx_y&MASK;
					int xx  = tx_x >> SHIFT;
					int yy  = tx_y >> SHIFT;
					//
					// Determine if the image bounds have been exceeded
					if(xx<0) inside = false;
					else if(xx>=(iw-1)) inside = false;
					if(yy<0) inside = false;
					else if(yy>=(ih-1)) inside = false;
					//
					// All is good so far
					if(inside) {
						int xx_1 = xx+1; int yy_1 = yy+1;
						int offset1 = yy*iw, offset2 = yy_1*iw;
						int ul = offset1 + xx, ur = offset1 + xx_1, bl = offset2 + xx, br = offset2 + xx_1;
						int v0 = input[ioffset+ul]&mask, v1 = input[ioffset+ur]&mask, v2 = input[ioffset+bl]&mask, v3=input[ioffset+br]&mask;
						int p_ul = v0&0xFFFF, p_ur = v1&0xFFFF, p_bl = v2&0xFFFF, p_br = v3&0xFFFF;
						int ry1 = (p_bl - p_ul)*dyy;
						int ry2 = (p_br - p_ur)*dyy;
						int p1  = (p_ul << SHIFT) + ry1;
						int p2  = (p_ur << SHIFT) + ry2;
						p1 = p1 >> SHIFT;
						p2 = p2 >> SHIFT;
						int rx = ((p2-p1)*dxx);
						rx = rx >> SHIFT;
						pix = (p1+rx);
					}
					//
					int idx = offset + x;
					output[idx] = (short) pix;
				}
				//
				// Background
				if(x2<ow-1) {
					// Clears the columns right of x2 when any remain; the idx1 <= idx2 test skips
					// an empty range.
					int idx1 = offset+(x2+1), idx2 = Math.min(offset+(ow-1),output.length-1);
					if(idx1<=idx2) Arrays.fill(output, offset+(x2+1), offset+(ow-1), background);
				}
			}
		}else {
			for(int y=y1; y<=y2; y++) {
				int offset = y*ow;
				int tr_1 = m01*y + m02;
				int tr_2 = m11*y + m12;
				if(x1>0) Arrays.fill(output, offset, offset+x1, background);
				for(int x=x1; x<=x2; x++) {
					boolean inside = true;
					int pix = background;
					int tx_x = tr_1 + m00*x;
					int tx_y = tr_2 + m10*x;
					int dxx = tx_x&MASK;
					int dyy = tx_y&MASK;
					int xx  = tx_x >> SHIFT;
					int yy  = tx_y >> SHIFT;
					//
					// Determine if the image bounds have been exceeded
					if(xx<0) inside = false;
					else if(xx>=(iw-1)) inside = false;
					if(yy<0) inside = false;
					else if(yy>=(ih-1)) inside = false;
					//
					// All is good so far
					if(inside) {
						int xx_1 = xx+1; int yy_1 = yy+1;
						int offset1 = yy*iw, offset2 = yy_1*iw;
						int ul = offset1 + xx, ur = offset1 + xx_1, bl = offset2 + xx, br = offset2 + xx_1;
						int p_ul = input[ioffset+ul], p_ur = input[ioffset+ur], p_bl = input[ioffset+bl], p_br = input[ioffset+br];
						int ry1 = (p_bl - p_ul)*dyy;
						int ry2 = (p_br - p_ur)*dyy;
						int p1  = (p_ul << SHIFT) + ry1;
						int p2  = (p_ur << SHIFT) + ry2;
						p1 = p1 >> SHIFT;
						p2 = p2 >> SHIFT;
						int rx = ((p2-p1)*dxx);
						rx = rx >> SHIFT;
						pix = (p1+rx);
					}
					//
					int idx = offset + x;
					output[idx] = (short) pix;
				}
				//
				// Background
				if(x2<ow-1) {
					int idx1 = offset+(x2+1), idx2 = Math.min(offset+(ow-1),output.length-1);
					if(idx1<=idx2) Arrays.fill(output, offset+(x2+1), offset+(ow-1), background);
				}
			}
		}
		//
		int oend = output.length;
		if(y2<oh-1) Arrays.fill(output, (y2+1)*ow, oend, background);
	}
	/**
	 * Nearest Neighbor interpolation of grey image to a grey target file
	 */
	public static void doNearestNeighborShortToShort(
			double[] tx,
			short[] input, int ioffset, int iw, int ih,
			int pixelRepresentation, int bpp,
			short[] output, int ow, int oh,
			int x1, int x2, int y1, int y2, short background) {
		// Nearest-neighbour short version with the same box, bounds test and signedness rules as
		// doBilinearShortToShort. Each pixel copies the floor-indexed sample.
		if(y1>0) Arrays.fill(output, 0, Math.min(y1*ow,output.length-1), background);
		final int mask = (1 << bpp) - 1;
		int m00 = (int) (tx[0]*SCALE),
			m10 = (int) (tx[1]*SCALE),
			m01 = (int) (tx[2]*SCALE),
			m11 = (int) (tx[3]*SCALE),
			m02 = (int) (tx[4]*SCALE),
			m12 = (int) (tx[5]*SCALE);
		if(pixelRepresentation==0) {
			for(int y=y1; y<=y2; y++) {
				int offset = y*ow;
				int tr_1 = m01*y + m02;
				int tr_2 = m11*y + m12;
				if(x1>0) Arrays.fill(output, offset, offset+x1, background);
				for(int x=x1; x<=x2; x++) {
					boolean inside = true;
					int pix = background;
					int tx_x = tr_1 + m00*x;
					int tx_y = tr_2 + m10*x;
					int xx  = tx_x >> SHIFT;
					int yy  = tx_y >> SHIFT;
					//
					// Determine if the image bounds have been exceeded
					if(xx<0) inside = false;
					else if(xx>=(iw-1)) inside = false;
					if(yy<0) inside = false;
					else if(yy>=(ih-1)) inside = false;
					//
					// All is good so far
					if(inside) {
						int offset1 = yy*iw;
						int ul = offset1 + xx;
						// Masking to bpp bits: with bpp 10, a stored 0x0FFF reads as 0x03FF.
						int v0 = input[ioffset+ul]&mask;
						int p_ul = v0&0xFFFF;
						pix = (p_ul);
					}
					//
					int idx = offset + x;
					output[idx] = (short) pix;
				}
				//
				// Background
				if(x2<ow-1) {
					int idx1 = offset+(x2+1), idx2 = Math.min(offset+(ow-1),output.length-1);
					if(idx1<=idx2) Arrays.fill(output, offset+(x2+1), offset+(ow-1), background);
				}
			}
		}else {
			for(int y=y1; y<=y2; y++) {
				int offset = y*ow;
				int tr_1 = m01*y + m02;
				int tr_2 = m11*y + m12;
				if(x1>0) Arrays.fill(output, offset, offset+x1, background);
				for(int x=x1; x<=x2; x++) {
					boolean inside = true;
					int pix = background;
					int tx_x = tr_1 + m00*x;
					int tx_y = tr_2 + m10*x;
					int xx  = tx_x >> SHIFT;
					int yy  = tx_y >> SHIFT;
					//
					// Determine if the image bounds have been exceeded
					if(xx<0) inside = false;
					else if(xx>=(iw-1)) inside = false;
					if(yy<0) inside = false;
					else if(yy>=(ih-1)) inside = false;
					//
					// All is good so far
					if(inside) {
						int offset1 = yy*iw;
						int ul = offset1 + xx;
						// Signed samples are copied with their sign, so the short cast returns the
						// original value.
						int p_ul = input[ioffset+ul];
						pix = (p_ul);
					}
					//
					int idx = offset + x;
					output[idx] = (short) pix;
				}
				//
				// Background
				if(x2<ow-1) {
					int idx1 = offset+(x2+1), idx2 = Math.min(offset+(ow-1),output.length-1);
					if(idx1<=idx2) Arrays.fill(output, offset+(x2+1), offset+(ow-1), background);
				}
			}
		}
		//
		int oend = output.length;
		if(y2<oh-1) Arrays.fill(output, (y2+1)*ow, oend, background);
	}
	/**
	 * Convert to integer math pixel scale and apply to the passed array
	 */
	public static void toIntegerMath(double[] vec, int[] ivec) {
		// ivec must be at least as long as vec. Truncation is toward zero, so 1.5 becomes 6144 and
		// -0.3 becomes -1228.
		for(int i=0; i<vec.length; i++) ivec[i] = (int) (vec[i]*SCALE);
	}
	/**
	 * Fast bilinear interpolated rendering of a 16 bit image to a 16 bit target image
	 */
	public static void doBilinearShortToShortBox(
			double[] tx, double[] itx,
			short[] input, int ioffset, int iw, int ih,
			int pixelRepresentation, int bpp,
			short[] output, int ow, int oh,
			RowBuffer rb,
			short background) {
		System.currentTimeMillis();
		// ilen is compared with indices before ioffset is added, so the edge reads below are
		// limited to the image itself.
		int ilen = iw*ih, olen = output.length;
		// Here tx maps source to output and itx maps output to source. The four full-extent
		// corners are mapped and then truncated toward zero, so a corner at -0.7 becomes 0.
		rb.iul.setLocation(0d,0d); rb.ibl.setLocation(0d,ih-1); rb.iur.setLocation(iw-1,0d); rb.ibr.setLocation(iw-1,ih-1);
		double xxul = tx[0]*rb.iul.getX() + tx[2]*rb.iul.getY() + tx[4];
		double yyul = tx[1]*rb.iul.getX() + tx[3]*rb.iul.getY() + tx[5];
		int ixxul = (int) xxul, iyyul = (int) yyul;
		double xxbl = tx[0]*rb.ibl.getX() + tx[2]*rb.ibl.getY() + tx[4];
		double yybl = tx[1]*rb.ibl.getX() + tx[3]*rb.ibl.getY() + tx[5];
		int ixxbl = (int) xxbl, iyybl = (int) yybl;
		double xxur = tx[0]*rb.iur.getX() + tx[2]*rb.iur.getY() + tx[4];
		double yyur = tx[1]*rb.iur.getX() + tx[3]*rb.iur.getY() + tx[5];
		int ixxur = (int) xxur, iyyur = (int) yyur;
		double xxbr = tx[0]*rb.ibr.getX() + tx[2]*rb.ibr.getY() + tx[4];
		double yybr = tx[1]*rb.ibr.getX() + tx[3]*rb.ibr.getY() + tx[5];
		int ixxbr = (int) xxbr, iyybr = (int) yybr;
		//
		rb.clear();
		Draw2DUtils.lineBresenham(ixxul,iyyul,ixxur,iyyur,rb);
		Draw2DUtils.lineBresenham(ixxul,iyyul,ixxbl,iyybl,rb);
		Draw2DUtils.lineBresenham(ixxbl,iyybl,ixxbr,iyybr,rb);
		Draw2DUtils.lineBresenham(ixxur,iyyur,ixxbr,iyybr,rb);
		// If the traced outline lies wholly outside the output, the whole output becomes
		// background.
		if((rb.Ymax<0) || (rb.Ymin>(oh-1)) || (rb.xmin>(ow-1)) || (rb.xmax<0)) { Arrays.fill(output, background); return; }
		int m00=(int) (itx[0]*SCALE), m10=(int) (itx[1]*SCALE),
			m01=(int) (itx[2]*SCALE), m11=(int) (itx[3]*SCALE),
			m02=(int) (itx[4]*SCALE), m12=(int) (itx[5]*SCALE);
		// The edge list restarts here. It collects pixels that fail the strict inside test while
		// both floored source coordinates are positive, meaning they lie past the right or bottom
		// source limit.
		rb.nEdgePts = 0;
		for(int y=rb.Ymin; y<=rb.Ymax; y++) {
			// Start
			int x = rb.Xmin[y];
			do {
				int tx_x = m00*x + m01*y + m02;
				int tx_y = m10*x + m11*y + m12;
				int xx  = tx_x >> SHIFT;
				int yy  = tx_y >> SHIFT;
				//
				if((xx<0) || (xx>=(iw-1)) || (yy<0) || (yy>=(ih-1))) {
					if((xx>0) && (yy>0)) {
						rb.xedge[rb.nEdgePts] = (short) x;
						rb.yedge[rb.nEdgePts] = (short) y;
						rb.tx_xedge[rb.nEdgePts] = tx_x;
						rb.tx_yedge[rb.nEdgePts] = tx_y;
						rb.nEdgePts++;
					}
				}else break;
				x++;
			}while(x<rb.Xmax[y]);
			// Xmin[y] now holds the first fully inside pixel, or Xmax[y] if none was found before
			// it, so the interior loop can sample without a bounds test.
			rb.Xmin[y] = (short) x;
			// End
			x = rb.Xmax[y];
			do {
				int tx_x = m00*x + m01*y + m02;
				int tx_y = m10*x + m11*y + m12;
				int xx  = tx_x >> SHIFT;
				int yy  = tx_y >> SHIFT;
				//
				if((xx<0) || (xx>=(iw-1)) || (yy<0) || (yy>=(ih-1))) {
					if((xx>0) && (yy>0)) {
						rb.xedge[rb.nEdgePts] = (short) x;
						rb.yedge[rb.nEdgePts] = (short) y;
						rb.tx_xedge[rb.nEdgePts] = tx_x;
						rb.tx_yedge[rb.nEdgePts] = tx_y;
						rb.nEdgePts++;
					}
				}else break;
				x--;
			}while(x>rb.Xmin[y]);
			rb.Xmax[y] = (short) x;
		}
		//
		// Render the internal pixels
		final int y1 = rb.Ymin, y2 = rb.Ymax;
		short[] xmin = rb.Xmin, xmax = rb.Xmax;
		if(y1>0) Arrays.fill(output, 0, Math.min(y1*ow,output.length-1), background);
		final int mask = (1 << bpp) - 1;
		if(pixelRepresentation==0) {
			for(int y=y1; y<=y2; y++) {
				int offset = y*ow;
				int tr_1 = m01*y + m02;
				int tr_2 = m11*y + m12;
				if(xmin[y]>0) Arrays.fill(output, offset, offset+xmin[y], background);
				// XX and YY hold m00*x and m10*x incrementally, so tx_x equals m00*x + m01*y + m02
				// without a multiply per pixel. With m00 = 2048 (0.5) and startx = 10, XX starts
				// at 20480.
				int startx=xmin[y], endx=xmax[y], XX = m00*startx, YY = m10*startx;
				for(int x=startx; x<=endx; x++) {
					int pix = background;
					int tx_x = XX + tr_1;
					int tx_y = YY + tr_2;
					XX += m00;
					YY += m10;
					int dxx = tx_x&MASK;
					int dyy = tx_y&MASK;
					int xx  = tx_x >> SHIFT;
					int yy  = tx_y >> SHIFT;
					int xx_1 = xx+1, yy_1 = yy+1;
					// offset2 is the next source row, equal to yy_1*iw.
					int offset1 = yy*iw, offset2 = offset1+iw;
					int ul = offset1 + xx, ur = offset1 + xx_1, bl = offset2 + xx, br = offset2 + xx_1;
					int v0 = input[ioffset+ul]&mask, v1 = input[ioffset+ur]&mask, v2 = input[ioffset+bl]&mask, v3=input[ioffset+br]&mask;
					int p_ul = v0&0xFFFF, p_ur = v1&0xFFFF, p_bl = v2&0xFFFF, p_br = v3&0xFFFF;
					int ry1 = (p_bl - p_ul)*dyy;
					int ry2 = (p_br - p_ur)*dyy;
					int p1  = (p_ul << SHIFT) + ry1;
					int p2  = (p_ur << SHIFT) + ry2;
					p1 = p1 >> SHIFT;
					p2 = p2 >> SHIFT;
					int rx = ((p2-p1)*dxx);
					rx = rx >> SHIFT;
					pix = (p1+rx);
					//
					int idx = offset + x;
					output[idx] = (short) pix;
				}
				//
				// Background
				if(xmax[y]<ow-1) {
					int idx1 = offset+xmax[y]+1, idx2 = Math.min(offset+(ow-1),output.length-1);
					if(idx1<=idx2) Arrays.fill(output, offset+xmax[y]+1, offset+(ow-1), background);
				}
			}
		}else {
			for(int y=y1; y<=y2; y++) {
				int offset = y*ow;
				int tr_1 = m01*y + m02;
				int tr_2 = m11*y + m12;
				if(xmin[y]>0) Arrays.fill(output, offset, offset+xmin[y], background);
				int startx=xmin[y], endx=xmax[y], XX = m00*startx, YY = m10*startx;
				for(int x=startx; x<=endx; x++) {
					int pix = background;
					int tx_x = XX + tr_1;
					int tx_y = YY + tr_2;
					XX += m00;
					YY += m10;
					int dxx = tx_x&MASK;
					int dyy = tx_y&MASK;
					int xx  = tx_x >> SHIFT;
					int yy  = tx_y >> SHIFT;
					int xx_1 = xx+1, yy_1 = yy+1;
					int offset1 = yy*iw, offset2 = offset1+iw;
					int ul = offset1 + xx, ur = offset1 + xx_1, bl = offset2 + xx, br = offset2 + xx_1;
					int p_ul = input[ioffset+ul], p_ur = input[ioffset+ur], p_bl = input[ioffset+bl], p_br = input[ioffset+br];
					int ry1 = (p_bl - p_ul)*dyy;
					int ry2 = (p_br - p_ur)*dyy;
					int p1  = (p_ul << SHIFT) + ry1;
					int p2  = (p_ur << SHIFT) + ry2;
					p1 = p1 >> SHIFT;
					p2 = p2 >> SHIFT;
					int rx = ((p2-p1)*dxx);
					rx = rx >> SHIFT;
					pix = (p1+rx);
					//
					int idx = offset + x;
					output[idx] = (short) pix;
				}
				//
				// Background
				if(xmax[y]<ow-1) {
					int idx1 = offset+xmax[y]+1, idx2 = Math.min(offset+(ow-1),output.length-1);
					if(idx1<=idx2) Arrays.fill(output, offset+xmax[y]+1, offset+(ow-1), background);
				}
			}
		}
		//
		int oend = output.length;
		// Rows after Ymax become background.
		if(y2<oh-1) Arrays.fill(output, (y2+1)*ow, oend, background);
		//
		// Render the edges
		if(pixelRepresentation==0) {
			for(int i=0; i<rb.nEdgePts; i++) {
				int x = rb.xedge[i], y = rb.yedge[i], tx_x = rb.tx_xedge[i], tx_y = rb.tx_yedge[i];
				int offset = y*ow;
				int dxx = tx_x&MASK;
				int dyy = tx_y&MASK;
				int xx  = tx_x >> SHIFT;
				int yy  = tx_y >> SHIFT;
				//
				int xx_1 = xx+1, yy_1 = yy+1;
				int offset1 = yy*iw, offset2 = yy_1*iw;
				int ul = offset1 + xx, ur = offset1 + xx_1, bl = offset2 + xx, br = offset2 + xx_1;
				// A corner beyond ilen contributes 0. With p_ul = 200, the other three missing and
				// dyy = dxx = 2048, the steps give p1 = 100, p2 = 0, rx = -50 and pix = 50.
				int p_ul = (ul<ilen) ? input[ioffset + ul]&mask&0xFFFF : 0;
				int p_ur = (ur<ilen) ? input[ioffset + ur]&mask&0xFFFF : 0;
				int p_bl = (bl<ilen) ? input[ioffset + bl]&mask&0xFFFF : 0;
				int p_br = (br<ilen) ? input[ioffset + br]&mask&0xFFFF : 0;
				int ry1 = (p_bl - p_ul)*dyy;
				int ry2 = (p_br - p_ur)*dyy;
				int p1  = (p_ul << SHIFT) + ry1;
				int p2  = (p_ur << SHIFT) + ry2;
				p1 = p1 >> SHIFT;
				p2 = p2 >> SHIFT;
				int rx = ((p2-p1)*dxx);
				rx = rx >> SHIFT;
				int pix = (p1+rx);
				//
				int idx = offset + x;
				output[idx] = (short) pix;
			}
		}else {
			for(int i=0; i<rb.nEdgePts; i++) {
				int x = rb.xedge[i], y = rb.yedge[i], tx_x = rb.tx_xedge[i], tx_y = rb.tx_yedge[i];
				int offset = y*ow;
				int dxx = tx_x&MASK;
				int dyy = tx_y&MASK;
				int xx  = tx_x >> SHIFT;
				int yy  = tx_y >> SHIFT;
				//
				int xx_1 = xx+1, yy_1 = yy+1;
				int offset1 = yy*iw, offset2 = yy_1*iw;
				int ul = offset1 + xx, ur = offset1 + xx_1, bl = offset2 + xx, br = offset2 + xx_1;
				// Signed samples keep their sign; missing neighbours still read as 0.
				int p_ul = (ul<ilen) ? (int) input[ioffset + ul] : 0;
				int p_ur = (ur<ilen) ? (int) input[ioffset + ur] : 0;
				int p_bl = (bl<ilen) ? (int) input[ioffset + bl] : 0;
				int p_br = (br<ilen) ? (int) input[ioffset + br] : 0;
				int ry1 = (p_bl - p_ul)*dyy;
				int ry2 = (p_br - p_ur)*dyy;
				int p1  = (p_ul << SHIFT) + ry1;
				int p2  = (p_ur << SHIFT) + ry2;
				p1 = p1 >> SHIFT;
				p2 = p2 >> SHIFT;
				int rx = ((p2-p1)*dxx);
				rx = rx >> SHIFT;
				int pix = (p1+rx);
				//
				int idx = offset + x;
				output[idx] = (short) pix;
			}
		}
	}
	/**
	 * Render a grey affine pixel array to an rgb array
	 */
	public static void doBilinearIntToIntBox(
			double[] tx, double[] itx,
			int[] input, int ioffset, int iw, int ih,
			int[] output, int ow, int oh,
			RowBuffer rb,
			short background) {
		System.currentTimeMillis();
		// Same outline tracing and span narrowing as doBilinearShortToShortBox, but for int
		// samples of which only the low 8 bits are used. Interior and edge pixels become opaque
		// grey ARGB.
		int ilen = iw*ih, olen = output.length;
		rb.iul.setLocation(0d,0d); rb.ibl.setLocation(0d,ih-1); rb.iur.setLocation(iw-1,0d); rb.ibr.setLocation(iw-1,ih-1);
		double xxul = tx[0]*rb.iul.getX() + tx[2]*rb.iul.getY() + tx[4];
		double yyul = tx[1]*rb.iul.getX() + tx[3]*rb.iul.getY() + tx[5];
		int ixxul = (int) xxul, iyyul = (int) yyul;
		double xxbl = tx[0]*rb.ibl.getX() + tx[2]*rb.ibl.getY() + tx[4];
		double yybl = tx[1]*rb.ibl.getX() + tx[3]*rb.ibl.getY() + tx[5];
		int ixxbl = (int) xxbl, iyybl = (int) yybl;
		double xxur = tx[0]*rb.iur.getX() + tx[2]*rb.iur.getY() + tx[4];
		double yyur = tx[1]*rb.iur.getX() + tx[3]*rb.iur.getY() + tx[5];
		int ixxur = (int) xxur, iyyur = (int) yyur;
		double xxbr = tx[0]*rb.ibr.getX() + tx[2]*rb.ibr.getY() + tx[4];
		double yybr = tx[1]*rb.ibr.getX() + tx[3]*rb.ibr.getY() + tx[5];
		int ixxbr = (int) xxbr, iyybr = (int) yybr;
		//
		rb.clear();
		Draw2DUtils.lineBresenham(ixxul,iyyul,ixxur,iyyur,rb);
		Draw2DUtils.lineBresenham(ixxul,iyyul,ixxbl,iyybl,rb);
		Draw2DUtils.lineBresenham(ixxbl,iyybl,ixxbr,iyybr,rb);
		Draw2DUtils.lineBresenham(ixxur,iyyur,ixxbr,iyybr,rb);
		int m00=(int) (itx[0]*SCALE), m10=(int) (itx[1]*SCALE),
			m01=(int) (itx[2]*SCALE), m11=(int) (itx[3]*SCALE),
			m02=(int) (itx[4]*SCALE), m12=(int) (itx[5]*SCALE);
		rb.nEdgePts = 0;
		// Each row's span is narrowed from both ends exactly as in the short box routine,
		// collecting edge pixels the same way.
		for(int y=rb.Ymin; y<=rb.Ymax; y++) {
			// Start
			int x = rb.Xmin[y];
			do {
				int tx_x = m00*x + m01*y + m02;
				int tx_y = m10*x + m11*y + m12;
				int xx  = tx_x >> SHIFT;
				int yy  = tx_y >> SHIFT;
				//
				if((xx<0) || (xx>=(iw-1)) || (yy<0) || (yy>=(ih-1))) {
					if((xx>0) && (yy>0)) {
						rb.xedge[rb.nEdgePts] = (short) x;
						rb.yedge[rb.nEdgePts] = (short) y;
						rb.tx_xedge[rb.nEdgePts] = tx_x;
						rb.tx_yedge[rb.nEdgePts] = tx_y;
						rb.nEdgePts++;
					}
				}else break;
				x++;
			}while(x<rb.Xmax[y]);
			rb.Xmin[y] = (short) x;
			// End
			x = rb.Xmax[y];
			do {
				int tx_x = m00*x + m01*y + m02;
				int tx_y = m10*x + m11*y + m12;
				int xx  = tx_x >> SHIFT;
				int yy  = tx_y >> SHIFT;
				//
				if((xx<0) || (xx>=(iw-1)) || (yy<0) || (yy>=(ih-1))) {
					if((xx>0) && (yy>0)) {
						rb.xedge[rb.nEdgePts] = (short) x;
						rb.yedge[rb.nEdgePts] = (short) y;
						rb.tx_xedge[rb.nEdgePts] = tx_x;
						rb.tx_yedge[rb.nEdgePts] = tx_y;
						rb.nEdgePts++;
					}
				}else break;
				x--;
			}while(x>rb.Xmin[y]);
			rb.Xmax[y] = (short) x;
		}
		//
		// Render the internal pixels
		final int y1 = rb.Ymin, y2 = rb.Ymax;
		short[] xmin = rb.Xmin, xmax = rb.Xmax;
		// The short background widens to int for these fills, so a background of -1 writes
		// 0xFFFFFFFF, while interpolated pixels carry ALPHA.
		if(y1>0) Arrays.fill(output, 0, Math.min(y1*ow,output.length-1), background);
		for(int y=y1; y<=y2; y++) {
			int offset = y*ow;
			int tr_1 = m01*y + m02;
			int tr_2 = m11*y + m12;
			if(xmin[y]>0) Arrays.fill(output, offset, offset+xmin[y], background);
			int startx=xmin[y], endx=xmax[y], XX = startx*m00, YY = startx*m10;
			for(int x=startx; x<=endx; x++) {
				int pix = background;
				int tx_x = XX + tr_1;
				int tx_y = YY + tr_2;
				XX += m00;
				YY += m10;
				int dxx = tx_x&MASK;
				int dyy = tx_y&MASK;
				int xx  = tx_x >> SHIFT;
				int yy  = tx_y >> SHIFT;
				int xx_1 = xx+1, yy_1 = yy+1;
				int offset1 = yy*iw, offset2 = offset1+iw;
				int ul = offset1 + xx, ur = offset1 + xx_1, bl = offset2 + xx, br = offset2 + xx_1;
				// Low byte of each int sample. A floored blend of 0..255 values stays in 0..255,
				// so no mask is needed before packing.
				int p_ul = input[ioffset+ul]&0xFF, p_ur = input[ioffset+ur]&0xFF, p_bl = input[ioffset+bl]&0xFF, p_br = input[ioffset+br]&0xFF;
				int ry1 = (p_bl - p_ul)*dyy;
				int ry2 = (p_br - p_ur)*dyy;
				int p1  = (p_ul << SHIFT) + ry1;
				int p2  = (p_ur << SHIFT) + ry2;
				p1 = p1 >> SHIFT;
				p2 = p2 >> SHIFT;
				int rx = ((p2-p1)*dxx);
				rx = rx >> SHIFT;
				pix = (p1+rx);
				//
				int idx = offset + x;
				// Grey is copied into three channels with full alpha.
				output[idx] = ALPHA | (pix<<16) | (pix<<8) | pix;
			}
			//
			// Background
			if(xmax[y]<ow-1) {
				int idx1 = offset+xmax[y]+1, idx2 = Math.min(offset+(ow-1),output.length-1);
				if(idx1<=idx2) Arrays.fill(output, offset+xmax[y]+1, offset+(ow-1), background);
			}
		}
		//
		int oend = output.length;
		// Math.max keeps the start index non-negative. When Ymax keeps its cleared value,
		// Short.MIN_VALUE, the row loop is skipped and this fill clears the whole output.
		if(y2<oh-1) Arrays.fill(output, Math.max(y2+1,0)*ow, oend, background);
		//
		// Render the edges
		for(int i=0; i<rb.nEdgePts; i++) {
			int x = rb.xedge[i], y = rb.yedge[i], tx_x = rb.tx_xedge[i], tx_y = rb.tx_yedge[i];
			int offset = y*ow;
			int dxx = tx_x&MASK;
			int dyy = tx_y&MASK;
			int xx  = tx_x >> SHIFT;
			int yy  = tx_y >> SHIFT;
			//
			int xx_1 = xx+1, yy_1 = yy+1;
			int offset1 = yy*iw, offset2 = yy_1*iw;
			int ul = offset1 + xx, ur = offset1 + xx_1, bl = offset2 + xx, br = offset2 + xx_1;
			int p_ul = (ul<ilen) ? input[ioffset + ul]&0xFF : 0;
			int p_ur = (ur<ilen) ? input[ioffset + ur]&0xFF : 0;
			int p_bl = (bl<ilen) ? input[ioffset + bl]&0xFF : 0;
			int p_br = (br<ilen) ? input[ioffset + br]&0xFF : 0;
			int ry1 = (p_bl - p_ul)*dyy;
			int ry2 = (p_br - p_ur)*dyy;
			int p1  = (p_ul << SHIFT) + ry1;
			int p2  = (p_ur << SHIFT) + ry2;
			p1 = p1 >> SHIFT;
			p2 = p2 >> SHIFT;
			int rx = ((p2-p1)*dxx);
			rx = rx >> SHIFT;
			int pix = (p1+rx);
			//
			int idx = offset + x;
			output[idx] = ALPHA | (pix<<16) | (pix<<8) | pix;
		}
	}
	
	/****************************************************************************************/
	
	/**
	 * This is a class to simplify the rendering of an image into a specified interior
	 * effectively giving a one pixel wide tube like area to interpolate over. Points outside
	 * of the region are not computed to avoid edge artifacts. The region is stored
	 * as a minimum and maximum Xscan lines for the range of Y values (row by row)
	 * plus we can add points or lines to the include
	 */
	public static class RowBuffer implements Draw2DUtilsBase.Raster2D {
		/**
		 * Width and height bound the coordinates setPixel records. Spans and limits are kept as
		 * shorts, so sizes beyond 32767 do not fit.
		 */
		private int width, height;
		// Row by row scan buffer
		public short[] Xmin, Xmax;
		// Non-contiguous edge pixels
		public short[] xedge, yedge; 
		/**
		 * Edge arrays hold nEdgePts entries: output x and y plus the fixed-point source position,
		 * filled during the box renderers' span walk.
		 */
		public int[] tx_xedge, tx_yedge; 
		// Non-contiguous included pixels
		public int nEdgePts;
		// Min and max limits
		public int Ymin, Ymax, xmin, xmax;
		// Source image corners
		public JnPoint2D iul, ibl, iur, ibr;
		//
		public RowBuffer(int w, int h) {
			// Create and fill the max-min buffers
			this.width  = w; this.height = h;
			// One span per row. clear() must run before tracing so its sentinels let the first
			// setPixel on a row set both ends.
			this.Xmin = new short[height]; this.Xmax = new short[height];
			// Start with a reasonable number of edge points
			this.nEdgePts = 0; int dim = (width>height) ? width : height;
			// Edge capacity is three times the larger dimension, for example 1536 for a 512x400
			// buffer.
			this.xedge = new short[dim*3]; this.yedge = new short[dim*3];
			this.tx_xedge = new int[dim*3]; this.tx_yedge = new int[dim*3];
			//
			this.Ymin = Integer.MAX_VALUE; this.Ymax = Integer.MIN_VALUE;
			this.xmin = Integer.MAX_VALUE; this.xmax = Integer.MIN_VALUE;
			//
			this.iul = new JnPoint2D.Double(0,0);
			this.ibl = new JnPoint2D.Double(0,0);
			this.iur = new JnPoint2D.Double(0,0);
			this.ibr = new JnPoint2D.Double(0,0);
		}
		// Geometry methods over-ride
		@Override
		public final int getWidth() { return width; }
		@Override
		public final int getHeight() { return height; }
		@Override
		public final void clear() {
			// With Xmin at Short.MAX_VALUE and Xmax at Short.MIN_VALUE, the first x recorded in a
			// row becomes both its minimum and its maximum.
			Arrays.fill(Xmin, Short.MAX_VALUE); Arrays.fill(Xmax, Short.MIN_VALUE);
			Ymin = Short.MAX_VALUE; Ymax = Short.MIN_VALUE;
		}
		@Override
		public final void setPixel(int x, int y) {
			// A point above the buffer only pins Ymin to 0, and a point below only pins Ymax to
			// height-1; neither records an x. Example: a line from y = -5 to y = 10 sets Ymin to 0
			// and records spans only for rows 0..10.
			if(y<0) { Ymin = 0; return; } else if(y>=height) { Ymax = height-1; return; }
			// x is clamped into 0..width-1, so a line running off the side leaves its span at the
			// edge column.
			if(x<0) x = 0; else if(x>=width) x = width-1;
			if(y<Ymin) Ymin = y;
			if(y>Ymax) Ymax = y;
			if(x<Xmin[y]) Xmin[y] = (short) x;
			if(x>Xmax[y]) Xmax[y] = (short) x;
			if(x<xmin) xmin = x;
			if(x>xmax) xmax = x;
		}
	}
	private static long cnt = 0, sum = 0;
}
