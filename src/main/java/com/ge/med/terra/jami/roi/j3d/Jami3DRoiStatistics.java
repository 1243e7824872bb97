/*
 * Computes pixel statistics, lengths, areas and histograms for a region of interest drawn over an
 * image that may be a reformatted view of a 3D volume. When the render style starts with
 * "REFORMAT", the shape is rasterised into a 1-bit bitmap laid out on a new slice in RAS space.
 * Each set bit is then walked in voxel coordinates to read voxels straight from the linear volume
 * array. Otherwise the ROI actor's display bitmap masks the image's own pixel data. The instance
 * keeps the last raster bitmap, its slice and a reused statistics object between calls, so area
 * and pixel results depend on the preceding rasterisation.
 */
package com.ge.med.terra.jami.roi.j3d;

import com.ge.med.idc.T3DRenderEngine;
import com.ge.med.idc.XjVolumeInfo;
import com.ge.med.idc.XjVolumeModel;
import com.ge.med.jnu.JnVector3d;
import com.ge.med.jnu.statistics.JnHistogram;
import com.ge.med.terra.jami.CPoint;
import com.ge.med.terra.jami.CTransform;
import com.ge.med.terra.jami.JVolume;
import com.ge.med.terra.jami.XpImage;
import com.ge.med.terra.jami.XpImageUtils;
import com.ge.med.terra.jami.XpLog;
import com.ge.med.terra.jami.XpPixelStatistics;
import com.ge.med.terra.jami.XpSlice;
import com.ge.med.terra.jami.j3d.J3DVolumeModel;
import com.ge.med.terra.jami.j3d.XjVolumeUtils;
import com.ge.med.terra.jami.roi.RoiStatistics;
import com.ge.med.terra.jami.roi.RoiStatisticsCreator;
import com.ge.med.terra.jami.roi.XpStatisticsRoi;

import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.awt.image.DataBufferByte;
import java.awt.image.RenderedImage;
import java.util.Arrays;

public class Jami3DRoiStatistics implements RoiStatistics {
	/**
	 *  Scale factors (x, y) applied to the voxel extent of the bounding
	 *  rectangle when creating a raster from the 3D volume.
	 */
	private static int[] volumeRasterFreq = {1, 1};

	/**
	 * Image the statistics are taken from, set through setImage; every method casts it to
	 * Roi3DStatImage.
	 */
	protected XpImage image = null;
	/**
	 * Statistics object reused and returned by getPixelStatistics, so each call overwrites what
	 * earlier callers received.
	 */
	protected XpPixelStatistics ps = new XpPixelStatistics();
	/**
	 * Slice describing the grid of the last raster bitmap in RAS space; it stays null until
	 * computeBitmap succeeds.
	 */
	protected XpSlice rasterSlice = null;
	/**
	 * One-bit mask of the shape on the rasterSlice grid; it is replaced on each successful
	 * computeBitmap.
	 */
	protected BufferedImage rasterBitmap = null;


	public void setImage(XpImage img) { image = img; }
    
    /**
     * Volume sampling is chosen only when the engine's render style name begins with the REFORMAT
     * prefix; any other style uses the displayed bitmap.
     */
    public boolean isVolumeStatistics(Roi3DStatImage img) {
        boolean retval = img.getT3DRenderEngine().getRenderStyle().startsWith("REFORMAT");
        return retval;
    }

	/**
	 * Area is the counted pixels times one pixel's area: of the raster that sampled the volume, or
	 * of the reference image. For example, 100 pixels at 0.5 x 0.5 gives 25.0.
	 */
	public double getArea(Shape s, double angle) {
		XpPixelStatistics ps = getPixelStatistics(s, angle);
		
		Roi3DStatImage img = (Roi3DStatImage) image;
		// Volume statistics measure pixels on the raster grid, so its pixel size must be used.
		// Because getPixelStatistics has just run computeBitmap, rasterSlice belongs to this shape
		// and angle.
		XpSlice refSlice = (rasterSlice != null && isVolumeStatistics(img)) ? rasterSlice : img.getReferenceSlice();

		double pdx = refSlice.pixelSizeX;
		double pdy = refSlice.pixelSizeY;
		
		// For example, 100 counted raster pixels of 0.5 x 0.5 give 25.0 in the squared units of
		// the pixel size.
		return ps.npixels * pdx * pdy;
	}

	/**
	 * Uses the reference slice's pixel size even in volume mode, so lengths do not depend on the
	 * raster frequency.
	 */
	public double getLength(Shape s, double angle) {
		Roi3DStatImage img = (Roi3DStatImage) image;
		// Returns -1 when no image has been set.
		if (img != null) {
			XpSlice refSlice = img.getReferenceSlice();
			
			double pdx = refSlice.pixelSizeX;
			double pdy = refSlice.pixelSizeY;
			return XpImageUtils.calcShapeLength(s, pdx, pdy);
		} else
			return -1;
	}

	/**
	 * Builds rasterBitmap and rasterSlice so that one raster pixel maps to roughly one voxel,
	 * scaled by volumeRasterFreq. If no reference slice is available even after syncing, both
	 * fields keep their previous values.
	 */
	protected void computeBitmap(Shape s, double angle) {

		Rectangle2D bbox = s.getBounds2D();

		Roi3DStatImage rsimg = (Roi3DStatImage) image;
		XpSlice refSlice = rsimg.getReferenceSlice();
		// The local refSlice is re-read after the sync, so this call uses the synced slice.
		if (refSlice == null) {
			// The reference slice has not been synchronized yet
			rsimg.syncReferenceSlice();
			refSlice = rsimg.getReferenceSlice();
		}

		if (refSlice != null) {
			// 1. Compute the new bounding rectangle of the bounding rectangle after rotation

			AffineTransform at = new AffineTransform();
			// Undoing the ROI rotation around the box centre gives the shape's extent in its own
			// unrotated frame.
			at.setToIdentity();
			at.rotate(-angle, bbox.getCenterX(), bbox.getCenterY());

			double minX = 9999999.0;
			double maxX = -9999999.0;
			double minY = 9999999.0;
			double maxY = -9999999.0;

			Point2D p0 = new Point2D.Double();
			p0.setLocation(bbox.getMinX(), bbox.getMinY());
			at.transform(p0, p0);
			minX = p0.getX() < minX ? p0.getX() : minX;
			maxX = p0.getX() > maxX ? p0.getX() : maxX;
			minY = p0.getY() < minY ? p0.getY() : minY;
			maxY = p0.getY() > maxY ? p0.getY() : maxY;
			p0.setLocation(bbox.getMaxX(), bbox.getMinY());
			at.transform(p0, p0);
			minX = p0.getX() < minX ? p0.getX() : minX;
			maxX = p0.getX() > maxX ? p0.getX() : maxX;
			minY = p0.getY() < minY ? p0.getY() : minY;
			maxY = p0.getY() > maxY ? p0.getY() : maxY;
			p0.setLocation(bbox.getMaxX(), bbox.getMaxY());
			at.transform(p0, p0);
			minX = p0.getX() < minX ? p0.getX() : minX;
			maxX = p0.getX() > maxX ? p0.getX() : maxX;
			minY = p0.getY() < minY ? p0.getY() : minY;
			maxY = p0.getY() > maxY ? p0.getY() : maxY;
			p0.setLocation(bbox.getMinX(), bbox.getMaxY());
			at.transform(p0, p0);
			minX = p0.getX() < minX ? p0.getX() : minX;
			maxX = p0.getX() > maxX ? p0.getX() : maxX;
			minY = p0.getY() < minY ? p0.getY() : minY;
			maxY = p0.getY() > maxY ? p0.getY() : maxY;

			// Each of the four corners has been folded into the running min and max. For a 10 x 4
			// box and a quarter turn, this gives a width of 4 and a height of 10.
			double boxHeight = Math.abs(maxY - minY);
			double boxWidth = Math.abs(maxX - minX);

			// 2. Compute the new corners of the bounding rectangle in RAS space
			CPoint imgpt = new CPoint(minX, minY, 0.0, CPoint.IMAGE);
			// Only three corners are needed, because the fourth follows from a rectangle's
			// opposite sides being parallel.
			CPoint ulras = new CPoint(CPoint.RAS);
			CPoint urras = new CPoint(CPoint.RAS);
			CPoint brras = new CPoint(CPoint.RAS);

			refSlice.imageToRas.transform(imgpt, ulras);
			imgpt.set(maxX, minY, 0.0);
			refSlice.imageToRas.transform(imgpt, urras);
			imgpt.set(maxX, maxY, 0.0);
			refSlice.imageToRas.transform(imgpt, brras);

			// 3. Compute the RAS-to-Voxel transform
			T3DRenderEngine renderEngine = rsimg.getT3DRenderEngine();
			// When the render engine is null, volumeInfo stays null and is handed on as it is to
			// calculateVoxelRASTransform.
			XjVolumeInfo volumeInfo = null;

			if (renderEngine != null) {
				volumeInfo = renderEngine.getVolumeModel().getVolume();
			} 

			CTransform vox2ras = new CTransform();
			CTransform ras2vox = new CTransform();
			XjVolumeUtils.calculateVoxelRASTransform(volumeInfo, vox2ras, ras2vox);

			// 4. Compute the new corners of the new bounding rectangle in Voxel space
			CPoint ulvox = new CPoint(CPoint.VOXEL);
			CPoint urvox = new CPoint(CPoint.VOXEL);
			CPoint brvox = new CPoint(CPoint.VOXEL);
            
			ras2vox.transform(ulras, ulvox);
			// Voxel-space corners are used only to measure the box in voxels; the raster slice
			// itself is placed with the RAS corners.
			ras2vox.transform(urras, urvox);
			ras2vox.transform(brras, brvox);

			// 5. Get height and width of new bounding rectangle
			int voxBoxHeight = (int) Math.round(urvox.distance(brvox) * volumeRasterFreq[1]);
			int voxBoxWidth =  (int) Math.round(urvox.distance(ulvox) * volumeRasterFreq[0]);

			// 6. Construct a new rasterBitmap with the new dimensions
			rasterBitmap = new BufferedImage(voxBoxWidth, voxBoxHeight, BufferedImage.TYPE_BYTE_BINARY);

			// 7. Create a new slice to scan the new rasterBitmap
			rasterSlice = new XpSlice(voxBoxWidth, voxBoxHeight);
			// The slice spans the same RAS rectangle as the rotated box, so its pixel size is the
			// RAS edge length divided by the voxel-based pixel count.
			rasterSlice.setCorners(ulras, urras, brras);

			// 8. Create a compound transformation that will rasterize correctly
			CTransform ras2img = rasterSlice.rasToImage;
			// The compound transform takes reference image coordinates through RAS into raster
			// pixel coordinates, so the shape can be filled using its own image coordinates.
			CTransform tx = refSlice.imageToRas.multiplyBy(ras2img);

			// 9. Clear the scan buffer
			byte[] data = ((DataBufferByte)rasterBitmap.getRaster().getDataBuffer()).getData();
			Arrays.fill(data, (byte)0);

			// 10. Rasterize using the CTransform tx
			tx.getTransform2D(at);
			// The Graphics2D transform is first set to the 2D part of tx, taken from the
			// CTransform into at, and the ROI rotation is then added after it. The shape is
			// therefore rotated in image space before being mapped onto the raster.
			Graphics2D g2 = (Graphics2D)rasterBitmap.getGraphics();
			g2.transform(at);
			g2.rotate(-angle, bbox.getCenterX(), bbox.getCenterY());
			g2.fill(s);
		}
	}

	/**
	 * The result is always the shared ps field, even when no image is set, and in that case it is
	 * left unchanged.
	 */
	public XpPixelStatistics getPixelStatistics(Shape s, double angle) {
		Roi3DStatImage rsimg = (Roi3DStatImage) image;
		if (rsimg != null) {
			// In volume mode the shape is rasterised first, because calcPixelStatistics reads the
			// rasterBitmap and rasterSlice fields that computeBitmap writes.
			if (isVolumeStatistics(rsimg)) {
				computeBitmap(s, angle);
				calcPixelStatistics(rasterBitmap, rasterSlice, rsimg.getT3DRenderEngine().getVolumeModel(), ps);
			} else {
				// In this branch the shape and angle are ignored; the ROI actor's current display
				// bitmap decides which pixels are counted.
				getStatisticsFromDrawRaster(rsimg, ps);
			}
		}
		return ps;
	}
	
	
	/**
	 * Compute statistics based on the displayed bitmap of the ROI actor.
	 */
	public XpPixelStatistics getRenderedPixelStatistics() {

		// Returns null when no image is set; otherwise a new statistics object, never the shared
		// field.
		XpPixelStatistics dps = null;
		Roi3DStatImage rsimg = (Roi3DStatImage) image;
        
		if (rsimg != null) {
			dps = getStatisticsFromDrawRaster(rsimg, null);
		}
		
		return dps;
	}
    
    /**
     * The mask is checked against the full pixel data extent, from 0,0 to width-1, height-1, using
     * the image's own rescale slope and intercept.
     */
    protected static XpPixelStatistics getStatisticsFromDrawRaster(
        Roi3DStatImage rsimg, XpPixelStatistics ps)
    {
        XpStatisticsRoi sr = (XpStatisticsRoi) rsimg.getRoiActor();

        // A null argument is replaced with a fresh object, which is what the caller gets back.
        if (ps == null) ps = new XpPixelStatistics();
    
        BufferedImage dbitmap = sr.getDisplayBitmap();
        // Without a display bitmap the statistics object is returned without being filled.
        if (dbitmap != null) {
            int pixelRepresentation = XpImageUtils.getPixelRepresentation(rsimg);
            RenderedImage rimg = rsimg.getPixelData();
            XpImageUtils.calcStats(rimg, dbitmap,
                rsimg.getRescaleSlope(),
                rsimg.getRescaleIntercept(),
                pixelRepresentation, 0, 0, 
                rimg.getWidth() - 1, 
                rimg.getHeight() - 1, 
                ps);
        }

		return ps;		
	}

	/**
	 * Returns the bitmap field itself, so a later computeBitmap replaces what callers see; if
	 * rasterising cannot run, the previous bitmap is returned.
	 */
	public BufferedImage getPixels(Shape s, double angle) {
		computeBitmap(s, angle);
		return rasterBitmap;
	}
    
    /**
     * Fills hist with counts of the voxels under the set bits of bitimg. Buckets span ps.min to
     * ps.max, which are taken to be rescaled values and converted back to stored units. When hist
     * is null, a new 128-bucket histogram is created.
     */
    public static JnHistogram calcHistogram(BufferedImage bitimg,
        XpPixelStatistics ps, XpSlice sample, XjVolumeModel vm,
        JnHistogram hist)
    {
        if (hist == null) hist = new JnHistogram(128);

        double rescaleIntercept,
               rescaleSlope;

        int dx, dy, dz;
        short[] sdata = null;
        byte[] bdata = null;
        int[] idata = null;
        int PAD = 0;
        rescaleSlope = 1;
        rescaleIntercept = 0;
        dx = dy = dz = 0;

        double[] xdir = new double[3];
        double[] ydir = new double[3];
        double[] rowstart = new double[3];
        double[] currpt = new double[3];
        double[] zero_point = new double[3];

        int[] histogram = hist.histogram;
        Point maximumPt = hist.maximumPt;
        // Counts are cleared, so any earlier contents of a passed-in histogram are discarded.
        Arrays.fill(histogram, 0);
        
        sample.ul.get(rowstart);
        xdir[0] = sample.I.x * sample.pixelSizeX;
        xdir[1] = sample.I.y * sample.pixelSizeX;
        xdir[2] = sample.I.z * sample.pixelSizeX;

        ydir[0] = sample.J.x * sample.pixelSizeY;
        ydir[1] = sample.J.y * sample.pixelSizeY;
        ydir[2] = sample.J.z * sample.pixelSizeY;
        
        // Volume data is read only from J3DVolumeModel. For any other model dx, dy and dz stay 0,
        // every bounds check fails and nothing is counted.
        if (vm instanceof J3DVolumeModel) {
            J3DVolumeModel jvm = (J3DVolumeModel) vm;
            JVolume.LinearVolume jvol = jvm.j_vol;
            rescaleIntercept = jvol.rescaleIntercept;
            rescaleSlope = jvol.rescaleSlope;
            PAD = jvol.PAD;
            dx = jvol.dx;
            dy = jvol.dy;
            dz = jvol.dz;
            if (jvol instanceof JVolume.LinearShort) {
                JVolume.LinearShort jls = (JVolume.LinearShort) jvol;
                sdata = jls.volume;
            } else if (jvol instanceof JVolume.LinearByte) {
                JVolume.LinearByte jls = (JVolume.LinearByte) jvol;
                bdata = jls.volume;
            }

            // Voxel coordinates

            jvm.rasToVoxels(rowstart, rowstart);
            jvm.rasToVoxels(xdir, xdir);
            jvm.rasToVoxels(ydir, ydir);

            // Make the direction vectors relative to the voxel origin;
            // sample positions are truncated to integers further downstream.

            jvm.rasToVoxels(zero_point, zero_point);
            // Subtracting the mapped origin removes the translation that rasToVoxels applied to
            // the direction vectors. This leaves the voxel offset of one raster step.
            JnVector3d.sub(xdir, zero_point, xdir);
            JnVector3d.sub(ydir, zero_point, ydir);
        }

        // Map the rescaled statistics range back to stored voxel values
        double maxval=(ps.max - rescaleIntercept) / rescaleSlope;
        // For example, with slope 1 and intercept -1024, a range of -100 to 300 becomes 924 to
        // 1324 in stored units.
        double minval=(ps.min - rescaleIntercept) / rescaleSlope;
        // Bucket width is in stored units. In the example above it is 400 / 128 = 3.125.
        final double BUCKETSIZE = (maxval - minval) / histogram.length;
        int maxX=0,maxY=0;

        // One-bit rows are padded to whole bytes, so a 10-pixel-wide raster uses 2 bytes per row.
        int rowlen_bitmap = (sample.width + 7) / 8;
        byte[] bitmap = ((DataBufferByte)
            bitimg.getRaster().getDataBuffer()).getData();

        // Voxels in one z-plane; the linear index is PAD + z*dx*dy + y*dx + x.
        int psize = dx * dy;
        int boffset, sx, sy, sz, pval;
        int idx, bit, on, volidx, bucket;

        if (sdata != null) {
            for (int y = 0; y < sample.height; y++) {
                boffset = y * rowlen_bitmap;
                currpt[0] = rowstart[0];
                currpt[1] = rowstart[1];
                currpt[2] = rowstart[2];

                for (int x = 0; x < sample.width; x++) {
                    idx = boffset + x / 8;
                    bit = x & 7;
                    on = XpPixelStatistics.bitmasks[bit] & bitmap[idx] & 0xFF;

                    if (on != 0) {
                        // The cast truncates toward zero, so a coordinate such as -0.4 still maps
                        // to voxel 0.
                        sx = (int) currpt[0];
                        sy = (int) currpt[1];
                        sz = (int) currpt[2];

                        if (sx >= 0 && sx < dx &&
                            sy >= 0 && sy < dy &&
                            sz >= 0 && sz < dz)
                        {
                            // For example, with dx = dy = 256, PAD = 0 and a point at (10, 20, 3),
                            // the index is 196608 + 5120 + 10 = 201738.
                            volidx = PAD + sz * psize + sy * dx + sx;
                            pval = sdata[volidx];
                            // In the example above, a stored value of 1000 gives (1000 - 924) /
                            // 3.125 = 24.32, which is bucket 24.
                            bucket = (int)((pval - minval) / BUCKETSIZE);
                            
                            // A value equal to the stored maximum lands exactly at the bucket
                            // count and is clamped into the last bucket.
                            if (bucket >= histogram.length) bucket =
                                histogram.length - 1;
                            try {
                                histogram[bucket]++;
                                // A strict comparison keeps the first bucket that reaches the
                                // highest count.
                                if(histogram[bucket] > maxY) {
                                    maxY=histogram[bucket];
                                    maxX=bucket;
                                }
                            }                   
                            catch (Exception ex)
                            {
                                // guards against out-of-range bucket indices
                                XpLog.logger().warning("Histogram Array Indexing problem: " +
                                    "bucket=" + bucket + 
                                    " | min=" + ps.min +
                                    " | pval="+ pval +
                                    " | BucketSize=" + BUCKETSIZE);
                            }
                        }
                    }

                    // The sample point advances by one raster step whether or not the bit is set,
                    // so it stays in step with x.
                    JnVector3d.add(currpt, xdir, currpt);
                }

                // Row starts advance along J by one step per raster row; currpt is reset from them
                // at the top of each row.
                JnVector3d.add(rowstart, ydir, rowstart);
            }
        } else if (bdata != null) {
            for (int y = 0; y < sample.height; y++) {
                boffset = y * rowlen_bitmap;
                currpt[0] = rowstart[0];
                currpt[1] = rowstart[1];
                currpt[2] = rowstart[2];

                for (int x = 0; x < sample.width; x++) {
                    idx = boffset + x / 8;
                    bit = x & 7;
                    on = XpPixelStatistics.bitmasks[bit] & bitmap[idx] & 0xFF;

                    if (on != 0) {
                        sx = (int) currpt[0];
                        sy = (int) currpt[1];
                        sz = (int) currpt[2];

                        if (sx >= 0 && sx < dx &&
                            sy >= 0 && sy < dy &&
                            sz >= 0 && sz < dz)
                        {
                            volidx = PAD + sz * psize + sy * dx + sx;
                            // Java bytes are signed, so stored byte values read here fall between
                            // -128 and 127.
                            pval = bdata[volidx];
                            
                            
                            bucket = (int)((pval - minval) / BUCKETSIZE);
                            if (bucket >= histogram.length) 
                                bucket = histogram.length - 1;

                            try {
                                histogram[bucket]++;
                                if(histogram[bucket] > maxY) {
                                    maxY=histogram[bucket];
                                    maxX=bucket;
                                }
                            }
                            catch (Exception ex)
                            {
                                // guards against out-of-range bucket indices
                                XpLog.logger().warning("Histogram Array Indexing problem: " +
                                    "bucket=" + bucket + 
                                    " | min=" + ps.min +
                                    " | pval="+ pval +
                                    " | BucketSize=" + BUCKETSIZE);
                            }
                        }
                    }

                    JnVector3d.add(currpt, xdir, currpt);
                }

                JnVector3d.add(rowstart, ydir, rowstart);
            }
        }

        // bucketSize is in stored units, while startX and endX stay in rescaled units.
        hist.bucketSize = BUCKETSIZE;
        hist.startX = ps.min;
        hist.endX = ps.max;
        // Records the fullest bucket's index and its count, or 0,0 when nothing was counted.
        maximumPt.setLocation(maxX,maxY);
        return hist;
    }

    private static double square(double val) { return val * val; }
    
    /**
     * Fills ps with count, min, max, mean, sums and variance of the voxels under bitimg's set
     * bits, with the same voxel walk as calcHistogram. Results are converted to rescaled values at
     * the end.
     */
    public static XpPixelStatistics calcPixelStatistics(BufferedImage bitimg,
        XpSlice sample, XjVolumeModel vm, XpPixelStatistics ps)
    {
        // A null argument gets a fresh object; otherwise the caller's object is reset and reused.
        if (ps == null) ps = new XpPixelStatistics();

        double rescaleIntercept,
               rescaleSlope;

        int dx, dy, dz;
        short[] sdata = null;
        byte[] bdata = null;
        int[] idata = null;
		int PAD = 0;
        rescaleSlope = 1;
        rescaleIntercept = 0;
        dx = dy = dz = 0;
		
        double[] xdir = new double[3];
        double[] ydir = new double[3];
        double[] rowstart = new double[3];
        double[] currpt = new double[3];
        double[] zero_point = new double[3];

        sample.ul.get(rowstart);
        xdir[0] = sample.I.x * sample.pixelSizeX;
        xdir[1] = sample.I.y * sample.pixelSizeX;
        xdir[2] = sample.I.z * sample.pixelSizeX;

        ydir[0] = sample.J.x * sample.pixelSizeY;
        ydir[1] = sample.J.y * sample.pixelSizeY;
        ydir[2] = sample.J.z * sample.pixelSizeY;
        
        if (vm instanceof J3DVolumeModel) {
            J3DVolumeModel jvm = (J3DVolumeModel) vm;
            JVolume.LinearVolume jvol = jvm.getJVolume();
            rescaleIntercept = jvol.rescaleIntercept;
            rescaleSlope = jvol.rescaleSlope;
            PAD = jvol.PAD;
			dx = jvol.dx;
			dy = jvol.dy;
			dz = jvol.dz;
            if (jvol instanceof JVolume.LinearShort) {
                JVolume.LinearShort jls = (JVolume.LinearShort) jvol;
                sdata = jls.volume;
            } else if (jvol instanceof JVolume.LinearByte) {
                JVolume.LinearByte jls = (JVolume.LinearByte) jvol;
                bdata = jls.volume;
            }

            // Voxel coordinates

            jvm.rasToVoxels(rowstart, rowstart);
            jvm.rasToVoxels(xdir, xdir);
            jvm.rasToVoxels(ydir, ydir);
            jvm.rasToVoxels(zero_point, zero_point);
            JnVector3d.sub(xdir, zero_point, xdir);
            JnVector3d.sub(ydir, zero_point, ydir);
        }

        ps.resetStatistics();
    
        int rowlen_bitmap = (sample.width + 7)/8;
        byte[] bitmap = ((DataBufferByte)
            bitimg.getRaster().getDataBuffer()).getData();

        int psize = dx * dy;
        int boffset, sx, sy, sz;
        int idx, bit, on;
        int bx1, by1, bx2, by2, pval;
        // The sentinels make the first counted pixel set both ends of the bounds and of the value
        // range.
        bx1 = by1 = Integer.MAX_VALUE;
        bx2 = by2 = Integer.MIN_VALUE;
        ps.min = Float.MAX_VALUE;
        ps.max = -Float.MAX_VALUE;

        if (sdata != null) {
            for (int y = 0; y < sample.height; y++) {
                boffset = y * rowlen_bitmap;
                currpt[0] = rowstart[0];
                currpt[1] = rowstart[1];
                currpt[2] = rowstart[2];

                for (int x = 0; x < sample.width; x++) {
                    idx = boffset + x / 8;
                    bit = x & 7;
                    on = XpPixelStatistics.bitmasks[bit] & bitmap[idx] & 0xFF;

                    if (on != 0) {
                        sx = (int) currpt[0];
                        sy = (int) currpt[1];
                        sz = (int) currpt[2];

                        if (sx >= 0 && sx < dx &&
                            sy >= 0 && sy < dy &&
                            sz >= 0 && sz < dz)
                        {
							// The product pval*pval cannot overflow an int, because the data is
							// short or byte.
							pval = sdata[PAD + sz * psize + sy * dx + sx];

                            if (pval < ps.min) ps.min = pval;
                            if (pval > ps.max) ps.max = pval;
                            if (x < bx1) bx1 = x;
                            if (y < by1) by1 = y;
                            if (x > bx2) bx2 = x;
                            if (y > by2) by2 = y;
                            ps.sum += pval;
                            ps.sumSq += pval * pval;
                            ps.npixels++;
                        }
                    }

                    JnVector3d.add(currpt, xdir, currpt);
                }

                JnVector3d.add(rowstart, ydir, rowstart);
            }
        } else if (bdata != null) {
            for (int y = 0; y < sample.height; y++) {
                boffset = y * rowlen_bitmap;
                currpt[0] = rowstart[0];
                currpt[1] = rowstart[1];
                currpt[2] = rowstart[2];

                for (int x = 0; x < sample.width; x++) {
                    idx = boffset + x / 8;
                    bit = x & 7;
                    on = XpPixelStatistics.bitmasks[bit] & bitmap[idx] & 0xFF;

                    if (on != 0) {
                        sx = (int) currpt[0];
                        sy = (int) currpt[1];
                        sz = (int) currpt[2];

                        if (sx >= 0 && sx < dx &&
                            sy >= 0 && sy < dy &&
                            sz >= 0 && sz < dz)
                        {
							pval = bdata[PAD + sz * psize + sy * dx + sx];

                            if (pval < ps.min) ps.min = pval;
                            if (pval > ps.max) ps.max = pval;
                            if (x < bx1) bx1 = x;
                            if (y < by1) by1 = y;
                            if (x > bx2) bx2 = x;
                            if (y > by2) by2 = y;
                            ps.sum += pval;
                            ps.sumSq += pval * pval;
                            ps.npixels++;
                        }
                    }

                    JnVector3d.add(currpt, xdir, currpt);
                }

                JnVector3d.add(rowstart, ydir, rowstart);
            }
        }

        // Bounds are in raster pixel coordinates. Width and height are max minus min, so a single
        // counted pixel has size 0.
        ps.bounds.setBounds(bx1, by1, bx2-bx1, by2-by1);
        // With no counted voxels the sentinels are still in place, and min and max fall back to 0.
        ps.min = (ps.min == Float.MAX_VALUE) ? 0.0 : ps.min;
        ps.max = (ps.max == -Float.MAX_VALUE) ? 0.0 : ps.max;
        ps.mean = (ps.npixels != 0) ? ps.sum/ps.npixels : (float) 0.0;

        // The statistics above are in stored values; apply the rescale
        // x' = A + Bx to them

        ps.mean = rescaleSlope * ps.mean + rescaleIntercept;
        // Mean, max and min are rescaled directly. The sum-of-squares correction that follows
        // needs the stored ps.sum, so sum must be rescaled after it. For example, with slope 2,
        // intercept -10 and stored values 5 and 7, the stored sum is 12 and sumSq is 74. These
        // become 4 and 16, matching the rescaled values 0 and 4.
        ps.max = rescaleSlope * ps.max + rescaleIntercept;
        ps.min = rescaleSlope * ps.min + rescaleIntercept;

        // Correct sum of squares
        // sumSq' = Sum((A + Bx) * (A + Bx))
        // = B^2Sumx^2 + 2ABSumX + NA^2

        ps.sumSq = square(rescaleSlope) * ps.sumSq
                + 2 * rescaleSlope * rescaleIntercept * ps.sum
                + ps.npixels * square(rescaleIntercept);

        // Also correct sum of x
        // sumX = Sum(A + Bx)
        // = Sum(A) + B * SumX
        // = NA + BSumX

        ps.sum = rescaleSlope * ps.sum
                + ps.npixels * rescaleIntercept;

        // This expands Sum((x - mean)^2) from the rescaled sums. For the values 0 and 4, the mean
        // is 2 and the result is 8 - 16 + 16 = 8.
        ps.diffsumSq = (ps.npixels * ps.mean * ps.mean)
            - 2 * ps.mean * ps.sum + ps.sumSq;
        // Sample variance divides by N - 1, giving 8 in the example above; with one or no pixels
        // it is 0.
        ps.variance =  (ps.npixels > 1) ? ps.diffsumSq/(ps.npixels - 1)
            : (float) 0.0;

        return ps;
    }

	/**
	 * The min and max that bound the buckets come from statistics of the current shape.
	 */
	public JnHistogram calcHistogram(Shape s, double angle, JnHistogram
        hist)
    {
		// The returned histogram stays null when no image is set and hist was null, or when the
		// display bitmap is missing in non-volume mode.
		Roi3DStatImage img = (Roi3DStatImage) image;

		if (img != null) {
            BufferedImage dbitmap;
		
			XjVolumeModel vm = img.getT3DRenderEngine().getVolumeModel();
            XpPixelStatistics ps;

            // In volume mode, statistics for this shape are computed into a new object, not the
            // shared ps field. Their min and max then set the bucket range.
            if (isVolumeStatistics(img)) {
                computeBitmap(s, angle);
                ps = calcPixelStatistics(rasterBitmap,
                    rasterSlice, vm, null);
                hist = calcHistogram(rasterBitmap, ps, rasterSlice, vm,
                    hist);
            } else {
                // In display mode, statistics from the displayed bitmap bound the buckets. The
                // shape and angle do not affect the result.
                ps = getStatisticsFromDrawRaster(img, null);
                XpStatisticsRoi sr = (XpStatisticsRoi) img.getRoiActor();
                dbitmap = sr.getDisplayBitmap();

                if (dbitmap != null) {
                    RenderedImage rimg = img.getPixelData();
                    int pixelRepresentation = XpImageUtils.getPixelRepresentation(img);

                    if (hist == null) hist = new JnHistogram(128);

                    double rescaleSlope = 1.0;
                    double rescaleIntercept = 0.0;

                    // The rescale comes from the volume model, not from the image. It stays at
                    // identity when the model is not a J3DVolumeModel.
                    if (vm instanceof J3DVolumeModel) {
                        J3DVolumeModel jvm = (J3DVolumeModel) vm;
                        JVolume.LinearVolume jvol = jvm.j_vol;
                        rescaleIntercept = jvol.rescaleIntercept;
                        rescaleSlope = jvol.rescaleSlope;
                    }

                    XpImageUtils.calcHistogram(rimg, ps, dbitmap,
                        rescaleSlope, rescaleIntercept,
                        pixelRepresentation, hist);
                }
            }
        }

		return hist;
	}
	
	public static class Jami3DRoiStatisticsCreator implements RoiStatisticsCreator {

		public Jami3DRoiStatisticsCreator(){}

		/**
		 * The image argument is not used, so the new instance has no image until setImage is
		 * called.
		 */
		public RoiStatistics createRoiStatistics(XpImage img) {
			return new Jami3DRoiStatistics();
		}	
	}	 
	
	/**
	 * Set the frequency of the volume scans.
	 */
	public static void setVolumeRasterFreq(int xRasterFreq, int yRasterFreq){
		// The frequencies are static and shared by all instances, so a change affects every later
		// rasterisation. Values of 2 double the raster size along each axis.
		volumeRasterFreq[0] = xRasterFreq;
		volumeRasterFreq[1] = yRasterFreq;
	}
}
