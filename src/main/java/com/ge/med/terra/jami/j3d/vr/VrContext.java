package com.ge.med.terra.jami.j3d.vr;

import com.ge.med.idc.TaskMonitor;
import com.ge.med.terra.jami.JVolume;
import com.ge.med.terra.jami.ParallelTaskManager;
import com.ge.med.terra.jami.Worker;
import com.ge.med.terra.jami.XpLog;
import com.ge.med.terra.jami.render.PixelWindowing;
import com.ge.med.terra.jami.render.XpImagePixelAttributes;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class VrContext
{
    public static final int MINMAX_SIDE_DIV = 2;
    public static final int MINMAX_DIV = 6;
    public static final int BINGRID_DIV = 3;
    public static final int BINGRID_MOD = 7;

    private static final String REFRESH_BINGRID = "REFRESH_BINGRID";

    public static final double CONTRIB_THRESHOLD = 0.0001;

   public static class BoundingBox
   {
      public int min[] = new int[3];
      public int max[] = new int[3];
      public int center[] = new int[3];
      public String toString()
      {
         return
            " BBOX: min=["+min[0]+","+min[1]+","+min[2]+"]"+
            " max=["+max[0]+","+max[1]+","+max[2]+"]"+
            " center=["+center[0]+","+center[1]+","+center[2]+"]"
         ;
      }
      public BoundingBox()
      {
         init();
      }
      public void init()
      {
         min[0] = 99999;
         min[1] = 99999;
         min[2] = 99999;
         max[0] = -99999;
         max[1] = -99999;
         max[2] = -99999;
      }
      public void set(BoundingBox other)
      {
         System.arraycopy(other.min,0,min,0,min.length);
         System.arraycopy(other.max,0,max,0,max.length);
         System.arraycopy(other.center,0,center,0,center.length);
      }
   }

   public JVolume.LinearVolume vol = null;
   public VrPreset preset = null;
   public VrPresetCurves presetCurves = null;

   private short mingrid[] = null;
   private short maxgrid[] = null;

   private byte bingrid[] = null;  // combined BG mask and segmentation mask

   private byte base_bingrid[] = null;
   private byte seg_bingrid[] = null;
   
   public BoundingBox bbox = new BoundingBox();

   public int wlTable[] = new int[65536];
   private PixelWindowing pw = new PixelWindowing();
   private XpImagePixelAttributes ipa = new XpImagePixelAttributes();

   public VrContext(JVolume.LinearVolume vol)
   {
      this.vol = vol;
      bbox.init();
   
      setWindowing(vol.initWW,vol.initWL);
   }

   private VrContext(JVolume.LinearVolume vol,VrPreset preset,byte[] bingrid,byte[] basebingrid,byte[] segbingrid,BoundingBox bb)
   {
      this(vol);
      this.preset = preset;
      this.base_bingrid = new byte[basebingrid.length];
      System.arraycopy(basebingrid,0,this.base_bingrid,0,basebingrid.length);
      this.bingrid = new byte[bingrid.length];
      System.arraycopy(bingrid,0,this.bingrid,0,bingrid.length);
      this.seg_bingrid = new byte[segbingrid.length];
      System.arraycopy(segbingrid,0,this.seg_bingrid,0,segbingrid.length);
      bbox.set(bb);
      init(false);
   }
   
	public void savePreset( String fileName )
	{
		if( presetCurves != null ) {
			presetCurves.savePreset( fileName );
		}

	}

   public void setWindowing(double ww,double wl)
   {
      ipa.setWindowing(ww,wl);
      pw.fillColorTable(ipa,wlTable,vol.rescaleSlope,vol.rescaleIntercept,vol.pixelRepresentation);
   }

   public static VrContext genContext(JVolume.LinearVolume vol, VrPreset preset)
   {
      VrContext vrc = new VrContext(vol);
      vrc.setPreset(preset);
      return vrc;
   }

   public int[] createColorLut() {
	   return presetCurves.createColorLut();
   }
   
   public void setPreset(VrPreset preset)
   {
      this.preset = preset;
      
      init(true);
      
   }
   
   public void setColorLut( VrColorLut clut ) {
	   presetCurves.build_colortable( clut.colorlut, clut.startX, clut.deltaX );
   }
   
   
   public final void refreshVrContext(int zpos[],int zposlen)
   {
        double preset_scale = getModalityPresetScale();
        int rawthresh[] = modalityThreshToRaw(preset.thresh1,preset.thresh2,preset_scale);
        refresh_bingrid(rawthresh[0],rawthresh[1],zpos,zposlen,false,false);
   }
   
   private final void init(boolean initBingrid)
   {
        double preset_scale = getModalityPresetScale();
        int rawthresh[] = modalityThreshToRaw(preset.thresh1,preset.thresh2,preset_scale);
        presetCurves = new VrPresetCurves(preset,preset_scale,vol.rescaleSlope,vol.rescaleIntercept,vol.ras_spx,vol.ras_spy);
   
        if (initBingrid) {
           init_bingrid(rawthresh[0],rawthresh[1]);
        }
   }
   
   private double getModalityPresetScale()
   {
        double preset_scale = 1;
        // PET preset thresholds are multiplied by 1000 before conversion to raw values. Example:
        // thresh 3 becomes 3000 in modality units.
        if ((preset != null) && preset.modality.toUpperCase().equals("PET")) {
           preset_scale = 1000.0;
        }
        
        return preset_scale;
   }
   
   private int[] modalityThreshToRaw(int modthresh1,int modthresh2,double preset_scale)
   {
        JVolume jvs = vol;
        double slope = jvs.rescaleSlope;
        double intercept = jvs.rescaleIntercept;
        double thresh1 = modthresh1 * preset_scale;
        double thresh2 = modthresh2 * preset_scale;
        int rawthresh1 = raw_value(thresh1,slope,intercept);
        int rawthresh2 = raw_value(thresh2,slope,intercept);
        return new int[] {rawthresh1, rawthresh2};
   }
   
   /**
    * The AND, OR and set operations change seg_bingrid and then recompute bingrid = seg AND base.
    * They return false and leave the grids unchanged when no seg grid exists yet or the mask
    * length differs.
    */
   public final boolean bingridAnd(byte mask[])
   {
      if ((seg_bingrid != null) && (seg_bingrid.length == mask.length)) {
         for (int i = 0; i < seg_bingrid.length; i++) {
            int mval = mask[i] & 0xff;
            int bval = seg_bingrid[i] & 0xff;
            int sval = mval & bval;
            seg_bingrid[i] = (byte)sval;
            int bbval = base_bingrid[i] & 0xff;
            bingrid[i] = (byte)(sval & bbval);
         }
         return true;
      }
      else {
         if (seg_bingrid != null) XpLog.logger().warning("bingrid mismatch!"+seg_bingrid.length+" <-> "+mask.length);
         return false;
      }
   }
   
   public final boolean bingridOr(byte mask[])
   {
      if ((seg_bingrid != null) && (seg_bingrid.length == mask.length)) {
         for (int i = 0; i < seg_bingrid.length; i++) {
            int mval = mask[i] & 0xff;
            int bval = seg_bingrid[i] & 0xff;
            int sval = mval | bval;
            seg_bingrid[i] = (byte)sval;
            int bbval = base_bingrid[i] & 0xff;
            bingrid[i] = (byte)(sval & bbval);
         }
         return true;
      }
      else {
         if (seg_bingrid != null) XpLog.logger().warning("bingrid mismatch!"+seg_bingrid.length+" <-> "+mask.length);
         return false;
      }
   }
   public final boolean setSegBingrid(byte mask[])
   {
      if ((seg_bingrid != null) && (seg_bingrid.length == mask.length)) {
         System.arraycopy(mask,0,seg_bingrid,0,seg_bingrid.length);
         for (int i = 0; i < seg_bingrid.length; i++) {
            int bval = seg_bingrid[i] & 0xff;
            int bbval = base_bingrid[i] & 0xff;
            bingrid[i] = (byte)(bval & bbval);
         }
         return true;
      }
      else {
         if (seg_bingrid != null) XpLog.logger().warning("bingrid mismatch!"+seg_bingrid.length+" <-> "+mask.length);
         return false;
      }
   }
   /**
    * Unlike the other mask operations, this has no null check; the grids must already be
    * allocated.
    */
   public final boolean bingridNot()
   {
      for (int i = 0; i < seg_bingrid.length; i++) {
         int bval = seg_bingrid[i] & 0xff;
         int sval = ~bval;
         seg_bingrid[i] = (byte)sval;
         int bbval = base_bingrid[i] & 0xff;
         bingrid[i] = (byte)(sval & bbval);
      }
      return true;
   }
   
   /**
    * Drops all segmentation and recomputes the bbox from the full set bits, not from the threshold
    * scan.
    */
   public final void resetBingrid()
   {
      System.arraycopy(base_bingrid,0,bingrid,0,bingrid.length);
      Arrays.fill(seg_bingrid,(byte)0xff);
      bbox.init();
      getBoundingBox(bingrid,vol.dx,vol.dy,vol.dz,bbox);
   }

   public void init_bingrid(double thresh1,double thresh2)
   {
      long t0 = System.currentTimeMillis();
      int zpos[] = new int[vol.dz];
      for (int i = 0; i < zpos.length; i++) zpos[i] = i;
      int visible_voxels = refresh_bingrid(thresh1,thresh2,zpos,zpos.length,true,true);
      int totalvoxels = vol.dx*vol.dy*vol.dz;
      double pctvisible = ((double) visible_voxels/totalvoxels)*100;

      long t = System.currentTimeMillis()-t0;
      XpLog.logger().config("VrContext.init_bingrid: "+t+"  ["+pctvisible+"]");
      System.err.println("VrContext.init_bingrid: "+t+"  ["+pctvisible+"]");
      
   }
   
   public static double visible_grid(byte grid[],int dx,int dy,int dz)
   {
      int rowlen = ((dx+7)>>3);
      int pgsize = rowlen*dy;
      int visible = 0;
      for (int z = 0; z < dz; z++) {
         int zoffset = pgsize*z;
         for (int y = 0; y < dy; y++) {
            int offset = zoffset+y*rowlen;
            for (int xx = 0; xx < rowlen; xx++) {
               byte grid_item = grid[offset+xx];
               for (int i = 0; i < 8; i++) { // every bit in byte
                  int bit = (grid_item>>i)&1;
                  visible += bit;
               }
            }
         }
      }
      double pct = (double) visible/(dx*dy*dz);
      return pct;
   }

   // each byte in bingrid corresponds to 8 voxels (BINSIZE=3)
   private static synchronized void mark_bingrid8(byte[] bingrid, int x, int y, int z, int bx, int by)
   {
      int ix=x;
      int iy=y;
      int iz=z;
      // Bytes per slice and per row of the bit grid, counting 8 voxels per byte. Example: bx=512,
      // by=512 gives 32768 bytes per slice and 64 bytes per row. bx must be a multiple of 8 for
      // these strides to match the flat idx>>3 indexing.
      int bpsize = (bx*by)>>3;
      int brsize = bx>>3;
      int idx = iz*bx*by+iy*bx+ix;
      int mod = idx&7;
      idx >>= 3;
      int v = (1<<mod);
      // cover bits in this byte (this byte INCLUDED 2x)
      bingrid[idx] |= v;
      bingrid[idx-brsize] |= v;
      bingrid[idx-bpsize] |= v;
      bingrid[idx-bpsize-brsize] |= v;
      // cover adjacent bits
      if (mod > 0) {
         v = (1<<(mod-1));
         bingrid[idx] |= v;
         bingrid[idx-brsize] |= v;
         bingrid[idx-bpsize] |= v;
         bingrid[idx-bpsize-brsize] |= v;
      }
      else {
         // link to prev byte
         v = (1<<7);
         idx--;
         bingrid[idx] |= v;
         bingrid[idx-brsize] |= v;
         bingrid[idx-bpsize] |= v;
         bingrid[idx-bpsize-brsize] |= v;         
      }
      
      
      
   }
   
   private static class MinMaxGridWorkData
   {
     public int mdx;
     public int mdy;
     public int mdz;
     public int mpgsize;
   }
   
   private class MinMaxGridWorker extends Worker
   {
      public MinMaxGridWorker(ParallelTaskManager ptm,int workerId)
      {
         super(ptm,workerId);
      }
   
      public void work(int workerId,int nWorkers, Object data)
      {
         MinMaxGridWorkData mworkData = (MinMaxGridWorkData) data;
         
         build_minmax_thread(workerId,nWorkers,mworkData.mdx,mworkData.mdy,mworkData.mdz,mworkData.mpgsize);
      }
   }
   
   /**
    * Each cell of the min/max grid covers a 5x5x5 voxel block starting at a multiple of 4, so
    * adjacent cells share one voxel plane. Worker x0 takes columns x0, x0+xstep, and so on, so
    * workers write disjoint entries. The last cell in each axis is not computed and keeps its fill
    * value.
    */
   private void build_minmax_thread(int x0, int xstep, int mdx,int mdy,int mdz,int mpgsize)
   {
      final int MINMAX_SIDE = 4;
      final int VOL_OFFSET = vol.PAD;
      int pgsize = vol.dx*vol.dy;
      if (vol instanceof JVolume.LinearShort)
      {
              short volume[] = ((JVolume.LinearShort) vol).volume;
              for (int z = 0; z < mdz-1; z++)
              {
                 int iz = z<<(2 /*LOG2(4)*/); // MINMAX_SIDE
                 int zoffset = z*mpgsize;
                 for (int y = 0; y < mdy-1; y++)
                 {
                    int iy = y<<(2 /*LOG2(4)*/);
                    int moffset = zoffset+y*mdx;
                    for (int x = x0; x < mdx-1; x+=xstep)
                    {
                       int ix = x<<(2 /*LOG2(4)*/);
                       int min = Integer.MAX_VALUE;
                       int max = Integer.MIN_VALUE;
                       for (int zz = 0; zz <= MINMAX_SIDE; zz++)
                       {

                          int zzoffset = VOL_OFFSET+(iz+zz)*pgsize;
                          for (int yy = 0; yy <= MINMAX_SIDE; yy++)
                          {
                             int voffset = zzoffset+(iy+yy)*vol.dx;
                             for (int xx = 0; xx <= MINMAX_SIDE; xx++)
                             {
                                int voxel = volume[voffset+ix+xx];
                                if (voxel > max)
                                {
                                   max = voxel;
                                }
                                if (voxel < min)
                                {
                                   min = voxel;
                                }
                             }
                          }
                       }
                       mingrid[moffset+x] = (short) min;
                       maxgrid[moffset+x] = (short) max;
                    }
                 }
              }
           }
           else //JVolume.LinearByte
           {
              byte volume[] = ((JVolume.LinearByte) vol).volume;
              for (int z = 0; z < mdz-1; z++)
              {
                 int iz = z<<(2 /*LOG2(4)*/); // MINMAX_SIDE
                 int zoffset = z*mpgsize;
                 for (int y = 0; y < mdy-1; y++)
                 {
                    int iy = y<<(2 /*LOG2(4)*/);
                    int moffset = zoffset+y*mdx;
                    for (int x = x0; x < mdx-1; x+=xstep)
                    {
                       int ix = x<<(2 /*LOG2(4)*/);
                       int min = Integer.MAX_VALUE;
                       int max = Integer.MIN_VALUE;
                       for (int zz = 0; zz <= MINMAX_SIDE; zz++)
                       {

                          int zzoffset = VOL_OFFSET+(iz+zz)*pgsize;
                          for (int yy = 0; yy <= MINMAX_SIDE; yy++)
                          {
                             int voffset = zzoffset+(iy+yy)*vol.dx;
                             for (int xx = 0; xx <= MINMAX_SIDE; xx++)
                             {
                                int voxel = volume[voffset+ix+xx]&0xff;
                                if (voxel > max)
                                {
                                   max = voxel;
                                }
                                if (voxel < min)
                                {
                                   min = voxel;
                                }
                             }
                          }
                       }
                       mingrid[moffset+x] = (short) min;
                       maxgrid[moffset+x] = (short) max;
                    }
                 }
              }
           }
   }
   
   private void build_minmax() {
      long t0 = System.currentTimeMillis();
      // initMinMax is checked under the lock, so concurrent callers build the grid only once per
      // reset. The check in initMip itself is unsynchronized.
      synchronized (minmaxLock) {
      if (initMinMax) {
      
         final int MINMAX_SIDE = 4;
         final int MINMAX_SHIFT = 2; // LOG2(MINMAX_SIDE)
         final int PADIT = 3; // pad left edge
         
         // The +3 rounds the x and y sizes. Example: dx=513 gives mdx=(513+3)>>2=129 cells. z uses
         // ceil, so dz=130 gives mdz=33.
         int mdx = (vol.dx+PADIT)>>MINMAX_SHIFT;
         int mdy = (vol.dy+PADIT)>>MINMAX_SHIFT;
         int mdz = (int) Math.ceil(((double) vol.dz)/MINMAX_SIDE);
         int mlen = mdx*mdy*mdz;
         
         alloc_grids();
         
         if ((mingrid == null) || (mingrid.length != mlen))
         {
           mingrid = new short[mlen];
           maxgrid = new short[mlen];
         }
         // Cells the workers never visit keep these values: min near the short minimum and max
         // near the short maximum.
         Arrays.fill(mingrid,(short) -32766);
         Arrays.fill(maxgrid,(short) 32766);

         ParallelTaskManager ptm = getThreadPool();
         int nworkers = ParallelTaskManager.getNumCPU();
         MinMaxGridWorker worker[] = new MinMaxGridWorker[nworkers];
         
         for( int i = 0; i < worker.length; i++ ) worker[i] = new MinMaxGridWorker(ptm,i);
         ptm.setWorkers(worker);
         MinMaxGridWorkData wdata = new MinMaxGridWorkData();
         wdata.mdx = mdx;
         wdata.mdy = mdy;
         wdata.mdz = mdz;
         wdata.mpgsize = mdx*mdy;
         
         ptm.launch(wdata);
     
         initMinMax = false;
     }
     }
     
      long time = System.currentTimeMillis()-t0;
      System.err.println("----- new-min/maxgrid = "+time);

   }

   private static class BingridWorkData
   {
      public int[] visible_voxels = null;
      public BoundingBox[] bbox = null;
      private BoundingBox thebbox = new BoundingBox();

      public double thresh1;
      public double thresh2;
      public int[] zpos;
      public VrContext ctxt;
      public int ctype;
      public double[] opacity_table;
      public byte[] bingrid;
      public BingridWorkData(int nworkers)
      {
         thebbox.init();

         visible_voxels = new int[nworkers];
         bbox = new BoundingBox[nworkers];
         for (int i = 0; i < nworkers; i++) {
            bbox[i] = new BoundingBox();
            bbox[i].init();
         }
      }
      public void clearVisibleVoxels()
      {
         for (int i = 0; i < visible_voxels.length; i++) visible_voxels[i] = 0;
      }
      public void setBBox(BoundingBox bb)
      {
         for (int i = 0; i < bbox.length;i++) bbox[i].set(bb);
      }
      public int getVisibleVoxels()
      {
         int sum = 0;
         for (int i = 0; i < visible_voxels.length; i++) sum += visible_voxels[i];
         return sum;
      }
      /**
       * Merges the per-worker boxes: the smallest min and largest max per axis. Center is the
       * integer midpoint, for example min 10 and max 21 give 15.
       */
      public BoundingBox getBoundingBox()
      {
         for (int dim = 0; dim < 3; dim++) {
            int s = 9999999;
            for (int i = 0; i < bbox.length;i++) if (bbox[i].min[dim] < s) s = bbox[i].min[dim];
            thebbox.min[dim] = s;
         }
         for (int dim = 0; dim < 3; dim++) {
            int s = -9999999;
            for (int i = 0; i < bbox.length;i++) if (bbox[i].max[dim] > s) s = bbox[i].max[dim];
            thebbox.max[dim] = s;
         }
         thebbox.center[0] = (thebbox.min[0]+thebbox.max[0])>>1;
         thebbox.center[1] = (thebbox.min[1]+thebbox.max[1])>>1;
         thebbox.center[2] = (thebbox.min[2]+thebbox.max[2])>>1;

         return thebbox;
      }
   }

   private static class BingridWorker extends Worker
   {
      public BingridWorker(ParallelTaskManager ptm,int workerId)
      {
         super(ptm,workerId);
      }

      public void work(int workerId,int nWorkers, Object data)
      {
         BingridWorkData bwd = (BingridWorkData) data;

         final int ref_zskip = nWorkers;
         final int ref_zstart = workerId;
         bwd.visible_voxels[workerId] = updateBingridOpacity(bwd.thresh1,bwd.thresh2,ref_zstart,bwd.zpos.length,ref_zskip,bwd.zpos,bwd.ctxt,bwd.ctype,bwd.bbox[workerId],bwd.bingrid);
      }
   }

   /**
    * Scans every zdelta-th entry of zpos starting at z0, sets bits in bingrid for visible voxels
    * and widens the local copy of bbox. Returns the number of voxels found. Slice 0, row 0 and
    * column 0 are skipped, which keeps the negative offsets in mark_bingrid8 inside the array.
    */
   private static int updateBingridOpacity(double thresh1,double thresh2,
      int z0,int z1,int zdelta,int zpos[],VrContext ctxt,int ctype,BoundingBox bbox,byte[] bingrid)
   {
      int visible_voxels = 0;
      int max_x = bbox.max[0];
      int max_y = bbox.max[1];
      int max_z = bbox.max[2];
      int min_x = bbox.min[0];
      int min_y = bbox.min[1];
      int min_z = bbox.min[2];

      double opacity_table[] = ctxt.presetCurves.opacity_table;
      JVolume.LinearVolume vol = ctxt.vol;
      int pgsize = vol.dx*vol.dy;
      final int bx = vol.dx;
      final int by = vol.dy;
      final int bz = vol.dz;
      final int blen = bx*by*bz;
      final int bingrid_len = blen >> 3;
      final int PAD = vol.PAD;

      if (vol instanceof JVolume.LinearShort) {
         short volume[] = ((JVolume.LinearShort) vol).volume;
         for (int zidx=z0; zidx < z1; zidx+=zdelta) {
            int z = zpos[zidx];
            if (z == 0) continue;
            int zoffset = PAD + z*pgsize;
            // A ctype of 105 selects voxels by positive opacity from the preset table. Any other
            // ctype uses the inclusive raw threshold window [thresh1, thresh2].
            if (ctype != VrDefs.VRCustomCurve) {
               for (int y = 1; y < vol.dy; y++) {
                  int yoffset = y*vol.dx;
                  int idx = zoffset+yoffset+1;
                  for (int x = 1; x < vol.dx; x++) {
                     int v0 = (int) volume[idx++];
                     if ((v0 >= thresh1) && (v0 <= thresh2)) {
                        mark_bingrid8(bingrid,x,y,z,bx,by);
                        visible_voxels++;
                        if (max_x < x) max_x = x;
                        if (min_x > x) min_x = x;

                        if (max_y < y) max_y = y;
                        if (min_y > y) min_y = y;

                        // This takes the last visible slice scanned, not the largest. That only
                        // equals the maximum while zpos increases.
                        max_z = z;
                     }
                  }
               }
            }
            else {
               for (int y = 1; y < vol.dy; y++) {
                  int yoffset = y*vol.dx;
                  int idx = zoffset+yoffset+1;
                  for (int x = 1; x < vol.dx; x++) {
                     int v0 = (int) volume[idx++];
                     // The table is read at an offset of 8*1024, so v0 must stay within [-8192,
                     // table length - 8192). Raw byte values fall in 0..255.
                     double op_val = opacity_table[8*1024+v0];
                     if (op_val > 0) {
                        mark_bingrid8(bingrid,x,y,z,bx,by);
                        visible_voxels++;
                        if (max_x < x) max_x = x;
                        if (min_x > x) min_x = x;

                        if (max_y < y) max_y = y;
                        if (min_y > y) min_y = y;

                        max_z = z;
                     }
                  }
               }
            }

            // The count is cumulative, so after the first hit every later scanned slice is
            // compared as well. z < min_z keeps the smallest of these.
            if ((visible_voxels > 0) && (z < min_z)) min_z = z;
            ctxt.notifyTaskProgress(REFRESH_BINGRID,zidx);
         }
      }
      else if (vol instanceof JVolume.LinearByte) {
         byte volume[] = ((JVolume.LinearByte) vol).volume;
         for (int zidx=z0; zidx < z1; zidx+=zdelta) {
            int z = zpos[zidx];
            if (z == 0) continue;
            int zoffset = PAD + z*pgsize;
            if (ctype != VrDefs.VRCustomCurve) {
               for (int y = 1; y < vol.dy; y++) {
                  int yoffset = y*vol.dx;
                  int idx = zoffset+yoffset+1;
                  for (int x = 1; x < vol.dx; x++) {
                     int v0 = (int) volume[idx++]&0xff;
                     if ((v0 >= thresh1) && (v0 <= thresh2)) {
                        mark_bingrid8(bingrid,x,y,z,bx,by);
                        visible_voxels++;
                        if (max_x < x) max_x = x;
                        if (min_x > x) min_x = x;

                        if (max_y < y) max_y = y;
                        if (min_y > y) min_y = y;

                        max_z = z;
                     }
                  }
               }
            }
            else {
               for (int y = 1; y < vol.dy; y++) {
                  int yoffset = y*vol.dx;
                  int idx = zoffset+yoffset+1;
                  for (int x = 1; x < vol.dx; x++) {
                     int v0 = volume[idx++]&0xff;
                     double op_val = opacity_table[8*1024+v0];
                     if (op_val > 0) {
                        mark_bingrid8(bingrid,x,y,z,bx,by);
                        visible_voxels++;
                        if (max_x < x) max_x = x;
                        if (min_x > x) min_x = x;

                        if (max_y < y) max_y = y;
                        if (min_y > y) min_y = y;

                        max_z = z;
                     }
                  }
               }
            }

            if ((visible_voxels > 0) && (z < min_z)) min_z = z;
            ctxt.notifyTaskProgress(REFRESH_BINGRID,zidx);
         }
      }

      updateBingridBBox(bbox,min_x,min_y,min_z,max_x,max_y,max_z);
      return visible_voxels;
   }

   private void rebuild_bingrid()
   {
     for (int i = 0; i < seg_bingrid.length; i++) {
        int bval = seg_bingrid[i] & 0xff;
        int bbval = base_bingrid[i] & 0xff;
        bingrid[i] = (byte)(bval & bbval);
     }
   }

   private void alloc_grids()
   {
      int bx = vol.dx;
      int by = vol.dy;
      int bz = vol.dz;
      // One row is rounded up to whole bytes. Example: dx=100 gives 13 bytes per row. All three
      // grids are reallocated together, and a new seg grid starts all ones, meaning no
      // segmentation.
      int bingrid_len = ((((bx-1)/8)+1)*by)*bz;
      if ((bingrid == null) || (bingrid.length != bingrid_len)) {
         bingrid = new byte[bingrid_len];
         base_bingrid = new byte[bingrid_len];
         seg_bingrid = new byte[bingrid_len];
         Arrays.fill(seg_bingrid,(byte)0xff);
      }
   }

   /**
    * Recomputes base_bingrid for the given slices on all CPUs, then rebuilds bingrid as base AND
    * seg. With erase=false the new bits are ORed into the existing base, and the bbox can only
    * grow.
    */
   private int refresh_bingrid(double thresh1,double thresh2,int[] zpos,int zposlen,boolean erase,boolean dilate)
   {
      // With no preset, 301 is used, which selects the threshold path rather than opacity.
      final int ctype = preset!=null ?
        VrPresetCurves.vr_curvetype(preset.curvetype):301;

        alloc_grids();
        if (erase) {
           Arrays.fill(bingrid,(byte)0);
           Arrays.fill(base_bingrid,(byte)0);
           bbox.init();
        }

        notifyTaskBegin(REFRESH_BINGRID,zpos.length);

        final int nworkers = ParallelTaskManager.getNumCPU();
      	BingridWorkData bdata = new BingridWorkData(nworkers);

        BingridWorker bworkers[] = new BingridWorker[nworkers];
        ptm = getThreadPool();

bdata.clearVisibleVoxels();
bdata.setBBox(bbox);
        bdata.thresh1 = thresh1;
        bdata.thresh2 = thresh2;
        bdata.zpos = zpos;
        bdata.ctype = ctype;
        bdata.opacity_table = presetCurves.opacity_table;
        // Workers write only to base_bingrid; bingrid itself is derived afterwards in
        // rebuild_bingrid. Slices are shared out round-robin by worker id, but neighbouring slices
        // touch the same bytes through mark_bingrid8's z-1 writes.
        bdata.bingrid = base_bingrid;
        bdata.ctxt = this;
        for (int i = 0; i < nworkers; i++) bworkers[i] = new BingridWorker(ptm,i);
        ptm.setWorkers(bworkers);
        ptm.launch(bdata);
        // The references are dropped after launch so the work data keeps neither the context nor
        // the grids alive.
        bdata.ctxt = null;
        bdata.bingrid = null;
        bdata.opacity_table = null;
        bbox.set(bdata.getBoundingBox());
        int visible_voxels = bdata.getVisibleVoxels();
        int max_x = bbox.max[0];
        int max_y = bbox.max[1];
        int max_z = bbox.max[2];
        int min_x = bbox.min[0];
        int min_y = bbox.min[1];
        int min_z = bbox.min[2];

        // An empty full rebuild falls back to the whole volume as the bbox rather than leaving the
        // inverted init values.
        if ((visible_voxels <= 0) && erase) {
           // full set
           min_x = 0; min_y = 0; min_z = 0;
           max_x = vol.dx-1; max_y = vol.dy-1; max_z = vol.dz-1;
        }

        updateBingridBBox(bbox,min_x,min_y,min_z,max_x,max_y,max_z);

        // Dilation is applied to base_bingrid before combining, so the segmentation mask is not
        // dilated.
        if (dilate) dilate(base_bingrid,vol.dx,vol.dy,vol.dz);

        rebuild_bingrid();
        notifyTaskDone(REFRESH_BINGRID);

        return visible_voxels;
   }

   private static void updateBingridBBox(BoundingBox bbox,int min_x,int min_y,int min_z,int max_x,int max_y,int max_z)
   {
      // update bbox
      bbox.min[0] = (bbox.min[0] > min_x ? min_x : bbox.min[0]);
      bbox.min[1] = (bbox.min[1] > min_y ? min_y : bbox.min[1]);
      bbox.min[2] = (bbox.min[2] > min_z ? min_z : bbox.min[2]);
      bbox.max[0] = (bbox.max[0] < max_x ? max_x : bbox.max[0]);
      bbox.max[1] = (bbox.max[1] < max_y ? max_y : bbox.max[1]);
      bbox.max[2] = (bbox.max[2] < max_z ? max_z : bbox.max[2]);

      bbox.center[0] = (bbox.min[0]+bbox.max[0])>>1;
      bbox.center[1] = (bbox.min[1]+bbox.max[1])>>1;
      bbox.center[2] = (bbox.min[2]+bbox.max[2])>>1;
   }

   private void getBoundingBox(byte[] bingrid,int dx,int dy,int dz, BoundingBox bb)
   {
      int max_x = 0;
      int max_y = 0;
      int max_z = 0;
      int min_x = dx-1;
      int min_y = dy-1;
      int min_z = dz-1;
      int idx = 0;

      for (int z = 0; z < dz; z++) {
         for (int y = 0; y < dy; y++) {
            for (int x = 0; x < dx; x++,idx++) {
               int bidx = idx >> 3;
               int bpos = idx & 7;
               int binval = (int) bingrid[bidx];
               int one = (binval&(1<<bpos));
               if (one != 0) {
                  if (max_x < x) max_x = x;
                  if (min_x > x) min_x = x;

                  if (max_y < y) max_y = y;
                  if (min_y > y) min_y = y;

                  if (max_z < z) max_z = z;
                  if (min_z > z) min_z = z;
               }
            }
         }
      }

      bbox.min[0] = min_x;
      bbox.min[1] = min_y;
      bbox.min[2] = min_z;
      bbox.max[0] = max_x;
      bbox.max[1] = max_y;
      bbox.max[2] = max_z;
      bbox.center[0] = (bbox.min[0]+bbox.max[0])>>1;
      bbox.center[1] = (bbox.min[1]+bbox.max[1])>>1;
      bbox.center[2] = (bbox.min[2]+bbox.max[2])>>1;

   }

   /**
    * Converts between stored and modality values: modality = raw*slope + intercept, raw =
    * (modality - intercept)/slope. Both truncate toward zero. A zero slope makes raw_value divide
    * by zero.
    */
   private static double modality_value(double rawval,double slope,double intercept)
   {
      return (int) ((rawval*slope)+intercept);
   }
   private static int raw_value(double modval,double slope,double intercept)
   {
      return (int) ((modval-intercept)/slope);
   }

   //
   // observer pattern: monitoring opactity-build + minmax
   //

   private List taskMonitors = new ArrayList();
   private static WeakReference weak_ptm;
   private ParallelTaskManager ptm = null;
   
   /**
    * One pool is shared by all contexts through a weak reference, so it is recreated only after
    * being collected. This is not synchronized.
    */
   private ParallelTaskManager getThreadPool()
   {
         ParallelTaskManager ptm;
         if( weak_ptm != null && weak_ptm.get() != null ) {
            ptm = (ParallelTaskManager) weak_ptm.get();
         }
         else {
            weak_ptm = new WeakReference(ptm = new ParallelTaskManager());
         }
         
         return ptm;
   }
   public void addTaskMonitor(TaskMonitor tm)
   {
      taskMonitors.add(tm);
   }
   public void removeTaskMonitor(TaskMonitor tm)
   {
      taskMonitors.remove(tm);
   }
   protected void notifyTaskBegin(String taskName,int totalWork)
   {
      int len = taskMonitors.size();
      for (int i = 0; i < len; i++) {
         TaskMonitor tm = (TaskMonitor) taskMonitors.get(i);
         tm.taskBegin(taskName,totalWork);
      }
   }
   protected void notifyTaskDone(String taskName)
   {
      int len = taskMonitors.size();
      for (int i = 0; i < len; i++) {
         TaskMonitor tm = (TaskMonitor) taskMonitors.get(i);
         tm.taskDone(taskName);
      }
   }
   protected void notifyTaskProgress(String taskName,int units)
   {
      int len = taskMonitors.size();
      for (int i = 0; i < len; i++) {
         TaskMonitor tm = (TaskMonitor) taskMonitors.get(i);
         tm.taskProgress(taskName,units);
      }
   }

   //
   // dilation and erosion of bit masks
   //
   public static void dilate(byte[] bits, int dx, int dy, int dz)
   {
      dilate_x(bits,dx,dy,dz);
      dilate_y(bits,dx,dy,dz);
      dilate_z(bits,dx,dy,dz);
   }

   /**
    * Erosion works as complement, then dilate, then complement again. Unused padding bits are
    * inverted too.
    */
   public static void erode(byte[] bits, int dx, int dy, int dz)
   {
      for (int i = 0; i < bits.length; i++) bits[i] = (byte) ~ (bits[i]&0xff);
      dilate(bits,dx,dy,dz);
      for (int i = 0; i < bits.length; i++) bits[i] = (byte) ~ (bits[i]&0xff);
   }

   /*
    * dilation in x
    */
   private static void dilate_x(byte[] bits, int dx, int dy, int dz)
   {
      int idx = 0;

      for (int z = 0; z < dz; z++) {
         for (int y = 0; y < dy; y++) {
            int x = 0;
            int carry = 0;

            // middle of slice
            for (x = 0, carry = 0; x < dx-8; x+=8) {
               int cur = bits[idx];
               int next = bits[idx+1];
               // next is ORed in unshifted, so whole neighbouring bytes merge. cur is
               // sign-extended, so cur>>1 copies bit 7, and val is masked to one byte.
               int val = (cur | (cur << 1) | (cur >> 1) | carry | next);
               val = (val & 0xff);
               bits[idx++] = (byte) val;
               carry = ((cur & 128) >> 7);
            }

            // end of slice
            int cur = bits[idx];
            int val = (cur | (cur << 1) | (cur >> 1) | carry);
            val = (val & 0xff);
            bits[idx++] = (byte) val;
         }
      }
   }


   /*
    * dilation in y
    */
   private static void dilate_y(byte[] bits, int dx, int dy, int dz)
   {
      final int SIZEOF_INT = 4;
      int lsize_int = dx/8;
      int pglen = dx*dy/8;
      int idx = 0;

      for (int z = 0; z < dz; z++) {
         for (int x = 0; x < dx; x+=32) {
            int idx1 = idx+(x>>3);

            int b0 = bits[idx1]&0xff;
            int b1 = bits[idx1+1]&0xff;
            int b2 = bits[idx1+2]&0xff;
            int b3 = bits[idx1+3]&0xff;

            // make int #1
            int cur = b0 | (b1<<8) | (b2<<16) | (b3<<24);

            // middle of slice
            int y = 0;
            int prev = 0;

            // prev holds the row before it was overwritten, so the result uses original values,
            // not ones already dilated.
            for (; y < dy-2; y++) {
               b0 = bits[idx1+lsize_int]&0xff;
               b1 = bits[idx1+lsize_int+1]&0xff;
               b2 = bits[idx1+lsize_int+2]&0xff;
               b3 = bits[idx1+lsize_int+3]&0xff;
               int next = b0 | (b1<<8) | (b2<<16) | (b3<<24);
               int val = (prev | cur | next);
               // write int as 4 bytes
               bits[idx1] = (byte) (val&0xff);
               bits[idx1+1] = (byte) ((val>>8)&0xff);
               bits[idx1+2] = (byte) ((val>>16)&0xff);
               bits[idx1+3] = (byte) ((val>>24)&0xff);

               prev = cur;
               cur = next;
               idx1 += lsize_int;
            }

            // end of slice
            int val = (prev | cur);
            bits[idx1] = (byte) (val&0xff);
            bits[idx1+1] = (byte) ((val>>8)&0xff);
            bits[idx1+2] = (byte) ((val>>16)&0xff);
            bits[idx1+3] = (byte) ((val>>24)&0xff);
         }
         idx += pglen;
      }
   }

   /*
    * dilation in z
    */
   private static void dilate_z(byte[] bits, int dx, int dy, int dz){
      int psize = (dx*dy)/8;
      final int SIZEOF_INT = 4;
      int idx = 0;

      // if pg boundary is on int boundary
      byte[] tmpslice = new byte[psize];
      // tmpslice is never null here, so the branch depends only on the byte width of a row being a
      // multiple of 4.
      if (((dx/8)%SIZEOF_INT) == 0 && (tmpslice != null)) {
         // The last slice is never updated in this branch, so it does not receive bits from the
         // slice below it.
         for (int z = 0; z < dz-1; z++) {

            int line1 = idx;
            int line2 = line1+psize;
            int tmp = 0;

            for (int x = 0; x < psize; x++) {
               int line1Val = (int) bits[line1];
               int line2Val = (int) bits[line2];
               int tmpVal = (int) tmpslice[tmp];
               int merged = (tmpVal | line1Val | line2Val);

               tmpslice[tmp] = (byte) line1Val;
               bits[line1] = (byte) merged;

               line1++;
               line2++;
               tmp++;
            }

            idx += psize;
         }
      }

      // not using tmpslice
      else {
         int lplane = psize;
         for (int y = 0; y < dy; y++) {
            for (int x = 0; x < dx; x+=8) {

               int idx1 = idx+(x>>3);

               // middle of volume
               int z = 0;
               int prev = 0;
               int cur = bits[idx1];
               for (; z < dz-1; z++) {
                  int next = bits[idx1+lplane];
                  int val = (prev | cur | next);
                  bits[idx1] = (byte) val;
                  prev = cur;
                  cur = next;
                  idx1 += lplane;
               }

               // end of volume
               bits[idx1] = (byte) (prev | cur);
            }
            idx += (dx/8);
         }
      }

   }


   private static void bingrid_stats(byte[] bingrid)
   {
      int nones = 0;
      int nzeros = 0;
      int total = 0;
      for (int i = 0; i < bingrid.length; i++) {
         int val  = bingrid[i];
         for (int j = 0; j < 8; j++) {
            if ((val & (1<<j)) != 0) nones++;
            else nzeros++;
            total++;
         }
      }
      double pct = ((double) nones/(double) total)*100.0;
      System.err.println("BINGRID STATS:  #1s="+nones+" ["+pct+"%]   #0s="+nzeros);
   }

   public final byte[] getBaseBingrid()
   {
      return base_bingrid;
   }
   
   public final byte[] getBingrid()
   {
      return bingrid;
   }

   public final byte[] getSegBingrid()
   {
      return seg_bingrid;
   }
   
   /**
    * The copy has its own grids and bbox but shares vol and preset. Its curves are rebuilt without
    * rescanning the volume.
    */
   public Object clone()
   {
      return new VrContext(vol,preset,bingrid,base_bingrid,seg_bingrid,bbox);
   }
   
   // MIP
   
   private Object minmaxLock = new Object();
   private boolean initMinMax = true;
   
   
   /**
    * Only marks the min/max grid stale; it is rebuilt on the next getMingrid, getMaxgrid or
    * initMip.
    */
   public void reset() {
	   initMinMax = true;
   }
   
   public void initMip() {
      if (initMinMax) build_minmax();
   }
   
   public short[] getMingrid()
   {
      initMip();
      return mingrid;
   }

   public short[] getMaxgrid()
   {
      initMip();
      return maxgrid;
   }
   
   public boolean isDirtyMinMax() {
	   return initMinMax;
   }
   
}
