/*
 * Models a stack of parallel reformatted slices through a volume, defined by a center point, a
 * unit normal, a slice spacing and an image count, and turns them into per-slice look points, eye
 * points, up vectors and XpSlice corner sets. Target setters attach the model to a volume
 * geometry, a viewport, a volume model or a parallelepiped. When the volume changes they run init,
 * which derives the voxel/RAS transforms, the volume axes and the volume center, and then
 * applyContrainingVolume. That method rebuilds the center, normal, thickness, spacing, up vector,
 * field of view and start/end points, in that order, and fires an update event. The public setters
 * for center, normal, spacing, count and fitting flags all recompute start and end points from
 * this shared state and report changes through property change events. loadFromProtocol and
 * saveToProtocol convert the center and normal between normalized display coordinates in a
 * protocol and RAS coordinates in the model.
 */
package com.ge.med.cse.cvf.j3d.vav;

import com.ge.med.cse.cvf.idc.ViewTypeCapable;
import com.ge.med.cse.cvf.j3d.utils.J3DGeomUtils;
import com.ge.med.cse.cvf.util.CvPropertiesManager;
import com.ge.med.idc.XjVolumeGeometry;
import com.ge.med.idc.XjVolumeModel;
import com.ge.med.jnu.JnVector3d;
import com.ge.med.jnu.geom.GeomUtils;
import com.ge.med.terra.jami.CPoint;
import com.ge.med.terra.jami.CTransform;
import com.ge.med.terra.jami.XpSlice;
import com.ge.med.terra.jami.j3d.T3DViewport;
import com.ge.med.terra.jami.j3d.XjVolumeUtils;

import java.awt.Dimension;
import java.util.logging.Level;

public class VavRectPrismBatchModel extends VavBatchModel
{

    /**
     * Event names passed to pcs; CENTER_POINT_PROPERTY is fired from adjustStartEnd and setCenter
     * with old and new copies of the center, and SPACING_PROPERTY with boxed old and new spacing
     * values.
     */
    public static final String CENTER_POINT_PROPERTY = "CENTER_POINT_PROPERTY";
    public static final String SPACING_PROPERTY = "SPACING_PROPERTY";
    public static final String NORMAL_VEC_PROPERTY = "NORMAL_VEC_PROPERTY";
    /**
     * Direction codes compared against reformatDirection in calculateNormal; for the plain planes
     * only one code per plane selects the negative axis, while for oblique planes any of S_TO_I,
     * P_TO_A or R_TO_L selects the flipped side vector.
     */
    public static final String REFORMAT_DIRECTION_I_TO_S = "I_TO_S";         
    public static final String REFORMAT_DIRECTION_S_TO_I = "S_TO_I";         
    public static final String REFORMAT_DIRECTION_P_TO_A = "P_TO_A";         
    public static final String REFORMAT_DIRECTION_A_TO_P = "A_TO_P";         
    public static final String REFORMAT_DIRECTION_L_TO_R = "L_TO_R";         
    public static final String REFORMAT_DIRECTION_R_TO_L = "R_TO_L";
    
    /**
     * Read once per instance from configuration; when true, applyContrainingVolume sets the pixel
     * dimension to the first two volume dimensions, so a 512x512xN volume yields 512x512 slices.
     */
    private final boolean useImageDims = CvPropertiesManager.getBoolean("vav.pixeldim.useinputimagedim", false);
             
    /**
     * Geometry that every constraint is checked against; applyContrainingVolume, setCenter and
     * setBoundingBox dereference it whenever initalized_ is true.
     */
    protected XjVolumeGeometry targetVolume = null;
    protected XjVolumeModel targetVolumeModel = null;
    protected T3DViewport targetViewport = null;
    /**
     * Set true by the target setters only after init has filled the transforms; it guards
     * applyContrainingVolume, calculateStartEnd, adjustStartEnd and the in-volume checks in
     * setCenter and setFov.
     */
    protected boolean initalized_ = false;
    
    // camera orientation info
    protected JnVector3d rasOrig = new JnVector3d();
    /**
     * Volume axes aligned to RAS, filled by alignVolumeToRAS in init; they serve as the normals of
     * the oblique planes and as up vectors when alignedToVolume is set, and rasOrig with volCenter
     * gives the half-diagonal used for single-image lines.
     */
    protected JnVector3d rside = new JnVector3d();
    protected JnVector3d aside = new JnVector3d();
    protected JnVector3d sside = new JnVector3d();
    /**
     * RAS center of the target volume, computed in init; it is the fallback whenever a requested
     * center falls outside the volume.
     */
    protected CPoint volCenter = new CPoint(CPoint.RAS);
    /**
     * Voxel/RAS transforms computed in init and reset to identity when the target volume changes;
     * used for in-volume tests, clamping and Z snapping.
     */
    protected CTransform vox2ras = new CTransform();
    protected CTransform ras2vox = new CTransform();
    /**
     * Tilt computed from the constraint volume in init.
     */
    protected double tilt = 0.0;
    /**
     * When false and the normal is aligned to the volume Z axis, getSliceLookPoint snaps each look
     * point to the nearest voxel slice.
     */
    protected boolean zinterpolation = true;
    /**
     * Recomputed in applyContrainingVolume from the cross product of the volume Z direction and
     * the normal.
     */
    protected boolean alignedToZ = false;
    /**
     * Selects whether calculateSliceUpVector starts from the volume axes or from fixed RAS axes;
     * setReformatPlane clears it for AXIAL, CORONAL and SAGITTAL.
     */
    protected boolean alignedToVolume = true;

    /**
     * A spacing of 0 is replaced by the slice thickness in applyContrainingVolume.
     */
    protected double spacing = 0.0;
    protected int numImages = 0;
    
    /**
     * center is the midpoint of start and end, and normalVec is a unit vector from end toward
     * start; slices step from start toward end, against the normal.
     */
    protected CPoint center = null;
    protected CPoint normalVec = null;
    protected CPoint start = null;
    protected CPoint end = null;
    protected JnVector3d upVec = null;
    /**
     * An empty string marks a normal set directly through setNormal, so calculateNormal returns
     * null; null together with no normal makes applyContrainingVolume default to OB_AXIAL.
     */
    protected String reformatPlane = null;
    protected String reformatDirection = null;
    /**
     * View plane taken from the protocol view name; without a viewport it decides how display and
     * normalized points and vectors are mapped to RAS.
     */
    protected String refViewPlane = null;
    
    /**
     * Leaves center, normal, start and end null; applyContrainingVolume creates a center and
     * derives a normal once a target is set.
     */
    public VavRectPrismBatchModel()
    {
    }
    
    /**
     * Negative fov and spacing are negated with a warning; the center is the midpoint and the
     * normal points from end to start, so start (0,0,10) and end (0,0,0) give center (0,0,5) and
     * normal (0,0,1). Nothing is constrained until a target is set.
     */
    public VavRectPrismBatchModel(CPoint start, CPoint end, double fov, double spacing, int numImages)
    {
        if(fov < 0)
        {
            String msg = "Attempting to set invalid fov (" + fov + "). "
                    + "FOV must be greater than zero. Converting to a "
                    + "positive value.";
            logger.log(Level.WARNING, "{0} SEV6 " + msg, "TID=VAV_BATCH_PROTOCOL");
            fov = -fov;
        }
        this.fov = fov;
        if(spacing < 0)
        {
            String msg = "Attempting to set invalid spacing (" + spacing + "). "
                    + "Spacing must be greater than zero. Converting to a "
                    + "positive value.";
            logger.log(Level.WARNING, "{0} SEV6 " + msg, "TID=VAV_BATCH_PROTOCOL");
            spacing = -spacing;
        }
        this.spacing = spacing;
        // Only counts below -1 are negated; -1 and 0 are stored unchanged here.
        if(numImages < -1)
        {
            String msg = "Attempting to set invalid number of images (" 
                    + numImages + "). "
                    + "Number of images must be greater than one. Converting to "
                    + "a positive value.";
            logger.log(Level.WARNING, "{0} SEV6 " + msg, "TID=VAV_BATCH_PROTOCOL");
            numImages = -numImages;
        }
        this.numImages = numImages;
        this.start = new CPoint(start);
        this.end = new CPoint(end);
        this.center = new CPoint(this.start);
        this.center.add(this.end);
        this.center.scale(0.5);
        this.normalVec = new CPoint(start);
        this.normalVec.sub(end);
        this.normalVec.normalize();
    }

    /**
     * start and end stay null until calculateStartEnd creates them from this center and normal
     * after a target is set.
     */
    public VavRectPrismBatchModel(CPoint center, double fov, 
            double spacing, int numImages, CPoint normal)
    {
        if(fov < 0)
        {
            String msg = "Attempting to set invalid fov (" + fov + "). "
                    + "FOV must be greater than zero. Converting to a "
                    + "positive value.";
            logger.log(Level.WARNING, "{0} SEV6 " + msg, "TID=VAV_BATCH_PROTOCOL");
            fov = -fov;
        }
        this.fov = fov;
        if(spacing < 0)
        {
            String msg = "Attempting to set invalid spacing (" + spacing + "). "
                    + "Spacing must be greater than zero. Converting to a "
                    + "positive value.";
            logger.log(Level.WARNING, "{0} SEV6 " + msg, "TID=VAV_BATCH_PROTOCOL");
            spacing = -spacing;
        }
        this.spacing = spacing;
        if(numImages < -1)
        {
            String msg = "Attempting to set invalid number of images (" 
                    + numImages + "). "
                    + "Number of images must be greater than one. Converting to "
                    + "a positive value.";
            logger.log(Level.WARNING, "{0} SEV6 " + msg, "TID=VAV_BATCH_PROTOCOL");
            numImages = -numImages;
        }
        this.numImages = numImages;
        this.center = new CPoint(center);
        normalVec = new CPoint(normal);
        this.normalVec.normalize();
    }
    
    public VavRectPrismBatchModel(VVBatchProtocol protocol)
    {
        loadFromProtocol(protocol);
    }
    
    @Override
    public String getBatchType()
    {
        // Batch type tag reported for this model.
        return "RectPrism";
    }

    /**
     * The protocol field of view is multiplied by 10 here and divided by 10 in saveToProtocol, so
     * a protocol value of 25 becomes 250 in the model and is written back as 25.
     */
    @Override
    public void loadFromProtocol(VVBatchProtocol protocol)
    {
        // A mismatched model type is only logged; loading continues with the same fields.
        if(!protocol.model.equals("Oblique"))
        {
            String msg = "Constructing an oblique model with a protocol "
                    + "of type " + protocol.model + ".";
            logger.log(Level.WARNING, "{0} SEV6 " + msg, "TID=VAV_BATCH_PROTOCOL");
        }
        this.seriesDescription = protocol.name;
        this.fov = protocol.fieldOfView * 10.0;
        if(this.fov < 0)
        {
            this.fov = -this.fov;
        }
        this.spacing = protocol.spacing;
        if(this.spacing < 0)
        {
            this.spacing = -this.spacing;
        }
        this.thickness = protocol.thickness;
        if(this.thickness < 0)
        {
            this.thickness = -this.thickness;
        }
        // A positive voxel size scales the thickness, so thickness 2 with voxel size 0.625 gives
        // 1.25; saveToProtocol writes voxel size 1.0 so that the saved thickness is already
        // scaled.
        if(protocol.voxelSize > 0)
        {
            this.thickness = this.thickness * protocol.voxelSize;
        }
        this.numImages = protocol.numberOfViews;
        if(this.numImages < 0)
        {
            this.numImages = -this.numImages;
        }
        this.renderStyle = protocol.getT3DRenderStyle();
        if((protocol.autoFilming != null) && 
                protocol.autoFilming.equalsIgnoreCase("On"))
        {
        }
        else if((protocol.autoFilming == null) ||  
                protocol.autoFilming.equalsIgnoreCase("Off"))
        {
        }
        // The center is stored in NORMALIZED coordinates, as fractions of the view, and becomes
        // RAS only when applyContrainingVolume calls convertPointToRAS.
        if(center == null)
        {
            center = new CPoint();
        }
        center.setPoint(protocol.centerX, protocol.centerY, 0.0, CPoint.NORMALIZED);
        if(normalVec == null)
        {
            normalVec = new CPoint();
        }
        // The protocol vector is negated and marked as DISPLAY; saveToProtocol negates again, so
        // the sign round-trips.
        normalVec.setPoint(-protocol.vectorX, -protocol.vectorY, 0.0, CPoint.DISPLAY);
        // View names other than these three leave any previous refViewPlane in place.
        if("Coronal".equalsIgnoreCase(protocol.viewName))
        {
            refViewPlane = "OB_CORONAL";
        }
        else if("Sagittal".equalsIgnoreCase(protocol.viewName))
        {
            refViewPlane = "OB_SAGITTAL";
        }
        else if("Axial".equalsIgnoreCase(protocol.viewName))
        {
            refViewPlane = "OB_AXIAL";
        }
        // Clearing start and end makes calculateStartEnd rebuild them from the loaded center and
        // normal.
        start = null;
        end = null;
        // Has effect only if a target is already set; otherwise the center and normal stay in
        // protocol coordinates until a target setter reapplies the constraints.
        applyContrainingVolume();
    }

    @Override
    public void saveToProtocol(VVBatchProtocol protocol)
    {
        // Fixed model type and voxel size 1.0 so that loadFromProtocol reads the thickness back
        // without rescaling.
        protocol.model = "Oblique";
        protocol.numberOfViews = this.getNumImages();
        protocol.spacing = this.getSpacing();
        protocol.thickness = this.getThickness();
        protocol.voxelSize = 1.0;
        protocol.fieldOfView = this.getFov() / 10.0;
        protocol.name = this.getSeriesDescription();
        protocol.renderMode = this.getRenderStyle();
        protocol.viewName = "";
        // The center and vector are written only when a viewport is set; without one the protocol
        // keeps whatever centerX, centerY and vector values it already held.
        if(targetViewport != null)
        {
            ViewTypeCapable vtcap = (ViewTypeCapable)targetViewport.getCapable(ViewTypeCapable.class.getName());
            if(vtcap != null)
            {
                String vname = vtcap.getViewType();
                if("AXIAL".equals(vname))
                {
                    protocol.viewName = "Axial";
                }
                else if("CORONAL".equals(vname))
                {
                    protocol.viewName = "Coronal";
                }
                else if("SAGITTAL".equals(vname))
                {
                    protocol.viewName = "Sagittal";
                }
            }
            // getCenter returns a copy, so transforming it into display coordinates in place
            // leaves the model's center untouched.
            CPoint center = this.getCenter();            
            targetViewport.getT3DComponent().getTransform(CPoint.RAS, CPoint.DISPLAY).transform(center);
            // Display coordinates are divided by the viewport size, so pixel (256,128) in a
            // 512x512 viewport is saved as (0.5, 0.25).
            protocol.centerX = center.x / targetViewport.getWidth();
            protocol.centerY = center.y / targetViewport.getHeight();
            // The normal is mapped as a direction: center+normal and center are both transformed,
            // then subtracted, so the translation part of the RAS-to-display transform cancels.
            CPoint normal = this.getNormal();
            normal.add(this.getCenter());
            targetViewport.getT3DComponent().getTransform(CPoint.RAS, CPoint.DISPLAY).transform(normal);
            normal.sub(center);
            normal.normalize();
            // Negated to match the sign flip applied in loadFromProtocol.
            protocol.vectorX = -normal.x;
            protocol.vectorY = -normal.y;            
        }
    }
    
    @Override
    public boolean isTargetSet()
    {
        return initalized_;
    }
    
    @Override
    public void setTarget(XjVolumeGeometry volume)
    {
        // Passing the current volume again does nothing, so repeated calls keep all derived state.
        if(volume != targetVolume)
        {
            targetVolume = volume;
            targetVolumeModel = null;
            targetViewport = null;
            // Orientation state is zeroed before init refills it; the bounding box is dropped
            // because it was validated against the previous volume.
            rasOrig.set(0, 0, 0);
            rside.set(0, 0, 0);
            aside.set(0, 0, 0);
            sside.set(0, 0, 0);
            volCenter.set(0, 0, 0);
            vox2ras.loadIdentity();
            ras2vox.loadIdentity();
            boundingBox = null;
            initalized_ = false;
            // A null volume leaves the model uninitialized, with all derived state cleared.
            if(targetVolume != null)
            {
                init();
                initalized_ = true;
                applyContrainingVolume();
            }
        }
    }

    @Override
    public void setTarget(T3DViewport port)
    {
        // A null viewport detaches every target and marks the model uninitialized without touching
        // the derived geometry.
        if(port == null)
        {
            targetViewport = null;
            targetVolume = null;
            targetVolumeModel = null;
            initalized_ = false;
            return;
        }
        // A viewport showing a different volume triggers a full reset and init before the
        // constraints are reapplied.
        if(port.getVolume() != targetVolume)
        {
            targetViewport = port;
            targetVolume = port.getVolume();
            targetVolumeModel = port.getVolumeModel();
            
            rasOrig.set(0, 0, 0);
            rside.set(0, 0, 0);
            aside.set(0, 0, 0);
            sside.set(0, 0, 0);
            rasOrig.set(0, 0, 0);
            vox2ras.loadIdentity();
            ras2vox.loadIdentity();
            boundingBox = null;
            init();
            initalized_ = true;
            applyContrainingVolume();
        }
        else if(port != targetViewport)
        {
            // Same volume through a different viewport: orientation data is kept, and only the
            // viewport and model are swapped before reapplying, since display conversions depend
            // on the viewport.
            targetViewport = port;
            targetVolume = port.getVolume();
            targetVolumeModel = port.getVolumeModel();
            initalized_ = true;
            applyContrainingVolume();
        }
    }

    @Override
    public T3DViewport getTargetPort()
    {
        return targetViewport;
    }

    @Override
    public XjVolumeGeometry getTargetVolume()
    {
        return targetVolume;
    }
    
    @Override
    public void setTarget(XjVolumeModel volumeModel)
    {
        // A null model detaches every target, as with a null viewport.
        if(volumeModel == null)
        {
            targetViewport = null;
            targetVolume = null;
            targetVolumeModel = null;
            initalized_ = false;
            return;
        }
        // A new model replaces the volume and clears the viewport, so later conversions to RAS
        // take the refViewPlane path.
        if(volumeModel != targetVolumeModel)
        {
            targetVolumeModel = volumeModel;
            targetVolume = volumeModel.getVolume();
            targetViewport = null;
            
            rasOrig.set(0, 0, 0);
            rside.set(0, 0, 0);
            aside.set(0, 0, 0);
            sside.set(0, 0, 0);
            volCenter.set(0, 0, 0);
            vox2ras.loadIdentity();
            ras2vox.loadIdentity();
            boundingBox = null;
            init();
            initalized_ = true;
            applyContrainingVolume();
        }
    }

    @Override
    public XjVolumeModel getTargetVolumeModel()
    {
        return targetVolumeModel;
    }
    
    /**
     * Method for setting a target for generating rectilinear prism batch 
     * protocols.  A rectalinear prism is defined by it's origin point and the 
     * 3 edge vectors coming off that corner.
     * @param parallelepipedOrigin The origin of the rectalinear prism
     * @param parallelepipedVector0 One of the edges coming off the origin
     * @param parallelepipedVector1 One of the edges coming off the origin
     * @param parallelepipedVector2 One of the edges coming off the origin
     */
    public synchronized void setTarget(JnVector3d parallelepipedOrigin,
            JnVector3d parallelepipedVector0, JnVector3d parallelepipedVector1,
            JnVector3d parallelepipedVector2)
    {
        // Create a volume using a dummy volume
        targetVolume = new J3DGeomUtils.dummyVolume(
                parallelepipedOrigin.toArray(),
                parallelepipedVector0.toArray(), parallelepipedVector1.toArray(),
                parallelepipedVector2.toArray());
        // Set the other volume items to null
        targetViewport = null;
        targetVolumeModel = null;
        
        // Init the orientation variables
        init();
        
        // init gives targetVolume precedence, so the dummy volume built from the origin and three
        // edges supplies the transforms, axes and center; the viewport and model are cleared above
        // so conversions do not use a stale view.
        initalized_ = true;
        applyContrainingVolume();
    }

    /**
     * Picks the first non-null of targetVolume, the viewport's volume and the model's volume, then
     * fills vox2ras, ras2vox, the RAS-aligned axes, tilt and volCenter; it does not set
     * initalized_, and it must run before applyContrainingVolume reads these fields.
     */
    private void init()
    {
        XjVolumeGeometry constraint = (targetVolume != null ? targetVolume : 
            (targetViewport != null ? targetViewport.getVolume() :  
                (targetVolumeModel != null ? targetVolumeModel.getVolume() : null)));
        if(constraint != null)
        {
            J3DGeomUtils.calculateVoxelRASTransforms(constraint, vox2ras, ras2vox);
            J3DGeomUtils.alignVolumeToRAS(constraint, rasOrig, rside, aside, sside);
            tilt = XjVolumeUtils.calculateTilt(constraint);
            // The volume center is computed from the RAS origin, the three axis directions and the
            // dimensions.
            double[] center = XjVolumeUtils.getVolumeCenterRAS(
                    constraint.getRASOfOrigin(null), 
                    constraint.getXDirectionRAS(null), 
                    constraint.getYDirectionRAS(null), 
                    constraint.getZDirectionRAS(null), 
                    constraint.getVolumeDimensions(null), 
                    null);
            volCenter.set(center);
        }
    }

    
    /**
     * Central recompute; the order matters because the up vector needs the normal, the best-fit
     * fov needs the center and up vector, and start/end need the normal, spacing and
     * fov-independent center.
     */
    private synchronized void applyContrainingVolume()
    {
        if(!initalized_)
        {
            return;
        }
        // Dimensions feed both the optional pixel size and the in-volume test on the center.
        int[] dims = targetVolume.getVolumeDimensions(null);
        if (useImageDims)
        {
            setPixelDimension(new Dimension(dims[0], dims[1]));
        }
        // A missing center, or either centering flag, puts the center at the volume center.
        if((center == null) || getCenterOnVolume() || getFitToVolume())
        {
            if(center == null)
            {
                center = new CPoint();
            }
            center.setPoint(volCenter);
        }
        // A center loaded from a protocol is still NORMALIZED here and is converted to RAS before
        // any volume test.
        if(center.csystem != CPoint.RAS)
        {
            convertPointToRAS(center);
        }
        // A center outside the voxel grid falls back to volCenter.
        if(J3DGeomUtils.isInVolume(center.generateArray(), dims, ras2vox) == false)
        {
            center.setPoint(volCenter);
        }
        // With neither a plane name nor a normal, the plane defaults to OB_AXIAL and the up vector
        // follows the volume axes.
        if((reformatPlane == null) || "".equals(reformatPlane))
        {
            if(normalVec == null)
            {
                reformatPlane = "OB_AXIAL";
                alignedToVolume = true;
            }
        }
        // The normal is derived from reformatPlane only when none is set; if calculateNormal
        // returns null, the new CPoint is left without coordinates set here.
        if(normalVec == null)
        {
            double[] norm = calculateNormal();
            normalVec = new CPoint();
            if (norm != null) {
                normalVec.setPoint(norm[0], norm[1], norm[2], CPoint.RAS);
            }
            
        }
        // Normals coming from a protocol are DISPLAY vectors and are converted after normalizing.
        normalVec.normalize();
        if(normalVec.csystem != CPoint.RAS)
        {
            convertVectorToRAS(normalVec);
        }
        // A zero thickness becomes the minimum slice thickness of the volume along the normal.
        if(thickness == 0.0)
        {
            thickness = J3DGeomUtils.getMinSliceThickness(targetVolume, normalVec.toArray(), false);
        }
        // A zero spacing becomes the thickness, giving contiguous slices.
        if(spacing == 0.0)
        {
            spacing = thickness;
        }
        calculateSliceUpVector();
        // The eye is placed one unit along the normal from the center, only to give getBestFitDfov
        // a viewing direction.
        double[] eye = new double[] { (center.x + normalVec.x), (center.y + normalVec.y), (center.z + normalVec.z) };
        double[] dfov = J3DGeomUtils.getBestFitDfov(targetVolume, center.toArray(), (upVec.toArray()), eye);
        // The larger of the two best-fit extents is used so the whole cross-section fits; it
        // replaces the fov when the fov is non-positive or when fitting is on and the values
        // differ.
        if((fov <= 0) || ((getFitFovToVolume() || getFitToVolume()) && (fov != Math.max(dfov[0], dfov[1]))))
        {
            fov = Math.max(dfov[0], dfov[1]);
        }
        // Start and end are rebuilt and clipped to the volume here, which also derives the image
        // count.
        adjustStartEnd(true);
        alignedToZ = false;
        // For a unit Z direction the cross-product magnitude is the sine of the angle to the
        // normal, so a tilt of 0.05 rad gives about 0.05 and is not treated as aligned.
        if(JnVector3d.cross(targetVolume.getZDirectionRAS(null), normalVec.toArray()).magnitude() <= 0.0010)
        {
            alignedToZ = true;
        }
        pcs.firePropertyChange("BATCHMODEL_UPDATED_PROPERTY", false, true);
    }
    
    /**
     * Maps plane name and direction code to a unit normal; it returns null for a null or empty
     * plane name, and the result is the reverse of the chosen direction.
     */
    private double[] calculateNormal()
    {
        double[] normal = null;
        if((reformatPlane != null) && (!"".equals(reformatPlane)))
        {
            double[] direction = null;
            if("AXIAL".equals(reformatPlane))
            {
                if(REFORMAT_DIRECTION_S_TO_I.equals(reformatDirection))
                {
                    direction = new double[] {0.0, 0.0, -1.0};
                }
                else
                {
                    direction = new double[] {0.0, 0.0, 1.0};
                }
            }
            else if("CORONAL".equals(reformatPlane))
            {
                if(REFORMAT_DIRECTION_P_TO_A.equals(reformatDirection))
                {
                    direction = new double[] {0.0, 1.0, 0.0};
                }
                else
                {
                    direction = new double[] {0.0, -1.0, 0.0};
                }
            }
            else if("SAGITTAL".equals(reformatPlane))
            {
                if(REFORMAT_DIRECTION_R_TO_L.equals(reformatDirection))
                {
                    direction = new double[] {-1.0, 0.0, 0.0};
                }
                else
                {
                    direction = new double[] {1.0, 0.0, 0.0};
                }
            }
            else if("OB_AXIAL".equals(reformatPlane))
            {
                if(REFORMAT_DIRECTION_S_TO_I.equals(reformatDirection) ||
                        REFORMAT_DIRECTION_P_TO_A.equals(reformatDirection) ||
                        REFORMAT_DIRECTION_R_TO_L.equals(reformatDirection))
                {
                    direction = new double[] {-sside.x, -sside.y, -sside.z};
                }
                else
                {
                    direction = new double[] {sside.x, sside.y, sside.z};
                }
            }
            else if("OB_CORONAL".equals(reformatPlane))
            {
                if(REFORMAT_DIRECTION_S_TO_I.equals(reformatDirection) ||
                        REFORMAT_DIRECTION_P_TO_A.equals(reformatDirection) ||
                        REFORMAT_DIRECTION_R_TO_L.equals(reformatDirection))
                {
                    direction = new double[] {aside.x, aside.y, aside.z};
                }
                else
                {
                    direction = new double[] {-aside.x, -aside.y, -aside.z};
                }
            }
            else if("OB_SAGITTAL".equals(reformatPlane))
            {
                if(REFORMAT_DIRECTION_S_TO_I.equals(reformatDirection) ||
                        REFORMAT_DIRECTION_P_TO_A.equals(reformatDirection) ||
                        REFORMAT_DIRECTION_R_TO_L.equals(reformatDirection))
                {
                    direction = new double[] {-rside.x, -rside.y, -rside.z};
                }
                else
                {
                    direction = new double[] {rside.x, rside.y, rside.z};
                }
            }
            // Look points step from start along the negative normal, so negating the direction
            // makes slices advance along it; AXIAL with I_TO_S gives direction (0,0,1) and normal
            // (0,0,-1), so start is inferior and slices move superior.
            normal = new double[] {-direction[0], -direction[1], -direction[2]};
            JnVector3d.normalize(normal);
        }
        return normal;
    }

    /**
     * Picks a starting up vector from the plane type of the normal, then removes its component
     * along the normal with two cross products; for normal (0,0,1) and up (0,1,0), right is
     * (1,0,0) and up stays (0,1,0). A plane type matching neither branch keeps the previous upVec.
     */
    private void calculateSliceUpVector()
    {
        if(upVec == null)
        {
            upVec = new JnVector3d();
        }
        // plane type codes as returned by J3DGeomUtils.getPlaneType
        short rfmtPlane = J3DGeomUtils.getPlaneType(normalVec);
        if ((rfmtPlane == J3DGeomUtils.PLANE_TYPE_AXIAL)
                || (rfmtPlane == J3DGeomUtils.PLANE_TYPE_OB_AXIAL))
        {
            if (alignedToVolume)
            {
                upVec.set(aside);
            }
            else
            {
                upVec.set(0.0, 1.0, 0.0);
            }
        }
        else if ((rfmtPlane == J3DGeomUtils.PLANE_TYPE_CORONAL)
                || (rfmtPlane == J3DGeomUtils.PLANE_TYPE_SAGITTAL)
                || (rfmtPlane == J3DGeomUtils.PLANE_TYPE_OB_CORONAL)
                || (rfmtPlane == J3DGeomUtils.PLANE_TYPE_OB_SAGITTAL))
        {
            if (alignedToVolume)
            {
                upVec.set(sside);
            }
            else
            {
                upVec.set(0.0, 0.0, 1.0);
            }
        }
        JnVector3d rightVec = new JnVector3d();
        JnVector3d.cross(upVec, normalVec, rightVec);
        JnVector3d.cross(normalVec, rightVec, upVec);
        upVec.normalize();
    }

    /**
     * With more than one image, start and end sit (n-1)*spacing/2 on either side of the center, so
     * 5 images at spacing 2 span 8 units; otherwise the line spans twice the origin-to-center
     * distance each way and is forced through clipping.
     */
    private void calculateStartEnd(boolean constraintToVolume)
    {
        if(!initalized_)
        {
            return;
        }
        if(start == null)
        {
            start = new CPoint(CPoint.RAS);
        }
        if(end == null)
        {
            end = new CPoint(CPoint.RAS);
        }
        if(numImages > 1)
        {
            start.setPoint(center);
            start.scaleAdd((numImages - 1) * spacing * 0.5, normalVec);
            end.setPoint(center);
            end.scaleAdd(-(numImages - 1) * spacing * 0.5, normalVec);
        }
        else
        {
            JnVector3d temp = new JnVector3d();
            double diagonal = temp.sub(volCenter, rasOrig).magnitude() * 2.0;
            start.setPoint(center);
            end.setPoint(center);
            start.scaleAdd(diagonal, normalVec);
            end.scaleAdd(-diagonal, normalVec);
            constraintToVolume = true;
        }
        if(constraintToVolume)
        {
            constraintStartEnd();
        }
    }
    /**
     * Scratch transforms for the bounding box, reused by constraintStartEnd when auto-edge is
     * active.
     */
    private CTransform vox2ras_ae = new CTransform();
    private CTransform ras2vox_ae = new CTransform();
    
    /**
     * Adjust the start and end points to be within the constraining volume
     */
    private void constraintStartEnd()
    {
        // Clips the start-to-end segment against the volume, or against the bounding box in
        // auto-edge mode, with t running from 0 at start to 1 at end along axisVec.
        JnVector3d axisVec = new JnVector3d();
        axisVec.sub(end, start);
        boolean autoedge = (isAutoEdgeEnabled() && (boundingBox != null));
        XjVolumeGeometry vol = (autoedge ? boundingBox : targetVolume);
        CTransform v2ras = vox2ras;
        CTransform ras2v = ras2vox;
        if(autoedge)
        {
            J3DGeomUtils.calculateVoxelRASTransforms(vol, vox2ras_ae, ras2vox_ae);
            v2ras = vox2ras_ae;
            ras2v = ras2vox_ae;
        }
        JnVector3d ulc = new JnVector3d();
        JnVector3d xside = new JnVector3d();
        JnVector3d yside = new JnVector3d();
        JnVector3d zside = new JnVector3d();
        J3DGeomUtils.getWorldBounds(vol, ulc, xside, yside, zside);
        
        // When the line runs along a volume axis and the thickness exceeds one voxel step, the box
        // is shrunk on that axis; with step 0.5 and thickness 2, s is 4, the corner moves in by 1
        // unit and the edge shrinks by 2, keeping half a slab inside each face.
        int axis = J3DGeomUtils.alignedToVolumeXYZ(ras2vox, axisVec);
        if(axis != -1)
        {
            double thk = getThickness();
            double[] dx = targetVolume.getXDirectionRAS(null);
            double[] dy = targetVolume.getYDirectionRAS(null);
            double[] dz = targetVolume.getZDirectionRAS(null);
            if((axis == 0) && (thk > JnVector3d.length(dx)))
            {
                double s = (thk / JnVector3d.length(dx));
                ulc.scaleAdd(s * 0.5, dx);
                xside.scaleAdd(-s, dx);
            }
            else if((axis == 1) && (thk > JnVector3d.length(dy)))
            {
                double s = (thk / JnVector3d.length(dy));
                ulc.scaleAdd(s * 0.5, dy);
                yside.scaleAdd(-s, dy);
            }
            else if((axis == 2) && (thk > JnVector3d.length(dz)))
            {
                double s = (thk / JnVector3d.length(dz));
                ulc.scaleAdd(-0.5, dz);
                ulc.scaleAdd(s * 0.5, dz);
                zside.scaleAdd(-s, dz);
            }
        }
        
        // Returns two t values where the line start + t*axisVec crosses the parallelepiped, or
        // null when it misses.
        double[] intersectionTValues = GeomUtils.lineParallelepipedIntersection(start,
                axisVec, ulc, xside, yside, zside);
        // A miss, or both crossings before start or both after end, means the segment lies outside
        // the box; the model is then recentered instead of clipped.
        if ((intersectionTValues == null)
                || ((intersectionTValues[0] < 0.0) && (intersectionTValues[1] < 0.0))
                || ((intersectionTValues[0] > 1.0) && (intersectionTValues[1] > 1.0)))
        {
            String msg = "Could not find intersection with constraining volume. Moving it to center of the constraining volume\n" +
                    "\tVolume Origin = " + ulc + "\n" +
                    "\tVolume Edge 0 = " + xside + "\n" +
                    "\tVolume Edge 1 = " + yside + "\n" +
                    "\tVolume Edge 2 = " + zside + "\n" +
                    "\tModel start = " + start + "\n" +
                    "\tModel end = " + end;
            logger.log(Level.WARNING, msg);
            // The fallback center is volCenter, or the bounding box center when auto-edge is on
            // and volCenter lies outside the box.
            CPoint center = new CPoint(volCenter);
            if(autoedge)
            {
                int[] dims = vol.getVolumeDimensions(null);
                if(!J3DGeomUtils.isInVolume(center.generateArray(), dims, ras2v))
                {
                    double[] c = XjVolumeUtils.getVolumeCenterRAS(
                            vol.getRASOfOrigin(null), 
                            vol.getXDirectionRAS(null), 
                            vol.getYDirectionRAS(null), 
                            vol.getZDirectionRAS(null), 
                            dims, 
                            null);
                    center.set(c);
                }
            }
            // setCenter recomputes start and end through adjustStartEnd when the center changes,
            // so this method returns without clipping further.
            setCenter(center);
            return;
        }
        axisVec.sub(end, start);
        CPoint newStart = new CPoint(start);
        CPoint newEnd = new CPoint(end);
        // start moves only when both crossings lie after it, meaning start is outside; with t
        // values 0.2 and 0.9 start moves to 0.2 and end to 0.9, while -0.1 and 1.3 leave both
        // points unchanged.
        if((intersectionTValues[0] > 0.0) && (intersectionTValues[1] > 0.0))
        {
            double startT = (intersectionTValues[0] < intersectionTValues[1] ? intersectionTValues[0]
                    : intersectionTValues[1]);
            newStart.scaleAdd(startT, axisVec);
        }
        if((intersectionTValues[0] < 1.0) && (intersectionTValues[1] < 1.0))
        {
            double endT = (intersectionTValues[0] > intersectionTValues[1] ? intersectionTValues[0]
                    : intersectionTValues[1]);
            // newEnd is measured from the original start, since newStart may already have moved.
            newEnd.set(start);
            newEnd.scaleAdd(endT, axisVec);
        }
        start.setPoint(newStart);
        end.setPoint(newEnd);
        // Adjusting the end points so as to fit the dimensions of the volume
        // 1. Converting the endpoint coordinates to voxel coordinates
        // 2. If outside the volume dimensions, limit it.
        // 3. Convert it back to RAS coordinates.
        int[] dims = vol.getVolumeDimensions(null);
        // Clamping each endpoint to voxel indices 0..dims-1 removes overshoot from the
        // intersection, so voxel x 512.3 in a 512-wide volume becomes 511 before mapping back to
        // RAS.
        CPoint voxpt = new CPoint(CPoint.VOXEL);
        ras2v.transform(start, voxpt);
        voxpt.x = ((voxpt.x < 0) ? 0 : ((voxpt.x > dims[0] - 1 ) ? dims[0] - 1 : voxpt.x));
        voxpt.y = ((voxpt.y < 0) ? 0 : ((voxpt.y > dims[1] - 1 ) ? dims[1] - 1 : voxpt.y));
        voxpt.z = ((voxpt.z < 0) ? 0 : ((voxpt.z > dims[2] - 1 ) ? dims[2] - 1 : voxpt.z));
        v2ras.transform( voxpt, start);

        ras2v.transform(end, voxpt);
        voxpt.x = ((voxpt.x < 0) ? 0 : ((voxpt.x > dims[0] - 1 ) ? dims[0] - 1 : voxpt.x));
        voxpt.y = ((voxpt.y < 0) ? 0 : ((voxpt.y > dims[1] - 1 ) ? dims[1] - 1 : voxpt.y));
        voxpt.z = ((voxpt.z < 0) ? 0 : ((voxpt.z > dims[2] - 1 ) ? dims[2] - 1 : voxpt.z));
        v2ras.transform( voxpt, end);

    }
    
    /**
     * Recalculates the start and end points, optionally constrained to the
     * constraining volume, then recenters the model on them and derives the
     * number of images from the resulting center line and the spacing.
     * @param constraintToVolume whether to constraint or not
     */
    private void adjustStartEnd(boolean constraintToVolume)
    {
        // Two passes: the first computes and optionally clips start and end with the current
        // count, then the center moves to their midpoint and the count is derived; the second pass
        // respaces start and end exactly (n-1)*spacing apart around that center without clipping.
        if(!initalized_)
        {
            return;
        }
        int oldnumimgs = numImages;
        // A copy is taken for the event, since center is modified in place below.
        CPoint oldcenter = getCenter();
        calculateStartEnd((constraintToVolume || getFitToVolume()));
        center.setPoint(start);
        center.add(end);
        center.scale(0.5);
        double  centerLineMag = CPoint.distance(start.toArray(), end.toArray());
        // Length 10.4 at spacing 2 gives 1 + rint(5.2) = 6 images, and the second pass then spans
        // 10; counts below 2 are raised to 2.
        int num = 1 + (int)Math.rint( centerLineMag / getSpacing());
        if(num <= 1)
        {
            num = 2;
        }
        numImages = num;
        calculateStartEnd(false);
        pcs.firePropertyChange("NUM_IMAGES_PROPERTY", oldnumimgs, numImages);
        pcs.firePropertyChange(CENTER_POINT_PROPERTY, oldcenter, new CPoint(center));
        
    }
    
    /**
     * Get the field of view of the generated slices
     * @return Field of view, in tenths of a centimeter, of the generated slices
     */
    @Override
    public synchronized double getFov()
    {
        return super.getFov();
    }

    /**
     * Set the field of view, in tenths of a centimeter, of the generated slices.
     * When fitting to the volume or given a non-positive value, the best fit
     * field of view is used instead.
     * @param fov The new field of view
     */
    @Override
    public synchronized void setFov(double fov)
    {
        // Uninitialized models pass the value straight to the superclass; otherwise a non-positive
        // value or either fitting flag replaces it with the larger best-fit extent.
        if(initalized_ && ((fov <= 0) || (getFitFovToVolume() || getFitToVolume())))
        {
            double[] eye = new double[] { (center.x + normalVec.x), (center.y + normalVec.y), (center.z + normalVec.z) };
            double[] dfov = J3DGeomUtils.getBestFitDfov(targetVolume, center.toArray(), (upVec.toArray()), eye);
            if((fov <= 0) || (fov != Math.max(dfov[0], dfov[1])))
            {
                fov = Math.max(dfov[0], dfov[1]);
            }
        }
        super.setFov(fov);
    }
    
    @Override
    public synchronized void setFitFovToVolume(boolean fitFov)
    {
        super.setFitFovToVolume(fitFov);
        // Reapplying the current fov makes the best fit take effect as soon as fitting is turned
        // on.
        if(getFitFovToVolume())
        {
            setFov(getFov());
        }
    }
    
    /**
     * Get the middle of the line defined by the start and end points
     * @return The center of the rectalinear prism, in RAS coordinates
     */
    public synchronized CPoint getCenter()
    {
        // Returns a copy, so callers cannot move the model's center without going through
        // setCenter.
        return new CPoint(center);
    }

    /**
     * Set the middle of the line defined by the start and end points
     * @param center the new point to use as the center
     */
    public synchronized void setCenter(CPoint center)
    {
        // The previous center is copied for change detection and for the event.
        CPoint oldcenter = (this.center == null ? null : new CPoint(this.center));
        if(this.center == null)
        {
            this.center = new CPoint();
            
        }
        // Either centering flag overrides the requested point with the volume center.
        if(initalized_ && (getCenterOnVolume() || getFitToVolume()))
        {
            this.center.setPoint(volCenter);
        }
        else
        {
            this.center.setPoint(center);
        }
        if(initalized_)
        {
            int[] dims = targetVolume.getVolumeDimensions(null);
            // A requested center outside the voxel grid is replaced by the volume center.
            if(J3DGeomUtils.isInVolume(this.center.generateArray(), dims, ras2vox) == false)
            {
                this.center.setPoint(volCenter);
            }
        }
        // Work is done only when the stored center changed; when initialized, adjustStartEnd
        // recomputes the geometry and fires the center event, otherwise the event is fired here.
        if(!this.center.equals(oldcenter))
        {
            if(initalized_)
            {
                adjustStartEnd(getFitToVolume());
            }
            else
            {
                pcs.firePropertyChange(CENTER_POINT_PROPERTY, oldcenter, new CPoint(this.center));
            }
        }
    }

    @Override
    public synchronized void setCenterOnVolume(boolean center)
    {
        super.setCenterOnVolume(center);
        if(getCenterOnVolume())
        {
            // Passing the current center through setCenter applies the volume center and the
            // resulting start/end update.
            setCenter(getCenter());
        }
    }
    
    /**
     * Set the center and normal from a center line given by start and end points
     * @param start The new start point
     * @param end The new end point
     */
    public synchronized void setCenterLine(CPoint start, CPoint end)
    {
        // Equal points would give a zero-length normal, so only the center is updated.
        if(start.equals(end))
        {
            String msg = "Attempting to set the center line with start == end.  "
                    + "Ignoring new start and end, but setting center to ("
                    + start.x + "," + start.y + "," + start.z + ")";
            logger.log(Level.INFO, "{0} SEV6 " + msg, "TID=VAV_BATCH_PROTOCOL");
            setCenter(start);
            return;
        }
        // start (0,0,10) and end (0,0,0) give center (0,0,5) and normal (0,0,1); the stored start
        // and end are rebuilt by applyContrainingVolume from these values.
        this.center = new CPoint(start);
        this.center.add(end);
        this.center.scale(0.5);
        this.normalVec = new CPoint(start);
        this.normalVec.sub(end);
        this.normalVec.normalize();
        applyContrainingVolume();
    }

    @Override
    public synchronized void setFitToVolume(boolean fit2vol)
    {
        // The center is applied first because the best-fit fov depends on it; the count is then
        // set to 0 so calculateStartEnd spans the full volume diagonal, is clipped, and
        // adjustStartEnd derives the count from the clipped length.
        super.setFitToVolume(fit2vol);
        if(getFitToVolume())
        {
            setCenter(getCenter());
            setFov(getFov());
            numImages = 0;
            adjustStartEnd(true);
        }
    }
    
    /**
     * Get the distance between slices
     * @return The distance between slices
     */
    public synchronized double getSpacing()
    {
        return spacing;
    }
    
    /**
     * Set the distance between slices, keeping the start and end points and
     * adjusting the number of images
     * @param spacing The new distance between slices
     */    
    public synchronized void setSpacing(double spacing)
    {
        setSpacing(spacing, true);
    }
    
    /**
     * Set the distance between slices.  This can change the number the start and end points
     * and/or the number of images
     * @param spacing The new distance between slices
     * @param updateNumImages if the spacing is changed and updateNumImages is true, keeps the 
     * start and point and adjusts the number of iamges
     */
    public synchronized void setSpacing(double spacing, boolean updateNumImages)
    {
    	double oldSpacing = getSpacing();
        // Nothing happens when the spacing is unchanged, so no events fire for repeated values.
        if(getSpacing() != spacing)
        {
            if(spacing < 0)
            {
                String msg = "Attempting to set invalid spacing (" + spacing + "). "
                    + "Spacing must be greater than zero. Converting to a "
                    + "positive value.";
                logger.log(Level.WARNING, "{0} SEV6 " + msg, "TID=VAV_BATCH_PROTOCOL");
                spacing = -spacing;
            }
            this.spacing = spacing;
            // The count is derived from the current start/end length: length 20 at spacing 3 gives
            // 1 + rint(6.67) = 8 images, and calculateStartEnd then spans (8-1)*3 = 21 around the
            // center, so the span can differ slightly from the old length.
            if(updateNumImages && (start != null) && (end != null))
            {
                int oldnumimgs = numImages;
                double  centerLineMag = CPoint.distance(start.toArray(), end.toArray());
                int num = 1 + (int) Math.rint(centerLineMag / getSpacing());
                if(num <= 1)
                {
                    num = 2;
                }
                numImages = num;
                pcs.firePropertyChange("NUM_IMAGES_PROPERTY", oldnumimgs, numImages);
            }
            // Start and end are recomputed around the center without clipping to the volume.
            calculateStartEnd(false);
            pcs.firePropertyChange(SPACING_PROPERTY, Double.valueOf(oldSpacing), Double.valueOf(this.spacing));
        }
    }

    /**
     * Get the number of slices in the model
     * @return The number of slices in the model
     */
    @Override
    public synchronized int getNumImages()
    {
        return numImages;
    }
    
    /**
     * Set the number of images, keeping the start and end points and
     * adjusting the spacing between images
     * @param numImages The new number of images
     */
    public synchronized void setNumImages(int numImages)
    {
        setNumImages(numImages, true);
    }

    /**
     * Set the number of images.  This can change the spacing and/or the  
     * start and end points
     * @param numImages The new number of images
     * @param updateSpacing if the number of images is changed and updateSpacing is true, keeps the 
     * start and point and adjusts the spacing between images 
     */
    public synchronized void setNumImages(int numImages, boolean updateSpacing)
    {
        int oldNumImages = this.numImages;
        if(oldNumImages != numImages)
        {
            // Counts below -1 are negated; counts from -1 to 1 revert to the current count.
            if(numImages < -1)
            {
                String msg = "Attempting to set invalid number of images (" 
                        + numImages + "). "
                        + "Number of images must be greater than one. Converting to "
                        + "a positive value.";
                logger.log(Level.WARNING, "{0} SEV6 " + msg, "TID=VAV_BATCH_PROTOCOL");
                numImages = -numImages;
            }
            else if(numImages <= 1)
            {
                String msg = "Attempting to set invalid number of images (" 
                    + numImages + "). "
                    + "Number of images must be greater than one. Reverting "
                    + "to previous number of images (" + this.numImages + ").";
                logger.log(Level.WARNING, "{0} SEV6 " + msg, "TID=VAV_BATCH_PROTOCOL");
                numImages = this.numImages;
            }
            this.numImages = numImages;
            
            if(updateSpacing && (start != null) && (end != null))
            {
                double oldspc = spacing;
                double  centerLineMag = CPoint.distance(start.toArray(), end.toArray());
                // Spacing is the current start/end length over the gaps, so length 20 with 5
                // images gives spacing 5.
                double spc = centerLineMag / (this.numImages - 1);
                spacing = spc;
                pcs.firePropertyChange(SPACING_PROPERTY, Double.valueOf(oldspc), Double.valueOf(spacing));
            }
            // Start and end are recomputed around the center with the new count and spacing,
            // without clipping.
            calculateStartEnd(false);
            pcs.firePropertyChange("NUM_IMAGES_PROPERTY", oldNumImages, this.numImages);
        }
    }
    
    /**
     * Get the plane's normal vector in RAS coordinates
     * @return The plane's normal vector in RAS coordinates
     */
    public synchronized CPoint getNormal()
    {
        return new CPoint(normalVec);
    }

    /**
     * Set the plane's normal vector
     * @param normal The new plane's normal vector
     */
    public synchronized void setNormal(CPoint normal)
    {
        // A null normal, or one equal to the current normal, is ignored.
        if((normal != null) && (!normal.equals(normalVec)))
        {
            if(normalVec == null)
            {
                normalVec = new CPoint();
            }
            normalVec.setPoint(normal);
            // An empty plane name marks the normal as set directly, so applyContrainingVolume
            // keeps it instead of deriving one from a plane.
            reformatPlane = "";
            applyContrainingVolume();
            // The event's old value is null and its new value is the normal as an array, after any
            // conversion to RAS.
            pcs.firePropertyChange(NORMAL_VEC_PROPERTY, null, normalVec.toArray());
        }
    }
    
    public synchronized String getReformatPlane()
    {
        return reformatPlane;
    }
    
    /**
     * Null or empty names are ignored; otherwise normal, start and end are cleared so
     * applyContrainingVolume derives the normal from the plane. alignedToVolume is only cleared
     * here, so oblique plane names keep its current value.
     */
    public synchronized void setReformatPlane(String reformatPlane)
    {
        if((reformatPlane != null) && (!"".equals(reformatPlane)))
        {
            this.reformatPlane = reformatPlane;
            if("AXIAL".equals(this.reformatPlane) ||
                    "CORONAL".equals(this.reformatPlane) ||
                    "SAGITTAL".equals(this.reformatPlane))
            {
                alignedToVolume = false;
            }
            this.normalVec = null;
            this.start = null;
            this.end = null;
            applyContrainingVolume();
        }
    }
    
    /**
     * Stores the direction code read by calculateNormal and reapplies the constraints.
     */
    public synchronized void setReformatDirection(String reformatDirection)
    {
        if(reformatDirection != null)
        {
            this.reformatDirection = reformatDirection;
            applyContrainingVolume();
        }
    }
    
    /**
     * Takes effect on the next look-point request; no geometry is recomputed here.
     */
    public synchronized void setZInterpolation(boolean zinterpolation)
    {
        this.zinterpolation = zinterpolation;
    }
    
    public synchronized boolean getZInterpolation()
    {
        return this.zinterpolation;
    }
    
    /**
     * Get the eyepoint for a specified slice 
     * @param i The index of the slice being generated
     * @return The eyepoint slice
     */
    @Override
    public double[] getSliceEyePoint(int i, double[] eye_pt)
    {
        // The eye is one unit off the look point along the normal, on the side chosen by the sign
        // of the normal's largest component; normal (0,0.2,0.9) has major component z > 0, so the
        // eye is look minus normal.
        if((i >= 0) && (i < getNumImages()))
        {
            eye_pt = getSliceLookPoint(i, eye_pt);
            boolean flip = false;
            int majorComp = majorVectorComponent(normalVec);
            if (((majorComp == 0) && (normalVec.x > 0)) ||
                ((majorComp == 1) && (normalVec.y < 0)) ||
                ((majorComp == 2) && (normalVec.z > 0)))
            {   
                flip = true;
            }
            if(flip)
            {
                eye_pt[0] -= normalVec.x;
                eye_pt[1] -= normalVec.y;
                eye_pt[2] -= normalVec.z;
            }
            else
            {
                eye_pt[0] += normalVec.x;
                eye_pt[1] += normalVec.y;
                eye_pt[2] += normalVec.z;
            }
            return eye_pt;
        }
        // Indices outside 0..numImages-1 yield null.
        return null;
    }
    
    private synchronized boolean isAlignedToZ()
    {
        return alignedToZ;
    }
    
    /**
     * Get the lookpoint for a specified slice 
     * @param i The index of the slice being generated
     * @return The lookpoint for the slice
     */
    @Override
    public double[] getSliceLookPoint(int i, double[] look_pt)
    {
        // Null from an out-of-range index is passed through unchanged.
        look_pt = getActualSliceLookPoint(i, look_pt);
        if (look_pt == null){
            return look_pt;
        }
        // Snapping rounds the voxel Z index, so a look point at voxel z 12.4 moves to slice 12 and
        // keeps its X and Y.
        if(isAlignedToZ() && !getZInterpolation())
        {
            JnVector3d tmp = new JnVector3d(look_pt);
            ras2vox.transform(tmp);
            tmp.z = Math.rint(tmp.z);
            vox2ras.transform(tmp);
            look_pt[0] = tmp.x;
            look_pt[1] = tmp.y;
            look_pt[2] = tmp.z;
        }
        return look_pt;
    }
    
    /**
     * Get the lookpoint for a specified slice 
     * @param i The index of the slice being generated
     * @return The lookpoint for the slice
     */
    public synchronized double[] getActualSliceLookPoint(int i, double[] look_pt)
    {
        // Slice i lies at start minus i*spacing along the normal, so slice 0 is start and, before
        // clipping, slice n-1 is end.
        if((i >= 0) && (i < getNumImages()))
        {
            if(look_pt == null)
            {
                look_pt = new double[3];
            }
            // Normalizes the shared normal in place before scaling by spacing.
            normalVec.normalize();
            look_pt[0] = start.x - (normalVec.x * i * spacing);
            look_pt[1] = start.y - (normalVec.y * i * spacing);
            look_pt[2] = start.z - (normalVec.z * i * spacing);
            return look_pt;
        }
        return null;
    }

    @Override
    public double[] getSliceUp(int i, double[] up_vect)
    {
        // Every slice shares the same up vector, copied into the caller's array or a new one.
        if((i >= 0) && (i < getNumImages()))
        {
            if(up_vect == null)
            {
                up_vect = new double[3];
            }
            up_vect[0] = upVec.x;
            up_vect[1] = upVec.y;
            up_vect[2] = upVec.z;
            return up_vect;
        }
        return null;
    }
    /**
     * Corner fields reused by every getSlice call.
     */
    private CPoint ul = new CPoint(CPoint.RAS);
    private CPoint ur = new CPoint(CPoint.RAS);
    private CPoint br = new CPoint(CPoint.RAS);
    /**
     * Builds the slice rectangle from the look point, the up vector and a right vector, with the
     * fov as the view height and the pixel aspect ratio giving the width.
     */
    @Override
    public XpSlice getSlice(int i)
    {
        int pw = getPixelWidth();
        int ph = getPixelHeight();
        double viewHeight = getFov();
        double[] lookPoint = getSliceLookPoint(i, null);
        double[] eyePoint = getSliceEyePoint(i, null);
        // With 512x256 pixels and fov 200, the view is 400 wide and both pixel spacings are
        // 0.78125.
        double aratio = (double) pw / ph;
        double viewWidth = viewHeight * aratio;
        double spx = viewWidth / pw;
        double spy = viewHeight / ph;
        // eye minus look equals plus or minus the normal depending on the flip in
        // getSliceEyePoint, so the right vector follows that side choice.
        JnVector3d normV = new JnVector3d(eyePoint[0] - lookPoint[0],eyePoint[1] - 
                lookPoint[1],eyePoint[2] - lookPoint[2]);
        JnVector3d rightVec = new JnVector3d();
        JnVector3d.cross(upVec, normV, rightVec);
        rightVec.normalize();
        // Corners sit (pw-1)/2 and (ph-1)/2 pixels from the look point because the corner
        // positions are pixel centers; ul is left and up, ur right and up, br right and down.
        ul.x = lookPoint[0] - ((pw - 1) * 0.50 * rightVec.x * spx) + ((ph - 1) * 0.50 * upVec.x * spy);
        ul.y = lookPoint[1] - ((pw - 1) * 0.50 * rightVec.y * spx) + ((ph - 1) * 0.50 * upVec.y * spy);
        ul.z = lookPoint[2] - ((pw - 1) * 0.50 * rightVec.z * spx) + ((ph - 1) * 0.50 * upVec.z * spy);
        ur.x = lookPoint[0] + ((pw - 1) * 0.50 * rightVec.x * spx) + ((ph - 1) * 0.50 * upVec.x * spy);
        ur.y = lookPoint[1] + ((pw - 1) * 0.50 * rightVec.y * spx) + ((ph - 1) * 0.50 * upVec.y * spy);
        ur.z = lookPoint[2] + ((pw - 1) * 0.50 * rightVec.z * spx) + ((ph - 1) * 0.50 * upVec.z * spy);
        br.x = lookPoint[0] + ((pw - 1) * 0.50 * rightVec.x * spx) - ((ph - 1) * 0.50 * upVec.x * spy);
        br.y = lookPoint[1] + ((pw - 1) * 0.50 * rightVec.y * spx) - ((ph - 1) * 0.50 * upVec.y * spy);
        br.z = lookPoint[2] + ((pw - 1) * 0.50 * rightVec.z * spx) - ((ph - 1) * 0.50 * upVec.z * spy);
        return new XpSlice(ul,ur,br,pw,ph);
    }

    /**
     * Set the bounding box for the oblique model. The bounding box must be
     * axis aligned with the <code>targetVolume</code>; otherwise, or if it is
     * null or the model is not initialized, it is ignored.
     *
     * @param boundingBox The bounding box to set
     */
    @Override
    public void setBoundingBox(XjVolumeGeometry boundingBox)
    {
        // Accepted only when initialized, when all three direction vectors equal the target
        // volume's, and when every dimension is positive; otherwise it is logged and ignored.
        if (boundingBox != null
            && this.initalized_)
        {
            JnVector3d bvecx= new JnVector3d(boundingBox.getXDirectionRAS(null));
            JnVector3d vvecx = new JnVector3d(this.targetVolume.getXDirectionRAS(null));
            JnVector3d bvecy = new JnVector3d(boundingBox.getYDirectionRAS(null));
            JnVector3d vvecy = new JnVector3d(this.targetVolume.getYDirectionRAS(null));
            JnVector3d bvecz = new JnVector3d(boundingBox.getZDirectionRAS(null));
            JnVector3d vvecz = new JnVector3d(this.targetVolume.getZDirectionRAS(null));
            if (bvecx.equals(vvecx) && 
                bvecy.equals(vvecy) && 
                bvecz.equals(vvecz))
            {
                int[] dims = boundingBox.getVolumeDimensions(null);
                if (dims[0] > 0 && dims[1] > 0 && dims[2] > 0)
                {
                    super.setBoundingBox(boundingBox);
                    // The constraints are recomputed only while auto-edge is on, because
                    // constraintStartEnd uses the box only then.
                    if(isAutoEdgeEnabled() && (this.boundingBox != null))
                    {
                        init();
                        applyContrainingVolume();
                    }
                }
                else
                {
                    String msg = "One or more of the bounding box dimensions are zero, so ignoring it\n" +
                            "\tBBox X dimension = " + dims[0] + "\n" +
                            "\tBBox Y dimension = " + dims[1] + "\n" +
                            "\tBBox Z dimension = " + dims[2];
                    logger.log(Level.WARNING, "{0} Sev6 " +msg, "TID=VAV_BATCH_PROTOCOL");
                }
            }
            else
            {
                String msg = "Bounding box direction vectors not same as target volume, so ignoring it\n" +
                        "\tBBox X direction vector = " + bvecx + "\n" +
                        "\tBBox Y direction vector = " + bvecy + "\n" +
                        "\tBBox Z direction vector = " + bvecz + "\n" +
                        "\tVolume X direction vector = " + vvecx + "\n" +
                        "\tVolume Y direction vector = " + vvecy + "\n" +
                        "\tVolume Z direction vector = " + vvecz;
                logger.log(Level.WARNING, "{0} Sev6 " +msg, "TID=VAV_BATCH_PROTOCOL");
            }
        }
        else
        {
            logger.log(Level.INFO, "{0} Model not initialized yet with the constrainign volume", "TID=VAV_BATCH_PROTOCOL");
        }
    }

    @Override
    public void enableAutoEdge(boolean doAutoEdge)
    {
        // Turning auto-edge on reclips start and end against the current bounding box when the
        // model has one.
        super.enableAutoEdge(doAutoEdge);
        if((isAutoEdgeEnabled() == true) && initalized_ && (this.boundingBox != null))
        {
            applyContrainingVolume();
        }
    }
    
    
    /**
     * With a viewport, normalized points are scaled to viewport pixels and then transformed to
     * RAS; without one, voxel points go through vox2ras, and display points are offsets from the
     * center of a view placed at the volume center. Points in other systems, or without a
     * refViewPlane, are left unchanged.
     */
    private void convertPointToRAS(CPoint point)
    {
        if(!isTargetSet())
        {
            return;
        }
        if (point.csystem != CPoint.RAS)
        {
            if (targetViewport != null)
            {
                if (point.csystem == CPoint.NORMALIZED)
                {
                    point.x = point.x * (double) targetViewport.getWidth();
                    point.y = point.y * (double) targetViewport.getHeight();
                    point.z = 0.0;
                    point.csystem = CPoint.DISPLAY;
                }
                CPoint newPoint = targetViewport.getT3DComponent().transform(point, CPoint.RAS);
                point.setPoint(newPoint);
            }
            else if (refViewPlane != null)
            {
                if(CPoint.VOXEL == point.csystem)
                {
                    CPoint pointras = new CPoint(CPoint.RAS);

                    vox2ras.transform(point, pointras);
                    point.setPoint(pointras);
                }
                else if ((CPoint.DISPLAY == point.csystem)||
                         (CPoint.NORMALIZED == point.csystem))
                {
                    if (point.csystem == CPoint.NORMALIZED)
                    {
                        // Without a viewport a 512x512 view is assumed
                        point.x *= 512;
                        point.y *= 512;
                        point.z = 0;
                        point.csystem = CPoint.DISPLAY;
                    } 
                    // Normalized (0.75, 0.5) becomes display (384, 256), an offset of (128, 0)
                    // voxels that is added to the volume center in voxel space and mapped back to
                    // RAS.
                    CPoint c = new CPoint (volCenter);
                    double[] diff = new double[3];
                    double wf = 512 * 0.5;
                    double hf = 512 * 0.5;
                    diff[0] = point.x - wf;
                    diff[1] = point.y - hf;
                    diff[2] = 0.0;
                    CPoint cvox = new CPoint(CPoint.VOXEL);
                    ras2vox.transform(c, cvox);
                    cvox.add(diff);
                    vox2ras.transform (cvox, c);
                    point.setPoint(c);
                }
            }
        }
    }

    /**
     * Converts a direction rather than a point, so positions are transformed and then subtracted
     * to cancel translation.
     */
    private void convertVectorToRAS(CPoint vector)
    {
        if(!isTargetSet())
        {
            return;
        }
        if (vector.csystem != CPoint.RAS)
        {
            if (targetViewport != null)
            {
                System.err.println(">>>>>>>>>>>>>>>>> " + Math.toDegrees(Math.atan2(vector.y, vector.x)));
                // The view center is mapped to RAS and to the vector's own system; adding the
                // vector there, mapping back to RAS and subtracting the mapped center leaves the
                // RAS direction.
                CPoint c = new CPoint(targetViewport.getWidth() * 0.50,targetViewport.getHeight() * 0.50,0.0, CPoint.DISPLAY);
                CPoint cras = targetViewport.getT3DComponent().transform(c, CPoint.RAS);
                CPoint cvec = targetViewport.getT3DComponent().transform(c, vector.csystem);
                cvec.add(vector);
                CPoint cras2 = targetViewport.getT3DComponent().transform(cvec, CPoint.RAS);
                vector.setPoint(cras2);
                vector.sub(cras);
            }
            else if (CPoint.VOXEL == vector.csystem)
            {
                // The voxel vector is transformed directly by vox2ras and relabeled as RAS.
                vox2ras.transform(vector);
                vector.csystem = CPoint.RAS;
            }
            else if (((CPoint.DISPLAY == vector.csystem)||
                      (CPoint.NORMALIZED == vector.csystem)) && (refViewPlane != null)) 
            {
                // Without a viewport, x moves along the reference plane's right vector and y
                // against its up vector, both measured from the volume center, which is subtracted
                // afterward.
                CPoint c = new CPoint(volCenter);
                CPoint normal = new CPoint(CPoint.RAS);
                CPoint up = new CPoint(CPoint.RAS);
                CPoint right = new CPoint(CPoint.RAS);
                calculateSliceXYZVectors(refViewPlane, normal, up, right);
                c.scaleAdd(vector.x, right);
                c.scaleAdd(-vector.y, up);
                vector.setPoint(c);
                vector.sub(volCenter);
            }
        }
    }
    
    /**
     * Fills the normal and up vector for a named plane, then orthogonalizes them as
     * calculateSliceUpVector does, with right = up x normal; if any output is null it returns
     * without changes.
     */
    private void calculateSliceXYZVectors(String refViewPlane, CPoint normal, 
            CPoint up, CPoint right)
    {
        if ((normal == null) || (up == null) || (right == null))
        {
            return ;
        }
        if ("AXIAL".equals(refViewPlane))
        {
            normal.set(0.0, 0.0, -1.0);
            up.set(0.0, 1.0, 0.0);
        }
        else if ("OB_AXIAL".equals(refViewPlane))
        {
            normal.set(-sside.x, -sside.y, -sside.z);
            up.set(aside.x,  aside.y,  aside.z);
        }
        else if ("CORONAL".equals(refViewPlane))
        {
            normal.set(0.0, 1.0, 0.0);
            up.set(0.0, 0.0, 1.0);
        }
        else if ("OB_CORONAL".equals(refViewPlane))
        {
            normal.set(aside.x, aside.y, aside.z);
            up.set(sside.x,  sside.y,  sside.z);
        }
        else if ("SAGITTAL".equals(refViewPlane))
        {
            normal.set(-1.0, 0.0, 0.0);
            up.set(0.0, 0.0, 1.0);
        }
        else if ("OB_SAGITTAL".equals(refViewPlane))
        {
            normal.set(-rside.x, -rside.y, -rside.z);
            up.set(sside.x, sside.y, sside.z);
        }        
        normal.normalize();
        JnVector3d.cross(up, normal, right);
        JnVector3d.cross(normal, right, up);
        up.normalize();
        right.normalize();
    }
    
    /**
     * Returns major component index for specified vector
     * 
     * @return Major component index
     */
    protected int majorVectorComponent(JnVector3d vec)
    {
        // Ties favor z, then x; (0.6, 0.6, 0.5) returns 0 and (0.5, 0.5, 0.5) returns 2.
        if ((Math.abs(vec.z) >= Math.abs(vec.x)) && 
            (Math.abs(vec.z) >= Math.abs(vec.y)))
        {
            return 2;
        }
        else if (Math.abs(vec.x) >= Math.abs(vec.y))
        {
            return 0;
        }
        else
        {
            return 1;
        }
    }
    
}
