/*
 * Draws a drawable's image into a viewport in one of three ways. When the source matches the
 * viewport size and the transform is a pure translation, the image is blitted directly. When
 * bicubic interpolation is requested, a subclass's affineMap resamples the image into a cached
 * viewport-sized ARGB image. Otherwise Graphics2D draws it with the transform. The cache is
 * reallocated when the viewport size changes, which also sets the re-render flag. A main method
 * times 128 short-to-short resamplings of a middle slice, then shows a viewport.
 */
package com.ge.med.terra.jami.render;

import com.ge.med.terra.jami.XpImageViewport;
import com.ge.med.terra.jami.XpMedicalImage;
import com.ge.med.terra.jami.image.XpBufferedImage;
import com.ge.med.terra.jami.platform.dm.XpDMSessionProvider;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.geom.NoninvertibleTransformException;
import java.awt.image.BufferedImage;
import java.awt.image.DataBuffer;
import java.awt.image.DataBufferInt;
import java.awt.image.DataBufferUShort;

import javax.swing.JFrame;

public abstract class BicubicPipeline extends XpJPipeline {
  /**
   * Resampler shared by the nested pipelines' affineMap implementations.
   */
  protected Bicubic bc = new Bicubic();
  private int outWidth;
  private int outHeight;
  private int inWidth;
  private int inHeight;
  /**
   * Stays null until the first renderImage call with a non-null drawable, then always matches the
   * last viewport size.
   */
  private BufferedImage cacheImage = null;
  private AffineTransform inverse = new AffineTransform();
  /**
   * md and imd hold the forward and inverse matrices in getMatrix order: m00, m10, m01, m11, m02,
   * m12.
   */
  private double[] md = new double[6];
  private double[] imd = new double[6];

  /**
   * Passed as the background argument to every affineMap call.
   */
  public int BG_VAL = -16777216;

  public BicubicPipeline() {
    outHeight = 0;
    outWidth = 0;
  }

  protected void renderImage(Graphics2D g2, Rectangle viewport, XpJImage2DRenderer r, AffineTransform tx) {
    XpImageDrawable drawable = r.getDrawable();
    if (drawable == null) {
      return;
    }

    // A viewport resize, e.g. 512x512 to 800x600, reallocates the cache and forces a fresh
    // resample.
    if ((outWidth != viewport.width) || (outHeight != viewport.height)) {
      this.outWidth = viewport.width;
      this.outHeight = viewport.height;
      // TYPE_INT_ARGB matters because the resampler writes packed ints straight
      // into its DataBufferInt.
      cacheImage = new BufferedImage(outWidth, outHeight, BufferedImage.TYPE_INT_ARGB);
      setChangeRender(true);
    }

    BufferedImage image = drawable.getBufferedImage();
    int w = image.getWidth();
    int h = image.getHeight();

    if ((inWidth != w) || (inHeight != h)) {
      this.inWidth = w;
      this.inHeight = h;
    }

    // The pixel transfer is recomputed once and the flag cleared, so later calls skip it until the
    // renderer sets it again.
    if (r.isComputePixelTransfer()) {
      r.computePixelTransfer();
      r.setComputePixelTransfer(false);
    }

    tx.getMatrix(md);
    geomUtils.calcInverse(tx, inverse);
    inverse.getMatrix(imd);

    // Same size and no scaling or rotation: draw directly at the translation offset
    if ((w == outWidth) && (h == outHeight) && (md[0] == 1.0D) && (md[1] == 0.0D) && (md[2] == 0.0D) && (md[3] == 1.0D))
    {
      // md[0..3] identity means only md[4] and md[5] translate; casting truncates, so (10.7, 3.2)
      // draws at (10, 3).
      int itx = (int)md[4];
      int ity = (int)md[5];
      g2.drawImage(image, itx, ity, null);
      return;
    }

    Object iHint = r.getInterpolationHint();

    // Resampling runs only when the render is flagged as changed; otherwise the existing cache is
    // reused below.
    if ((isChangeRender()) && (iHint == RenderingHints.VALUE_INTERPOLATION_BICUBIC)) {
      calcInverse(tx, inverse);
      inverse.getMatrix(imd);
      tx.getMatrix(md);

      DataBuffer db = image.getRaster().getDataBuffer();

      // The source must be backed by a DataBufferInt, or this cast throws ClassCastException.
      int[] input = ((DataBufferInt)db).getData();
      int[] output = ((DataBufferInt)cacheImage.getRaster().getDataBuffer()).getData();

      // The whole source at offset 0 is mapped into the full viewport-sized output using both
      // matrices.
      affineMap(md, imd, input, 0, w, h, output, outWidth, outHeight, BG_VAL);
    }

    // The clip wraps both drawing branches and is cleared afterwards.
    r.applyClip(g2);

    if (iHint == RenderingHints.VALUE_INTERPOLATION_BICUBIC) {
      // Drawn at the origin because the resample already applied tx.
      g2.drawImage(cacheImage, 0, 0, null);
    } else {
      g2.drawRenderedImage(image, tx);
    }
    r.clearClip(g2);
  }

  public abstract void affineMap(double[] tx, double[] itx, int[] input, int ioffset, int iw, int ih, int[] output, int ow, int oh, int background);

  public static class LuminanceIBicubic extends BicubicPipeline
  {
    public void affineMap(double[] tx, double[] inverse, int[] input, int offset, int w, int h, int[] output, int width, int height, int BG_VAL)
    {
      // Same contract as LuminanceBicubic, but routed to the doIBicubic variant.
      this.bc.doIBicubicARGBToARGB(tx, inverse, input, offset, w, h, output, width, height, BG_VAL);
    }
  }

  public static class LuminanceBicubic extends BicubicPipeline
  {
    public void affineMap(double[] tx, double[] inverse, int[] input, int offset, int w, int h, int[] output, int width, int height, int BG_VAL)
    {
      this.bc.doBicubicARGBToARGB(tx, inverse, input, offset, w, h, output, width, height, BG_VAL);
    }
  }

  public static class Renderer extends XpJImage2DRenderer
  {
    public Renderer()
    {
      // Binds the pipeline class with the bicubic hint so renderImage takes the resampling path.
      super(LuminanceBicubic.class);
      setInterpolationHint(RenderingHints.VALUE_INTERPOLATION_BICUBIC);
    }
  }

  public static class IRenderer extends XpJImage2DRenderer
  {
    public IRenderer()
    {
      super(LuminanceIBicubic.class);
      setInterpolationHint(RenderingHints.VALUE_INTERPOLATION_BICUBIC);
    }
  }

  public static void main(String[] args)
  {
    Bicubic b = new Bicubic();

    // args[0] must be supplied and is passed to the session provider with "file".
    XpDMSessionProvider dmsp = new XpDMSessionProvider(new String[] { "file", args[0] });

    JFrame jf = new JFrame("Bicubic");

    XpImageViewport iv = new XpImageViewport();
    XpMedicalImage[] imgs = dmsp.getImages();
    // Picks the middle slice, e.g. index 4 of 9; its raster must be DataBufferUShort.
    BufferedImage bimg = (BufferedImage)imgs[(imgs.length >> 1)].getPixelData();
    int w = 1024; int h = 1024;

    int imgWidth = bimg.getWidth();
    int imgHeight = bimg.getHeight();
    short[] data = ((DataBufferUShort)bimg.getRaster().getDataBuffer()).getData();
    // TYPE_USHORT_GRAY matches the short[] source handed to shortToshort.
    BufferedImage outimg = new BufferedImage(1024, 1024, BufferedImage.TYPE_USHORT_GRAY);

    short[] outdata = ((DataBufferUShort)outimg.getRaster().getDataBuffer()).getData();
    XpBufferedImage medimg = new XpBufferedImage(outimg, -1024.0D, 1.0D);
    iv.setImages(new XpMedicalImage[] { medimg });

    AffineTransform at = new AffineTransform();
    at.setToIdentity();
    // Maps the image centre to (512, 512) at 1536 output pixels across. For a 512-wide image the
    // scale is 3: column 256 lands at 512 and column 0 at -256, so edges fall outside the 1024
    // output.
    at.translate(512.0D, 512.0D);
    at.scale(1536.0D / imgWidth, 1536.0D / imgHeight);
    at.translate(-imgWidth * 0.5D, -imgHeight * 0.5D);

    double[] tx = new double[6];
    double[] itx = new double[6];
    at.getMatrix(tx);
    AffineTransform inv = null;
    try {
      // If inversion fails, itx stays all zeros and the timing loop still runs.
      inv = at.createInverse();
      inv.getMatrix(itx);
    } catch (NoninvertibleTransformException e) {
      e.printStackTrace();
    }

    System.err.println(">>>> " + imgWidth + " " + imgHeight + " " + 1024 + " " + 1024);

    // Time 128 resampling passes and report the average
    long t0 = System.currentTimeMillis();
    int i = 0; for (int j = 128; i < j; i++) {
      // Writes into the output region 0..1023 on both axes of outimg's buffer.
      b.shortToshort(tx, itx, data, 0, imgWidth, imgHeight, outdata, 1024, 1024, 0, 0, 1023, 1023, 1, 1);
    }

    long t = System.currentTimeMillis() - t0;
    // Average milliseconds per pass over the 128 runs.
    System.err.println(">>> time = " + t / 128.0D);

    iv.setWindowing(750.0D, 150.0D);
    jf.setContentPane(iv);
    iv.setPreferredSize(new Dimension(784, 784));
    jf.pack();
    jf.setVisible(true);
    jf.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
  }
}
