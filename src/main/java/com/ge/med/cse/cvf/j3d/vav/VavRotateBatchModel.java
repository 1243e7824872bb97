/*
 * Models a batch fan of views that all look at one center point, with each next view's slice
 * normal turned by a fixed angle about a rotation axis. A target (viewport, volume model, volume
 * geometry or virtual parallelepiped) is turned by init into voxel/RAS transforms, volume-aligned
 * axes and a volume center. applyContrainingVolume then rebuilds center, normal, up vector, image
 * count, thickness, field of view and rotation axis from that state, and fires an update event.
 * The per-view getters read those fields: every look point is the center, and each eye point is
 * the center plus the normal rotated by -angle*i. Most setters change one field, rerun the
 * recompute and notify listeners through pcs.
 */
package com.ge.med.cse.cvf.j3d.vav;

import com.ge.med.cse.cvf.idc.ViewTypeCapable;
import com.ge.med.cse.cvf.j3d.J3DViewport;
import com.ge.med.cse.cvf.j3d.utils.J3DGeomUtils;
import com.ge.med.cse.cvf.util.CvPropertiesManager;
import com.ge.med.idc.XjVolumeGeometry;
import com.ge.med.idc.XjVolumeModel;
import com.ge.med.jnu.JnQuaternion;
import com.ge.med.jnu.JnVector3d;
import com.ge.med.terra.jami.CPoint;
import com.ge.med.terra.jami.CTransform;
import com.ge.med.terra.jami.XpSlice;
import com.ge.med.terra.jami.j3d.T3DViewport;
import com.ge.med.terra.jami.j3d.XjVolumeUtils;

import java.awt.Dimension;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.logging.Level;

/**
 * Used for batch mode to do a rotation of planes by a given angle around
 * a defined center point.
 *
 * The batch model predicts the images expected during the run: the look
 * point, the eye point and the slice UP vector of each view.
 */
public class VavRotateBatchModel extends VavBatchModel {

    /**
     * Property names passed to pcs.firePropertyChange by setCenter, setInitialNormal,
     * setRotateDirection and setAngleBetweenViews; listeners must match on these exact strings.
     */
    public static final String CENTER_POINT_PROPERTY = "CENTER_POINT_PROPERTY";
    public static final String INITIAL_NORMAL_PROPERTY = "INITIAL_NORMAL_VECTOR_PROPERTY";
    public static final String ROTATE_DIRECTION_PROPERTY = "ROTATE_DIRECTION_PROPERTY";
    public static final String ANGLE_BETWEEN_VIEWS_PROPERTY = "ANGLE_BETWEEN_VIEWS_PROPERTY";

    protected boolean updateDirty = true;
    /**
     * Read once when the instance is built, defaulting to false; when true, each recompute sets
     * the pixel dimension to the first two volume dimensions.
     */
    private final boolean useImageDims = CvPropertiesManager.getBoolean("vav.pixeldim.useinputimagedim", false);

    public VavRotateBatchModel() {}

    /**
     * Stores values without computing anything, since no target exists yet; applyContrainingVolume
     * derives the rest once a target is set. A negative fov is flipped with a warning, for example
     * -250 becomes 250. numImages is flipped only below -1, so -1 is stored as given. The center
     * and normal objects are kept by reference, not copied, so later setters that call setPoint on
     * them change the caller's instances.
     */
    public VavRotateBatchModel(CPoint center, CPoint initialNormal, String rotateDirection, double fov, int numImages) {
        if (fov < 0.0) {
            String msg = "Attempting to set invalid fov (" + fov
                    + "). FOV must be greater than zero. Converting to a positive value.";
            logger.log(Level.WARNING, "{0} SEV6 " + msg, "TID=VAV_BATCH_PROTOCOL");
            fov = -fov;
        }
        this.fov = fov;
        if (numImages < -1) {
            String msg = "Attempting to set invalid number of images (" + numImages
                    + "). Number of images must be greater than one. Converting to a positive value.";
            logger.log(Level.WARNING, "{0} SEV6 " + msg, "TID=VAV_BATCH_PROTOCOL");
            numImages = -numImages;
        }
        this.numImages = numImages;
        this.center = center;
        this.initialNormal = initialNormal;
        this.rotateDirection = rotateDirection;
    }

    public VavRotateBatchModel(VVBatchProtocol protocol) {
        loadFromProtocol(protocol);
    }

    /**
     * Fills the model from a protocol record. The model name picks 2D fan mode or 3D rotation
     * mode, with unknown names logged and treated as fan. The stored field of view is multiplied
     * by 10, which saveToProtocol reverses by dividing by 10. Thickness is scaled by voxelSize
     * only when that is positive. The center is stored in NORMALIZED viewport units and the up
     * vector in DISPLAY units; both are converted to RAS by the final recompute.
     */
    @Override
    public void loadFromProtocol(VVBatchProtocol protocol) {
        // set3DRotationMode recomputes only when the mode actually changes, and it may do so with
        // the previous values; the applyContrainingVolume call at the end recomputes with
        // everything loaded here.
        if ("fan".equals(protocol.model)) {
            set3DRotationMode(false);
        } else if ("Rotation".equals(protocol.model)) {
            set3DRotationMode(true);
        } else {
            String msg = "Constructing an fan model with a protocol of type " + protocol.model + ".";
            logger.log(Level.INFO, "{0} SEV6 " + msg, "TID=VAV_BATCH_PROTOCOL");
            set3DRotationMode(false);
        }
        seriesDescription = protocol.name;
        fov = protocol.fieldOfView * 10.0;
        if (fov < 0.0) {
            fov = -fov;
        }
        angle = protocol.rotation;
        thickness = protocol.thickness;
        if (protocol.voxelSize > 0.0) {
            thickness *= protocol.voxelSize;
        }
        numImages = protocol.numberOfViews;
        if (numImages < 0) {
            numImages = -numImages;
        }
        if (protocol.autoFilming != null && protocol.autoFilming.equalsIgnoreCase("On") || protocol.autoFilming == null
                || protocol.autoFilming.equalsIgnoreCase("Off")) {}
        // The existing center object is reused. Marking it NORMALIZED makes applyContrainingVolume
        // convert it through convertPointToRAS; for example centerX 0.5 on a 400-pixel-wide
        // viewport becomes display x 200.
        if (center == null) {
            center = new CPoint();
        }
        center.setPoint(protocol.centerX, protocol.centerY, 0.0, CPoint.NORMALIZED);
        if (initialUpVec == null) {
            initialUpVec = new CPoint();
        }
        initialUpVec.setPoint(protocol.vectorX, protocol.vectorY, 0.0, CPoint.DISPLAY);
        // With the normal and plane cleared but an up vector present, the recompute takes the
        // calculateInitialNormalFromInitialUp branch, so the normal comes from the stored up
        // vector and the view direction.
        initialNormal = null;
        initialImagePlane = null;
        rotateDirection = protocol.rotateDirection;
        renderStyle = protocol.getT3DRenderStyle();
        if (protocol.autoFilming != null && protocol.autoFilming.equals("On") || protocol.autoFilming == null
                || protocol.autoFilming.equals("Off")) {}
        // refViewPlane is what the coordinate conversions use when there is no viewport; view
        // names other than these three leave its previous value in place.
        if (protocol.viewName != null && protocol.viewName.equals("Coronal")) {
            refViewPlane = "OB_CORONAL";
        } else if (protocol.viewName != null && protocol.viewName.equals("Sagittal")) {
            refViewPlane = "OB_SAGITTAL";
        } else if (protocol.viewName != null && protocol.viewName.equals("Axial")) {
            refViewPlane = "OB_AXIAL";
        }
        applyContrainingVolume();
    }

    /**
     * Writes the current state back in protocol units. The model field is set to "fan", and the
     * fov is divided by 10 to match the multiply in loadFromProtocol. Center and up vector are
     * written only when a viewport is set, because they are stored relative to its window.
     */
    @Override
    public void saveToProtocol(VVBatchProtocol protocol) {
        protocol.model = "fan";
        protocol.numberOfViews = getNumImages();
        protocol.rotation = getAngleBetweenViews();
        protocol.thickness = getThickness();
        protocol.fieldOfView = getFov() / 10.0;
        protocol.viewName = "";
        if (targetViewport != null) {
            ViewTypeCapable vtcap = (ViewTypeCapable) targetViewport.getCapable(ViewTypeCapable.class.getName());
            if (vtcap != null) {
                String vname = vtcap.getViewType();
                if ("AXIAL".equals(vname)) {
                    protocol.viewName = "Axial";
                } else if ("CORONAL".equals(vname)) {
                    protocol.viewName = "Coronal";
                } else if ("SAGITTAL".equals(vname)) {
                    protocol.viewName = "Sagittal";
                }
            }
            // store the center and up vector relative to the viewport window
            CPoint center = getCenter();
            targetViewport.getT3DComponent().getTransform(CPoint.RAS, CPoint.DISPLAY).transform(center);
            protocol.centerX = center.x / targetViewport.getWidth();
            protocol.centerY = center.y / targetViewport.getHeight();
            // The up vector is mapped as two points, the center and the center plus up. Their
            // display-space difference, normalized, is the on-screen direction, and only its x and
            // y are stored. This needs initialUpVec to be set, which the recompute after setTarget
            // does.
            CPoint up = new CPoint(getCenter());
            up.add(initialUpVec);
            targetViewport.getT3DComponent().getTransform(CPoint.RAS, CPoint.DISPLAY).transform(up);
            up.sub(center);
            up.normalize();
            protocol.vectorX = up.x;
            protocol.vectorY = up.y;
        }
        protocol.rotateDirection = getRotateDirection();
        protocol.renderMode = getRenderStyle();
    }

    /**
     * Center point of the rotation.
     * @return a copy of the center point
     */
    public synchronized CPoint getCenter() {
        // Returns a copy so callers cannot move the rotation center without going through
        // setCenter and its checks and events.
        return new CPoint(center);
    }
    /**
     * Slice plane normal vector. CPoint is in RAS system.
     * @return sliceNormal
     */
    public synchronized CPoint getInitialNormal() {
        // Returns a copy; change the normal with setInitialNormal so that the up vector and
        // rotation axis are recomputed.
        return new CPoint(initialNormal);
    }
    /**
     * Rotation direction: left, right, up or down.
     * @return rotateDirection
     */
    public synchronized String getRotateDirection() {
        return rotateDirection;
    }
    /**
     * Angle between views. This is value in degrees.
     * @return angle between views
     */
    public synchronized double getAngleBetweenViews() {
        return angle;
    }
    /**
     * Number of images to be batched.
     * @return number of images
     */
    @Override
    public synchronized int getNumImages() {
        return numImages;
    }
    /**
     * {@inheritDoc}
     */
    @Override
    public String getBatchType() {
        // Fixed batch type identifier for this model.
        return "Rotate";
    }
    /**
     * Rotate mode is either 3D mode or 2D in axial mode.
     */
    protected boolean rotate3DMode = true;
    /**
     * Is the mode 3D.
     * @return 3D mode
     */
    public boolean is3DRotationMode() { return rotate3DMode; }
    /**
     * Set 3D mode
     * @param rotate3D is it 3D mode
     */
    public void set3DRotationMode(boolean rotate3D) {
        // Recomputes only on an actual change. The mode decides whether up and down directions are
        // allowed and how getSliceUp derives each view's up vector.
        if (rotate3DMode != rotate3D) {
            rotate3DMode = rotate3D;
            applyContrainingVolume();
        }
    }
    /**
     * {@inheritDoc}
     * Extension for 3d mode.
     * @param renderStyle is the rendering style to be set
     */
    @Override
    public void setRenderStyle(String renderStyle) {
        // The requested style is normalized by checkRenderStyle for the current mode, with a
        // warning when it differs. renderStyle must not be null, since equals is called on it.
        String style = checkRenderStyle(renderStyle);
        if (!renderStyle.equals(style)) {
            logger.log(Level.WARNING,
                          "Invalid render style " + renderStyle + " , Changed it to " + style);
        }
        super.setRenderStyle(style);
    }
    /**
     * In 3D mode with a viewport already showing a 3D style, the viewport's style wins over the
     * request. Otherwise, in 3D mode full-body styles and VOLUME pass through, the MIP, MINIP and
     * AVERAGE families map to their full-body forms, and anything else becomes FULLBODY_MIP. In 2D
     * mode full-body styles and VOLUME map back to 2D forms, and other styles pass through
     * unchanged.
     */
    private String checkRenderStyle(String renderStyle) {
        if (rotate3DMode) {
            if (isPortMode3D()) {
                return targetViewport.getRenderStyle();
            } else {
                if ("VOLUME".equals(renderStyle) ||
                    "FULLBODY_AVERAGE".equals(renderStyle) ||
                    "FULLBODY_MINIP".equals(renderStyle) ||
                    "FULLBODY_MIP".equals(renderStyle)) {
                    return renderStyle;
                } else if ("MAJOR_AXIS_MIP".equals(renderStyle) ||
                    "MIP".equals(renderStyle)) {
                    return "FULLBODY_MIP";
                } else if ("MAJOR_AXIS_MINIP".equals(renderStyle) ||
                    "MINIP".equals(renderStyle)) {
                    return "FULLBODY_MINIP";
                } else if ("MAJOR_AXIS_AVERAGE".equals(renderStyle) ||
                    "AVERAGE".equals(renderStyle)) {
                    return "FULLBODY_AVERAGE";
                } else {
                    return "FULLBODY_MIP";
                }
            }
        } else {
            // When defaultRenderingQuality() is 2 the MAJOR_AXIS_ variants are chosen; for example
            // VOLUME in 2D mode becomes MAJOR_AXIS_MIP, and with any other quality it becomes MIP.
            boolean cubic = (VVBatchProtocol.defaultRenderingQuality() == 2);
            if ("FULLBODY_MIP".equals(renderStyle) || "VOLUME".equals(renderStyle)) {
                return cubic ? "MAJOR_AXIS_MIP" : "MIP";
            } else if ("FULLBODY_MINIP".equals(renderStyle)) {
                return cubic ? "MAJOR_AXIS_MINIP" : "MINIP";
            } else if ("FULLBODY_AVERAGE".equals(renderStyle)) {
                return cubic ? "MAJOR_AXIS_AVERAGE" : "AVERAGE";
            } else {
                return renderStyle;
            }
        }
    }
    /**
     * Center point of the rotation
     */
    protected CPoint center = null;
    /**
     * At the angle 0 is the slice normal vector
     * This is in RAS coordinate system.
     */
    protected CPoint initialNormal = null;
    /**
     * Angle between consecutive views, in degrees.
     */
    protected double angle = 18.0;
    /**
     * Rotate direction: left, right, up, down string values
     */
    protected String rotateDirection = "right";
    /**
     * Number of images to export to the slave
     */
    protected int numImages = 0;
    /**
     * Set the center of the rotation. The center of the rotation should be
     * located in the plane of initial normal.
     * @param center rotate center
     */
    public synchronized void setCenter(CPoint center) {
        // A copy of the old center is kept so the event carries distinct old and new values. When
        // a target is set and center-on-volume or fit-to-volume is on, the argument is ignored and
        // volCenter is used. A center outside the volume, tested through ras2vox against the
        // volume dimensions, also falls back to volCenter. Before a target is set the argument is
        // stored unchecked; the next recompute checks it.
        CPoint oldcenter = (this.center == null) ? null : new CPoint(this.center);
        if (this.center == null) {
            this.center = new CPoint();
        }
        if (initalized_ && (getCenterOnVolume() || getFitToVolume())) {
            this.center.setPoint(volCenter);
        } else {
            this.center.setPoint(center);
        }
        if (initalized_) {
            int[] dims = targetVolume.getVolumeDimensions(null);
            if (!J3DGeomUtils.isInVolume(this.center.generateArray(), dims, ras2vox)) {
                this.center.setPoint(volCenter);
            }
        }
        // The event is fired only when the stored center changed, and it carries a copy so
        // listeners cannot change the field.
        if (!this.center.equals(oldcenter)) {
            pcs.firePropertyChange(CENTER_POINT_PROPERTY, oldcenter, new CPoint(this.center));
        }
    }

    @Override
    public synchronized void setCenterOnVolume(boolean center) {
        super.setCenterOnVolume(center);
        if (getCenterOnVolume()) {
            this.setCenter(getCenter());
        }
    }
    /**
     * Set the initial normal
     * @param initialNormal initialNormal
     */
    public synchronized void setInitialNormal(CPoint initialNormal) {
        // The stored normal must already be non-null, since equals is called on it. Clearing the
        // up vector and plane makes the recompute keep this normal but derive a new up vector with
        // calculateSliceUpVector, followed by a new rotation axis.
        if (!this.initialNormal.equals(initialNormal)) {
            this.initialNormal.setPoint(initialNormal);
            initialUpVec = null;
            initialImagePlane = null;
            applyContrainingVolume();
            pcs.firePropertyChange(INITIAL_NORMAL_PROPERTY, initialNormal, this.initialNormal);
        }
    }
    /**
     * {@inheritDoc}
     */
    @Override
    public synchronized void setFov(double fov) {
        // When a target is set and the fov is non-positive or a fit flag is on, the fov is taken
        // from the best-fit display size for a view looking from one unit along the normal. The
        // larger of the two fitted extents is used, so {300, 250} gives 300. The center, normal
        // and up vector must already be set.
        if (initalized_ && (fov <= 0.0 || getFitFovToVolume() || getFitToVolume())) {
            double[] eye = new double[] {center.x + initialNormal.x,
                                   center.y + initialNormal.y,
                                   center.z + initialNormal.z};
            double[] dfov = J3DGeomUtils.getBestFitDfov(targetVolume, center.toArray(), initialUpVec.toArray(), eye);
            if ((fov <= 0.0) || fov != Math.max(dfov[0], dfov[1])) {
                fov = Math.max(dfov[0], dfov[1]);
            }
        }
        super.setFov(fov);
    }
    /**
     * {@inheritDoc}
     */
    @Override
    public synchronized void setFitFovToVolume(boolean fitFov) {
        // Feeding the current fov back through setFov refits it to the volume now that the flag is
        // on.
        super.setFitFovToVolume(fitFov);
        if (getFitFovToVolume()) {
            setFov(getFov());
        }
    }
    /**
     * {@inheritDoc}
     */
    @Override
    public synchronized void setFitToVolume(boolean fit2vol) {
        // The center is fitted before the fov because the fov fit is measured around the center.
        super.setFitToVolume(fit2vol);
        if (getFitToVolume()) {
            setCenter(getCenter());
            setFov(getFov());
        }
    }
    /**
     * Set the rotate direction.
     * @param rotateDirection string direction
     */
    public synchronized void setRotateDirection(String rotateDirection) {
        // A repeated value does nothing. In 2D mode up and down are dropped silently, with no
        // event. The field must not be null, since equals is called on it. The recompute rebuilds
        // rotateDirectionVec and rotateAxisVec. calculateRotateDirection also calls this method to
        // force "right", which reenters the recompute once and then stops because the direction no
        // longer changes.
        if (!getRotateDirection().equals(rotateDirection)) {
            //if we're in 2D mode we don't support up or down movement
            if (!is3DRotationMode() && ("up".equals(rotateDirection) ||
                                          "down".equals(rotateDirection))) {
                return;
            }
            this.rotateDirection = rotateDirection;
            applyContrainingVolume();
            pcs.firePropertyChange(ROTATE_DIRECTION_PROPERTY, null, this.rotateDirection);
        }
    }
    /**
     * The rotation angle between two consecutive views. The angle is clamped
     * between 1 and 180 degrees.
     * @param angle image rotation angle between two consecutive views
     */
    public synchronized double setAngleBetweenViews(double angle) {
        // Also rescales the image count so the total sweep stays about the same.
        return setAngleBetweenViews(angle, true);
    }
    /**
     * The rotation angle between two consecutive views and numImages is
     * updated as consequence. The angle is clamped between 1 and 180.
     * @param angle angle between views
     * @param updateImages whether updating the number of views
     */
    public synchronized double setAngleBetweenViews(double angle, boolean updateImages) {
        // The comparison uses the unclamped argument, and clamping to the range 1 to 180 happens
        // afterward.
        if (this.angle != angle) {
            if (angle > 180.0) {
                angle = 180.0;
            } else if (angle < 1) {
                angle = 1.0;
            }
            double oldAngle = this.angle;
            this.angle = angle;
            pcs.firePropertyChange(ANGLE_BETWEEN_VIEWS_PROPERTY, Double.valueOf(oldAngle), Double.valueOf(this.angle));
            if (updateImages) {
                //update the number of images
                double totalAngle = oldAngle*(getNumImages()-1);
                int numImages = (int) Math.round(totalAngle/this.angle)+1;
                setNumImages(numImages, false);
            }
        }
        return this.angle;
    }
    /**
     * {@inheritDoc}
     */
    public synchronized int setNumImages(int numImages) {
        // Also rescales the angle so the total sweep stays the same.
        return setNumImages(numImages, true);
    }
    /**
     * Set the number of images rotate model is containing.
     * @param numImages
     */
    public synchronized int setNumImages(int numImages, boolean updateAngle) {
        // An out-of-range count enters this block even when it equals the current one, so it is
        // clamped to the range 1 to 180.
        if (numImages != this.getNumImages() || numImages < 1 || numImages > 180) {
            if (numImages < 1) {
              numImages = 1;
            } else if (numImages > 180) {
              numImages = 180;
            }
            int oldNumImages = this.numImages;
            this.numImages = numImages;
            // With a previous count, the sweep is kept: 11 images at 18 degrees span 180, so 7
            // images give 30 degrees. Clamping to one image divides by zero, which gives an
            // infinite angle that setAngleBetweenViews clamps to 180 when the sweep is positive.
            if (oldNumImages > 0) {
                if (updateAngle) {
                    //update the angle between consecutive views
                    double totalAngle = (oldNumImages-1)*this.getAngleBetweenViews();
                    double newAngle = totalAngle/(numImages-1);
                    setAngleBetweenViews(newAngle, false);
                }
            } else {
                // With no previous count, 180 degrees is split over the images, so 10 images give
                // 18 degrees. The field is assigned directly, so the following call sees an
                // unchanged value and returns without clamping or an event.
                if (updateAngle) {
                  this.angle = 180/(double)numImages;
                  setAngleBetweenViews(this.angle, false);
                }
            }
            pcs.firePropertyChange("NUM_IMAGES_PROPERTY", oldNumImages, this.numImages);
        }
        // Returns the clamped count actually stored, which may differ from the argument.
        return numImages;
    }
    /**
     * Named initial image plane (AXIAL, OB_CORONAL, ...) used to derive the
     * initial normal.
     */
    protected String initialImagePlane = null;
    /**
     * Whether the up vector is aligned to the volume axes rather than to the
     * RAS axes.
     */
    protected boolean alignedToVolume = true;
    /**
     * Set the initial image plane. The initial normal and up vector are
     * recalculated from it.
     * @param initialPlane initial image plane
     */
    public synchronized void setInitialImagePlane(String initialPlane) {
        // Null is treated as an empty name. A changed name clears the normal and up vector so the
        // recompute derives both from the plane; an empty name with nothing else set falls back to
        // OB_AXIAL there.
        if (initialPlane == null) {
            initialPlane = "";
        }
        if (!initialPlane.equals(initialImagePlane)) {
            initialImagePlane = initialPlane;
            initialNormal = null;
            initialUpVec = null;
            applyContrainingVolume();
        }
    }
    /**
     * Target can be volume, J3DViewport, or XjVolumeModel.
     */
    protected XjVolumeGeometry targetVolume = null;
    /**
     * Target volume model.
     */
    protected XjVolumeModel targetVolumeModel = null;
    /**
     * Target viewport.
     */
    protected T3DViewport targetViewport = null;
    /**
     * Is the model initialized and setTarget has been called.
     */
    protected boolean initalized_ = false;
    /**
     * Test if the model is initialized
     * @return true if the model is initialized
     */
    @Override
    public boolean isTargetSet() { return initalized_; }
    /**
     * Base values derived from the volume
     */
    protected JnVector3d rasOrig= new JnVector3d(), rside= new JnVector3d(),
                                         aside= new JnVector3d(), sside= new JnVector3d();
    /**
     * RAS center of the target volume, computed by init; used as the fallback whenever the center
     * is unset, forced or outside the volume.
     */
    protected CPoint volCenter = new CPoint(CPoint.RAS);
    /**
     * Voxel-to-RAS and RAS-to-voxel transforms computed by init, reset to identity whenever the
     * target changes.
     */
    protected CTransform vox2ras = new CTransform();
    protected CTransform ras2vox = new CTransform();
    protected double tilt = 0.0;
    /**
     * Up vector of view 0 in RAS; null means the next recompute must derive it.
     */
    protected CPoint initialUpVec = null;
    /**
     * Shared right vector. calculateSliceUpVector, calculateInitialNormalFromInitialUp and the 2D
     * branch of getSliceUp all overwrite it, and calculateRotateDirection reads it for left and
     * right rotation.
     */
    protected JnVector3d rightVec = new JnVector3d();
    /**
     * Set by calculateRotateDirection. The axis is the cross product of the normal and the
     * direction vector, normalized, and is the axis every view is rotated about.
     */
    protected JnVector3d rotateDirectionVec = new JnVector3d();
    protected JnVector3d rotateAxisVec = new JnVector3d();
    /**
     * Reusable quaternion for the per-view rotations; the synchronized slice getters share it.
     */
    protected JnQuaternion rotateQuat = new JnQuaternion();
    /**
     * Reference plane name from the protocol; it lets display coordinates be turned into RAS when
     * no viewport is set.
     */
    protected String refViewPlane = null; // ref plane for the volume
    /**
     * Set the target viewport
     * @param port target viewport
     */
    @Override
    public void setTarget(T3DViewport port) {
        // The render-style listener is removed from the old viewport before the branches below add
        // it again, so a viewport gets a single registration. A new volume resets all
        // volume-derived values and reruns init. The same volume in a different viewport keeps
        // those values and only recomputes. The same viewport only re-registers the listener.
        if (targetViewport != null) {
            targetViewport.removePropertyChangeListener("renderStyle", renderStyleListener);
        }
        // Volumes are compared by identity, so a different viewport showing the same volume object
        // skips init.
        if (port.getVolume() != targetVolume) {
            targetViewport = port;
            targetVolume = port.getVolume();
            targetVolumeModel = port.getVolumeModel();
            rasOrig.set(0.0, 0.0, 0.0);
            rside.set(0.0, 0.0, 0.0);
            aside.set(0.0, 0.0, 0.0);
            sside.set(0.0, 0.0, 0.0);
            volCenter.set(0.0, 0.0, 0.0);
            vox2ras.loadIdentity();
            ras2vox.loadIdentity();
            init();
            initalized_ = true;
            applyContrainingVolume();
            targetViewport.addPropertyChangeListener("renderStyle", renderStyleListener);
        } else if (port != this.targetViewport) {
            this.targetViewport = port;
            targetVolumeModel = port.getVolumeModel();
            targetVolume = port.getVolume();
            initalized_ = true;
            applyContrainingVolume();
            targetViewport.addPropertyChangeListener("renderStyle", renderStyleListener);
        } else {
            targetViewport.addPropertyChangeListener("renderStyle", renderStyleListener);
        }
        // The mode follows the viewport's current style. In 3D styles the model copies that style
        // directly, without the checkRenderStyle mapping.
        if (isPortMode3D()) {
            renderStyle = this.targetViewport.getRenderStyle();
            set3DRotationMode(true);
        } else {
            set3DRotationMode(false);
        }
    }

    @Override
    public T3DViewport getTargetPort() {
      return targetViewport;
    }

    @Override
    public XjVolumeGeometry getTargetVolume() {
      return targetVolume;
    }

    /**
     * Set the volume model on which the image dimensions is retrieved from.
     * @param volumeModel volumeModel
     */
    @Override
    public void setTarget(XjVolumeModel volumeModel) {
        // Switching to a volume model drops any viewport, so later conversions fall back to
        // refViewPlane. The volume-derived state is rebuilt before the recompute. The same model
        // object does nothing.
        if (volumeModel != targetVolumeModel) {
            targetVolumeModel = volumeModel;
            targetVolume = volumeModel.getVolume();
            targetViewport = null;
            rasOrig.set(0.0, 0.0, 0.0);
            rside.set(0.0, 0.0, 0.0);
            aside.set(0.0, 0.0, 0.0);
            sside.set(0.0, 0.0, 0.0);
            volCenter.set(0.0, 0.0, 0.0);
            vox2ras.loadIdentity();
            ras2vox.loadIdentity();
            init();
            initalized_ = true;
            applyContrainingVolume();
        }
    }

    @Override
    public XjVolumeModel getTargetVolumeModel() {
      return targetVolumeModel;
    }

    /**
     * Keeps the mode in step with the viewport. A switch to a 3D style turns on 3D mode and adopts
     * the viewport style. Any other style turns on 2D mode and maps the current style through
     * checkRenderStyle, so FULLBODY_MIP becomes MIP or MAJOR_AXIS_MIP.
     */
    private PropertyChangeListener renderStyleListener = new PropertyChangeListener() {
        @Override
        public void propertyChange(PropertyChangeEvent evt) {
            if (isPortMode3D()) {
                set3DRotationMode(true);
                setRenderStyle(VavRotateBatchModel.this.targetViewport.getRenderStyle());
            } else {
                set3DRotationMode(false);
                setRenderStyle(renderStyle);
            }
        }
    };
    /**
     * Set the volume to constrain
     * @param volume volume
     */
    @Override
    public void setTarget(XjVolumeGeometry volume) {
        // A null volume leaves the model uninitialized, so applyContrainingVolume and both
        // coordinate conversions return early until a real target is set.
        if (volume != targetVolume) {
            targetVolume = volume;
            targetVolumeModel = null;
            targetViewport = null;
            rasOrig.set(0.0, 0.0, 0.0);
            rside.set(0.0, 0.0, 0.0);
            aside.set(0.0, 0.0, 0.0);
            sside.set(0.0, 0.0, 0.0);
            volCenter.set(0.0, 0.0, 0.0);
            vox2ras.loadIdentity();
            ras2vox.loadIdentity();
            initalized_ = false;
            if (targetVolume != null) {
                init();
                initalized_ = true;
                applyContrainingVolume();
            }
        }
    }
    /**
     * Uses the first non-null source among volume, viewport volume and model volume. From it, this
     * fills the voxel/RAS transforms, the volume's RAS-aligned origin and side vectors rside,
     * aside and sside, the tilt, and volCenter from origin, axis directions and dimensions.
     */
    private void init() {
        XjVolumeGeometry constraint = (targetVolume != null)  ? targetVolume :
                                ((targetViewport != null) ? targetViewport.getVolume() :
                                  ((targetVolumeModel != null) ? targetVolumeModel.getVolume() :
                            null));
        if (constraint != null) {
            J3DGeomUtils.calculateVoxelRASTransforms(constraint, vox2ras, ras2vox);
            J3DGeomUtils.alignVolumeToRAS(constraint, rasOrig, rside, aside, sside);
            tilt = XjVolumeUtils.calculateTilt(constraint);
            double[] center = XjVolumeUtils.getVolumeCenterRAS(constraint.getRASOfOrigin(null),
                                                                                      constraint.getXDirectionRAS(null),
                                                                                      constraint.getYDirectionRAS(null),
                                                                                      constraint.getZDirectionRAS(null),
                                                                                      constraint.getVolumeDimensions(null),
                                                                                      null);
            volCenter.set(center);
        }
    }
    /**
     * Set a virtual volume constraining.
     * @param parallelepipedOrigin The origin of the parallelepiped.
     * @param parallelepipedVector0 The 1st component of the parallelepiped's span.
     * @param parallelepipedVector1 The 2nd component of the parallelepiped's span.
     * @param parallelepipedVector2 The 3rd component of the parallelepiped's span.
     */
    public synchronized void setTarget(JnVector3d parallelepipedOrigin,
                                        JnVector3d parallelepipedVector0, JnVector3d parallelepipedVector1,
                                        JnVector3d parallelepipedVector2) {
        // Wraps the parallelepiped as a volume so the rest of the model treats it like any other
        // target. Viewport and model are dropped, so no render-style or camera coupling applies.
        this.targetVolume = new J3DGeomUtils.dummyVolume(parallelepipedOrigin.toArray(),
                                                              parallelepipedVector0.toArray(),
                                                              parallelepipedVector1.toArray(),
                                                              parallelepipedVector2.toArray());
        this.targetViewport = null;
        this.targetVolumeModel = null;
        init();
        initalized_ = true;
        applyContrainingVolume();
    }
    /**
     * Apply the constraining volume to the current center and initialization
     * Most of the initialization should happen after setting the initial
     * normal vector.
     */
    private synchronized void applyContrainingVolume() {
        // Order matters here: the center must be in RAS before the normal is computed, the normal
        // before the up vector, and center, normal and up before thickness, fov and rotation axis,
        // because each step reads the results of the previous one.
        if (!initalized_) {
            return;
        }
        // update dimension
        int[] dims = targetVolume.getVolumeDimensions(null);
        if (useImageDims) {
            setPixelDimension(new Dimension(dims[0], dims[1]));
        }
        // update center
        if (center == null      //center not set
             || getCenterOnVolume() // always align the center to the volume center
             || getFitToVolume()     //always fit the center and dfov to the volume
        ) {
            if (center == null) {
                center = new CPoint();
            }
            center.setPoint(volCenter);
        }
        // A center from loadFromProtocol is in NORMALIZED units and is converted here; without a
        // viewport or refViewPlane it stays unconverted.
        if (center.csystem != CPoint.RAS) {
            convertPointToRAS(center);
        }
        double[] centerPt = new double[] {center.x, center.y, center.z};
        // A center that falls outside the volume is snapped back to the volume center so every
        // view looks at a point inside the data.
        if (!J3DGeomUtils.isInVolume(centerPt, dims, ras2vox)) {
            center.setPoint(volCenter);
        }
        // Calculate the initial normal vector
        if ((initialImagePlane == null || "" .equals(initialImagePlane)) &&
            initialNormal == null && initialUpVec == null) {
            initialImagePlane = "OB_AXIAL";
            alignedToVolume = true;
        }
        // A normal already set is kept. Otherwise it is built from an existing up vector, and
        // failing that from the viewport camera or the named plane. If calculateInitialNormal
        // returns null, the fresh CPoint is left as created.
        if (initialNormal == null) {
            initialNormal = new CPoint();
            if (initialUpVec != null) {
                calculateInitialNormalFromInitialUp();
            } else {
                double[] initialNorm = calculateInitialNormal();
                if (initialNorm != null) {
                    initialNormal.setPoint(initialNorm[0],
                                           initialNorm[1],
                                           initialNorm[2], CPoint.RAS);
                }
            }
        }
        // The normal is normalized so the eye point sits exactly one unit from the center in
        // getSliceEyePoint.
        initialNormal.normalize();
        if (initialNormal.csystem != CPoint.RAS) {
            convertVectorToRAS(initialNormal);
        }
        //update slice up vector
        if (initialUpVec == null) {
            calculateSliceUpVector();
        }
        // update number of images
        if (numImages == 0) {
          numImages = (int)Math.floor(180/angle);
        }
        // update thickness
        if (thickness == 0) {
          thickness = J3DGeomUtils.getMinSliceThickness(this.targetVolume, this.initialNormal.toArray(), false);
        }
        // With a viewport, thickness is held between the minimum for view 0 and
        // MAX_THICKNESS_FACTOR times it, and REFORMAT styles always use the minimum. With a
        // minimum of 0.625 the range is 0.625 to 20, so 25 becomes 20 and 0.3 becomes 0.625.
        if (getTargetPort() != null) {
          //obtain the minimum thickness for the volume
          double minThickness = Math.abs(J3DGeomUtils.getMinSliceThickness(getTargetPort().getVolume(),
                                                                                                              getSliceLookPoint(0, null),
                                                                                                              getSliceEyePoint(0, null),
                                                                                                              false));

          if (thickness <= minThickness ||
            targetViewport.getRenderStyle().startsWith("REFORMAT")) {
            thickness = minThickness;
          } else {
            // too big, clamp it
            if (thickness > MAX_THICKNESS_FACTOR*minThickness) {
              thickness = MAX_THICKNESS_FACTOR*minThickness;
            }
          }
        }
        // update fov
        double[] eye = new double[] {center.x + initialNormal.x,
                               center.y + initialNormal.y,
                               center.z + initialNormal.z};
        double[] dfov = J3DGeomUtils.getBestFitDfov(targetVolume, center.toArray(), initialUpVec.toArray(), eye);

        // The fov is replaced when non-positive or when a fit flag is on, using the larger of the
        // two fitted extents.
        if ((fov <= 0.0 ) || ((getFitFovToVolume() || getFitToVolume()) && fov != Math.max(dfov[0], dfov[1]))) {
            fov = Math.max(dfov[0], dfov[1]);
        }

        //calculate rotate direction
        calculateRotateDirection();

        //trigger the property event to indicate it is updated
        pcs.firePropertyChange("BATCHMODEL_UPDATED_PROPERTY", false, true);
    }
    /**
     * Seeds the up vector from the plane type of the normal: axial types use aside or RAS +Y, and
     * coronal or sagittal types use sside or RAS +Z. Other types keep the vector's current value.
     * The two cross products then remove the seed's component along the normal while keeping it in
     * the plane of seed and normal. With normal (0,0,-1) and seed (0,1,0.2), the result is
     * (0,1,0). The vector is not normalized here.
     */
    private void calculateSliceUpVector() {
        // derive the initial up vector from the plane type of the initial normal
        if (initialUpVec == null) {
            initialUpVec = new CPoint(CPoint.RAS);
        }
        short rfmtPlane = J3DGeomUtils.getPlaneType(initialNormal);
        if (rfmtPlane == J3DGeomUtils.PLANE_TYPE_AXIAL || rfmtPlane == J3DGeomUtils.PLANE_TYPE_OB_AXIAL) {
            if (alignedToVolume) {
                initialUpVec.set(aside);
            } else {
                initialUpVec.set(0.0, 1.0, 0.0);
            }
        } else if (rfmtPlane == J3DGeomUtils.PLANE_TYPE_CORONAL || rfmtPlane == J3DGeomUtils.PLANE_TYPE_SAGITTAL || rfmtPlane == J3DGeomUtils.PLANE_TYPE_OB_CORONAL || rfmtPlane == J3DGeomUtils.PLANE_TYPE_OB_SAGITTAL) {
            if (alignedToVolume) {
                initialUpVec.set(sside);
            } else {
                initialUpVec.set(0.0, 0.0, 1.0);
            }
        }
        //update the right vector
        JnVector3d.cross(initialUpVec, initialNormal, rightVec);
        JnVector3d.cross(initialNormal, rightVec, initialUpVec);
    }

    /**
     * The up vector is normalized and brought into RAS first. rightVec then temporarily holds a
     * view direction, either the viewport's eye minus look or the reference plane's normal; with
     * neither, it keeps its last value. The normal is the cross product of that direction with up,
     * so it is perpendicular to both, and rightVec is rebuilt from up and the new normal.
     */
    private void calculateInitialNormalFromInitialUp() {
        initialUpVec.normalize();
        if (initialUpVec.csystem != CPoint.RAS) {
            convertVectorToRAS(initialUpVec);
        }
        if (targetViewport != null) {
            double[] eye = targetViewport.getEyePoint(null);
            double[] look = targetViewport.getLookPoint(null);
            rightVec.set(eye[0]-look[0], eye[1]-look[1], eye[2]-look[2]);
        } else if (refViewPlane != null) {
            CPoint normal = new CPoint(CPoint.RAS);
            CPoint up = new CPoint(CPoint.RAS);
            CPoint right = new CPoint(CPoint.RAS);
            calculateSliceXYZVectors(refViewPlane, normal, up, right);
            rightVec.set(normal);
        }
        JnVector3d.cross(rightVec, initialUpVec, initialNormal);
        JnVector3d.cross(initialUpVec, initialNormal, rightVec);
    }

    /**
     * Picks the direction of motion as up, down, right or left from the up and right vectors, with
     * down and left negated. The rotation axis is the normal crossed with that direction, so
     * rotating about it tilts the normal toward the chosen side. An unsupported or unknown
     * direction is reset to "right" through setRotateDirection, which reruns the recompute once
     * before this call finishes.
     */
    private void calculateRotateDirection() {
        String rotateDir = getRotateDirection();

        //For 2D camera model only left and right rotation is allowed
        if (!is3DRotationMode() && ("up".equals(rotateDir) ||
                                      "down".equals(rotateDir))) {
            //set the rotation to right by default
            setRotateDirection("right");
        }

        rotateDir = getRotateDirection();
        if("up".equals(rotateDir)){
            rotateDirectionVec.set(initialUpVec);
        } else if("down".equals(rotateDir)){
            rotateDirectionVec.set(initialUpVec);
            rotateDirectionVec.multiplyBy(-1.0);
        } else if("right".equals(rotateDir)){
            rotateDirectionVec.set(rightVec);
        } else if("left".equals(rotateDir)){
            rotateDirectionVec.set(rightVec);
            rotateDirectionVec.multiplyBy(-1.0);
        } else {
            logger.log(Level.WARNING,
                       "Invalid rotateDirection property.  Found: \"" + rotateDir + "\". Setting rotateDir to ROTATE_DIRECTION_RIGHT.");
            setRotateDirection("right");
            rotateDirectionVec.set(rightVec);
        }
        JnVector3d.cross(initialNormal, rotateDirectionVec, rotateAxisVec);
        rotateDirectionVec.normalize();
        rotateAxisVec.normalize();
    }

    /**
     * Returns null only when the viewport is not in a 3D style and no plane name is set. In a 3D
     * style the camera decides: the center becomes the look point and the normal is eye minus
     * look. Named planes use fixed RAS axes, which also turn off volume alignment for the later up
     * vector, or the volume's side vectors for the OB_ forms. Unknown names log a warning and use
     * aside.
     */
    private double[] calculateInitialNormal(){
        double[] normal = null;
        if (isPortMode3D()) {  // 3D camera: use the viewport eye and look points
            double[] look = targetViewport.getLookPoint(null);
            double[] eye = targetViewport.getEyePoint(null);
            this.setCenter(new CPoint(look, CPoint.RAS));
            normal = new CPoint(eye[0]-look[0],
                               eye[1]-look[1],
                               eye[2]-look[2],
                               CPoint.RAS).toArray();
            // Removing before adding keeps one camera registration however many times the normal
            // is recomputed.
            targetViewport.removePropertyChangeListener("camera", cameraListener);
            targetViewport.addPropertyChangeListener("camera", cameraListener);
        } else {
            String initialPlane = initialImagePlane;
            if (initialPlane != null && !initialPlane.equals("")) {
                CPoint normal_ = new CPoint(0, 0, 0, CPoint.RAS);
                if(initialPlane.equals("AXIAL")){
                    alignedToVolume = false;
                    normal_.set(0.0, 0.0, -1.0);
                } else  if(initialPlane.equals("CORONAL")){
                    alignedToVolume = false;
                    normal_.set(0.0, 1.0, 0.0);
                } else if(initialPlane.equals("SAGITTAL")){
                    alignedToVolume = false;
                    normal_.set(-1.0, 0.0, 0.0);
                } else if(initialPlane.equals("OB_AXIAL")){
                    normal_.set(sside);
                    normal_.scale(-1.0);
                } else if(initialPlane.equals("OB_CORONAL")){
                    normal_.set(aside);
                } else if(initialPlane.equals("OB_SAGITTAL")){
                    normal_.set(rside);
                    normal_.scale(-1.0);
                } else {
                    logger.log(Level.WARNING,
                               "Invalid initialImagePlane property.  Found: \"" + initialPlane +
                               "\". Setting initialImagePlane to IMAGE_PLANE_OB_CORONAL.");
                    normal_.set(aside);
                }
                normal = normal_.toArray();
            }
        }
        return normal;
    }
    /**
     * Camera model listens to changes from the viewport.
     */
    PropertyChangeListener cameraListener = new PropertyChangeListener() {
        @Override
        public void propertyChange(PropertyChangeEvent evt) {
            // Only a J3DViewport whose view type is 3D is followed. The camera's look point
            // becomes the center and eye minus look becomes the normal, and each setter fires its
            // own event. setInitialNormal also triggers a full recompute when the normal changed.
            if (targetViewport instanceof J3DViewport &&
                ((J3DViewport)targetViewport).getViewType().equalsIgnoreCase("3D")) {
                double[] look = targetViewport.getLookPoint(null);
                double[] eye = targetViewport.getEyePoint(null);
                VavRotateBatchModel.this.setCenter(new CPoint(look, CPoint.RAS));
                VavRotateBatchModel.this.setInitialNormal(new CPoint(eye[0]-look[0], eye[1]-look[1], eye[2]-look[2], CPoint.RAS));
            }
        }  
    };
    /**
     * Convert a point from the current set coordinate system to RAS
     * @param point
     */
    private void convertPointToRAS(CPoint point) {
        // Does nothing before a target is set. With a viewport, NORMALIZED values are scaled by
        // the viewport size into DISPLAY and then transformed to RAS by the viewport component.
        // Without one, refViewPlane is required: VOXEL points go through vox2ras, and display
        // points become a voxel offset from the volume center that is mapped back to RAS. With
        // neither, the point is left unconverted.
        if (!this.isTargetSet()) {
            return;
        }
        if (point.csystem != CPoint.RAS) {
            if (targetViewport != null) {
                CPoint newPoint = null;
                if (point.csystem == CPoint.NORMALIZED) {
                    point.x *= targetViewport.getWidth();
                    point.y *= targetViewport.getHeight();
                    point.z = 0.0;
                    point.csystem = CPoint.DISPLAY;
                }
                newPoint = targetViewport.getT3DComponent().transform(point, CPoint.RAS);
                point.setPoint(newPoint);
            } else if (refViewPlane != null) {
                if (CPoint.VOXEL == point.csystem) {
                    CPoint pointras = new CPoint(CPoint.RAS);
                    vox2ras.transform(point, pointras);
                    point.setPoint(pointras);
                } else if (CPoint.DISPLAY ==  point.csystem || CPoint.NORMALIZED == point.csystem) {
                    if (point.csystem == CPoint.NORMALIZED) {
                        point.x *= 512;
                        point.y *= 512;
                        point.z = 0.0;
                        point.csystem = CPoint.DISPLAY;
                    }
                    CPoint c = new CPoint(volCenter);
                    double[] diff = new double[] {point.x-256, point.y-256, 0.0};
                    CPoint cvox = new CPoint(CPoint.VOXEL);
                    ras2vox.transform(c, cvox);
                    cvox.add(diff);
                    vox2ras.transform(cvox,c);
                    point.setPoint(c);
                }
            }
        }
    }
    /**
     * Convert a vector from the current set coordinate system to RAS
     * @param vector
     */
    private void convertVectorToRAS(CPoint vector) {
        // Converts a direction rather than a position. With a viewport, the vector is anchored at
        // the window center, both ends are mapped to RAS, and their difference is kept. Without a
        // viewport, display vectors use the reference plane axes: x goes along right and y is
        // negated along up, so (0,-1) becomes the plane's up direction.
        if (!this.isTargetSet()) {
            return;
        }
        if (vector.csystem != CPoint.RAS) {
            if (targetViewport != null) {
                System.err.println(">>>>>>>>>>>>>>>>> "+Math.toDegrees(Math.atan2(vector.y, vector.x)));
                CPoint c = new CPoint(targetViewport.getWidth()*0.5, targetViewport.getHeight()*0.5, 0.0, CPoint.DISPLAY);
                CPoint cras = targetViewport.getT3DComponent().transform(c, CPoint.RAS);
                CPoint cvec = targetViewport.getT3DComponent().transform(c, vector.csystem);
                cvec.add(vector);
                CPoint cras2 = targetViewport.getT3DComponent().transform(cvec, CPoint.RAS);
                vector.setPoint(cras2);
                vector.sub(cras);
            } else if (CPoint.VOXEL == vector.csystem) {
                vox2ras.transform(vector);
                vector.csystem = CPoint.RAS;
            } else if ((CPoint.DISPLAY ==  vector.csystem || CPoint.NORMALIZED == vector.csystem) && refViewPlane != null) {
                CPoint c = new CPoint(volCenter);
                // 2d, window y is upside down, need to take negative
                CPoint normal = new CPoint(CPoint.RAS);
                CPoint up = new CPoint(CPoint.RAS);
                CPoint right = new CPoint(CPoint.RAS);
                calculateSliceXYZVectors(refViewPlane, normal, up, right);
                // Do not forget there is an offset here for the volume origin.
                c.scaleAdd(vector.x, right);
                c.scaleAdd(-vector.y, up);
                vector.setPoint(c);
                vector.sub(volCenter);
            }
        }
    }
    /**
     * Fills normal and up for a named plane, using fixed RAS axes or the volume side vectors for
     * OB_ names. It then makes up perpendicular to the normal and normalizes all three. Any null
     * argument returns without change, and an unknown name leaves normal and up at the caller's
     * values before the orthogonalization.
     */
    private void calculateSliceXYZVectors(String refViewPlane, 
            CPoint normal, CPoint up, CPoint right) {
        if (normal == null || up == null || right == null) return;
        if ("AXIAL".equals(refViewPlane)) {
            normal.set(0.0, 0.0, -1.0);
            up.set(0.0, 1.0, 0.0);
        } else if ("OB_AXIAL".equals(refViewPlane)) {
            normal.set(-sside.x, -sside.y, -sside.z);
            up.set(aside.x, aside.y, aside.z);
        } else if ("CORONAL".equals(refViewPlane)) {
            normal.set(0.0, 1.0, 0.0);
            up.set(0.0, 0.0, 1.0);
        } else if ("OB_CORONAL".equals(refViewPlane)) {
            normal.set(aside.x, aside.y, aside.z);
            up.set(sside.x, sside.y, sside.z);
        } else if ("SAGITTAL".equals(refViewPlane)) {
            normal.set(-1.0, 0.0, 0.0);
            up.set(0.0, 0.0, 1.0);
        } else if ("OB_SAGITTAL".equals(refViewPlane)) {
            normal.set(-rside.x, -rside.y, -rside.z);
            up.set(sside.x, sside.y, sside.z);
        }
        normal.normalize();
        JnVector3d.cross(up, normal, right);
        JnVector3d.cross(normal, right, up);        
        up.normalize();
        right.normalize();        
    }

    /** Maximum thickness = MAX_THICKNESS_FACTOR * minimum slice thickness */
    public static final double MAX_THICKNESS_FACTOR = 32.0;

    /**
     * {@inheritDoc}
     */
    @Override
    public synchronized double getFov() {
        // Overridden only to make the read synchronized with the setters that change the fov.
        return super.getFov();
    }
    /**
     * Reusable scratch vector for rotated normals, shared by the synchronized slice getters.
     */
    private CPoint normalVec = new CPoint();
    /**
     * Return the i-th slice eye point in world coordinates.
     *
     * @param i the i-th frame number
     * @param eye_pt the current eye point to write values into
     */
    @Override
    public synchronized double[] getSliceEyePoint(int i, double[] eye_pt) {
        // The eye point is the center plus the initial normal rotated by -angle*i about the
        // rotation axis; with 18 degrees, view 5 is turned by -90 degrees. Indices outside the
        // range from 0 to numImages-1 return null. A null array is allocated by getSliceLookPoint.
        if (i >= 0 && i < getNumImages()) {
            eye_pt = getSliceLookPoint(i, eye_pt);
            rotateQuat.set(rotateAxisVec, Math.toRadians(-angle*i));
            rotateQuat.build3dRotationMatrix().transform(initialNormal, normalVec);
            eye_pt[0] += normalVec.x;
            eye_pt[1] += normalVec.y;
            eye_pt[2] += normalVec.z;
            return eye_pt;
        } else {
            return null;
        }
    }
    /**
     * Return the i-th slice look at point in world coordinates.
     *
     * @param i the i-th frame number
     * @param look_pt the current look at point to write values into
     *
     */
    @Override
    public synchronized double[] getSliceLookPoint(int i, double[] look_pt) {
        // Every view shares the rotation center as its look point. With numImages at 0, every
        // index returns null.
        if (i >= 0 && i < getNumImages()) {
            if (look_pt == null) {
                look_pt = new double[3];
            }
            look_pt[0] = center.x;
            look_pt[1] = center.y;
            look_pt[2] = center.z;
            return look_pt;
        } else {
            return null;
        }
    }
    /**
     * Reusable scratch vector for up vectors, shared by the synchronized slice getters.
     */
    private JnVector3d upVec = new JnVector3d();
    /**
     * Return the i-th slice "up" direction in world coordinates.
     *
     * @param i the i-th frame number
     * @param up_vect the current up vector to write values into
     */
    @Override
    public synchronized double[] getSliceUp(int i, double[] up_vect) {
        if (i >= 0 && i < getNumImages()) {
            if (up_vect == null) {
                up_vect = new double[3];
            }
            // In 3D mode the initial up vector gets the same rotation as the normal, so it stays
            // perpendicular to each view direction. In 2D mode each view's up is chosen again from
            // the plane type of its rotated normal and made perpendicular to it, which changes the
            // shared rightVec. Plane types outside these groups keep upVec from the previous call.
            if (is3DRotationMode()) {
                rotateQuat.set(rotateAxisVec, Math.toRadians(-angle*i));
                rotateQuat.build3dRotationMatrix().transform(initialUpVec, upVec);
            } else {
                rotateQuat.set(rotateAxisVec, Math.toRadians(-angle*i));
                rotateQuat.build3dRotationMatrix().transform(initialNormal, normalVec);
                normalVec.normalize();
                short rfmtPlane = J3DGeomUtils.getPlaneType(normalVec);
                if((rfmtPlane == J3DGeomUtils.PLANE_TYPE_AXIAL) || (rfmtPlane == J3DGeomUtils.PLANE_TYPE_OB_AXIAL)){
                    if(alignedToVolume){
                        upVec.set(aside);
                    } else {
                        upVec.set(0.0, 1.0, 0.0);
                    }
                } else if((rfmtPlane == J3DGeomUtils.PLANE_TYPE_CORONAL) || (rfmtPlane == J3DGeomUtils.PLANE_TYPE_SAGITTAL) ||
                    (rfmtPlane == J3DGeomUtils.PLANE_TYPE_OB_CORONAL) || (rfmtPlane == J3DGeomUtils.PLANE_TYPE_OB_SAGITTAL)){
                    if(alignedToVolume){
                        upVec.set(sside);
                    } else {
                        upVec.set(0.0, 0.0, 1.0);
                    }
                }
                //update the right vector
                JnVector3d.cross(upVec, normalVec, rightVec);
                JnVector3d.cross(normalVec, rightVec, upVec);
                upVec.normalize();
                rightVec.normalize();
            }
            up_vect[0] = upVec.x;
            up_vect[1] = upVec.y;
            up_vect[2] = upVec.z;
            return up_vect;
        } else {
            return null;
        }
    }
    private CPoint ul = new CPoint(CPoint.RAS);
    private CPoint ur = new CPoint(CPoint.RAS);
    private CPoint br = new CPoint(CPoint.RAS);
    /**
     * Convenient method to return the description of the slice identified by
     * index i.
     * @param i the i-th slice number
     * @return the slice for the identified view
     */
    @Override
    public com.ge.med.terra.jami.XpSlice getSlice(int i) {
        // The field of view is the slice height, and the width is scaled by the pixel aspect
        // ratio, so both spacings equal fov/ph. For example 512x256 pixels with fov 200 give width
        // 400 and spacing 0.78125. Corners are offset from the look point by half the size to the
        // outer pixel centers, along right (up crossed with the view direction) and up.
        // Upper-left, upper-right and bottom-right are written into shared fields before building
        // the slice.
        int pw = getPixelWidth();
        int ph = getPixelHeight();
        double viewHeight = getFov();
        double aratio = (double) pw / ph;
        double viewWidth = viewHeight * aratio;
        double spx = viewWidth / pw;
        double spy = viewHeight / ph;
        double[] look = getSliceLookPoint(i, null);
        double[] eye = getSliceEyePoint(i, null);
        JnVector3d n = new JnVector3d(eye);
        n.sub(look);
        n.normalize();
        JnVector3d up = new JnVector3d(getSliceUp(i, null));
        up.normalize();
        JnVector3d r = JnVector3d.cross(up, n);
        ul.x = look[0] - ((pw - 1) * 0.5 * r.x * spx) + ((ph - 1) * 0.5 * up.x * spy);
        ul.y = look[1] - ((pw - 1) * 0.5 * r.y * spx) + ((ph - 1) * 0.5 * up.y * spy);
        ul.z = look[2] - ((pw - 1) * 0.5 * r.z * spx) + ((ph - 1) * 0.5 * up.z * spy);
        ur.x = look[0] + ((pw - 1) * 0.5 * r.x * spx) + ((ph - 1) * 0.5 * up.x * spy);
        ur.y = look[1] + ((pw - 1) * 0.5 * r.y * spx) + ((ph - 1) * 0.5 * up.y * spy);
        ur.z = look[2] + ((pw - 1) * 0.5 * r.z * spx) + ((ph - 1) * 0.5 * up.z * spy);
        br.x = look[0] + ((pw - 1) * 0.5 * r.x * spx) - ((ph - 1) * 0.5 * up.x * spy);
        br.y = look[1] + ((pw - 1) * 0.5 * r.y * spx) - ((ph - 1) * 0.5 * up.y * spy);
        br.z = look[2] + ((pw - 1) * 0.5 * r.z * spx) - ((ph - 1) * 0.5 * up.z * spy);
        return new com.ge.med.terra.jami.XpSlice(ul, ur, br, pw, ph);
    }
    /**
     * True only when a viewport is set and its style is one of the four full-body or VOLUME
     * styles; every other case counts as 2D.
     */
    private boolean isPortMode3D() {
        if (targetViewport != null) {
            String rstyle = targetViewport.getRenderStyle();
            if ( "FULLBODY_MIP".equals(rstyle) ||
                "FULLBODY_MINIP".equals(rstyle) ||
                "FULLBODY_AVERAGE".equals(rstyle) ||
                "VOLUME".equals(rstyle)  ) {
                return true;
            }
        }
        return false;
    }
    @Override
    public synchronized void setThickness(double thickness) {
        // Applies the same limits as the recompute, measured along view 0's look and eye points:
        // REFORMAT styles or values below the minimum get the minimum, and values above
        // MAX_THICKNESS_FACTOR times the minimum are clamped. Without a viewport the value is
        // stored unclamped.
        if (getTargetPort() != null) {
          //obtain the minimum thickness for the volume
          boolean oblique = false;
          double minThickness = Math.abs(J3DGeomUtils.getMinSliceThickness(getTargetPort().getVolume(),
                                                                                                              getSliceLookPoint(0, null),
                                                                                                              getSliceEyePoint(0, null),
                                                                                                              oblique));

          if (thickness <= minThickness ||
            targetViewport.getRenderStyle().startsWith("REFORMAT")) {
            thickness = minThickness;
          } else {
            // too big, clamp it
            if (thickness > MAX_THICKNESS_FACTOR*minThickness) {
              thickness = MAX_THICKNESS_FACTOR*minThickness;
            }
          }
        }
        super.setThickness(thickness);
    }
}
