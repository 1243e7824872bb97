/*
 * Renders a ray-cast image into the shared pixel buffer scrbuff in successive refinement passes,
 * repainting between passes so that a coarse picture appears first. multiPassRender picks one of
 * three schedules. The general one samples a coarse grid, adds rays where samples are bright or
 * where neighbour differences exceed thresholds taken from a histogram, then fills the rest; the
 * line one casts every eighth line and refines by interpolation; the multi-resolution one walks
 * line and column phases. Each stage splits its work into NOT slices: slices 1..NOT-1 are queued
 * on the pool, slice 0 runs on the caller, and waitfordone is called before the next stage reads
 * the buffer. The rectangle r, scrw and scrh are set at the start of each schedule and read by all
 * slices, and a cleared noChange flag ends a schedule early after ren.updateWorld.
 */
package com.ge.med.terra.jami.j3d.mprender;

import java.awt.Rectangle;

public class SamplingMtIRE extends BaseIRE {
	/**
	 * lightBasedPass also compares the first pass's duration in milliseconds against this value
	 * and skips itself when that duration is larger.
	 */
	public final static int QUALITY = 40;							// specifies a minimum color rgb total that containes a nonbacground pixel. 
	/**
	 * lightBasedPass uses -baseRes as a rounding mask, which only works while this is a power of
	 * two: -16 clears the low four bits.
	 */
	private final int baseRes = 16;								// multi-res scanning parameter
	/**
	 * edgeBasedPass runs this many levels, halving its 16-pixel step each time: 16, 8, then 4.
	 */
	private final int baseSteps = 3;								// how many passes in each line scan

	/**
	 * Every stage queues slices 1..NOT-1 here and runs slice 0 on the calling thread.
	 */
	private ThreadPool tp;
   	/**
   	 * Indexed by diff(), whose largest value is (3*255*255)>>5 = 6096, so 3*256*32 entries hold
   	 * any pixel pair.
   	 */
   	private int[] hist = new int[3*256*32];						// histogram of neighbour colour differences
	/**
	 * Region of the current pass. The cached runners and the fill helpers read it when they run,
	 * so schedules move it between passes to change which lines are cast.
	 */
	private Rectangle r = new Rectangle(0,0,0,0);

	/**
	 * Screen size captured at the start of each schedule; every buffer index is computed as x +
	 * y*scrw.
	 */
	private int scrw, scrh;


	public SamplingMtIRE() {
		super();
		tp = new ThreadPool(NOT-1);
	}
    public void SamplingMtIRE() {
    	blue = true;
    }

	/**
	 * RGB squared distance between two pixels pe1 and pe2, scaled down by 32
	 */
	 private final int diff(int pe1, int pe2) {
		// Uses the low three bytes as channels and ignores the top byte, which rays stored by the
		// edge and light passes carry as 0xff. Example: pixels differing by 16 in one channel give
		// 256>>5 = 8.
		int pne1 = (pe1) & 0xff;
		int pne2 = (pe1>>8) & 0xff;
		int pne3 = (pe1>>16) & 0xff;
		int pse1 = (pe2) & 0xff;
		int pse2 = (pe2>>8) & 0xff;
		int pse3 = (pe2>>16) & 0xff;

		int d1 = pne1 - pse1;
		int d2 = pne2 - pse2;
		int d3 = pne3 - pse3;
        return (d1*d1 + d2*d2 + d3*d3)>>5;
	}
	
	
/**
 * Stop all threads and cleanup
 */
	public void shutdown() {
		// The base shutdown runs first. The pool is then destroyed and set to null, so no schedule
		// may be started afterwards.
		super.shutdown();
		tp.destroy();
		tp = null;
    }
    
    /**
     * set the priority level of the threads associated with this ray tracer
     */
	public void setPriority(int p) {
		// Applies to the calling thread as well, since it runs slice 0 of every stage.
		Thread.currentThread().setPriority(p);
		tp.setPriority(p);
	}

//**********************************************************
// Internal stuff
//**********************************************************
	private final int highbyte = 0xff000000;

	/**
	 * outer most render loop
	 */
	
    public void multiPassRender() {
    	// Reset on every render because the general schedule lowers the priority to 1 before its
    	// last stages. A mode matching none of the cases renders nothing.
    	setPriority(Thread.NORM_PRIORITY);
    	int renderMode = getRenderMode();
    	switch (renderMode) {
    	case MULTIPASS_GENERAL_MODE:
    		defaultMultiPassRender ();
    		break;
    	case MULTIPASS_LINE_MODE:
    		lineMultiPassRender();
    		break;
    	case MULTIPASS_MULTIRES_MODE:
    		mresMultiPassRender();
    		break;
    	}
    }
    
    /**
     * Empty body, so the timing marks cost nothing beyond building their string arguments.
     */
    public static void markTime(String remark) {
    }
    
 //*********************************************************************************   
 // default old functionality
 //********************************************************************************   
    private int [] levels= new int [16];

    private void defaultMultiPassRender () {
		// From here on, each stage is gated: when noChange is cleared, the schedule calls
		// ren.updateWorld and returns, leaving done false.
		r.x = 0;
		r.y = 0;
		r.width = scr.getWidth();
		r.height = scr.getHeight();
		scrw = scr.getWidth();
		scrh = scr.getHeight();
		long start = System.currentTimeMillis();
		done = false;
		
		// first do the low reslutaion pass with rotate rays
		markTime("start");
		
		// clear scrbuff to the background colour before rendering
		for (int i=1; i<NOT; i++) {
			final int k = i;
			tp.add(new Runnable() {
				public void run() {
					// Slice k clears indices k, k+NOT, k+2*NOT and so on, and the caller clears
					// the multiples of NOT, so every entry is written exactly once.
					for (int i=k; i<scrbuff.length; i+=NOT ) {
						scrbuff[i]=bgColor;
					}
				}
			});
		}
		for (int i=0; i<scrbuff.length; i+=NOT ) {
		    scrbuff[i]=bgColor;
		}
		// The clear must finish before the first pass writes samples; otherwise a late clear could
		// overwrite them.
		tp.waitfordone();
        markTime("start");

		for( int i=1; i<NOT; i++) {
			final int k = i;
			tp.add(new Runnable(){
				public void run() {
					// Copies r so that the shift does not disturb the shared rectangle that the
					// other slices read.
					Rectangle r2 = new Rectangle(r);
					r2.x += k*baseRes;
					r2.width -= k*baseRes;
				    // Slice k is shifted k*baseRes to the right and the column spacing passed is
				    // baseRes*NOT, so the NOT slices start on interleaved columns 16 pixels apart.
				    // Each slice uses its own thread_data entry.
				    ren.castRays(r2 , baseRes*NOT, baseRes, 0, 1, thread_data[k]);
					highbit(scrbuff, scrw, r2, baseRes*NOT, baseRes);
				}
			});
		}
	    ren.castRays(r , baseRes*NOT, baseRes, 0, 1, thread_data[0]);
		highbit(scrbuff, scrw, r , baseRes*NOT, baseRes);

		tp.waitfordone();
        markTime("pass 1");

		long phase1 = System.currentTimeMillis();
		// Duration of the coarse pass in milliseconds. lightBasedPass uses it to decide whether to
		// add rays and how densely.
		int speed = (int) (phase1-start);
		if ( phase1-start < 0) {
			/**
			 * second pass: bulk rays at doubling resolution, repainting
			 * after 30 mS and stopping after 100 mS
			 */
			for( int i=0; i<4; i++) {
				mtBulkRay(i/2, i%2, 0, 1);
				if (i == 0) {
					mtFill2x2();
				}

				if (!noChange) {
		    		ren.updateWorld();
		    		return;
				}
				
				tp.waitfordone();
				phase1 = System.currentTimeMillis();
				if( phase1-start > 30 || i==3) {
					Thread.yield();
					copyToBackBuff();
					scrcomp.repaint();
					if (phase1-start > 100) break;
					if (i==3) return;
				}
				if (!noChange) {
		    		ren.updateWorld();
		    		return;
				}
			}
		}


		// third pass: extra rays in the bright parts of the scene
		for( int i=1; i<NOT; i++) {
			final int k = i;
			tp.add(new Runnable(){
				public void run() {
					lightBasedPass(k, speed, 0, 1);
				}
			});
		}
		lightBasedPass(0, speed, 0, 1);
		tp.waitfordone();
        markTime("done light base ");

		/*
		 * for those parts of the scene which are due to horizontal
		 * or vertical edges use a special test every N pixels:
		 * count the colour differences in each bin and derive
		 * the edge thresholds from that histogram
		 */

		// build histogram
		for(int i=0; i< hist.length;i++)hist[i] =0;
		// Samples only coarse points at odd multiples of baseRes. Each is compared with the sample
		// baseRes to its left and the one baseRes above, and starting at baseRes keeps both
		// neighbours inside the buffer.
		for( int y=baseRes; y<scrh; y+=baseRes*2) {
			for( int x=baseRes; x<scrw; x+=baseRes*2) {
				int i = x  + y*scrw;
				hist[diff(scrbuff[i], scrbuff[i- baseRes])] ++;			// horizontal edge
				hist[diff(scrbuff[i], scrbuff[i- baseRes*scrw])] ++;
			}
		}
		// sum starts at 1 so that the bucket index (v*16)/sum below stays under 16 even when v
		// reaches the full sample count.
		int max=0, sum = 1, thresh = 100;
		for(int i=0; i< hist.length;i++) {
			sum+= hist[i];
			if (hist[i]>0) max = i;
		}

		// compute levels
		int v = 0;
		// Walks from the largest difference down, accumulating v; levels[j] ends as the lowest
		// difference still mapping to bucket j. Example: 100 samples, 10 of difference 50 and the
		// rest 0 (sum 101). Above 50, v = 0, so levels[0] ends at 51; from 50 down, 10*16/101 = 1,
		// so levels[1] ends at 1. Index 0 is never reached.
		for(int i=hist.length-1; i> 0;i--) {
			v += hist[i];
			levels[(v*levels.length)/sum ] = i;
		}

		// now use levels
		start = 0;
		// Thresholds fall as pas rises, so the sharpest edges get rays first. A zero level is used
		// for one pass and then ends the loop.
		for( int pas=0; pas<levels.length && thresh != 0; pas++) {
			thresh = levels[pas];
			final int fthresh = thresh;
			for( int i=1; i<NOT; i++) {
				final int k = i;
				tp.add(new Runnable(){
					public void run() {
						edgeBasedPass(fthresh, k, 0, 1);
					}
				});
			}
			edgeBasedPass(thresh, 0, 0, 1);
			tp.waitfordone();
	        markTime("done edge " + pas);
			long nextPaint = System.currentTimeMillis();
			// Repaints at most every 100 ms. Because start was set to 0 above, the first edge pass
			// always repaints.
			if (nextPaint-start > 100) {
				mtFill2x2();
				Thread.yield();
				copyToBackBuff();
				scrcomp.repaint();
				start = nextPaint;
			}
			if (!noChange) {
	    		ren.updateWorld();
	    		return;
			}
		}

		// process rays everywhere else
		setPriority(1);

		// Runs at the priority of 1 set just above. Casts the remaining 2x2 phases (1,1), (1,0),
		// then (0,1), repainting after each.
		mtRay(1,1, 0, 1);
		if (!noChange) {
    		ren.updateWorld();
    		return;
		}
		Thread.yield();
		copyToBackBuff();
		scrcomp.repaint();
		mtRay(1,0, 0, 1);
		if (!noChange) {
    		ren.updateWorld();
    		return;
		}
		copyToBackBuff();
		Thread.yield();
		scrcomp.repaint();
		mtRay(0,1, 0, 1);
		if (!noChange) {
    		ren.updateWorld();
    		return;
		}
		copyToBackBuff();
		scrcomp.repaint();

		// Last stage: every pixel never cast by a ray that marks the sign bit gets a
		// full-resolution ray.
		for( int i=1; i<NOT; i++) {
			final int k = i;
			tp.add(new Runnable(){
				public void run() {
					finalfill(k,0,1);
				}
			});
		}
		finalfill(0,0,1);
		tp.waitfordone();
		Thread.yield();
		copyToBackBuff();
		done = true;
		scrcomp.repaint();
		if (!noChange) {
    		ren.updateWorld();
    		return;
		}
	}

	/**
	 * Force the full resolution rendering of all those pixels that
	 * coarser render modes were lazy about
	 * @param thread
	 * @param zoff
	 * @param zstep
	 */
	private void finalfill(int thread, int zoff, int zstep) {
		// Only entries with the sign bit clear are recast. Rays stored by edgeBasedPass and
		// lightBasedPass are ORed with 0xff000000 and so are negative, while averaged fills are at
		// most 0xfefefe. Example: with scrw 1000, index 1234 is pixel (234, 1).
		for (int i=thread; i<scrbuff.length; i+=NOT ) {
			if ( scrbuff[i] >= 0  ) {
		    	scrbuff[i] = ren.castRay(i%scrw, i/scrw, zoff, zstep, thread_data[thread]);
			}
		}
	}

	/**
	 * multithreaded version of fill2x2
	 */
	private void mtFill2x2() {
		// Slice k handles the 2x2 cells at columns 2k, 2k+2*NOT and so on; the caller takes slice
		// 0.
		for( int i=1; i<NOT; i++) {
			final int k = i;
			tp.add(new Runnable(){
				public void run() {
					fill2x2(k);
				}
			});
		}
		fill2x2(0);
		tp.waitfordone();
	}

	private void mtRay(final int dx, final int dy, final int zoff, final int zstep) {
		for( int i=1; i<NOT; i++) {
			final int k = i;
			tp.add(new Runnable() {
				public void run() {
					Rectangle tr = new Rectangle(dx, dy, scrw-dx, scrh-dy);
					// Columns are interleaved by slice: slice k starts 2k to the right and steps
					// 2*NOT.
					tr.x += k*2;
					tr.width -= k*2;
					int height = scrh;
					// Splits the image into about 32 horizontal strips and checks noChange between
					// them, so a change stops a slice within one strip. Example: scrh 500 gives
					// ystep 15, and the last strip, at y=495, has height 5.
					int ystep =  height / 32;
					if (ystep == 0) ystep = 1;
					for (int y = tr.y; y < height ; y+=ystep) {
						if (!noChange) {
				    		return;
						}

						tr.y = y;
						tr.height = y+ystep > height ? height-y : ystep;

						ren.castRays(tr , 2*NOT, 2, zoff, zstep, thread_data[k]);
						highbit(scrbuff, scrw, tr , 2*NOT, 2);
					}
				}});
		}

		Rectangle tr = new Rectangle(dx, dy, scrw-dx, scrh-dy);
		int height = scrh;
		int ystep =  height / 32;
		if (ystep == 0) ystep = 1;
		// The caller's slice checks noChange in the loop condition instead of inside the loop.
		for (int y = tr.y; y < height && noChange ; y+=ystep) {
			tr.y = y;
			tr.height = y+ystep > height ? height-y : ystep;
			ren.castRays(tr , 2*NOT, 2, zoff, zstep, thread_data[0]);
			highbit(scrbuff, scrw, tr , 2*NOT, 2);
		}
		if (tp != null)  {
			tp.waitfordone();
		}
	}

	/**
	 * Casts rays on a grid of every second pixel and line, starting at
	 * (dx, dy), split over the threads by column
	 * @param dx
	 * @param dy
	 * @param zoff
	 * @param zstep
	 */
	private void mtBulkRay(final int dx, final int dy, final int zoff, final int zstep) {
		for( int i=1; i<NOT; i++) {
			final int k = i;
			tp.add(new Runnable() {
				public void run() {
					// One rectangle per slice with no strips, so a change is not noticed until the
					// whole phase is cast.
					Rectangle tr = new Rectangle(dx, dy, scrw-dx, scrh-dy);
					tr.x += k*2;
					tr.width -= k*2;
					ren.castRays(tr , 2*NOT, 2, zoff, zstep, thread_data[k]);
					highbit(scrbuff, scrw, tr , 2*NOT, 2);
			    }});
		}
    	Rectangle tr = new Rectangle(dx, dy, scrw-dx, scrh-dy);
	    ren.castRays(tr , 2*NOT, 2, zoff, zstep, thread_data[0]);
		highbit(scrbuff, scrw, tr , 2*NOT, 2);
		if (tp != null)  {
			tp.waitfordone();
		}
	}


	/**
	 *	multi threaded casting
	 */
	private void fullRay(final int zoff, final int zstep) {
		for( int i=1; i<NOT; i++) {
			final int k = i;
			tp.add(new Runnable() {
				public void run() {
					// Slice k starts k columns in and steps NOT, casting every NOT-th column in
					// strips. The caller's slice 0 casts its whole rectangle in a single call.
					Rectangle tr = new Rectangle(0, 0, scrw, scrh);
					tr.x += k;
					tr.width -= k;
					int height = scrh;
					int ystep =  height / 32;
					if (ystep == 0) ystep = 1;
					for (int y = tr.y; y < height ; y+=ystep) {
						tr.y = y;
						tr.height = y+ystep > height ? height-y : ystep;
						ren.castRays(tr , NOT, 1, zoff, zstep, thread_data[k]);
						highbit(scrbuff, scrw, tr , NOT, 1);
					}
		    	}});
		}
	  	Rectangle tr = new Rectangle(0, 0, scrw, scrh);
	    ren.castRays(tr , NOT, 1, zoff, zstep, thread_data[0]);
		highbit(scrbuff, scrw, tr , NOT, 1);
		if (tp != null)  {
			tp.waitfordone();
		}
	}




	/**
	 * fill the gaps of a 2x2 sample grid with averages of the neighbouring pixels
	 */
    private void fill2x2(int t) {
 		  	int v00, v02, v20, v22;
		
			// Stopping two short of the width and height keeps i+2*scrw+2 inside the buffer. Each
			// value is halved and masked with 0x7f7f7f so no bit crosses into the next channel and
			// the sum of two halves cannot carry. Example: channels 200 and 101 give 100 + 50 =
			// 150.
			for (int y = 0; y < r.height-2; y+=2) {
		   		for (int x = t*2; x < r.width-2; x+=2*NOT) {
		   			int i = x + y*scrw;
		   			// get the corner pixels
		   			v00 = scrbuff[i] >> 1 & 0x7f7f7f;
		   			v02 = scrbuff[i+2] >> 1 & 0x7f7f7f;
		   			scrbuff[i+1] = v00 + v02;
		   			
		   	   		v20 = scrbuff[i+2*scrw] >> 1 & 0x7f7f7f;
		   	   		scrbuff[i+scrw] = v00 + v20;

		   	   		v22 = scrbuff[i+2*scrw+2] >> 1 & 0x7f7f7f;
		   	   		scrbuff[i+scrw*2+1] = v20 + v22;
		   	   		scrbuff[i+scrw+2] = v02 + v22;
		   			// The centre averages the two horizontal midpoints just written, so all four
		   			// corners contribute to it.
		   			v00 = scrbuff[i+1] >> 1 & 0x7f7f7f;
		   			v20 = scrbuff[i+scrw*2+1] >> 1 & 0x7f7f7f;
		   			
		   			scrbuff[i+scrw+1] = v00 + v20;
		   		}
		   	}
    }

    /**
     * Refines the image at 16, 8 and 4 pixel spacing: where two neighbouring
     * samples differ by more than thresh a ray is cast, otherwise the pixel
     * is interpolated from its neighbours.
     * Each thread works on its own column band.
     */
    private void edgeBasedPass(int thresh, int t, int zoff, int zstep) {
    	final int ESTEP = 16;

    	// Band width is scrw/NOT rounded down to a multiple of 16. Example: scrw 1000 and NOT 4
    	// give 250 & ~15 = 240, so slice 1 covers 240 up to column 480 inclusive; the last slice
    	// runs to scrw to absorb the remainder.
    	int xstart = t*(scrw/NOT & (~(ESTEP-1)));
    	int xend = (1+t)*(scrw/NOT & (~(ESTEP-1))) + 1;
		int toggle = 0;

    	if (t==NOT-1) xend = scrw;

		// Each level fills the midpoints between the previous level's samples, so within a band a
		// coarser level must finish before a finer one.
		for (int res = 0;  res < baseSteps; res++) {
	    	int step = ESTEP >> res;
			int hstep = step/2;
			int pa, pa1, pa2, pa3;

			// do corner case few at top
			pa = scrbuff[0];
			pa1 = (pa) & 0xff;
			pa2 = (pa>>8) & 0xff;
			pa3 = (pa>>16) & 0xff;
			// Top row: walks along row 0 in steps of step. Each midpoint gets a ray when the
			// squared distance >>5 exceeds thresh, and otherwise gets the channel-wise average of
			// its two neighbours.
			for( int x=xstart; x<xend; x+=step) {
				int test = x + hstep;
				int pb = scrbuff[test + hstep];
				int pb1 = (pb) & 0xff;
				int pb2 = (pb>>8) & 0xff;
				int pb3 = (pb>>16) & 0xff;
				if (scrbuff[test] >= 0) {
					int d1 = pa1 - pb1;
					int d2 = pa2 - pb2;
					int d3 = pa3 - pb3;
					int diff = (d1*d1 + d2*d2 + d3*d3)>>5;
	
					if (thresh < diff) {
						// ORing with highbyte makes the stored value negative, so later levels and
						// finalfill skip this pixel.
						scrbuff[test] = ren.castRay(test%scrw, test/scrw, zoff, zstep, thread_data[t]) | highbyte;
					}
					else {
						int a =  pa >> 1 & 0x7f7f7f;
						int b =  pb >> 1 & 0x7f7f7f;
						scrbuff[test] = a +b;
					}
				}
				pa = pb;
				pa1 = pb1;
				pa2 = pb2;
				pa3 = pb3;
			}
			int pa4 = scrbuff[0];
			pa1 = (pa4) & 0xff;
			pa2 = (pa4>>8) & 0xff;
			pa3 = (pa4>>16) & 0xff;
			// do corner case left side
			for( int y=r.y; y< r.height-step; y+=step) {
				
				int test = xstart + y*scrw + hstep*scrw;
				if (scrbuff[test] >= 0) {
					int pb = scrbuff[test + hstep*scrw];
					int pb1 = (pb) & 0xff;
					int pb2 = (pb>>8) & 0xff;
					int pb3 = (pb>>16) & 0xff;
					int d1 = pa1 - pb1;
					int d2 = pa2 - pb2;
					int d3 = pa3 - pb3;
					int diff = (d1*d1 + d2*d2 + d3*d3)>>5;
	
					if (thresh < diff) {
						scrbuff[test] = ren.castRay(test%scrw, test/scrw, zoff, zstep, thread_data[t]) | highbyte;
					}
					else {
						int a =  pa4 >> 1 & 0x7f7f7f;
						int b =  pb >> 1 & 0x7f7f7f;
						scrbuff[test] = a +b;
					}
					pa4 = pb;
					pa1 = pb1;
					pa2 = pb2;
					pa3 = pb3;
				}
			}
			
			// For each cell whose top-left sample is (x-hstep, y-hstep), the right-edge midpoint
			// is compared vertically and the bottom-edge midpoint horizontally. The centre is then
			// compared one way or the other in turn.
			for( int y=r.y + hstep; y< r.height-step; y+=step) {
				for( int x=xstart + hstep; x<xend; x+=step) {
					int pbase = y*scrw + x;
					int test = pbase +hstep;
					int pb, diff, a, b;
					if (scrbuff[test] >= 0) {
						pa = scrbuff[test-hstep*scrw];
						pb = scrbuff[test+hstep*scrw];
						diff = diff(pa, pb);

						if (thresh < diff) {
							scrbuff[test] = ren.castRay(test%scrw, test/scrw, zoff, zstep, thread_data[t]) | highbyte;
						}
						else {
							a =  pa >> 1 & 0x7f7f7f;
							b =  pb >> 1 & 0x7f7f7f;
							scrbuff[test] = a +b;
						}
					}

					test = pbase+hstep*scrw;
					if (scrbuff[test] >= 0) {
						pa = scrbuff[test-hstep];
						pb = scrbuff[test+hstep];
						diff = diff(pa, pb);

						if (thresh < diff) {
							scrbuff[test] = ren.castRay(test%scrw, test/scrw, zoff, zstep, thread_data[t]) | highbyte;
						}
						else {
							a =  pa >> 1 & 0x7f7f7f;
							b =  pb >> 1 & 0x7f7f7f;
							scrbuff[test] = a +b;
						}
					}
		
					test = pbase;		// alternately compared horizontally and vertically
					if (scrbuff[test] >= 0) {
						int off = hstep;
						// toggle is local but keeps flipping across cells and levels, so
						// successive centres alternate between a horizontal comparison (off =
						// hstep) and a vertical one (off = hstep*scrw).
						toggle = ((toggle+1) & 1);
						if (toggle == 0) {
							off *= scrw;
						}
						pa = scrbuff[test-off];
						pb = scrbuff[test+off];
						diff = diff(pa, pb);

						if (thresh < diff) {
							scrbuff[test] = ren.castRay(test%scrw, test/scrw, zoff, zstep, thread_data[t]) | highbyte;
						}
						else {
							a =  pa >> 1 & 0x7f7f7f;
							b =  pb >> 1 & 0x7f7f7f;
							scrbuff[test] = a +b;
						}
					}
				
				}
			}
		}
	}

	/*
	 * cast extra rays wherever the nearest coarse sample
	 * is bright enough
	 */
	private void lightBasedPass(int thread, int speed, int zoff, int zstep) {
		// Skipped when the coarse pass took more than QUALITY ms. Under 20 ms it samples every 4
		// pixels, otherwise every 8.
		if (speed > QUALITY) return ;
		
		// (v + 8) & mask rounds to the nearest multiple of 16: y = 12 maps to 16 and y = 4 to 0.
		// Past the screen edge, the last coarse row or column is used instead.
		final int mask = -baseRes;

		int halfPass = 16 / (speed < 20 ? 4 : 2);
		int xskip = halfPass *NOT;
		// Slices interleave columns halfPass apart: slice t starts at t*halfPass and steps
		// halfPass*NOT.
		int xstart = thread*halfPass;
		for (int y = 0; y < scrh; y+=halfPass) {
			int yp = (y+ baseRes/2) & mask;
			if (yp<scrh) {
				yp *= scrw;
			}
			else yp = ((scrh-1) & mask) * scrw;
			for (int x = xstart; x < scrw; x +=  xskip) {
				// Points on the 16-pixel grid already hold a coarse sample.
				if (x % 16  ==0 && y % 16 == 0) continue;
				int p = (x+ baseRes/2) & mask;
				if (p<scrw) {
					p += yp;
				}
				else p = ((scrw-1) & mask) + yp;
				int k = scrbuff[p];
				k &= 0xffffff;
				// Sum of the three channels, from 0 to 765.
				k = (k & 0xff) + (k>>8 & 0xff) + (k>>16 & 0xff);
				if ( k >= QUALITY) {		// this is the brightness of the nearest coarse sample
					int i = y*scrw+x;
					scrbuff[i] = ren.castRay(x, y, zoff, zstep, thread_data[thread]) | 0xff000000;
				}
			}
		}
	}

	protected void display() {
		// Every refinement stage ends by yielding, copying scrbuff to the back buffer and
		// requesting a repaint.
		Thread.yield();
		copyToBackBuff();
		scrcomp.repaint();	
	}

	
//////////////////////////////////////////////
//
// Line rendering modes
//	
	private Rectangle origRectangle = new Rectangle();
	/**
	 * Built once and reused. Each runner copies the shared r when it runs, so moving r.y and
	 * r.height between passes changes which lines the same runners cast.
	 */
	private Runnable[] linerunners4 = null;
	private Runnable[] linerunners8 = null;
	
    private void lineMultiPassRender() {
		r.x = 0;
		r.y = 0;
		r.width = scr.getWidth();
		r.height = scr.getHeight();
		scrw = scr.getWidth();
		scrh = scr.getHeight();
		origRectangle.setBounds(r);
		long start = System.currentTimeMillis();
		done = false;
		
		markTime("LINERENDER_START");
		for (int i=1; i<NOT; i++) {
			final int k = i;
			tp.add(new Runnable() {
				public void run() {
					for (int i=k; i<scrbuff.length; i+=NOT ) {
						scrbuff[i]=bgColor;
					}
				}
			});
		}
		for (int i=0; i<scrbuff.length; i+=NOT ) {
		    scrbuff[i]=bgColor;
		}
		tp.waitfordone();


		markTime("LINERENDER_PASS1");

		// LINESKIP_PASS - Pass 1, T = 1/8
		if (linerunners8 == null) {
			linerunners8 = new Runnable[NOT];
			for( int i=0; i<NOT; i++) {
				final int k = i;
				linerunners8[i] = new Runnable() {
					public void run() {
						final int LINESKIP_PASS = 8;

						Rectangle r2 = new Rectangle(r);
						// Slice k starts k*8 lines down with a line spacing of 8*NOT, so together
						// the slices cast every eighth line.
						r2.y += k*8;
					    r2.height -= k*8;

					    ren.castRays(r2 , 1, 8*NOT, 0, 1, thread_data[k]);
						highbit(scrbuff, scrw, r2 , 1, 8*NOT);
					}
				};
			}
		}
		for( int i=1; i<NOT; i++) {
			tp.add(linerunners8[i]);
		}
		linerunners8[0].run();
		tp.waitfordone();

		mtFillLines8();
		display();

		if (!noChange) {
    		ren.updateWorld();
    		return;
		}

		// LINESKIP_PASS - Pass 2, T = 1/4
		r.y = origRectangle.y + 4;
		r.height = origRectangle.height - 8;
		markTime("LINERENDER_PASS2");

		for( int i=1; i<NOT; i++) {
			tp.add(linerunners8[i]);
		}
		linerunners8[0].run();
		tp.waitfordone();

		if (!noChange) {
    		ren.updateWorld();
    		return;
		}


		mtFillLines4();
		display();

		
		// LINESKIP_PASS - Pass 3, T = 1/2
		r.y = origRectangle.y + 2;
		r.height = origRectangle.height - 4;
		markTime("LINERENDER_PASS3");

		for( int i=1; i<NOT; i++) {
			tp.add(linerunners8[i]);
		}
		linerunners8[0].run();
		tp.waitfordone();

		if (!noChange) {
    		ren.updateWorld();
    		return;
		}


		mtFillLines2();
		display();

		
		
		
		
		// LINESKIP_PASS - Pass 4, T = 3/4
		r.y = origRectangle.y + 6;
		r.height = origRectangle.height - 12;
		markTime("LINERENDER_PASS4");

		for( int i=1; i<NOT; i++) {
			tp.add(linerunners8[i]);
		}
		linerunners8[0].run();
		tp.waitfordone();
		display();

		if (!noChange) {
    		ren.updateWorld();
    		return;
		}


		mtFillLines2();
		display();

		
		
		
		
		if (!noChange) {
    		ren.updateWorld();
    		return;
		}

		// SMOOTH - Pass 5, T = 1
		r.y = origRectangle.y + 1;
		r.height = origRectangle.height - 1;

		if (linerunners4 == null) {
			linerunners4 = new Runnable[NOT];
			for( int i=0; i<NOT; i++) {
				final int k = i;
				linerunners4[i] = new Runnable() {
					public void run() {
						final int LINESKIP_PASS = 4;

						Rectangle r2 = new Rectangle(r);
						r2.y += k*4;
					    r2.height -= k*4;

					    ren.castRays(r2 , 1, 4*NOT, 0, 1, thread_data[k]);
						highbit(scrbuff, scrw, r2, 1, 4*NOT);
					}
				};
			}
		}
		for( int i=1; i<NOT; i++) {
			tp.add(linerunners4[i]);
		}
		linerunners4[0].run();
		tp.waitfordone();
		display();

	 	done = true;
	}




	
	/**
	 * multi threaded version of fillLines8
	 */
	private void mtFillLines8() {
		ren.prePaint();
		
		for( int i=1; i<NOT; i++) {
			final int k = i;
			tp.add(new Runnable(){
				public void run() {
					// Slice k starts k*8 lines below r.y and strides 8*NOT, matching the lines
					// that linerunners8 cast.
					int ystart = r.y+k*8;
					int yend = ystart+(r.height - k*8);
					fillLines8(ystart, yend,NOT);
				}
			});
		}
		fillLines8(r.y, r.y+r.height,NOT);
		tp.waitfordone();
	}
	
	private void mtFillLines4() {
		ren.prePaint();
		
		for( int i=1; i<NOT; i++) {
			final int k = i;
			tp.add(new Runnable(){
				public void run() {
					int ystart = r.y+k*4;
					int yend = ystart+(r.height - k*4);
					fillLines4(ystart, yend,NOT);
				}
			});
		}
		fillLines4(r.y, r.y+r.height,NOT);
		tp.waitfordone();
	}
	

	private void mtFillLines2() {
		ren.prePaint();
		
		for( int i=1; i<NOT; i++) {
			final int k = i;
			tp.add(new Runnable(){
				public void run() {
					int ystart = r.y+k*2;
					int yend = ystart+(r.height - k*2);
					fillLines2(ystart, yend,NOT);
				}
			});
		}
		fillLines2(r.y, r.y+r.height,NOT);
		tp.waitfordone();
	}
	




	/**
	 * Fill the line between two sampled lines by averaging the pixels above and below
	 * @param ystart
	 * @param yend
	 * @param nproc
	 */
    private void fillLines2(int ystart, int yend, int nproc) {
	 	int v00, v20;
	    int linestep = 2*nproc;
	    int line2 = scrw<<1;

	   	// Writes only the line between y and y+2. The bound y < yend - linestep keeps the line
	   	// read at y+2 inside the range.
	   	for (int y = ystart; y < yend -linestep; y+=linestep) {
	   		int yoffset = y*scrw;
			for (int x = 0; x < r.width; x++) {
				
	   			int i = x + yoffset;
  				v00 = scrbuff[i] >> 1 & 0x7f7f7f;

   	   			v20 = scrbuff[i+line2] >> 1 & 0x7f7f7f;
   	   			scrbuff[i+scrw] = v00 + v20; 
	   		}
	   	}
	}

    private void fillLines4(int ystart, int yend, int nproc) {
	 	int v00, v20, v40;
	    int linestep = 4*nproc;
	    int line1 = scrw;
	    int line2 = scrw*2;
	    int line3 = scrw*3;
	    int line4 = scrw*4;

	   	for (int y = ystart; y < yend -linestep; y+=linestep) {
	   		int yoffset = y*scrw;
			for (int x = 0; x < r.width; x++) {
				
	   			int i = x + yoffset;
  				v00 = scrbuff[i] >> 1 & 0x7f7f7f;

   	   			v40 = scrbuff[i+line4] >> 1 & 0x7f7f7f;
   	   			// The midpoint line comes first, and the quarter lines are then averaged from it,
   	   			// giving a linear ramp.
   	   			scrbuff[i+line2] = v20 = v00 + v40; 

   	   			v20 = v20 >> 1 & 0x7f7f7f;
   	   			scrbuff[i+line1] = v00 + v20; 
   	   			scrbuff[i+line3] = v20 + v40; 
	   		}
	   	}
	}

    private void fillLines8(int ystart, int yend, int nproc) {
	 	int v00, v20, v40, v60, v80;
	    int linestep = 8*nproc;
	    int line1 = scrw;
	    int line2 = 2*scrw;
	    int line3 = 3*scrw;
	    int line4 = 4*scrw;
	    int line5 = 5*scrw;
	    int line6 = 6*scrw;
	    int line7 = 7*scrw;
	    int line8 = 8*scrw;

	   	for (int y = ystart; y < yend -linestep; y+=linestep) {
	   		int yoffset = y*scrw;
			for (int x = 0; x < r.width; x++) {
				
	   			int i = x + yoffset;
  				v00 = scrbuff[i] >> 1 & 0x7f7f7f;

  				v80 = scrbuff[i+line8] >> 1 & 0x7f7f7f;
   	   			scrbuff[i+line4] = v40 = v00 + v80; 

   	   			v40 = v40 >> 1 & 0x7f7f7f;
   	   			scrbuff[i+line2] = v20 = v00 + v40; 
  				scrbuff[i+line6] = v60 = v80 + v40; 

   	   			v20 = v20 >> 1 & 0x7f7f7f;
  				v60 = v60 >> 1 & 0x7f7f7f;

   	   			scrbuff[i+line1] = v00 + v20; 
   	   			scrbuff[i+line3] = v20 + v40; 
   	   			scrbuff[i+line5] = v40 + v60; 
   	   			scrbuff[i+line7] = v80 + v60; 
	   		}
	   	}
	}

	
//**********************************************************
// high res rendering
//**********************************************************
	private Runnable[] mresrunners2_8 = null;

    private void mresMultiPassRender() {
		r.x = 0;
		r.y = 0;
		r.width = scr.getWidth();
		r.height = scr.getHeight();
		scrw = scr.getWidth();
		scrh = scr.getHeight();
		origRectangle.setBounds(r);
		long start = System.currentTimeMillis();
		done = false;
		
		markTime("MULTIRES_START");
		// The multi-resolution schedule clears to 0 rather than to bgColor.
		for (int i=1; i<NOT; i++) {
			final int k = i;
			tp.add(new Runnable() {
				public void run() {
					for (int i=k; i<scrbuff.length; i+=NOT ) {
						scrbuff[i]=0;
					}
				}
			});
		}
		for (int i=0; i<scrbuff.length; i+=NOT ) {
		    scrbuff[i]=0;
		}
		tp.waitfordone();


		markTime("MULTIRES_PASS1");

		// 1 out of every 8 lines, 1 out of every 2 pixels, are raycast.
		if (mresrunners2_8 == null) {
			mresrunners2_8 = new Runnable[NOT];
			for( int i=0; i<NOT; i++) {
				final int k = i;
				mresrunners2_8[i] = new Runnable() {
					public void run() {
						final int COLSKIP_PASS = 2;
						final int LINESKIP_PASS = 8;
						
						Rectangle r2 = new Rectangle(r);
						// Slice k is shifted 2k columns and 8k lines, with spacings of 2*NOT
						// columns and 8*NOT lines.
						r2.x += k*2;
						r2.width -= k*2;
						r2.y += k*8;
					    r2.height -= k*8;

					    ren.castRays(r2 , 2*NOT, 8*NOT, 0, 1, thread_data[k]);
						highbit(scrbuff, scrw, r2, 2*NOT, 8*NOT);
					}
				};
			}
		}
		for( int i=1; i<NOT; i++) {
			tp.add(mresrunners2_8[i]);
		}
		mresrunners2_8[0].run();
		tp.waitfordone();

		mtFill2_8();
		display();

		if (!noChange) {
    		ren.updateWorld();
    		return;
		}


		// Line offsets after the first pass run 4, 2, 6, then 1, 3, 5, 7, each halving the gap.
		// Fills run only after the first three.
		if (!castRunners("MULTIRES_PASS2",mresrunners2_8, 4)) {
			return;
		}
		mtFill2_4();
		display();

		
		if (!castRunners("MULTIRES_PASS3",mresrunners2_8, 2)) {
			return;
		}
		mtFill2_2();	
		display();

		
		
		
		
		if (!noChange) {
    		ren.updateWorld();
    		return;
		}

		if (!castRunners("MULTIRES_PASS4",mresrunners2_8, 6)) {
			return;
		}
		mtFill2_2();
		display();

		
		// SMOOTH - Pass 5, T = 1
		if (!noChange) {
    		ren.updateWorld();
    		return;
		}

		if (!castRunners("MULTIRES_PASS5",mresrunners2_8, 1)) {
			return;
		}
		if (!castRunners("MULTIRES_PASS6",mresrunners2_8, 3)) {
			return;
		}
		if (!castRunners("MULTIRES_PASS7",mresrunners2_8, 5)) {
			return;
		}
		if (!castRunners("MULTIRES_PASS8",mresrunners2_8, 7)) {
			return;
		}
		// Later passes use column phase 1 with line offsets 0, 4, 1, 5, 2, 6, 3, 7. The setBounds
		// call at the start of the next schedule puts x back to 0.
		origRectangle.x = 1; 
		if (!castRunners("MULTIRES_PASS9",mresrunners2_8, 0)) {
			return;
		}
		if (!castRunners("MULTIRES_PASS10",mresrunners2_8, 4)) {
			return;
		}
		if (!castRunners("MULTIRES_PASS11",mresrunners2_8, 1)) {
			return;
		}
		if (!castRunners("MULTIRES_PASS12",mresrunners2_8, 5)) {
			return;
		}
		if (!castRunners("MULTIRES_PASS13",mresrunners2_8, 2)) {
			return;
		}
		if (!castRunners("MULTIRES_PASS14",mresrunners2_8, 6)) {
			return;
		}
		if (!castRunners("MULTIRES_PASS15",mresrunners2_8, 3)) {
			return;
		}
		if (!castRunners("MULTIRES_PASS16",mresrunners2_8, 7)) {
			return;
		}

		
	 	done = true;
	}

	//  casts the rays for 1 mres pass, zooming into the rectangle by the given offset
	// returns true on successful completion (not interrupted by change)
	private boolean castRunners(String passName, Runnable [] runners, int offset) {
		// The height shrinks by twice the offset so that the moved rectangle stays inside the
		// original. Example: offset 4 on a 600-line image gives y = 4 and height 592.
		r.x= origRectangle.x; 
		r.y= origRectangle.y + offset;  
		r.width= origRectangle.width; 
		r.height = origRectangle.height - (offset<<1);

		markTime(passName);

		for( int i=1; i<NOT; i++) {
			tp.add(runners[i]);
		}
		runners[0].run();
		tp.waitfordone();

		display();

		if (!noChange) {
    		ren.updateWorld();
    		return false;
		}
		return true;
	}	
	
	/**
	 * multi threaded version of fill2_8
	 */
	private void mtFill2_8() {
		ren.prePaint();
		
		for( int i=1; i<NOT; i++) {
			final int k = i;
			tp.add(new Runnable(){
				public void run() {
					// Slice k's window matches the columns and lines that mresrunners2_8 cast for
					// slice k.
					int xstart = r.x+k*2;
				    int xend = xstart+(r.width - k*2);
					int ystart = r.y+k*8;
					int yend = ystart+(r.height - k*8);
					fill2_8(xstart, xend, ystart, yend,NOT);
				}
			});
		}
		fill2_8(r.x, r.x+r.width, r.y, r.y+r.height,NOT);
		tp.waitfordone();
	}
	
	private void mtFill2_4() {
		ren.prePaint();
		
		for( int i=1; i<NOT; i++) {
			final int k = i;
			tp.add(new Runnable(){
				public void run() {
					int xstart = r.x+k*2;
				    int xend = xstart+(r.width - k*2);
					int ystart = r.y+k*4;
					int yend = ystart+(r.height - k*4);
					fill2_4(xstart, xend, ystart, yend,NOT);
				}
			});
		}
		fill2_4(r.x, r.x+r.width, r.y, r.y+r.height,NOT);
		tp.waitfordone();
	}
	

	/**
	 * Multithreaded version of fill2_2 
	 */
	private void mtFill2_2() {
		ren.prePaint();
		
		for( int i=1; i<NOT; i++) {
			final int k = i;
			tp.add(new Runnable(){
				public void run() {
					int xstart = r.x+k*2;
				    int xend = xstart+(r.width - k*2);
					int ystart = r.y+k*2;
					int yend = ystart+(r.height - k*2);
					fill2_2(xstart, xend, ystart, yend,NOT);
				}
			});
		}
		fill2_2(r.x, r.x+r.width, r.y, r.y+r.height,NOT);
		tp.waitfordone();
	}
	
	
	/**
	 * Fills the gaps of a grid sampled every 2 pixels and every 8 lines
	 * by interpolating between the samples
	 * @param xstart
	 * @param xend
	 * @param ystart
	 * @param yend
	 * @param nproc
	 */
	private void fill2_8(int xstart, int xend, int ystart, int yend, int nproc) {
	 	int v00, v01, v02, v20, v21, v40, v60, v80, v81, v82, v41, v61;
	    int linestep = 8*nproc;
	    int colstep = 2*nproc;
	    int line1 = scrw;
	    int line2 = 2*scrw;
	    int line3 = 3*scrw;
	    int line4 = 4*scrw;
	    int line5 = 5*scrw;
	    int line6 = 6*scrw;
	    int line7 = 7*scrw;
	    int line8 = 8*scrw;

	   	// Interpolates within each cell 2 columns wide and 8 lines tall. The row midpoints at x+1
	   	// come first, then column x is filled by repeated halving, then column x+1 the same way
	   	// from those midpoints. Column x+2 is left to the next cell.
	   	for (int y = ystart; y < yend -linestep; y+=linestep) {
	   		int yoffset = y*scrw;
			for (int x = xstart; x < xend-colstep; x+=colstep) {
				
	   			int i = x + yoffset;
 				v00 = scrbuff[i] >> 1 & 0x7f7f7f;
 				v02 = scrbuff[i+2] >> 1 & 0x7f7f7f;
 				v80 = scrbuff[i+line8] >> 1 & 0x7f7f7f;
 				v82 = scrbuff[i+line8+2] >> 1 & 0x7f7f7f;
 				scrbuff[i+1] = v01 = v00 + v02;
 				scrbuff[i+line8+1] = v81 = v80 + v82;

 				scrbuff[i+line4] = v40 = v00 + v80; 
  				v40 = v40 >> 1 & 0x7f7f7f;
	   			scrbuff[i+line2] = v20 = v00 + v40; 
 				scrbuff[i+line6] = v60 = v80 + v40; 

 	   			v20 = v20 >> 1 & 0x7f7f7f;
 				v60 = v60 >> 1 & 0x7f7f7f;

 	   			scrbuff[i+line1] = v00 + v20; 
 	   			scrbuff[i+line3] = v20 + v40; 
 	   			scrbuff[i+line5] = v40 + v60; 
 	   			scrbuff[i+line7] = v80 + v60; 

 	   			v01 = v01 >> 1 & 0x7f7f7f;
 				v81 = v81 >> 1 & 0x7f7f7f;
	   			scrbuff[i+line4+1] = v41 = v01 + v81; 
 	   			
 	   			v41 = v41 >> 1 & 0x7f7f7f;
 				v21 = v01 + v41;
	   			scrbuff[i+line2+1] = v21; 
 	   			scrbuff[i+line6+1] = v61 = v41 + v81; 

 	   			v21 = v21 >> 1 & 0x7f7f7f;
 				v61 = v61 >> 1 & 0x7f7f7f;
	   			scrbuff[i+line1+1] = v01 + v21; 
 	   			scrbuff[i+line3+1] = v21 + v41; 
 	   			scrbuff[i+line5+1] = v41 + v61; 
 	   			scrbuff[i+line7+1] = v61 + v81; 
	   		}
	   	}
	}

    /**
	 * Fills the gaps of a grid sampled every 2 pixels and every 4 lines
	 * by interpolating between the samples
	 * @param xstart
	 * @param xend
	 * @param ystart
	 * @param yend
	 * @param nproc
	 */
	private void fill2_4(int xstart, int xend, int ystart, int yend, int nproc) {
	 	int v00, v01, v02, v20, v21, v40, v41, v42;
	    int linestep = 4*nproc;
	    int colstep = 2*nproc;
	    int line1 = scrw;
	    int line2 = 2*scrw;
	    int line3 = 3*scrw;
	    int line4 = 4*scrw;
	    

	   	// Same scheme as fill2_8 for cells 4 lines tall: the midpoint line first, then the quarter
	   	// lines, for columns x and x+1.
	   	for (int y = ystart; y < yend -linestep; y+=linestep) {
	   		int yoffset = y*scrw;
			for (int x = xstart; x < xend-colstep; x+=colstep) {
				
	   			int i = x + yoffset;
  				v00 = scrbuff[i] >> 1 & 0x7f7f7f;
   				v02 = scrbuff[i+2] >> 1 & 0x7f7f7f;
    			v40 = scrbuff[i+line4] >> 1 & 0x7f7f7f;
   	   			v42 = scrbuff[i+line4+2] >> 1 & 0x7f7f7f;
   	   		  	scrbuff[i+1] = v01 = v00 + v02;
   	   		  	scrbuff[i+line4+1] = v41 = v40 + v42; 
   	 			scrbuff[i+line2] = v20 = v00 + v40;

 	   			v20 = v20 >> 1 & 0x7f7f7f;

 	   		  	scrbuff[i+line1] = v00 + v20; 
 	   		  	scrbuff[i+line3] = v20 + v40; 

 	   		  	v01 = v01 >> 1 & 0x7f7f7f;
 				v41 = v41 >> 1 & 0x7f7f7f;
	   			scrbuff[i+line2+1] = v21 = v01 + v41; 
 	   			
 	   			v21 = v21 >> 1 & 0x7f7f7f;
	   			scrbuff[i+line1+1] = v01 + v21; 
 	   			scrbuff[i+line3+1] = v21 + v41; 
	   		}
	   	}
	}
	
	
	 /**
		 * Fills the gaps of a grid sampled every 2 pixels and every 2 lines
		 * by interpolating between the samples
		 * @param xstart
		 * @param xend
		 * @param ystart
		 * @param yend
		 * @param nproc
		 */
    	private void fill2_2(int xstart, int xend, int ystart, int yend, int nproc) {
   	 	int v00, v01, v02, v20, v21, v22;
   	    int linestep = 2*nproc;
   	    int colstep = 2*nproc;
   	    int line1 = scrw;
   	    int line2 = 2*scrw;

   	   	// Sets the two row midpoints and the left-column midpoint, then the centre from the two
   	   	// row midpoints.
   	   	for (int y = ystart; y < yend -linestep; y+=linestep) {
   	   		int yoffset = y*scrw;
   			for (int x = xstart; x < xend-colstep; x+=colstep) {
   				
   	   			int i = x + yoffset;
   	 			v00 = scrbuff[i] >> 1 & 0x7f7f7f;
   	 			v02 = scrbuff[i+2] >> 1 & 0x7f7f7f;
   	  			v20 = scrbuff[i+line2] >> 1 & 0x7f7f7f;
   	 	   		v22 = scrbuff[i+line2+2] >> 1 & 0x7f7f7f;

   	   			scrbuff[i+1] = v01 = v00 + v02;
   	   			
   	 			scrbuff[i+line2+1] = v21 = v20 + v22;
   	
   	   			scrbuff[i+line1] = v00 + v20;
   	    		
   	   			v01 = v01 >> 1 & 0x7f7f7f;
   	 			v21 = v21 >> 1 & 0x7f7f7f;

   	   			scrbuff[i+line1+1] = v01 + v21; 
   		   		}
   		   	}
   		}




}
