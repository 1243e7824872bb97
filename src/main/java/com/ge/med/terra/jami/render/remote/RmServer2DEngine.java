/*
 * Serves a remote 2D rendering client. executeCommand decodes an RmCommand by its id and applies
 * setter commands to the wrapped JImage2DVc viewer. It answers RENDER with a pixel buffer encoded
 * into txbuffer. A static initializer loads an optional multipass policy, and each instance builds
 * its multipass map from that policy, or from a default map, with its own ParallelTaskManager.
 * Progressive renders paint the frame only on pass 0; later passes encode further subsets of that
 * painted frame. Until SET_OUTPUT has sized the output, image is null and render cannot paint.
 */
package com.ge.med.terra.jami.render.remote;

import com.ge.med.idc.GridMultipassAlgorithm;
import com.ge.med.idc.IterativeRenderer;
import com.ge.med.idc.MultipassAlgorithm;
import com.ge.med.terra.jami.JImage2DVc;
import com.ge.med.terra.jami.ParallelTaskManager;
import com.ge.med.terra.jami.XpImage;
import com.ge.med.terra.jami.XpMedicalImage;
import com.ge.med.terra.jami.XpPropertiesManager;
import com.ge.med.terra.jami.j3d.mprender.DefaultMultipassMap;
import com.ge.med.terra.jami.j3d.mprender.MultipassMap;
import com.ge.med.terra.jami.j3d.mprender.MultipassPolicy;
import com.ge.med.terra.jami.remote.RmCommand;
import com.ge.med.terra.jami.remote.RmPixelBuffer;
import com.ge.med.terra.jami.remote.RmPixelBufferCodec;
import com.ge.med.terra.jami.remote.RmRenderConnection;
import com.ge.med.terra.jami.remote.RmServerEngine;
import com.ge.med.terra.jami.remote.codec.PassThruPBCodec;
import com.ge.med.terra.jami.render.XpImageRenderAttributes;

import java.io.IOException;
import java.io.InputStream;

public class RmServer2DEngine extends RmServer2DEngineBase
  implements RmServerEngine, Rm2DClientServerIF, IterativeRenderer {

  /**
   * Counter shared by all instances; each init takes the next value, so the first engine gets id 0
   * and the next gets 1.
   */
  private static int RMSERVER_CNT = 0;
  private ParallelTaskManager ptm = null;
  /**
   * Progressive pass state carried between RENDER commands; totalPass is set only when pass 0
   * arrives.
   */
  private int currPass = 0;
  private int totalPass = 0;

  private ServerPixelBuffer spixbuff = new ServerPixelBuffer();

  private RmPixelBufferCodec pbcodec = new PassThruPBCodec();

  private int rmserver_id = 0;
  /**
   * Encode target that is returned by reference to the caller, so each RENDER overwrites the
   * previous result; SET_OUTPUT replaces it with width*height*4 bytes.
   */
  private byte[] txbuffer = new byte[4096];
  /**
   * Loaded once for all instances; stays null when mpassInputStream yields no stream, and init
   * then falls back to DefaultMultipassMap.
   */
  private static MultipassPolicy mpassPolicy = null;
  private MultipassMap mpassMap = null;

  static {
    mpassPolicy = null;
    String propValue = XpPropertiesManager.getProperty("com.ge.med.idc.mprender.MultipassPolicy",
      "profile,local");
    InputStream is = mpassInputStream(propValue);
    if (is != null) {
      mpassPolicy = new com.ge.med.terra.jami.j3d.mprender.MultipassPolicy(is);
      // A failed close is ignored because the policy has already been built from the stream.
      try {
        is.close();
      }
      catch (IOException e) {
      }
    }
  }

  public RmServer2DEngine() {            // constructor
    super();

    jvc = new JImage2DVc();

    init();
  }

  public RmServer2DEngine(String renderer) {           // constructor
    super();

    jvc = new JImage2DVc(renderer);

    init();
  }

  private void init() {
    // Each engine owns its task manager and hands it to its multipass map.
    ptm = new ParallelTaskManager();

    if (mpassPolicy != null) {
      mpassMap = mpassPolicy.createMultipassMap(this, ptm);
    }
    else {
      mpassMap = new DefaultMultipassMap(this, ptm);
    }

    mpassMap.setRenderStyle("IMAGE_2D_RENDER");

    setImageRenderAttributes(jvc.getImageRenderAttributes());
    rmserver_id = RMSERVER_CNT++;
  }


  public void shutdown() {
    // nothing at present
  }

  /**
   * Returns the pixel buffer codec for this renderer.
   */
  public RmPixelBufferCodec getPixelBufferCodec() {
    return pbcodec;
  }

  public int getServer2DEngineId() {
    return rmserver_id;
  }

  public XpMedicalImage getMedicalImage() {
    // Returns null for any frame that is not an XpMedicalImage, including a null frame.
    Object frame = jvc.getFrame();
    if (frame instanceof XpMedicalImage) {
      return (XpMedicalImage) frame;
    }

    return null;
  }

  /**
   * renderOutputLayer is not used; the algorithm depends only on the current buffer size, with 0.0
   * as the third argument.
   */
  public MultipassAlgorithm getMultipassAlgorithm(int renderOutputLayer) {
    int width = getBufferWidth();
    int height = getBufferHeight();

    return mpassMap.getMultipassAlgorithm(width, height, 0.0);
  }

  public void syncRender() {
  }

  //  remote 2D client
  /**
   * Executes the specified remote command.
   */
  public Object executeCommand(RmCommand rm_cmd) {
    byte cmdId = rm_cmd.getCommandId();
    Object args[] = rm_cmd.getArgs();
    int len = 0;

    Object retval = null;

    switch (cmdId) {
      case RENDER: // render
        int width = getBufferWidth();
        int height = getBufferHeight();

        // RENDER args are [0] Integer output layer, [1] Integer pass number and [2] Byte render
        // type; other types throw ClassCastException.
        int renderOutputLayer = ( (Integer) args[0]).intValue();
        int passno = ( (Integer) args[1]).intValue();
        byte renderType = ( (Byte) args[2]).byteValue();
        int rempasses = 0;
        MultipassAlgorithm ma = null;

        // multipass render type
        if (renderType == RmRenderConnection.RENDER_PROGRESSIVE) {
          ma = getMultipassAlgorithm(renderOutputLayer);

          // Progressive rendering requires the map to return a GridMultipassAlgorithm, because the
          // step counts are read from it.
          GridMultipassAlgorithm gma = (GridMultipassAlgorithm) ma;

          currPass = passno;

          if (passno == 0) {
            render(renderOutputLayer);
            // The total is the pass-0 x step times its y step: steps of 4 and 4 give 16 passes, so
            // pass 0 reports 15 remaining and pass 15 reports 0.
            totalPass = gma.getXStep(0) * gma.getYStep(0);
          }

          // Because totalPass is set only on pass 0, a sequence must start at pass 0 for this
          // count to be correct.
          rempasses = totalPass - currPass - 1;
          spixbuff.pixbuff.remainingPasses = rempasses;
          spixbuff.pixbuff.pixBufferHeight = height;
          spixbuff.pixbuff.pixBufferWidth = width;
          spixbuff.pixbuff.xstep = gma.getXStep(passno);
          spixbuff.pixbuff.ystep = gma.getYStep(passno);

          fillPixelBuffer(spixbuff, ma, passno);

        }
        else {
          // Single-pass path: the whole frame is sent with step 1, 24 bpp and three channels,
          // taking the render output buffer directly.
          render(renderOutputLayer);
          spixbuff.pixbuff.remainingPasses = 0;
          spixbuff.pixbuff.pixBufferHeight = height;
          spixbuff.pixbuff.pixBufferWidth = width;
          spixbuff.pixbuff.xstep = 1;
          spixbuff.pixbuff.ystep = 1;
          spixbuff.pixbuff.x0 = 0;
          spixbuff.pixbuff.y0 = 0;
          spixbuff.pixbuff.bpp = 24;
          spixbuff.pixbuff.nchannels = 3;
          spixbuff.pixbuff.pixBuffer = getPixelBuffer();
        }

        // encode writes from offset 0; only the first len bytes of txbuffer are valid.
        len = pbcodec.encode(spixbuff.pixbuff, txbuffer, 0);

        // Result is a two-element array of the valid length and the shared buffer.
        retval = new Object[] {
            new Integer(len), txbuffer};
        break;

      case SET_FIT_TO_VIEWPORT: // set fit to viewport
        Boolean fToViewport = (Boolean) args[0];
        jvc.setFitToViewport(fToViewport.booleanValue());

        break;
      case GET_FIT_TO_VIEWPORT: // get fit to viewport
        Boolean fToVp = new Boolean(jvc.getFitToViewport());
        retval = fToVp;

        break;
      case SET_IMAGE: // set image
        XpImage image = (XpImage) args[0];
        jvc.setImage(image);
        break;
      case GET_IMAGE_LAYER: // get image layer
        retval = new Integer(jvc.getImageLayer());
        break;
      case GET_NUM_IMAGE_LAYERS: // get number of image layers
        retval = new Integer(jvc.getNumImageLayers());
        break;
      case SET_IMAGE_RENDER_ATTRIBUTES: // set image render attributes
        XpImageRenderAttributes attributes = (XpImageRenderAttributes) args[0];
        jvc.setImageRenderAttributes(attributes);
        break;
      case SET_CLIP_GRAPHICS: // set clip graphics
        Boolean val = (Boolean) args[0];
        jvc.setClipGraphics(val.booleanValue());
        break;
      case SET_OUTPUT: // set size
        int newWidth = ( (Integer) args[0]).intValue();
        int newHeight = ( (Integer) args[1]).intValue();

        // The product is computed in long so the check itself cannot overflow: 40000x20000 gives
        // 3.2e9 bytes at 4 per pixel, which exceeds Integer.MAX_VALUE and is rejected.
        if (newWidth < 0 || newHeight < 0 ||
            (long) newWidth * (long) newHeight * 4L > Integer.MAX_VALUE) {
          throw new IllegalArgumentException("Invalid size: " + newWidth +
                                             "x" + newHeight);
        }

        txbuffer = new byte[ (newWidth * newHeight * 4)];

        jvc.setSize(newWidth, newHeight);
        // setOutput rebuilds the image and server buffers only when the size actually changes.
        setOutput(newWidth, newHeight);

        break;

      case GET_SUPPORTED_MPASS_ALGORITHMS: // get supported multipass algorithm classes
        MultipassAlgorithm[] mpalg = getSupportedMultipassAlgorithms();
        // Classes are returned in the same order as the supported algorithms, so an index here
        // matches mpAlgorithmId.
        Class[] mpclass = new Class[mpalg.length];

        for (int i = 0; i < mpalg.length; i++) {
          mpclass[i] = mpalg[i].getClass();
        }
        retval = mpclass;

        break;

      case CLEAR_BUFFERS: // clear buffers
        clearBuffers();
        break;

      case SELECT_IMAGE_LAYER: // select image layer
        Integer val1 = (Integer) args[0];
        jvc.selectImageLayer(val1.intValue());
        break;

      // Unknown command ids do nothing and return null.
      default:
        break;
    }

    return retval;
  }

  public MultipassAlgorithm[] getSupportedMultipassAlgorithms() {
    return mpassMap.getSupportedMultipassAlgorithms();
  }

  public Object createThreadData() {
    return null;
  }

  public int getNumOutputLayers() {
    return 0;
  }

  public boolean isRenderChange() {
    return false;
  }

  /**
   * Coordinates are ignored; the whole frame is repainted and 0 is returned.
   */
  public int renderPixel(int thread_id, int renderOutputLayer,
                         int x, int y, Object thread_data) {
    render(renderOutputLayer);
    return 0;
  }

  public void renderPixels(int thread_id, int renderOutputLayer,
                           int x0, int y0, int width, int height, int stepx,
                           int stepy, Object thread_data) {
    render(renderOutputLayer);
  }

  private void fillPixelBuffer(ServerPixelBuffer spb, MultipassAlgorithm ma, int passno) {
    RmPixelBuffer pb = spb.pixbuff;
    Object out_pixelbuffer = getPixelBuffer();

    // The buffer type picks the data type: a short[] means luminance and any other buffer means
    // RGB.
    if (out_pixelbuffer instanceof short[]) {
      spb.setDataType(ServerPixelBuffer.LUMINANCE);
    }
    else {
      spb.setDataType(ServerPixelBuffer.RGB);
    }

    MultipassAlgorithm[] supp_ma = getSupportedMultipassAlgorithms();

    // mpAlgorithmId is the index of ma in the supported list, matched by identity; if no entry
    // matches, the previous id is kept.
    for (int i = 0; i < supp_ma.length; i++) {
      if (ma == supp_ma[i]) {
        pb.mpAlgorithmId = i;
        break;
      }
    }

    pb.encodeMultipass(ma, passno);
  }

  protected void spixBuffSetSize(int w, int h) {
    spixbuff.setSize(w, h);
  }

  /**
   * Wraps one RmPixelBuffer whose pixBuffer is pointed at either the RGB array or the luminance
   * array.
   */
  private static class ServerPixelBuffer {
    public static final int RGB = 0;
    public static final int LUMINANCE = 1;

    public int[] rgbbuff = null;
    public short[] lumbuff = null;
    public RmPixelBuffer pixbuff = new RmPixelBuffer();

    public ServerPixelBuffer() {
      // lumbuff is still null here, so pixBuffer starts null until setSize and setDataType run.
      pixbuff.pixBuffer = lumbuff;
    }

    public void setDataType(int type) {
      switch (type) {
        case ServerPixelBuffer.RGB:
          pixbuff.pixBuffer = rgbbuff;
          break;
        case ServerPixelBuffer.LUMINANCE:
          pixbuff.pixBuffer = lumbuff;
          break;
      }
    }

    /**
     * Both arrays hold w*h entries; pixBuffer keeps pointing at the old array until setDataType is
     * called again.
     */
    public void setSize(int w, int h) {
      rgbbuff = new int[ (w * h)];
      lumbuff = new short[ (w * h)];
    }
  }
}
