/*
 * Fills unset save parameters for a reformatted 3D view from a T3DViewport, after the base check
 * that a viewport exists. It reads the viewport's frame, volume and render style and the local DB
 * session, and returns false if any of them is missing. Each field is then filled only where it
 * still holds its unset marker (null, -1 or false). Full-body MIP, MinIP and average styles get
 * zero thickness and an orientation taken from volume values, while other styles get a thickness
 * from the view clip range.
 */
package com.ge.med.cse.cvf.saveimage;

import com.ge.med.cse.cvf.idc.ViewTypeCapable;
import com.ge.med.cse.cvf.j3d.utils.J3DGeomUtils;
import com.ge.med.cse.cvf.util.CvUtils;
import com.ge.med.idc.XjVolumeInfo;
import com.ge.med.jnu.JnVector3d;
import com.ge.med.terra.jami.XpDicomElement;
import com.ge.med.terra.jami.XpViewport;
import com.ge.med.terra.jami.image.XpBufferedImage;
import com.ge.med.terra.jami.j3d.T3DViewport;
import com.ge.med.terra.tap.dm.DMSession;

import java.util.Date;
import java.util.logging.Level;
import java.util.logging.Logger;

public class XpFillReformatSaveParameters extends XpFillSaveParameters {
  private static final Logger logger = Logger
      .getLogger(XpFillReformatSaveParameters.class.getName());

  public XpFillReformatSaveParameters(XpViewport viewport) {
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
    // Both the viewport type and a frame are required, because the frame becomes the saved image
    // below.
    if (t3dViewport == null || t3dViewport.getFrame() == null) {
      logger.log(Level.WARNING, "T3DViewport or its frame is null");
      return false;
    }

    DMSession session = null;
    XjVolumeInfo volume;
    String renderStyle;

    session = CvUtils.getDMSystem().getLocalDB();
    volume = t3dViewport.getVolume();
    renderStyle = t3dViewport.getRenderStyle();

    if (session == null || volume == null || renderStyle == null) {
      logger
          .log(Level.WARNING, "DMSession or XjVolumeInfo or renderStyle is null");
      return false;
    }

    if (params.image == null) {
      // The frame is cast to XpBufferedImage, so a T3DViewport used here must produce one.
      params.image = (XpBufferedImage) t3dViewport.getFrame();
    }
    // Full-body projections have no slab thickness, so zero is stored even when the caller already
    // set a value.
    if (renderStyle.equals("FULLBODY_MIP")
        || renderStyle.equals("FULLBODY_MINIP")
        || renderStyle.equals("FULLBODY_AVERAGE")) {
      params.imageThickness = 0;
    } else {
      // Thickness is the clip span, but never below the volume's minimum slice thickness, and
      // REFORMAT styles always take the minimum. Example: clip [10, 15] gives 5, and a minimum of
      // -1.25 has magnitude 1.25, so a MIP style stores 5 while a REFORMAT style stores 1.25.
      if (params.imageThickness == -1) {
        // Get viewport clip range, get absolute value difference
        // between the 2 and this is the slice thickness
        double viewClip[] = t3dViewport.getViewClip(null);
        double thickness = Math.abs(viewClip[1] - viewClip[0]);
        ViewTypeCapable vtcap = (ViewTypeCapable) viewport
            .getCapable(ViewTypeCapable.class.getName());
        boolean oblique = false;
        // Without a view-type capability the view is treated as not oblique when the minimum
        // thickness is computed.
        if (vtcap != null) {
          oblique = vtcap.getViewType(vtcap.getViewType())
              .isObliqueControllable();
        }
        double minThickness = J3DGeomUtils.getMinSliceThickness(volume,
            t3dViewport.getLookPoint(null), t3dViewport
                .getEyePoint(null), oblique);
        if (thickness > Math.abs(minThickness)
            && !renderStyle.startsWith("REFORMAT")) {
          params.imageThickness = thickness;
        } else {
          params.imageThickness = Math.abs(minThickness);
        }
      }
    }
    if (params.sliceSpacing == -1) {
      params.sliceSpacing = -1;
    }

    if (params.renderStyle == null) {
      params.renderStyle = renderStyle;
    }
    if (params.defaultWindowWidthLevel == null) {
      // Width is the window span and level is its centre: min 0 and max 400 give width 400 and
      // level 200.
      params.defaultWindowWidthLevel = new double[2];
      double min = t3dViewport.getWinMin();
      double max = t3dViewport.getWinMax();
      params.defaultWindowWidthLevel[0] = max - min;
      params.defaultWindowWidthLevel[1] = (max + min) / 2;
    }
    // A caller's true is kept, but a false is replaced by the viewport's inversion flag, so false
    // cannot be forced.
    if (!params.grayScaleInverted) {
      params.grayScaleInverted = t3dViewport.isVideoInverted();
    }
    if (params.seriesUID == null) {
      // XpSaveUtil derives the UID from a volume value, the series number and the local session.
      params.seriesUID = XpSaveUtil.getSeriesUID((String) volume.getValue(
          32, 13),
          params.seriesNum, session);
    }
    if (params.seriesDate == -1) {
      // Current time in milliseconds since the epoch, matching the field's unit.
      params.seriesDate = (new Date()).getTime();
    }

    if (params.imageNum == -1) {
      params.imageNum = 1;
    }
    // When any of the three vectors is missing and the style is full-body, all three are replaced;
    // other styles leave them as they are.
    if (params.inputSliceI == null || params.inputSliceJ == null
        || params.inputSliceN == null) {
      if (renderStyle.equals("FULLBODY_MIP")
          || renderStyle.equals("FULLBODY_MINIP")
          || renderStyle.equals("FULLBODY_AVERAGE")) {
        // Derive slice orientation from the volume's patient orientation
        XpDicomElement orientationElem = new XpDicomElement(32, 55);
        orientationElem.value = volume.getValue(orientationElem.group,
            orientationElem.element);
        double xI[] = orientationElem.getDoubleArrayValue();
        // Reads six values as two row vectors and negates the first two components of each before
        // normalizing; the normal is their cross product, so it follows the I-then-J order.
        params.inputSliceI = new JnVector3d(-xI[0], -xI[1], xI[2]).normalize();
        params.inputSliceJ = new JnVector3d(-xI[3], -xI[4], xI[5]).normalize();
        params.inputSliceN = JnVector3d.cross(params.inputSliceI,
            params.inputSliceJ);
      }
    }
    return true;
  }
}
