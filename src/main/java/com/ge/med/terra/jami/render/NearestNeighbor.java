package com.ge.med.terra.jami.render;

import com.ge.med.jnu.geom.JnPoint2D;

import java.util.Arrays;

/**
 * Interpolator class for Nearest Neighbor Interpolation.
 *
 */
public class NearestNeighbor extends Interpolation {
	
	/**
	 * Q12 fixed point: coordinates carry 12 fraction bits, so 1.0 becomes 4096.
	 */
	private static final int SHIFT=12;
	private static final int SCALE=1 << SHIFT;
	private static final int MASK=SCALE-1;
	
	private JnPoint2D iul = new JnPoint2D.Double();
	private JnPoint2D ibl  = new JnPoint2D.Double();
	private JnPoint2D iur  = new JnPoint2D.Double();
	private JnPoint2D ibr  = new JnPoint2D.Double();

	/**
	 * Do Nearest Neighbor Interpolation for short input data. The output buffer is first
	 * filled with the background value; then every output pixel that maps into the input
	 * image gets the value of the nearest input pixel.
	 * 
	 * 
	 * @param tx transform array
	 * @param itx inverse of transform
	 * @param input input Image, 16-bit signed short
	 * @param ioffset offset into the input array to the first pixel
	 * @param iw input width
	 * @param ih  input height
	 * @param output output image, 16-bit short
	 * @param ow outputwidth
	 * @param oh outputheight
	 * @param background background pixel value
	 */
	public final void doINNShortToShort(double [] tx,
			                            double [] itx,
			                            short [] input,
			                            int ioffset,
			                            int iw,
			                            int ih,
			                            short [] output,
			                            int ow,
			                            int oh,
			                            short background
			) {

		long starttime = System.currentTimeMillis();
		
		//
		// convert the inverse transform to fixed point
		//
		int m00,m10,m01,m11,m02,m12;
		// Fractional parts finer than 1/4096 are dropped. For example, itx[0]=0.5 becomes 2048.
		m00 = (int)(itx[0]*SCALE); m10 = (int)(itx[1]*SCALE) ;
		m01 = (int)(itx[2]*SCALE); m11 = (int)(itx[3]*SCALE);
		m02 = (int)(itx[4]*SCALE); m12 = (int)(itx[5]*SCALE);
	
		// set the x,y position
		iul.setLocation(2, 2); ibl.setLocation(2, ih-2); iur.setLocation(iw-2,2); ibr.setLocation(iw-2,ih-2);
		double xxul, yyul, xxbl, yybl, xxur, yyur, xxbr, yybr;

		//
		// compute the limits of the image after mapping.
		//compute xstart,ystart and xend,yend
		//finding the smallest x and y, and largest x and y
        xxul = tx[0]*iul.getX() + tx[2]*iul.getY() + tx[4];
        yyul = tx[1]*iul.getX() + tx[3]*iul.getY() + tx[5];
        
        int x1,y1,x2,y2;
		x1=(int)xxul; y1=(int)yyul;
		x2=(int)xxul; y2=(int)yyul;
		
        xxbl = tx[0]*ibl.getX() + tx[2]*ibl.getY() + tx[4 ];
        yybl = tx[1]*ibl.getX() + tx[3]*ibl.getY() + tx[5 ];

        x1=Math.min(x1,(int)xxbl); x2=Math.max(x2,(int)xxbl);
        y1=Math.min(y1,(int)yybl); y2=Math.max(y2,(int)yybl);

        
        xxur = tx[0]*iur.getX() + tx[2]*iur.getY() + tx[4];
        yyur = tx[1]*iur.getX() + tx[3]*iur.getY() + tx[5];

        x1=Math.min(x1,(int)xxur); x2=Math.max(x2,(int)xxur);
        y1=Math.min(y1,(int)yyur); y2=Math.max(y2,(int)yyur);
        
        xxbr = tx[0]*ibr.getX() + tx[2]*ibr.getY() + tx[4];
        yybr = tx[1]*ibr.getX() + tx[3]*ibr.getY() + tx[5];

        x1=Math.min(x1,(int)xxbr); x2=Math.max(x2,(int)xxbr);
        y1=Math.min(y1,(int)yybr); y2=Math.max(y2,(int)yybr);
        
        // The box is clipped to the output; x2 and y2 are exclusive in the loops below, so the
        // last clipped row and column are never mapped.
        x1=Math.max(x1,0);x2=Math.min(x2,ow-1);
        y1=Math.max(y1,0);y2=Math.min(y2, oh-1); 

		//
		// Fill the entire buffer with the background
		//
		Arrays.fill(output,background);
		
		//
		// There is no mapping , No fill
		//
		
		if( y2 < 0 || x2 < 0 || x1 >= ow || y1 >= oh) return;

		
		int tr_1, tr_2;
		int tx_x,tx_y;
		int xc, yc;
		//
		//assuming no rotation, the X,Y screen buffer fill is perfectly y,x order; 
		//
		for (int y=y1; y<y2; y++) {
			int offset = y * ow;
			tr_1 = m01*y+m02;
			tr_2 = m11*y+m12;
			for (int x=x1; x<x2; x++) {
                // int arithmetic: the result overflows if the coordinate times the scaled matrix
                // entry goes past about 2^31, roughly 524k pixels times a unit scale.
                tx_x = (m00*x + tr_1);
				tx_y = (m10* x + tr_2);
				// An arithmetic shift floors, so small negative positions give -1 and the bounds
				// test rejects them.
				xc=tx_x >> SHIFT;
				yc=tx_y >> SHIFT;
				if( xc >= 0 && xc < iw && yc >= 0 && yc < ih ){
                    int pIdx = ioffset + yc * iw + xc;
                    output[offset + x] = input[pIdx];
		    	}
		    } // for x
		} // for y	      	
	} //doINNShortToShort
									   

}
