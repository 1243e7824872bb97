package com.ge.med.cse.cvf.j3d;

import com.ge.med.cse.cvf.j3d.utils.J3DGeomUtils;
import com.ge.med.idc.FramePositioningCapable;
import com.ge.med.idc.T3DCapable;
import com.ge.med.idc.XjVolumeGeometry;
import com.ge.med.jnu.JnVector3d;
import com.ge.med.terra.jami.CTransform;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

/**
 * Pages a 3D view through a volume: frame i is a camera (eye, look point, up) that getView
 * computes, and getViewIndex maps a camera back to its frame. The calculator follows the camera of
 * its T3DCapable, so a camera moved by the user updates the current frame and the frame count
 * (updateContent), and setFrameIndex moves the camera to the frame asked for. Changes of the
 * current frame are reported as FramePositioningCapable.FRAME_INDEX.
 */
public abstract class ViewCalculator {

    protected T3DCapable t3dCapable = null;

    protected XjVolumeGeometry volume = null;

    protected boolean volumeLoaded = false;

    /** current frame */
    protected int curpos = 0;

    /** number of frames */
    protected int numViews = 0;

    protected double[] currentLookPt = new double[3];

    protected double[] currentUp = new double[3];

    /** look point of frame 0 */
    protected JnVector3d firstLookPt = new JnVector3d();

    /** world bounds of the volume */
    protected double[] ulc = new double[3];

    protected double[] xside = new double[3];

    protected double[] yside = new double[3];

    protected double[] zside = new double[3];

    protected CTransform vox2ras = new CTransform();

    protected CTransform ras2vox = new CTransform();

    protected int[] vdims = new int[3];

    private PropertyChangeSupport pcs = new PropertyChangeSupport(this);

    /** set while setFrameIndex moves the camera, so that move is not taken for a user's one */
    private boolean positioning = false;

    /**
     * A camera change made outside setFrameIndex recomputes the frames and the current frame.
     */
    private PropertyChangeListener cameraListener = new PropertyChangeListener() {
        @Override
        public void propertyChange(PropertyChangeEvent evt) {
            if (!positioning) {
                updateContent();
            }
        }
    };

    public ViewCalculator() {
    }

    public ViewCalculator(T3DCapable capable) {
        // updateContent of a subclass runs here, before that subclass's own fields are
        // initialised.
        setCapable(capable);
    }

    public ViewCalculator(T3DCapable capable, XjVolumeGeometry vol) {
        setCapable(capable);
        setVolume(vol);
    }

    public void setCapable(T3DCapable capable) {
        // Switching capables first stops listening to the old capable's camera.
        if (this.t3dCapable != null) {
            this.t3dCapable.removePropertyChangeListener(T3DCapable.CAMERA_PROPERTY, cameraListener);
        }
        this.t3dCapable = capable;
        if (capable != null) {
            capable.addPropertyChangeListener(T3DCapable.CAMERA_PROPERTY, cameraListener);
        }
        // Frames are computed only with both a volume and a capable; either may be set first.
        this.volumeLoaded = (this.volume != null && capable != null);
        // Frames of the old capable are dropped before updateContent computes the new ones.
        reset();
        updateContent();
    }

    public T3DCapable getCapable() {
        return this.t3dCapable;
    }

    /**
     * Takes the geometry of the volume paged through: its world bounds, its voxel/RAS transforms
     * and its dimensions.
     */
    public void setVolume(XjVolumeGeometry vol) {
        this.volume = vol;
        this.volumeLoaded = (vol != null && this.t3dCapable != null);
        if (vol != null) {
            // Setting null keeps the bounds, transforms and dimensions of the last volume, but
            // volumeLoaded turns false.
            J3DGeomUtils.getWorldBounds(vol, ulc, xside, yside, zside);
            J3DGeomUtils.calculateVoxelRASTransforms(vol, vox2ras, ras2vox);
            vol.getVolumeDimensions(vdims);
        }
        reset();
        updateContent();
    }

    /**
     * Forgets the frames computed so far.
     */
    protected void reset() {
        // With 0 frames setFrameIndex ignores every index until updateContent sets a count again.
        this.curpos = 0;
        this.numViews = 0;
        this.firstLookPt.set(0, 0, 0);
        for (int i = 0; i < 3; i++) {
            this.currentLookPt[i] = 0;
            this.currentUp[i] = 0;
        }
    }

    /**
     * Recomputes the frames and the current frame from the camera of the capable.
     */
    protected abstract void updateContent();

    /**
     * Gives the camera of frame viewIndex.
     */
    public abstract void getView(int viewIndex, double[] eye, double[] lookat, double[] up);

    /**
     * Gives the frame of a camera, -1 when it is none of them.
     */
    public abstract int getViewIndex(double[] eye, double[] lookat, double[] up);

    public int getNumFrames() {
        return this.numViews;
    }

    public int getFrameIndex() {
        return this.curpos;
    }

    /**
     * Moves the camera of the capable to the given frame; a frame out of range is ignored.
     */
    public void setFrameIndex(int frame) {
        // The valid range is 0 to getNumFrames()-1. Asking for the current frame does nothing, so
        // it fires no event.
        if (this.t3dCapable == null || frame < 0 || frame >= getNumFrames() || frame == this.curpos) {
            return;
        }
        double[] eye = new double[3];
        double[] look = new double[3];
        double[] up = new double[3];
        getView(frame, eye, look, up);
        int old = this.curpos;
        // Set here because updateContent is skipped for this camera move and would not set it.
        this.curpos = frame;
        this.currentLookPt[0] = look[0];
        this.currentLookPt[1] = look[1];
        this.currentLookPt[2] = look[2];
        this.positioning = true;
        try {
            this.t3dCapable.setCamera(eye, look, up);
        } finally {
            this.positioning = false;
        }
        // Old and new always differ here, since an equal frame returned early.
        fireFrameIndexPropertyChange(old, frame);
    }

    /**
     * Voxel spacing of the volume along a unit view vector.
     */
    protected double getDefaultSpacing(double[] unitView) {
        // Without a volume the spacing is 1.0.
        return this.volume == null ? 1.0 : J3DGeomUtils.getSliceSpacing(this.volume, unitView);
    }

    protected boolean isInVolume(double[] rasPoint) {
        return J3DGeomUtils.isInVolume(rasPoint, this.vdims, this.ras2vox);
    }

    protected void fireFrameIndexPropertyChange(int oldIndex, int newIndex) {
        // Equal old and new indexes fire nothing.
        this.pcs.firePropertyChange(FramePositioningCapable.FRAME_INDEX, oldIndex, newIndex);
    }

    public void addPropertyChangeListener(PropertyChangeListener l) {
        this.pcs.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        this.pcs.removePropertyChangeListener(l);
    }
}
