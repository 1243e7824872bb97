/*
 * Finds the smallest voxel-aligned box around every voxel whose rescaled value (stored * slope +
 * intercept) lies strictly between a minimum and maximum threshold, and reports it as a geometry
 * in RAS space. setVolume captures the raw short array, pad offset and rescale factors, which the
 * thresholding methods and getAutoEdgedBoundingBox then share. The threshold pair comes from
 * properties, optionally per modality, and can be overridden with setThresholding before the box
 * is computed. For CT volumes an optional table-removal segmentation first restricts which voxels
 * may count.
 */
package com.ge.med.cse.cvf.j3d.vav;

import com.ge.med.cse.cvf.util.CvPropertiesManager;
import com.ge.med.cse.cvf.util.DicomUtils;
import com.ge.med.idc.TaskMonitor;
import com.ge.med.idc.XjVolumeGeometry;
import com.ge.med.idc.XjVolumeInfo;
import com.ge.med.idc.XjVolumeModel;
import com.ge.med.jnu.JnMatrix4d;
import com.ge.med.terra.jami.JVolume;
import com.ge.med.terra.jami.j3d.J3DVolumeModel;
import com.ge.med.terra.jami.j3d.T3DViewport;
import com.ge.med.terra.jami.j3d.XjVolumeUtils;
import com.ge.med.terra.jami.seg.BinGrid;
import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.tap.dm.DMSession;
import com.ge.med.terra.tap.dm.volume.DMObjectVolume;

import java.util.Locale;

import javax.swing.JFrame;
import javax.swing.WindowConstants;

/**
 * Auto crop a binary mask based on a given volume
 * <p/>
 * Responsible for:
 * <p/>
 * Computing a minimum 3d rectangular volume that encloses the input volume.
 */
public class VavAutoEdge
{
	/**
	 * Raw stored samples of the volume; only meaningful while volumeLoaded is true.
	 */
	private       short[]            volData   = null;
	/**
	 * Pad count taken from the volume, added to every computed voxel index before reading volData.
	 */
	private       int                offset    = 0;
	private       boolean            volumeLoaded  = false;
	/**
	 * Rescale pair; a voxel's value is volData[i] * slope + intercept, so with slope 1 and
	 * intercept -1024 a stored 1000 becomes -24.
	 */
	private       double             slope     = 1.0;
	private       double             intercept = 1024.0;
	private       XjVolumeModel      volume    = null;
	/**
	 * Read once per instance from the properties; applyCTAutoTableRemoval can change it later.
	 */
	private       boolean            applyCTTableRemoval = CvPropertiesManager.getBoolean("vav.autoEdge.ctTableRemoval", false);

	private static final String minThresholdProperty  = "vav.autoEdge.threshold.min";
	private static final String maxThresholdProperty  = "vav.autoEdge.threshold.max";
	/**
	 * Both defaults are parsed once when the class loads, falling back to 0 and 65535 when the
	 * properties give nothing.
	 */
	private static final int     thresholdMinDef      = Integer.parseInt(CvPropertiesManager.getProperty(minThresholdProperty, "0"));
	private static final int     thresholdMaxDef      = Integer.parseInt(CvPropertiesManager.getProperty(maxThresholdProperty, "65535"));

	//
	// threshold properties
	//
	private        int thresholdMin  = thresholdMinDef;
	private        int thresholdMax  = thresholdMaxDef;

	/**
	 * Returns {min, max}, starting from the class defaults and replacing each one independently
	 * with the value under the key suffixed by the lower-cased modality, such as
	 * "vav.autoEdge.threshold.min.ct". Any exception during lookup or parsing leaves that entry at
	 * its default. A null modality is appended as "null".
	 */
	public static int[] getMinMaxThreshold(String modality)
	{
		int minmax[] = new int[] {thresholdMinDef, thresholdMaxDef};

		if (modality != null) {
			modality = modality.toLowerCase(Locale.ENGLISH);
		}

		try {
			minmax[0] = Integer.parseInt(CvPropertiesManager.getProperty(minThresholdProperty+"."+modality));
		} catch (Exception ex) {}

		try {
			minmax[1] = Integer.parseInt(CvPropertiesManager.getProperty(maxThresholdProperty+"."+modality));
		} catch (Exception ex) {}

		return minmax;
	}


	//
	// constructors
	//

	public VavAutoEdge(XjVolumeModel vol)
	{
		// The volume must be a J3DVolumeModel or null, since setVolume casts it.
		setVolume(vol);
	}

	//
	// methods
	//

	public void setVolume(XjVolumeModel vol)
	{
		// A null volume restores the same defaults the fields start with and marks the instance
		// unloaded, so getAutoEdgedBoundingBox then returns null.
		if (vol == null) {
			volData = null;
			offset  = 0;
			slope     = 1.0;
			intercept = 1024.0;
			volume = null;
			volumeLoaded = false;
		} else {
			// This cast throws ClassCastException for any other XjVolumeModel implementation.
			J3DVolumeModel vol_model = (J3DVolumeModel)vol;
			volData = (short[])vol_model.getJVolume().getVolumeData();
			offset = vol_model.getJVolume().PAD;
			slope     = vol_model.getJVolume().rescaleSlope;
			intercept = vol_model.getJVolume().rescaleIntercept;
			System.out.println("ofset = " + offset);
			volume = vol;
			volumeLoaded = true;
		}
	}

	/**
	 * Builds a mask the length of volData, writing 0x0F for voxels strictly inside the threshold
	 * range and 0 elsewhere; the array is allocated before volumeLoaded is checked.
	 */
	private byte[] getEdgedByteMask()
	{
		byte[] mask = new byte[volData.length];

		if (volumeLoaded) {
			for (int x=0; x< volData.length; x++) {
				if ((double)volData[x]*slope+intercept > thresholdMin &&
						(double) volData[x]*slope+intercept < thresholdMax) {
					mask[offset + x] = (byte)0x0F;
				} else {
					mask[offset + x] = (byte)0x00;
				}

			}
			return mask;
		} else
			return null;
	}

	/**
	 * Same test as getEdgedByteMask, but marks inside voxels with only the top bit (0x8000) set in
	 * a short and indexes the mask without the pad offset.
	 */
	private short[] getEdgedShortMask()
	{
		short[] mask = new short[volData.length];

		if (volumeLoaded) {
			for (int x=0; x< volData.length; x++) {
				if ((double)volData[x]*slope+intercept > thresholdMin &&
						(double) volData[x]*slope+intercept < thresholdMax) {
					mask[x] = (short)0x8000;
				} else {
					mask[x] = (short)0x0000;
				}

			}
			return mask;
		} else
			return null;
	}

	/**
	 * Both bounds are exclusive and unchecked; if min >= max no voxel can qualify.
	 */
	public void setThresholding(int min, int max)
	{
		thresholdMin = min;
		thresholdMax = max;
		System.err.println("VavAutoEdge threshold [" + thresholdMin + "," + thresholdMax + "]");
	}

	public void applyCTAutoTableRemoval(boolean tableRemoval)
	{
		applyCTTableRemoval = tableRemoval;
	}

	/**
	 * Scans each axis from both ends at once, stopping that axis as soon as both its first and
	 * last qualifying planes are found, then converts the found voxel corner to RAS. If no voxel
	 * qualifies, mins stay at size-1 and maxes at 0, giving extents of 2-size, which VolGeom
	 * reports as 0.
	 */
	public XjVolumeGeometry getAutoEdgedBoundingBox()
	{
		if (!volumeLoaded)
			return null;

		VolGeom boundingBox = new VolGeom();
		int[] volDims = volume.getVolume().getVolumeDimensions(null);
		int numColumns = volDims[0];
		int numRows    = volDims[1];
		int numSlices  = volDims[2];
		int sliceSize = numRows*numColumns;
		int xmin = numColumns-1;
		int xmax = 0;
		int ymin = numRows-1;
		int ymax = 0;
		int zmin = numSlices-1;
		int zmax = 0;
		byte[] bgrid = null;

		// Direction vectors are copied unchanged from the source volume; only origin and size
		// differ.
		boundingBox.ras_xdir = volume.getVolume().getXDirectionRAS(null);
		boundingBox.ras_ydir = volume.getVolume().getYDirectionRAS(null);
		boundingBox.ras_zdir = volume.getVolume().getZDirectionRAS(null);

		// check if this volume is a CT
		if (applyCTTableRemoval) {
			// Table removal runs only when enabled, the modality is CT and the model is a
			// J3DVolumeModel; otherwise bgrid stays null and every voxel is eligible.
			String mod = DicomUtils.getModality(volume.getVolume());

			if ("CT".equalsIgnoreCase(mod) && volume instanceof J3DVolumeModel) {

				J3DVolumeModel vol_model = (J3DVolumeModel)volume;
				JVolume.LinearVolume vol = vol_model.j_vol;
				short[] voldata = ((JVolume.LinearShort)vol).volume;

				// compute CT table removal
				BinGrid bg = new BinGrid(voldata, vol.PAD, vol.dx, vol.dy, vol.dz);
				// The algorithm is looked up by class name; when none is returned, the scan
				// proceeds without a table mask.
				BinGrid.SegAlgorithm sa =
						BinGrid.createSegAlgorithm("com.ge.med.jip.voxtool.CTTableRemoval");
				double[] ras_sp = new double[] {vol.ras_spx, vol.ras_spy, vol.ras_spz};
				if (sa != null) {
					BinGrid ctt = sa.segment(bg, new Object[]{ras_sp} ,
							new TaskMonitor()
							{
								public void taskProgress(String taskName, int units)
								{
									System.err.println("CTTableRemoval : task progress " + units);
								}

								public void taskFailed(String taskName, String reason, Exception e)
								{
									System.err.println("CTTableRemoval : task failed " + reason);
								}

								public void taskDone(String taskName)
								{
									System.err.println("CTTableRemoval : task done");
								}

								public void taskBegin(String taskName, int totalWork)
								{
									System.err.println("CTTableRemoval : task begin");
								}
							});
					// Packed bit grid, one bit per voxel, where a set bit keeps the voxel.
					bgrid = ctt.bingrid;
				}
			}
		}

		// The z search scans rows of whole slices; the inner x loop runs to the end of the row,
		// but the flags stop later matches from overwriting a found bound.
		boolean foundZmin = false;
		boolean foundZmax = false;

		for (int z=0; z<numSlices && (!foundZmin || !foundZmax); z++) {
			for (int y=0; y<numRows && (!foundZmin || !foundZmax); y++) {
				for (int x=0; x<numColumns; x++) {
					if (!foundZmin) {
						// Linear index: for 4 columns, 3 rows (sliceSize 12), offset 0 and voxel
						// (1,2,1), vidx is 1 + 8 + 12 = 21.
						int vidx = offset + x + numColumns*y+ z*sliceSize;
						boolean in = true;
						if (bgrid != null) {
							// Both the byte and the bit index exclude the pad offset, as the
							// table mask was indexed
							// here. Example: with offset 0 and vidx 19, the byte is 2 and the bit
							// is 3.
							int bidx = (vidx-offset)>>3;
							int bmod = (vidx-offset) % 8;
							in = (bgrid[bidx] & (1<<bmod)) != 0;
						}
						if (in && volData[vidx]*slope+intercept > thresholdMin &&
								volData[vidx]*slope+intercept < thresholdMax) {
							zmin = z;
							foundZmin = true;
						}
					}
					if (!foundZmax) {
						// Mirrors the slice index so the same pass walks from the last slice
						// backwards; with 10 slices, z 0 checks slice 9.
						int vidx = offset + x + numColumns*y+ (numSlices-1-z)*sliceSize;
						boolean in = true;
						if (bgrid != null) {
							int bidx = (vidx-offset)>>3;
							int bmod = (vidx-offset) % 8;
							in = (bgrid[bidx] & (1<<bmod)) != 0;
						}
						if (in && volData[vidx]*slope+intercept > thresholdMin &&
								volData[vidx]*slope+intercept < thresholdMax) {
							zmax = numSlices-1-z;
							foundZmax = true;
						}
					}
				}
			}
		}

		boolean foundYmin = false;
		boolean foundYmax = false;

		// Same search along y, with the slice loop inside so each step covers a whole row plane
		// across all slices.
		for (int y=0; y<numRows && (!foundYmin || !foundYmax); y++) {
			for (int z=0; z<numSlices && (!foundYmin || !foundYmax); z++) {
				for (int x=0; x<numColumns; x++) {
					if (!foundYmin) {
						int vidx = offset + x + numColumns*y+ z*sliceSize;
						boolean in = true;
						if (bgrid != null) {
							int bidx = (vidx-offset)>>3;
							int bmod = (vidx-offset) % 8;
							in = (bgrid[bidx] & (1<<bmod)) != 0;
						}
						if (in &&
								volData[vidx]*slope+intercept > thresholdMin &&
								volData[vidx]*slope+intercept < thresholdMax) {
							ymin = y;
							foundYmin = true;
						}
					}
					if (!foundYmax) {
						// Row index mirrored from the bottom, so with 3 rows y 0 checks row 2.
						int vidx = offset + x + numColumns*(numRows-1-y)+ z*sliceSize;
						boolean in = true;
						if (bgrid != null) {
							int bidx = (vidx-offset)>>3;
							int bmod = (vidx-offset) % 8;
							in = (bgrid[bidx] & (1<<bmod)) != 0;
						}
						if (in &&
								volData[vidx]*slope+intercept > thresholdMin &&
								volData[vidx]*slope+intercept < thresholdMax) {
							ymax = numRows-1-y;
							foundYmax = true;
						}
					}
				}
			}
		}

		boolean foundXmin = false;
		boolean foundXmax = false;

		// Same search along x, covering each column plane across all slices and rows.
		for (int x=0; x<numColumns && (!foundXmin || !foundXmax); x++) {
			for (int z=0; z<numSlices && (!foundXmin || !foundXmax); z++) {
				for (int y=0; y<numRows; y++) {
					if (!foundXmin) {
						int vidx = offset + x + numColumns*y+ z*sliceSize;
						boolean in = true;
						if (bgrid != null) {
							int bidx = (vidx-offset)>>3;
							int bmod = (vidx-offset) % 8;
							in = (bgrid[bidx] & (1<<bmod)) != 0;
						}
						if (in &&
								volData[vidx]*slope+intercept > thresholdMin &&
								volData[vidx]*slope+intercept < thresholdMax) {
							xmin = x;
							foundXmin = true;
						}
					}
					if (!foundXmax) {
						// Column index mirrored from the right edge.
						int vidx = offset + (numColumns-1-x) + numColumns*y+ z*sliceSize;
						boolean in = true;
						if (bgrid != null) {
							int bidx = (vidx-offset)>>3;
							int bmod = (vidx-offset) % 8;
							in = (bgrid[bidx] & (1<<bmod)) != 0;
						}
						if (in &&
								volData[vidx]*slope+intercept > thresholdMin &&
								volData[vidx]*slope+intercept < thresholdMax) {
							xmax = numColumns-1-x;
							foundXmax = true;
						}
					}
				}
			}
		}
		// Extents are inclusive, so zmin 2 and zmax 5 give 4 frames.
		boundingBox.numberOfFrames = zmax-zmin+1;
		boundingBox.height = ymax-ymin+1;
		boundingBox.width = xmax-xmin+1;

		JnMatrix4d vox2ras = new JnMatrix4d();
		JnMatrix4d ras2vox = new JnMatrix4d();
		XjVolumeUtils.calculateVoxelRASTransform(volume.getVolume(),vox2ras,ras2vox);

		// The box corner is computed in voxel coordinates and then mapped to RAS in place by
		// vox2ras.
		boundingBox.topLeft = new double[] {xmin, ymin, zmin};
		vox2ras.transform(boundingBox.topLeft);

		return boundingBox;
	}

	/**
	 * Plain geometry holder whose fields are filled directly by getAutoEdgedBoundingBox or through
	 * init; every getter copies into the caller's array, or a new one when null is passed.
	 */
	public static class VolGeom implements XjVolumeGeometry
	{
		private double[] topLeft = new double[3];
		private double[] ras_xdir  = new double[3];
		private double[] ras_ydir  = new double[3];
		private double[] ras_zdir  = new double[3];
		private int width, height, numberOfFrames;

		/**
		 * Copies the first three entries of each vector and takes width, height and frames from
		 * dims[0..2].
		 */
		public void init(double[] rasOrig, double[] rasdx, double[] rasdy,
											double[] rasdz, int[] dims)
		{
			System.arraycopy(rasOrig, 0, topLeft, 0, 3);
			System.arraycopy(rasdx, 0, ras_xdir, 0, 3);
			System.arraycopy(rasdy, 0, ras_ydir, 0, 3);
			System.arraycopy(rasdz, 0, ras_zdir, 0, 3);
			width = dims[0];
			height = dims[1];
			numberOfFrames = dims[2];
		}

		public int[] getVolumeDimensions(int[] dims)
		{
			if (dims == null)
				dims = new int[3];
			// Negative sizes, produced when no voxel qualified, are reported as 0.
			dims[0] = width < 0 ? 0 : width;
			dims[1] = height < 0 ? 0 : height;
			dims[2] = numberOfFrames < 0 ? 0 : numberOfFrames;
			return dims;
		}

		public double[] getRASOfOrigin(double[] ras_ulc)
		{
			if (ras_ulc == null)
				ras_ulc = new double[3];
			System.arraycopy(topLeft, 0, ras_ulc, 0, 3);
			return ras_ulc;
		}

		public double[] getXDirectionRAS(double[] ras_dx)
		{
			if (ras_dx == null)
				ras_dx = new double[3];
			System.arraycopy(ras_xdir, 0, ras_dx, 0, 3);
			return ras_dx;
		}

		public double[] getYDirectionRAS(double[] ras_dy)
		{
			if (ras_dy == null)
				ras_dy = new double[3];
			System.arraycopy(ras_ydir, 0, ras_dy, 0, 3);
			return ras_dy;
		}

		public double[] getZDirectionRAS(double[] ras_dz)
		{
			if (ras_dz == null)
				ras_dz = new double[3];
			System.arraycopy(ras_zdir, 0, ras_dz, 0, 3);
			return ras_dz;
		}
	}

	/**
	 * Opens the series data under the path in args[0], shows the first series' volume in a
	 * reformat viewport, then prints the auto-edged box computed from the viewport's volume model.
	 */
	public static void main(String args[])
	{
		JFrame frame = new JFrame();
		frame.setSize(512, 512);
		T3DViewport port = new T3DViewport();

		DMSession sess = new DMSession(new String[]{"file", args[0]});
		DMObject[] sers = sess.getRelated("series");
		// Ends quietly when the session has no series.
		if (sers == null || sers.length == 0)
			return;
		XjVolumeInfo vol = DMObjectVolume.buildVolume
				(
						DMObjectVolume.class.getName(),
						new Object[]{sers[0]}
				);

		port.setVolume(vol);
		port.setSize(512, 512);
		frame.add(port);
		port.setRenderStyle("REFORMAT");
		frame.pack();
		frame.setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
		frame.setVisible(true);

		VavAutoEdge autoEdge = new VavAutoEdge(port.getVolumeModel());

		port.repaint();

		XjVolumeGeometry volgeom = autoEdge.getAutoEdgedBoundingBox();

		double[] ulc = volgeom.getRASOfOrigin(null);
		double[] dx = volgeom.getXDirectionRAS(null);
		double[] dy = volgeom.getYDirectionRAS(null);
		double[] dz = volgeom.getZDirectionRAS(null);
		int[] dims  = volgeom.getVolumeDimensions(null);

		System.err.println(" Volume ULC : [" + ulc[0] + "," + ulc[1] + "," + ulc[2] + "]");
		System.err.println(" Volume dx : [" + dx[0] + "," + dx[1] + "," + dx[2] + "]");
		System.err.println(" Volume dy : [" + dy[0] + "," + dy[1] + "," + dy[2] + "]");
		System.err.println(" Volume dz : [" + dz[0] + "," + dz[1] + "," + dz[2] + "]");
		System.err.println(" Volume dims : [" + dims[0] + "," + dims[1] + "," + dims[2] + "]");
	}

}
