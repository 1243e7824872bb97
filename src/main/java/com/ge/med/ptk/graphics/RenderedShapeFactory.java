package com.ge.med.ptk.graphics;

import com.ge.med.ptk.shape.EdgeProfile;
import com.ge.med.ptk.shape.EdgeProfileRounded;
import com.ge.med.ptk.utilities.VersionStamp;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.color.ColorSpace;
import java.awt.geom.Line2D;
import java.awt.geom.PathIterator;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;
import java.io.Externalizable;
import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.ObjectInput;
import java.io.ObjectInputStream;
import java.io.ObjectOutput;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.UIManager;

public class RenderedShapeFactory
{
  protected static Logger logger_ = Logger.getLogger(RenderedShapeFactory.class.getName());
  
  public static void main(String[] argv)
  {
    // allow the version to be collected by ident, strings, RCS etc.
    VersionStamp.
        handleVersionQuery(argv,
            "@(#)ptk2 2.8 201404220827 (Sun Microsystems Inc.|1.6.0_45|50.0|Linux|2.6.27.54-0.1-default|amd64|ciuser)");
    
  }
  
  /**
   * Each outline piece spans less than this in x and y; the distance search uses it as its margin.
   */
  private static double MAX_SEG = 8;
  /**
   * Used both as the outline flatness and as the distance within which a sample gets nudged.
   */
  private static double FLATT = 0.2;
  
  /**
   *  Cache of rendered shapes keyed by their rendering parameters.
   */
  public static Map cache_ = new HashMap();
  public static void reset(){
    cache_ = new HashMap();
  }
  
  public static void load(InputStream in) throws IOException {
    try {
      cache_ = (Map)(new ObjectInputStream(in) {
        protected Class resolveClass(ObjectStreamClass desc)
          throws IOException, ClassNotFoundException
        {
          String name = desc.getName();
          // Only these classes may be deserialized; anything else, and any proxy class, fails with
          // InvalidClassException.
          if (!name.equals(HashMap.class.getName()) &&
              !name.equals(CacheEntry.class.getName()) &&
              !name.equals(int[].class.getName()) &&
              !name.equals(String.class.getName())) {
            throw new InvalidClassException(name,
              "Unexpected class in RenderedShapeFactory cache.");
          }
          return super.resolveClass(desc);
        }
        protected Class resolveProxyClass(String[] interfaces)
          throws IOException, ClassNotFoundException
        {
          throw new InvalidClassException("Unexpected proxy class in RenderedShapeFactory cache.");
        }
      }).readObject();
    } catch (ClassNotFoundException cnfe){
      // load reports a missing class as an IOException, the only checked exception it throws.
      throw new IOException("InputStream does not contain a valid RenderedShapeFactory cache.");
    }
  }
  
  public static void store(OutputStream out) throws IOException {
    (new ObjectOutputStream(out)).writeObject(cache_);
  }
  
  /**
   *  Holds a rendered image together with its use count and render cost.
   */
  public static class CacheEntry implements Externalizable
  {
    public BufferedImage image_;
    public transient int use_ = 0;
    public transient int cost_ = 0;
    public void writeExternal(ObjectOutput out)
      throws IOException
    {
      // Writes width, height, type and the ARGB pixels in this order; use_ and cost_ are not
      // written, so loaded entries start at 0.
      out.writeInt(image_.getWidth());
      out.writeInt(image_.getHeight());
      out.writeInt(image_.getType());
      out.writeObject(image_.getRGB(0, 0, image_.getWidth(), image_.getHeight(), 
        null, 0, image_.getWidth()));
    }
    public void readExternal(ObjectInput in)
      throws IOException, ClassNotFoundException
    {
      // Java evaluates arguments left to right, so the reads take width, height and type in the
      // order they were written.
      image_ = new BufferedImage(in.readInt(), in.readInt(), in.readInt());
      image_.setRGB(0, 0, image_.getWidth(), image_.getHeight(), (int[])in.readObject(), 0,
        image_.getWidth());
    }
  }
  
  protected static long cumulativeCost_ = 0;
  
  /** 
   * Returns a rendered edge profiled shape for the given Shape and
   * rendered dimension, taken from the cache when it was rendered before.
   */
  public static BufferedImage getRenderedShape(Dimension renderedAreaSize,
    Shape objectShape, EdgeProfile edgeProfile, Color interiorColor, Color exteriorColor,
    Rectangle cutout)
  {
    // The key is built from the parameters' string forms, with null colors as "-". Equal keys
    // share one cached image, so every hit returns the same instance.
    String id = ""+renderedAreaSize+objectShape+edgeProfile+
      ((interiorColor == null) ? "-" : ""+interiorColor.getRGB())+
      ((exteriorColor == null) ? "-" : ""+exteriorColor.getRGB())+
      cutout;
    CacheEntry ce = (CacheEntry)cache_.get(id);
    if (ce == null){
      long t0 = System.currentTimeMillis();
      ce = new CacheEntry();      
      ce.image_ = createRenderedShape(renderedAreaSize,
           objectShape, edgeProfile, interiorColor, exteriorColor, cutout);
      long t1 = System.currentTimeMillis();
      cumulativeCost_ += (t1-t0);
      
      // Render time in milliseconds; cumulativeCost_ sums it over all misses.
      ce.cost_ = (int)(t1-t0);
      logger_.log(Level.FINE, "Key:{0} Render Time:{1} Total:{2}",
        new String[]{id, ""+ce.cost_, ""+cumulativeCost_});
      cache_.put(id, ce);
    }
    ce.use_++;
    logger_.log(Level.FINER, "Key:{0} Use Count:{1}",
      new String[]{id, ""+ce.use_});
    
    return ce.image_;
  }
  
  public static BufferedImage createRenderedShape(Dimension renderedAreaSize,
    Shape objectShape, EdgeProfile edgeProfile, Color interiorColor, Color exteriorColor,
    Rectangle cutout) 
  {
    // Null colors become fully transparent, and a null profile becomes a zero-width rounded one.
    if (interiorColor == null) interiorColor = new Color(0,true);
    if (exteriorColor == null) exteriorColor = new Color(0,true);
    if (edgeProfile == null) edgeProfile = new EdgeProfileRounded(0,0);
    
    // short-circuit for a missing or empty rendered area
    if ((renderedAreaSize == null) ||
        (renderedAreaSize.width < 1) || (renderedAreaSize.height < 1))
    {
      // A missing or empty size gives a 1x1 transparent image, never null.
      return new BufferedImage(1, 1,
          BufferedImage.TYPE_INT_ARGB);
    }
    
    // The result can be opaque when nothing is translucent or cut out
    boolean opaque = (cutout == null) &&
      (interiorColor.getAlpha() == 255) && (exteriorColor.getAlpha() == 255);
    
    double alphaInterior = interiorColor.getAlpha()/255.0;
    double alphaExterior = exteriorColor.getAlpha()/255.0;
    float rgbInterior[] = new float[]
      {
        interiorColor.getRed()/255.0f, interiorColor.getGreen()/255.0f,
        interiorColor.getBlue()/255.0f
      };
    float rgbExterior[] = new float[]{exteriorColor.getRed()/255.0f,
                                      exteriorColor.getGreen()/255.0f,
                                      exteriorColor.getBlue()/255.0f}; 
    // HLS is taken from the straight colors, so these lines must stay before the premultiply
    // loops.
    float hlsInterior[] = hlsColorSpace_.fromRGB(rgbInterior);
    float hlsExterior[] = hlsColorSpace_.fromRGB(rgbExterior);
    int pixelInterior = interiorColor.getRGB();
    int pixelExterior = exteriorColor.getRGB();
    
    // premultiply
    for (int i=0; i<rgbInterior.length; i++) {
      rgbInterior[i] = (float)(rgbInterior[i]*alphaInterior);
    }
    for (int i=0; i<rgbExterior.length; i++) {
      rgbExterior[i] = (float)(rgbExterior[i]*alphaExterior);
    }
    
    int w = renderedAreaSize.width;
    int h = renderedAreaSize.height;
    BufferedImage image = new BufferedImage(w, h,
        BufferedImage.TYPE_INT_ARGB);
    Graphics2D graphics = image.createGraphics();
    if (objectShape == null)
    {
      graphics.setColor(exteriorColor);
      graphics.fillRect(0, 0, w, h);
      
      // As the very last thing, do we need to cutout some rectangle?
      if (cutout != null) {
        // SrcIn with a transparent color clears the cutout to alpha 0.
        graphics.setComposite(AlphaComposite.SrcIn);
        graphics.setColor(new Color(0,true));
        graphics.fill(cutout);
      }
      
      return image;
    }
    
    // Use antialiasing, render red (outside) and green (inside)
    graphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
        RenderingHints.VALUE_ANTIALIAS_ON);
    graphics.setColor(new Color(0xffff0000,true));
    graphics.fillRect(0, 0, w, h);
    graphics.setColor(new Color(0xff00ff00, true));
    graphics.fill(objectShape);
    
    // Mark the interior edge width
    double wi = 2.0*edgeProfile.getInteriorWidth();
    graphics.setColor(new Color(0x80ff0000, true));
    // Half-red over the red background leaves it red, so this band, 2*interiorWidth wide and
    // centred on the outline, only marks pixels within interiorWidth inside the shape.
    graphics.fill(new BasicStroke((float)wi,
      BasicStroke.CAP_SQUARE, BasicStroke.JOIN_MITER).
      createStrokedShape(objectShape));
    
    // Mark the exterior edge width
    double we = 2.0*edgeProfile.getExteriorWidth();
    graphics.setColor(new Color(0x8000ff00, true));
    // Half-green over pure green leaves it green, so this band leaves untouched any interior pixel
    // the interior band did not mark, and marks pixels within exteriorWidth outside the shape.
    graphics.fill(new BasicStroke((float)we,
        BasicStroke.CAP_SQUARE, BasicStroke.JOIN_MITER).
        createStrokedShape(objectShape));
    
    // The blue channel now holds shape coverage: 0x77 (119) fully inside, 0 fully outside, and in
    // between on antialiased edge pixels; the blend below reads it back as inBits.
    graphics.setColor(new Color(0x770000ff, true));
    graphics.fill(objectShape);
    
    // Sub-pixel sample offsets whose lighting is averaged per pixel
    double offsets[][] = new double[][] {
      {0.251, 0.249},
      {0.751, 0.251},
      {0.749, 0.751},
      {0.249, 0.749}
    };
    
    // Nudges used when a sample lies too close to the outline
    double offsets2[][] = new double[][] {
        {FLATT, -FLATT},
        {FLATT, FLATT},
        {-FLATT, FLATT},
        {-FLATT, -FLATT}
      };
    
    // For distance and slope calculation
    int startSeg[] = new int[]{-1};
    // The outline is split into pieces under MAX_SEG and sorted by x1, which getDistanceAngle
    // relies on. startSeg is shared by every sample of this image.
    Object outline = getOutline(objectShape, FLATT);
    
    // blend the interior, exterior, & sloping edge and deal w/the lighting!
    int pixels[] =  image.getRGB(0, 0, w, h, null, 0, w);
    for (int i=0; i<w*h; i++) {
      // Don't render where the cutout is - it is cleared afterwards
      if ((cutout != null) && cutout.contains(i%w, i/w)) continue;
      
      // put in the extrema
      if (pixels[i] == 0xFFFF0000) {
        // Untouched red background means outside the shape and beyond the exterior band, so the
        // plain exterior color is used.
        pixels[i] = pixelExterior;
        continue;
      } else if (pixels[i] == 0xFF008877) {
        pixels[i] = pixelInterior;
        continue;
      }
      
      double light = 0.0;
      
       for (int j=0; j<offsets.length; j++) {
         Point2D.Double xy = new Point2D.Double(i%w+offsets[j][0], i/w+offsets[j][1]);
         boolean ct = objectShape.contains(xy);
         // The limit is the band width on the sample's own side; beyond it getDistanceAngle
         // reports limit+1.
         double da[] = getDistanceAngle(outline, xy, ct,
           ( (ct) ? 2.0*edgeProfile.getInteriorWidth() : 2.0*edgeProfile.getExteriorWidth() ),
           startSeg);
         
         // Nudge a sample lying on the outline until its distance is clear of it
         int k=0;
         while ((Math.abs(da[0]) <= FLATT) && (k<offsets2.length)) {
           // Each of the four samples starts at a different nudge; after four tries the last
           // result is used even if it is still within FLATT.
           Point2D.Double xy2 = new Point2D.Double(xy.getX()+offsets2[(j+k)%offsets2.length][0],
             xy.getY()+offsets2[(j+k)%offsets2.length][1]);
           ct = objectShape.contains(xy2);
           da = getDistanceAngle(outline, xy2, ct,
             ( (ct) ? 2.0*edgeProfile.getInteriorWidth() : 2.0*edgeProfile.getExteriorWidth() ),
             startSeg);
           k++;
         }  
         
         double sn[] = getSphericalNormal(da, edgeProfile);
         light += getLighting(sn);
       }
       // average the lighting over the samples
       light /= offsets.length;

      // blend the custom color w/the edge color
      int inBits = (pixels[i]&0x00ff);
      double alpha;
      float hls[];
      if (inBits == 0) {
        alpha = alphaExterior;
        hls = hlsExterior;
      } else if (inBits == 119) {
        alpha = alphaInterior;
        hls = hlsInterior;
      } else {
        // Coverage fraction from the blue channel, e.g. inBits 60 gives f of about 0.50.
        double f = inBits/119.0;
        double b = (1-f);
        alpha = f*alphaInterior + b*alphaExterior;
        
        // unpremultiply the linear blend
        float rgb[] = new float[]
          {
            (float)((f*rgbInterior[0] + b*rgbExterior[0])/(alpha>0 ? alpha : 1.0)),
            (float)((f*rgbInterior[1] + b*rgbExterior[1])/(alpha>0 ? alpha : 1.0)),
            (float)((f*rgbInterior[2] + b*rgbExterior[2])/(alpha>0 ? alpha : 1.0))
          };
        hls = hlsColorSpace_.fromRGB(rgb);
      }

      // create the value from incoming (hls) and lighting
      pixels[i] = getLightedPixel(alpha, hls, light);
    }
    // Written back before the cutout is cleared; cutout pixels were skipped and still hold marker
    // colors, and writing after clearing would bring them back.
    image.setRGB(0, 0, w, h, pixels, 0, w);
    
    // As the very last thing, do we need to cutout some rectangle?
    if (cutout != null) {
      // SrcIn with a fully transparent color multiplies the destination alpha by 0, leaving the
      // cutout fully transparent.
      graphics.setComposite(AlphaComposite.SrcIn);
      graphics.setColor(new Color(0,true));
      graphics.fill(cutout);
    }
    
    // Drop the alpha channel when the result is fully opaque
    if (opaque) {
      // Copying into TYPE_INT_RGB drops the alpha channel; this is done only with no cutout and
      // both colors at alpha 255.
      BufferedImage source = image;
      
      image = new BufferedImage(w, h,
        BufferedImage.TYPE_INT_RGB);
      Graphics2D g2d = image.createGraphics();
      g2d.drawImage(source, 0, 0, null);
    }
    
    return image;
  }
  
  protected static ColorSpace hlsColorSpace_ = new HlsCuiColorSpace();
  
  /** 
   *  Property to record that you want to use the lighting lut instead of 
   *  exact computations.
   */
  static int lightingLutBits_ = Integer.getInteger("ptk.lightingLutBits",0);
  static byte lightingLut_[] = null;
  
  /** 
   *  Looks up the lighting in a table computed once, instead of computing
   *  it exactly for every call.
   */
  public static double getLightingFromLut(double sphericalNormal[]) {
    int bits = 5;
    int sizeI = 1 << bits; // divides the 360 degrees evenly
    int sizeD = sizeI;
    
    if (lightingLut_ == null) {      
      // 1 << 10 = 1024 entries, indexed as (slope index << 5) | angle index.
      double lightingLut[] = new double[(1<<(2*bits))];
      double maxIntensity = 0;
      double flatIntensity = getIntensity(sphericalToXYZ(new double[]{0,0}));
      for (int sn0=0; sn0<sizeI-1; sn0++){
        for (int sn1=0; sn1<sizeI; sn1++){
          
          // the slope index is squared (keeping its sign) to give more
          // table entries to small slopes
          double ssnn0 = (sn0*2.0)/(sizeD-2.0)-1.0;
          // With sizeD 32, sn0 of 0, 15, 20 and 30 gives -1, 0, 0.333 and 1, stored as -1, 0,
          // 0.111 and 1 after signed squaring.
          ssnn0 *= Math.abs(ssnn0);
          double sn[] = new double[]{ssnn0,sn1*2.0*Math.PI/sizeD-Math.PI}; 
          double intensity = getIntensity(sphericalToXYZ(sn));
          
          lightingLut[(sn0<<bits)|sn1] = intensity;
          
          maxIntensity = Math.max(maxIntensity,intensity);
        }
      }
      flatIntensity /= maxIntensity;
      
      // Copy the lighting lut into the smaller byte array scaled to max value
      lightingLut_ = new byte[lightingLut.length];
      for (int i=0; i<lightingLut.length; i++) {
        // Intensity is scaled to 0..255 and stored as a byte; the lookup masks with 0xFF to read
        // it back unsigned.
        lightingLut_[i] = (byte)(0xFF&
          (int)Math.round(255.0*MathFunctions.smooth(0, 1, flatIntensity, 0, 1, 0.5, lightingLut[i]/maxIntensity))
          );
      }
    }
        
    // Undo the squaring of the slope used for the table index
    double ssnn0 = sphericalNormal[0];
    ssnn0 = (ssnn0<0 ? -Math.sqrt(Math.abs(ssnn0)) : Math.sqrt(ssnn0));
    
    // A slope of 0.111 gives sqrt 0.333 and round(30*1.333/2) = 20, the same row as when it was
    // built.
    int sn0 = (int)Math.round(((sizeD-2)*(ssnn0+1.0))/2.0); 
    sn0 = Math.max(0,Math.min(sizeI-1,sn0));
    
    // Angles -π..π map to 0..32; the modulo folds π onto index 0.
    int sn1 = (int)Math.round(sizeD*(sphericalNormal[1]+Math.PI)/(2*Math.PI))%sizeI;
    
    // done
    return (0xFF&lightingLut_[(sn0<<bits)|sn1])/255.0;
  }
  
  /** 
   *  Gives the lighting, 0 to 1, for a spherical normal (ie. slope,angle),
   *  with a flat surface mapped to 0.5.
   */
  public static double getLighting(double sphericalNormal[]) {
    // Only whether the property is positive matters; the table always uses 5 bits.
    if (lightingLutBits_ > 0) {
      return getLightingFromLut(sphericalNormal);
    }
    
    // calculate max intensity and flat intensity values when necessary
    if (maxIntensity_ < 0) {

      // Scan through from angle to angle - the values roughly approximate possible
      // ranges, certainly not every stair step, but it's a good fence.
      double aa = 0;
      for (;aa<=Math.PI; aa+=0.03){
        double ss = 0;
        for (; ss<=1; ss+=0.01) {
          // Slopes -1..1 and angles ±(0..π) are sampled on coarse grids, so the maximum is an
          // estimate.
          maxIntensity_ = Math.max(maxIntensity_,
            Math.max(getIntensity(sphericalToXYZ(new double[]{ss,aa})),
            Math.max(getIntensity(sphericalToXYZ(new double[]{ss,-aa})),
            Math.max(getIntensity(sphericalToXYZ(new double[]{-ss,aa})),
            getIntensity(sphericalToXYZ(new double[]{-ss,-aa}))))));
        }
        
      }
    }
    
    // potential divide by 0
    if (maxIntensity_ == 0) return 0.0;
    
    // calculate the flat (0,0) intensity once
    if (flatIntensity_ < 0) {
      flatIntensity_ = getIntensity(sphericalToXYZ(new double[]{0,0}))/maxIntensity_;
    }
    
    // set the 0-1 intensity based on the flat and max intensity.
    double intensity = getIntensity(sphericalToXYZ(sphericalNormal))/maxIntensity_;
    
    // Interpolate these values into a curve where flat is 0.5
    intensity = MathFunctions.smooth(0, 1, flatIntensity_, 0, 1, 0.5, intensity);
    return intensity;
  }
  
  /**
   * Builds the pixel from up to three premultiplied layers: base, black/white and color. Without
   * the black/white layer the result alpha equals alpha, e.g. alpha 0.5 gives colorAlpha 0.25 and
   * baseAlpha 0.25/0.75 = 0.333, and 0.25 + 0.333*(1-0.25) = 0.5.
   */
  public static int getLightedPixel(double alpha, float hls[], double light) {
    // An empty layer has no entries, so the compositing loop skips it.
    double layers[][] = {new double[]{}, new double[]{}, new double[]{}};
    
    // Color alpha is percieved by eyes
    double colorAlpha = alpha*alpha;
    
    // Glow and shadow are inversely percieved
    double bwAlpha = Math.abs(MathFunctions.smooth(0, 1, 0.5, -1, 1, 0.0, light));
    
    // Remove the "core" of the object as visible through the color layer,
    // e.g. 10% color alpha means that the first 10% of the alpha is "color".
    // - the other 90% must be from either background or the bw layer.
    double baseAlpha = (colorAlpha<1 ? (alpha-colorAlpha)/(1-colorAlpha) : 0);
    
    // baseAlpha equals alpha/(1+alpha); at alpha 1 it is forced to 0 rather than dividing by zero.
    if (baseAlpha>0) {
      // placed in order by percieved value
      float rgb[] = hlsColorSpace_.toRGB(hls);
      layers[0] = new double[] {baseAlpha,
        baseAlpha*rgb[0], baseAlpha*rgb[1], baseAlpha*rgb[2]};
    }
  
    if (bwAlpha > 0) {
      double bwValue = (light > 0.5 ? 1 : 0);
      layers[1] = new double[]{bwAlpha, bwValue*bwAlpha, bwValue*bwAlpha, bwValue*bwAlpha};
    }
    
    if (colorAlpha > 0) {
      double l = MathFunctions.smooth(0, 1, 0.5, MIN_SHADOW, MAX_HILITE, hls[1], light);
      float rgb[] = hlsColorSpace_.toRGB(new float[]{hls[0],(float)l,hls[2]});
      layers[2] = new double[]{colorAlpha, colorAlpha*rgb[0], colorAlpha*rgb[1], colorAlpha*rgb[2]};
    }

    // Composite the premultiplied layers over a transparent background
    double comp[] = new double[]{0,0,0,0};
    // Later layers go over earlier ones, so the color layer ends on top.
    for (int i=0; i<layers.length; i++) {
      for (int j=0; j<layers[i].length; j++) {
        comp[j] = layers[i][j] + comp[j]*(1-layers[i][0]);
      }
    }
    // Unpremultiply once
    for (int i=1; comp[0]>0 && i<comp.length; i++) {
      comp[i] /= comp[0];
    }
  
    // Each channel is clamped to 0..255 and packed as ARGB.
    return Math.max(0, Math.min(255,(int)Math.round(comp[0]*255)))<<24 |
      Math.max(0, Math.min(255,(int)Math.round(comp[1]*255)))<<16 |
      Math.max(0, Math.min(255,(int)Math.round(comp[2]*255)))<<8 |
      Math.max(0, Math.min(255,(int)Math.round(comp[3]*255)))<<0;
  }
  
  
  /**
   * A negative value means not yet computed; getLighting fills both once, and setLights does not
   * reset them.
   */
  private static double maxIntensity_ = -1;
  private static double flatIntensity_ = -1;
  
  /** 
   *  Give the intensity for a given normal vector under the current lights.
   */
  public static double getIntensity(double normal[]) {
    // Loads the lights first so that ambient_, diffuse_ and specular_ are set.
    getLights();
    
    double viewer[] = new double[]{0,0,1}; 
    
    double intensity = ambient_;
    for (int i=0;i<diffuse_.length; i++) {
      double dot = dot(normal, diffuse_[i]);
      double max = Math.max(0,dot);
      intensity += diffuse_[i][3]*max;
      
    } 
    for (int i=0;i<specular_.length; i++) {
      double ref[] = reflect(specular_[i], normal);
      double dot = dot(ref,viewer);
      double max = Math.max(0,dot);
      // The light vector reflected about the normal, dotted with the viewer (0,0,1), is raised to
      // the stored power.
      double pow = Math.pow(max, specular_[i][4]);
      intensity += specular_[i][3]*pow; 
      
    }
    return intensity;
  }
  
  public static double[] getSphericalNormal(double[] distanceAngle, EdgeProfile edgeProfile) {
    return new double[]{edgeProfile.getSlope(distanceAngle[0]), distanceAngle[1]};
  }
  
  public static double[] getDistanceAngle(Object outline, Point2D.Double xy, boolean inside,
    double limit, int startSeg[])
  {
    if (outline instanceof Line2D.Double[]) {
      return getDistanceAngle((Line2D.Double[])outline, xy, inside, limit, startSeg);
      
    }
    return null;
  }
  
  private static Comparator segmentComparator_ = new Comparator(){
    public int compare(Object o1, Object o2) {
      double x1 = (o1 instanceof Line2D.Double ? ((Line2D.Double)o1).x1 : ((Point2D.Double)o1).x);
      double x2 = (o2 instanceof Line2D.Double ? ((Line2D.Double)o2).x1 : ((Point2D.Double)o2).x);
      // Never returns 0, so Arrays.binarySearch never reports a match and always gives a negative
      // insertion point.
      return x1 < x2 ? -1 : 1;
    }
  };
  
  private static double[][] lights_;
  private static double ambient_;
  private static double[][] diffuse_;
  private static double[][] specular_;
  
  private static double MAX_HILITE = 1.0;
  private static double MIN_SHADOW = 0.0;
  
  // Optional contrast/lightness adjustment of the shading range from system properties
  static {
    try {
      if (System.getProperty("ptk.contrast") != null) {
        double contrast = Integer.getInteger("ptk.contrast", 100).intValue()/100.0;
        contrast = Math.min(Math.max(contrast,0.0), 1.0);
        // ptk.contrast 50 with lightness 50 gives contrast 0.6, MAX_HILITE 0.8 and MIN_SHADOW 0.2;
        // contrast 100 gives 1.2, 1.1 and -0.1. ptk.lightness is read only when ptk.contrast is
        // set.
        contrast *= 1.2;
        double lightness = Integer.getInteger("ptk.lightness", 50).intValue()/100.0;
        lightness = Math.min(Math.max(lightness,0.0), 1.0);
        MAX_HILITE = 1.0*contrast + lightness*(1.0-contrast);
        MIN_SHADOW = 0.0*contrast + lightness*(1.0-contrast);
      }
    } catch (Exception e) {}
  }
  
  public static double[] getDistanceAngle(Line2D.Double segments[], Point2D.Double xy, boolean inside,
      double limit, int startSeg[])
  {
      int segment1 = -1;
      int segment2 = -1;
      double distance1 = Double.POSITIVE_INFINITY;
      double distance2 = distance1;
      double angle = 0;
      // A non-negative startSeg[0], the nearest segment from the previous call, replaces the
      // binary search.
      int start = (startSeg[0] < 0 ? Arrays.binarySearch(segments, xy, segmentComparator_) : startSeg[0]);
      logger_.log(Level.FINEST, "binarySearch Segments:{0} Start:{1}",
        new String[]{""+segments.length, ""+start});
      // Turns the insertion point -(n)-1 back into n, e.g. -4 becomes 3.
      if (start < 0) start = Math.abs(start+1);
      int segment = start;
      for (; segment<segments.length; segment++){
        // Segments are sorted by x1 and each spans less than MAX_SEG in x and y, so once x1 -
        // MAX_SEG lies beyond the limit or the current best, no later segment can be nearer.
        if (segments[segment].x1-xy.x-MAX_SEG > limit) break;
        if (segments[segment].x1-xy.x-MAX_SEG > distance1) break;
        // These skips use the same MAX_SEG margin around (x1, y1) on the remaining sides.
        if (xy.x-segments[segment].x1-MAX_SEG > distance1) continue;
        if (xy.y-segments[segment].y1-MAX_SEG > distance1) continue;
        if (segments[segment].y1-xy.y-MAX_SEG > distance1) continue;
        double distance = segments[segment].ptSegDist(xy);
        // Near-ties within 0.0001 also take over, moving the previous best to segment2 as
        // runner-up.
        if (distance <= distance1+0.0001) {
          segment2 = segment1;
          segment1 = segment;
          distance2 = distance1;
          distance1 = distance;
        }
      }
      for (segment = start-1; segment >= 0; segment--) {
        // Mirror of the forward scan, walking toward smaller x1.
        if (xy.x-segments[segment].x1-MAX_SEG > limit) break;
        if (xy.x-segments[segment].x1-MAX_SEG > distance1) break;
        if (segments[segment].x1-xy.x-MAX_SEG > distance1) continue;
        if (xy.y-segments[segment].y1-MAX_SEG > distance1) continue;
        if (segments[segment].y1-xy.y-MAX_SEG > distance1) continue;
        double distance = segments[segment].ptSegDist(xy);
        if (distance <= distance1+0.0001) {
          segment2 = segment1;
          segment1 = segment;
          distance2 = distance1;
          distance1 = distance;
        }
      }
      if (segment1 == -1) {
        // Nothing within the limit: the distance is just past it, positive inside and negative
        // outside, with angle 0.
        return new double[]{(limit+1)*(inside ? 1 : -1),0};
      }
      
      // get the segment that is a better fit as a distance from the line not just the segment
      if (segment2 > -1) {
        // Do we need to reelect the tie-breaker segment
        if (distance1 > segments[segment1].ptLineDist(xy)+0.0001) {
          if (segments[segment1].ptLineDist(xy) < segments[segment2].ptLineDist(xy)) {
            segment1 = segment2;
          }
          distance1 = segments[segment1].ptLineDist(xy);
        }
      }
      double deltaX = segments[segment1].getX2()-segments[segment1].getX1();
      double deltaY = segments[segment1].getY2()-segments[segment1].getY1();
      
      // The distance is signed: positive inside the shape, negative outside.
      double distance = distance1*(inside ? 1 : -1);
      
      // Fix up the angle - the sign is determined by our inside/outside boolean
      int direction = segments[segment1].relativeCCW(xy);
      if (segment1 != -1) {
        angle = Math.atan2(deltaX*(inside ? direction : -direction),
          deltaY*(inside ? -direction : direction));
      }
      
      // Remembered so the next call starts its search from this segment.
      startSeg[0] = segment1;
      
      // {distance, angle}
      return new double[]{distance, angle};
    }
    
    
    public static Object getOutline(Shape shape, double flatness) {
      long t0 = System.currentTimeMillis();
      
      // A flattening iterator yields only MOVETO, LINETO and CLOSE, so the curve cases below never
      // occur.
      PathIterator pi = shape.getPathIterator(null, flatness);
      Vector v = new Vector();
      Point2D.Double first=null, current=null, last=null;
      
      while (!pi.isDone()){
        double co[] = new double[6];
        int type = pi.currentSegment(co);
        Line2D.Double segment;
        switch (type){
          case PathIterator.SEG_CLOSE:
            segment = new Line2D.Double(last, first);
            // Zero-length segments are dropped; CLOSE joins back to the first point of the current
            // subpath.
            if (!segment.getP1().equals(segment.getP2())) addSegment(segment, v);
            break;
          case PathIterator.SEG_MOVETO:
            current = new Point2D.Double(co[0], co[1]);
            last = current;
            first = current;
            break;
          case PathIterator.SEG_LINETO:
            current = new Point2D.Double(co[0], co[1]);
            segment = new Line2D.Double(last, current);
            if (!segment.getP1().equals(segment.getP2())) addSegment(segment, v);
            last = current;
            break;
          case PathIterator.SEG_QUADTO:
          case PathIterator.SEG_CUBICTO:
          default:
            break;
        }   
        pi.next();
      }
      
      Line2D.Double segments[] = new Line2D.Double[v.size()];
      v.copyInto(segments);
      // Sorting by x1 lets getDistanceAngle binary-search and stop its scans early.
      Arrays.sort(segments, new Comparator(){
        public int compare(Object o1, Object o2) {
          double x1 = ((Line2D.Double)o1).x1;
          double x2 = ((Line2D.Double)o2).x1;
          if (x1 < x2) return -1;
          if (x1 > x2) return 1;
          return 0;
        }
      });
      logger_.log(Level.FINEST, "Segments:{0} Compute Time:{1}",
        new String[]{""+segments.length, ""+(System.currentTimeMillis()-t0)});
      return segments;
    }
    
    // Splits the segment in halves until each piece is shorter than MAX_SEG in x and y
    private static void addSegment(Line2D.Double segment, Vector v){
      segment.getBounds();
      // A segment 20 long in x splits into halves of 10, then quarters of 5, giving four pieces.
      if (Math.abs(segment.x1-segment.x2) < MAX_SEG && Math.abs(segment.y1-segment.y2) < MAX_SEG) {
        v.addElement(segment);
        return;
      }
        
      double x1,y1,x2,y2;
      x1 = segment.getX1();
      y1 = segment.getY1();
      x2 = segment.getX2();
      y2 = segment.getY2();
      double xM = 0.5*(x1+x2);
      double yM = 0.5*(y1+y2);
      addSegment(new Line2D.Double(x1,y1, xM, yM), v);
      addSegment(new Line2D.Double(xM,yM, x2, y2), v);
    }
  
  /**
   * Sets the lights used for shading; they are kept in the UIManager
   * under "ptk.lights".
   * 
   * Each light is one of:
   *   {ambient},
   *   {magnitude, angle, tilt},
   *   {magnitude, angle, tilt, specular fraction, specular exponent},
   * with angle and tilt in degrees; the specular exponent is used as a power of two.
   */
  public static void setLights(double lights[][]) {
    UIManager.put("ptk.lights", lights);
    lights_ = null;
  }
  
  public static double[][] getLights() {
    // Cached until setLights clears lights_.
    if (lights_ != null) return lights_;
    
    Object ptk_lights = UIManager.get("ptk.lights");
    
    double lights[][] = (ptk_lights instanceof double[][] ? (double[][])ptk_lights :
      new double[][] {
      {0.2, 0, 90},
      {0.45, 180+90, 15, 0.2, 2.0},
      {0.45, 360, 15, 0.2, 2.0}
      });
    
    // Count the # of diffuse & specular lights
    int diffuseCount = 0;
    int specularCount = 0;
    
    for (int i=0; i<lights.length; i++) {
      // These counts must match the conditions of the filling loop below, or the arrays get the
      // wrong size. A length-5 light with a specular fraction of 1 or more is specular only;
      // lengths other than 1, 3 and 5 are ignored.
      if ((lights[i].length == 3) || (lights[i].length == 5 && lights[i][3] < 1.0)) diffuseCount++;
      if (lights[i].length == 5) specularCount++; 
    }
    double ambient= 0.0;
    double[][] diffuse = new double[diffuseCount][];
    double[][] specular = new double[specularCount][];
    
    diffuseCount = 0;
    specularCount = 0;
    for (int i=0; i<lights.length; i++) {
      if (lights[i].length == 1) {
        ambient += lights[i][0];
      }
      
      // Normalize the light to the angle in space
      if ((lights[i].length == 3) || (lights[i].length == 5)) {
        // convert to radians and add 270 so 0 points north assuming conv. is CW
        double xyAngle  = (lights[i][1]+270)*2.0*Math.PI/360.0;
        // Angle 0 or 360 gives xyAngle 270°, so x = -cos(tilt) and y = 0.
        double zAngle = (lights[i][2])*2.0*Math.PI/360.0;
        
        double z = Math.sin(zAngle); // tilt is measured up from the horizontal
        // unit vector: |<x,y>| = cos(tilt), z = sin(tilt)
        double x = Math.cos(zAngle)*Math.sin(xyAngle);
        double y = Math.cos(zAngle)*Math.cos(xyAngle);
        
        // now light it up w/magnitude:
        double diffuseMagnitude = lights[i][0]*(lights[i].length == 3 ? 1 : 1-lights[i][3]);
        // With the default {0.45, 270, 15, 0.2, 2.0}: diffuse 0.36, specular 0.09, power 2^2 = 4.
        double specularMagnitude = lights[i][0]*(lights[i].length == 3 ? 0 : lights[i][3]);
        // specular exponent given as a power of two
        double specularPower = (lights[i].length == 3 ? 0 : Math.pow(2.0,lights[i][4]));
        
        if (lights[i].length == 3 || lights[i][3]<1) {
          diffuse[diffuseCount++] = new double[]{x, y, z, diffuseMagnitude};
        }
        if (lights[i].length == 5) {
          specular[specularCount++] = new double[]{x, y, z, specularMagnitude, specularPower};
        }
      }
      
    }
    
    ambient_ = ambient;
    diffuse_ = diffuse;
    specular_ = specular;
    lights_ = lights;
    return lights;
  }
  
  public static double[] sphericalToXYZ(double spherical[]){
    double slope = spherical[0];
    double angle = spherical[1];
    double x = Math.sin(angle);
    double y = Math.cos(angle);
    // Normalize so the | magnitude |=1
    double z = 1.0-Math.abs(slope);
    // Slope 0 gives (0,0,1); slope 0.5 gives z 0.5 and an xy length of 0.866; a slope of magnitude
    // 1 is horizontal. The vector stays unit length, and a negative slope flips x and y. Slopes
    // beyond ±2 give NaN.
    double xyMagnitude = Math.sqrt(1.0-z*z)*(slope >= 0 ? 1 : -1);
    
    return new double[]{x*xyMagnitude, y*xyMagnitude, z};
  }
  
  public static double dot(double a[], double b[]){
    double dot = 0;
    // Only the first three entries are used, so light arrays that also carry magnitude and power
    // can be passed as they are.
    for (int i=0; i<3; i++){
      dot += a[i]*b[i];
    }
    return dot;
  }
  public static double[] reflect(double incident[], double normal[]){
    double normal_dot_incident = dot(normal, incident);
    double reflect[] = new double[3];
    for (int i=0; i<3; i++){
      // Computes 2(n·i)n - i, with incident pointing toward the light.
      reflect[i] = 2*normal_dot_incident*normal[i]-incident[i];
    }
    return reflect;
  }
}
