/*
 * Computes intensity statistics, scaled voxel values and area for a user-drawn region of interest
 * on a volume slice. computeBitmap first turns the shape into a one-bit mask on a new slice whose
 * pixels step through the volume at roughly voxel spacing, and stores that mask and slice in
 * static fields. The public methods call it and then walk that mask. Each walk starts at the
 * slice's upper-left corner in voxel coordinates, advances by per-pixel voxel steps across and
 * down, and reads the voxel under every set bit that lies inside the volume. Multi-channel volumes
 * are combined through a VoxelCombiner, and the threaded path splits columns among pooled workers
 * whose partial sums are merged before the rescale slope and intercept are applied.
 */
package com.ge.med.cse.cvf.j3d.utils;

import com.ge.med.idc.XjVolumeInfo;
import com.ge.med.jnu.JnVector3d;
import com.ge.med.terra.jami.CPoint;
import com.ge.med.terra.jami.CTransform;
import com.ge.med.terra.jami.JVolume;
import com.ge.med.terra.jami.ParallelTaskManager;
import com.ge.med.terra.jami.Worker;
import com.ge.med.terra.jami.XpPixelStatistics;
import com.ge.med.terra.jami.XpSlice;
import com.ge.med.terra.jami.capable.MultiVolumeCapable;
import com.ge.med.terra.jami.j3d.J3DVolumeModel;
import com.ge.med.terra.jami.j3d.VoxelCombiner;
import com.ge.med.terra.jami.j3d.XjVolumeUtils;

import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.awt.image.DataBufferByte;
import java.util.Arrays;

/**
 * All state is static: the worker pool and the last mask and slice built by computeBitmap. A
 * compute call and the walk that reads its fields must therefore not be interleaved with another
 * call.
 */
public class J3DPixelStatsCalculator {

	/**
	 * One task manager for the whole class. Its workers are created once in the static block and
	 * reused by every threaded statistics call.
	 */
	private static ParallelTaskManager stat_ptm = new ParallelTaskManager();	

	/**
	 * Indexed by worker id. After a launch, each entry's ps holds that worker's partial
	 * statistics, which calcPixelStatisticsThreaded merges.
	 */
	private static StatWorker[] stat_workers = null;
	
	static {
	    // Setup a ParallelTaskManager as a single static object so that we can reuse its threads
	    // for multiple calls to this object
	    stat_workers = new StatWorker[ParallelTaskManager.NCPUS];
	    
	    // Worker i receives id i, which later decides the first column it scans.
	    for (int i = 0; i < stat_workers.length; i++) {
	        stat_workers[i] = new StatWorker(stat_ptm, i);
	    }
	    
		// Registering the array gives the manager the objects whose work method runs on each
		// launch.
		stat_ptm.setWorkers(stat_workers);	    
	}
	
	/**
	 * Bundle passed as the single data object to every worker in a launch. All workers share this
	 * one instance, so its arrays are only read, except rowstart, which each worker copies before
	 * advancing it.
	 */
	private static class StatWorkerArgs {
	    public VoxelCombiner vc = null;
	    public J3DVolumeModel jvm = null;
	    public XpSlice sample = null;
	    public BufferedImage bitimg = null;
	    public double[] xdir = new double[3];
	    public double[] ydir = new double[3];
	    public double[] rowstart = new double[3];
	}
	
	/**
	 * Computes partial statistics over the columns assigned to one worker and keeps them in its
	 * own ps field until the next launch resets them.
	 */
	private static class StatWorker extends Worker {
	    /**
	     * Reused across launches and reset at the start of each work call, so values from an
	     * earlier region never reach a later merge.
	     */
	    public XpPixelStatistics ps = new XpPixelStatistics();
	    
	    public StatWorker(ParallelTaskManager ptm, int workerId) {
	        super(ptm, workerId);
	    }
	    
        /**
         * Walks the same mask and voxel path as the single-threaded loops, but only over columns
         * workerId, workerId + nWorkers, and so on; with 4 workers, worker 1 visits columns 1, 5,
         * 9. Bounds are kept as the inclusive extremes of the hit columns and rows.
         */
        @Override
        public void work(int workerId, int nWorkers, Object data) {
            StatWorkerArgs args = (StatWorkerArgs) data;
            BufferedImage bitimg = args.bitimg;
            J3DVolumeModel jvm = args.jvm;
            // The row start is advanced after every row, so each worker needs a private copy;
            // advancing the shared args.rowstart would also move the start point for the other
            // workers.
            double[] rowstart = new double[3];
            System.arraycopy(args.rowstart, 0, rowstart, 0, 3);
            XpSlice sample = args.sample;
            VoxelCombiner vc = args.vc;
            double[] xdir = args.xdir;
            double[] ydir = args.ydir;
            
            double[] currpt = new double[3];
            // PAD is an offset added to every linear index, so voxel (0,0,0) sits at array
            // position PAD.
            int PAD = jvm.getJVolume().PAD;
            int dx = jvm.getJVolume().dx;
            int dy = jvm.getJVolume().dy;
            int dz = jvm.getJVolume().dz;
            
            
            // One short array per channel, all indexed with the same linear voxel index.
            short[][] allChannelsData = (short[][]) jvm.getVolumeData();
            // Single-voxel buffers: one sample per channel goes in and one combined value comes
            // out, so combine works on a 1x1x1 block.
            short[][] srcBuffer = new short[allChannelsData.length][1];
            short[] resultBuffer = new short[1];
            
            // Initialize pixel stats
            ps.resetStatistics();
            // -Float.MAX_VALUE is the most negative float, so any value, including zero or
            // negative ones, replaces the max sentinel.
            ps.min = Float.MAX_VALUE;
            ps.max = -Float.MAX_VALUE;
            
            // Mask rows are packed eight pixels per byte and padded to a whole byte, as a
            // byte-binary image stores them. A 20-pixel-wide mask therefore uses (20 + 7) / 8 = 3
            // bytes per row.
            int rowlen_bitmap = (sample.width + 7)/8;
            // The mask's backing bytes are read directly and indexed by row offset plus column
            // byte.
            byte[] bitmap = ((DataBufferByte) bitimg.getRaster().getDataBuffer()).getData();
            int psize = dx*dy;
            
            // The bounding box starts inverted so that the first hit sets all four edges.
            int bx1 = Integer.MAX_VALUE;
            int by1 = Integer.MAX_VALUE;
            int bx2 = Integer.MIN_VALUE;
            int by2 = Integer.MIN_VALUE;
            
    		
    		// For debugging, copy the row start point
    		double[] rdebug = new double[3];
    		System.arraycopy(rowstart, 0, rdebug, 0, 3);
    		
            // Each worker handles every nWorkers-th column, starting at its own id
            for (int y = 0; y < sample.height; y++) {            	
            	int boffset = y*rowlen_bitmap;
            	// currpt starts workerId pixel steps along xdir from the row start, matching the
            	// first column this worker visits.
            	JnVector3d.scaleAdd(rowstart, xdir, workerId, currpt);
            	
            	for (int x = workerId; x < sample.width; x+=nWorkers) {
            		// Column 13 lies in byte 13 / 8 = 1 of its row, at bit position 13 & 7 = 5.
            		// The & 0xff keeps the signed byte's bits as a non-negative int before the
            		// test.
            		int idx = boffset + x/8;
            		int bit = x&7;
            		int on = XpPixelStatistics.bitmasks[bit] & bitmap[idx]  & 0xff;
            		if (on != 0) {
            			// Casting truncates toward zero, so any coordinate between -1 and 0 maps
            			// to voxel 0 and passes the bounds test.
            			int sx = (int)currpt[0];
            			int sy = (int)currpt[1];
            			int sz = (int)currpt[2];
            			// Points outside the volume, including mask pixels that fall beyond its
            			// edges, are skipped and count toward neither npixels nor bounds.
            			if (sx >= 0 && sx < dx && sy >= 0 && sy < dy && sz >= 0 && sz < dz) {
            			    // Index with x fastest: with dx = dy = 256 and PAD = 0, voxel (10, 20,
            			    // 3) is at 3*65536 + 20*256 + 10 = 201738.
            			    int volidx = PAD + sz*psize + sy*dx + sx;
            			    for (int channelIdx = 0; channelIdx < srcBuffer.length; channelIdx++) {
            			        srcBuffer[channelIdx][0] = allChannelsData[channelIdx][volidx];
            			    }
            				// Combines the channel samples of this one voxel into resultBuffer[0].
            				// The result is still raw and is rescaled by the caller after the
            				// merge.
            				vc.combine(0, resultBuffer, srcBuffer, 0, 0, 1 /*width*/, 
            				        1 /*height*/, 1 /*depth*/);
            				
            				int pval = resultBuffer[0];
            				if (pval < ps.min)
            				    ps.min = pval;
            				if (pval > ps.max)
            				    ps.max = pval;
            				if(x < bx1)
            				    bx1 = x;
            				if(y < by1)
            				    by1 = y;
            				if(x > bx2)
            				    bx2 = x;
            				if(y > by2)
            				    by2 = y;

            				ps.sum += pval;
            				// A short squared is at most 32768*32768 = 1073741824, which still
            				// fits in an int, so the product does not wrap before it is added.
            				ps.sumSq += pval*pval;
            				ps.npixels++;
            			}
            		}
                    // Skips ahead nWorkers pixel steps to this worker's next column; this happens
                    // for every visited column, hit or not, so position stays in step with x.
                    JnVector3d.scaleAdd(currpt, xdir, nWorkers, currpt);
            	}
            	
            	// Moves the row start one pixel down; currpt is re-derived from it at the top of
            	// the next row.
            	JnVector3d.add(rowstart, ydir, rowstart);
            }
            
    		// Width and height are differences of inclusive extremes, so a single hit pixel gives
    		// width 0 and height 0.
    		ps.bounds.setBounds(bx1, by1, bx2-bx1, by2-by1);

        }
	}
	
	/**
	 * Fills ps, or a new object when ps is null, with statistics over the voxels under set mask
	 * bits. Multi-channel volumes are scanned by the worker pool; single-channel short or byte
	 * volumes are scanned in this thread. For any other volume kind neither loop runs, and the
	 * result describes an empty region.
	 */
	private static XpPixelStatistics calcPixelStatisticsThreaded(BufferedImage bitimg, XpSlice sample,
            J3DVolumeModel jvm, XpPixelStatistics ps) {
		if (ps == null)
			ps = new XpPixelStatistics();
		
		int PAD = 0;
		short[] sdata = null;
		byte[] bdata = null;
		int dx = 0, dy = 0, dz = 0;
		double rescaleIntercept = 0.0;
		double rescaleSlope = 1.0;
		
		double[] xdir = new double[3];
		double[] ydir = new double[3];
		double[] rowstart = new double[3];
		double[] currpt = new double[3];
		double[] zero_point = new double[3];

		PAD = jvm.getJVolume().PAD;
        dx = jvm.getJVolume().dx;
        dy = jvm.getJVolume().dy;
        dz = jvm.getJVolume().dz;

		// Initialize pixel stats
		ps.resetStatistics();
		ps.min = Float.MAX_VALUE;
		ps.max = -Float.MAX_VALUE;

		// Create a point that is sample.width pixels between ul and ur, and one at
		// sample.height pixels between ul and bl in RAS space. Transform them into
		// voxel space to get xdir and ydir.
		sample.ul.get(rowstart);
		xdir[0] = sample.I.x*sample.pixelSizeX;
		xdir[1] = sample.I.y*sample.pixelSizeX;
		xdir[2] = sample.I.z*sample.pixelSizeX;
		
		ydir[0] = sample.J.x*sample.pixelSizeY;
		ydir[1] = sample.J.y*sample.pixelSizeY;
		ydir[2] = sample.J.z*sample.pixelSizeY;
		
		// rowstart becomes the upper-left corner in voxel coordinates, which the loops truncate
		// and use as array indices.
		jvm.rasToVoxels(rowstart, rowstart);
		jvm.rasToVoxels(xdir, xdir);
		jvm.rasToVoxels(ydir, ydir);
		// rasToVoxels maps points, so a displacement converted as a point also picks up the
		// mapping's offset. Subtracting the mapped origin removes it: for an affine map p -> Mp +
		// t, (Md + t) - t leaves Md, the voxel-space step per pixel.
		jvm.rasToVoxels(zero_point, zero_point);
		
		
		JnVector3d.sub(xdir, zero_point, xdir);
		JnVector3d.sub(ydir, zero_point, ydir);
		
        // Same byte-padded row packing as in the worker.
        int rowlen_bitmap = (sample.width + 7) / 8;
        byte[] bitmap = ((DataBufferByte) bitimg.getRaster().getDataBuffer()).getData();
        int psize = dx * dy;

        int bx1 = Integer.MAX_VALUE;
        int by1 = Integer.MAX_VALUE;
        int bx2 = Integer.MIN_VALUE;
        int by2 = Integer.MIN_VALUE;

        // Only this branch uses the worker pool. The VoxelCombiner, its data and the rescale
        // values are prepared here once and shared by every worker through args.
        if (jvm instanceof MultiVolumeCapable) {
            MultiVolumeCapable mvc = (MultiVolumeCapable) jvm;
            VoxelCombiner vc = mvc.getVoxelCombiner();
            vc.setData(mvc.getVoxelCombinerData());
            // Each combine call handles one voxel, and the workers split the columns among
            // themselves.
            vc.setNumberOfThreads(1);
            rescaleIntercept = vc.getRescaleIntercept();
            rescaleSlope = vc.getRescaleSlope();            
            
            StatWorkerArgs args = new StatWorkerArgs();
            args.bitimg = bitimg;
            args.jvm = jvm;
            args.sample = sample;
            args.vc = vc;
            args.xdir = xdir;
            args.ydir = ydir;
            // rowstart, xdir and ydir are passed without copying; the workers copy only rowstart.
            args.rowstart = rowstart;
            
            // Start the ParallelTaskManager for calculating pixel statistics
            stat_ptm.launch(args);            
            
            // Bounds start from worker 0; the loop below merges sum, sumSq, npixels, min, max
            // and the bounds of every worker that hit a voxel.
            ps.bounds.setBounds(stat_workers[0].ps.bounds);
            
            // The merge reads every worker's ps, so it relies on all work calls having finished
            // when launch returns. A worker with no hits keeps min at Float.MAX_VALUE and max at
            // -Float.MAX_VALUE, so it never wins either comparison, and its sums add zero.
            for(int i = 0; i < stat_workers.length; ++i) {
                XpPixelStatistics ps_worker = stat_workers[i].ps;
                
                ps.sum +=ps_worker.sum;
                ps.sumSq += ps_worker.sumSq;
                ps.npixels += ps_worker.npixels;
                if(ps.max < ps_worker.max)
                    ps.max = ps_worker.max;
                if(ps.min > ps_worker.min)
                    ps.min = ps_worker.min;
                // Only workers that hit a voxel hold real bounds; the others still carry the
                // inverted start values and are skipped.
                if(ps_worker.npixels > 0) {
                    bx1 = Math.min(bx1, ps_worker.bounds.x);
                    by1 = Math.min(by1, ps_worker.bounds.y);
                    // A worker's right edge is x + width, which recovers its largest hit column:
                    // bounds x = 4 and width 6 give 10.
                    bx2 = Math.max(bx2, ps_worker.bounds.x + ps_worker.bounds.width);
                    by2 = Math.max(by2, ps_worker.bounds.y + ps_worker.bounds.height);
                }
            }
        } else {
        	
            // Single-channel case: the rescale values come from the volume itself rather than from
            // a combiner.
            JVolume.LinearVolume jvol = jvm.getJVolume();
            rescaleIntercept = jvol.rescaleIntercept;
            rescaleSlope = jvol.rescaleSlope;

            // Only short and byte linear volumes are read. When jvol is neither, sdata and bdata
            // stay null and no voxel is visited.
            if (jvol instanceof JVolume.LinearShort) {
                JVolume.LinearShort jls = (JVolume.LinearShort) jvol;
                sdata = jls.volume;

            } else if (jvol instanceof JVolume.LinearByte) {
                JVolume.LinearByte jls = (JVolume.LinearByte) jvol;
                bdata = jls.volume;
            }

            if (sdata != null) {
            	
                for (int y = 0; y < sample.height; y++) {

                	int boffset = y * rowlen_bitmap;
                	// currpt is reset from rowstart at each row, so stepping along x never carries
                	// over from one row to the next.
                	currpt[0] = rowstart[0];
                	currpt[1] = rowstart[1];
                	currpt[2] = rowstart[2];
                	for (int x = 0; x < sample.width; x++) {
                		int idx = boffset + x / 8;
                		int bit = x & 7;
                		int on = XpPixelStatistics.bitmasks[bit] & bitmap[idx] & 0xff;
                		if (on != 0) {
                			int sx = (int) currpt[0];
                			int sy = (int) currpt[1];
                			int sz = (int) currpt[2];

                			if (sx >= 0 && sx < dx && sy >= 0 && sy < dy	&& sz >= 0	&& sz < dz) {
                				int volidx = PAD + sz * psize + sy * dx + sx;
                				int pval = sdata[volidx];

                				if (pval < ps.min)
                					ps.min = pval;
                				if (pval > ps.max)
                					ps.max = pval;
                				if (x < bx1)
                					bx1 = x;
                				if (y < by1)
                					by1 = y;
                				if (x > bx2)
                					bx2 = x;
                				if (y > by2)
                					by2 = y;

                				ps.sum +=pval;
                				ps.sumSq += pval*pval;
                				ps.npixels++;
                			}
                		}
                		JnVector3d.add(currpt, xdir, currpt);
                	}
                	
                	JnVector3d.add(rowstart, ydir, rowstart);
                }
            	
            }
            else if (bdata != null) {
                for (int y = 0; y < sample.height; y++) {
                	int boffset = y * rowlen_bitmap;
                	currpt[0] = rowstart[0];
                	currpt[1] = rowstart[1];
                	currpt[2] = rowstart[2];
                    for (int x = 0; x < sample.width; x++) {
                    	int idx = boffset + x / 8;
                    	int bit = x & 7;
                    	int on = XpPixelStatistics.bitmasks[bit] & bitmap[idx]  & 0xff;
                    	if (on != 0) {
                    		int sx = (int)currpt[0];
                    		int sy = (int)currpt[1];
                    		int sz = (int)currpt[2];
                    		
                    		if (sx >= 0 && sx < dx && sy >= 0 && sy < dy && sz >= 0 && sz < dz) {
                    			int volidx = PAD + sz*psize + sy*dx + sx;
                    			// Java bytes are signed, so pval here lies in -128..127 before
                    			// rescaling.
                    			int pval = bdata[volidx];
                    			
                    			if (pval < ps.min)
                    				ps.min = pval;
                    			if (pval > ps.max)
                    				ps.max = pval;
            				if(x < bx1)
            				    bx1 = x;
            				if(y < by1)
            				    by1 = y;
            				if(x > bx2)
            				    bx2 = x;
            				if(y > by2)
            				    by2 = y;
                    			ps.sum += pval;
                    			ps.sumSq += pval*pval;
                    			ps.npixels++;
                    		}
                    	}
                            JnVector3d.add(currpt, xdir, currpt);
                    }
                    JnVector3d.add(rowstart, ydir, rowstart);
                }
            }
        }
        
		// In the multi-channel branch bx1..by2 hold the extremes merged from the workers.
		ps.bounds.setBounds(bx1, by1, bx2-bx1, by2-by1);
		
		// If no voxel was hit, the sentinels are still in place. They become 0 here, so after
		// rescaling an empty region reports min, max and mean equal to the intercept.
		ps.min = (ps.min == Float.MAX_VALUE ? 0 : ps.min);
		ps.max = (ps.max == -Float.MAX_VALUE ? 0 : ps.max);
		// The mean is taken on raw values and rescaled below, which is valid because the rescale
		// is linear.
		ps.mean = ps.npixels != 0 ? (ps.sum / ps.npixels) : 0;
		
		// Scale
		ps.mean = rescaleSlope * ps.mean + rescaleIntercept;
		ps.max = rescaleSlope * ps.max + rescaleIntercept;
		ps.min = rescaleSlope * ps.min + rescaleIntercept;
		// sumSq must be rescaled before sum, because it uses the raw sum: the sum of (s*v + b)^2 =
		// s^2*sumSq + 2*s*b*sum + n*b^2. For raw values 2 and 4 with s = 2 and b = 1: 4*20 +
		// 2*2*1*6 + 2*1 = 106 = 25 + 81.
		ps.sumSq = rescaleSlope * rescaleSlope * ps.sumSq + 2.0 * rescaleSlope * rescaleIntercept*ps.sum +
					ps.npixels * (rescaleIntercept * rescaleIntercept);
		// The scaled sum is s*sum + n*b; for the same example, 2*6 + 2*1 = 14 = 5 + 9.
		ps.sum = rescaleSlope * ps.sum + ps.npixels * rescaleIntercept;
		// Expands the sum of squared deviations, the sum of (v - mean)^2 = n*mean^2 - 2*mean*sum +
		// sumSq, on scaled values: 2*49 - 2*7*14 + 106 = 8 for the example.
		ps.diffsumSq = ps.npixels * ps.mean * ps.mean - 2.0 * ps.mean * ps.sum + ps.sumSq;
		// Sample variance with n - 1 in the denominator, 8 / 1 = 8 here. It is zero for fewer than
		// two pixels, which avoids a division by zero.
		ps.variance = ps.npixels > 1 ? ps.diffsumSq / (ps.npixels - 1) : 0;
		
		return ps;
	}
	
	
	/** Number of times to sample along the x and y directions in raster mode. */
	private static int[] volumeRasterFreq = {1, 1};
	/**
	 * Slice and bitmap from the most recent computeBitmap call; the public methods read them right
	 * after building them.
	 */
	private static XpSlice rasterSlice = null;
	private static BufferedImage rasterBitmap = null;

	/** Sets how many times to sample along the x and y direction in raster mode. */
	public static void setVolumeRasterFreq(int xRasterFreq, int yRasterFreq) {
	    // Takes effect on the next computeBitmap call. The sizes there are clamped to at least 1,
	    // so a frequency of 0 yields a one-pixel edge.
	    volumeRasterFreq[0] = xRasterFreq;
	    volumeRasterFreq[1] = yRasterFreq;
	}
	
	/** Computes a slice plane and a bitmap for computing statistics on the AOI. 
	 * 
	 * @param s		Shape as marked by the path drawn by the user
	 * @param angle	The rotation for the MPR view
	 * @param volumeInfo The XjVolumeInfo struct for the current volume
	 * @param refSlice the slice that is displayed by the MPR display (i.e. the one that the AOI is drawn on)
	 */
	private static void computeBitmap(Shape s, double angle, XjVolumeInfo volumeInfo, XpSlice refSlice) {
	    // Bounds of the shape in the reference slice's image coordinates.
	    Rectangle2D bbox = s.getBounds2D();
	    
	    // With no reference slice, the static bitmap and slice are left as they were, and the
	    // public callers go on to read whatever they already hold.
	    if(refSlice == null)
	        return;

	    // find the minimum bounding box aligned to the rotation of the view
	    AffineTransform at = new AffineTransform();
	    at.setToIdentity();
        // Rotates about the box centre by -angle, so the min and max taken below give a box
        // aligned with that rotated frame.
        at.rotate(-angle, bbox.getCenterX(), bbox.getCenterY());

	    // Start values lie far outside the expected coordinates, so the first transformed corner
	    // replaces them.
	    double minX = 9999999;
	    double maxX = -9999999;
	    double minY = 9999999;
	    double maxY = -9999999;

	    Point2D point = new Point2D.Double();
	    
	    /* transform the bbox of s and find the rotated bbox */
	    point.setLocation(bbox.getMinX(),bbox.getMinY());
	    // Each corner is rotated in place and folded into the running min and max. All four are
	    // needed, because the extremes of a rotated rectangle can come from any corner.
	    at.transform(point,point);
	    minX = point.getX() < minX ? point.getX() : minX;
	    maxX = point.getX() > maxX ? point.getX() : maxX;
	    minY = point.getY() < minY ? point.getY() : minY;
	    maxY = point.getY() > maxY ? point.getY() : maxY;
	    
	    point.setLocation(bbox.getMaxX(),bbox.getMinY());
	    at.transform(point,point);
	    minX = point.getX() < minX ? point.getX() : minX;
	    maxX = point.getX() > maxX ? point.getX() : maxX;
	    minY = point.getY() < minY ? point.getY() : minY;
	    maxY = point.getY() > maxY ? point.getY() : maxY;
	    
	    point.setLocation(bbox.getMaxX(),bbox.getMaxY());
	    at.transform(point,point);
	    minX = point.getX() < minX ? point.getX() : minX;
	    maxX = point.getX() > maxX ? point.getX() : maxX;
	    minY = point.getY() < minY ? point.getY() : minY;
	    maxY = point.getY() > maxY ? point.getY() : maxY;

	    point.setLocation(bbox.getMinX(),bbox.getMaxY());
	    at.transform(point,point);
	    minX = point.getX() < minX ? point.getX() : minX;
	    maxX = point.getX() > maxX ? point.getX() : maxX;
	    minY = point.getY() < minY ? point.getY() : minY;
	    maxY = point.getY() > maxY ? point.getY() : maxY;    
	    
	    // Three corners of the aligned box (upper left, upper right and bottom right) are carried
	    // into RAS; they fix the new slice's plane and its two edge directions.
	    CPoint imgpt = new CPoint(minX, minY, 0, CPoint.IMAGE);
	    CPoint ulras = new CPoint(CPoint.RAS);
	    CPoint urras = new CPoint(CPoint.RAS);
	    CPoint brras = new CPoint(CPoint.RAS);
	    refSlice.imageToRas.transform(imgpt, ulras);
	    imgpt.set(maxX, minY, 0);
	    refSlice.imageToRas.transform(imgpt, urras);
	    imgpt.set(maxX, maxY, 0);
	    refSlice.imageToRas.transform(imgpt, brras);	    
	    
	    
	    CTransform vox2ras = new CTransform();
	    CTransform ras2vox = new CTransform();
	    // Fills both directions of the voxel/RAS mapping for this volume; only ras2vox is used
	    // below.
	    XjVolumeUtils.calculateVoxelRASTransform(volumeInfo, vox2ras, ras2vox);
	    
	    CPoint ulvox = new CPoint(CPoint.VOXEL);
	    CPoint urvox = new CPoint(CPoint.VOXEL);
	    CPoint brvox = new CPoint(CPoint.VOXEL);
	    // The edge lengths measured in voxels set the mask size, so at frequency 1 one mask pixel
	    // covers about one voxel.
	    ras2vox.transform(ulras, ulvox);
	    ras2vox.transform(urras, urvox);
	    ras2vox.transform(brras, brvox);
	    
	    // The bitmap size in pixels is the box edge length in voxels times the raster frequency;
	    // an edge of 20.4 voxels at frequency 2 gives 41 pixels. Each size is at least 1, as the
	    // BufferedImage constructor rejects zero.
	    int voxBoxHeight = Math.max(1, (int) Math.round(urvox.distance(brvox)*volumeRasterFreq[1]));
	    int voxBoxWidth = Math.max(1, (int) Math.round(urvox.distance(ulvox)*volumeRasterFreq[0]));
	    
	    // prepare the bitmap for calculating statistics over the area of the slanted box
	    // in RAS space
	    rasterBitmap = new BufferedImage(voxBoxWidth, voxBoxHeight, BufferedImage.TYPE_BYTE_BINARY);
	    // The slice gets one pixel per mask pixel plus the three RAS corners, so mask bit (x, y)
	    // and slice pixel (x, y) refer to the same sample point in the walks.
	    rasterSlice = new XpSlice(voxBoxWidth, voxBoxHeight);
	    rasterSlice.setCorners(ulras, urras, brras);
	    
	    {
	    	
	        // RAS-to-image transform of the new slice, available once its corners are set.
	        CTransform ras2img = rasterSlice.rasToImage;
	        // assemble a transform from image space in refSlice to image space in rasterSlice
	        CTransform tx = refSlice.imageToRas.multiplyBy(ras2img);

	        // use fill to calculate the bitmap
	        byte[] data = ((DataBufferByte) rasterBitmap.getRaster().getDataBuffer()).getData();
	        // Clears every bit so that only pixels reached by the fill below are counted.
	        Arrays.fill(data, (byte) 0);
	        // Reuses at to hold the 2D form of the composed transform, which replaces the earlier
	        // rotation.
	        tx.getTransform2D(at);
	        
	        Graphics2D g2 = (Graphics2D) rasterBitmap.getGraphics();
	        // Graphics transforms apply to the shape in reverse order of concatenation. A shape
	        // point is first rotated by -angle about the box centre, then mapped from reference
	        // image space to mask pixels.
	        g2.transform(at);
	        g2.rotate(-angle,bbox.getCenterX(),bbox.getCenterY());

	        // Sets the mask bits covered by the transformed shape.
	        g2.fill(s);
	    }
	}




	/** Calculate the pixel statistics within the given bitmap and slice
	 * 
	 * @param bitimg The bitmap containing the pixels whose statistics (ROI) are required.
	 * @param sample is the slice that the bitmap is laid on
	 * @param jvm is the loaded volume
	 * @param ps the statistics object to fill, or null to create a new one
	 * 
	 * @return The calculated pixel statistics
	 * 
	 */ 
	private static XpPixelStatistics calcPixelStatistics(BufferedImage bitimg, XpSlice sample, J3DVolumeModel jvm, XpPixelStatistics ps) {
		// Same walk as the threaded version, but every branch, multi-channel included, scans all
		// columns in this thread, and the final totals are printed to standard error.
		if(ps == null)
			ps = new XpPixelStatistics();
		
		short[] sdata = null;
		byte[] bdata = null;
		
        int PAD = jvm.getJVolume().PAD;
        int dx = jvm.getJVolume().dx;
        int dy = jvm.getJVolume().dy;
        int dz = jvm.getJVolume().dz;

        double rescaleIntercept = 0.0;
        double rescaleSlope = 1.0;        
        
		double[] xdir = new double[3];
		double[] ydir = new double[3];
		double[] rowstart = new double[3];
		double[] currpt = new double[3];
		double[] zero_point = new double[3];

		// Create a point that is sample.width pixels between ul and ur, and one at
		// sample.height pixels between ul and bl in RAS space. Transform them into
		// voxel space to get xdir and ydir.
		sample.ul.get(rowstart);
		xdir[0] = sample.I.x*sample.pixelSizeX;
		xdir[1] = sample.I.y*sample.pixelSizeX;
		xdir[2] = sample.I.z*sample.pixelSizeX;
		
		ydir[0] = sample.J.x*sample.pixelSizeY;
		ydir[1] = sample.J.y*sample.pixelSizeY;
		ydir[2] = sample.J.z*sample.pixelSizeY;
		
		jvm.rasToVoxels(rowstart, rowstart);
		jvm.rasToVoxels(xdir, xdir);
		jvm.rasToVoxels(ydir, ydir);
		jvm.rasToVoxels(zero_point, zero_point);
		
		
		JnVector3d.sub(xdir, zero_point, xdir);
		JnVector3d.sub(ydir, zero_point, ydir);
		
		// Initialize pixel stats
		ps.resetStatistics();
		
		int rowlen_bitmap = (sample.width + 7)/8;
		byte[] bitmap = ((DataBufferByte) bitimg.getRaster().getDataBuffer()).getData();
		int psize = dx*dy;
		
		int bx1 = Integer.MAX_VALUE;
		int by1 = Integer.MAX_VALUE;
		int bx2 = Integer.MIN_VALUE;
		int by2 = Integer.MIN_VALUE;
		
        ps.min = Float.MAX_VALUE;
        ps.max = Float.MIN_VALUE;                
        
        // Multi-channel: each hit voxel's channels are gathered and combined one voxel at a time
        // before being counted.
        if (jvm instanceof MultiVolumeCapable) {
            MultiVolumeCapable mvc = (MultiVolumeCapable) jvm;
            VoxelCombiner vc = mvc.getVoxelCombiner();
            vc.setData(mvc.getVoxelCombinerData());
            vc.setNumberOfThreads(1);            
            rescaleIntercept = vc.getRescaleIntercept();
            rescaleSlope = vc.getRescaleSlope();
            
            short[][] allChannelsData = (short[][]) jvm.getVolumeData();
            short[][] srcBuffer = new short[allChannelsData.length][1];
            short[] resultBuffer = new short[1];
                        	
    		
    		// For debugging, copy the row start point
    		double[] rdebug = new double[3];
    		System.arraycopy(rowstart, 0, rdebug, 0, 3);
    		
            for (int y = 0; y < sample.height; y++) {            	
            	int boffset = y*rowlen_bitmap;
            	currpt[0] = rowstart[0];
            	currpt[1] = rowstart[1];
            	currpt[2] = rowstart[2];
            	for (int x = 0; x < sample.width; x++) {
            		int idx = boffset + x/8;
            		int bit = x&7;
            		int on = XpPixelStatistics.bitmasks[bit] & bitmap[idx]  & 0xff;
            		if (on != 0) {
            			int sx = (int)currpt[0];
            			int sy = (int)currpt[1];
            			int sz = (int)currpt[2];
            			if (sx >= 0 && sx < dx && sy >= 0 && sy < dy && sz >= 0 && sz < dz) {
            			    int volidx = PAD + sz*psize + sy*dx + sx;
            			    
            			    for (int channelIdx = 0; channelIdx < srcBuffer.length; channelIdx++) {
            			        srcBuffer[channelIdx][0] = allChannelsData[channelIdx][volidx];
            			    }
            				
            				vc.combine(0, resultBuffer, srcBuffer, 0, 0, 1 /*width*/, 
            				        1 /*height*/, 1 /*depth*/);
            				
            				int pval = resultBuffer[0];
            				
            				if (pval < ps.min)
            				    ps.min = pval;
            				if (pval > ps.max)
            				    ps.max = pval;
            				if(x < bx1)
            				    bx1 = x;
            				if(y < by1)
            				    by1 = y;
            				if(x > bx2)
            				    bx2 = x;
            				if(y > by2)
            				    by2 = y;

            				ps.sum += pval;
            				ps.sumSq += pval*pval;
            				ps.npixels++;
            			}
            		}
                    // Advances one pixel along the row for every column, hit or not, so the
                    // position stays in step with x.
                    JnVector3d.add(currpt, xdir, currpt);
            	}
            	
            	JnVector3d.add(rowstart, ydir, rowstart);
            }            
        }
        else {
            JVolume.LinearVolume jvol = jvm.getJVolume();
            rescaleIntercept = jvol.rescaleIntercept;
            rescaleSlope = jvol.rescaleSlope;

    		if(jvol instanceof JVolume.LinearShort) {
    			JVolume.LinearShort jls = (JVolume.LinearShort) jvol;
    			sdata = jls.volume;
    			
    		} else if(jvol instanceof JVolume.LinearByte) {
    			JVolume.LinearByte jls = (JVolume.LinearByte) jvol;
    			bdata = jls.volume;
    		}

            if (sdata != null) {
            	
                for (int y = 0; y < sample.height; y++) {
                	
                	int boffset = y*rowlen_bitmap;
                	currpt[0] = rowstart[0];
                	currpt[1] = rowstart[1];
                	currpt[2] = rowstart[2];
                	for (int x = 0; x < sample.width; x++) {
                		int idx = boffset + x/8;
                		int bit = x&7;
                		int on = XpPixelStatistics.bitmasks[bit] & bitmap[idx]  & 0xff;
                		if (on != 0) {
                			int sx = (int)currpt[0];
                			int sy = (int)currpt[1];
                			int sz = (int)currpt[2];
                			if (sx >= 0 && sx < dx && sy >= 0 && sy < dy && sz >= 0 && sz < dz) {
                				int volidx = PAD + sz*psize + sy*dx + sx;
                				int pval = sdata[volidx];
                				if (pval < ps.min)
                					ps.min = pval;
                				if (pval > ps.max)
                					ps.max = pval;
                				if(x < bx1)
                					bx1 = x;
                				if(y < by1)
                					by1 = y;
                				if(x > bx2)
                					bx2 = x;
                				if(y > by2)
                					by2 = y;

                				ps.sum += (double)pval;
                				// The casts make the accumulation explicitly double; the int
                				// product itself fits, since a short squared is at most
                				// 1073741824.
                				ps.sumSq += (double)(pval*pval);
                				ps.npixels++;
                			}
                		}
                		JnVector3d.add(currpt, xdir, currpt);
                	}
                	
                	JnVector3d.add(rowstart, ydir, rowstart);
                }
            	
            }
            else if (bdata != null) {
                for (int y = 0; y < sample.height; y++) {
                	int boffset = y*rowlen_bitmap;
                	currpt[0] = rowstart[0];
                	currpt[1] = rowstart[1];
                	currpt[2] = rowstart[2];
                    for (int x = 0; x < sample.width; x++) {
                    	int idx = boffset + x/8;
                    	int bit = x&7;
                    	int on = XpPixelStatistics.bitmasks[bit] & bitmap[idx]  & 0xff;
                    	if (on != 0) {
                    		int sx = (int)currpt[0];
                    		int sy = (int)currpt[1];
                    		int sz = (int)currpt[2];
                    		
                    		if (sx >= 0 && sx < dx && sy >= 0 && sy < dy && sz >= 0 && sz < dz) {
                    			int volidx = PAD + sz*psize + sy*dx + sx;
                    			int pval = bdata[volidx];
                    			
                    			if (pval < ps.min)
                    				ps.min = pval;
                    			if (pval > ps.max)
                    				ps.max = pval;
            				if(x < bx1)
            				    bx1 = x;
            				if(y < by1)
            				    by1 = y;
            				if(x > bx2)
            				    bx2 = x;
            				if(y > by2)
            				    by2 = y;
                    			ps.sum += (double)pval;
                    			ps.sumSq += (double)(pval*pval);
                    			ps.npixels++;
                    		}
                    	}
                            JnVector3d.add(currpt, xdir, currpt);
                    }
                    JnVector3d.add(rowstart, ydir, rowstart);
                }
            }
        }
		// Bounds use inclusive extremes, so width and height are one less than the pixel span.
		ps.bounds.setBounds(bx1, by1, bx2-bx1, by2-by1);
		
		ps.min = (ps.min == Float.MAX_VALUE ? 0 : ps.min);
		ps.max = (ps.max == Float.MIN_VALUE ? 0 : ps.max);
		ps.mean = ps.npixels != 0 ? (ps.sum / ps.npixels) : 0;
		
		// Scale
		ps.mean = rescaleSlope * ps.mean + rescaleIntercept;
		ps.max = rescaleSlope * ps.max + rescaleIntercept;
		ps.min = rescaleSlope * ps.min + rescaleIntercept;
		ps.sumSq = rescaleSlope * rescaleSlope * ps.sumSq + 2.0 * rescaleSlope * rescaleIntercept*ps.sum +
					ps.npixels * (rescaleIntercept * rescaleIntercept);
		ps.sum = rescaleSlope * ps.sum + ps.npixels * rescaleIntercept;
		ps.diffsumSq = ps.npixels * ps.mean * ps.mean - 2.0 * ps.mean * ps.sum + ps.sumSq;
		ps.variance = ps.npixels > 1 ? ps.diffsumSq / (ps.npixels - 1) : 0;
		
		// Diagnostic output of the final scaled totals.
		System.err.println("Sum: " +ps.sum);
		System.err.println("SumSq: " +ps.sumSq);
		System.err.println("npixels: " +ps.npixels);
		System.err.println("max: " +ps.max);
		System.err.println("min: " +ps.min);
		
		return ps;
	}

    /**
     * Returns the scaled value of every in-volume voxel under a set mask bit, in row-by-row scan
     * order, or null when there is none. It walks the same voxel path as the statistics methods
     * and records each value instead of accumulating it.
     */
    private static double[] calcScaledVoxelValues(BufferedImage bitimg, XpSlice sample,
            J3DVolumeModel jvm)
    {
        double[] sresult = null;
        int voxelcount = 0;

        int PAD = 0;
        short[] sdata = null;
        byte[] bdata = null;

        int dx = 0, dy = 0, dz = 0;

        double rescaleIntercept = 0.0;
        double rescaleSlope = 1.0;

        double[] xdir = new double[3];
        double[] ydir = new double[3];
        double[] rowstart = new double[3];
        double[] currpt = new double[3];
        double[] zero_point = new double[3];

        // Create a point that is sample.width pixels between ul and ur, and one at
        // sample.height pixels between ul and bl in RAS space. Transform them into
        // voxel space to get xdir and ydir.
        sample.ul.get(rowstart);
        xdir[0] = sample.I.x * sample.pixelSizeX;
        xdir[1] = sample.I.y * sample.pixelSizeX;
        xdir[2] = sample.I.z * sample.pixelSizeX;

        ydir[0] = sample.J.x * sample.pixelSizeY;
        ydir[1] = sample.J.y * sample.pixelSizeY;
        ydir[2] = sample.J.z * sample.pixelSizeY;

        jvm.rasToVoxels(rowstart, rowstart);
        jvm.rasToVoxels(xdir, xdir);
        jvm.rasToVoxels(ydir, ydir);
        jvm.rasToVoxels(zero_point, zero_point);

        JnVector3d.sub(xdir, zero_point, xdir);
        JnVector3d.sub(ydir, zero_point, ydir);

        int rowlen_bitmap = (sample.width + 7) / 8;
        byte[] bitmap = ((DataBufferByte) bitimg.getRaster().getDataBuffer()).getData();
        // One slot per bit in the mask buffer, which bounds the number of hits: a 20 by 10 mask
        // has 3 bytes per row, so 30 bytes and 240 slots for at most 200 pixels.
        sresult = new double[bitmap.length * 8];

        PAD = jvm.getJVolume().PAD;
        dx = jvm.getJVolume().dx;
        dy = jvm.getJVolume().dy;
        dz = jvm.getJVolume().dz;
        int psize = dx * dy;

        if (jvm instanceof MultiVolumeCapable) {
            MultiVolumeCapable mvc = (MultiVolumeCapable) jvm;
            VoxelCombiner vc = mvc.getVoxelCombiner();
            vc.setData(mvc.getVoxelCombinerData());
            vc.setNumberOfThreads(1);
            rescaleIntercept = vc.getRescaleIntercept();
            rescaleSlope = vc.getRescaleSlope();

            short[][] allChannelsData = (short[][]) jvm.getVolumeData();
            short[][] srcBuffer = new short[allChannelsData.length][1];
            short[] resultBuffer = new short[1];

            for (int y = 0; y < sample.height; y++) {
                int boffset = y * rowlen_bitmap;
                currpt[0] = rowstart[0];
                currpt[1] = rowstart[1];
                currpt[2] = rowstart[2];
                for (int x = 0; x < sample.width; x++) {
                    int idx = boffset + x / 8;
                    int bit = x & 7;
                    int on = XpPixelStatistics.bitmasks[bit] & bitmap[idx] & 0xff;
                    if (on != 0) {
                        int sx = (int) currpt[0];
                        int sy = (int) currpt[1];
                        int sz = (int) currpt[2];
                        if (sx >= 0 && sx < dx && sy >= 0 && sy < dy && sz >= 0
                                && sz < dz) {
                            int volidx = PAD + sz * psize + sy * dx + sx;

                            for (int channelIdx = 0; channelIdx < srcBuffer.length; channelIdx++) {
                                srcBuffer[channelIdx][0] = allChannelsData[channelIdx][volidx];
                            }

                            vc.combine(0, resultBuffer, srcBuffer, 0, 0, 1 /* width */,
                                    1 /* height */, 1 /* depth */);

                            // The combined raw value is rescaled immediately. voxelcount both
                            // indexes the next slot and counts the hits.
                            sresult[voxelcount++] = resultBuffer[0] * rescaleSlope +
                                    rescaleIntercept;
                        }
                    }

                    JnVector3d.add(currpt, xdir, currpt);
                }

                JnVector3d.add(rowstart, ydir, rowstart);
            }
        }
        else {
            JVolume.LinearVolume jvol = jvm.getJVolume();
            rescaleIntercept = jvol.rescaleIntercept;
            rescaleSlope = jvol.rescaleSlope;

            if (jvol instanceof JVolume.LinearShort) {
                JVolume.LinearShort jls = (JVolume.LinearShort) jvol;
                sdata = jls.volume;

            }
            else if (jvol instanceof JVolume.LinearByte) {
                JVolume.LinearByte jls = (JVolume.LinearByte) jvol;
                bdata = jls.volume;
            }
            if (sdata != null) {

                for (int y = 0; y < sample.height; y++) {

                    int boffset = y * rowlen_bitmap;
                    currpt[0] = rowstart[0];
                    currpt[1] = rowstart[1];
                    currpt[2] = rowstart[2];
                    for (int x = 0; x < sample.width; x++) {
                        int idx = boffset + x / 8;
                        int bit = x & 7;
                        int on = XpPixelStatistics.bitmasks[bit] & bitmap[idx] & 0xff;
                        if (on != 0) {
                            int sx = (int) currpt[0];
                            int sy = (int) currpt[1];
                            int sz = (int) currpt[2];

                            if (sx >= 0 && sx < dx && sy >= 0 && sy < dy && sz >= 0
                                    && sz < dz) {
                                int volidx = PAD + sz * psize + sy * dx + sx;
                                // Short values are rescaled as they are stored, with the same
                                // slope and intercept as the statistics path.
                                sresult[voxelcount++] = sdata[volidx] * rescaleSlope + rescaleIntercept;
                            }
                        }
                        JnVector3d.add(currpt, xdir, currpt);
                    }
                    JnVector3d.add(rowstart, ydir, rowstart);
                }

            }
            else if (bdata != null) {
                for (int y = 0; y < sample.height; y++) {
                    int boffset = y * rowlen_bitmap;
                    currpt[0] = rowstart[0];
                    currpt[1] = rowstart[1];
                    currpt[2] = rowstart[2];
                    for (int x = 0; x < sample.width; x++) {
                        int idx = boffset + x / 8;
                        int bit = x & 7;
                        int on = XpPixelStatistics.bitmasks[bit] & bitmap[idx] & 0xff;
                        if (on != 0) {
                            int sx = (int) currpt[0];
                            int sy = (int) currpt[1];
                            int sz = (int) currpt[2];

                            if (sx >= 0 && sx < dx && sy >= 0 && sy < dy && sz >= 0
                                    && sz < dz) {
                                int volidx = PAD + sz * psize + sy * dx + sx;
                                sresult[voxelcount++] = bdata[volidx] * rescaleSlope + rescaleIntercept;
                            }
                        }
                        JnVector3d.add(currpt, xdir, currpt);
                    }
                    JnVector3d.add(rowstart, ydir, rowstart);
                }
            }
        }

        double[] result = null;
        // Trims the buffer to the hits. With none, the result is null rather than an empty array.
        if (voxelcount > 0) {
            result = new double[voxelcount];
            System.arraycopy(sresult, 0, result, 0, voxelcount);
        }

        return result;
    }		

    /**
     * Reads voxel values from the volume corresponding to pixels set in the bitmap generated from
     * Shape s.
     * @param s The user defined area of interest in the MPR view
     * @param angle The rotation angle for the MPR view reference slice to be taken into 
     *              consideration
     * @param volModel The volume model from which to read the data
     * @param refSlice The reference slice (such as the MPR view reference slice)
     * @return Scaled voxel values (using rescale slope and rescale intercept), or null if none
     */
	public static double[] calculateScaledVoxelValues(Shape s, double angle, J3DVolumeModel volModel, XpSlice refSlice) {
		// computeBitmap must run first: it sets rasterBitmap and rasterSlice, which the next call
		// reads.
		computeBitmap(s, angle, volModel.getVolume(), refSlice);
		return calcScaledVoxelValues(rasterBitmap, rasterSlice, volModel);
	}
	
	/**
	 * Builds the mask for the shape, then computes statistics with the threaded walk into a fresh
	 * object.
	 */
	public static XpPixelStatistics calculatePixelStatistics(Shape s, double angle, J3DVolumeModel volModel, XpSlice refSlice) {
		computeBitmap(s, angle, volModel.getVolume(), refSlice);
                XpPixelStatistics ps = null;
                // Passing null makes the calculation allocate a new statistics object.
                ps = calcPixelStatisticsThreaded(rasterBitmap, rasterSlice, volModel, ps);
		return ps;
	}

	/**
	 * Returns the area covered by the sampled voxels of the shape, in raster slice units.
	 */
	public static double getArea(Shape s, double angle, J3DVolumeModel volModel, XpSlice refSlice) {
		// rasterSlice below is the slice that this call's computeBitmap just built.
		XpPixelStatistics ps = calculatePixelStatistics(s, angle, volModel, refSlice);
		// Each counted voxel contributes one raster pixel of area, pixelSizeX times pixelSizeY; 50
		// pixels of 0.5 by 0.5 give 12.5.
		return ps.npixels*rasterSlice.pixelSizeX*rasterSlice.pixelSizeY;
	}
	
}
