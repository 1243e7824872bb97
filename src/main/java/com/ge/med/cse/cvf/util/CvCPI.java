/*
 * Applies a presentation state to a list of image scenes: graphic and text annotations become ROI
 * actors and annotation models, the displayed area becomes pan, zoom and size mode, the VOI window
 * becomes windowing, and the presentation LUT and spatial transformation become colormap,
 * inversion and orientation. applyCPI runs these passes in a fixed order after first handing every
 * empty reference sequence to putAllImages. A SceneCache then resolves each referenced frame to
 * its scenes, by SOP instance UID and optionally by frame number. The static solver matrix,
 * vectors, scratch points and DICOM element objects are shared by every call and overwritten on
 * each use. Display shutters become image mattes, and createROI maps one graphic object to an ROI
 * actor.
 */
package com.ge.med.cse.cvf.util;

import com.ge.med.cse.cvf.roi.CvImageMatte;
import com.ge.med.cse.cvf.roi.CvPolygonRoi;
import com.ge.med.cse.cvf.roi.CvRectangularRoi;
import com.ge.med.cse.cvf.roi.CvUserAnnotationModel;
import com.ge.med.jnu.JnMatrix;
import com.ge.med.jnu.JnVector;
import com.ge.med.terra.jami.CPoint;
import com.ge.med.terra.jami.RoiActor;
import com.ge.med.terra.jami.XpCPI;
import com.ge.med.terra.jami.XpDicomElement;
import com.ge.med.terra.jami.XpGeomUtils;
import com.ge.med.terra.jami.XpImage;
import com.ge.med.terra.jami.XpImageOrientation;
import com.ge.med.terra.jami.XpImageScene;
import com.ge.med.terra.jami.XpImageUtils;
import com.ge.med.terra.jami.XpMedicalImage;
import com.ge.med.terra.jami.XpUserAnnotationModel;
import com.ge.med.terra.jami.capable.ROICapable;
import com.ge.med.terra.jami.filter.XpImageLut;
import com.ge.med.terra.jami.render.XpImageRenderAttributes;

import java.awt.Dimension;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Ellipse2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.NoninvertibleTransformException;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.geom.RectangularShape;
import java.awt.image.IndexColorModel;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Apply simple presentation state information to JFX content
 */
public class CvCPI extends XpCPI {
    /**
     * Tolerance, in rotated coordinates, on how far the two vertical sides of a candidate
     * rectangle may differ in x before a five-point polyline is treated as a general polygon.
     */
    private static double SMALL_NUM = 1.0e-3;
    /**
     * Below this magnitude an ellipse axis component counts as zero, both for choosing the
     * rotation angle and for rejecting an ellipse whose first two points coincide.
     */
    private static final double EPSILON = 1e-4;

    // Viewport width and height
    private static final int VP_DIM = 512;

    /**
     * Scratch objects for the 3x3 solve and the point transforms in applyCPI; every pass
     * overwrites them, so they hold no value between steps.
     */
    private static JnMatrix solverMatrix = new JnMatrix(3, 3);
    private static JnVector rhs = new JnVector(3);
    private static JnVector solutionX = new JnVector(3);
    private static JnVector solutionY = new JnVector(3);
    private static Point2D tempPt1 = new Point2D.Double();
    private static Point2D tempPt2 = new Point2D.Double();
    private static Point2D tempPt3 = new Point2D.Double();

    // Shared DICOM elements used for lookups
    private static XpDicomElement sopUID = new XpDicomElement(0x08, 0x18);
    /**
     * Element reused for each SOP UID lookup; getValue fills it in place, so its value must be
     * read straight after the call and before any other lookup.
     */
    private static XpDicomElement sopClassUID = new XpDicomElement(0x08, 0x16);

    // Main function handling public interface
    public static void applyCPI(XpCPI cpi, List sceneList) {
        // The displayed area is always mapped onto a fixed square viewport of VP_DIM pixels,
        // whatever the real window size.
        Dimension vpDim = new Dimension(VP_DIM, VP_DIM);

        int nscenes = sceneList.size();
        XpCPI.DisplayedArea dispArea = null;
        XpCPI.GraphicAnnotation gAnnot = null;
        XpCPI.SoftcopyVoiLut voiLUT = null;

        // Extract CPI attributes
        List lda = cpi.getDisplayedArea();
        List svl = cpi.getSoftcopyVoiLut();
        List ga = cpi.getGraphicAnnotation();
        XpCPI.SpatialTransformation st = cpi.getSpatialTransformation();
        XpCPI.SoftcopyPresentationLut spl = cpi.getSoftcopyPresentationLut();
        int imgWidth = 0;
        int imgHeight = 0;
        IndexColorModel icm = null;
        // Wraps the same list, so scenes.get(i) and sceneList index the same scenes.
        SceneCache scenes = new SceneCache(sceneList);

        // If no frames specified use all
        if (lda != null) {
            for (int i = 0; i < lda.size(); i++) {
                dispArea = (XpCPI.DisplayedArea) lda.get(i);
                List refImgSeq = dispArea.refImgSequence;

                // This runs before any attribute is applied, so later loops can walk each
                // reference sequence directly instead of treating an empty one as "all images".
                if (refImgSeq.size() <= 0)
                    putAllImages(sceneList, refImgSeq);
            }
        }
        if (svl != null) {
            for (int i = 0; i < svl.size(); i++) {
                voiLUT = (XpCPI.SoftcopyVoiLut) svl.get(i);
                List refImgSeq = voiLUT.refImgSequence;

                if (refImgSeq.size() <= 0)
                    putAllImages(sceneList, refImgSeq);
            }
        }
        if (ga != null) {
            for (int i = 0; i < ga.size(); i++) {
                gAnnot = (XpCPI.GraphicAnnotation) ga.get(i);
                List refImgSeq = gAnnot.refImgSequence;

                if (refImgSeq.size() <= 0)
                    putAllImages(sceneList, refImgSeq);
            }
        }

        // Apply ROIs
        if (ga != null) {
            int len = ga.size();
            for (int i = 0; i < len; i++) {
                gAnnot = (XpCPI.GraphicAnnotation) ga.get(i);
                List rois = gAnnot.graphicSequence;
                List uannos = gAnnot.textSequence;

                // Each ROI and text object of this annotation is added once for every scene that
                // each referenced frame resolves to.
                int nframes = gAnnot.refImgSequence.size();
                for (int j = 0; j < nframes; j++) {
                    // apply to each frame
                    XpCPI.GSPSFrame frame = gAnnot.refImgSequence.get(j);

                    // May return an empty array when frame numbers match nothing, or an array
                    // holding null when the UID is not cached; both cases skip the frame.
                    XpImageScene[] isArray = scenes.getScene(frame);
                    for (XpImageScene is : isArray) {
                        if (is != null) {
                            // apply ROIs
                            int nrois = rois.size();
                            for (int k = 0; k < nrois; k++) {
                                XpCPI.GraphicObject gobj = (XpCPI.GraphicObject) rois
                                        .get(k);
                                // A null result, such as for a POINT or an ELLIPSE whose first two
                                // points coincide, adds nothing to the scene.
                                RoiActor ra = createROI(gobj.graphicType,
                                        gobj.graphicData, gobj.filled,
                                        gobj.graphicUnits);
                                if (ra != null) {
                                    is.add(ra);

                                    // set selection state
                                    if (is.getSelectedState() != 1) {
                                        // A freshly added ROI stays selected only when the scene's
                                        // selected state is exactly 1.
                                        ra.setSelected(false);
                                    }
                                }
                            }

                            int nannos = uannos.size();
                            for (int k = 0; k < nannos; k++) {
                                XpCPI.TextObject tobj = (XpCPI.TextObject) uannos
                                        .get(k);

                                // The text box's top-left corner, in its own units, is the
                                // annotation anchor, while the anchor point, in its own units, is
                                // the target the annotation can point at.
                                double bbX = tobj.boundingBox.getX();
                                double bbY = tobj.boundingBox.getY();
                                byte csystem = tobj.bboxUnits;
                                CPoint anchor = new CPoint(bbX, bbY, 0.0,
                                        csystem);
                                CPoint target = new CPoint(
                                        tobj.anchorPoint.getX(),
                                        tobj.anchorPoint.getY(), 0.0,
                                        tobj.anchorUnits);
                                String text = tobj.textValue;

                                XpUserAnnotationModel uam = new CvUserAnnotationModel(
                                        text, anchor, target);
                                is.add(uam);
                                // Visibility is applied after the model has been added to the
                                // scene.
                                uam.setShowTarget(tobj.anchorVisibility);
                            }
                        }
                    }
                }
            }
        }

        // Apply Pan Zoom
        double panx = 0.0;
        double pany = 0.0;
        if (lda != null) {
            int len = lda.size();
            for (int i = 0; i < len; i++) {
                dispArea = (XpCPI.DisplayedArea) lda.get(i);

                // Pan and zoom are computed from the first referenced frame that has a matching
                // scene and then applied to every frame of this displayed area; an empty sequence
                // here throws.
                XpCPI.GSPSFrame firstframe = dispArea.refImgSequence
                        .get(0);

                // If the first frame has no scene, the loop below tries later frames until one
                // yields a non-empty array whose first entry is not null.
                XpImageScene[] sceneArray = scenes.getScene(firstframe);
                for (int f = 1; f < dispArea.refImgSequence.size()
                        && (sceneArray.length == 0 || sceneArray[0] == null); f++) {
                    sceneArray = scenes.getScene(dispArea.refImgSequence.get(f));
                }
                for (XpImageScene scene : sceneArray) {
                    if (scene != null) {
                        XpImage img = scene.getFrame();
                        // When no referenced frame has a matching scene, the width and height
                        // from an earlier scene or area stay in use, but no scene receives them.
                        imgWidth = img.getSlice().width;
                        imgHeight = img.getSlice().height;
                    }
                    // Used only when the presentation size mode is MAGNIFY, where it replaces the
                    // zoom derived from the solved transform.
                    double uzoom = dispArea.pixelMagnificationRatio;

                    double tx = dispArea.tlDisplay.getX();
                    double ty = dispArea.tlDisplay.getY();
                    double bx = dispArea.brDisplay.getX();
                    double by = dispArea.brDisplay.getY();
                    // The third corner is top-right, (bx, ty), so that the three rows of the
                    // system are not collinear for any area with nonzero width and height.
                    double px = bx;
                    double py = ty;

                    // solve for the transform mapping the displayed area to the viewport
                    double[] data = new double[] { tx, ty, 1.0, bx, by, 1.0,
                            px, py, 1.0 };
                    double[] dataX = new double[] { 1.0, vpDim.getWidth(),
                            vpDim.getWidth() };
                    double[] dataY = new double[] { 1.0, vpDim.getHeight(),
                            1.0 };

                    // Rows are [x, y, 1] for the top-left, bottom-right and top-right corners.
                    // Solving with right-hand sides (1, W, W) and (1, H, 1) yields the
                    // coefficients that send those corners to the viewport's 1-based corners. A
                    // singular system skips this scene.
                    solverMatrix.set(data);
                    try {
                        rhs.set(dataX);
                        solverMatrix.LUDSolve(rhs, solutionX);
                        rhs.set(dataY);
                        solverMatrix.LUDSolve(rhs, solutionY);
                    } catch (Exception e) {
                        continue;
                    }

                    // solutionX gives x' = m00*x + m01*y + m02 and solutionY gives y' = m10*x +
                    // m11*y + m12; AffineTransform takes these in column order m00, m10, m01, m11,
                    // m02, m12.
                    double m00 = solutionX.data[0];
                    double m01 = solutionX.data[1];
                    double m02 = solutionX.data[2];
                    double m10 = solutionY.data[0];
                    double m11 = solutionY.data[1];
                    double m12 = solutionY.data[2];
                    AffineTransform at = new AffineTransform(m00, m10, m01, m11,
                            m02, m12);

                    // Half the viewport and half the image size are used as the centres for the
                    // pan and for the zoom sampling lines.
                    double vp_tx = 0.5 * vpDim.getWidth();
                    double vp_ty = 0.5 * vpDim.getHeight();
                    double im_tx = 0.5 * imgWidth;
                    double im_ty = 0.5 * imgHeight;

                    // Now calc PANX and PANY that corresponds to center of
                    // image
                    tempPt1.setLocation(im_tx, im_ty); // center of image
                    at.transform(tempPt1, tempPt2);
                    // Maps the viewport centre back into image pixels. Pan is the offset from the
                    // image centre to that point. Example: 512-pixel image and area
                    // (1,1)-(256,256) give x' = 2.0039x - 1.0039, so viewport centre 256 maps back
                    // to 128.25 and panx is 256 - 128.25 = 127.75.
                    tempPt1.setLocation(vpDim.getWidth() / 2.0, vpDim
                            .getHeight() / 2.0); // center of viewport
                    try {
                        at.inverseTransform(tempPt1, tempPt2);
                    } catch (NoninvertibleTransformException ex1) {
                        ex1.printStackTrace();
                    }
                    panx = im_tx - tempPt2.getX();
                    pany = im_ty - tempPt2.getY();

                    // Convert zoom into unity relative value
                    double zoom = 1.0;
                    try {
                        // Zoom is measured along the longer image side: the full viewport width or
                        // height is mapped back to image pixels and the image extent is divided by
                        // that span. In the example above, 512 viewport pixels span 255.5 image
                        // pixels, so zoom is 512 / 255.5, about 2.0.
                        if (imgWidth >= imgHeight) {
                            tempPt1.setLocation(vpDim.getWidth(), vp_ty);
                            at.inverseTransform(tempPt1, tempPt2);
                            tempPt1.setLocation(0, vp_ty);
                            at.inverseTransform(tempPt1, tempPt3);
                            double px1 = tempPt2.getX();
                            double px2 = tempPt3.getX();
                            double diffX = Math.abs(px2 - px1);
                            zoom = (double) imgWidth / diffX;
                        } else {
                            tempPt1.setLocation(vp_tx, vpDim.getHeight());
                            at.inverseTransform(tempPt1, tempPt2);
                            tempPt1.setLocation(vp_tx, 0);
                            at.inverseTransform(tempPt1, tempPt3);
                            double diffY = Math.abs(tempPt3.getY()
                                    - tempPt2.getY());
                            zoom = (double) imgHeight / diffY;
                        }
                    } catch (NoninvertibleTransformException ex) {
                        continue;
                    }

                    // Apply presentation size mode
                    int psmode = 100;
                    // Size mode 100 is the default, 101 is TRUE SIZE and 102 is MAGNIFY; only
                    // MAGNIFY changes the zoom value.
                    if (dispArea.presSize.equals("MAGNIFY")) {
                        // use the specified pixel magnification ratio
                        zoom = uzoom;

                        psmode = 102;
                    } else if (dispArea.presSize.equals("TRUE SIZE")) {
                        psmode = 101;
                    }
                    // The pan, zoom and mode computed from one scene are written to every scene of
                    // every frame in this displayed area.
                    int nframes = dispArea.refImgSequence.size();
                    for (int j = 0; j < nframes; j++) {
                        // apply to each frame
                        XpCPI.GSPSFrame frame = dispArea.refImgSequence
                                .get(j);

                        XpImageScene[] isArray = scenes.getScene(frame);
                        for (XpImageScene is : isArray) {
                            if (is != null) {
                                XpImageRenderAttributes ira = is
                                        .getImageRenderAttributes();
                                ira.setPan(panx, pany);
                                ira.setZoom(zoom);
                                ira.setPresentationSizeMode(psmode);
                                // The attributes are written back after changing them, so the
                                // scene receives the update through its setter.
                                is.setImageRenderAttributes(ira);
                            }
                        }
                    }
                }
            }
        }

        // Apply WL
        if (svl != null) {
            int len = svl.size();
            for (int i = 0; i < len; i++) {
                voiLUT = (XpCPI.SoftcopyVoiLut) svl.get(i);

                // A VOI entry without window width and centre leaves the scenes' windowing
                // unchanged.
                if (voiLUT.wwwlSpecified) {
                    double ww = voiLUT.windowWidth;
                    double wl = voiLUT.windowCenter;

                    int nframes = voiLUT.refImgSequence.size();
                    for (int j = 0; j < nframes; j++) {
                        XpCPI.GSPSFrame frame = voiLUT.refImgSequence
                                .get(j);
                        XpImageScene[] isArray = scenes.getScene(frame);
                        for (XpImageScene is : isArray) {
                            if (is != null) {
                                XpImageRenderAttributes ira = is
                                        .getImageRenderAttributes();
                                ira.setWindowing(ww, wl);
                                is.setImageRenderAttributes(ira);
                            }
                        }
                    }
                }
            }
        }

        // Apply Pres LUT
        for (int i = 0; i < nscenes; i++) {
            // This pass visits every scene, whether or not a presentation state entry references
            // it, and reads spl and st unconditionally, so both must be present whenever the scene
            // list is not empty.
            XpImageScene is = scenes.get(i);
            XpImageRenderAttributes ira = is.getImageRenderAttributes();
            // Only the exact shape name INVERSE turns on video inversion; any other shape turns it
            // off.
            ira.setVideoInverted(spl.pLutShape.equals("INVERSE"));

            // Check for colormap explanation
            String lutExplanation = spl.lutExplanation;
            Integer[] lutDesc = spl.lutDescriptor;
            Integer[] lutData = spl.lutData;

            // Explanations g1, g2 and g3 select built-in grey LUTs. Any other explanation with LUT
            // data is converted once per call into one colormap that every later scene reuses.
            // Without an explanation, the colormap is left as it was.
            if (lutExplanation != null) {
                if (lutExplanation.equals("g1")) {
                    IndexColorModel ic = XpImageLut.g1().getLUT();
                    ira.setColormap(ic);
                } else if (lutExplanation.equals("g2")) {
                    IndexColorModel ic = XpImageLut.g2().getLUT();
                    ira.setColormap(ic);
                } else if (lutExplanation.equals("g3")) {
                    IndexColorModel ic = XpImageLut.g3().getLUT();
                    ira.setColormap(ic);
                } else if (lutData != null) {
                    // convert lut data to a colormap, built only once
                    if (icm == null) {
                        // rgbs holds one grey entry per LUT value, so the colormap size equals the
                        // length of lutData.
                        int[] rgbs = getLutData(lutData, lutDesc);
                        icm = new PLutIndexColorModel(lutExplanation, 16,
                                rgbs.length, rgbs, 0, false, -1,
                                1);
                    }
                    ira.setColormap(icm);
                }
            }

            // Apply Spatial Transform
            XpImageOrientation ior = ira.getImageOrientation();

            // With a horizontal flip the rotation sign is reversed before it is handed to the
            // orientation together with the flip flag.
            double stangle = st.angle;
            if (st.flipHorizontal == true) {
                stangle = -stangle;
            }
            ior.apply(stangle, st.flipHorizontal);

            // compensate for the GEHC azimuth rotation of the image
            XpImage img = is.getFrame();
            if (img instanceof XpMedicalImage) {
                // An image with a nonzero azimuth gets an extra rotation by the negated angle,
                // composed with the presentation orientation below.
                double angle = XpImageUtils.gehcAzimuth((XpMedicalImage) img);
                if (angle != 0.0) {
                    // eff starts as a bare rotation; eff.apply(ior) then folds the presentation
                    // orientation into it, and ior takes the combined result.
                    XpImageOrientation eff = new XpImageOrientation();
                    eff.rotate(-Math.toRadians(angle));

                    // The orientation state is read before setPan and the later composition change
                    // ior.
                    int iorstate = ior.getState();
                    // Only at exactly 270 degrees is pan remapped according to the orientation
                    // state. Each scene starts from the same panx and pany.
                    if (angle == 270.0) {
                        ior.setPan(-panx, -pany);
                        double tmpval = 0.0;
                        double savedPanx = panx;
                        double savedPany = pany;
                        // adjust pan according to the orientation state
                        switch (iorstate) {
                        // Each case remaps the pan vector for one orientation state. Example: pan
                        // (10, 5) in state 0 becomes (-5, 10), and in state 1 becomes (-10, -5).
                        // State 2 and unknown states keep the pan unchanged.
                        case 0:
                            tmpval = panx;
                            panx = -pany;
                            pany = tmpval;
                            break;
                        case 1:
                            pany = -pany;
                            panx = -panx;
                            break;
                        case 3:
                            tmpval = panx;
                            panx = pany;
                            pany = -tmpval;
                            break;
                        case 4:
                            tmpval = panx;
                            panx = pany;
                            pany = tmpval;
                            break;
                        case 5:
                            panx = -panx;
                            break;
                        case 6:
                            pany = -pany;
                            break;
                        case 7:
                            tmpval = panx;
                            panx = -pany;
                            pany = -tmpval;
                            break;
                        default:
                            break;
                        }
                        // over-write pan value
                        ior.setPan(panx, pany);
                        // Restoring the saved pan makes the remap for each scene start from the
                        // displayed-area result, not from the previous scene's remapped value.
                        panx = savedPanx;
                        pany = savedPany;
                    }
                    // Runs for every nonzero azimuth, not just 270, so the rotation is applied
                    // even when the pan is left unchanged.
                    eff.apply(ior);
                    ior.set(eff);
                }
            }

            ira.setImageOrientation(ior);
            is.setImageRenderAttributes(ira);

            XpImage img2 = is.getFrame();
            // The size is refreshed from each scene after its orientation is set.
            imgWidth = img2.getSlice().width;
            imgHeight = img2.getSlice().height;

        }

    }

    /**
     * Retrieve scenes for a given frame. Maintains a cache of scenes keyed by
     * the SOP instance UID of their image.
     */
    private static class SceneCache {
        /**
         * The list passed to applyCPI, read by index; the cache and the frame-number search both
         * draw their results from it.
         */
        private List<XpImageScene> scenes = null;
        private Map<String, XpImageScene> cache = new HashMap<String, XpImageScene>();
        /**
         * True until the first lookup that has no frame numbers, which fills the UID map once;
         * scenes added to the list after that are not in the map.
         */
        private boolean cacheBuild = true;

        public SceneCache(List scenes) {
            this.scenes = scenes;
        }

        /**
         * With referenced frame numbers, a linear scan returns every scene whose SOP UID matches
         * and whose 1-based frame index is listed, possibly none. Without them, the UID map
         * returns a single-element array whose entry is null when nothing matches.
         */
        public XpImageScene[] getScene(GSPSFrame frame) {
            int len = scenes.size();
            XpImageScene[] imgScenes = null;

            // match on the SOP REFD FRAME ID
            if (frame.ReferencedFrameNum.size() > 0) {
                // build an array of matching images...
                List<XpImageScene> imgSceneList = new ArrayList<XpImageScene>();
                // This path scans all scenes on every call and never uses the cache.
                for (int i = 0; i < scenes.size(); i++) {
                    XpImage xpImg = scenes.get(i).getFrame();
                    if (xpImg instanceof XpMedicalImage) {
                        XpMedicalImage img = (XpMedicalImage) xpImg;
                        // Fills the shared sopUID element, which is read a few lines below.
                        img.getValue(sopUID);
                        int frameNumber = getFrameNumber(img);

                        if (sopUID.value != null) {
                            String str = (String) sopUID.value;
                            // referenced frame numbers start at 1
                            Integer frameIndex = new Integer(frameNumber + 1);
                            // Example: a scene whose getFrameNumber gives 0 is matched by
                            // referenced frame number 1.
                            if (str.equals(frame.SOPInstanceUID)
                                    && frame.ReferencedFrameNum
                                            .contains(frameIndex)) {
                                imgSceneList.add(scenes.get(i));
                            }
                        }
                    }
                }
                imgScenes = imgSceneList
                        .toArray(new XpImageScene[imgSceneList.size()]);
                return (imgScenes);
            }

            // Built lazily on the first frame that has no frame numbers. When several scenes share
            // a UID, the last one in list order wins, because put replaces the earlier entry.
            if (cacheBuild) {
                cacheBuild = false;
                for (int i = 0; i < len; i++) {
                    XpImageScene is = scenes.get(i);
                    XpImage img = is.getFrame();
                    if (img instanceof XpMedicalImage) {
                        XpMedicalImage mimg = (XpMedicalImage) img;
                        mimg.getValue(sopUID);
                        if (sopUID.value != null) {
                            cache.put((String) sopUID.value, is);
                        }
                    }
                }
            }
            // Always one entry, so callers must test that entry for null rather than rely on an
            // empty array.
            imgScenes = new XpImageScene[1];
            imgScenes[0] = cache.get(frame.SOPInstanceUID);

            return (imgScenes);
        }

        public XpImageScene get(int i) {
            return scenes.get(i);
        }

        public final int size() {
            return scenes.size();
        }
    }

    /**
     * Turns presentation LUT entries into packed grey RGB values. Descriptor entry 2 gives the bit
     * depth, and each value is scaled by 255 / 2^bits. Example: with 12 bits, 2048 gives 127.5,
     * truncated to 127, packed as 0x7f7f7f.
     */
    private static int[] getLutData(Integer[] data, Integer[] lutDesc) {
        int len = lutDesc[0].intValue();
        int nbits = lutDesc[2].intValue();
        // The descriptor must have at least three entries; the first entry is read but does not
        // affect the result.
        int maxval = (int) Math.pow(2, (double) nbits);

        int[] rgbs = new int[data.length];
        for (int i = 0; i < data.length; i++) {
            // map each entry to a grey value
            double val = (double) data[i].intValue();
            double n = (val / (double) maxval) * 255.0;
            // The mask keeps only the low 8 bits of the truncated value, which is then copied into
            // the red, green and blue bytes.
            int grey = ((int) n) & 0xff;
            int rgb = ((grey << 16) & 0x00ff0000) | ((grey << 8) & 0x0000ff00)
                    | (grey & 0x000000ff);
            rgbs[i] = rgb;
        }

        return rgbs;
    }

    /**
     * Index color model that reports the presentation LUT name
     */
    private static class PLutIndexColorModel extends IndexColorModel {
        /**
         * Returned by toString, so the colormap reports the LUT explanation it came from instead
         * of the default description.
         */
        private String plutName = "";

        public PLutIndexColorModel(String lutName, int bits, int size,
                int[] cmap, int start, boolean hasalpha, int trans,
                int transferType) {
            // Fixed arguments: 16 bits per pixel, no alpha, no transparent index (-1), and
            // transfer type 1, which is DataBuffer.TYPE_USHORT.
            super(bits, size, cmap, start, hasalpha, trans, transferType);

            plutName = lutName;
        }

        @Override
        public final String toString() {
            return plutName;
        }
    }

    /**
     * Convert an XpCPI Display Shutter to a shape
     * 
     * @param ds
     */
    private static Shape getShape(DisplayShutter ds) {
        // Stays null for any shape name other than RECTANGULAR, CIRCULAR or POLYGONAL, and callers
        // then apply no shutter.
        Shape s = null;

        if (ds.shutterShape.equals("RECTANGULAR")) {
            Point2D ul = ds.rectULPoint;
            Point2D br = ds.rectBRPoint;

            // The upper-left point is used as the origin, with width and height taken as absolute
            // differences to the bottom-right point.
            double w = Math.abs(ul.getX() - br.getX());
            double h = Math.abs(ul.getY() - br.getY());

            s = new Rectangle2D.Double(ul.getX(), ul.getY(), w, h);
        } else if (ds.shutterShape.equals("CIRCULAR")) {
            double r = ds.circularRadius;
            // The circle becomes the bounding box of a circle with that centre and radius.
            // Example: centre (100, 100) and radius 20 give the box (80, 80, 40, 40).
            double x = ds.circularCenter.getX() - r;
            double y = ds.circularCenter.getY() - r;
            s = new Ellipse2D.Double(x, y, 2.0 * r, 2.0 * r);
        }
        // shape creation for polygonal shutters
        if (ds.shutterShape.equals("POLYGONAL")) {
            // Vertices are joined in list order as float coordinates; with three or more vertices
            // the path returns to the first vertex, while fewer leave it open.
            GeneralPath gp = new GeneralPath();
            gp.reset();
            int len = ds.polygonalVertices.size();
            for (int i = 0; i < len; i++) {
                Point2D p = ds.polygonalVertices.get(i);
                if (i == 0) {
                    gp.moveTo((float) (p.getX()), (float) (p.getY()));
                } else {
                    gp.lineTo((float) (p.getX()), (float) (p.getY()));
                }
            }
            // A point or a single segment is not closed back to its start.
            if (len > 2) {
                // back to start
                Point2D p = ds.polygonalVertices.get(0);
                gp.lineTo((float) (p.getX()), (float) (p.getY())); 
            }
            s = gp;
        }

        return s;
    }

    /**
     * Puts a rectangular or circular shutter into every non-null scene of the list as an image
     * matte. Shutter 0 is preferred and shutter 1 is used only when 0 is absent.
     */
    public static void applyDisplayShutter(XpCPI cpi, List sceneList) {
        XpCPI.DisplayShutter ds = null;
        // Select on ID, preferring the first shutter
        ds = cpi.getDisplayShutter(0);
        if (ds == null) {
            ds = cpi.getDisplayShutter(1);
        }
        // Apply Shutters
        if (ds != null) {
            int size = sceneList.size();
            Shape s = getShape(ds);
            if (s != null) {
                // Rectangles and ellipses both extend RectangularShape, but the GeneralPath from a
                // polygonal shutter does not, so polygonal shutters add nothing here.
                if (s instanceof RectangularShape) {
                    /**
                     * add image mattes back to the scene...
                     */
                    for (int i = size - 1; i > -1; i--) {
                        // A separate matte is created for each scene, and the scenes are walked
                        // from last to first.
                        XpImageScene is = (XpImageScene) sceneList.get(i);
                        if (is != null) {
                            RoiActor ra = new CvImageMatte(
                                    (RectangularShape) s);
                            is.add(ra);
                        }
                    }
                }
            }
        }
    }

    /**
     * Same shutter selection and shape rule as the list version, applied to one ROI-capable target
     * with a single matte.
     */
    public static void applyDisplayShutter( XpCPI cpi, ROICapable cc ) 
    {
		XpCPI.DisplayShutter ds = null;
		// Select on ID, preferring the first shutter
		ds = cpi.getDisplayShutter(0);
		if (ds == null) 
		{
			ds = cpi.getDisplayShutter(1);
		}
		// Apply Shutters
		if (ds != null) 
		{
			// Null for unknown shutter shapes, in which case nothing is added.
			Shape s = getShape(ds);
			if (s != null)
			{
				if (s instanceof RectangularShape && cc instanceof ROICapable ) 
				{
					/**
					 * add image mattes back to the scene...
					 */
					RoiActor ra = new CvImageMatte(
							(RectangularShape) s);
					// The instanceof test on cc fails only when cc is null, so a null target
					// receives nothing.
					cc.add(ra);
				}
			}
		}
	}

    /**
     * Converts one presentation graphic object to an ROI actor. POINT and unknown types return
     * null. A closed five-point POLYLINE that passes the rectangle test becomes a rotated
     * rectangle; other polylines and INTERPOLATED lists become polygons. CIRCLE becomes an ellipse
     * ROI from a centre and a rim point, and ELLIPSE becomes a rotated ellipse from four axis
     * points. The filled flag only sets whether a polygonal polyline is closed, and csystem is not
     * read.
     */
    public static RoiActor createROI(String graphicType, List gdata,
            boolean filled, byte csystem) 
            {
        RoiActor ra = null;

        // POINT is listed only so that it returns null rather than falling into another branch.
        if (graphicType.equals("POINT")) {
            // points are not converted to ROIs
        } else if (graphicType.equals("POLYLINE")) {
            // check if this is a rectangular ROI
            int npts = gdata.size();

            // need to deep copy the gdata array so we can later modify it
            List rgdata = dupPointList(gdata);

            // Five points with the last equal to the first is the only pattern tested as a
            // rectangle; anything else goes straight to the polygon path.
            boolean isRect = false;
            if (npts == 5) {
                // only one possibility...
                Point2D p1 = (Point2D) rgdata.get(0);
                Point2D p2 = (Point2D) rgdata.get(1);
                Point2D p3 = (Point2D) rgdata.get(2);
                Point2D p4 = (Point2D) rgdata.get(3);
                Point2D p5 = (Point2D) rgdata.get(4);

                // rectangle must have same start and end point
                if (p1.getX() == p5.getX() && p1.getY() == p5.getY()) {

                    // p1 --> p2 --> p3 --> p4 --> p5 (p5 == p1)
                    double cx = (p1.getX() + p2.getX() + p3.getX() + p4.getX()) / 4.0;
                    double cy = (p1.getY() + p2.getY() + p3.getY() + p4.getY()) / 4.0;
                    // The first edge's slope gives the rotation angle; y is negated because image
                    // y grows downward. A vertical first edge divides by zero, and atan of the
                    // resulting infinity gives plus or minus pi/2.
                    double angle = Math.atan((p1.getY() - p2.getY())
                            / (p2.getX() - p1.getX()));

                    // Each point is rotated about the centroid and written back into the same
                    // copied object. The copies made by dupPointList keep this from changing the
                    // caller's gdata, which the polygon path below still reads.
                    XpGeomUtils gu = new XpGeomUtils();
                    gu.getRotatedPoint(p1.getX(), p1.getY(), angle, cx, cy, p1);
                    gu.getRotatedPoint(p2.getX(), p2.getY(), angle, cx, cy, p2);
                    gu.getRotatedPoint(p3.getX(), p3.getY(), angle, cx, cy, p3);
                    gu.getRotatedPoint(p4.getX(), p4.getY(), angle, cx, cy, p4);
                    gu.getRotatedPoint(p5.getX(), p5.getY(), angle, cx, cy, p5);

                    // After rotation a true rectangle has edges p2-p3 and p1-p4 vertical. Example:
                    // the axis-aligned square (0,0), (10,0), (10,10), (0,10) has angle 0, both
                    // differences 0, and becomes the rectangle (0, 0, 10, 10).
                    double diff1 = Math.abs(p2.getX() - p3.getX());
                    double diff2 = Math.abs(p1.getX() - p4.getX());

                    if (diff1 < SMALL_NUM && diff2 < SMALL_NUM) {
                        double ulX = Double.MAX_VALUE;
                        double ulY = Double.MAX_VALUE;
                        double brX = Double.MIN_VALUE;
                        double brY = Double.MIN_VALUE;

                        for (int i = 0; i < rgdata.size(); i++) {
                            Point2D p = (Point2D) rgdata.get(i);

                            double x = p.getX();
                            double y = p.getY();

                            if (x < ulX) {
                                ulX = x;
                            }
                            if (x > brX) {
                                brX = x;
                            }
                            if (y < ulY) {
                                ulY = y;
                            }
                            if (y > brY) {
                                brY = y;
                            }
                        }

                        // The bounds come from the rotated copies, so the rectangle is expressed
                        // unrotated about the centroid, and setAngle carries the rotation.
                        double w = Math.abs(ulX - brX);
                        double h = Math.abs(ulY - brY);

                        Rectangle2D r = new Rectangle2D.Double(ulX, ulY, w, h);
                        CvRectangularRoi xrr = new CvRectangularRoi.Rectangle(r);

                        xrr.setAngle(angle);
                        ra = xrr;
                        isRect = true;
                    }
                }
            }
            // The polygon uses the caller's original points, not the rotated copies.
            if (!isRect) {
                Point2D[] pts = new Point2D[npts];
                for (int i = 0; i < npts; i++) {
                    Point2D p = (Point2D) gdata.get(i);

                    double x = p.getX();
                    double y = p.getY();

                    pts[i] = new Point2D.Double(x, y);
                }
                boolean doHandles = true;
                // Handles are disabled for polygons of more than 50 points.
                if (pts.length > 50) {
                    doHandles = false;
                }
                // The filled flag decides whether the polyline is drawn as a closed polygon.
                ra = new CvPolygonRoi(pts, false, doHandles);
                ((CvPolygonRoi) ra).setClosed(filled);
            }
        }
        else if ( graphicType.equals( "INTERPOLATED" ) ) {
            // Same point copy and handle rule as a polyline, but setClosed is not called.
            int npts = gdata.size( );
            Point2D[] pts = new Point2D[npts];
            for ( int i = 0; i < npts; i++ ) {
                Point2D p = ( Point2D ) gdata.get( i );
                double x = p.getX( );
                double y = p.getY( );
                pts[i] = new Point2D.Double( x, y );
            }
            boolean doHandles = true;
            if ( pts.length > 50 ) {
                doHandles = false;
            }
            ra = new CvPolygonRoi( pts, false, doHandles );
        }
        else if (graphicType.equals("CIRCLE")) 
        {
			// gdata will contain center and circumference point
			Point2D center = (Point2D) gdata.get(0);
			// At least two points are needed. The distance between them is the radius. Example:
			// centre (50, 50) and rim point (53, 54) give radius 5 and the box (45, 45, 10, 10).
			Point2D circ = (Point2D) gdata.get(1);

			// find radius
			double cx = center.getX();
			double cy = center.getY();
			double dx = (circ.getX() - cx);
			double dy = (circ.getY() - cy);
			double radius = Math.sqrt(dx * dx + dy * dy);

			double x = cx - radius;
			double y = cy - radius;
			double dim = 2.0 * radius;

			Ellipse2D e = new Ellipse2D.Double(x, y, dim, dim);
			ra = new CvRectangularRoi.Ellipse(e);
        }
        else if (graphicType.equals("ELLIPSE")) 
        {
			// make a duplicate list of points since we will be modifying them
			List rgdata = dupPointList(gdata);

			// find rectangular bounds
			double ulX = Double.MAX_VALUE;
			double ulY = Double.MAX_VALUE;
			double brX = Double.MIN_VALUE;
			double brY = Double.MIN_VALUE;

			// assumes there are only 4 points and that
			// the first two points lie on the major axis

			Point2D p1 = (Point2D) rgdata.get(0);
			Point2D p2 = (Point2D) rgdata.get(1);
			Point2D p3 = (Point2D) rgdata.get(2);
			Point2D p4 = (Point2D) rgdata.get(3);

			// The centroid of the four axis end points is the ellipse centre, and the rotation is
			// taken about it.
			double cx = (p1.getX() + p2.getX() + p3.getX() + p4.getX()) / 4.0;
			double cy = (p1.getY() + p2.getY() + p3.getY() + p4.getY()) / 4.0;

			// num and denom give the first axis direction, with y negated for image coordinates.
			// When both are under EPSILON the first two points coincide and no ROI is created, so
			// null is returned.
			double num = p1.getY() - p2.getY();
			double denom = p2.getX() - p1.getX();
			if (Math.abs(denom) > EPSILON || Math.abs(num) > EPSILON) 
			{
				double angle = 0.0f;
				// A near-vertical first axis keeps the angle at 0 instead of dividing by a
				// near-zero denominator.
				if (Math.abs(denom) > EPSILON)
					angle = Math.atan(num / denom);

				// Rotates the four copied points in place so the first axis lies along x; only
				// four points are read, so any extra entries in the list are not rotated.
				XpGeomUtils gu = new XpGeomUtils();
				gu.getRotatedPoint(p1.getX(), p1.getY(), angle, cx, cy, p1);
				gu.getRotatedPoint(p2.getX(), p2.getY(), angle, cx, cy, p2);
				gu.getRotatedPoint(p3.getX(), p3.getY(), angle, cx, cy, p3);
				gu.getRotatedPoint(p4.getX(), p4.getY(), angle, cx, cy, p4);

				for (int i = 0; i < rgdata.size(); i++) 
				{
					Point2D p = (Point2D) rgdata.get(i);

					double x = p.getX();
					double y = p.getY();

					if (x < ulX) {
						ulX = x;
					}
					if (x > brX) {
						brX = x;
					}
					if (y < ulY) {
						ulY = y;
					}
					if (y > brY) {
						brY = y;
					}
				}

				// The bounding box of the rotated points gives the unrotated ellipse extent, and
				// the angle is stored separately on the ROI.
				double w = Math.abs(ulX - brX);
				double h = Math.abs(ulY - brY);

				Ellipse2D e = new Ellipse2D.Double(ulX, ulY, w, h);
				CvRectangularRoi rr = new CvRectangularRoi.Ellipse(e);
				rr.setAngle(angle);
				ra = rr;
			}
		}
        // Null for POINT, for unknown graphic types and for a degenerate ellipse.
        return ra;
    }

    /**
     * Returns new Point2D.Double copies in the same order, so callers can rotate points in place
     * without touching the input list.
     */
    private static List dupPointList(List data) {
        List dupdata = new ArrayList();

        for (int i = 0; i < data.size(); i++) {
            Point2D p = (Point2D) data.get(i);

            Point2D np = new Point2D.Double();
            np.setLocation(p);
            dupdata.add(np);
        }

        return dupdata;
    }
}
