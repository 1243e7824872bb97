/*
 * Renders a volume into an off-screen display buffer and publishes each buffer as a VR_RENDER
 * property change instead of painting it. A resize triggers the same publish, but only once a
 * volume has been set.
 */
package com.ge.med.terra.xpv.x3d;

import com.ge.med.terra.jami.j3d.T3DComponent;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.image.BufferedImage;

public class OffScreenJ3DVr extends T3DComponent
{
 
  public static final String VR_RENDER_PROPERTY = "VR_RENDER";
  
  public OffScreenJ3DVr()
  {
  
    int defaultDownSample = 1;
    int dsample = Integer.getInteger("dsample", defaultDownSample).intValue();

    addComponentListener(
      new ComponentAdapter()
      {
        public void componentResized(ComponentEvent e)
        {
          if (getVolume() != null)
          {
            repaint();
          }
        }
      }
    );
  }
  
  public void resize()
  {
    repaint();
  }
  
  /**
   * Returns quietly when there is no display buffer yet. The old value is null, so the
   * property-change machinery never treats two frames as equal, and every repaint reaches the
   * listeners.
   */
  public void repaint()
  {
    BufferedImage bm = getDisplayBuffer();
    
    if (bm == null) 
    {
      return;
    }

    firePropertyChange(VR_RENDER_PROPERTY, null, bm);
  }


public boolean isFinal() {
	return this.isRenderFinal();
}

}
