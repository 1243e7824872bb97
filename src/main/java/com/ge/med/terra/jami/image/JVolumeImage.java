/*
 * Presents one slice of an in-memory volume as a medical image. The constructor records the volume
 * and slice index, builds the slice geometry, then fills display defaults in initImage: from the
 * volume's own settings when it is normalized, otherwise from per-slice tag values read through
 * the volume info. Tag queries go straight to the volume info for this slice index. getPixelData
 * wraps the slice's voxels in a BufferedImage on first use, through one of the static builders,
 * and caches it.
 */
package com.ge.med.terra.jami.image;

import com.ge.med.idc.XjVolumeInfo;
import com.ge.med.terra.jami.JVolume;
import com.ge.med.terra.jami.XpDicomElement;
import com.ge.med.terra.jami.XpImageUtils;
import com.ge.med.terra.jami.XpMedicalImage;
import com.ge.med.terra.jami.XpSlice;

import java.awt.Transparency;
import java.awt.color.ColorSpace;
import java.awt.image.BufferedImage;
import java.awt.image.ComponentColorModel;
import java.awt.image.DataBuffer;
import java.awt.image.DataBufferByte;
import java.awt.image.DataBufferInt;
import java.awt.image.DataBufferUShort;
import java.awt.image.Raster;
import java.awt.image.RenderedImage;
import java.awt.image.WritableRaster;
import java.util.Hashtable;
import java.util.StringTokenizer;

public class JVolumeImage implements XpMedicalImage
{
   protected int sliceIdx = 0;
   protected JVolume jv = null;
   protected XjVolumeInfo xj_vol = null;
   protected XpSlice slice = null;
   /**
    * Default window level and width; the two flags record whether each has already been set, from
    * tags, volume settings or a pixel min/max pass.
    */
   protected double deflevel = 0;
   protected double defwidth = 0;
   protected double rescaleIntercept = 0;
   protected double rescaleSlope = 1.0;
   protected double azimuth = 0;
   protected boolean loadedDefWL = false;
   protected boolean loadedDefWW = false;
   /**
    * Reused output buffer for XpImageUtils.getMinMax: index 0 receives the minimum and index 1 the
    * maximum.
    */
   protected double minmax[] = new double[2];

   /**
    * Pixel image built on the first getPixelData call; stays null while the volume is of none of
    * the handled kinds, so each later call tries again.
    */
   protected BufferedImage bimg = null;

   public JVolumeImage(JVolume jv, int idx)
   {
      this.jv = jv;
      sliceIdx = idx;
      xj_vol = jv.vol;

      // The slice must exist before initImage, which reads its width and height and falls back to
      // the volume size when either is zero.
      slice = new XpSlice(this);

      initImage();
   }

   /**
    * One image per slice, jv.dz in total, all sharing the same volume; a dz of zero yields an
    * empty array.
    */
   public static XpMedicalImage[] getImages(JVolume jv)
   {
      XjVolumeInfo vol = jv.vol;
      int nimgs = jv.dz;
      XpMedicalImage[] imgs = new XpMedicalImage[nimgs];
      for (int i=0; i<nimgs; i++)
         imgs[i] = new JVolumeImage(jv, i);
      return imgs;
   }

   /**
    * Every element is queried even after one fails, so all found values are filled in; the result
    * is 0 only when each lookup succeeded, and an empty array gives 0.
    */
   public final int getValues(XpDicomElement[] values)
   {
      boolean allLoaded = true;
      for (int i=0; i<values.length; i++)
      {
         int result = getValue(values[i]);
         if (result == 1)
             allLoaded = false;
      }
      if (allLoaded)
         return 0;
      else
         return 1;
   }

   public final int getValue(XpDicomElement value)
   {
      // The looked-up value is stored in the element itself; null means the tag is absent for this
      // slice and gives 1.
      value.value = xj_vol.getVSliceValue(sliceIdx, value.group, value.element);
      return value.value != null ? 0 : 1;
   }

   public RenderedImage getPixelData()
   {
      if (bimg == null)
      {
         int dx = jv.dx;
         int dy = jv.dy;
         int pin = 0;
         Hashtable properties = new Hashtable();

         // Linear volumes keep all slices in one array after a PAD prefix, so slice i starts at
         // PAD + i*dx*dy; with dx=dy=512, slice 3 starts 786432 entries after PAD. Per-slice short
         // volumes hold one array per slice, so their offset is 0.
         if (jv instanceof JVolume.LinearShort)
         {
            JVolume.LinearShort jls = (JVolume.LinearShort)jv;
            pin = jls.PAD + sliceIdx*(dx*dy);
            // The data buffer wraps the volume array itself, so the image shows the voxel data in
            // place.
            bimg = JVolumeImage.build16bitImage(dx, dy, jls.volume, pin, properties);
         }
         else if (jv instanceof JVolume.Short)
         {
            JVolume.Short js = (JVolume.Short)jv;
            short[][] vol = js.volume;
            bimg = JVolumeImage.build16bitImage(dx, dy, vol[sliceIdx], 0, properties);
         }
         else if (jv instanceof JVolume.LinearByte)
         {
            JVolume.LinearByte jlb = (JVolume.LinearByte)jv;
            pin = jlb.PAD + sliceIdx*(dx*dy);
            bimg = JVolumeImage.build8bitImage(dx, dy, jlb.volume, pin, properties);
         }
      }
      return bimg;
   }

   public final double getPixelDimensionX()
   { return slice.pixelSizeX; }

   public final double getPixelDimensionY()
   { return slice.pixelSizeY; }

   public final XpSlice getSlice()
   { return slice; }

   public final double getDefaultWindowWidth()
   {
      // Width and level come from one min/max pass, so whichever getter runs first fills both and
      // sets both flags.
      if (!loadedDefWW)
      {
         // Sampling step passed to getMinMax: 17 when either side exceeds 128 pixels, otherwise 5.
         int subsample = 17;
         if ((slice.width > 128) || (slice.height > 128))
            subsample = 17;
         else
            subsample = 5;

         XpImageUtils.getMinMax(this, subsample, minmax);
         double min = minmax[0];
         double max = minmax[1];
         // The window spans the sampled range: min -1000 and max 3000 give width 4000 and level
         // 1000.
         double ww = max-min;
         double wl = (max+min)/2.0;

         defwidth = ww;
         deflevel = wl;
         loadedDefWL = true;
         loadedDefWW = true;
      }
      return defwidth;
   }

   public final double getDefaultWindowLevel()
   {
      if (!loadedDefWL)
      {
         // Same pass as the width getter, with step 16, or 4 when neither side exceeds 128.
         int subsample = 16;
         if ((slice.width > 128) || (slice.height > 128))
            subsample = 16;
         else
            subsample = 4;

         XpImageUtils.getMinMax(this, subsample, minmax);
         double min = minmax[0];
         double max = minmax[1];
         double ww = max-min;
         double wl = (max+min)/2.0;

         defwidth = ww;
         deflevel = wl;
         loadedDefWL = true;
         loadedDefWW = true;
      }
      return deflevel;
   }

   public final double getRescaleIntercept()
   { return rescaleIntercept; }

   public final double getRescaleSlope()
   { return rescaleSlope; }

   public final double getAzimuth()
   { return azimuth; }

   protected void initImage()
   {
      // A normalized volume supplies level, width and rescale for all slices alike, so no
      // per-slice tags are read.
      if (jv.normalize)
      {
         deflevel = jv.initWL;
         loadedDefWL = true;
         defwidth = jv.initWW;
         loadedDefWW = true;
         rescaleSlope = jv.rescaleSlope;
         rescaleIntercept = jv.rescaleIntercept;
      }
      else
      {
         Object obj = null;
         // (0x28,0x1050) supplies the default level; a string may hold several backslash-separated
         // values, and only the first is used, truncated to an integer, so 40.7\60 gives 40.
         obj = xj_vol.getVSliceValue(sliceIdx, 0x28, 0x1050);
         if ((obj instanceof String) && (((String)obj).length() > 0))
         {
            StringTokenizer st =new StringTokenizer((String)obj, "\\");
            deflevel = (int)Float.parseFloat(st.nextToken());
            loadedDefWL = true;
         }
         else if (obj instanceof Number)
         {
            deflevel = ((Number)obj).intValue();
            loadedDefWL = true;
         }
         else
         {
            // Without a usable value the volume's initial level is used, so this branch sets the
            // flag on each path.
            deflevel = jv.initWL;
            loadedDefWL = true;
         }

         // (0x28,0x1051) supplies the default width, parsed the same way with the volume's initial
         // width as fallback.
         obj = xj_vol.getVSliceValue(sliceIdx, 0x28, 0x1051);
         if ((obj instanceof String) && (((String)obj).length() > 0))
         {
            StringTokenizer st =new StringTokenizer((String)obj, "\\");
            defwidth = (int)Float.parseFloat(st.nextToken());
            loadedDefWW = true;
         }
         else if (obj instanceof Number)
         {
            defwidth = ((Number)obj).intValue();
            loadedDefWW = true;
         }
         else
         {
            defwidth = jv.initWW;
            loadedDefWW = true;
         }

         // (0x28,0x1052) supplies the rescale intercept; an empty string counts as 0, and unlike
         // level and width the first value keeps its fraction.
         obj = xj_vol.getVSliceValue(sliceIdx, 0x28, 0x1052);
         if (obj instanceof String)
         {
            String snum = (String)obj;
            if (snum.length() <= 0)
               snum = "0";
            StringTokenizer st =new StringTokenizer(snum, "\\");
            rescaleIntercept = Double.parseDouble(st.nextToken());
         }
         else if (obj instanceof Number)
         {
            rescaleIntercept = ((Number)obj).doubleValue();
         }
         else
         {
            rescaleIntercept = jv.rescaleIntercept;
         }

         // (0x28,0x1053) supplies the rescale slope; an empty string counts as 1.
         obj = xj_vol.getVSliceValue(sliceIdx, 0x28, 0x1053);
         if (obj instanceof String)
         {
            String snum = (String)obj;
            if (snum.length() <= 0)
               snum = "1";
            StringTokenizer st =new StringTokenizer(snum, "\\");
            rescaleSlope = Double.parseDouble(st.nextToken());
         }
         else if (obj instanceof Number)
         {
            rescaleSlope = ((Number)obj).doubleValue();
         }
         else
         {
            rescaleSlope = jv.rescaleSlope;
         }

         // A zero slope would map every stored value to the intercept, so it becomes 1.
         if (rescaleSlope == 0.0) rescaleSlope = 1.0;
      }

      azimuth = XpImageUtils.gehcAzimuth(this);

      if ((slice.width == 0) || (slice.height == 0))
      {
         slice.width = jv.dx;
         slice.height = jv.dy;
      }
   }

   /**
    * Wraps dimx*dimy interleaved 3-byte pixels starting at offset as an opaque sRGB image; each
    * row is dimx*3 bytes, and bytes 0, 1, 2 of a pixel are the red, green and blue bands.
    */
   public static BufferedImage buildRGBImage(int dimx,
                                             int dimy,
                                             byte[] data,
                                             int offset,
                                             Hashtable properties)
   {
      DataBufferByte dbs = new DataBufferByte(data, dimx*dimy*3, offset);
      int[] bandOffsets = new int[] { 0, 1, 2 };
      WritableRaster wr = Raster.createInterleavedRaster(dbs, dimx, dimy, dimx*3, 3, bandOffsets, null);
      ColorSpace cs = java.awt.color.ColorSpace.getInstance(ColorSpace.CS_sRGB);
      int[] bits = { 8, 8, 8 };
      ComponentColorModel cm = new ComponentColorModel(cs, bits, false, false, Transparency.OPAQUE, DataBuffer.TYPE_BYTE);

      // Stores an enumeration of the existing property keys under PROPERTY_HASH; any exception
      // here is ignored so the image is still built.
      try { properties.put("PROPERTY_HASH", properties.keys()); }
      catch (Exception ex) {}
      BufferedImage img = new BufferedImage(cm, wr, cm.isAlphaPremultiplied(), properties);
      return img;
   }

   /**
    * Wraps dimx*dimy 16-bit gray samples starting at offset, rows dimx samples long; shorts are
    * read as unsigned, so -1 shows as 65535.
    */
   public static BufferedImage build16bitImage(int dimx,
                                               int dimy,
                                               short[] data,
                                               int offset,
                                               Hashtable properties)
   {
      DataBufferUShort dbs = new DataBufferUShort(data, dimx*dimy, offset);
      int[] bandOffsets = new int[] { 0 };
      WritableRaster wr = Raster.createInterleavedRaster(dbs, dimx, dimy, dimx, 1, bandOffsets, null);
      ColorSpace cs = java.awt.color.ColorSpace.getInstance(ColorSpace.CS_GRAY);
      int[] bits = { 16 };
      ComponentColorModel cm = new ComponentColorModel(cs, bits, false, false, Transparency.OPAQUE, DataBuffer.TYPE_USHORT);

      try { properties.put("PROPERTY_HASH", properties.keys()); }
      catch (Exception ex) {}
      BufferedImage img = new BufferedImage(cm, wr, cm.isAlphaPremultiplied(), properties);
      return img;
   }

   public static BufferedImage build8bitImage(int dimx,
                                              int dimy,
                                              byte[] data,
                                              int offset,
                                              Hashtable properties)
   {
      DataBufferByte dbs = new DataBufferByte(data, dimx*dimy, offset);
      int[] bandOffsets = new int[] { 0 };
      WritableRaster wr = Raster.createInterleavedRaster(dbs, dimx, dimy, dimx, 1, bandOffsets, null);
      ColorSpace cs = java.awt.color.ColorSpace.getInstance(ColorSpace.CS_GRAY);
      int[] bits = { 8 };
      ComponentColorModel cm = new ComponentColorModel(cs, bits, false, false, Transparency.OPAQUE, DataBuffer.TYPE_BYTE);

      try { properties.put("PROPERTY_HASH", properties.keys()); }
      catch (Exception ex) {}
      BufferedImage img = new BufferedImage(cm, wr, cm.isAlphaPremultiplied(), properties);
      return img;
   }

   /**
    * Single-bank banded raster, so each int of data is one 32-bit gray pixel sample.
    */
   public static BufferedImage build32bitImage(int dimx,
                                               int dimy,
                                               int[] data,
                                               int offset,
                                               Hashtable properties)
   {
      DataBufferInt dbs = new DataBufferInt(data, dimx*dimy, offset);
      int[] bandOffsets = new int[] { 0 };
      WritableRaster wr = Raster.createBandedRaster(dbs, dimx, dimy, dimx, new int[] { 0 }, bandOffsets, null);
      ColorSpace cs = java.awt.color.ColorSpace.getInstance(ColorSpace.CS_GRAY);
      int[] bits = { 32 };
      ComponentColorModel cm = new ComponentColorModel(cs, bits, false, false, Transparency.OPAQUE, DataBuffer.TYPE_INT);

      try { properties.put("PROPERTY_HASH", properties.keys()); }
      catch (Exception ex) {}
      BufferedImage img = new BufferedImage(cm, wr, cm.isAlphaPremultiplied(), properties);
      return img;
   }
}
