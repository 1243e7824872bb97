/*
 * Undoes a multi-level LeGall 5/3 wavelet decomposition in place, on a row-major short[] or int[]
 * image whose row stride is width. waveletTreeReconstruction splits a subband rectangle into LL,
 * HL, LH and HH quadrants and recurses into each one down to nlevels. Only then does it call
 * wavelet2DReconstruction on the rectangle, so the coarsest levels are rebuilt first. That step
 * runs the synthesis filters of the base class, first along every row and then along every column.
 */
package com.ge.med.jnu.wl;

import java.awt.Rectangle;

/**
 * Inverse LeGall 5/3 wavelet transform
 */
public class Legall53Wavelet extends Legall53WaveletBase {

	/**
	 * Do inverse DWT over the given number of levels
	 *
	 * @param nlevels the number of decomposition levels
	 **/
	public static void inverse(short[] data, int w, int h, int nlevels) {
		// Treats the whole image as the region, with its origin at (0, 0).
		inverse(data, w, h, 0, 0, w, h, nlevels);
	}

	public static void inverse(short[] data, int width, int height,
			int x, int y, int w, int h, int nlevels) {
		Rectangle r = new Rectangle();

		r.x = x;
		r.y = y;
		r.width = w;
		r.height = h;

		// Passing x and y as the canvas origin means the parity of the region's position decides
		// how each level is split between low-pass and high-pass samples.
		waveletTreeReconstruction(data, width, height, r, x, y, 0, nlevels);
	}

	/**
	 * Perform the inverse IWT/DWT on the decomposed data array
	 */
	public static void inverse(int[] data, int w, int h, int nlevels) {
		// Same setup as the short overload, for the whole image.
		Rectangle r = new Rectangle();
		r.x = 0;
		r.y = 0;
		r.width = w;
		r.height = h;
		waveletTreeReconstruction(data, w, h, r, 0, 0, 0, nlevels);
	}

	private static void waveletTreeReconstruction(int[] img, int width,
			int height, Rectangle sb, int d_ulcx, int d_ulcy, int level,
			int nlevels) {

		// Recursion depth: each call handles one level, and the deepest level is left as it is.
		if (level == nlevels)
			return;

		Rectangle ll = new Rectangle();
		Rectangle hl = new Rectangle();
		Rectangle lh = new Rectangle();
		Rectangle hh = new Rectangle();

		// The origins of the next level are halved, rounding up for the low band and down for the
		// high band, which follows the origin's parity.
		int ll_ulcx = (d_ulcx + 1) >> 1;
		int ll_ulcy = (d_ulcy + 1) >> 1;
		int hl_ulcx = d_ulcx >> 1;
		int hl_ulcy = ll_ulcy;
		int lh_ulcx = ll_ulcx;
		int lh_ulcy = d_ulcy >> 1;
		int hh_ulcx = hl_ulcx;
		int hh_ulcy = lh_ulcy;

		// Compute subband coordinates
		ll.x = sb.x;
		ll.y = sb.y;
		// For width 5 from even origin 0, LL gets ((0+5+1)>>1)-0 = 3 columns and HL gets (5>>1)-0
		// = 2. From odd origin 1, LL gets 3-1 = 2 and HL gets 3-0 = 3.
		ll.width = ((d_ulcx + sb.width + 1) >> 1) - ((d_ulcx + 1) >> 1);
		ll.height = ((d_ulcy+sb.height+1)>>1) - ((d_ulcy+1)>>1);

		hl.x = sb.x + ll.width;
		hl.y = sb.y;
		hl.width = ((d_ulcx + sb.width) >> 1) - (d_ulcx >> 1);
		hl.height = ll.height;

		lh.x = sb.x;
		lh.y = sb.y + ll.height;
		lh.width = ll.width;
		lh.height = ((d_ulcy+sb.height) >> 1) - (d_ulcy >> 1);

		hh.x = hl.x;
		hh.y = lh.y;
		hh.width = hl.width;
		hh.height = lh.height;

		// Every child subband is rebuilt before this level, because the synthesis below reads them
		// as its low and high halves.
		waveletTreeReconstruction(img, width, height, ll, ll_ulcx, 
				ll_ulcy, level + 1,	nlevels);
		if (level >= 0) {
			waveletTreeReconstruction(img, width, height, hl, hl_ulcx,
				hl_ulcy, level + 1, nlevels);
			waveletTreeReconstruction(img, width, height, lh, lh_ulcx,
				lh_ulcy, level + 1, nlevels);
			waveletTreeReconstruction(img, width, height, hh, hh_ulcx,
				hh_ulcy, level + 1, nlevels);

			wavelet2DReconstruction(img, width, height, sb, d_ulcx, d_ulcy);
		}
	}

	/**
	 * Mirrors the int version step for step, for short samples.
	 */
	private static void waveletTreeReconstruction(short[] img, int width,
			int height, Rectangle sb, int d_ulcx, int d_ulcy, int level,
			int nlevels) {

		if (level == nlevels)
			return;

		Rectangle ll = new Rectangle();
		Rectangle hl = new Rectangle();
		Rectangle lh = new Rectangle();
		Rectangle hh = new Rectangle();

		int ll_ulcx = (d_ulcx + 1) >> 1;
		int ll_ulcy = (d_ulcy + 1) >> 1;
		int hl_ulcx = d_ulcx >> 1;
		int hl_ulcy = ll_ulcy;
		int lh_ulcx = ll_ulcx;
		int lh_ulcy = d_ulcy >> 1;
		int hh_ulcx = hl_ulcx;
		int hh_ulcy = lh_ulcy;

		// Compute subband coordinates
		ll.x = sb.x;
		ll.y = sb.y;
		ll.width = ((d_ulcx + sb.width + 1) >> 1) - ((d_ulcx + 1) >> 1);
		ll.height = ((d_ulcy+sb.height+1)>>1) - ((d_ulcy+1)>>1);

		hl.x = sb.x + ll.width;
		hl.y = sb.y;
		hl.width = ((d_ulcx + sb.width) >> 1) - (d_ulcx >> 1);
		hl.height = ll.height;

		lh.x = sb.x;
		lh.y = sb.y + ll.height;
		lh.width = ll.width;
		lh.height = ((d_ulcy+sb.height) >> 1) - (d_ulcy >> 1);

		hh.x = hl.x;
		hh.y = lh.y;
		hh.width = hl.width;
		hh.height = lh.height;

		waveletTreeReconstruction(img, width, height, ll, ll_ulcx, ll_ulcy,
			level+1, nlevels);
		if (level >= 0) {
			waveletTreeReconstruction(img, width, height, hl, hl_ulcx,
				hl_ulcy, level+1, nlevels);
			waveletTreeReconstruction(img, width, height, lh, lh_ulcx,
				lh_ulcy, level+1, nlevels);
			waveletTreeReconstruction(img, width, height, hh, hh_ulcx,
				hh_ulcy, level+1, nlevels);

			wavelet2DReconstruction(img, width, height, sb, d_ulcx, d_ulcy);
		}
	}

	/**
	 * Rebuilds one subband rectangle in place, first row by row and then column by column. The
	 * results of the row pass become the input of the column pass.
	 */
	private static void wavelet2DReconstruction(	int[] img, 
													int width,
			                                		int height, 
			                                		Rectangle sb,
													int sb_ulcx, 
													int sb_ulcy) {

		int[] data = img;
		// An empty subband has nothing to synthesize.
		if (sb.width == 0 || sb.height == 0)
			return;
		int img_ulx = 0, img_uly = 0;
		int k, l;
		int ulx = sb.x;
		int uly = sb.y;
		int w = sb.width;
		int h = sb.height;

		// One scratch buffer, sized for the longer side, is reused for both rows and columns.
		int[] buf = new int[w >= h ? w : h];

		// Horizontal transformation
		int offset = (uly - img_uly) * width + ulx - img_ulx;

		// An even origin means the row starts with a low-pass sample: the first (w+1)/2 entries of
		// buf are low-pass and the rest high-pass. An odd origin swaps this to w/2 leading entries
		// and uses the HPF routine.
		if (sb_ulcx % 2 == 0) { // LPF transform
			for (k = 0; k < h; k++) {
				System.arraycopy(data, offset, buf, 0, w);
				// The row is copied out first because the output is written back over the same
				// image span with stride 1.
				synthetize_lpf(buf, 0, (w + 1) / 2, 1, buf, (w + 1) / 2, (w / 2), 1, data, offset, 1);
				offset += width;
			} // k loop
		} else {
			for (k = 0; k < h; k++) {
				System.arraycopy(data, offset, buf, 0, w);
				// HPF transform
				synthetize_hpf(buf, 0, (w / 2), 1, buf, w / 2, 
					(w + 1) / 2, 1, data, offset, 1);
				offset += width;
			} // k loop
		}

		// now buffer, do vertical transform
		offset = (uly - img_uly) * width + ulx - img_ulx;

		int[] data_int = data;
		int[] buf_int = buf;
		if (sb_ulcy % 2 == 0) { // LPF transform
			for (k = 0; k < w; k++) {
				// Gathers the column into buf by stepping back one image row (width) at a time
				// from the bottom sample.
				int src_offset = offset + (h-1) * width;
				for (l = h-1; l >= 0; l--) {
					buf_int[l] = data_int[src_offset];
					src_offset -= width;
				}

				// The output stride is width, so the synthesized column lands back in its own
				// image column.
				synthetize_lpf(buf, 0, (h + 1) / 2, 1, buf, (h + 1) / 2,
					h / 2, 1, data, offset, width);

				offset++;
			}
		} else {
			for (k = 0; k < w; k++) {
				int src_offset = offset + (h-1) * width;
				for (l = h-1; l >= 0; l--) {
					buf_int[l] = data_int[src_offset];
					src_offset -= width;
				}

				// HPF transform
				synthetize_hpf(buf, 0, h / 2, 1, buf, h / 2, (h + 1) / 2,
					1, data, offset, width);
				offset++;
			}
		}
	}

	/**
	 * Same as the int version, with short sample and buffer types.
	 */
	private static void wavelet2DReconstruction(	short[] img, 
													int width,
													int height, 
													Rectangle sb,
													int sb_ulcx, 
													int sb_ulcy) {

		short[] data = img;

		if (sb.width == 0 || sb.height == 0)
			return;
		int img_ulx = 0, img_uly = 0;
		int k, l;
		int ulx = sb.x;
		int uly = sb.y;
		int w = sb.width;
		int h = sb.height;

		short[] buf = new short[w >= h ? w : h];

		// Horizontal transformation
		int offset = (uly - img_uly) * width + ulx - img_ulx;

		if (sb_ulcx % 2 == 0) { // LPF transform
			for (k = 0; k < h; k++) {
				System.arraycopy(data, offset, buf, 0, w);
				synthetize_lpf(buf, 0, (w + 1) / 2, 1, buf, (w + 1) / 2,
					(w / 2), 1, data, offset, 1);
				offset += width;
			} // k loop
		} else {
			for (k = 0; k < h; k++) {
				System.arraycopy(data, offset, buf, 0, w);
				// HPF transform
				synthetize_hpf(buf, 0, (w / 2), 1, buf, w / 2, 
					(w + 1) / 2, 1, data, offset, 1);
				offset += width;
			} // k loop
		}

		// now buffer, do vertical transform
		offset = (uly - img_uly) * width + ulx - img_ulx;

		// Column split by parity of the subband's y origin, as in the row pass.
		if (sb_ulcy % 2 == 0) { // LPF transform
			for (k = 0; k < w; k++) {
				int src_offset = offset + (h-1) * width;
				for (l = h-1; l >= 0; l--) {
					buf[l] = data[src_offset];
					src_offset -= width;
				}

				synthetize_lpf(buf, 0, (h + 1) / 2, 1, buf, (h + 1) / 2,
					h / 2, 1, data, offset, width);

				offset++;
			}
		} else {
			for (k = 0; k < w; k++) {
				int src_offset = offset + (h-1) * width;
				for (l = h-1; l >= 0; l--) {
					buf[l] = data[src_offset];
					src_offset -= width;
				}

				// HPF transform
				synthetize_hpf(buf, 0, h / 2, 1, buf, h / 2, (h + 1) / 2,
					1, data, offset, width);
				offset++;
			}
		}
	}

	/**
	 * Round-trip check: it fills a 512x512 ramp, applies the forward transform and then the
	 * inverse over 5 levels, and prints both timings and the count of samples that differ from the
	 * saved copy.
	 */
	public static void main(String[] args) {
		final int DIM = 512;

		int[] data = new int[DIM * DIM];
		int[] gt   = new int[DIM * DIM];
		int i;
		for (int y=0 ; y < DIM ; y++) {
			int yoffset = y * DIM;
			for (int x=0 ; x < DIM ; x++) {
				// Each value is y*6+x, stored both in data, which is transformed, and in gt, the
				// reference.
				data[yoffset + x] = gt[yoffset + x] = i = (y*6+x);
			}
		}

		Legall53Wavelet w53 = new Legall53Wavelet();

		long t0 = System.currentTimeMillis();
		Legall53Wavelet.forward(data, DIM, DIM, 5);
		long tforward = (System.currentTimeMillis() - t0);
		System.err.println(">>>> -----------------------------------------------------");
		long t1 = System.currentTimeMillis();
		inverse(data, DIM, DIM, 5);
		long tinverse = (System.currentTimeMillis() - t1);

		// Any nonzero count means the inverse did not exactly restore the input.
		int nerrors = 0;
		for (int y=0 ; y < DIM ; y++) {
			int yoffset = y * DIM;
			for (int x=0 ; x < DIM ; x++) {
				if (gt[yoffset + x] != data[yoffset + x]) {
					nerrors++;
				}
			}
		}
		System.err.println("--- tforward=" + tforward + "   tinverse=" + tinverse + " errors=" + nerrors);
	}

}
