/*
 * Builds an in-memory volume from a source XjVolumeInfo by inserting new z-slices interpolated
 * along z with a four-plane cubic kernel, while x and y stay as they are. One constructor
 * multiplies the slice count by an integer factor; the other resamples z to the common x/y
 * spacing. Both first call init for tags and geometry, set the new depth, then call initNewVol
 * before filling a padded byte[] or short[] array. Each interpolated slice is handed to the static
 * ParallelTaskManager, whose workers split the slice by columns. The XjMemVolume methods expose
 * that array, the new depth and z step, and pass tag and other geometry queries to the source.
 */
package com.ge.med.terra.jami.j3d;

import com.ge.med.idc.XjMemVolume;
import com.ge.med.idc.XjTagValue;
import com.ge.med.idc.XjVolume;
import com.ge.med.idc.XjVolumeInfo;
import com.ge.med.jnu.JnVector3d;
import com.ge.med.terra.jami.JVolume;
import com.ge.med.terra.jami.ParallelTaskManager;
import com.ge.med.terra.jami.Worker;
import com.ge.med.terra.jami.XpLog;
import com.ge.med.terra.jami.render.Bicubic;
import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.tap.dm.DMSession;
import com.ge.med.terra.tap.dm.DMVolume;

import java.awt.Dimension;
import java.awt.GridLayout;
import java.util.Arrays;
import java.util.StringTokenizer;

import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 * Provides a bicubic resample of a <tt>XjVolume</tt>
 *
 */
public class ResampledVolume
	implements
		XjMemVolume
{

	// tolerance when comparing x and y spacing
	private static final double SPACING_EPSILON = 0.001;
	/**
	 * Marks "no plane window loaded yet" for fillSlices; it is only compared, never used as an
	 * index.
	 */
	private static final int INIT_VAL = -99;
	/**
	 * Shared by every instance; each constructor installs its own inner-class workers on it,
	 * because those workers read the instance's origVol and voldata.
	 */
	private static ParallelTaskManager ptm = new ParallelTaskManager();

	/** Source XjVolumeInfo */
	private XjVolumeInfo vol = null;
	
	/** x,y-spacing common to the original and resampled volume */
	private double spacing_xy = 1;

	/** direction of increasing z-index */
	private double[] zdir = new double[3];
	
	/** array containing per-slice rescale slopes, size==(#slices of new volume)*/
	private double[] slopes = null;
	/**
	 * Element index of slice 0 inside voldata; init sets it to two source slices, and the array
	 * keeps PAD untouched elements before and after the data.
	 */
	private int PAD = 0;
	private Object voldata	= null;  // can be byte[] or short[]
	/**
	 * Set by initNewVol when PET slices carry different slopes, then passed to every short-slice
	 * fill.
	 */
	private boolean normalize = false;
	/**
	 * Stays 1 when tag (0028,0103) is missing or does not parse as an integer.
	 */
	private int pixelRepresentation = 1;
	private double rescaleSlope = 1;  // extracted from tag (0028,1053)
	private String modality = "";

	/**VolumeGeom is a holder class for volume geometry information. Used for source/destination volume data.*/
	private static class VolumeGeom
	{
		/**
		 * spx, spy and spz are the lengths of the RAS direction vectors; dx, dy and dz are voxel
		 * counts.
		 */
		public double spx = 0;
		public double spy = 0;
		public double spz = 0;
		public int dx = 0;
		public int dy = 0;
		public int dz = 0;
	}
	
	// geometric attributes of source and destination volumes
	private VolumeGeom origVol = new VolumeGeom();
	/**
	 * Gets its dx, dy, spx and spy from the source in init; only dz and spz are set by the
	 * constructors.
	 */
	private VolumeGeom newVol = new VolumeGeom();

	/** 
	 * Instantiates a ResampledVolume with a specified expansion factor for the z-axis.
	 */
	public ResampledVolume(XjVolumeInfo vol, int zMultiplicity)
	{
		// init must run first: it fills origVol, the x/y part of newVol and PAD, which the depth
		// formula below reads.
		init(vol);
		
		// interpolate planes in z-direction
		newVol.dz = (origVol.dz - 1) * zMultiplicity + 1;
		// Example: 40 source slices at 2.5 spacing with multiplicity 2 give 79 slices at 1.25
		// spacing.
		newVol.spz = origVol.spz / zMultiplicity;
		
		// Runs only after newVol.dz and spz are set, because it sizes the slope table and scales
		// zdir by the new spacing.
		initNewVol();
		
		System.err.println("ResampledMultVolume:: Resampling to new dimensions: dz="+newVol.dz+"  z-spacing="+newVol.spz+"  (old-dz="+origVol.dz+", old-spz="+origVol.spz+")");
		
		long t0 = System.currentTimeMillis();
		// One worker per CPU; each gets its index so it can take every NCPUS-th column.
		BicubicMultWorker[] workers = new BicubicMultWorker[ParallelTaskManager.NCPUS];
		for (int i = 0; i < ParallelTaskManager.NCPUS; i++)
			workers[i] = new BicubicMultWorker(ptm, i);
		ptm.setWorkers(workers);
		
		if (vol.getBitsPerVoxel() == 8)
		{
			// The two PAD blocks stay zero; for example 512x512 with 79 slices gives 2*524288 +
			// 20709376 elements.
			voldata = new byte[(2*PAD) + (newVol.dx*newVol.dy*newVol.dz)];
			resampleMultByte((byte[])voldata, zMultiplicity);
		}
		else
		{
			voldata = new short[(2*PAD) + (newVol.dx*newVol.dy*newVol.dz)];
			resampleMultShort((short[])voldata, zMultiplicity);
		}
		
		long time = System.currentTimeMillis()-t0;
		System.err.println("ResampledMultVolume:: Resampling time = "+time);
	}
	
	/** Instantiates a ResampledVolume from the specified <tt>XjVolumeInfo</tt>. */
	public ResampledVolume(XjVolumeInfo vol)
	{
		init(vol);
		
		// When the source z spacing is already no coarser than x, this branch loads the whole
		// source through JVolume and takes its PAD; the code after it still runs in every case.
		if (origVol.spz <= origVol.spx)
		{
			if (vol.getBitsPerVoxel() == 8)
			{
				JVolume.LinearByte jlb = new JVolume.LinearByte(vol);
				PAD = jlb.PAD;
				voldata = jlb.volume;
			}
			else
			{
				JVolume.LinearShort jls = new JVolume.LinearShort(vol);
				PAD = jls.PAD;
				voldata = jls.volume;					
			}
			
			newVol.dz = origVol.dz;
			newVol.spz = origVol.spz;
		}
		
		// interpolate planes at the x,y-spacing
		newVol.spz = spacing_xy;
		double zside = (origVol.dz-1)*origVol.spz;
		// Example: 40 slices at 2.5 with x/y spacing 0.8 give zside 97.5, 97.5/0.8 = 121.875,
		// truncated to 121, plus 1 makes 122 slices.
		newVol.dz = ((int)(zside/newVol.spz) + 1);

		initNewVol();
		
		System.err.println("ResampledVolume:: Resampling to new dimensions: dz="+newVol.dz+"  z-spacing="+newVol.spz+"  (old-dz="+origVol.dz+", old-spz="+origVol.spz+")");
		
		long t0 = System.currentTimeMillis();
		BicubicWorker[] workers = new BicubicWorker[ParallelTaskManager.NCPUS];
		for (int i = 0; i < ParallelTaskManager.NCPUS; i++)
			workers[i] = new BicubicWorker(ptm, i);
		ptm.setWorkers(workers);

		if (vol.getBitsPerVoxel() == 8)
		{
			voldata = new byte[(2*PAD) + (newVol.dx*newVol.dy*newVol.dz)];
			resampleByte((byte[])voldata);
		}
		else
		{
			voldata = new short[(2*PAD) + (newVol.dx*newVol.dy*newVol.dz)];
			resampleShort((short[])voldata);	
		}
		
		long time = System.currentTimeMillis()-t0;
		System.err.println("ResampledVolume:: Resampling time = "+time);
	}
	
	// initialize original and new volume geom, as well as spacing and source data
	private void init(XjVolumeInfo vol)
	{
		this.vol = vol;
		
		// Group 40 is 0x0028, so this reads (0028,1053); from a backslash-separated string only
		// the first value is kept, and any other type leaves the slope at 1.
		Object obj = vol.getValue(40, 0x1053);
		if (obj instanceof String)
		{
			StringTokenizer st = new StringTokenizer((String)obj, "\\");
			rescaleSlope = Double.parseDouble(st.nextToken());
		}
		else if (obj instanceof Number)
		{
			rescaleSlope = ((Number)obj).doubleValue();
		}
		
		try
		{
			Object val = vol.getValue(0x0028, 0x0103);
			if (val != null)
				pixelRepresentation = Integer.parseInt(val.toString());
		}
		catch (NumberFormatException nfe)
		{ }
		
		// A missing tag gives "NULL" through string concatenation, so only a real "PT" value turns
		// on per-slice slopes.
		modality = ((""+vol.getValue(0x0008, 0x0060)).toUpperCase());
		
		double[] xdir = this.vol.getXDirectionRAS(null);
		double[] ydir = this.vol.getYDirectionRAS(null);
		// Fills the zdir field in place; initNewVol later rescales it to the new slice step.
		this.vol.getZDirectionRAS(zdir);
		double spx = JnVector3d.length(xdir);
		double spy = JnVector3d.length(ydir);
		double spz = JnVector3d.length(zdir);

		// only support isotropic XY spacing
		if (Math.abs(spx - spy) > SPACING_EPSILON)
		{
			throw new RuntimeException("Input volume not isotropic in X and Y dims : ["+spx+", "+spy+"]");
		}
		
		int[] dims = this.vol.getVolumeDimensions(null);
		origVol.dx = dims[0];
		origVol.dy = dims[1];
		origVol.dz = dims[2];
		origVol.spx = spx;
		origVol.spy = spy;
		origVol.spz = spz;
		
		newVol.dx = dims[0];
		newVol.dy = dims[1];
		newVol.spx = spx;
		newVol.spy = spy;
		
		spacing_xy = (spx + spy) * 0.5;
		
		// Two source slices of padding; newVol.dx and dy equal the source's, so the same PAD fits
		// the new array.
		PAD = (2 * origVol.dx * origVol.dy);
	}
	
	// init additional new volume properties
	private void initNewVol()
	{
		// After normalizing, zdir has the new slice spacing as its length, e.g. 2.5 with
		// multiplicity 2 gives 1.25, so getZDirectionRAS reports the new step.
		JnVector3d.normalize(zdir);
		JnVector3d.scale(zdir, newVol.spz);
		slopes = new double[newVol.dz];
		
		if (modality.equals("PT"))
		{
			for (int i = 0; i < newVol.dz; i++)
			{
				// Each new slice takes the slope of the source slice at the same relative depth,
				// floored: with 79 new and 40 source slices, i=78 gives 78/79*40 = 39.49, so slice
				// 39.
				double d = getSliceRescaleSlope((int)(((double)i/(double)newVol.dz) * origVol.dz));
				slopes[i] = d;
				if (i == 0)
					rescaleSlope = d;
				else
				{
					// rescaleSlope ends as the largest slope, and any difference between slices
					// turns on normalization.
					if (rescaleSlope != d)
						normalize = true;						
					if (rescaleSlope < d)						
						rescaleSlope = d;
				}
			}
	
			XpLog.logger().config("-- PET RESCALE SLOPE="+rescaleSlope);
		}
		else
		{
			Arrays.fill(slopes, 1);
		}
	}
	
	/** Container class for worker thread vars */
	private static class BicubicWorkData
	{
		/**
		 * One instance is reused for every slice: its fields are rewritten before each launch.
		 * izfrac is the sample's fraction past source plane iz in units of 1/16384, and izfrac_1
		 * is 16384 minus it.
		 */
		public int dest_offset	= 0;
		public int izfrac		= 0;
		public int izfrac_1		= 0;
		public int iz			= 0;
		/**
		 * Mult path only: index in the destination of source slice iz, which sits at new slice
		 * iz*zMult.
		 */
		public int offset		=0;
		public int	zMult		= 1;
		/**
		 * Four source planes iz-1..iz+2 for the non-multiple path; the multiple path leaves this
		 * null and reads voldata.
		 */
		public Object interp_data	= null;
		public Object dest_data		= null;
	}
	
	/**
	 * Interpolates one destination slice from the four planes held in interp_data.
	 */
	private class BicubicWorker
		extends Worker
	{
		public BicubicWorker(ParallelTaskManager ptm, int workerId)
		{
			super(ptm, workerId);
		}

		@Override
		public void work(int workerId, int nWorkers, Object data)
		{
			BicubicWorkData bwd = (BicubicWorkData)data;
			int dx = origVol.dx;
			int dy = origVol.dy;
			
			// Each plane's weight is read at its fixed-point distance from the sample: frac for
			// plane 1, frac+16384 for plane 0, 16384-frac for plane 2 and 32768-frac for plane 3.
			int k0 = Bicubic.ctable[bwd.izfrac];
			int k1 = Bicubic.ctable[bwd.izfrac+16384];
			int k2 = Bicubic.ctable[bwd.izfrac_1];
			int k3 = Bicubic.ctable[bwd.izfrac_1+16384];

			if (bwd.dest_data instanceof short[])
			{
				short[][] interp = (short[][])bwd.interp_data;
				short[] dest = (short[])bwd.dest_data;
				
				for (int y = 0; y < dy; y++)
				{
					int yoffset = y*dx;
					// Workers interleave columns: with 4 workers, worker 1 handles x = 1, 5, 9 and
					// so on in every row, so no two write the same voxel.
					for (int x = workerId; x < dx; x+=nWorkers)
					{
						int idx = yoffset + x;
						int v0 = interp[0][idx];
						int v1 = interp[1][idx];
						int v2 = interp[2][idx];
						int v3 = interp[3][idx];
						// The weighted sum is shifted right 14 bits to remove the 16384
						// fixed-point scale; the short result is cast without clamping.
						dest[bwd.dest_offset + idx] = (short) ((k1 * v0 + k0 * v1 + k2 * v2 + k3 * v3) >> 14);
					}
				}
			}
			else
			{
				byte[][] interp = (byte[][])bwd.interp_data;
				byte[] dest = (byte[])bwd.dest_data;
				
				for (int y = 0; y < dy; y++)
				{
					int yoffset = y*dx;
					for (int x = workerId; x < dx; x+=nWorkers)
					{
						int idx = yoffset + x;
						int v0 = interp[0][idx] & 0xff;
						int v1 = interp[1][idx] & 0xff;
						int v2 = interp[2][idx] & 0xff;
						int v3 = interp[3][idx] & 0xff;
						// Bytes are read unsigned, and the result is clamped to 0..255 before
						// narrowing.
						dest[bwd.dest_offset + idx] = (byte) Math.max(0, Math.min(255, (k1 * v0 + k0 * v1 + k2 * v2 + k3 * v3) >> 14));
					}
				}
			}
		}
	}

	/**
	 * Fills dest for the spacing-based constructor; when the source is not an XjVolume, nothing is
	 * written and dest stays zero.
	 */
	private void resampleByte(byte[] dest)
	{
		int dx = origVol.dx;
		int dy = origVol.dy;
		int pgsize = (dx * dy);
		if (vol instanceof XjVolume)
		{
			XjVolume xjvol = (XjVolume)vol; 
			byte[][] interp = new byte[4][];
			int base_zidx = INIT_VAL;
			int[] zpos = new int[newVol.dz];
			
			for (int i = 0; i < newVol.dz; i++)
			{
				// Spreads new slices evenly from the first to the last source slice; with 122 new
				// and 40 source slices, i=61 gives s = 19.661, zpos 322128, so iz 19 and frac
				// 10832.
				double s = ((double)i/(newVol.dz-1))*(origVol.dz-1);
				zpos[i] = (int)(s * 16384.0);
			}

			// The end slices match source slices exactly, so they are copied, and the loop below
			// handles only slices 1 to dz-2.
			JVolume.fillVolumeSlice(xjvol, dest, pgsize, PAD, 0);				// first slice
			JVolume.fillVolumeSlice(xjvol, dest, pgsize, PAD+(newVol.dz-1)*pgsize, origVol.dz-1); // last slice
			BicubicWorkData bwd = new BicubicWorkData();
			
			for (int i = 1; i < newVol.dz-1; i++)
			{
				int iz = zpos[i] >> 14;
				bwd.izfrac = zpos[i] & ((1 << 14) - 1);
				bwd.izfrac_1 = (1 << 14) - bwd.izfrac;

				// Slides the four-plane window to start at iz-1; zpos grows with i, so the window
				// only moves forward.
				base_zidx = fillSlices(interp, xjvol, base_zidx, iz-1);
				bwd.dest_offset = PAD + i*pgsize;
				bwd.interp_data = interp;
				bwd.dest_data = dest;
				ptm.launch(bwd);
			}
		}
	}

	/**
	 * Same as resampleByte, but every source slice is filled with pixel representation, global and
	 * per-slice rescale slopes, and the normalize flag.
	 */
	private void resampleShort(short[] dest)
	{
		int dx = origVol.dx;
		int dy = origVol.dy;
		int pgsize = (dx * dy);
		if (vol instanceof XjVolume)
		{
			XjVolume xjvol = (XjVolume)vol; 
			short[][] interp = new short[4][];
			int base_zidx = INIT_VAL;
			int[] zpos = new int[newVol.dz];
			
			for (int i = 0; i < newVol.dz; i++)
			{
				double s = ((double)i/(newVol.dz-1))*(origVol.dz-1);
				zpos[i] = (int)(s * 16384.0);
			}
			
			BicubicWorkData bwd = new BicubicWorkData();

			JVolume.fillVolumeSlice(xjvol, dest, pgsize, PAD, 0, pixelRepresentation, 
				rescaleSlope, getSliceRescaleSlope(0), normalize);	// first slice
			JVolume.fillVolumeSlice(xjvol, dest, pgsize, PAD+(newVol.dz-1)*pgsize, origVol.dz-1, pixelRepresentation, 
				rescaleSlope, getSliceRescaleSlope(origVol.dz-1), normalize); // last slice
			
			long bicubicTime = 0;

			for (int i = 1; i < newVol.dz-1; i++)
			{
				int iz = zpos[i] >> 14;
				bwd.izfrac = zpos[i] & ((1 << 14) - 1);
				bwd.izfrac_1 = (1 << 14) - bwd.izfrac;

				base_zidx = fillSlices(interp, xjvol, base_zidx, iz-1);
				bwd.dest_offset = PAD + i*pgsize;
				bwd.interp_data = interp;
				bwd.dest_data = dest;								

				// Measures only the time spent inside each launch call; plane loading is left out.
				long t0 = System.currentTimeMillis();
				ptm.launch(bwd);
				bicubicTime += System.currentTimeMillis() - t0;
			}
			
			System.err.println("ResampledVolume:: Bicubic Time (Short volume): "+bicubicTime);
		}
	}

	/**
	 * Interpolates the slices between copied source slices, reading its four planes straight from
	 * voldata.
	 */
	private class BicubicMultWorker
		extends Worker
	{
		public BicubicMultWorker(ParallelTaskManager ptm, int workerId)
		{
			super(ptm, workerId);
		}

		@Override
		public void work(int workerId, int nWorkers, Object data)
		{
			BicubicWorkData bwd = (BicubicWorkData)data;
			int dx = origVol.dx;
			int dy = origVol.dy;
			int pgsize = (dx * dy);
			
			int k0 = Bicubic.ctable[bwd.izfrac];
			int k1 = Bicubic.ctable[bwd.izfrac+16384];
			int k2 = Bicubic.ctable[bwd.izfrac_1];
			int k3 = Bicubic.ctable[bwd.izfrac_1+16384];

			// these are planes 0, 1, 2, 3
			int idx_1 = bwd.offset;
			// Planes 0..3 are source slices iz-1..iz+2, which sit zMult new slices apart in the
			// destination.
			int idx_0 = idx_1 - (bwd.zMult * pgsize);
			int idx_2 = idx_1 + (bwd.zMult * pgsize);
			int idx_3 = idx_2 + (bwd.zMult * pgsize);
			
			if (bwd.dest_data instanceof short[])
			{
				// voldata is the same array as dest here; reads hit only slices at multiples of
				// zMult and writes only the others, so workers never read what they write.
				short[] vol = (short[])voldata;
				short[] dest = (short[])bwd.dest_data;

				// An out-of-range plane start is sent to index 0, the start of the leading
				// padding, which these methods never write.
				idx_0 = idx_0<0 ? 0 : idx_0;
				idx_2 = idx_2>vol.length-1 ? 0 : idx_2;
				idx_3 = idx_3>vol.length-1 ? 0 : idx_3;
				
				for (int y = 0; y < dy; y++)
				{
					int yoffset = y*dx;
					for (int x = workerId; x < dx; x+=nWorkers)
					{
						int idx = yoffset + x;
						int v0 = vol[idx_0 + idx];
						int v1 = vol[idx_1 + idx];
						int v2 = vol[idx_2 + idx];
						int v3 = vol[idx_3 + idx];

						dest[bwd.dest_offset + yoffset + x] = (short) ((k1 * v0 + k0 * v1 + k2 * v2 + k3 * v3) >> 14);
					}
				}
			}
			else
			{
				byte[] vol = (byte[])voldata;
				byte[] dest = (byte[])bwd.dest_data;
				
				idx_0 = idx_0<0 ? 0 : idx_0;
				idx_2 = idx_2>vol.length-1 ? 0 : idx_2;
				idx_3 = idx_3>vol.length-1 ? 0 : idx_3;
				
				for (int y = 0; y < dy; y++)
				{
					int yoffset = y*dx;
					for (int x = workerId; x < dx; x+=nWorkers)
					{
						int idx = yoffset + x;					
						int v0 = vol[idx_0 + idx] & 0xff;
						int v1 = vol[idx_1 + idx] & 0xff;
						int v2 = vol[idx_2 + idx] & 0xff;
						int v3 = vol[idx_3 + idx] & 0xff;
						
						dest[bwd.dest_offset + yoffset + x] =  (byte) Math.max(0, Math.min(255, (k1 * v0 + k0 * v1 + k2 * v2 + k3 * v3) >> 14));
					}
				}
			}
		}
	}

	// resamples data that has been sampled at the correct interval. Also copies all known slices into place in
	// the new array 
	private void resampleMultByte(byte[] dest, int zMult)
	{
		int dx = origVol.dx;
		int dy = origVol.dy;
		int pgsize = (dx * dy);
		if (vol instanceof XjVolume)
		{
			XjVolume xjvol = (XjVolume)vol; 
			int[] zpos = new int[newVol.dz];
			
			// New slice i sits at source position i/zMult; with zMult 2, i=3 gives s = 1.5, zpos
			// 24576, so iz 1 and frac 8192, halfway between source slices 1 and 2.
			double deltaZ = (1.0/zMult);
			for (double s = 0, i = 0; i < newVol.dz; i++, s+=deltaZ)
				zpos[(int)i] = (int)(s * 16384.0); // convert zfrac to fixed-point

			// copy the original data into the new array
			int index = 0;
			// Source slice index goes to new slice index*zMult; newVol.dz = (dz-1)*zMult+1, so
			// every source slice is placed once.
			for (int i = 0; i < newVol.dz; i+=zMult)
				JVolume.fillVolumeSlice(xjvol, dest, pgsize, PAD+(i*pgsize), index++); 

			BicubicWorkData bwd = new BicubicWorkData();
			bwd.zMult = zMult;
			
			for (int i = 1; i < newVol.dz; i++)
			{
				// Multiples of zMult already hold copied source data.
				if (((i%zMult) == 0)) continue;

				int iz = zpos[i] >> 14;
				bwd.iz = iz;
				// Position of source slice iz in the new array; the worker finds the other three
				// planes from it.
				bwd.offset = PAD + (iz*zMult*pgsize);
				bwd.izfrac = zpos[i] & ((1 << 14) - 1);
				bwd.izfrac_1 = (1 << 14) - bwd.izfrac;
								
				bwd.dest_offset = PAD + i*pgsize;
				bwd.interp_data = null;
				bwd.dest_data = dest;								

				ptm.launch(bwd);
			}
		}
	}

	// resamples data that has been sampled at the correct interval. Also copies all known slices into place in
	// the new array 
	private void resampleMultShort(short[] dest, int zMult)
	{
		int dx = origVol.dx;
		int dy = origVol.dy;
		int pgsize = (dx * dy);
		if (vol instanceof XjVolume)
		{
			XjVolume xjvol = (XjVolume)vol; 
			int[] zpos = new int[newVol.dz];
			
			double deltaZ = (1.0/zMult);
			for (double s = 0, i = 0; i < newVol.dz; i++, s+=deltaZ)
				zpos[(int)i] = (int)(s * 16384.0); // convert zfrac to fixed-point

			// copy the original data into the new array.
			int index = 0;
			for (int i = 0; i < newVol.dz; i+=zMult)
			{
				// Index is the source slice number, so its own rescale slope is used for this
				// copy.
				JVolume.fillVolumeSlice(xjvol, dest, pgsize, PAD+(i*pgsize), index, pixelRepresentation, 
					rescaleSlope, getSliceRescaleSlope(index), normalize); 				
				index++;
			}

			BicubicWorkData bwd = new BicubicWorkData();
			bwd.zMult = zMult;
			long bicubicTime = 0;

			for (int i = 1; i < newVol.dz; i++)
			{
				if (((i%zMult) == 0)) continue;

				int iz = zpos[i] >> 14;
				bwd.iz = iz;
				bwd.offset = PAD + (iz*zMult*pgsize);
				bwd.izfrac = zpos[i] & ((1 << 14) - 1);
				bwd.izfrac_1 = (1 << 14) - bwd.izfrac;
								
				bwd.dest_offset = PAD + i*pgsize;
				bwd.interp_data = null;
				bwd.dest_data = dest;								

				long t0 = System.currentTimeMillis();
				ptm.launch(bwd);
				bicubicTime += System.currentTimeMillis() - t0;
			}
			
			System.err.println("ResampledMultVolume:: Bicubic Time (Short volume): "+bicubicTime);
		}
	}
	
	/**
	 * Keeps interp as a window of four source slices starting at load_idx and returns load_idx as
	 * the new base. The first call allocates and loads all four. A later call with a larger
	 * load_idx reuses the arrays still inside the window and loads only the rest. An equal or
	 * smaller load_idx leaves the window as it is.
	 */
	private int fillSlices(short[][] interp, XjVolume xjvol, int base_idx, int load_idx)
	{
		int dx = origVol.dx;
		int dy = origVol.dy;
		
		if (base_idx == INIT_VAL)
		{
			for (int i = 0; i < 4; i++)
			{
				int sliceIdx = i + load_idx;
				interp[i] = new short[dx*dy];
				// Slices before 0 or past the end stay as zero-filled planes.
				if (sliceIdx >= 0 && sliceIdx < origVol.dz)
				{
					JVolume.fillVolumeSlice(xjvol, interp[i], dx*dy, 0, sliceIdx, pixelRepresentation, 
						rescaleSlope, getSliceRescaleSlope(sliceIdx), normalize);
				}
			}
		}
		else if (load_idx > base_idx)
		{
			for (int i = 0; i < 4; i++)
			{
				int sliceIdx = i + load_idx;
				if ((sliceIdx - base_idx) < 4)
				{
					// Ascending order is needed: each entry copies from an equal or higher index,
					// so no array is overwritten before it is reused; base 18 to load 19 shifts
					// three planes down and loads slice 22.
					interp[i] = interp[sliceIdx - base_idx];
				}
				else
				{
					interp[i] = new short[dx*dy];
					if (sliceIdx >= 0 && sliceIdx < origVol.dz)
					{
						JVolume.fillVolumeSlice(xjvol, interp[i], dx*dy, 0, sliceIdx, pixelRepresentation, 
							rescaleSlope, getSliceRescaleSlope(sliceIdx), normalize);
					}
				}
			}
		}
		
		return load_idx;
	}

	/**
	 * Byte form of the window above; slices are loaded without rescaling.
	 */
	private int fillSlices(byte[][] interp, XjVolume xjvol, int base_idx, int load_idx)
	{
		int dx = origVol.dx;
		int dy = origVol.dy;
		
		if (base_idx == INIT_VAL)
		{
			for (int i = 0; i < 4; i++)
			{
				int sliceIdx = i + load_idx;
				interp[i] = new byte[dx*dy];
				if (sliceIdx >= 0 && sliceIdx < origVol.dz)
				{
					JVolume.fillVolumeSlice(xjvol, interp[i], dx*dy, 0, sliceIdx);
				}
			}
		}
		else if (load_idx > base_idx)
		{
			for (int i = 0; i < 4; i++)
			{
				int sliceIdx = i + load_idx;
				if ((sliceIdx - base_idx) < 4)
				{
					interp[i] = interp[sliceIdx - base_idx];
				}
				else
				{
					interp[i] = new byte[dx*dy];
					if (sliceIdx >= 0 && sliceIdx < origVol.dz)
					{
						JVolume.fillVolumeSlice(xjvol, interp[i], dx*dy, 0, sliceIdx);
					}
				}
			}
		}
		
		return load_idx;
	}

	// XjMemVolume methods
	@Override
	public Object getSliceData(int sliceNo)
	{
		// Every slice lives in one array; callers locate a slice with getSliceOffset.
		return voldata;
	}

	@Override
	public int getSliceOffset(int sliceNo)
	{
		// New and source slices share dx and dy, so the source page size also steps through the
		// new array after PAD.
		return (PAD+(sliceNo*origVol.dx*origVol.dy));
	}

	@Override
	public boolean isContiguous() { return true; }
	
	@Override
	public int getBitsPerVoxel() { return vol.getBitsPerVoxel(); }
	
	@Override
	public int getPixelType() { return vol.getPixelType(); }

	@Override
	public Object getVSliceValue(int sliceNo, int group, int element)
	{
		// Tag lookups use the source slice at the same relative depth: 79 new and 40 source slices
		// map slice 40 to 40/79*40 = 20.25, so slice 20; the clamp keeps the result at most dz-1.
		int effSlice = (int)(((double)sliceNo/(double)newVol.dz) * origVol.dz);
		if (effSlice >= origVol.dz) effSlice = origVol.dz-1;
		return vol.getVSliceValue(effSlice, group, element);
	}
	
	// 3D-XjVolume methods go to src volume
	@Override
	public String getRelatedComposite() { return vol.getRelatedComposite(); }
	
	@Override
	public Object getValue(int group, int element) { return vol.getValue(group, element); }

	@Override
	public int getValues(XjTagValue[] tv) { return vol.getValues(tv); }

	// these return values of the new volume
	@Override
	public int[] getVolumeDimensions(int[] dims)
	{
		if (dims == null)
			dims = new int[3];
		dims[0] = newVol.dx;
		dims[1] = newVol.dy;
		dims[2] = newVol.dz;
		
		return dims;
	}

	@Override
	public double[] getRASOfOrigin(double[] ras_ulc)
	{
		// Both constructors put new slice 0 on source slice 0, so the source origin is also the
		// new origin.
		return vol.getRASOfOrigin(ras_ulc);
	}

	@Override
	public double[] getXDirectionRAS(double[] ras_dx) { return vol.getXDirectionRAS(ras_dx); }

	@Override
	public double[] getYDirectionRAS(double[] ras_dy) { return vol.getYDirectionRAS(ras_dy); }
	
	@Override
	public double[] getZDirectionRAS(double[] ras_dz)
	{
		if (ras_dz == null)
			ras_dz = new double[3];
		
		// Returns a copy of zdir as scaled in initNewVol, not the source's z vector.
		System.arraycopy(zdir, 0, ras_dz, 0, 3);
		
		return ras_dz;
	}

	// extract rescale-slope, return 1 if not present
	private double getSliceRescaleSlope(int idx)
	{
		// Per-slice tag; a missing value gives 1, and a string is parsed as one number without
		// splitting on backslashes.
		Object o = vol.getVSliceValue(idx, 0x0028, 0x1053);
		double d = 1;
		if (o != null)
		{
			if (o instanceof String)
				d = Double.parseDouble((String)o);
			else
				d = ((Number)o).doubleValue();
		}
		
		return d; 
	}

	public static void main(String[] args)
	{
		if (args.length > 0)
		{
			// Opens the series at the given path, doubles its slice count, and shows resampled and
			// original volume renderings side by side.
			DMSession dms = new DMSession(new String[] { "file", args[0] });
			DMObject[] dmo = dms.getRelated("series");
			XjVolume vol = DMVolume.buildVolume("DMObjectVolume",
				new Object[]{ dmo[0] });
			ResampledVolume rsv = new ResampledVolume(vol, 2);

			J3DVolumeModel jvm = new J3DVolumeModel(rsv);
			jvm.init();
			
			JFrame jf = new JFrame("Resampled Volume");
			JPanel contentPanel = new JPanel();
			contentPanel.setLayout(new GridLayout(1, 2));

			contentPanel.setPreferredSize(new Dimension(1400, 700));
			T3DViewport vp0 = new T3DViewport();
			vp0.setVolumeModel(jvm);
			vp0.setRenderStyle("VOLUME");	
			
			T3DViewport vp1 = new T3DViewport();
			vp1.setVolume(vol);
			vp1.setRenderStyle("VOLUME");

			contentPanel.add(vp0);
			contentPanel.add(vp1);

			jf.setContentPane(contentPanel);
			
			jf.pack();
			jf.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
			
			jf.setVisible(true);
			
		}
		else
			System.err.println("Usage: ResampledVolume <volumePath>");
	}

}
