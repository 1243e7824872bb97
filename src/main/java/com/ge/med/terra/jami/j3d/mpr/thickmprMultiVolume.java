/*
 * Renders thick-slab maximum, minimum and average projections of several volumes held as parallel
 * short arrays, writing one value per output pixel into img and, for maximum and minimum, a slab
 * sample index into the depth buffer. Each public thick_* method checks getNumSteps(): below 1.5
 * it calls mprMultiVolume_tl, otherwise it calls the matching worker for that thread. A worker
 * walks raster rows from getYStart() to getYEnd() in 17.15 fixed point and samples each pixel's
 * slab from t0 to t1 with trilinear interpolation in every volume. It passes the per-volume
 * samples to the combiner and reduces the combined row. In major-axis views, fillLineEdges and
 * fillLine then fill the pixels outside the raster bounds with a double-precision sampler that
 * handles the volume borders.
 */
package com.ge.med.terra.jami.j3d.mpr;

import com.ge.med.terra.jami.j3d.VoxelCombiner;

import java.util.Arrays;

public class thickmprMultiVolume extends mprMultiVolume {	
     /**
      * Returns the first value val + n*modval (n >= 0) that is greater than vstart, so that
      * columns stay on the skip grid anchored at val. Example: startval(3,5,4) loops once, 3 -> 7,
      * and returns 7. A val that is already above vstart is returned unchanged. modval must be
      * positive for the loop to end.
      */
     private static int startval(int val, int vstart, int modval) {
	 while(val<vstart+1) {
	     val+=modval;
	 }
	 return(val);
     }
    
	
    // thickslab MIP along the view direction
	
    private void thickmipMultiVolume_tl(int threadNo, int x0, int y0, int x1, int y1, int xskip, int yskip,
					short [][] vol, int vol_offset, short [] img, int w, int h) {
	VoxelCombiner combiner = getCombiner();
	// Written for pixels whose slab is empty and used as the floor of the maximum, so combined
	// samples at or below -2000 never win.
	int nocontentPixel = -2000;
	double lookpt[] = getLookPt();
	double xstep[] = getXStep();
        double ystep[] = getYStep();
        double zstep[] = getZStep();
	int dx = getVolDimX();
	int dy = getVolDimY();
	int dz = getVolDimZ();
	int ystart = getYStart();
	int yend   = getYEnd();
	int [] xstart_arr = getXStartArray();
        int [] xend_arr = getXEndArray();
        short [] t0_raster = getT0Raster();
        short [] t1_raster = getT1Raster();
	short [] depth_buffer = getDepthBuffer();
	// 17.15 fixed point steps
	int izstep_x = (int)(zstep[0] * 32768.0); 
	int izstep_y = (int)(zstep[1] * 32768.0); 
	int izstep_z = (int)(zstep[2] * 32768.0);

	// These equal izstep_*. The sample loop advances by them, so changing one set without the
	// other moves the slab samples.
	int izstep_stride_x = (int)(zstep[0] * 32768.0); 
	int izstep_stride_y = (int)(zstep[1] * 32768.0); 
	int izstep_stride_z = (int)(zstep[2] * 32768.0);
	
	int iystep_x = (int)(ystep[0] * 32768.0); 
	int iystep_y = (int)(ystep[1] * 32768.0); 
	int iystep_z = (int)(ystep[2] * 32768.0);
	int ixstep_x = (int)(xstep[0] * 32768.0);
	int ixstep_y = (int)(xstep[1] * 32768.0);
	int ixstep_z = (int)(xstep[2] * 32768.0);
	// Fixed-point advance for one rendered column, which jumps xskip pixels at a time.
	int xskip_x  = ixstep_x * xskip;
	int xskip_y  = ixstep_y * xskip;
	int xskip_z  = ixstep_z * xskip;

	// Fixed-point advance for one rendered row, which jumps yskip rows at a time.
	int yskip_x  = iystep_x * yskip;
	int yskip_y  = iystep_y * yskip;
	int yskip_z  = iystep_z * yskip;

	int voxel0,voxel1,voxel2,voxel3,voxel4,voxel5,voxel6,voxel7;
 
	// Voxels per z plane in each volume array, which is laid out as z planes of dy rows of dx
	// voxels.
	int psize = dx*dy;
	int ix=0,iy=0,iz=0;

	// Double-precision volume coordinates of image pixel (0,0). The fixed-point row origins and
	// fillLineEdges/fillLine all start from these.
	double startX = getViewStartCoord(0,w,h,lookpt,xstep,ystep,dx);
	double startY = getViewStartCoord(1,w,h,lookpt,xstep,ystep,dy);
	double startZ = getViewStartCoord(2,w,h,lookpt,xstep,ystep,dz);

	int six,siy,siz;
        int rix,riy,riz;

        // Example: ystart 7 with yskip 4 becomes 4, so every worker steps rows on the same grid
        // before adding its own y0.
        ystart -= ystart%yskip;
	int ybegin = ystart+y0;
        /* set current start position */
	rix =(int)( (startX+ystep[0]*ybegin)*32768.0);
	riy =(int)( (startY+ystep[1]*ybegin)*32768.0);
	riz =(int)( (startZ+ystep[2]*ybegin)*32768.0);

        int yoffset,xstart,xend,t0,t1;
	
	int ylast=ybegin;
	int xlast;

	
	// Only rows up to yend have raster bounds. Rows after the last one processed are left to
	// fillLine below.
	for(int i=ybegin;i<yend;i+=yskip) {
       
            yoffset = i*w;
            // The row's first raster column is moved onto this thread's x0 grid. xend_arr[i] is
            // the exclusive end.
            xstart  = startval(x0,xstart_arr[i],xskip);
	    xend    = xend_arr[i];
	    ylast=i;

	    // Fixed-point position of column xstart on this row. From here it advances by xskip_* per
	    // rendered pixel.
	    six=rix + ixstep_x*xstart;
	    siy=riy + ixstep_y*xstart;
	    siz=riz + ixstep_z*xstart;
	    xlast=xstart;
	    
	    for(int j=xstart;j<xend;j+=xskip) {
		// t0 and t1 are the first and last slab sample indices along zstep for this pixel. Both
		// ends are sampled.
		t0 = (int)t0_raster[yoffset+j];
		t1 = (int)t1_raster[yoffset+j];

		int mval=nocontentPixel;
		// 8192 is stored as the depth when no sample is selected, for example when t1 < t0 or when
		// nothing beats -2000.
		int khit=1<<13;

		if(t1>=t0){
		// Position of the first slab sample: the pixel position plus t0 steps along the view
		// direction.
		int jix = six + t0*izstep_x;
		int jiy = siy + t0*izstep_y;
		int jiz = siz + t0*izstep_z;

		// One row per volume and one column per slab sample, including both ends. Pixels with
		// t1 < t0 skip this block and keep the no-content value, as in the MinIP and
		// average paths.
		short voxels[][] = new short[vol.length][t1-t0+1];
		// The sample loop relies on the t0/t1 rasters keeping each sample's 2x2x2 cell, including
		// ix+1, iy+1 and iz+1, inside every volume array, because these reads have no bounds
		// checks.
		for(int k=t0;k<=t1;k++){

	//Trilinear interpolation
		    int frac0_x = jix & 0x7fff;
		    int frac0_y = jiy & 0x7fff;
		    int frac0_z = jiz & 0x7fff;
		    
		    ix = (jix >> 15);
		    iy = (jiy >> 15);
		    iz = (jiz >> 15);
	
		    // Plane offsets for iz and iz+1 and row offsets for iy and iy+1. Adding ix and ix+1
		    // gives the eight cell corners.
		    final int poffset0 = vol_offset + iz*psize;
		    final int roffset0 = iy*dx;
			
		    final int roffset1 = roffset0 + dx;
		    final int poffset1 = poffset0 + psize;

				
			// Every volume is sampled at the same position, so voxels[v][k-t0] lines up across
			// volumes for the combiner.
			for(int v=0;v<vol.length;v++) {
				voxel0 = vol[v][poffset0 + roffset0 + ix];
				voxel1 = vol[v][poffset0 + roffset0 + ix + 1];
				voxel2 = vol[v][poffset0 + roffset1 + ix];
				voxel3 = vol[v][poffset0 + roffset1 + ix + 1];

				voxel4 = vol[v][poffset1+ roffset0 + ix];
				voxel5 = vol[v][poffset1+ roffset0 + ix + 1];
				voxel6 = vol[v][poffset1+ roffset1 + ix];
				voxel7 = vol[v][poffset1+ roffset1 + ix + 1];
			
				int voxel_z0_x1,voxel_z0_x2,voxel_z0;
				int voxel_z1_x1,voxel_z1_x2,voxel_z1;
			
				// Each lerp adds (difference * fraction) >> 15. Example: corners 100 and 200 with
				// frac 16384 give 100 + (100*16384 >> 15) = 150. The order is x first, then y,
				// then z.
				voxel_z0_x1 = voxel0+((( (voxel1 - voxel0) * frac0_x) >> 15));
				voxel_z0_x2 = voxel2+((( (voxel3 - voxel2) * frac0_x) >> 15));
				voxel_z0    = voxel_z0_x1+((( (voxel_z0_x2 - voxel_z0_x1) * frac0_y) >> 15));				
				voxel_z1_x1 = voxel4+((( (voxel5 - voxel4) * frac0_x) >> 15));
				voxel_z1_x2 = voxel6+((( (voxel7 - voxel6) * frac0_x) >> 15));
				voxel_z1    = voxel_z1_x1+((( (voxel_z1_x2 - voxel_z1_x1) * frac0_y) >> 15));				
				// The interpolated value lies between the short corner values, so the cast back to
				// short keeps it in range.
				voxels[v][k-t0] = (short)(voxel_z0+(( ((voxel_z1 - voxel_z0) * frac0_z) >> 15)));
							}

				jix += izstep_stride_x;
				jiy += izstep_stride_y;
				jiz += izstep_stride_z;
			}

		// One combined value per slab sample. The combiner is given the per-volume rows and fills
		// this array before the reduction.
		short res[] = new short[voxels[0].length];

		combiner.combine(threadNo,res,voxels,0,0,1,1,res.length);
		// Strict > keeps the first maximum, so khit is its index counted from t0, which is what
		// the depth buffer stores.
		for(int v=0;v<res.length;v++){if(res[v]>mval){mval=res[v];khit=v;}};
		}
		
		// Every pixel on the skip grid between xstart and xend is written, with -2000 when the
		// slab was empty.
		img[yoffset+j] = (short)mval;
		depth_buffer[yoffset+j]=(short)khit;
		
		six += xskip_x;
		siy += xskip_y;
		siz += xskip_z;
	    	xlast=j;
	    }
	    // Only in major-axis views are the pixels to the left of xstart and to the right of the
	    // last rendered column filled by the double-precision sampler.
	    if(this.isMajorAxisView()) {
	    	fillLineEdges(threadNo,vol,vol_offset,img,i,w,xstart,xlast,xskip,startX,startY,startZ,xstep,ystep,zstep,MIP_EDGE);
	    }
		// Moves the row origin down yskip rows in fixed point, matching the i += yskip step.
		rix += yskip_x;
		riy += yskip_y;
		riz += yskip_z;
	}
	// Rows after the last raster row are filled across the whole width from x0. Filling stops at
	// the first row where fillLine writes no pixel, because the slab has then left the volume.
	if(this.isMajorAxisView()) {
	    for(int i=ylast+yskip;i<h;i+=yskip) {
		int npix = fillLine(threadNo,vol,vol_offset,img,i,w,x0,w-1,xskip,startX,startY,startZ,xstep,ystep,zstep,MIP_EDGE);
		if(npix<=0){break;};
	    }
	}
    }

    // thickslab MinIP along the view direction

    private void thickminipMultiVolume_tl(int threadNo, int x0, int y0, int x1, int y1, int xskip, int yskip,
					  short [][] vol, int vol_offset, short [] img, int w, int h){
	// Same walk as the MIP worker except for the reduction, the empty-slab test and the no-content
	// handling.
	VoxelCombiner combiner = getCombiner();
	int nocontentPixel = -2000;
	double lookpt[] = getLookPt();
	double xstep[] = getXStep();
        double ystep[] = getYStep();
        double zstep[] = getZStep();
	int dx = getVolDimX();
	int dy = getVolDimY();
	int dz = getVolDimZ();
	int ystart = getYStart();
	int yend   = getYEnd();
	int [] xstart_arr = getXStartArray();
        int [] xend_arr = getXEndArray();
        short [] t0_raster = getT0Raster();
        short [] t1_raster = getT1Raster();
	short [] depth_buffer = getDepthBuffer();
	int izstep_x = (int)(zstep[0] * 32768.0);
	int izstep_y = (int)(zstep[1] * 32768.0);
	int izstep_z = (int)(zstep[2] * 32768.0);

	int iystep_x = (int)(ystep[0] * 32768.0);
	int iystep_y = (int)(ystep[1] * 32768.0); 
	int iystep_z = (int)(ystep[2] * 32768.0);
	int ixstep_x = (int)(xstep[0] * 32768.0);
	int ixstep_y = (int)(xstep[1] * 32768.0);
	int ixstep_z = (int)(xstep[2] * 32768.0);
	int xskip_x  = ixstep_x * xskip;
	int xskip_y  = ixstep_y * xskip;
	int xskip_z  = ixstep_z * xskip;

	int yskip_x  = iystep_x * yskip;

	int yskip_y  = iystep_y * yskip;
	int yskip_z  = iystep_z * yskip;

	int voxel0,voxel1,voxel2,voxel3,voxel4,voxel5,voxel6,voxel7;

	int psize = dx*dy;
	int ix=0,iy=0,iz=0;

	double startX = getViewStartCoord(0,w,h,lookpt,xstep,ystep,dx);
	double startY = getViewStartCoord(1,w,h,lookpt,xstep,ystep,dy);
	double startZ = getViewStartCoord(2,w,h,lookpt,xstep,ystep,dz);

	int six,siy,siz;
        int rix,riy,riz;

	/* align ystart to the skip grid */
        ystart -= ystart%yskip;
	int ybegin = ystart+y0;

	rix =(int)( (startX+ystep[0]*ybegin)*32768.0);

	riy =(int)( (startY+ystep[1]*ybegin)*32768.0);
	riz =(int)( (startZ+ystep[2]*ybegin)*32768.0);

	int yoffset,xstart,xend,t0,t1;

	int ylast=ybegin,xlast;
	for(int i=ybegin;i<yend;i+=yskip) {
            yoffset = i*w;
            xstart  = startval(x0,xstart_arr[i],xskip);
	    xend    = xend_arr[i];
	    ylast=i;

	    six=rix + ixstep_x*xstart;
	    siy=riy + ixstep_y*xstart;
	    siz=riz + ixstep_z*xstart;
	    xlast=xstart;
	    for(int j=xstart;j<xend;j+=xskip) {
		t0 = (int)t0_raster[yoffset+j];
		t1 = (int)t1_raster[yoffset+j];

		// 9999 is the ceiling of the minimum, so only combined samples below it can be chosen. If
		// none is, 9999 itself is written with depth 8192.
		int mval=9999;
		// T counts gaps, not samples, so the test below needs at least two samples (t1 > t0). A
		// single-sample pixel gets the no-content value.
		int T = t1-t0;
		int khit=1<<13;

		if(T>0){
		int jix = six + t0*izstep_x;
		int jiy = siy + t0*izstep_y;
		int jiz = siz + t0*izstep_z;
		short voxels[][] = new short[vol.length][t1-t0+1];

		for(int k=t0;k<=t1;k++){

		    int frac0_x = jix & 0x7fff;
		    int frac0_y = jiy & 0x7fff;
		    int frac0_z = jiz & 0x7fff;
		    
		    ix = (jix >> 15);
		    iy = (jiy >> 15);
		    iz = (jiz >> 15);

		    final int poffset0 = vol_offset + iz*psize;
		    final int roffset0 = iy*dx;
			
		    final int roffset1 = roffset0 + dx;
		    final int poffset1 = poffset0 + psize;


			for(int v=0;v<vol.length;v++) {
				voxel0 = vol[v][poffset0 + roffset0 + ix];
				voxel1 = vol[v][poffset0 + roffset0 + ix + 1];
				voxel2 = vol[v][poffset0 + roffset1 + ix];
				voxel3 = vol[v][poffset0 + roffset1 + ix + 1];

				voxel4 = vol[v][poffset1+ roffset0 + ix];
				voxel5 = vol[v][poffset1+ roffset0 + ix + 1];
				voxel6 = vol[v][poffset1+ roffset1 + ix];
				voxel7 = vol[v][poffset1+ roffset1 + ix + 1];

				int voxel_z0_x1,voxel_z0_x2,voxel_z0;
				int voxel_z1_x1,voxel_z1_x2,voxel_z1;			
				voxel_z0_x1 = voxel0+((( (voxel1 - voxel0) * frac0_x) >> 15));
				voxel_z0_x2 = voxel2+((( (voxel3 - voxel2) * frac0_x) >> 15));
				voxel_z0    = voxel_z0_x1+((( (voxel_z0_x2 - voxel_z0_x1) * frac0_y) >> 15));				
				voxel_z1_x1 = voxel4+((( (voxel5 - voxel4) * frac0_x) >> 15));
				voxel_z1_x2 = voxel6+((( (voxel7 - voxel6) * frac0_x) >> 15));
				voxel_z1    = voxel_z1_x1+((( (voxel_z1_x2 - voxel_z1_x1) * frac0_y) >> 15));				
				voxels[v][k-t0] = (short)(voxel_z0+(( ((voxel_z1 - voxel_z0) * frac0_z) >> 15)));

				}
				// Advance to the next slab sample along the view direction.
				jix += izstep_x;
				jiy += izstep_y;
				jiz += izstep_z;
		}
		
		short res[] = new short[voxels[0].length];	
	
		combiner.combine(threadNo,res,voxels,0,0,1,1,res.length);
		// Strict < keeps the first minimum, and its index counted from t0 becomes the depth.
		for(int v=0;v<res.length;v++){if(res[v]<mval){mval=res[v];khit=v;}};

		}else{
			// Empty slab: -2000 with the default depth 8192.
			mval = nocontentPixel;
		}
		img[yoffset+j] = (short)mval;
		depth_buffer[yoffset+j]=(short)khit;

		six += xskip_x;
		siy += xskip_y;
		siz += xskip_z;
	    	xlast=j;
	    }
	    if(this.isMajorAxisView()) {
	    	fillLineEdges(threadNo,vol,vol_offset,img,i,w,xstart,xlast,xskip,startX,startY,startZ,
			      xstep,ystep,zstep,MINIP_EDGE);
	    }
		rix += yskip_x;
		riy += yskip_y;
		riz += yskip_z;
	}
	// Fills the remaining rows exactly as the MIP worker does, using the minimum reduction.
	if(this.isMajorAxisView()) {
	    for(int i=ylast+yskip;i<h;i+=yskip) {
		int npix = fillLine(threadNo,vol,vol_offset,img,i,w,x0,w-1,xskip,startX,startY,startZ,
				    xstep,ystep,zstep,MINIP_EDGE);
		if(npix<=0){break;};
	    }
	}
    }


private void thickavgMultiVolume_tl(int threadNo, int x0, int y0, int x1, int y1, int xskip, int yskip,
					  short [][] vol, int vol_offset, short [] img, int w, int h){
	VoxelCombiner combiner = getCombiner();
	int nocontentPixel = -2000;
	double lookpt[] = getLookPt();
	double xstep[] = getXStep();
        double ystep[] = getYStep();
        double zstep[] = getZStep();
	int dx = getVolDimX();
	int dy = getVolDimY();
	int dz = getVolDimZ();
	int ystart = getYStart();
	int yend   = getYEnd();
	int [] xstart_arr = getXStartArray();
        int [] xend_arr = getXEndArray();
        short [] t0_raster = getT0Raster();
        short [] t1_raster = getT1Raster();
	short [] depth_buffer = getDepthBuffer();
	int izstep_x = (int)(zstep[0] * 32768.0);
	int izstep_y = (int)(zstep[1] * 32768.0);
	int izstep_z = (int)(zstep[2] * 32768.0);

	int iystep_x = (int)(ystep[0] * 32768.0);
	int iystep_y = (int)(ystep[1] * 32768.0); 
	int iystep_z = (int)(ystep[2] * 32768.0);
	int ixstep_x = (int)(xstep[0] * 32768.0);
	int ixstep_y = (int)(xstep[1] * 32768.0);
	int ixstep_z = (int)(xstep[2] * 32768.0);
	int xskip_x  = ixstep_x * xskip;
	int xskip_y  = ixstep_y * xskip;
	int xskip_z  = ixstep_z * xskip;

	int yskip_x  = iystep_x * yskip;

	int yskip_y  = iystep_y * yskip;
	int yskip_z  = iystep_z * yskip;

	int voxel0,voxel1,voxel2,voxel3,voxel4,voxel5,voxel6,voxel7;

	int psize = dx*dy;
	int ix=0,iy=0,iz=0;

	double startX = getViewStartCoord(0,w,h,lookpt,xstep,ystep,dx);
	double startY = getViewStartCoord(1,w,h,lookpt,xstep,ystep,dy);
	double startZ = getViewStartCoord(2,w,h,lookpt,xstep,ystep,dz);

	int six,siy,siz;
        int rix,riy,riz;

	/* align ystart to the skip grid */
        ystart -= ystart%yskip;
	int ybegin = ystart+y0;

	rix =(int)( (startX+ystep[0]*ybegin)*32768.0);

	riy =(int)( (startY+ystep[1]*ybegin)*32768.0);
	riz =(int)( (startZ+ystep[2]*ybegin)*32768.0);

	int yoffset,xstart,xend,t0,t1;

	int ylast=ybegin,xlast;
	for(int i=ybegin;i<yend;i+=yskip) {
            yoffset = i*w;
            xstart  = startval(x0,xstart_arr[i],xskip);
	    xend    = xend_arr[i];
	    ylast=i;

	    six=rix + ixstep_x*xstart;
	    siy=riy + ixstep_y*xstart;
	    siz=riz + ixstep_z*xstart;
	    xlast=xstart;
	    for(int j=xstart;j<xend;j+=xskip) {
		t0 = (int)t0_raster[yoffset+j];
		t1 = (int)t1_raster[yoffset+j];

		int mval=0;
		// Here T counts samples (t1 - t0 + 1), so one sample is enough. Only t1 < t0 gives no
		// content.
		int T = t1-t0+1;

		if(T>0){

		// Each combined sample is scaled as it is added, which is the same as dividing the sum by
		// T.
		final double AVG_SCALE = 1.0 / (double)(T);
	
		int jix = six + t0*izstep_x;
		int jiy = siy + t0*izstep_y;
		int jiz = siz + t0*izstep_z;
		short voxels[][] = new short[vol.length][t1-t0+1];

		for(int k=t0;k<=t1;k++){

		    int frac0_x = jix & 0x7fff;
		    int frac0_y = jiy & 0x7fff;
		    int frac0_z = jiz & 0x7fff;
		    
		    ix = (jix >> 15);
		    iy = (jiy >> 15);
		    iz = (jiz >> 15);	

		    final int poffset0 = vol_offset + iz*psize;
		    final int roffset0 = iy*dx;
			
		    final int roffset1 = roffset0 + dx;
		    final int poffset1 = poffset0 + psize;


			for(int v=0;v<vol.length;v++) {
				voxel0 = vol[v][poffset0 + roffset0 + ix];
				voxel1 = vol[v][poffset0 + roffset0 + ix + 1];
				voxel2 = vol[v][poffset0 + roffset1 + ix];
				voxel3 = vol[v][poffset0 + roffset1 + ix + 1];

				voxel4 = vol[v][poffset1+ roffset0 + ix];
				voxel5 = vol[v][poffset1+ roffset0 + ix + 1];
				voxel6 = vol[v][poffset1+ roffset1 + ix];
				voxel7 = vol[v][poffset1+ roffset1 + ix + 1];

				int voxel_z0_x1,voxel_z0_x2,voxel_z0;
				int voxel_z1_x1,voxel_z1_x2,voxel_z1;			
				voxel_z0_x1 = voxel0+((( (voxel1 - voxel0) * frac0_x) >> 15));
				voxel_z0_x2 = voxel2+((( (voxel3 - voxel2) * frac0_x) >> 15));
				voxel_z0    = voxel_z0_x1+((( (voxel_z0_x2 - voxel_z0_x1) * frac0_y) >> 15));				
				voxel_z1_x1 = voxel4+((( (voxel5 - voxel4) * frac0_x) >> 15));
				voxel_z1_x2 = voxel6+((( (voxel7 - voxel6) * frac0_x) >> 15));
				voxel_z1    = voxel_z1_x1+((( (voxel_z1_x2 - voxel_z1_x1) * frac0_y) >> 15));				
				voxels[v][k-t0] = (short)(voxel_z0+(( ((voxel_z1 - voxel_z0) * frac0_z) >> 15)));

				}
				jix += izstep_x;
				jiy += izstep_y;
				jiz += izstep_z;
		}
		
		short res[] = new short[voxels[0].length];
	
		combiner.combine(threadNo,res,voxels,0,0,1,1,res.length);
		double avg=0.0;
		// Example: combined samples 10, 11 and 12 with T = 3 add up to 11.0.
		for(int r=0;r<res.length;r++){avg+=(double)(res[r])*AVG_SCALE;};

		// The int cast truncates toward zero. For example, -3.7 becomes -3.
		mval=(short)((int)(avg));
		}else{
			mval = nocontentPixel;
		}
		img[yoffset+j] = (short)mval;
		depth_buffer[yoffset+j] = (short)0;//arbitrary depth

		six += xskip_x;
		siy += xskip_y;
		siz += xskip_z;
	    	xlast=j;
	    }
	    if(this.isMajorAxisView()) {
	    	fillLineEdges(threadNo,vol,vol_offset,img,i,w,xstart,xlast,xskip,startX,startY,startZ,
			      xstep,ystep,zstep,AVG_EDGE);
	    }
		rix += yskip_x;
		riy += yskip_y;
		riz += yskip_z;
	}
	// Fills the remaining rows as the other workers do, averaging in fillLine.
	if(this.isMajorAxisView()) {
	    for(int i=ylast+yskip;i<h;i+=yskip) {
		int npix = fillLine(threadNo,vol,vol_offset,img,i,w,x0,w-1,xskip,startX,startY,startZ,
				    xstep,ystep,zstep,AVG_EDGE);
		if(npix<=0){break;};
	    }
	}
    }

    /** Thick MIP Rendering block...

     */
    
    public void thick_mipMultiVolume(int threadNo, int x0, int y0, int ww, int hh, int xskip, int yskip,
				     short [][] vol, int vol_offset, short [] img, short [] outoverlay, int w, int h) {

	// A slab under 1.5 steps is treated as thin and rendered as a plain single-volume-position
	// MPR. ww and hh are passed as a size, not as end coordinates.
	double nsteps = this.getNumSteps();
	if(nsteps<1.5){
	    mprMultiVolume_tl(threadNo,x0,y0,ww,hh,xskip,yskip,vol,vol_offset,img,w,h);
	}else{
	    // The worker receives end coordinates x0+ww and y0+hh and fills img and the depth buffer.
	    // outoverlay is not passed on.
	    thickmipMultiVolume_tl(threadNo,x0,y0,x0+ww,y0+hh,xskip,yskip,vol,vol_offset,img,w,h);
	}
    }

    
    public void thick_minipMultiVolume(int threadNo, int x0, int y0, int width, int height, int xskip, int yskip,
				   short [][] vol, int vol_offset, short [] img, short [] outoverlay, int w, int h) {

	// Same thin-slab fallback as the MIP entry point.
	double nsteps = this.getNumSteps();
	if(nsteps<1.5){
	    mprMultiVolume_tl(threadNo,x0,y0,width,height,xskip,yskip,vol,vol_offset,img,w,h);

	}else{
	    thickminipMultiVolume_tl(threadNo,x0,y0,x0+width,y0+height,xskip,yskip,vol,vol_offset,img,w,h);
	}
    }


    public void thick_avgMultiVolume(int threadNo, int x0, int y0, int width, int height, int xskip, int yskip,
				   short [][] vol, int vol_offset, short [] img, short [] outoverlay, int w, int h) {
	// Same thin-slab fallback as the MIP entry point.
	double nsteps = this.getNumSteps();
	if(nsteps<1.5){
	    mprMultiVolume_tl(threadNo,x0,y0,width,height,xskip,yskip,vol,vol_offset,img,w,h);

	}else{
	    thickavgMultiVolume_tl(threadNo,x0,y0,x0+width,y0+height,xskip,yskip,vol,vol_offset,img,w,h);
	}
    }

    // handle the parts on the edges for AVG/MIP/miniP

    int AVG_EDGE=0;
    /**
     * These codes select the reduction in fillLineEdges and fillLine. Any EDGE_MODE other than
     * MIP_EDGE or MINIP_EDGE, AVG_EDGE included, takes the summing branch and is divided by the
     * number of samples used.
     */
    int MIP_EDGE=1;
    int MINIP_EDGE=2;
    
    /**
     * Fills the pixels of row y that lie on the xskip grid outside [x0, x1]. It walks left from x0
     * - xskip down to 0 and right from x1 + xskip up to width - 1, and returns how many pixels it
     * wrote. Pixels whose samples all fall outside the volume are left untouched.
     */
    private int fillLineEdges(int threadNo,
			      short [][] vols, int vol_offset,
			      short [] outimg, 
			      int y,
			      int width,
			      int x0,
			      int x1, 
			      int xskip,
			      double sx, 
			      double sy,
			      double sz,
			      double xstep[], 
			      double ystep[],
			      double zstep[],
			      int EDGE_MODE){

	int dimx = getVolDimX();  
	int dimy = getVolDimY();
	int dimz = getVolDimZ();

	int noContent = -2000;
	
	final int psize = dimx*dimy;
	int npixels = 0;
	VoxelCombiner combiner = getCombiner();

	// Double-precision origin of row y, built from the image origin. The fixed-point state of the
	// caller is not used.
	double rix=sx+ystep[0]*y;
        double riy=sy+ystep[1]*y;
        double riz=sz+ystep[2]*y;

	int yoffset = y*width; // current offset to set pixels

	final double numSteps = getNumSteps();	
	// Samples are centred on the slab. Example: numSteps 2.4 gives 3 samples at offsets -1, 0 and
	// 1. numSteps 4 gives offsets -1.5, -0.5, 0.5 and 1.5.
	final double i_nsteps = Math.ceil(numSteps);
	final double half_nsteps = (i_nsteps-1.0)*0.5;
	final int vollen = vols.length;
	// Buffers reused for every sample: eight cell corners per volume and eight combined corners.
	short vals[][] = new short[vollen][8];
	short combined[] = new short [8];

	/* scan to the left of x0 */
	for(int j=x0-xskip;j>=0;j-=xskip) { 
	    // The start value is neutral for each reduction: the most negative int for the maximum,
	    // the most positive for the minimum, and 0 for the sum.
	    int mval = 0;
	    if(EDGE_MODE==MIP_EDGE){
		mval = Integer.MIN_VALUE;
	    }else if(EDGE_MODE==MINIP_EDGE){
		mval = Integer.MAX_VALUE;
	    }
	    
	    // Counts only the samples that fall inside the volume. The pixel is written only if at
	    // least one does, and the average divides by this count.
	    int ksteps = 0;

	    for(int k=0;k<i_nsteps;k++){

		final double six = rix + xstep[0]*j + zstep[0]*((double)(k)-half_nsteps); //for fractional thickness
		final double siy = riy + xstep[1]*j + zstep[1]*((double)(k)-half_nsteps);
		final double siz = riz + xstep[2]*j + zstep[2]*((double)(k)-half_nsteps);

		int v0=noContent,v1=noContent,v2=noContent,v3=noContent,v4=noContent,v5=noContent,v6=noContent,v7=noContent;

		// The int cast truncates toward zero, so a coordinate in (-1, 0) gives index 0 and still
		// passes the range check. The negative-coordinate branch below handles that case.
		int ix = (int)six;
		int iy = (int)siy;
		int iz = (int)siz;

		double fx = six - (double)ix;
		double fy = siy - (double)iy;
		double fz = siz - (double)iz;

		final int voffset = vol_offset + psize*iz + iy*dimx + ix;
		// Samples whose truncated index is outside the volume add nothing and do not count.
		if(ix<0 || ix>=dimx || iy<0 || iy>=dimy || iz<0 || iz>=dimz){
		}else{
		    for(int v=0;v<vollen;v++){
			// Corners that lie past the last voxel on an axis keep -2000, so at the far border the
			// interpolation blends toward no content instead of reading past the array.
			Arrays.fill(vals[v],(short)noContent);
			vals[v][0] = vols[v][voffset];

			
			if(ix<dimx-1) {
			    vals[v][1] = vols[v][voffset + 1];
			}
			if(iy<dimy-1) {
			    vals[v][2] = vols[v][voffset + dimx];
			}
			if(ix<dimx-1 && iy<dimy-1) {
			    vals[v][3] = vols[v][voffset + dimx + 1];
			}
			if(iz<dimz-1) {
			    vals[v][4] = vols[v][voffset + psize];
			    if(ix<dimx-1) {
				vals[v][5] = vols[v][voffset + psize + 1];
			    }
			    if(iy<dimy-1) {
				vals[v][6] = vols[v][voffset + psize + dimx];
			    }
			    if(ix<dimx-1 && iy<dimy-1) {
				vals[v][7] = vols[v][voffset + psize + dimx + 1];
			    }
			}
		    }
		    // The combiner turns the per-volume corners into one value per corner before the
		    // interpolation.
		    combiner.combine(threadNo,combined,vals,0,0,1,1,8);
		    v0 = (int)combined[0];v1 = (int)combined[1];v2 = (int)combined[2];v3 = (int)combined[3];
		    v4 = (int)combined[4];v5 = (int)combined[5];v6 = (int)combined[6];v7 = (int)combined[7];
		

		    // just before the volume on an axis: drop the far neighbours and mirror the fraction
		    if(six<0) {  v1 = v3 = v5 = v7 = noContent; fx=-fx;}
		    // Example: siy = -0.25 gives iy = 0 and fy = -0.25, which becomes 0.25, so the value
		    // is v0-side rows blended a quarter of the way toward -2000.
		    if(siy<0) {  v2 = v3 = v6 = v7 = noContent; fy=-fy;}
		    if(siz<0) {  v4 = v5 = v6 = v7 = noContent; fz=-fz;}
		    
		    // Trilinear interpolation in double: x first, then y, then z. The int cast truncates
		    // toward zero.
		    double p00 = v0 + (v1-v0)*fx;
		    double p01 = v2 + (v3-v2)*fx;
		    double p02 = v4 + (v5-v4)*fx;
		    double p03 = v6 + (v7-v6)*fx;

		    double pY0 = p00 + (p01-p00)*fy;
		    double pY1 = p02 + (p03-p02)*fy;

		    double p  = pY0 + (pY1-pY0)*fz;

		    int vval = (int)(p);

		    if(EDGE_MODE==MIP_EDGE) {
			if(vval>mval) mval=vval;
		    }else if(EDGE_MODE==MINIP_EDGE){
			if(vval<mval) mval=vval;
		    }else{
			mval += vval;
		    }
		    ksteps ++;

		}

		
	    }
	    if(ksteps>0) {
		if(EDGE_MODE==AVG_EDGE) {
		    // The sum is divided by the in-volume samples only. Example: 300 over 3 of 4 samples
		    // gives 100.
		    mval = (int)((double)(mval)*1.0/(double)(ksteps));
		}
		// The cast to short assumes the reduced value fits. Maximum and minimum results are
		// interpolated sample values.
		outimg[yoffset+j] = (short)(mval);
		npixels++;
	    }
	}
	
        /* scan to the right of x1 */
	for(int j=x1+xskip;j<width;j+=xskip) { 
	    // Same neutral start values as the left scan.
	    int mval = 0;
	    if(EDGE_MODE==MIP_EDGE){
		mval = Integer.MIN_VALUE;
	    }else if(EDGE_MODE==MINIP_EDGE){
		mval = Integer.MAX_VALUE;
	    }
	    
	    // Same rule as the left scan: only in-volume samples count.
	    int ksteps = 0;

	    for(int k=0;k<i_nsteps;k++){

		final double six = rix + xstep[0]*j + zstep[0]*((double)(k)-half_nsteps); //for fractional thickness
		final double siy = riy + xstep[1]*j + zstep[1]*((double)(k)-half_nsteps);
		final double siz = riz + xstep[2]*j + zstep[2]*((double)(k)-half_nsteps);

		int v0=noContent,v1=noContent,v2=noContent,v3=noContent,v4=noContent,v5=noContent,v6=noContent,v7=noContent;

		int ix = (int)six;
		int iy = (int)siy;
		int iz = (int)siz;

		double fx = six - (double)ix;
		double fy = siy - (double)iy;
		double fz = siz - (double)iz;

		final int voffset = vol_offset + psize*iz + iy*dimx + ix;
		// Same range test as the left scan, on truncated indices.
		if(ix<0 || ix>=dimx || iy<0 || iy>=dimy || iz<0 || iz>=dimz){
		}else{
		    for(int v=0;v<vollen;v++){
			Arrays.fill(vals[v],(short)noContent);
			vals[v][0] = vols[v][voffset];

			
			if(ix<dimx-1) {
			    vals[v][1] = vols[v][voffset + 1];
			}
			if(iy<dimy-1) {
			    vals[v][2] = vols[v][voffset + dimx];
			}
			if(ix<dimx-1 && iy<dimy-1) {
			    vals[v][3] = vols[v][voffset + dimx + 1];
			}
			if(iz<dimz-1) {
			    vals[v][4] = vols[v][voffset + psize];
			    if(ix<dimx-1) {
				vals[v][5] = vols[v][voffset + psize + 1];
			    }
			    if(iy<dimy-1) {
				vals[v][6] = vols[v][voffset + psize + dimx];
			    }
			    if(ix<dimx-1 && iy<dimy-1) {
				vals[v][7] = vols[v][voffset + psize + dimx + 1];
			    }
			}
		    }
		    // Combine the per-volume corners into one value per corner.
		    combiner.combine(threadNo,combined,vals,0,0,1,1,8);
		    v0 = (int)combined[0];v1 = (int)combined[1];v2 = (int)combined[2];v3 = (int)combined[3];
		    v4 = (int)combined[4];v5 = (int)combined[5];v6 = (int)combined[6];v7 = (int)combined[7];
		

		    // just before the volume on an axis: drop the far neighbours and mirror the fraction
		    if(six<0) {  v1 = v3 = v5 = v7 = noContent; fx=-fx;}
		    // Same border mirroring as the left scan for coordinates just below zero.
		    if(siy<0) {  v2 = v3 = v6 = v7 = noContent; fy=-fy;}
		    if(siz<0) {  v4 = v5 = v6 = v7 = noContent; fz=-fz;}
		    
		    double p00 = v0 + (v1-v0)*fx;
		    double p01 = v2 + (v3-v2)*fx;
		    double p02 = v4 + (v5-v4)*fx;
		    double p03 = v6 + (v7-v6)*fx;

		    double pY0 = p00 + (p01-p00)*fy;
		    double pY1 = p02 + (p03-p02)*fy;

		    double p  = pY0 + (pY1-pY0)*fz;

		    int vval = (int)(p);

		    if(EDGE_MODE==MIP_EDGE) {
			if(vval>mval) mval=vval;
		    }else if(EDGE_MODE==MINIP_EDGE){
			if(vval<mval) mval=vval;
		    }else{
			mval += vval;
		    }
		    ksteps ++;

		}

		
	    }
	    // A pixel with no in-volume sample keeps whatever img already held.
	    if(ksteps>0) {
		if(EDGE_MODE==AVG_EDGE) {
		    mval = (int)((double)(mval)*1.0/(double)(ksteps));
		}
		outimg[yoffset+j] = (short)(mval);
		npixels++;
	    }
	}

	// Total pixels written on both sides of [x0, x1].
	return npixels;
    }

    /** fill in the rest of the line **/
    private int fillLine(int threadNo,
			 short [][] vols, int vol_offset,
			 short [] outimg, 
			 int y,
			 int width,
			 int x0,
			 int x1, 
			 int xskip,
			 double sx, double sy, double sz, double xstep[], double ystep[],double zstep[],int EDGE_MODE){

	// Fills row y on the xskip grid from x0 to x1 inclusive with the same slab sampler as
	// fillLineEdges, and returns how many pixels it wrote. The callers stop filling rows once a
	// row returns 0.
	int dimx = getVolDimX();  
	int dimy = getVolDimY();
	int dimz = getVolDimZ();

	final int psize = dimx*dimy;
	int npixels = 0;
	int noContent = -2000;
	
	// Double-precision origin of row y, built from the image origin.
	double rix=sx+ystep[0]*y;
        double riy=sy+ystep[1]*y;
        double riz=sz+ystep[2]*y;

	final double xstep_x = xstep[0];
	final double xstep_y = xstep[1];
	final double xstep_z = xstep[2];
	VoxelCombiner combiner = getCombiner();

	int yoffset = y*width; // current offset to set pixels

	final double numSteps = getNumSteps();
	// Same centred sample offsets as in fillLineEdges: ceil(numSteps) samples spaced one zstep
	// apart.
	final double i_nsteps = Math.ceil(numSteps);
	final double half_nsteps = (i_nsteps-1.0)*0.5;

	final int vollen = vols.length;
	short vals[][] = new short[vollen][8];
	short combined[] = new short[8];
	// Each pixel restarts its reduction and its in-volume count.
	for(int j=x0;j<=x1;j+=xskip) {
	    int mval = 0;
	    int ksteps = 0;

	    if(EDGE_MODE==MIP_EDGE){
		mval = Integer.MIN_VALUE;
	    }else if(EDGE_MODE==MINIP_EDGE){
		mval = Integer.MAX_VALUE;
	    }

	    for(int k=0;k<i_nsteps;k++){

		final double six = rix + xstep_x*j + zstep[0]*((double)(k)-half_nsteps); //for fractional thickness
		final double siy = riy + xstep_y*j + zstep[1]*((double)(k)-half_nsteps);
		final double siz = riz + xstep_z*j + zstep[2]*((double)(k)-half_nsteps);

		int ix = (int)six;
		int iy = (int)siy;
		int iz = (int)siz;

		double fx = six - (double)ix;
		double fy = siy - (double)iy;
		double fz = siz - (double)iz;

		final int voffset = vol_offset + psize*iz + iy*dimx + ix;
		


		/* interpolation */
		int v0=noContent,v1=noContent,v2=noContent,v3=noContent,v4=noContent,v5=noContent,v6=noContent,v7=noContent;
		// This test uses the double coordinates, so any sample below 0 or at or above the
		// dimension is skipped. Only samples inside the volume are interpolated.
		if(six<0 || six>=dimx || siy<0 || siy>=dimy || siz<0 || siz>=dimz) {
		}else{
		    for(int v=0;v<vollen;v++){
			// Missing far-border corners keep -2000, as in fillLineEdges.
			Arrays.fill(vals[v],(short)noContent);
			vals[v][0] = vols[v][voffset];

			
			if(ix<dimx-1) {
			    vals[v][1] = vols[v][voffset + 1];
			}
			if(iy<dimy-1) {
			    vals[v][2] = vols[v][voffset + dimx];
			}
			if(ix<dimx-1 && iy<dimy-1) {
			    vals[v][3] = vols[v][voffset + dimx + 1];
			}
			if(iz<dimz-1) {
			    vals[v][4] = vols[v][voffset + psize];
			    if(ix<dimx-1) {
				vals[v][5] = vols[v][voffset + psize + 1];
			    }
			    if(iy<dimy-1) {
				vals[v][6] = vols[v][voffset + psize + dimx];
			    }
			    if(ix<dimx-1 && iy<dimy-1) {
				vals[v][7] = vols[v][voffset + psize + dimx + 1];
			    }
			}
		    }
		    // The per-volume corners are combined into one value per corner, then interpolated in
		    // double.
		    combiner.combine(threadNo,combined,vals,0,0,1,1,8);
		    v0 = (int)(combined[0]);v1 = (int)(combined[1]);v2 = (int)(combined[2]);v3 = (int)(combined[3]);
		    v4 = (int)(combined[4]);v5 = (int)(combined[5]);v6 = (int)(combined[6]);v7 = (int)(combined[7]);
		    

		    // just before the volume on an axis: drop the far neighbours and mirror the fraction
		    if(six<0) {  v1 = v3 = v5 = v7 = noContent; fx=-fx;}
		    if(siy<0) {  v2 = v3 = v6 = v7 = noContent; fy=-fy;}
		    if(siz<0) {  v4 = v5 = v6 = v7 = noContent; fz=-fz;}
		    
		    double p00 = v0 + (v1-v0)*fx;
		    double p01 = v2 + (v3-v2)*fx;
		    double p02 = v4 + (v5-v4)*fx;
		    double p03 = v6 + (v7-v6)*fx;

		    double pY0 = p00 + (p01-p00)*fy;
		    double pY1 = p02 + (p03-p02)*fy;

		    double p  = pY0 + (pY1-pY0)*fz;
		    int vval = (int)(p);

		    // Maximum, minimum or running sum, as selected by EDGE_MODE.
		    if(EDGE_MODE==MIP_EDGE) {
			if(vval>mval) mval=vval;
		    }else if(EDGE_MODE==MINIP_EDGE){
			if(vval<mval) mval=vval;
		    }else{
			mval += vval;
		    }
		    ksteps ++;

		}
	    }

	    // Pixels with no in-volume sample are not written and are not counted.
	    if(ksteps>0) {
		if(EDGE_MODE==AVG_EDGE) {
		    mval = (int)((double)(mval)*1.0/(double)(ksteps));
		}

		outimg[yoffset+j] = (short)mval;
		npixels++;
	    }
	}
	// Returns 0 when every pixel on the row missed the volume, which ends the callers' row loop.
	return npixels;
    }

}
