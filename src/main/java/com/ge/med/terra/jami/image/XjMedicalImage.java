/*
 * Adapts a loaded or remote image object to the medical image interface, reading display defaults
 * lazily. initImage runs on the first call to a display getter: it builds the slice geometry and
 * reads level, width and rescale tags, leaving fields at their initial values when a tag is absent
 * or unparsable. Level and width left unset are later computed from a sampled min/max of the
 * pixels. Frame-aware images get their frame queries delegated, while plain images act as a single
 * frame numbered 0.
 */
package com.ge.med.terra.jami.image;

import com.ge.med.idc.RemoteImage;
import com.ge.med.idc.XjDicomObjectFrame;
import com.ge.med.idc.XjImage;
import com.ge.med.idc.XjTagValue;
import com.ge.med.terra.jami.XpDicomElement;
import com.ge.med.terra.jami.XpDicomObject;
import com.ge.med.terra.jami.XpImageUtils;
import com.ge.med.terra.jami.XpLog;
import com.ge.med.terra.jami.XpMedicalImage;
import com.ge.med.terra.jami.XpSlice;
import com.ge.med.terra.jami.remote.XpRemoteMedicalImage;

import java.awt.Shape;
import java.awt.image.RenderedImage;
import java.util.StringTokenizer;

public class XjMedicalImage implements XpMedicalImage, XjDicomObjectFrame
{
   private XjImage image = null;
   private XpSlice slice = null;
   private double deflevel = 0;
   private double defwidth = 0;
   private double rescaleIntercept = 0;
   private double rescaleSlope = 1.0;
   private double azimuth = 0;
   private boolean loadedDefWL = false;
   private boolean loadedDefWW = false;
   private double minmax[] = new double[2];

   /**
    * Set as the last step of initImage; until then each getter that calls initImage runs it again.
    */
   private boolean init = false;

   public String getFilePath()
   {
      return image.getFilePath();
   }

   protected XjImage getXjImage()
   {
      return image;
   }

   public XjMedicalImage(XjImage image)
   {
      this.image = image;
   }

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
      // Tag values come straight from the wrapped image without triggering initImage.
      value.value = image.getValue(value.group, value.element);
      return value.value != null ? 0 : 1;
   }

   public RenderedImage getPixelData()
   {
      initImage();
      return image.getImageData();
   }

   public final double getPixelDimensionX()
   {
      // Goes through getSlice so the slice is built on first use.
      return getSlice().pixelSizeX;
   }

   public final double getPixelDimensionY()
   {
      return getSlice().pixelSizeY;
   }

   public final XpSlice getSlice()
   {
      initImage();
      return slice;
   }

   public final double getDefaultWindowWidth()
   {
      initImage();
      // Tags missing here leave the flag false, so the width comes from a pixel min/max pass with
      // step 17 when either side exceeds 128, else 5; min 0 and max 255 give width 255 and level
      // 127.5, both stored together.
      if (!loadedDefWW)
      {
         int subsample = 17;
         if ((slice.width > 128) || (slice.height > 128))
            subsample = 17;
         else
            subsample = 5;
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
      return defwidth;
   }

   public final double getDefaultWindowLevel()
   {
      initImage();
      if (!loadedDefWL)
      {
         // Step 16, or 4 for small slices; whichever getter runs first decides the sampled range
         // for both values.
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
   {
      initImage();
      return rescaleIntercept;
   }

   public final double getRescaleSlope()
   {
      initImage();
      return rescaleSlope;
   }

   public final double getAzimuth()
   {
      initImage();
      return azimuth;
   }

   protected void initImage()
   {
      if (init) return;
      // Built first because the size check at the end reads its width and height.
      slice = new XpSlice((XpDicomObject)XjMedicalImage.this);

      // (0x28,0x1050) sets the default level from the first backslash-separated value, keeping any
      // fraction; a parse failure logs a warning and leaves the level unset. Among numeric values
      // only Integer is accepted.
      Object obj = image.getValue(0x28, 0x1050);
      if (obj instanceof String)
      {
         StringTokenizer st =new StringTokenizer((String)obj, "\\");
         try {
            deflevel =  Float.parseFloat(st.nextToken());
            loadedDefWL = true;
         } catch (Exception ex) { XpLog.warning("Invalid tag in image (0x0028,0x1050)"); }
      }
      else if (obj instanceof Integer)
      {
         deflevel = ((Integer)obj).intValue();
         loadedDefWL = true;
      }

      // (0x28,0x1051) sets the default width the same way.
      obj = image.getValue(0x28, 0x1051);
      if (obj instanceof String)
      {
         StringTokenizer st =new StringTokenizer((String)obj, "\\");
         try {
            defwidth = Float.parseFloat(st.nextToken());
            loadedDefWW = true;
         } catch (Exception ex) { XpLog.warning("Invalid tag in image (0x0028,0x1051)"); }
      }
      else if (obj instanceof Integer)
      {
         defwidth = ((Integer)obj).intValue();
         loadedDefWW = true;
      }

      // (0x28,0x1052) sets the intercept; an empty string counts as 0, and without the tag it
      // stays 0.
      obj = image.getValue(0x28, 0x1052);
      if (obj instanceof String)
      {
         String snum = (String)obj;
         if (snum.length() <= 0) snum = "0";
         StringTokenizer st =new StringTokenizer(snum, "\\");
         try {
             rescaleIntercept = Double.parseDouble(st.nextToken());
         } catch (Exception ex) { XpLog.warning("Invalid tag in image (0x0028,0x1052)"); }
      }
      else if (obj instanceof Number)
      {
         rescaleIntercept = ((Number)obj).doubleValue();
      }

      // (0x28,0x1053) sets the slope; an empty string counts as 1, and without the tag it stays 1.
      obj = image.getValue(0x28, 0x1053);
      if (obj instanceof String)
      {
         String snum = (String)obj;
         if (snum.length() <= 0) snum = "1";
         StringTokenizer st =new StringTokenizer(snum, "\\");
         try {
            rescaleSlope = Double.parseDouble(st.nextToken());
         } catch (Exception ex) { XpLog.warning("Invalid tag in image (0x0028,0x1053)"); }
      }
      else if (obj instanceof Number)
      {
         rescaleSlope = ((Number)obj).doubleValue();
      }
      // A zero slope, parsed or numeric, becomes 1 so stored values are not all mapped to the
      // intercept.
      if (rescaleSlope == 0.0) rescaleSlope = 1.0;

      azimuth = XpImageUtils.gehcAzimuth(XjMedicalImage.this);

      // Geometry without a size takes the image's own width and height.
      if ((slice.width == 0) || (slice.height == 0))
      {
         slice.width = image.getWidth();
         slice.height = image.getHeight();
      }

      init = true;
   }

   /**
    * Only createImage builds this class, always from a RemoteImage, so the casts in its methods
    * hold; statistics and pixel requests are forwarded to the remote image.
    */
   private static class Remote extends XjMedicalImage implements XpRemoteMedicalImage
   {
      public Remote(RemoteImage img)
      {
         super(img);
      }

      public String getRemoteDescriptor()
      {
         return((RemoteImage)getXjImage()).getRemoteDescriptor();
      }

      public double[] getStatistics(Shape s, double angle)
      {
         return((RemoteImage)getXjImage()).getStatistics(s, angle);
      }

      public int[] getPixels(int x, int y, int w, int h, int[] pixels)
      {
         return((RemoteImage)getXjImage()).getPixels(x,y,w,h, pixels);
      }
   }

   /**
    * Images without frame support report frame 0, a count of 1 and the single-frame type.
    */
   public int getFrameNumber()
   {
     if(image instanceof XjDicomObjectFrame)
       return ((XjDicomObjectFrame)image).getFrameNumber();
     else
       return 0;
   }

   public int getNumberOfFrames()
   {
      if(image instanceof XjDicomObjectFrame)
        return ((XjDicomObjectFrame)image).getNumberOfFrames();
      else
        return 1;
   }

   public XjDicomObjectFrame.MultiFrameType getMultiFrameType()
   {
      if(image instanceof XjDicomObjectFrame)
        return ((XjDicomObjectFrame)image).getMultiFrameType();
      else
        return XjDicomObjectFrame.MultiFrameType.SINGLE_FRAME;
   }

   /**
    * A plain image has no path-based lookup and answers null.
    */
   public Object getValue(String tagPath)
   {
      if(image instanceof XjDicomObjectFrame)
        return ((XjDicomObjectFrame)image).getValue(tagPath);
      else
        return null;
   }

   public Object getValue(XjTagValue tag)
   {
      if(image instanceof XjDicomObjectFrame)
        return ((XjDicomObjectFrame)image).getValue(tag);
      else
        return image.getValue(tag.group, tag.element);
   }

   /**
    * For plain images only frame 0 exists; other frame numbers give null.
    */
   public Object getValue(int frameNumber, int group, int element)
   {
      if(image instanceof XjDicomObjectFrame)
        return ((XjDicomObjectFrame)image).getValue(frameNumber, group, element);
      else if(frameNumber == 0)
        return image.getValue(group, element);
      else
        return null;
   }

    public Object getValue(int frameNumber, XjTagValue tag)
    {
      if(image instanceof XjDicomObjectFrame)
        return ((XjDicomObjectFrame)image).getValue(frameNumber, tag);
      else if(frameNumber == 0)
        return image.getValue(tag.group, tag.element);
      else
        return null;
    }

    /**
     * For a plain image at frame 0, each tag's value is filled in place and the tag count is
     * returned, including tags whose value came back null; any other frame or a null array gives
     * 0.
     */
    public int getValues(int frameNumber, XjTagValue[] tags)
    {
      if(image instanceof XjDicomObjectFrame)
        return ((XjDicomObjectFrame)image).getValues(frameNumber, tags);
      else if(frameNumber == 0 && tags != null)
      {
        for(int i = 0; i < tags.length; i++)
          tags[i].value = image.getValue(tags[i].group, tags[i].element);
        return tags.length;
      }
      else
        return 0;
    }

    /**
     * Converts element by element; null entries stay null in the result.
     */
    public static XpMedicalImage[] createImages(XjImage[] imgs)
    {
        XpMedicalImage[] retimgs = new XpMedicalImage[imgs.length];
        for (int i=0; i<imgs.length; i++)
            retimgs[i] = createImage(imgs[i]);
        return retimgs;
    }

    /**
     * Remote images are tested first so they get the subclass instead of the plain wrapper.
     */
    public static XpMedicalImage createImage(XjImage img)
    {
        if (img instanceof RemoteImage) return new Remote((RemoteImage)img);
        else if (img != null) return new XjMedicalImage(img);
        else return null;
    }

    /**
     * Direct delegation without initImage, so these reads never build the slice.
     */
    public Object getValue(int group, int element)
    {
        return image.getValue(group, element);
    }

    public int getValues(XjTagValue[] tv)
    {
        return image.getValues(tv);
    }
}
