package com.ge.med.terra.jami.render;

/**
 * Interpolation routines used to fill in pixels using supplied transform. Note: this does not fill
 * complete buffer. The bounding boxes are to aid in doing this.
 *
 */
public abstract class Interpolation {

    /** 
     * Function to fill in border, or 2-D interpolation.
     * Used by xy planes
     * @param itx double array transform 
     * @param input short array input pixels
     * @param ioffset offset into array to the first pixel (index pixel)
     * @param iw input width
     * @param ih input height
     * @param output short array output pixel
     * @param ow  output width
     * @param oh  output height
     * @param xvec_x(of xvector perpendicular to output boundary line) 
     * @param xvec_y(of xvector perpendicular to output boundary line)
     * @param stepx pixel step size in X (col)
     * @param stepy pixel step size in Y (row)
     * @param xstart  xstart index of output data bounding box
     * @param ystart  ystart index of output data bounding box
     * @param xend    xend index of output data bounding box
	 * @param yend    yend index of output data bounding box
	 * @param xborder0 left x boundary index - contour index
	 * @param xborder1 right x boundary index
	 * @param yborder0 top y boundary index
	 * @param yborder1 bottom y boundary index
	 * @param lastX Last value set of above 2-D interpolator 
	 * @param lastY Last value set of above 2-D interpolator 
	 * 
	 * Note: The fill doesn't do any checks for nulls
	 * The X is not mirrored here. 
     */
	public static void fillBorderLinear(double [] itx, 
			                            short [] input,
			                            int ioffset,
			                            int iw,
			                            int ih,
			                            short [] output,
			                            int ow,
			                            int oh,
			                            double xvec_x, double xvec_y,
			                            int stepx, int stepy,
			                            int xstart, int ystart,
			                            int xend, int yend,
			                            int xborder0,
			                            int xborder1,
			                            int yborder0,
			                            int yborder1,
			                            int lastX,
			                            int lastY)
	{
		double sum;
		// The inverse transform is read as a 2x3 affine matrix in column order: source x = d00*x +
		// d01*y + d02, source y = d10*x + d11*y + d12.
		double d00 =itx[0]; double d10= itx[1];
		double d01 =itx[2]; double d11= itx[3];
		double d02 =itx[4]; double d12= itx[5];
		// Moving one output step along x moves the source point by (xdir_x, xdir_y), so each row
		// needs only two additions per pixel instead of a full transform.
		double xdir_x = xvec_x * stepx;
		double xdir_y = xvec_y * stepx;
		double pos_x,pos_y;
		double dx, dy;
		// Allocated once and reused for every pixel of all three fills.
		double [][] weights = new double[2][2];
		int xc,yc;

		// y from yborder0 to ystart: upper fill
		for (int y=yborder0-stepy; y>=ystart; y-=stepy) {
			int offset = y * ow;
			// pos_x, pos_y is the transform of (xstart,y)
			pos_x = d00*xstart + d01*y + d02;
			pos_y = d10*xstart + d11*y + d12;
    		for (int x=xstart; x<xend; x+=stepx) {
				// boundary check
				if ( (pos_x >= 0) && 
					 (pos_x < iw) && (pos_y >= 0) &&
					 (pos_y < ih)          ) { 				
					// The cast truncates toward zero; since pos_x and pos_y are non-negative here,
					// this acts as floor, so dx and dy fall in [0,1).
					xc = (int)pos_x;
					yc = (int)pos_y;
					dx = pos_x - xc;
					dy = pos_y - yc;
					// x,y order is assumed for this array, hence computing weights accordingly.
					// below is the weight for the 4 pixels.
					// weights[row][col]
					weights[0][0] = 1.d - dx - dy + dx*dy;
					weights[0][1] = dx - dx*dy;
					weights[1][0] = dy - dx*dy;;
					weights[1][1] = dx*dy;               
					
					sum = 0;
				    int yoffset;
				    for (int i=0; i<2; i++) {
				    	// At the last row or column the neighbour past the edge is skipped without
				    	// renormalising, so those pixels are darkened by the missing weight.
				    	if ( ((yc+i)<0) || ((yc+i)>=ih)  ) { continue; }
				    	//
				    	// ioffset is the image offset.
				    	//
				    	yoffset = ioffset + (yc+i)*iw;
				    	for (int j=0; j<2; j++) {
				    		if ( ((xc+j)<0) || ((xc+j)>= iw) ) { continue; }
				    		sum += input[yoffset + xc+j]*weights[i][j];
				    	}
				    }
				    // The cast truncates toward zero, and it is safe from overflow only because
				    // the weights sum to at most 1.
				    output[offset + x ] = (short) sum;
				}  // boundary check
				pos_x += xdir_x; 
				pos_y += xdir_y;
			} // for x
		} // for y

		// y from lastY to yend: lower fill
		for (int y=lastY+stepy; y<yend; y+=stepy) {
			int offset = y * ow;
			pos_x = d00*xstart + d01*y + d02;
			pos_y = d10*xstart + d11*y + d12;
    		for (int x=xstart; x<xend; x+=stepx) {
				// boundary check
				if ( (pos_x >= 0) && (pos_x < iw) &&
					 (pos_y >= 0) && (pos_y < ih)          ) { 				
					xc = (int)pos_x;
					yc = (int)pos_y;
					dx = pos_x - xc;
					dy = pos_y - yc;
					// x,y order is assumed for this array, hence computing weights accordingly.
					// below is the weight for the 4 pixels.
					// weights[row][col]
					weights[0][0] = 1.d - dx - dy + dx*dy;
					weights[0][1] = dx - dx*dy;
					weights[1][0] = dy - dx*dy;;
					weights[1][1] = dx*dy;               
					
					sum = 0;
				    int yoffset;
				    for (int i=0; i<2; i++) {
				    	if ( ((yc+i)<0) || ((yc+i)>=ih)  ) { continue; }
				    	yoffset = ioffset + (yc+i)*iw;
				    	for (int j=0; j<2; j++) {
				    		if ( ((xc+j)<0) || ((xc+j)>= iw) ) { continue; }
				    		sum += input[yoffset + xc+j]*weights[i][j];
				    	}
				    }
				    output[offset + x ] = (short) sum;
				}  // boundary check
				pos_x += xdir_x; 
				pos_y += xdir_y;
			} // for x
		} // for y

		// yborder0/1 to lastY/lastX : do left and right fill
		for (int y=yborder0; y<yborder1; y+=stepy) {
			int offset = y * ow;
			// left x fill: from xborder0-stepx down to xstart
			// pos_x, pos_y is the transform of xborder0-stepx
			pos_x = d00*(xborder0-stepx) + d01*y + d02;
			pos_y = d10*(xborder0-stepx) + d11*y + d12;
    		for (int x=xborder0-stepx; x>=xstart; x-=stepx) {
				// boundary check
				if ( (pos_x >= 0) && (pos_x < iw) &&
					 (pos_y >= 0) && (pos_y < ih)          ) { 				
					xc = (int)pos_x;
					yc = (int)pos_y;
					dx = pos_x - xc;
					dy = pos_y - yc;
					// x,y order is assumed for this array, hence computing weights accordingly.
					// below is the weight for the 4 pixels.
					// weights[row][col]
					weights[0][0] = 1.d - dx - dy + dx*dy;
					weights[0][1] = dx - dx*dy;
					weights[1][0] = dy - dx*dy;;
					weights[1][1] = dx*dy;               
					
					sum = 0;
				    int yoffset;
				    for (int i=0; i<2; i++) {
				    	if ( ((yc+i)<0) || ((yc+i)>=ih)  ) { continue; }
				    	yoffset = ioffset + (yc+i)*iw;
				    	for (int j=0; j<2; j++) {
				    		if ( ((xc+j)<0) || ((xc+j)>= iw) ) { continue; }
				    		sum += input[yoffset + xc+j]*weights[i][j];
				    	}
				    }
				    output[offset + x ] = (short) sum;
				}  // boundary check
				// The position is stepped backwards to match the decreasing x.
				pos_x -=  xdir_x; 
				pos_y -=  xdir_y;
			}

			// right x fill: from lastX+stepx to xend
			pos_x = d00*(lastX+stepx) + d01*y + d02;
			pos_y = d10*(lastX+stepx) + d11*y + d12;
    		for (int x=lastX+stepx; x<xend; x+=stepx) {
				// boundary check
				if ( (pos_x >= 0) && (pos_x < iw) &&
					 (pos_y >= 0) && (pos_y < ih)          ) { 				
					xc = (int)pos_x;
					yc = (int)pos_y;
					dx = pos_x - xc;
					dy = pos_y - yc;
					// x,y order is assumed for this array, hence computing weights accordingly.
					// below is the weight for the 4 pixels.
					// weights[row][col]
					weights[0][0] = 1.d - dx - dy + dx*dy;
					weights[0][1] = dx - dx*dy;
					weights[1][0] = dy - dx*dy;;
					weights[1][1] = dx*dy;               
					
					sum = 0;
				    int yoffset;
				    for (int i=0; i<2; i++) {
				    	if ( ((yc+i)<0) || ((yc+i)>=ih)  ) { continue; }
				    	yoffset = ioffset + (yc+i)*iw;
				    	for (int j=0; j<2; j++) {
				    		if ( ((xc+j)<0) || ((xc+j)>= iw) ) { continue; }
				    		sum += input[yoffset + xc+j]*weights[i][j];
				    	}
				    }
				    output[offset + x ] = (short) sum;
				}  // boundary check
				pos_x += xdir_x; 
				pos_y += xdir_y;
			} // for x

		} // for y


	}

	/** 
     * 
     * Function to fill in border, or 2-D interpolation
     * used by xz planes
     * @param itx
     * @param input
     * @param ioffset
     * @param dimX
     * @param dimY
     * @param dimZ
     * @param output
     * @param ow
     * @param oh
     * @param xvec_x(of xvector perpendicular to output boundary line)
     * @param xvec_y(of xvector perpendicular to output boundary line)
     * @param stepx
     * @param stepy
     * @param xstart  xstart index of output data bounding box
     * @param ystart  ystart index of output data bounding box
     * @param xend    xend index of output data bounding box
	 * @param yend    yend index of output data bounding box
	 * @param xborder0 left x boundary index
	 * @param xborder1 right x boundary index
	 * @param yborder0 top y boundary index
	 * @param yborder1 bottom y boundary index
	 * @param lastX Last value set of above 2-D interpolator
	 * @param lastY Last value set of above 2-D interpolator 
	 * Note: The fill doesn't do any checks for nulls
	 * The X is not mirrored here. 
     */
	public static void fillBorderLinearXZ(double [] itx, 
								           short [] input,
			                               int ioffset,
								           int dimX,
								           int dimY,
								           int dimZ,
								           short [] output,
			                               int ow,
			                               int oh,
			                               double xvec_x, double xvec_y,
			                               int stepx, int stepy,
			                               int xstart, int ystart,
			                               int xend, int yend,
			                               int xborder0,
			                               int xborder1,
			                               int yborder0,
			                               int yborder1,
			                               int lastX,
			                               int lastY
			                               )
	{
		double sum;
		// The input is an x-by-y-by-z volume; one step in z moves dimX*dimY samples, while the y
		// index is folded into ioffset.
		int pgsize = dimX*dimY; // plane size
		double d00 =itx[0]; double d10= itx[1];
		double d01 =itx[2]; double d11= itx[3];
		double d02 =itx[4]; double d12= itx[5];
		double xdir_x = xvec_x * stepx;
		double xdir_y = xvec_y * stepx;
		double pos_x,pos_z;
		double dx, dz;
		double [][] weights = new double[2][2];
		int xc,zc;

		// y from yborder0 to ystart: upper fill
		for (int y=yborder0-stepy; y>=ystart; y-=stepy) {
			int offset = y * ow;
			// pos_x, pos_z is the transform of (xstart,y)
			pos_x = d00*xstart + d01*y + d02;
			// The second transform row gives the z coordinate in the volume, not y.
			pos_z = d10*xstart + d11*y + d12;
    		for (int x=xstart; x<xend; x+=stepx) {
				// boundary check
				if ( (pos_x >= 0) && (pos_x < dimX) &&
					 (pos_z >= 0) && (pos_z < dimZ)              ) { 				
					// Math.abs has no effect here because the check above ensures the position is
					// non-negative.
					xc = (int)(Math.abs(pos_x));
					zc = (int)(Math.abs(pos_z));
					dx = pos_x - xc;
					dz = pos_z - zc;
					// x,z order is assumed for this array, hence computing weights accordingly.
					// below is the weight for the 4 pixels.
					// weights[row][col]
					// i->row (z); j-> col (x)
					                weights[0][0] = 1.d - dx - dz + dx*dz;
					                weights[0][1] = dx - dx*dz;
					                weights[1][0] = dz - dx*dz;;
					                weights[1][1] = dx*dz;               
					
					sum = 0;
				    int zoffset = 0;
				    for (int i=0; i<2; i++) {
				    	if ( ((zc+i)<0) || (zc+i)>=dimZ ) { continue; }
				    	//
				    	// offset is the plane offset for the particular Z
				    	//
				    	zoffset = ioffset + (zc+i)*pgsize;
				    	for (int j=0; j<2; j++) {
                            if ( ((xc+j)<0) || ((xc+j)>= dimX) ) { continue; }
				    		sum += input[zoffset + xc+j]*weights[i][j];
				    	} //for j
				    } //for i
				    output[offset + x ] = (short) sum;
				    
				}  // boundary check
				pos_x += xdir_x; 
				pos_z += xdir_y; 
			} // for x
		} // for y

		// y from lastY to yend: lower fill
		for (int y=lastY+stepy; y<yend; y+=stepy) {
			int offset = y * ow;
			pos_x = d00*xstart + d01*y + d02;
			pos_z = d10*xstart + d11*y + d12;
    		for (int x=xstart; x<xend; x+=stepx) {
				// boundary check
				if ( (pos_x > -1) && (pos_x < dimX) &&
					 (pos_z > -1) && (pos_z < dimZ)              ) { 				
					xc = (int)(Math.abs(pos_x));
					zc = (int)(Math.abs(pos_z));
					dx = Math.abs(pos_x) - xc;
					dz = Math.abs(pos_z) - zc;
					// x,z order is assumed for this array, hence computing weights accordingly.
					// below is the weight for the 4 pixels.
					// weights[row][col]
					weights[0][0] = 1.d - dx - dz + dx*dz;
					weights[0][1] = dx - dx*dz;
					weights[1][0] = dz - dx*dz;;
					weights[1][1] = dx*dz;               
					
					sum = 0;
				    int zoffset = 0;
				    for (int i=0; i<2; i++) {
				    	if ( ((zc+i)<0) || (zc+i)>=dimZ ) { continue; }
				    	zoffset = ioffset + (zc+i)*pgsize;
				    	for (int j=0; j<2; j++) {
				    		if ( ((xc+j)<0) || ((xc+j)>= dimX) ) { continue; }
				    		sum += input[zoffset + xc+j]*weights[i][j];
				    	} // for j
				    } // for i
				    output[offset + x ] = (short) sum;
				}  // boundary check
				pos_x += xdir_x; 
				pos_z += xdir_y;
			} // for x
		} // for y

		// yborder0/1 to lastY/lastX : do left and right fill
		for (int y=yborder0; y<yborder1; y+=stepy) {
			int offset = y * ow;
			// left x fill: from xborder0-stepx down to xstart
			// pos_x, pos_z is the transform of xborder0-stepx
			pos_x = d00*(xborder0-stepx) + d01*y + d02;
			pos_z = d10*(xborder0-stepx) + d11*y + d12;
    		for (int x=xborder0-stepx; x>=xstart; x-=stepx) {
				// boundary check
				if ( (pos_x >= 0) && (pos_x < dimX) &&
					 (pos_z >= 0) && (pos_z < dimZ)              ) { 				
					xc = (int)(Math.abs(pos_x));
					zc = (int)(Math.abs(pos_z));
					dx = pos_x - xc;
					dz = pos_z - zc;
					// x,z order is assumed for this array, hence computing weights accordingly.
					// below is the weight for the 4 pixels.
					// weights[row][col]
					weights[0][0] = 1.d - dx - dz + dx*dz;
					weights[0][1] = dx - dx*dz;
					weights[1][0] = dz - dx*dz;;
					weights[1][1] = dx*dz;               
					
					sum = 0;
				    int zoffset = 0;
				    for (int i=0; i<2; i++) {
				    	if ( ((zc+i)<0) || (zc+i)>=dimZ ) { continue; }
				    	zoffset = ioffset + (zc+i)*pgsize;
				    	for (int j=0; j<2; j++) {
				    		if ( ((xc+j)<0) || ((xc+j)>= dimX) ) { continue; }
				    		sum += input[zoffset + xc+j]*weights[i][j];
				    	} // for j
				    } // for i
				    output[offset + x ] = (short) sum;
				}  // boundary check
				pos_x -=  xdir_x; 
				pos_z -=  xdir_y;
			}

			// right x fill: from lastX+stepx to xend
			// pos_x, pos_z is the transform of lastX+stepx
			pos_x = d00*(lastX+stepx) + d01*y + d02;
			pos_z = d10*(lastX+stepx) + d11*y + d12;
    		for (int x=lastX+stepx; x<xend; x+=stepx) {
				// In this loop the weights are computed before the bounds test, and the test is on
				// the truncated indices. Positions in (-1,0) truncate to 0 and pass, giving a
				// negative dx or dz.
				xc = (int)pos_x;
				zc = (int)pos_z;
				dx = pos_x - xc;
				dz = pos_z - zc;
				// x,z order is assumed for this array, hence computing weights accordingly.
				// below is the weight for the 4 pixels.
				// weights[row][col]
				weights[0][0] = 1.d - dx - dz + dx*dz;
				weights[0][1] = dx - dx*dz;
				weights[1][0] = dz - dx*dz;;
				weights[1][1] = dx*dz;               
				
				// boundary check
				if ( (xc >= 0) && (xc < dimX) &&
					 (zc >= 0) && (zc < dimZ) ) { 				
					
					sum = 0;
				    int zoffset = 0;
				    for (int i=0; i<2; i++) {
				    	if ( ((zc+i)<0) || (zc+i)>=dimZ ) { continue; }
				    	zoffset = ioffset + (zc+i)*pgsize;
				    	for (int j=0; j<2; j++) {
				    		if ( ((xc+j)<0) || ((xc+j)>= dimX) ) { continue; }
				    		sum += input[zoffset + xc+j]*weights[i][j];
				    	} // for j
				    } // for i
				    output[offset + x ] = (short) sum;
				}  // boundary check
				pos_x += xdir_x; 
				pos_z += xdir_y;
			} // for x

		} // for y


	}



}
