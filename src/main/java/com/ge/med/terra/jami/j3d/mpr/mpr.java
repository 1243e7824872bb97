/*
 * Samples a 3D voxel volume along a view plane into a 2D image. It offers nearest-neighbour,
 * trilinear and tricubic variants for short, byte, colour-mapped and bit-packed volumes. Each
 * routine reads the plane geometry from the VoxelSampler base: the look point, the per-pixel x and
 * y step vectors, the row range and the per-row intersection spans. It then walks the rows from an
 * aligned start row, and the columns inside each row's span, stepping by xskip and yskip with
 * positions held in 15-bit fixed point (doubles for tricubic). For major axis views, some routines
 * also fill pixels outside the span through fillLineEdges or fillLineEdgesNN, and rows below the
 * traced range through fillLine. When a segmentation grid is given, a second pass writes per-pixel
 * labels into the overlay.
 */
package com.ge.med.terra.jami.j3d.mpr;

/**
 * Sampling functions for MPR view of scanned data.
 */
public class mpr extends VoxelSampler
{
	/**
	 * Label written to the overlay where the segmentation bit is set; while both this and outIdx
	 * are negative, the bit-grid overlay passes return early.
	 */
	private int inIdx=-1;	
	/**
	 * Label written to the overlay where the segmentation bit is clear, or where the sample is
	 * skipped because its z index is negative.
	 */
	private int outIdx=-1;
	/**
	 * Value that a set bit contributes at each of the eight corners in trilinear sampling of a
	 * bit-packed volume, so interpolated results lie between 0 and 2048 rather than 0 and 1.
	 */
	public static final int BINARY_SCALE_01=2048;

	public mpr() { }

	public mpr(int xyz_scooch) { super(xyz_scooch); }

	/* first v >= vstart with v%mod == targetStart%mod */
	private static int startval(int vstart,int targetStart,int mod) {
		// Linear search upward from vstart. For a positive mod and non-negative inputs it takes at
		// most mod-1 increments; a zero mod throws ArithmeticException. Example: vstart=5,
		// targetStart=2, mod=4 gives modres=2; 5%4 is 1, then 6%4 is 2, so it returns 6.
		int v=vstart;
		int modres=targetStart%mod;
		for(;(v%mod)!=modres;v++);
		return v;
	}

	/**
	* MPR view planar trace, nearest neighbor sampling.
	* @param vol InVolume (flat short array xyz).
	* @param seggrid Segmentation ingrid (binary flat array xyz).
	* @param img Output image.
	*/
	public void mpr_nn(int x0,int y0,int x1,int y1,
					   int xskip,int yskip,
					   short[] vol,byte[] seggrid,int vol_offset,
					   short[] img,short[] overlay,
					   int w,int h)
	{
		// Nearest-neighbour trace of a short volume. Fixed-point positions include a .5 offset, so
		// the >>15 floor rounds to the nearest voxel. Traced rows run from the aligned start to
		// yend, and the columns of each row run inside its tidx span on the x0/xskip grid.
		// Afterwards, a bit-packed seggrid is sampled the same way to write inIdx/outIdx labels
		// into the overlay.
		double[] lookpt,xstep,ystep;
		int y;
		int dx,dy,dz,psize;
		int ystart,yend;
		int[][] tidx;
		int ix=0,iy=0,iz=0,xstart,xend;
		double startX,startY,startZ;

		lookpt=getLookPt();
		xstep=getXStep();
		ystep=getYStep();
		ystart=getYStart();
		yend=getYEnd();
		dx=getVolDimX();
		dy=getVolDimY();
		dz=getVolDimZ();
		// Voxels per z slice; a z index is multiplied by this to reach its slice in the flat xyz
		// array.
		psize=dx*dy;
		// Per-row [start,end) column span where the view plane meets the volume, indexed by image
		// row y, so every traced y must be a valid row of this table.
		tidx=getViewPlaneIntersectBounds();
		// Volume coordinate, per axis, of image pixel (0,0); a pixel (x,y) maps to start + x*xstep
		// + y*ystep.
		startX=getViewStartCoord(0,w,h,lookpt,xstep,ystep,dx);
		startY=getViewStartCoord(1,w,h,lookpt,xstep,ystep,dy);
		startZ=getViewStartCoord(2,w,h,lookpt,xstep,ystep,dz);

		/* 15 bit fixed point steps */
		int iystep_x=(int)(ystep[0]*32768),
			iystep_y=(int)(ystep[1]*32768),
			iystep_z=(int)(ystep[2]*32768);

		// Scaling by 32768 (1<<15) keeps 15 fractional bits: a step of 0.5 voxel becomes 16384,
		// and >>15 on a running sum recovers the voxel index. The cast truncates, so a small error
		// accumulates with each added step.
		int ixstep_x=(int)(xstep[0]*32768),
			ixstep_y=(int)(xstep[1]*32768),
			ixstep_z=(int)(xstep[2]*32768);

		// Steps pre-multiplied by the skip, so the inner loop advances one sampled pixel with a
		// single add per axis.
		int xskip_x=ixstep_x*xskip,
			xskip_y=ixstep_y*xskip,
			xskip_z=ixstep_z*xskip;

		int yskip_x=iystep_x*yskip,
			yskip_y=iystep_y*yskip,
			yskip_z=iystep_z*yskip;

		int rix,riy,riz,six,siy,siz;
		int voxel0;
		int roffset0,poffset0;
		int xlast,ylast;
		// Offset passed to fillLineEdgesNN, which adds it to the row's base position before
		// rounding.
		final double ROUND=3.051850947599719e-05;

		final int SHIFT=15;

		try {
			// Aligns the first row down to a multiple of yskip. Example: ystart=7, yskip=4 gives
			// 7-3=4.
			ystart -= (ystart%yskip);

			// Adding .5 before fixing makes the later >>15 floor act as rounding: a coordinate of
			// 3.6 becomes 4.1 and samples voxel 4. The shift floors toward negative infinity,
			// unlike an (int) cast.
			rix=(int)((startX+.5+ystep[0]*(ystart+y0))*32768);
			riy=(int)((startY+.5+ystep[1]*(ystart+y0))*32768);
			riz=(int)((startZ+.5+ystep[2]*(ystart+y0))*32768);

			// Tracks the last traced row, so the fill after the loop starts one yskip below it.
			ylast=ystart+y0;
			for (y=ystart+y0; y<yend; y+=yskip) {

				int yoffset=y*w;

				/* first x aligned to the xskip grid of x0 */
				int xstart0=tidx[y][0];
				// Snaps the span start up to the column grid of x0, so coarse passes keep the same
				// columns. Example: span start 10, x0=1, xskip=4 gives 13.
				xstart=startval(xstart0,x0,xskip);
				int xend0=tidx[y][1];

				// Fixed-point position at column xstart: the row base plus xstart whole x steps.
				six=rix + ixstep_x*xstart;
				siy=riy + ixstep_y*xstart;
				siz=riz + ixstep_z*xstart;

				ylast=y;
				xlast=xstart;
				for (int u=xstart; u < xend0; u+=xskip) {

					// Arithmetic shifts drop the 15 fraction bits, giving the voxel index on each
					// axis.
					ix=six>>SHIFT;
					iy=siy>>SHIFT;
					iz=siz>>SHIFT;

					// vol_offset shifts every index, so the volume data begins at that position in
					// vol.
					poffset0=vol_offset + iz*psize;
					roffset0=iy*dx;

					// No bounds check here: an index outside vol throws, the catch below ends the
					// trace, and the remaining pixels stay unwritten.
					voxel0=vol[poffset0+roffset0+ix];
					img[yoffset+u]=(short)voxel0;
					// Last written column, passed to the edge fill as the right end of the traced
					// span.
					xlast=u;
					six+=xskip_x; siy+=xskip_y; siz+=xskip_z;
				}
				// Major axis views also fill the row to the left and right of the span, using
				// rounded double positions.
				if (isMajorAxisView())
					fillLineEdgesNN(vol,vol_offset,img,
									y,w,xstart,xlast,
									xskip,startX,startY,startZ,
									xstep,ystep,ROUND);

				// Moves the row base down yskip image rows in volume space.
				rix += yskip_x; riy += yskip_y; riz += yskip_z;
			}
			// Rows below the last traced one are sampled by the trilinear fillLine across the full
			// width, and the loop stops at the first row where fillLine writes nothing.
			if (isMajorAxisView()) {
				for (y = ylast+yskip; y < h; y += yskip) {
					int npix=fillLine(vol,vol_offset,img,y,
									  w,x0,w-1,
									  xskip,startX,startY,startZ,
									  xstep,ystep);
					if (npix <= 0) break;
				}
			}

			// The overlay pass runs only with a grid and at least one non-negative label index.
			if (seggrid == null || (inIdx<0 && outIdx<0))
				return;

			int bmod;
			ix=iy=iz=0;
			// The base is recomputed without the .5 offset, so this pass floors positions instead
			// of rounding them.
			rix=(int)((startX+ystep[0]*(ystart+y0))*32768);
			riy=(int)((startY+ystep[1]*(ystart+y0))*32768);
			riz=(int)((startZ+ystep[2]*(ystart+y0))*32768);

			int sum=0,vidx,bidx;

			for (y=ystart+y0; y<yend; y+=yskip) {
				int yoffset=y*w;
				// Columns here run from the span start plus x0 up to the span end, and are not
				// snapped with startval.
				xstart=tidx[y][0];
				xend=tidx[y][1];

				int jix=rix + ixstep_x*xstart;
				int jiy=riy + ixstep_y*xstart;
				int jiz=riz + ixstep_z*xstart;

				for (int u=xstart+x0; u < xend; u+=xskip) {

					ix=jix>>SHIFT;
					iy=jiy>>SHIFT;
					iz=jiz>>SHIFT;

					// seggrid is indexed from zero without vol_offset, using the same x-fastest
					// voxel numbering as vol.
					poffset0=iz*psize;
					roffset0=iy*dx;

					vidx=poffset0+roffset0+ix;
					// One bit per voxel, packed eight to a byte, low bit first. Example: vidx=21
					// reads bit 5 of byte 2.
					bidx=vidx>>3;
					bmod=vidx%8;
					// The int label is narrowed to byte and then widened to short, so label values
					// above 127 land in the overlay as negatives.
					byte value=(byte)outIdx;
					if ((seggrid[bidx] & (1<<bmod)) != 0) {
						value=(byte)inIdx; sum++;
					}
					overlay[yoffset+u]=(short)value;

					jix+=xskip_x; jiy+=xskip_y; jiz+=xskip_z;
				}
				rix += yskip_x; riy += yskip_y; riz += yskip_z;
			}
		}
		catch (ArrayIndexOutOfBoundsException aie) {
			// Reports the indices of the sample that failed; the image keeps whatever was written
			// before the exception.
			System.err.println("ERROR: mpr[nn] Bad array idx: ["
								+ix+","+iy+","+iz+"]");
			aie.printStackTrace();
		}
	}

	/**
	* MPR view planar trace, trilinear interpolation.
	* @param vol InVolume (flat short array xyz).
	* @param seggrid Segmentation ingrid (binary flat array xyz).
	* @param img Output image.
	*/
	public void mpr_tl(int x0,int y0,int x1,int y1,int xskip,int yskip,short[] vol,byte[] seggrid,int vol_offset,
					   short[] img,short[] overlay,int w,int h)
	{
		// Trilinear trace of a short volume. Positions carry no .5 offset, because the 15-bit
		// fraction weights the upper neighbour on each axis. Each sample blends eight corner
		// voxels by three nested fixed-point lerps. The edge fill and the trailing-row fill match
		// the nearest-neighbour version, and the overlay pass also skips samples with a negative z
		// index.
		double[] lookpt,xstep,ystep;
		int y;
		int dx,dy,dz,psize;
		int ystart,yend;
		int[][] tidx;
		int ix=0,iy=0,iz=0,xstart,xend;
		double startX,startY,startZ;

		lookpt=getLookPt();
		xstep=getXStep();
		ystep=getYStep();
		ystart=getYStart();
		yend=getYEnd();
		dx=getVolDimX();
		dy=getVolDimY();
		dz=getVolDimZ();
		psize=dx*dy;
		tidx=getViewPlaneIntersectBounds();
		startX=getViewStartCoord(0,w,h,lookpt,xstep,ystep,dx);
		startY=getViewStartCoord(1,w,h,lookpt,xstep,ystep,dy);
		startZ=getViewStartCoord(2,w,h,lookpt,xstep,ystep,dz);

		/* 15 bit fixed point steps */
		int iystep_x=(int)(ystep[0]*32768),
			iystep_y=(int)(ystep[1]*32768),
			iystep_z=(int)(ystep[2]*32768);

		int ixstep_x=(int)(xstep[0]*32768),
			ixstep_y=(int)(xstep[1]*32768),
			ixstep_z=(int)(xstep[2]*32768);

		int xskip_x=ixstep_x*xskip,
			xskip_y=ixstep_y*xskip,
			xskip_z=ixstep_z*xskip;

		int yskip_x=iystep_x*yskip,
			yskip_y=iystep_y*yskip,
			yskip_z=iystep_z*yskip;

		int rix,riy,riz,six,siy,siz;
		int v0,v1,v2,v3,v4,v5,v6,v7,voxel0;
		int voxel_z0_x1,voxel_z0_x2,voxel_z0;
		int voxel_z1_x1,voxel_z1_x2,voxel_z1;
		int frac0_x,frac0_y,frac0_z;
		int roffset0,poffset0;
		int vidx,xlast,ylast;

		final int SHIFT=15;

		try {
			int ybegin;

			ystart -= (ystart%yskip);

			// First traced row; both passes start here so their row bases match.
			ybegin=ystart+y0;
			rix=(int)((startX+ystep[0]*ybegin)*32768);
			riy=(int)((startY+ystep[1]*ybegin)*32768);
			riz=(int)((startZ+ystep[2]*ybegin)*32768);

			ylast=ybegin;
			for (y=ybegin; y<yend; y+=yskip) {

				int yoffset=y*w;

				/* first x aligned to the xskip grid of x0 */
				int xstart0=tidx[y][0];
				xstart=startval(xstart0,x0,xskip);
				int xend0=tidx[y][1];
				ylast=y;
				int u;

				six=rix + ixstep_x*xstart;
				siy=riy + ixstep_y*xstart;
				siz=riz + ixstep_z*xstart;
				xlast=xstart;

				for (u=xstart; u < xend0; u+=xskip) {

					/* interp fractions 15 bits */
					frac0_x=six & 32767;
					// The low 15 bits are the weight of the upper neighbour, from 0 to 32767.
					// Example: a coordinate of 2.25 is 73728 in fixed point, giving ix=2 and
					// frac=8192.
					frac0_y=siy & 32767;
					frac0_z=siz & 32767;

					ix=six>>SHIFT;
					iy=siy>>SHIFT;
					iz=siz>>SHIFT;

					poffset0=vol_offset + iz*psize;
					roffset0=iy*dx;
					int vidx_n;
					vidx = poffset0 + roffset0 + ix;
					// Same x,y one slice further in z.
					vidx_n = vidx+psize;

					// The corners are x+1 (next element), y+1 (+dx) and z+1 (+psize). For an
					// in-range result the sample must lie at least one voxel inside each far face;
					// otherwise the read wraps into the next row or slice, or throws.
					v0 = vol[vidx];
					v1 = vol[vidx+1];
					v2 = vol[vidx+dx];
					v3 = vol[vidx+dx+1];

					v4 = vol[vidx_n];
					v5 = vol[vidx_n+1];
					v6 = vol[vidx_n+dx];
					v7 = vol[vidx_n+dx+1];

					// Fixed-point lerp a + ((b-a)*f)>>15. Example: v0=100, v1=200, f=16384 gives
					// 100 + (100*16384>>15) = 150. Short differences are at most 65535, and
					// 65535*32767 still fits in an int.
					voxel_z0_x1 = v0+(((v1-v0)*frac0_x)>>SHIFT);
					voxel_z0_x2 = v2+(((v3-v2)*frac0_x)>>SHIFT);
					// Blends the two x-interpolated rows along y, then the z0 and z1 planes along
					// z on the final step.
					voxel_z0 = voxel_z0_x1+(((voxel_z0_x2-voxel_z0_x1)*frac0_y)>>SHIFT);
					voxel_z1_x1 = v4+(((v5-v4)*frac0_x)>>SHIFT);
					voxel_z1_x2 = v6+(((v7-v6)*frac0_x)>>SHIFT);
					voxel_z1 = voxel_z1_x1+(((voxel_z1_x2-voxel_z1_x1)*frac0_y)>>SHIFT);
					voxel0=voxel_z0 + (((voxel_z1-voxel_z0)*frac0_z)>>SHIFT);

					// The int result is narrowed to short without clamping.
					img[yoffset+u]=(short)voxel0;

					six+=xskip_x; siy+=xskip_y; siz+=xskip_z;
					xlast=u;
				}
				// Trilinear edge fill outside the span, sampled from double positions with
				// no-content neighbours outside the volume.
				if (isMajorAxisView())
					fillLineEdges(vol,vol_offset,img,y,w,xstart,xlast,xskip,startX,startY,startZ,xstep,ystep);

				rix += yskip_x; riy += yskip_y; riz += yskip_z;
			}
			if (isMajorAxisView()) {
				for (y = ylast+yskip; y < h; y += yskip) {
					int npix=fillLine(vol,vol_offset,img,y,w,x0,w-1,xskip,startX,startY,startZ,xstep,ystep);
					if (npix <= 0) break;
				}
			}

			// Label pass over the bit-packed seggrid, floored positions, columns from span start
			// plus x0.
			if (seggrid == null || (inIdx<0 && outIdx<0))
				return;

			int bmod;
			ix=iy=iz=0;
			rix=(int)((startX+ystep[0]*ybegin)*32768);
			riy=(int)((startY+ystep[1]*ybegin)*32768);
			riz=(int)((startZ+ystep[2]*ybegin)*32768);

			int sum=0;

			for (y=ybegin; y<yend; y+=yskip) {
				int yoffset=y*w;
				xstart=tidx[y][0];
				xend=tidx[y][1];

				six=rix + ixstep_x*xstart;
				siy=riy + ixstep_y*xstart;
				siz=riz + ixstep_z*xstart;

				for (int u=xstart+x0; u < xend; u+=xskip) {

					int jval=0;
					int jix=six+jval;
					int jiy=siy+jval;
					int jiz=siz+jval;

					ix=jix>>SHIFT;
					iy=jiy>>SHIFT;
					iz=jiz>>SHIFT;

					byte value=(byte)outIdx;

					// A sample with a negative z index keeps outIdx; other axes are not checked,
					// and an index error ends the pass in the catch below.
					if (iz >= 0) {
						poffset0=iz*psize;
						roffset0=iy*dx;

						vidx=poffset0+roffset0+ix;

						// Voxel vidx is bit vidx%8 of byte vidx>>3.
						int bidx=vidx >> 3;
						bmod=vidx%8;
						if ((seggrid[bidx] & (1<<bmod)) != 0) {
							value=(byte)inIdx; sum++;
						}
					}
					// The overlay receives the byte-narrowed label widened back to short.
					overlay[yoffset+u]=(short)value;

					six+=xskip_x; siy+=xskip_y; siz+=xskip_z;
				}
				rix += yskip_x; riy += yskip_y; riz += yskip_z;
			}
		}
		catch (ArrayIndexOutOfBoundsException aie) {
			/* samples outside the volume are left unwritten */
		}
	}


	/**
	* MPR view planar trace, trilinear interpolation.
	* @param vol InVolume (flat byte array xyz).
	* @param seggrid Segmentation ingrid (binary flat array xyz).
	*/
	public void mpr_tl(int x0,int y0,int x1,int y1,int xskip,int yskip,
					   byte[] vol,byte[] seggrid,int vol_offset,
					   short[] img,short[] overlay,
					   int w,int h)
	{
		// Same trilinear trace as the short version, but for an unsigned 8-bit volume. Results lie
		// in 0..255 before the short store. This variant writes no edge or trailing rows; the
		// bit-grid overlay pass is identical.
		double[] lookpt,xstep,ystep;
		int y;
		int dx,dy,dz,psize;
		int ystart,yend;
		int[][] tidx;
		int ix=0,iy=0,iz=0,xstart,xend;
		double startX,startY,startZ;

		lookpt=getLookPt();
		xstep=getXStep();
		ystep=getYStep();
		ystart=getYStart();
		yend=getYEnd();
		dx=getVolDimX();
		dy=getVolDimY();
		dz=getVolDimZ();
		psize=dx*dy;
		tidx=getViewPlaneIntersectBounds();
		startX=getViewStartCoord(0,w,h,lookpt,xstep,ystep,dx);
		startY=getViewStartCoord(1,w,h,lookpt,xstep,ystep,dy);
		startZ=getViewStartCoord(2,w,h,lookpt,xstep,ystep,dz);

		/* 15 bit fixed point steps */
		int iystep_x=(int)(ystep[0]*32768),
			iystep_y=(int)(ystep[1]*32768),
			iystep_z=(int)(ystep[2]*32768);

		int ixstep_x=(int)(xstep[0]*32768),
			ixstep_y=(int)(xstep[1]*32768),
			ixstep_z=(int)(xstep[2]*32768);

		int xskip_x=ixstep_x*xskip,
			xskip_y=ixstep_y*xskip,
			xskip_z=ixstep_z*xskip;

		int yskip_x=iystep_x*yskip,
			yskip_y=iystep_y*yskip,
			yskip_z=iystep_z*yskip;

		int rix,riy,riz,six,siy,siz;
		int v0,v1,v2,v3,v4,v5,v6,v7,voxel0;
		int voxel_z0_x1,voxel_z0_x2,voxel_z0;
		int voxel_z1_x1,voxel_z1_x2,voxel_z1;
		int frac0_x,frac0_y,frac0_z;
		int roffset0,poffset0;
		int vidx,xlast,ylast;

		final int SHIFT=15;

		try {
			int ybegin;

			ystart -= (ystart%yskip);

			ybegin=ystart+y0;
			rix=(int)((startX+ystep[0]*ybegin)*32768);
			riy=(int)((startY+ystep[1]*ybegin)*32768);
			riz=(int)((startZ+ystep[2]*ybegin)*32768);

			ylast=ybegin;
			for (y=ybegin; y<yend; y+=yskip) {

				int yoffset=y*w;

				/* first x aligned to the xskip grid of x0 */
				int xstart0=tidx[y][0];
				xstart=startval(xstart0,x0,xskip);
				int xend0=tidx[y][1];

				ylast=y;
				six=rix + ixstep_x*xstart;
				siy=riy + ixstep_y*xstart;
				siz=riz + ixstep_z*xstart;
				xlast=xstart;

				for (int u=xstart; u < xend0; u+=xskip) {

					/* interp fractions 15 bits */
					frac0_x=six & 32767;
					frac0_y=siy & 32767;
					frac0_z=siz & 32767;

					ix=six>>SHIFT;
					iy=siy>>SHIFT;
					iz=siz>>SHIFT;

					poffset0=vol_offset + iz*psize;
					roffset0=iy*dx;
					int vidx_n;
					vidx = poffset0 + roffset0 + ix;
					vidx_n = vidx+psize;

					
					// The &0xff mask reads the bytes as unsigned, so a stored -1 becomes 255
					// rather than -1.
					v0 = vol[vidx]&0xff;
					v1 = vol[vidx+1]&0xff;
					v2 = vol[vidx+dx]&0xff;
					v3 = vol[vidx+dx+1]&0xff;

					v4 = vol[vidx_n]&0xff;
					v5 = vol[vidx_n+1]&0xff;
					v6 = vol[vidx_n+dx]&0xff;
					v7 = vol[vidx_n+dx+1]&0xff;
					
					voxel_z0_x1 = v0+(((v1-v0)*frac0_x)>>SHIFT);
					voxel_z0_x2 = v2+(((v3-v2)*frac0_x)>>SHIFT);
					voxel_z0 = voxel_z0_x1+(((voxel_z0_x2-voxel_z0_x1)*frac0_y)>>SHIFT);
					voxel_z1_x1 = v4+(((v5-v4)*frac0_x)>>SHIFT);
					voxel_z1_x2 = v6+(((v7-v6)*frac0_x)>>SHIFT);
					voxel_z1 = voxel_z1_x1+(((voxel_z1_x2-voxel_z1_x1)*frac0_y)>>SHIFT);
					// All eight inputs are 0..255, so the blended result stays in that range.
					voxel0=voxel_z0 + (((voxel_z1-voxel_z0)*frac0_z)>>SHIFT);
					
					img[yoffset+u]=(short)voxel0;

					six+=xskip_x; siy+=xskip_y; siz+=xskip_z;
					xlast=u;
				}
				if (isMajorAxisView()) {

				}

				rix += yskip_x; riy += yskip_y; riz += yskip_z;
			}
			if (isMajorAxisView()) {
				for (y = ylast+yskip; y < h; y += yskip) {
				
				}
			}

			// The label pass runs only with a grid and at least one non-negative label index.
			if (seggrid == null || (inIdx<0 && outIdx<0))
				return;

			int bmod;
			ix=iy=iz=0;
			rix=(int)((startX+ystep[0]*ybegin)*32768);
			riy=(int)((startY+ystep[1]*ybegin)*32768);
			riz=(int)((startZ+ystep[2]*ybegin)*32768);

			int sum=0;

			for (y=ybegin; y<yend; y+=yskip) {
				int yoffset=y*w;
				xstart=tidx[y][0];
				xend=tidx[y][1];

				six=rix + ixstep_x*xstart;
				siy=riy + ixstep_y*xstart;
				siz=riz + ixstep_z*xstart;

				for (int u=xstart+x0; u < xend; u+=xskip) {

					int jval=0;
					int jix=six+jval;
					int jiy=siy+jval;
					int jiz=siz+jval;

					ix=jix>>SHIFT;
					iy=jiy>>SHIFT;
					iz=jiz>>SHIFT;

					byte value=(byte)outIdx;

					if (iz >= 0) {
						poffset0=iz*psize;
						roffset0=iy*dx;

						// Voxel index without vol_offset, as seggrid uses its own zero-based
						// numbering.
						vidx=poffset0+roffset0+ix;

						int bidx=vidx >> 3;
						bmod=vidx%8;
						if ((seggrid[bidx] & (1<<bmod)) != 0) {
							value=(byte)inIdx; sum++;
						}
					}
					overlay[yoffset+u]=(short)value;

					six+=xskip_x; siy+=xskip_y; siz+=xskip_z;
				}
				rix += yskip_x; riy += yskip_y; riz += yskip_z;
			}
		}
		catch (ArrayIndexOutOfBoundsException aie) {
			// Prints the last sample's indices; pixels after the failing one stay unwritten.
			System.err.println("ERROR: mpr_byte[trilinear] Bad array idx: ["
								+ix+","+iy+","+iz+"]");
			aie.printStackTrace();
		}
	}

	/**
	* MPR view planar trace, 8bit indexed sampling with trilinear interpolation.
	* @param vol InVolume (flat byte array xyz).
	* @param cmap Colormap.
	* @param img Output image.
	*/
	public void mpr_tl(int x0,int y0,int x1,int y1,int xskip,int yskip,
					   byte[] vol,int[] cmap,int vol_offset,
					   int[] img,
					   int w,int h)
	{
		// Colour-mapped trilinear trace. Each 8-bit voxel indexes cmap, and the eight packed RGB
		// colours are blended channel by channel with the same fixed-point lerps, then repacked
		// with full alpha. There is no overlay pass and no edge fill.
		double[] lookpt,xstep,ystep;
		int y;
		int dx,dy,dz,psize;
		int ystart,yend;
		int[][] tidx;
		int ix=0,iy=0,iz=0,xstart;
		double startX,startY,startZ;

		lookpt=getLookPt();
		xstep=getXStep();
		ystep=getYStep();
		ystart=getYStart();
		yend=getYEnd();
		dx=getVolDimX();
		dy=getVolDimY();
		dz=getVolDimZ();
		psize=dx*dy;
		tidx=getViewPlaneIntersectBounds();
		startX=getViewStartCoord(0,w,h,lookpt,xstep,ystep,dx);
		startY=getViewStartCoord(1,w,h,lookpt,xstep,ystep,dy);
		startZ=getViewStartCoord(2,w,h,lookpt,xstep,ystep,dz);

		/* 15 bit fixed point steps */
		int iystep_x=(int)(ystep[0]*32768),
			iystep_y=(int)(ystep[1]*32768),
			iystep_z=(int)(ystep[2]*32768);

		int ixstep_x=(int)(xstep[0]*32768),
			ixstep_y=(int)(xstep[1]*32768),
			ixstep_z=(int)(xstep[2]*32768);

		int xskip_x=ixstep_x*xskip,
			xskip_y=ixstep_y*xskip,
			xskip_z=ixstep_z*xskip;

		int yskip_x=iystep_x*yskip,
			yskip_y=iystep_y*yskip,
			yskip_z=iystep_z*yskip;

		int rix,riy,riz,six,siy,siz;
		int v0,v1,v2,v3,v4,v5,v6,v7;
		int voxel_z0_x1,voxel_z0_x2,voxel_z0;
		int voxel_z1_x1,voxel_z1_x2,voxel_z1;
		int frac0_x,frac0_y,frac0_z;
		int roffset0,roffset1;
		int poffset0,poffset1;
		int vidx;

		/* Cmap channel masks (8.8.8) */
		final int RMASK=0x00ff0000;
		final int GMASK=0x0000ff00;
		final int BMASK=0x000000ff;

		final int SHIFT=15;

		try {
			int ybegin;

			ystart -= (ystart%yskip);

			ybegin=ystart+y0;
			rix=(int)((startX+ystep[0]*ybegin)*32768);
			riy=(int)((startY+ystep[1]*ybegin)*32768);
			riz=(int)((startZ+ystep[2]*ybegin)*32768);

			for (y=ybegin; y<yend; y+=yskip) {

				int yoffset=y*w;

				/* first x aligned to the xskip grid of x0 */
				int xstart0=tidx[y][0];
				xstart=startval(xstart0,x0,xskip);
				int xend0=tidx[y][1];

				six=rix + ixstep_x*xstart;
				siy=riy + ixstep_y*xstart;
				siz=riz + ixstep_z*xstart;

				for (int u=xstart; u < xend0; u+=xskip) {

					/* interp fractions 15 bits */
					frac0_x=six & 32767;
					frac0_y=siy & 32767;
					frac0_z=siz & 32767;

					ix=six>>SHIFT;
					iy=siy>>SHIFT;
					iz=siz>>SHIFT;

					poffset0=vol_offset + iz*psize;
					roffset0=iy*dx;
					roffset1=roffset0+dx;
					// Offsets of the z+1 slice and the y+1 row, combined to address the eight
					// corners.
					poffset1=poffset0+psize;

					vidx=poffset0+roffset0+ix;
					// A voxel is an unsigned index 0..255, so cmap needs at least 256 entries.
					v0=cmap[vol[vidx]&0xff];
					v1=cmap[vol[vidx+1]&0xff];
					v2=cmap[vol[poffset0+roffset1+ix]&0xff];
					v3=cmap[vol[poffset0+roffset1+ix+1]&0xff];

					v4=cmap[vol[poffset1+roffset0+ix]&0xff];
					v5=cmap[vol[poffset1+roffset0+ix+1]&0xff];
					v6=cmap[vol[poffset1+roffset1+ix]&0xff];
					v7=cmap[vol[poffset1+roffset1+ix+1]&0xff];

					int gval,bval,vox0,vox1,vox2,vox3,vox4,vox5,vox6,vox7;
					int rval=bval=gval=0;
					// Red channel, shifted down to 0..255 before blending.
					vox0=(v0 & RMASK)>>16;
					vox1=(v1 & RMASK)>>16;
					vox2=(v2 & RMASK)>>16;
					vox3=(v3 & RMASK)>>16;
					vox4=(v4 & RMASK)>>16;
					vox5=(v5 & RMASK)>>16;
					vox6=(v6 & RMASK)>>16;
					vox7=(v7 & RMASK)>>16;

					voxel_z0_x1 = vox0+(((vox1-vox0)*frac0_x)>>SHIFT);
					voxel_z0_x2 = vox2+(((vox3-vox2)*frac0_x)>>SHIFT);
					voxel_z0 = voxel_z0_x1+(((voxel_z0_x2-voxel_z0_x1)*frac0_y)>>SHIFT);
					voxel_z1_x1 = vox4+(((vox5-vox4)*frac0_x)>>SHIFT);
					voxel_z1_x2 = vox6+(((vox7-vox6)*frac0_x)>>SHIFT);
					voxel_z1 = voxel_z1_x1+(((voxel_z1_x2-voxel_z1_x1)*frac0_y)>>SHIFT);
					rval=voxel_z0 + (((voxel_z1-voxel_z0)*frac0_z)>>SHIFT);

					// Green channel, mask then >>8.
					vox0=(v0 & GMASK)>>8;
					vox1=(v1 & GMASK)>>8;
					vox2=(v2 & GMASK)>>8;
					vox3=(v3 & GMASK)>>8;
					vox4=(v4 & GMASK)>>8;
					vox5=(v5 & GMASK)>>8;
					vox6=(v6 & GMASK)>>8;
					vox7=(v7 & GMASK)>>8;

					voxel_z0_x1 = vox0+(((vox1-vox0)*frac0_x)>>SHIFT);
					voxel_z0_x2 = vox2+(((vox3-vox2)*frac0_x)>>SHIFT);
					voxel_z0 = voxel_z0_x1+(((voxel_z0_x2-voxel_z0_x1)*frac0_y)>>SHIFT);
					voxel_z1_x1 = vox4+(((vox5-vox4)*frac0_x)>>SHIFT);
					voxel_z1_x2 = vox6+(((vox7-vox6)*frac0_x)>>SHIFT);
					voxel_z1 = voxel_z1_x1+(((voxel_z1_x2-voxel_z1_x1)*frac0_y)>>SHIFT);
					gval=voxel_z0 + (((voxel_z1-voxel_z0)*frac0_z)>>SHIFT);

					// Blue channel needs no shift.
					vox0=v0 & BMASK;
					vox1=v1 & BMASK;
					vox2=v2 & BMASK;
					vox3=v3 & BMASK;
					vox4=v4 & BMASK;
					vox5=v5 & BMASK;
					vox6=v6 & BMASK;
					vox7=v7 & BMASK;

					voxel_z0_x1 = vox0+(((vox1-vox0)*frac0_x)>>SHIFT);
					voxel_z0_x2 = vox2+(((vox3-vox2)*frac0_x)>>SHIFT);
					voxel_z0 = voxel_z0_x1+(((voxel_z0_x2-voxel_z0_x1)*frac0_y)>>SHIFT);
					voxel_z1_x1 = vox4+(((vox5-vox4)*frac0_x)>>SHIFT);
					voxel_z1_x2 = vox6+(((vox7-vox6)*frac0_x)>>SHIFT);
					voxel_z1 = voxel_z1_x1+(((voxel_z1_x2-voxel_z1_x1)*frac0_y)>>SHIFT);
					bval=voxel_z0 + (((voxel_z1-voxel_z0)*frac0_z)>>SHIFT);

					// BMASK<<24 is 0xff000000, an opaque alpha. Example: r=0x12, g=0x34, b=0x56
					// packs to 0xff123456.
					img[yoffset+u]=BMASK<<24 |	/*A*/
									(rval & 0xff)<<16 | (gval & 0xff)<<8 | (bval & 0xff);
					six+=xskip_x; siy+=xskip_y; siz+=xskip_z;
				}
				rix += yskip_x; riy += yskip_y; riz += yskip_z;
			}
		}
		catch (ArrayIndexOutOfBoundsException aie) {
			// Prints the last sample's indices; later pixels stay unwritten.
			System.err.println("mpr-8bit[trilinear]: Bad array idx: ["
								+ix+","+iy+","+iz+"]");
			aie.printStackTrace();
		}
	}


	/**
	* MPR view planar trace, trilinear interpolation (fused segtrace volume).
	* @param vol0 InVolume (flat short array xyz).
	* @param seggrid Segmentation grid (flat short array xyz; indexed voxels).
	* @param img Output image.
	*/
	public void mpr_fused_tl(int x0,int y0,int x1,int y1,int xskip,int yskip,short[] vol0,short[] seggrid,int vol_offset,
					         short[] img,short[] overlay,int w,int h)
	{
		// Two passes over the same rows and column grid. The image pass samples vol0 trilinearly
		// from floored positions. The label pass reads seggrid, a full short volume indexed with
		// vol_offset like vol0, nearest-neighbour from rounded positions, and stores the voxel
		// value directly in the overlay.
		double[] lookpt,xstep,ystep;
		int y;
		int dx,dy,dz,psize;
		int ystart,yend;
		int[][] tidx;
		int ix=0,iy=0,iz=0,xstart;
		double startX,startY,startZ;

		lookpt=getLookPt();
		xstep=getXStep();
		ystep=getYStep();
		ystart=getYStart();
		yend=getYEnd();
		dx=getVolDimX();
		dy=getVolDimY();
		dz=getVolDimZ();
		psize=dx*dy;
		tidx=getViewPlaneIntersectBounds();

		startX=getViewStartCoord(0,w,h,lookpt,xstep,ystep,dx);
		startY=getViewStartCoord(1,w,h,lookpt,xstep,ystep,dy);
		startZ=getViewStartCoord(2,w,h,lookpt,xstep,ystep,dz);

		/* 15 bit fixed point steps */
		int iystep_x=(int)(ystep[0]*32768),
			iystep_y=(int)(ystep[1]*32768),
			iystep_z=(int)(ystep[2]*32768);

		int ixstep_x=(int)(xstep[0]*32768),
			ixstep_y=(int)(xstep[1]*32768),
			ixstep_z=(int)(xstep[2]*32768);

		int xskip_x=ixstep_x*xskip,
			xskip_y=ixstep_y*xskip,
			xskip_z=ixstep_z*xskip;

		int yskip_x=iystep_x*yskip,
			yskip_y=iystep_y*yskip,
			yskip_z=iystep_z*yskip;

		int rix,riy,riz,six,siy,siz;
		int v0,v1,v2,v3,v4,v5,v6,v7,voxel0;
		int voxel_z0_x1,voxel_z0_x2,voxel_z0;
		int voxel_z1_x1,voxel_z1_x2,voxel_z1;
		int frac0_x,frac0_y,frac0_z;
		int vidx,roffset0,roffset1,poffset0,poffset1;
		int xlast;

		final int SHIFT=15;

		try {
			int ybegin;

			ystart -= (ystart%yskip);

			// Both passes start at this row, and both snap columns with startval, so image and
			// overlay pixels line up.
			ybegin=ystart+y0;
			rix=(int)((startX+ystep[0]*ybegin)*32768);
			riy=(int)((startY+ystep[1]*ybegin)*32768);
			riz=(int)((startZ+ystep[2]*ybegin)*32768);

			/* --- Vol0 (image) ... */

			for (y=ybegin; y<yend; y+=yskip) {

				int yoffset=y*w;

				/* first x aligned to the xskip grid of x0 */
				int xstart0=tidx[y][0];
				xstart=startval(xstart0,x0,xskip);
				int xend0=tidx[y][1];

				six=rix + ixstep_x*xstart;
				siy=riy + ixstep_y*xstart;
				siz=riz + ixstep_z*xstart;

				xlast=xstart;
				for (int u=xstart; u < xend0; u+=xskip) {

					/* interp fractions 15 bits */
					frac0_x=six & 32767;
					frac0_y=siy & 32767;
					frac0_z=siz & 32767;

					ix=six>>SHIFT;
					iy=siy>>SHIFT;
					iz=siz>>SHIFT;

					poffset0=vol_offset + iz*psize;
					roffset0=iy*dx;
					roffset1=roffset0+dx;
					// One row up and one slice up; the eight corners are addressed from these two
					// offsets.
					poffset1=poffset0+psize;

					vidx=poffset0+roffset0+ix;

					v0=vol0[vidx];
					v1=vol0[vidx+1];
					v2=vol0[poffset0+roffset1+ix];
					v3=vol0[poffset0+roffset1+ix+1];
					v4=vol0[poffset1+roffset0+ix];
					v5=vol0[poffset1+roffset0+ix+1];
					v6=vol0[poffset1+roffset1+ix];
					v7=vol0[poffset1+roffset1+ix+1];

					voxel_z0_x1=v0+(((v1-v0)*frac0_x)>>SHIFT);
					voxel_z0_x2=v2+(((v3-v2)*frac0_x)>>SHIFT);
					voxel_z0=voxel_z0_x1+(((voxel_z0_x2-voxel_z0_x1)*frac0_y)>>SHIFT);
					voxel_z1_x1=v4+(((v5-v4)*frac0_x)>>SHIFT);
					voxel_z1_x2=v6+(((v7-v6)*frac0_x)>>SHIFT);
					voxel_z1=voxel_z1_x1+(((voxel_z1_x2-voxel_z1_x1)*frac0_y)>>SHIFT);

					voxel0=voxel_z0+(((voxel_z1-voxel_z0)*frac0_z)>>SHIFT);

					// The blended value is narrowed to short without clamping.
					img[yoffset+u]=(short)voxel0;

					six+=xskip_x; siy+=xskip_y; siz+=xskip_z;
					xlast=u;
				}
				if (isMajorAxisView())
					fillLineEdges(vol0,vol_offset,img,y,w,xstart,xlast,xskip,startX,startY,startZ,xstep,ystep);

				rix += yskip_x; riy += yskip_y; riz += yskip_z;
			}

			/* --- Vol1 (segmentation grid) ---*/
			if (seggrid != null) {

			 	// The .5 offset makes the >>15 floor round to the nearest voxel, so each overlay
			 	// pixel takes one stored label rather than a blend of labels.
			 	rix=(int)((startX+.5+ystep[0]*ybegin)*32768);
			 	riy=(int)((startY+.5+ystep[1]*ybegin)*32768);
				riz=(int)((startZ+.5+ystep[2]*ybegin)*32768);

				for (y=ybegin; y<yend; y+=yskip) {

					int yoffset=y*w;

					/* first x aligned to the xskip grid of x0 */
					int xstart0=tidx[y][0];
					xstart=startval(xstart0,x0,xskip);
					int xend0=tidx[y][1];

					six=rix + ixstep_x*xstart;
					siy=riy + ixstep_y*xstart;
					siz=riz + ixstep_z*xstart;

					xlast=xstart;
					for (int u=xstart; u < xend0; u+=xskip) {

						ix=six>>SHIFT;
						iy=siy>>SHIFT;
						iz=siz>>SHIFT;

						poffset0=vol_offset + iz*psize;
						roffset0=iy*dx;

						vidx=poffset0+roffset0+ix;
						// Reads the label volume with the same offset and numbering as vol0.
						int voxel=seggrid[vidx];
						overlay[yoffset+u]=(short)voxel;

						six+=xskip_x; siy+=xskip_y; siz+=xskip_z;
						xlast=u;
					}
					if (isMajorAxisView())
						fillLineEdges(vol0,vol_offset,img,y,w,
									  xstart,xlast,xskip,startX,startY,startZ,
									  xstep,ystep);

					rix += yskip_x; riy += yskip_y; riz += yskip_z;
				}
			}
		}
		catch (ArrayIndexOutOfBoundsException aie) {
			// Prints the failing indices; the pass stops there, with no stack trace.
			System.err.println("mpr[fused-trilinear]: Bad array idx: ["
						 +ix+","+iy+","+iz+"]");
		}
	}

	/**
	* MPR view planar trace, trilinear interpolation (fused segtrace volume).
	* @param vol0 InVolume (flat short array xyz).
	* @param seggrid Segmentation grid (flat byte array xyz).
	*/
	public void mpr_fused_tl(int x0,int y0,int x1,int y1,int xskip,int yskip,short[] vol0,byte[] seggrid,int vol_offset,
					         short[] img,short[] overlay,int w,int h)
	{
		// Same two passes as the short-label version, but the label volume holds one byte per
		// voxel, indexed with vol_offset.
		double[] lookpt,xstep,ystep;
		int y;
		int dx,dy,dz,psize;
		int ystart,yend;
		int[][] tidx;
		double startX,startY,startZ;
		int v0,v1,v2,v3,v4,v5,v6,v7,voxel0;
		int frac0_x,frac0_y,frac0_z;
		int rix,riy,riz,six,siy,siz,ix=0,iy=0,iz=0;
		int voxel_z0_x1,voxel_z0_x2,voxel_z0;
		int voxel_z1_x1,voxel_z1_x2,voxel_z1;
		int vidx,roffset0,roffset1,poffset0,poffset1;

		lookpt=getLookPt();
		xstep=getXStep();
		ystep=getYStep();
		ystart=getYStart();
		yend=getYEnd();
		dx=getVolDimX();
		dy=getVolDimY();
		dz=getVolDimZ();
		psize=dx*dy;
		tidx=getViewPlaneIntersectBounds();
		startX=getViewStartCoord(0,w,h,lookpt,xstep,ystep,dx);
		startY=getViewStartCoord(1,w,h,lookpt,xstep,ystep,dy);
		startZ=getViewStartCoord(2,w,h,lookpt,xstep,ystep,dz);

		/* 15 bit fixed point steps */
		int iystep_x=(int)(ystep[0]*32768),
			iystep_y=(int)(ystep[1]*32768),
			iystep_z=(int)(ystep[2]*32768);

		int ixstep_x=(int)(xstep[0]*32768),
			ixstep_y=(int)(xstep[1]*32768),
			ixstep_z=(int)(xstep[2]*32768);

		int xskip_x=ixstep_x*xskip,
			xskip_y=ixstep_y*xskip,
			xskip_z=ixstep_z*xskip;

		int yskip_x=iystep_x*yskip,
			yskip_y=iystep_y*yskip,
			yskip_z=iystep_z*yskip;

		final int SHIFT=15;

		try {
			int ybegin;

			ystart -= (ystart%yskip);

			ybegin=ystart+y0;
			rix=(int)((startX+ystep[0]*ybegin)*32768);
			riy=(int)((startY+ystep[1]*ybegin)*32768);
			riz=(int)((startZ+ystep[2]*ybegin)*32768);

			/* --- Vol0 (image) ... */

			for (y=ybegin; y<yend; y+=yskip) {

				int yoffset=y*w;

				/* first x aligned to the xskip grid of x0 */
				int xstart0=tidx[y][0];
				// The start column snapped to the x0 grid; it is declared per row in this version.
				int xstart=startval(xstart0,x0,xskip);
				int xend0=tidx[y][1];

				six=rix + ixstep_x*xstart;
				siy=riy + ixstep_y*xstart;
				siz=riz + ixstep_z*xstart;

				int xlast=xstart;
				for (int u=xstart; u < xend0; u+=xskip) {

					frac0_x=six & 32767;
					frac0_y=siy & 32767;
					frac0_z=siz & 32767;

					ix=six>>SHIFT;
					iy=siy>>SHIFT;
					iz=siz>>SHIFT;

					poffset0=vol_offset + iz*psize;
					roffset0=iy*dx;
					roffset1=roffset0+dx;
					poffset1=poffset0+psize;

					vidx=poffset0+roffset0+ix;

					v0=vol0[vidx];
					v1=vol0[vidx+1];
					v2=vol0[poffset0+roffset1+ix];
					v3=vol0[poffset0+roffset1+ix+1];
					v4=vol0[poffset1+roffset0+ix];
					v5=vol0[poffset1+roffset0+ix+1];
					v6=vol0[poffset1+roffset1+ix];
					v7=vol0[poffset1+roffset1+ix+1];

					voxel_z0_x1=v0+(((v1-v0)*frac0_x)>>SHIFT);
					voxel_z0_x2=v2+(((v3-v2)*frac0_x)>>SHIFT);
					voxel_z0=voxel_z0_x1+(((voxel_z0_x2-voxel_z0_x1)*frac0_y)>>SHIFT);

					voxel_z1_x1=v4+(((v5-v4)*frac0_x)>>SHIFT);
					voxel_z1_x2=v6+(((v7-v6)*frac0_x)>>SHIFT);
					voxel_z1=voxel_z1_x1+(((voxel_z1_x2-voxel_z1_x1)*frac0_y)>>SHIFT);

					voxel0=voxel_z0+(((voxel_z1-voxel_z0)*frac0_z)>>SHIFT);

					img[yoffset+u]=(short)voxel0;

					six+=xskip_x; siy+=xskip_y; siz+=xskip_z;
					xlast=u;
				}
				if (isMajorAxisView())
					fillLineEdges(vol0,vol_offset,img,y,w,xstart,xlast,xskip,
								  startX,startY,startZ,xstep,ystep);

				rix += yskip_x; riy += yskip_y; riz += yskip_z;
			}

			/* --- Vol1 (segmentation grid) ---*/
			if (seggrid != null) {

			 	// Rounding offset for the nearest-label pass.
			 	rix=(int)((startX+.5+ystep[0]*ybegin)*32768);
			 	riy=(int)((startY+.5+ystep[1]*ybegin)*32768);
				riz=(int)((startZ+.5+ystep[2]*ybegin)*32768);

				for (y=ybegin; y<yend; y+=yskip) {

					int yoffset=y*w;

					/* first x aligned to the xskip grid of x0 */
					int xstart0=tidx[y][0];
					int xstart=startval(xstart0,x0,xskip);
					int xend0=tidx[y][1];

					six=rix + ixstep_x*xstart;
					siy=riy + ixstep_y*xstart;
					siz=riz + ixstep_z*xstart;

					int xlast=xstart;
					for (int u=xstart; u < xend0; u+=xskip) {

						ix=six>>SHIFT;
						iy=siy>>SHIFT;
						iz=siz>>SHIFT;

						poffset0=vol_offset + iz*psize;
						roffset0=iy*dx;

						vidx=poffset0+roffset0+ix;
						// A byte widens to int with sign extension, so stored labels above 127
						// read as negative values.
						int voxel=seggrid[vidx];
						overlay[yoffset+u]=(short)voxel;

						six+=xskip_x; siy+=xskip_y; siz+=xskip_z;
						xlast=u;
					}
					if (isMajorAxisView())
						fillLineEdges(vol0,vol_offset,img,y,w,xstart,xlast,xskip,
									  startX,startY,startZ,xstep,ystep);

					rix += yskip_x; riy += yskip_y; riz += yskip_z;
				}
			}
		}
		catch (ArrayIndexOutOfBoundsException aie) {
			System.err.println("mpr[fused-trilinear]: Bad array idx: ["
						 +ix+","+iy+","+iz+"]");
		}
	}

	/**
	* MPR view planar trace, tricubic convoluted sampling with polynomial
	* (not rational) kernels in direct use.
	* @param vol InVolume.
	* @param img Output image.
	*/
	public void mpr_tc(int x0,int y0,int x1,int y1,int xskip,int yskip,
					   short[] vol,int vol_offset,
					   short img[],
					   int w,int h)
	{
		// Delegates to the double-precision tricubic trace.
		mpr_tc_float(x0,y0,x1,y1,xskip,yskip,vol,vol_offset,img,w,h);
	}

	/**
	* Tricubic sampling with voxel to view coordinate mapping computed
	* as doubles.
	*/
	private void mpr_tc_float(int x0,int y0,int x1,int y1,int xskip,int yskip,
					   short[] vol,int vol_offset,
					   short img[],
					   int w,int h)
	{
		// Tricubic trace using double positions. Each sample convolves a 4x4x4 neighbourhood,
		// mirroring indices that leave the volume, and divides by 8. For major axis views, each
		// row's span is widened by five pixels on each side, and trailing rows are filled by the
		// trilinear fillLine.
		double[] lookpt,xstep,ystep;
		int y;
		int dx,dy,dz,psize;
		int ystart,yend;
		int[][] tidx;
		int ix=0,iy=0,iz=0,xstart;
		boolean majorAxisView;
		double startX,startY,startZ;
		double sx,sy,sz;
		double xx,yy,zz;

		lookpt=getLookPt();
		xstep=getXStep();
		ystep=getYStep();
		ystart=getYStart();
		yend=getYEnd();
		dx=getVolDimX();
		dy=getVolDimY();
		dz=getVolDimZ();
		psize=dx*dy;
		tidx=getViewPlaneIntersectBounds();

		// Unlike the fixed-point routines, x0 and y0 are folded into the start position here, so
		// column and row loops add only multiples of the steps.
		startX=getViewStartCoord(0,w,h,lookpt,xstep,ystep,dx)+x0*xstep[0]+y0*ystep[0];
		startY=getViewStartCoord(1,w,h,lookpt,xstep,ystep,dy)+x0*xstep[1]+y0*ystep[1];
		startZ=getViewStartCoord(2,w,h,lookpt,xstep,ystep,dz)+x0*xstep[2]+y0*ystep[2];

		double xskip_x=xstep[0]*xskip,
			xskip_y=xstep[1]*xskip,
			xskip_z=xstep[2]*xskip;

		double yskip_x=ystep[0]*yskip,
			yskip_y=ystep[1]*yskip,
			yskip_z=ystep[2]*yskip;

		double result;
		double fracX,fracY,fracZ;
		double ss,tt,ww;
		int roffset0,poffset0;

		// The kernel weights on each axis sum to 2, so the three-axis product sums to 8; scaling
		// by 1/8 restores unit gain.
		final double F_SCALE=1./8.;

		// Aligns the first row down to a multiple of yskip, as in the other routines.
		ystart -= (ystart%yskip);

		xx=startX+ystep[0]*ystart;
		yy=startY+ystep[1]*ystart;
		zz=startZ+ystep[2]*ystart;

		try {
			int ylast;

			majorAxisView=isMajorAxisView();

			ylast=ystart+y0;
			for (y=ystart+y0; y < yend; y+=yskip) {

				int yoffset=y*w;

				/* first x aligned to the xskip grid */
				int xstart0=tidx[y][0];
				xstart=xstart0;
				// Snaps the span start down to a multiple of xskip. Example: start 10 with xskip 4
				// gives 8.
				xstart-=(xstart%xskip);
				int xend0=tidx[y][1];

				ylast=y;
				if (majorAxisView) {
					// Major axis views widen the span by 5 pixels on each side, clamped to [0,w],
					// so mirrored samples also cover the margins.
					xstart=Math.max(0,xstart-5);
					xend0=Math.min(w,xend0+5);
				}
				sx=xx+xstep[0]*xstart;
				sy=yy+xstep[1]*xstart;
				sz=zz+xstep[2]*xstart;

				for (int u=xstart+x0; u < xend0; u+=xskip) {

					// An (int) cast truncates toward zero, so for coordinates between -1 and 0 the
					// index is 0 and the fraction is negative.
					ix=(int)sx; iy=(int)sy; iz=(int)sz;

					/* get fractional offset inside the box */
					fracX=sx-ix; fracY=sy-iy; fracZ=sz-iz;

					/* 4x4x4 convolution, mirrored at the volume borders */
					poffset0=vol_offset + iz*psize;
					roffset0=iy*dx;

					result=0;
					for (int iw=0; iw < 4; iw++) {

						ww=tricubicKernel(fracZ,iw);

						// Neighbour offsets run -1..2 around the base voxel.
						int iiz = iw-1+iz;

						// Mirrors across the borders. Example: dz=10 maps -1 to 1, 10 to 9 and 11
						// to 8.
						if (iiz < 0)
							iiz = -iiz;
						else if (iiz > dz-1)
							iiz = (2*dz)-1-iiz;

						int nzoffset = vol_offset + iiz*psize;

						for (int it=0; it < 4; it++) {

							tt=tricubicKernel(fracY,it);
							// The z and y weights are multiplied once per row of four x
							// neighbours.
							double wwtt=(ww*tt);

							int iiy = it-1+iy;
							if (iiy < 0)
								iiy = -iiy;
							else if (iiy > dy-1)
								iiy = (2*dy)-1-iiy;

							int noffset = nzoffset + iiy*dx;

							for (int is=0; is < 4; is++) {

								int iix;
								ss=tricubicKernel(fracX,is);

								iix=is-1+ix;

								if (iix < 0)
									iix = -iix;
								else if (iix > dx-1)
									iix = (2*dx)-1-iix;

								// Adds each neighbour times its three axis weights; with the outer
								// lobes negative, the total can leave the range of its inputs.
								result += (vol[noffset + iix]*ss*wwtt);
							}
						}
					}

					// Scales, truncates toward zero and narrows to short without clamping.
					int v=(int)(result*F_SCALE);
					img[yoffset+u]=(short)v;
					sx+=xskip_x; sy+=xskip_y; sz+=xskip_z;
				}

				xx += yskip_x; yy += yskip_y; zz += yskip_z;
			}
			// The loop's start values included the x0 and y0 offsets; fillLine adds its own row
			// and column steps, so the bare start coordinates are fetched again.
			if (isMajorAxisView()) {
				startX = getViewStartCoord(0,w,h,lookpt,xstep,ystep,dx);
				startY = getViewStartCoord(1,w,h,lookpt,xstep,ystep,dy);
				startZ = getViewStartCoord(2,w,h,lookpt,xstep,ystep,dz);
				// Fills rows below the last traced one, stopping at the first row where nothing is
				// written.
				for (y = ylast+yskip; y < h; y += yskip) {
					int npix=fillLine(vol,vol_offset,img,y,w,x0,w-1,xskip,startX,startY,startZ,xstep,ystep);
					if (npix <= 0) break;
				}
			}
		}
		catch (ArrayIndexOutOfBoundsException aie) {
			// Prints the failing indices and stops the trace.
			System.err.println("mpr[tricubic]: Bad array idx: ["+ix+","+iy+","+iz+"]");
		}
	}

	/**
	* Tricubic sampling with precalculated kernel powers, reading the
	* neighbourhood by direct offsets from the sample voxel.
	*/
	private void mpr_tc_int(int x0,int y0,int x1,int y1,int xskip,int yskip,short[] vol,int vol_offset,short img[],int w,int h)
	{
		// Tricubic trace that reads the 4x4x4 neighbourhood through fixed offsets from the base
		// voxel and uses precomputed fraction powers. Inside the span no bounds check is made. For
		// major axis views, the left and right margins are sampled outward from the span, and
		// neighbours outside the volume there add nothing.
		double[] lookpt,xstep,ystep;
		int y;
		int dx,dy,dz,psize;
		int ystart,yend;
		int[][] tidx;
		int ix=0,iy=0,iz=0,xstart;
		int xlast,xlast_idx;
		boolean majorAxisView;
		double startX,startY,startZ;
		double sx,sy,sz;
		double xx,yy,zz;

		lookpt=getLookPt();
		xstep=getXStep();
		ystep=getYStep();
		ystart=getYStart();
		yend=getYEnd();
		dx=getVolDimX();
		dy=getVolDimY();
		dz=getVolDimZ();
		psize=dx*dy;
		tidx=getViewPlaneIntersectBounds();

		startX=getViewStartCoord(0,w,h,lookpt,xstep,ystep,dx)+x0*xstep[0]+y0*ystep[0];
		startY=getViewStartCoord(1,w,h,lookpt,xstep,ystep,dy)+x0*xstep[1]+y0*ystep[1];
		startZ=getViewStartCoord(2,w,h,lookpt,xstep,ystep,dz)+x0*xstep[2]+y0*ystep[2];

		double xskip_x=xstep[0]*xskip,
			xskip_y=xstep[1]*xskip,
			xskip_z=xstep[2]*xskip;

		double yskip_x=ystep[0]*yskip,
			yskip_y=ystep[1]*yskip,
			yskip_z=ystep[2]*yskip;


		double result;
		double fracX,fracY,fracZ;
		double normX,normY,normZ;
		double Y,Z;
		double X2,Y2,Z2,X3,Y3,Z3;
		double ss,tt,ww;
		int roffset0,poffset0;
		int vidx;

		ystart -= (ystart%yskip);

		xx=startX+ystep[0]*ystart;
		yy=startY+ystep[1]*ystart;
		zz=startZ+ystep[2]*ystart;

		try {
			majorAxisView=isMajorAxisView();

			for (y=ystart+y0; y < yend; y+=yskip) {

				int yoffset=y*w;

				/* first x aligned to the xskip grid */
				int xstart0=tidx[y][0];
				xstart=xstart0;
				xstart-=(xstart%xskip);
				int xend0=tidx[y][1];
				sx=xx+xstep[0]*xstart;
				sy=yy+xstep[1]*xstart;
				sz=zz+xstep[2]*xstart;

				xlast=xstart;
				// Index of the last written column; the right margin starts one xskip past it.
				xlast_idx=xstart+x0;

				for (int u=xstart+x0; u < xend0; u+=xskip) {

					ix=(int)sx; iy=(int)sy; iz=(int)sz;

					normX=sx-ix; normY= sy-iy; normZ= sz-iz;

					/* normalized [0..1) */
					fracX=normX; fracY=normY; fracZ=normZ;

					// Squares and cubes are computed once per sample and reused by all 64 kernel
					// evaluations.
					Y=fracY; Z=fracZ;
					X2=fracX*fracX; Y2=Y*Y; Z2=Z*Z;
					X3=X2*fracX; Y3=Y2*Y; Z3=Z2*Z;

					poffset0=vol_offset + iz*psize;
					roffset0=iy*dx;
					// Flat index of the base voxel; neighbours are reached by adding signed
					// offsets.
					vidx=poffset0+roffset0+ix;

					result=0;
					for (int is,it,iw=0; iw < 4; iw++) {

						ww=tricubicKernel2(Z,Z2,Z3,iw);

						for (it=0; it < 4; it++) {

							tt=tricubicKernel2(Y,Y2,Y3,it);
							double wwtt = (ww*tt);

							for (is=0; is < 4; is++) {

								ss=tricubicKernel2(fracX,X2,X3,is);
								// Offset of neighbour (is-1, it-1, iw-1). Example: all three at 0
								// gives -1-dx-psize, the voxel one back on every axis.
								int idx = (is-1+((it-1)*dx)+((iw-1)*psize));
								result += (vol[vidx+idx]*ss*wwtt);
							}
						}
					}

					// Divides by 8, the total kernel weight, then truncates.
					int v=(int)(result/8.0);
					img[yoffset+u]=(short)v;
					sx+=xskip_x; sy+=xskip_y; sz+=xskip_z;

					// Volume column of the last sample: xstart advanced once per written pixel.
					xlast+=xskip;
					xlast_idx=u;
				}

				/* Fill left and right of the intersected span */
				if (majorAxisView) {
					// Left margin: starts one xskip left of the span and walks back toward column
					// 0.
					int kidx1=(xstart-xskip);
					sx=xx+xstep[0]*kidx1;
					sy=yy+xstep[1]*kidx1;
					sz=zz+xstep[2]*kidx1;

					for (int u=xstart+x0-xskip; u >= 0; u-=xskip) {

						ix=(int)sx; iy=(int)sy; iz=(int)sz;

						normX=sx-ix; normY= sy-iy; normZ= sz-iz;

						fracX=normX; fracY=normY; fracZ=normZ;

						Y=fracY; Z=fracZ;
						X2=fracX*fracX; Y2=Y*Y; Z2=Z*Z;
						X3=X2*fracX; Y3=Y2*Y; Z3=Z2*Z;

						poffset0=vol_offset + iz*psize;
						roffset0=iy*dx;
						vidx=poffset0+roffset0+ix;

						result=0;
						for (int is,it,iw=0; iw < 4; iw++) {

							ww=tricubicKernel2(Z,Z2,Z3,iw);

							for (it=0; it < 4; it++) {

								tt=tricubicKernel2(Y,Y2,Y3,it);
								double wwtt = (ww*tt);

								for (is=0; is < 4; is++) {

									ss=tricubicKernel2(fracX,X2,X3,is);
									int idx = (is-1+((it-1)*dx)+((iw-1)*psize));
									// Neighbours outside the volume are left out of the sum rather
									// than mirrored, so their weight is simply lost.
									if ((ix+is-1) >= 0 &&
										(ix+is-1) <= (dx-1) &&
										(iy+it-1) >= 0 &&
										(iy+it-1) <= (dy-1) &&
										(iz+iw-1) >= 0 &&
										(iz+iw-1) <= (dz-1))
										result += (vol[vidx+idx]*ss*wwtt);
								}
							}
						}

						int v=(int)(result/8.0);
						img[yoffset+u]=(short)v;
						// Steps backward along the row for the next pixel to the left.
						sx-=xskip_x; sy-=xskip_y; sz-=xskip_z;
					}
					// Right margin: starts from the position of the last span column and advances.
					sx=xx+xstep[0]*xlast;
					sy=yy+xstep[1]*xlast;
					sz=zz+xstep[2]*xlast;
					// Writes from one xskip past the last span pixel up to the image width.
					for (int u=xlast_idx+xskip; u < w; u+=xskip) {

						ix=(int)sx; iy=(int)sy; iz=(int)sz;

						normX=sx-ix; normY= sy-iy; normZ= sz-iz;

						/* normalized [0..1) */
						fracX=normX; fracY=normY; fracZ=normZ;

						Y=fracY; Z=fracZ;
						X2=fracX*fracX; Y2=Y*Y; Z2=Z*Z;
						X3=X2*fracX; Y3=Y2*Y; Z3=Z2*Z;

						poffset0=vol_offset + iz*psize;
						roffset0=iy*dx;
						vidx=poffset0+roffset0+ix;

						result=0;
						for (int is,it,iw=0; iw < 4; iw++) {

							ww=tricubicKernel2(Z,Z2,Z3,iw);

							for (it=0; it < 4; it++) {

								tt=tricubicKernel2(Y,Y2,Y3,it);
								double wwtt = (ww*tt);

								for (is=0; is < 4; is++) {

									ss=tricubicKernel2(fracX,X2,X3,is);
									int idx = is-1+((it-1)*dx)+((iw-1)*psize);
									if ((ix+is-1) >= 0 &&
										(ix+is-1) <= (dx-1) &&
										(iy+it-1) >= 0 &&
										(iy+it-1) <= (dy-1) &&
										(iz+iw-1) >= 0 &&
										(iz+iw-1) <= (dz-1))
										result += (vol[vidx+idx]*ss*wwtt);
								}
							}
						}
						int v=(int)(result/8.0);
						img[yoffset+u]=(short)v;
						sx+=xskip_x; sy+=xskip_y; sz+=xskip_z;
					}
				}

				/* .. per scan line stepping (with yskip) */
				xx += yskip_x; yy += yskip_y; zz += yskip_z;
			}
		}
		catch (ArrayIndexOutOfBoundsException aie) {
			// Prints the failing indices and stops the trace.
			System.err.println("mpr[tricubic]: Bad array idx: ["+ix+","+iy+","+iz+"]");
		}
	}

	/**
	 * Tricubic convolution over f(0,1) using (not rational) kernels in direct use.
	 * @param x Fractional offset over unity (0,1).
	 * @return f(x) evaluated by polynomial tricubic convolution.
	 */
	static public final double tricubicKernel(double x,int iter)
	{
		// Returns the weight of neighbour offset iter-1 for fraction x; iterations 0..3 sum to 2
		// for any x. Example x=0.5 gives -0.125, 1.125, 1.125, -0.125. At x=0 the weights are 0,
		// 2, 0, 0, so a sample on a voxel returns that voxel after the divide by 8.
		switch (iter) {
			case 0:
				return ((2.0-x)*x-1.0)*x;
			case 1:
				return (3.0*x-5.0)*x*x+2;
			case 2:
				return ((4.0-3*x)*x+1)*x;
			case 3:
				return (x-1.0)*x*x;
			default:
				return 0.;
		}
	}

	/** 
	 * Kernel applied assuming args are precalculated.
	 */
	static public final double tricubicKernel2(double x,
											 double x2,double x3,
											 int iter)
	{
		// The same four polynomials expanded in powers, so a caller that passes x, x squared and x
		// cubed saves their recomputation. Example x=0.5 (x2=0.25, x3=0.125): case 1 gives
		// 0.375-1.25+2 = 1.125.
		switch (iter) {
			case 0:
				return  (2.0*x2-x3)-x;
			case 1:
				return ((3.0*x3-5.0*x2)+2);
			case 2:
				return (4.0*x2-3.0*x3)+x;
			case 3:
				return x3-x2;
			default:
				return 0.;
		}
	}

	public final void setSegmentationIndex(int inIndex,int outIndex)
	{
		// Sets both overlay labels; passing two negative values disables the overlay pass of the
		// bit-grid routines.
		inIdx=inIndex;
		outIdx=outIndex;
	}

	public void mpr_nn(int x0,int y0,int x1,int y1,
					   int xskip,int yskip,byte[] bvol,
					   short[] img,
					   int w,int h)
	{
		// Nearest-neighbour trace of a bit-packed volume, writing 1 for a set bit and 0 otherwise.
		// Positions are floored, not rounded. There is no offset into bvol, no edge fill and no
		// overlay.
		double[] lookpt,xstep,ystep;
		int y;
		int dx,dy,dz,bpsize,rowsize;
		int ystart,yend;
		int[][] tidx;
		int ix=0,iy=0,iz=0,xstart;

		int rix,riy,riz,six,siy,siz;
		int roffset0,poffset0;
		int xlast,ylast;
		double startX,startY,startZ;

		lookpt=getLookPt();
		xstep=getXStep();
		ystep=getYStep();
		ystart=getYStart();
		yend=getYEnd();
		dx=getVolDimX();
		dy=getVolDimY();
		dz=getVolDimZ();
		// Each x row is padded to whole bytes. Example: dx=10 needs (10+7)>>3 = 2 bytes per row,
		// and bpsize bytes per z slice.
		rowsize=(dx+7)>>3;
		bpsize=rowsize*dy;
		tidx=getViewPlaneIntersectBounds();
		startX=getViewStartCoord(0,w,h,lookpt,xstep,ystep,dx);
		startY=getViewStartCoord(1,w,h,lookpt,xstep,ystep,dy);
		startZ=getViewStartCoord(2,w,h,lookpt,xstep,ystep,dz);

		/* 15 bit fixed point steps */
		int iystep_x=(int)(ystep[0]*32768),
			iystep_y=(int)(ystep[1]*32768),
			iystep_z=(int)(ystep[2]*32768);

		int ixstep_x=(int)(xstep[0]*32768),
			ixstep_y=(int)(xstep[1]*32768),
			ixstep_z=(int)(xstep[2]*32768);

		int xskip_x=ixstep_x*xskip,
			xskip_y=ixstep_y*xskip,
			xskip_z=ixstep_z*xskip;

		int yskip_x=iystep_x*yskip,
			yskip_y=iystep_y*yskip,
			yskip_z=iystep_z*yskip;

		final int SHIFT=15;

		try {
			ystart -= (ystart%yskip);

			// The start position is the first traced row; it has no .5 offset, so the samples
			// floor.
			rix=(int)((startX+ystep[0]*(ystart+y0))*32768);
			riy=(int)((startY+ystep[1]*(ystart+y0))*32768);
			riz=(int)((startZ+ystep[2]*(ystart+y0))*32768);

			ylast=ystart+y0;
			for (y=ystart+y0; y<yend; y+=yskip) {

				int yoffset=y*w;

				int xstart0=tidx[y][0];
				xstart=startval(xstart0,x0,xskip);
				int xend0=tidx[y][1];

				six=rix + ixstep_x*xstart;
				siy=riy + ixstep_y*xstart;
				siz=riz + ixstep_z*xstart;

				ylast=y;
				xlast=xstart;
				for (int u=xstart; u < xend0; u+=xskip) {

					ix=six>>SHIFT;
					iy=siy>>SHIFT;
					iz=siz>>SHIFT;

					poffset0=iz*bpsize;
					roffset0=iy*rowsize;

					// Byte holding voxel ix within its row, located by slice and row byte offsets.
					int volitem=bvol[poffset0+roffset0+(ix>>3)];
					// Voxel ix is bit ix%8 of that byte, low bit first.
					int bmod0=ix%8;
					int voxel0=((volitem & (1<<bmod0)) != 0) ? 1 : 0;

					img[yoffset+u]=(short)voxel0;
					xlast=u;
					six+=xskip_x; siy+=xskip_y; siz+=xskip_z;
				}

				rix += yskip_x; riy += yskip_y; riz += yskip_z;
			}
		}
		catch (ArrayIndexOutOfBoundsException aie) {
			// Prints the failing indices and the stack trace; later pixels stay unwritten.
			System.err.println("ERROR: mpr-bingrid[nn] Bad array idx: ["
								+ix+","+iy+","+iz+"]");
			aie.printStackTrace();
		}
	}

	public void mpr_tl(int x0,int y0,int x1,int y1,
					   int xskip,int yskip,byte[] bvol,
					   short[] img,
					   int w,int h)
	{
		// Trilinear trace of a bit-packed volume. Each of the eight corners is 2048 if its bit is
		// set and 0 if clear, and they are blended with the same 15-bit lerps, so output values
		// lie in 0..2048. There is no edge fill and no overlay.
		double[] lookpt,xstep,ystep;
		int y;
		int dx,dy,dz,rowsize,bpsize;
		int ystart,yend;
		int[][] tidx;
		int ix=0,iy=0,iz=0,xstart;
		double startX,startY,startZ;

		int rix,riy,riz,six,siy,siz;
		int vboffset,vboffset_n;
		int voxel_z0_x1,voxel_z0_x2,voxel_z0;
		int voxel_z1_x1,voxel_z1_x2,voxel_z1;
		int frac0_x,frac0_y,frac0_z;
		int roffset0,poffset0;
		int xlast,ylast;

		lookpt=getLookPt();
		xstep=getXStep();
		ystep=getYStep();
		ystart=getYStart();
		yend=getYEnd();
		dx=getVolDimX();
		dy=getVolDimY();
		dz=getVolDimZ();
		// Rows are padded to whole bytes, so rows and slices are addressed in bytes.
		rowsize=(dx+7)>>3;
		bpsize=rowsize*dy;
		tidx=getViewPlaneIntersectBounds();
		startX=getViewStartCoord(0,w,h,lookpt,xstep,ystep,dx);
		startY=getViewStartCoord(1,w,h,lookpt,xstep,ystep,dy);
		startZ=getViewStartCoord(2,w,h,lookpt,xstep,ystep,dz);

		/* 15 bit fixed point steps */
		int iystep_x=(int)(ystep[0]*32768),
			iystep_y=(int)(ystep[1]*32768),
			iystep_z=(int)(ystep[2]*32768);

		int ixstep_x=(int)(xstep[0]*32768),
			ixstep_y=(int)(xstep[1]*32768),
			ixstep_z=(int)(xstep[2]*32768);

		int xskip_x=ixstep_x*xskip,
			xskip_y=ixstep_y*xskip,
			xskip_z=ixstep_z*xskip;

		int yskip_x=iystep_x*yskip,
			yskip_y=iystep_y*yskip,
			yskip_z=iystep_z*yskip;

		int bmod0,bmod1;
		int bdiv0,bdiv1;

		final int SHIFT=15;

		try {
			int ybegin;

			ystart -= (ystart%yskip);

			ybegin=ystart+y0;
			rix=(int)((startX+ystep[0]*ybegin)*32768);
			riy=(int)((startY+ystep[1]*ybegin)*32768);
			riz=(int)((startZ+ystep[2]*ybegin)*32768);

			ylast=ybegin;
			for (y=ybegin; y<yend; y+=yskip) {

				int yoffset=y*w;

				/* first x aligned to the xskip grid of x0 */
				int xstart0=tidx[y][0];
				xstart=startval(xstart0,x0,xskip);
				int xend0=tidx[y][1];

				ylast=y;
				six=rix + ixstep_x*xstart;
				siy=riy + ixstep_y*xstart;
				siz=riz + ixstep_z*xstart;
				xlast=xstart;

				for (int u=xstart; u < xend0; u+=xskip) {

					frac0_x=six & 32767;
					frac0_y=siy & 32767;
					frac0_z=siz & 32767;

					ix=six>>SHIFT;
					iy=siy>>SHIFT;
					iz=siz>>SHIFT;

					bdiv0=ix>>3;
					// The x+1 neighbour may sit in the next byte. Example: ix=7 gives bytes 0 and
					// 1, and bits 7 and 0.
					bdiv1=(ix+1)>>3;
					bmod0=ix%8;
					bmod1=(ix+1)%8;

					poffset0=iz*bpsize;
					roffset0=iy*rowsize;

					vboffset=poffset0+roffset0;
					vboffset_n=vboffset+bpsize;

					int idx_voxel0=vboffset+bdiv0;
					int idx_voxel1=vboffset+bdiv1;
					// rowsize reaches the y+1 row and bpsize the z+1 slice.
					int idx_voxel2=vboffset+rowsize+bdiv0;
					int idx_voxel3=vboffset+rowsize+bdiv1;

					int idx_voxel4=vboffset_n+bdiv0;
					int idx_voxel5=vboffset_n+bdiv1;
					int idx_voxel6=vboffset_n+rowsize+bdiv0;
					int idx_voxel7=vboffset_n+rowsize+bdiv1;

					int voxel0=((bvol[idx_voxel0] & (1<<bmod0)) != 0) ? BINARY_SCALE_01 : 0;
					int voxel1=((bvol[idx_voxel1] & (1<<bmod1)) != 0) ? BINARY_SCALE_01 : 0;
					int voxel2=((bvol[idx_voxel2] & (1<<bmod0)) != 0) ? BINARY_SCALE_01 : 0;
					int voxel3=((bvol[idx_voxel3] & (1<<bmod1)) != 0) ? BINARY_SCALE_01 : 0;
					int voxel4=((bvol[idx_voxel4] & (1<<bmod0)) != 0) ? BINARY_SCALE_01 : 0;
					int voxel5=((bvol[idx_voxel5] & (1<<bmod1)) != 0) ? BINARY_SCALE_01 : 0;
					int voxel6=((bvol[idx_voxel6] & (1<<bmod0)) != 0) ? BINARY_SCALE_01 : 0;
					int voxel7=((bvol[idx_voxel7] & (1<<bmod1)) != 0) ? BINARY_SCALE_01 : 0;

					voxel_z0_x1 = voxel0 + (((voxel1-voxel0)*frac0_x)>>SHIFT);
					voxel_z0_x2 = voxel2 + (((voxel3-voxel2)*frac0_x)>>SHIFT);
					voxel_z0 = voxel_z0_x1 + (((voxel_z0_x2-voxel_z0_x1)*frac0_y)>>SHIFT);
					voxel_z1_x1 = voxel4 + (((voxel5-voxel4)*frac0_x)>>SHIFT);
					voxel_z1_x2 = voxel6 + (((voxel7-voxel6)*frac0_x)>>SHIFT);
					voxel_z1 = voxel_z1_x1 + (((voxel_z1_x2-voxel_z1_x1)*frac0_y)>>SHIFT);
					voxel0 = voxel_z0 + (((voxel_z1-voxel_z0)*frac0_z)>>SHIFT);

					// The blended value, 0..2048, is stored as a short.
					img[yoffset+u]=(short)voxel0;

					six+=xskip_x; siy+=xskip_y; siz+=xskip_z;
					xlast=u;
				}
				rix += yskip_x; riy += yskip_y; riz += yskip_z;
			}
		}
		catch (ArrayIndexOutOfBoundsException aie) {
			// Prints the failing indices; the trace stops there.
			System.err.println("ERROR: mpr-bingrid[trilinear] Bad array idx: ["
								+ix+","+iy+","+iz+"]");
		}
	}


	/**
	* Fill the parts of a major axis view scan line left of x0 and right
	* of x1 by trilinear sampling; voxels outside the volume take the
	* no-content value.
	* @return The pixel count.
	*/
	private int fillLineEdges(short[] vol,int vol_offset,short[] outimg,
							  int y,int width,int x0,int x1,int xskip,
							  double sx,double sy,double sz,
							  double[] xstep,double[] ystep)
	{
		// Trilinear sampling from double positions for the columns left of x0 and right of x1 in
		// row y, stepping by xskip. Corner neighbours past a far face, or on the far side of a
		// negative coordinate, take the no-content pixel. A sample whose base voxel falls outside
		// the volume leaves its pixel untouched. In the count, the left side adds only written
		// pixels, while the right side adds every step.
		double rix,riy,riz,six,siy,siz;
		double p,p0,p1,p00,p01,p02,p03;
		int ix,iy,iz,yoffset;
		double fx,fy,fz;
		int v0,v1,v2,v3,v4,v5,v6,v7,psize;
		int dimx,dimy,dimz,voffset;
		int noContent;

		dimx=getVolDimX();
		dimy=getVolDimY();
		dimz=getVolDimZ();
		noContent=getNoContentPixel();

		psize=dimx*dimy;
		int npixels = 0;

		// Row base position; each column then adds xstep times its column index, so sx,sy,sz must
		// be the coordinates of pixel (0,0).
		rix=sx+ystep[0]*y;
		riy=sy+ystep[1]*y;
		riz=sz+ystep[2]*y;

		/* Fill x0 to 0 */
		yoffset=y*width;
		// Walks left from one xskip before x0 down to column 0.
		for (int j=x0-xskip; j >= 0; j-=xskip) {

			six = rix+xstep[0]*j;
			siy = riy+xstep[1]*j;
			siz = riz+xstep[2]*j;

			/* neighbours outside the volume take the no-content value */
			v0=v1=v2=v3=v4=v5=v6=v7=noContent;

			// (int) truncates toward zero, so any coordinate above -1 gives index 0 and passes the
			// bounds test below.
			ix=(int)six;
			iy=(int)siy;
			iz=(int)siz;

			fx=six-ix;
			fy=siy-iy;
			fz=siz-iz;

			voffset = vol_offset+psize*iz + iy*dimx + ix;
			// Samples whose base voxel is outside the volume are skipped, leaving the pixel as it
			// was; voffset is only read after this test.
			if (ix < 0 || ix >= dimx || iy < 0 || iy >= dimy || iz < 0 || iz >= dimz)
				continue;

			v0=vol[voffset];
			// At a far face the upper neighbour is not read and stays no-content, so the sample
			// blends toward no-content across the last voxel.
			if (ix < dimx-1) v1=vol[voffset+1];
			if (iy < dimy-1) v2=vol[voffset+dimx];
			if (ix < dimx-1 && iy < dimy-1) v3=vol[voffset+dimx+1];

			if (iz < dimz-1) {
				v4=vol[voffset+psize];
				if (ix < dimx-1) v5=vol[voffset+psize+1];
				if (iy < dimy-1) v6=vol[voffset+psize+dimx];
				if (ix < dimx-1 && iy < dimy-1) v7=vol[voffset+psize+dimx+1];
			}

			// Reached only for coordinates between -1 and 0. The negative fraction is made
			// positive, and the neighbours now in the fraction's weight are set to no-content.
			// Example: six=-0.3 gives ix=0 and fx=0.3, so 30 percent of the x blend comes from
			// no-content.
			if (six < 0) { v1=v3=v5=v7=noContent; fx=-fx; }
			if (siy < 0) { v2=v3=v6=v7=noContent; fy=-fy; }
			if (siz < 0) { v4=v5=v6=v7=noContent; fz=-fz; }

			p00=v0+(v1-v0)*fx;
			p01=v2+(v3-v2)*fx;
			p02=v4+(v5-v4)*fx;
			p03=v6+(v7-v6)*fx;

			p0=p00+(p01-p00)*fy;
			p1=p02+(p03-p02)*fy;

			p=p0+(p1-p0)*fz;

			// Truncates the double result before narrowing to short.
			int v=(int)p;
			outimg[yoffset+j]=(short)v;
			npixels++;
		}

		/* Fill x1 to width-1; every step on this side is counted */
		for (int j=x1+xskip; j < width; j+=xskip) {

			six = rix+xstep[0]*j;
			siy = riy+xstep[1]*j;
			siz = riz+xstep[2]*j;

			/* neighbours outside the volume take the no-content value */
			v0=v1=v2=v3=v4=v5=v6=v7=noContent;

			ix=(int)six;
			iy=(int)siy;
			iz=(int)siz;

			fx=six-ix;
			fy=siy-iy;
			fz=siz-iz;

			voffset = vol_offset+psize*iz + iy*dimx + ix;
			// On this side an out-of-volume step still counts toward the returned total.
			if (ix < 0 || ix >= dimx || iy < 0 || iy >= dimy || iz < 0 || iz >= dimz) {
				npixels++;
				continue;
			}
			v0=vol[voffset];
			if (ix < dimx-1) v1=vol[voffset+1];
			if (iy < dimy-1) v2=vol[voffset+dimx];
			if (ix < dimx-1 && iy < dimy-1) v3=vol[voffset+dimx+1];
			
			if (iz < dimz-1) {
				v4=vol[voffset+psize];
				if (ix < dimx-1) v5=vol[voffset+psize+1];
				if (iy < dimy-1) v6=vol[voffset+psize+dimx];
				if (ix < dimx-1 && iy < dimy-1) v7=vol[voffset+psize+dimx+1];
			}

			if (six < 0) { v1=v3=v5=v7=noContent; fx=-fx; }
			if (siy < 0) { v2=v3=v6=v7=noContent; fy=-fy; }
			if (siz < 0) { v4=v5=v6=v7=noContent; fz=-fz; }

			p00=v0+(v1-v0)*fx;
			p01=v2+(v3-v2)*fx;
			p02=v4+(v5-v4)*fx;
			p03=v6+(v7-v6)*fx;

			p0=p00+(p01-p00)*fy;
			p1=p02+(p03-p02)*fy;

			p=p0+(p1-p0)*fz;

			int v=(int)p;
			outimg[yoffset+j]=(short)v;
			npixels++;
		}
		// The total of written left pixels plus all right steps.
		return npixels;
	}

	private int fillLineEdgesNN(short[] vol,int vol_offset,short[] outimg,
								int y,int width,int x0,int x1,int xskip,
								double sx,double sy,double sz,
								double[] xstep,double[] ystep,double ROUND)
	{
		// Nearest-neighbour counterpart of fillLineEdges. Positions are doubles with ROUND added
		// to the row base, and each one is rounded to its nearest voxel. Samples outside the
		// volume leave the pixel untouched. The count adds written pixels on the left and every
		// step on the right.
		double rix,riy,riz,six,siy,siz;
		int ix,iy,iz,yoffset;
		int v0,psize;
		int dimx,dimy,dimz,voffset;

		dimx=getVolDimX();
		dimy=getVolDimY();
		dimz=getVolDimZ();
		psize=dimx*dimy;

		int npixels = 0;

		// Row base position, shifted by ROUND on every axis before rounding.
		rix = sx+ystep[0]*y + ROUND;
		riy = sy+ystep[1]*y + ROUND;
		riz = sz+ystep[2]*y + ROUND;

		/* Fill x0 to 0 */
		yoffset=y*width;
		for (int j=x0-xskip; j >= 0; j-=xskip) {

			six = rix+xstep[0]*j;
			siy = riy+xstep[1]*j;
			siz = riz+xstep[2]*j;

			// Math.round rounds half up, so a coordinate of -0.4 maps to voxel 0 while -0.6 maps
			// to -1 and is skipped.
			ix=(int)Math.round(six);
			iy=(int)Math.round(siy);
			iz=(int)Math.round(siz);

			if (ix < 0 || ix >= dimx || iy < 0 || iy >= dimy || iz < 0 || iz >= dimz)
				continue;

			// The index is built only after the bounds test, so every read here is inside the
			// volume.
			voffset = vol_offset+psize*iz + iy*dimx + ix;
			v0=vol[voffset];
			outimg[yoffset+j]=(short)v0;
			npixels++;
		}

		/* Fill x1 to width-1; every step on this side is counted */
		for (int j=x1+xskip; j < width; j+=xskip) {

			six = rix+xstep[0]*j;
			siy = riy+xstep[1]*j;
			siz = riz+xstep[2]*j;

			ix=(int)Math.round(six);
			iy=(int)Math.round(siy);
			iz=(int)Math.round(siz);

			// Right-side steps outside the volume still count toward the total.
			if (ix < 0 || ix >= dimx || iy < 0 || iy >= dimy || iz < 0 || iz >= dimz) {
				npixels++;
				continue;
			}

			voffset = vol_offset+psize*iz + iy*dimx + ix;
			v0=vol[voffset];
			outimg[yoffset+j]=(short)v0;
			npixels++;
		}
		return npixels;
	}
	/**
	* Sample a scan line from x0 to x1 by trilinear interpolation; voxels
	* outside the volume take the no-content value.
	* @return The number of pixels written.
	*/
	private int fillLine(short[] vol,int vol_offset,short[] outimg,
						 int y,int width,int x0,int x1,int xskip,
						 double sx,double sy,double sz,
						 double[] xstep,double[] ystep)
	{
		// Trilinear sampling of row y from column x0 to x1 inclusive, stepping by xskip with a
		// running double position. Only samples whose position lies inside the volume are written
		// and counted. Missing upper neighbours at the far faces take the no-content pixel.
		double rix,riy,riz,vx,vy,vz;
		double p,p0,p1,p00,p01,p02,p03;
		int ix,iy,iz,yoffset;
		double fx,fy,fz;
		int v0,v1,v2,v3,v4,v5,v6,v7,psize;
		int dimx,dimy,dimz,noContent;
		double xstep_x,xstep_y,xstep_z;
		int voffset;

		dimx=getVolDimX();
		dimy=getVolDimY();
		dimz=getVolDimZ();

		psize=dimx*dimy;

		int npixels = 0;

		noContent=getNoContentPixel();

		// Row base: start coordinates plus y rows of ystep.
		rix=sx+ystep[0]*y;
		riy=sy+ystep[1]*y;
		riz=sz+ystep[2]*y;
		// Position change for each sampled column, pre-multiplied by the skip.
		xstep_x=xstep[0]*xskip;
		xstep_y=xstep[1]*xskip;
		xstep_z=xstep[2]*xskip;

		// Position of the first sampled column x0.
		vx = rix+xstep[0]*x0;
		vy = riy+xstep[1]*x0;
		vz = riz+xstep[2]*x0;

		yoffset=y*width;

		/* fill x0 to x1 */
		for (int j=x0; j <= x1; j+=xskip) {

			/* get current sample */
			ix=(int)vx;
			iy=(int)vy;
			iz=(int)vz;

			// interpolation fractions
			fx=vx-ix;
			fy=vy-iy;
			fz=vz-iz;

			voffset = vol_offset+psize*iz + iy*dimx + ix;
			// Every corner starts as no-content and is replaced only where the neighbour exists.
			v0=v1=v2=v3=v4=v5=v6=v7=noContent;

			// The test is made on the double position, so a position at or beyond the dimension,
			// or below 0, is not sampled.
			if (vx >= 0 && vx < dimx &&
				vy >= 0 && vy < dimy &&
				vz >= 0 && vz < dimz) {

				// Far-face neighbours are read only when a next voxel exists on that axis.
				v0=vol[voffset];
				if (ix < dimx-1) v1=vol[voffset+1];
				if (iy < dimy-1) v2=vol[voffset+dimx];
				if (ix < dimx-1 && iy < dimy-1) v3=vol[voffset+dimx+1];

				if (iz < dimz-1) {
					v4=vol[voffset+psize];
					if (ix < dimx-1) v5=vol[voffset+psize+1];
					if (iy < dimy-1) v6=vol[voffset+psize+dimx];
					if (ix < dimx-1 && iy < dimy-1) v7=vol[voffset+psize+dimx+1];
				}

				if (vx < 0) {
					v1=v3=v5=v7=noContent; fx=-fx;
				}
				if (vx < 0) {
					v2=v3=v6=v7=noContent; fy=-fy;
				}
				if (vz < 0) {
					v4=v5=v6=v7=noContent; fz=-fz;
				}

				// Three nested lerps: along x for the four edges, then along y, then along z.
				p00=v0+(v1-v0)*fx;
				p01=v2+(v3-v2)*fx;
				p02=v4+(v5-v4)*fx;
				p03=v6+(v7-v6)*fx;

				p0=p00+(p01-p00)*fy;
				p1=p02+(p03-p02)*fy;

				p=p0+(p1-p0)*fz;

				// Truncates the blended value and narrows it to short.
				int v=(int)p;
				outimg[yoffset+j]=(short)v;
				npixels++;
			}

			// add x and y stepping factors...
			vx+=xstep_x; vy+=xstep_y; vz+=xstep_z;
		}

		// Returns the written count; the trailing-row loops stop at the first row that returns
		// zero.
		return npixels;
	}
}
