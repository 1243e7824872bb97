/*
 * Fills save parameters for a screen capture of a T3DViewport: the grayscale frame, an RGB
 * rendering of the viewport, the series UID and the window width/level, each only when unset, plus
 * a fixed series description. The RGB rendering is painted with the trackball and 3D cursor
 * children detached. removeGraphics stores them in a shared list, and addGraphics must follow to
 * put them back and empty that list.
 */
package com.ge.med.cse.cvf.saveimage;

import com.ge.med.cse.cvf.util.CvUtils;
import com.ge.med.idc.XjVolumeInfo;
import com.ge.med.terra.jami.XpViewport;
import com.ge.med.terra.jami.j3d.CubeTrackball;
import com.ge.med.terra.jami.j3d.Cursor3DVc;
import com.ge.med.terra.jami.j3d.T3DComponent;
import com.ge.med.terra.jami.j3d.T3DViewport;
import com.ge.med.terra.tap.dm.DMSession;

import java.awt.Component;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

public class XpFillSecondaryCaptureSaveParameters extends
    XpFillSaveParameters {
  private static final Logger logger = Logger
      .getLogger(XpFillSecondaryCaptureSaveParameters.class.getName());

  public XpFillSecondaryCaptureSaveParameters(XpViewport viewport) {
    super(viewport);
  }

  @Override
  public boolean fillSaveParameters(XpSaveParameters params) {
    if (!super.fillSaveParameters(params)) {
      return false;
    }

    T3DViewport t3dViewport = null;

    if (viewport instanceof T3DViewport) {
      t3dViewport = (T3DViewport) viewport;
    }
    if (t3dViewport == null || t3dViewport.getFrame() == null) {
      logger.log(Level.WARNING, "T3DViewport or its frame is null");
      return false;
    }

    DMSession session = null;
    XjVolumeInfo volume;

    session = CvUtils.getDMSystem().getLocalDB();
    volume = t3dViewport.getVolume();

    if (session == null || volume == null) {
      logger
          .log(Level.WARNING, "DMSession or XjVolumeInfo is null");
      return false;
    }

    if (params.image == null) {
      params.image = t3dViewport.getFrame();
    }
    if (params.coloredImage == null) {
        // Paint the viewport without the trackball and 3D cursor overlays
        params.coloredImage = new BufferedImage(params.image.getSlice().width,params.image.getSlice().height,BufferedImage.TYPE_INT_RGB);
        // Detach, paint, reattach must stay in this order so the overlays are absent only while
        // the capture is painted.
        this.removeGraphics(t3dViewport);
        t3dViewport.paint(params.coloredImage.getGraphics());
        this.addGraphics(t3dViewport);
    }
    
    if (params.seriesUID == null) {
      String serUID = XpSaveUtil.getSeriesUID((String) volume.getValue(
          32, 13),
          params.seriesNum, session);
      params.seriesUID = serUID;
    }
    if (params.defaultWindowWidthLevel == null) {
      double min = t3dViewport.getWinMin();
      double max = t3dViewport.getWinMax();
      double wwwl[] = new double[2];
      wwwl[0] = max - min;
      wwwl[1] = (max + min) / 2;
      params.defaultWindowWidthLevel = wwwl;
    }
    
    // Set unconditionally, replacing any description the caller supplied.
    params.seriesDescription = "Screen Save";
    return true;
  }
  
  /**
   * Holds overlay components detached by removeGraphics until addGraphics puts them back; it is
   * shared per instance, so the two calls must pair.
   */
  private ArrayList<java.awt.Component> vcs = new ArrayList<java.awt.Component>();
  
  private void removeGraphics(T3DViewport vp) {
     T3DComponent tc = vp.getT3DComponent();
     // getComponents returns an array, so removing children inside the loop does not disturb the
     // iteration.
     java.awt.Component[] comp = tc.getComponents();
     for(int i=0;i<comp.length;i++) {
         if (comp[i] instanceof CubeTrackball || comp[i] instanceof Cursor3DVc) { 
             this.vcs.add(comp[i]);
             tc.remove(comp[i]); 
         }
     }
  }
  
  private void addGraphics(T3DViewport vp) {
     T3DComponent tc = vp.getT3DComponent();
     int size = this.vcs.size();
     for(int i=0;i<size;i++) {
         java.awt.Component component = this.vcs.get(i);
         // Container.add appends, so restored overlays end up after the other children rather than
         // in their old positions.
         tc.add(component); 
     }
     this.vcs.clear();
  }
}
