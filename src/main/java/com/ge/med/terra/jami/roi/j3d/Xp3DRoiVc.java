/*
 * Draws and hit-tests a ROI over a 3D viewport only while the current view plane lies on the
 * reference slice, and maps between display and image coordinates through that slice. The first
 * paint syncs the reference slice. Every paint then calls isViewChanged, which compares plane
 * normals and the offset between slice centers; the result sets isRoiVisible, which contains uses
 * for hit-testing. getTransform rebuilds a reference-image-to-current-image transform from both
 * slices on each call. The statistics label is cached and recomputed after model changes or drags,
 * or on every call when the view is unlocked.
 */
package com.ge.med.terra.jami.roi.j3d;

import com.ge.med.terra.jami.CPoint;
import com.ge.med.terra.jami.CTransform;
import com.ge.med.terra.jami.RoiActor;
import com.ge.med.terra.jami.XpImageRoiVc;
import com.ge.med.terra.jami.XpImageUtils;
import com.ge.med.terra.jami.XpPixelStatistics;
import com.ge.med.terra.jami.XpPropertiesManager;
import com.ge.med.terra.jami.XpSlice;
import com.ge.med.terra.jami.capable.FrameOwner;
import com.ge.med.terra.jami.j3d.T3DComponent;
import com.ge.med.terra.jami.roi.RoiStatistics;
import com.ge.med.terra.jami.roi.XpRoiEvent;
import com.ge.med.terra.jami.roi.XpRoiEventListener;
import com.ge.med.terra.jami.roi.XpStatisticsRoi;

import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JFrame;

/**
 * Visual controller for a Jami3D ROI. The ROI is only drawn while the
 * current view plane matches the reference slice it was created on.
 */
public class Xp3DRoiVc extends XpImageRoiVc
        implements XpRoiEventListener, PropertyChangeListener {
    /**
     * Tolerance on the difference between |dot| of the two normals and 1; the static block below
     * replaces this value, with 0.003 as its fallback.
     */
    private static double PLANE_THRESHOLD = 0.005;

    /**
     * Set once the reference slice exists; until then getTransform maps display and image
     * coordinates unchanged.
     */
    private boolean viewInit = false;
    /**
     * When true, a computed statistics label stays cached until the model changes or the ROI is
     * dragged.
     */
    private boolean viewLock = true;
    /**
     * Maps reference-slice image coordinates to current-slice image coordinates and is rebuilt by
     * calcImage2Display.
     */
    private CTransform ct = new CTransform();
    private boolean dirtyStats = true;
    private JFrame jf = null;
    private boolean displayRoiDebug = false;

    public Xp3DRoiVc(RoiActor roiActor) {
        this(roiActor, true);
    }

    public Xp3DRoiVc(RoiActor roiActor, boolean viewLock) {
        super(roiActor);
        setViewLock(viewLock);
        // Statistics ROIs get a Jami3DRoiStatistics creator so their statistics are produced
        // through that class.
        if (roiActor instanceof XpStatisticsRoi) {
            XpStatisticsRoi sr = (XpStatisticsRoi) roiActor;
            sr.setInstanceRoiStatisticsCreator
                    (new Jami3DRoiStatistics.Jami3DRoiStatisticsCreator());
        }
        // Model changes mark the statistics dirty in propertyChange.
        roiActor.addPropertyChangeListener("ROI_MODEL", this);
    }

    public Xp3DRoiVc(RoiActor roiActor, boolean viewLock, boolean viewInit) {
        this(roiActor, viewLock);
        // Passing true skips the first-paint sync and keeps whatever reference slice the image
        // already has.
        this.viewInit = viewInit;
    }


    /**
     * A hidden ROI never claims mouse points, so clicks fall through while the view is off its
     * plane.
     */
    public boolean contains(int x, int y) {
        if (isRoiVisible) {
            return super.contains(x, y);
        }
        return false;
    }

    public boolean isRoiVisible() {
        return isRoiVisible;
    }

    public void setRoiActor(RoiActor roiActor) {
        if (roiActor != null) {
            // Registers for ROI events before handing over to the base class, so drags reach
            // roiDragged.
            roiActor.addRoiEventListener(this);
        }
        super.setRoiActor(roiActor);
    }

    public void setViewLock(boolean viewLock) {
        this.viewLock = viewLock;
    }

    public boolean isViewLock() {
        return viewLock;
    }

    public boolean isViewChanged() {
        XpSlice slice = getSlice();

        // check to see planes not intersecting each other.
        Roi3DStatImage rsimg = (Roi3DStatImage) getRoiActor().getImage();
        // Without an image there is no reference to compare, so the view counts as unchanged.
        if (rsimg == null) {
            return false;
        }
        XpSlice refslice = rsimg.getReferenceSlice();

        double dot = refslice.N.dot(slice.N);
        // Parallel planes give |dot| near 1 in either orientation; a tilt of about 4.4 degrees
        // gives dot 0.997 and diff 0.003, right at the default threshold.
        double diff = Math.abs(Math.abs(dot) - 1.0);

        // slice points are used to verify LookPoint not intersecting planes
        CPoint ref_cp = new CPoint(CPoint.RAS);
        CPoint curr_cp = new CPoint(CPoint.RAS);
        refslice.getSliceCenter(ref_cp);
        slice.getSliceCenter(curr_cp);

        // vector between slice points
        curr_cp.sub(ref_cp);

        boolean lpInPlane = true; // default -- look point in plane
        // Centers closer than 1e-5 count as the same point; otherwise the unit offset must be
        // nearly perpendicular to the reference normal, meaning the current center lies in the
        // reference plane.
        if (curr_cp.length() > 1e-5) {
            curr_cp.normalize();
            double dotlp = Math.abs(refslice.N.dot(curr_cp));
            if (dotlp > 1e-5) lpInPlane = false;
        }

        if (diff < PLANE_THRESHOLD && lpInPlane) {
            return false;
        }
        return true;
    }

    public CTransform getTransform(byte inCoord, byte outCoord) {
        // Image means the reference slice's image space and display means the current slice's, so
        // image-to-display returns ct and display-to-image returns its inverse.
        if ((inCoord == CPoint.DISPLAY) &&
                        (outCoord == CPoint.IMAGE)) {
            calcImage2Display();

            return ct.inverse();
        } else if ((inCoord == CPoint.IMAGE) &&
                (outCoord == CPoint.DISPLAY)) {
            calcImage2Display();
            return ct;
        }
        return super.getTransform(inCoord, outCoord);
    }

    protected XpSlice getSlice() {
        // The parent must be a FrameOwner that has a frame, or this throws.
        FrameOwner frameOwner = (FrameOwner) getParent();
        XpSlice slice = frameOwner.getFrame().getSlice();
        return slice;
    }

    private CTransform rsImg2Ras = new CTransform();
    private CTransform csRas2Img = new CTransform();

    private void calcImage2Display() {
        // Starting from identity means that without viewInit or an image both directions map
        // points unchanged.
        ct.loadIdentity();

        if (viewInit) {
            Roi3DStatImage rsimg = (Roi3DStatImage) getRoiActor().getImage();
            if (rsimg != null) {
                XpSlice refslice = rsimg.getReferenceSlice();

                XpSlice currslice = getSlice();

                // The reference image-to-RAS step is applied first, then the current slice's
                // RAS-to-image.
                rsImg2Ras.load(refslice.imageToRas);


                // in general, slice.rasToImage == refslice.imageToRas
                // *IF* there is no view rotation.
                csRas2Img.load(currslice.rasToImage);


                rsImg2Ras.leftMultiply(csRas2Img, ct);//this ct is transform between ref slice image to curr slice image
            }
        }
    }

    private BufferedImage old_bitimg = null;
    /**
     * Cached label; it stays empty until a statistics ROI with statistics has been queried.
     */
    private String statsInfo = "";

    public String getInfoLabel() {
        // statistics are only recomputed while flagged as dirty
        if (dirtyStats == true) {

            RoiActor ra = getRoiActor();
            if (ra instanceof XpStatisticsRoi) {
                XpStatisticsRoi sr = (XpStatisticsRoi) ra;
                RoiStatistics rs = sr.getRoiStatistics();
                if (rs != null) {
                    XpPixelStatistics ps = rs.getPixelStatistics(
                            sr.getModelShape(), sr.getAngle());
                    statsInfo = sr.createRoiStatLabel(ps);

                    // debug Statistics for testing purposes
                    if (displayRoiDebug) {
                        BufferedImage bitimg = sr.getDisplayBitmap();
                        // The debug window is rebuilt only when a different bitmap object comes
                        // back; otherwise it is just repainted.
                        if (old_bitimg != bitimg) {
                            if (jf != null) {
                                jf.setVisible(false);
                                jf.dispose();
                            }
                            jf = XpImageUtils.displayImage(bitimg);
                            old_bitimg = bitimg;
                        }
                        jf.repaint();
                    }

                    // with an unlocked view the flag stays set,
                    // so statistics are recomputed on the next call
                    if (isViewLock()) {
                        dirtyStats = false;
                    }
                }
            }
        }
        return statsInfo;
    }

    public void propertyChange(PropertyChangeEvent e) {
        String pName = e.getPropertyName();
        if (pName.equals("ROI_MODEL")) {
            dirtyStats = true;
        }
        // Every event still reaches the base class after the dirty flag is set.
        super.propertyChange(e);
    }

    public void roiPressed(XpRoiEvent re) {
    }

    public void roiReleased(XpRoiEvent re) {
    }

    /**
     * Dragging moves the shape, so the cached label is stale.
     */
    public void roiDragged(XpRoiEvent re) {
        dirtyStats = true;
    }

    public void imageChanged(XpRoiEvent re) {
    }

    static {
        // Runs after the field initializer, so it always replaces the 0.005 value; a non-numeric
        // property makes parseDouble throw during class initialization.
        PLANE_THRESHOLD = Double.parseDouble(XpPropertiesManager.getProperty(
                "jami.roi.j3d.roi3dvc.plane.threshold", "0.003"));
    }

    /**
     * Forces the first paint to draw even if the plane already differs.
     */
    private boolean initPaint = true;
    private boolean isRoiVisible = false;

    public void paintComponent(Graphics g) {
        T3DComponent tc = (T3DComponent) getParent();

        // The first paint captures the plane currently in view as the reference, and later camera
        // moves are measured against it.
        if (!viewInit) {
            Roi3DStatImage rsimg = (Roi3DStatImage) getRoiActor().getImage();
            rsimg.syncReferenceSlice();
            viewInit = true;
        }

        // Reset on every paint so that hit-testing matches what was last drawn.
        isRoiVisible = false;

        boolean draw = false;

        if (draw == false) {
            // Draws when the view still matches the reference plane, or on the very first paint.
            draw = !isViewChanged() || initPaint;
        }
        if (draw) {
            super.paintComponent(g);
            isRoiVisible = true;
        }
        initPaint = false;
    }
}
