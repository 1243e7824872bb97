/*
 * Holds the AWT image that the wrapped viewer paints into, and passes that image's int pixel array
 * to Base2DRenderEngine as the render output. setOutput reallocates only when the size changes and
 * then has the subclass resize its buffers. render refreshes the viewer and paints it into the
 * image.
 */
package com.ge.med.terra.jami.render.remote;

import com.ge.med.terra.jami.JImage2DVc;

import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.awt.image.DataBufferInt;

public abstract class RmServer2DEngineBase extends Base2DRenderEngine {

  protected BufferedImage image = null;
  protected JImage2DVc jvc = null;

  public RmServer2DEngineBase() {
    super();
  }

  // Base2DRenderEngine
  public void setOutput(int width, int height) {
    if ( (image == null) ||
        (image.getWidth() != width) ||
        (image.getHeight() != height)) {

      image = new BufferedImage(width, height,
                                BufferedImage.TYPE_INT_RGB);

      int[] rgbbuff = ( (DataBufferInt) image.getRaster().getDataBuffer()).
          getData();

      super.setOutput(rgbbuff, width, height);

      spixBuffSetSize(width, height);
    }
  }

  public void render(int renderOutputLayer) {
    jvc.refreshImage();
    Graphics g = image.getGraphics();
    jvc.paintComponent(g);
  }

  protected abstract void spixBuffSetSize(int w, int h);

}
