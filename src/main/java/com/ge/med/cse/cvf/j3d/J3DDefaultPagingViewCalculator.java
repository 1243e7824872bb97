package com.ge.med.cse.cvf.j3d;

import com.ge.med.cse.cvf.j3d.utils.J3DGeomUtils;
import com.ge.med.cse.cvf.util.CvPropertiesManager;
import com.ge.med.idc.T3DCapable;
import com.ge.med.idc.XjVolumeGeometry;
import com.ge.med.jnu.JnVector3d;
import com.ge.med.jnu.geom.GeomUtils;

/**
 * A view calculator for standard 3d MPR views.
 *
 * note that the user can set the desired spacing between image to better match
 * 2D slice images by using the setSpacing method.
 *
 */
public class J3DDefaultPagingViewCalculator extends ViewCalculator {

    private JnVector3d viewvec = new JnVector3d();

    /**
     * -1.0 means no user spacing set; getSpacing then falls back to defaultSpacing.
     */
    private double spacing = -1.0;

    /**
     * Replaced per view direction by getDefaultSpacing in updateContent and set to -1 by reset.
     */
    private double defaultSpacing = 1; // one mm default

    /**
     * Read once per instance; when true, getView rounds look points to voxel planes.
     */
    private boolean snapToVoxel = CvPropertiesManager.getBoolean("cvf.j3d.viewcalculator.snapToVoxel", true);

    public J3DDefaultPagingViewCalculator() {
        super();
    }

    public J3DDefaultPagingViewCalculator(T3DCapable capable) {
        super(capable);
    }

    public J3DDefaultPagingViewCalculator(T3DCapable capable,
            XjVolumeGeometry vol) {
        super(capable, vol);
    }

    /**
     * sets the spacing between views
     *
     */
    public void setSpacing(double spacingMM) {
        // the spacing in use, not the -1 that stands for "none set"
        double oldSpc = this.getSpacing();
        this.spacing = spacingMM;
        // Before a volume is loaded the raw value is stored unclamped and takes effect on the next
        // update.
        if (this.t3dCapable == null || !this.volumeLoaded) {
            return;
        }
        // Spacing is never allowed below the voxel-based default for the current direction.
        if (this.spacing < this.defaultSpacing) {
            this.spacing = this.defaultSpacing;
        }
        this.curpos = this.getViewIndex(this.t3dCapable.getEyePoint(null),
                this.t3dCapable.getLookPoint(null),
                this.t3dCapable.getUp(null));
        // Keeps the same physical span: with 11 views at 1 mm (10 mm) and new spacing 2.5 mm,
        // floor(10/2.5)=4 gives 5 views.
        double d = (this.numViews - 1) * oldSpc;
        int x = (int) Math.floor(d / this.getSpacing());
        this.numViews = x + 1;
        // now set the new current possition in the index server
        this.fireFrameIndexPropertyChange(-1, this.curpos);
    }

    public double getSpacing() {
        return this.spacing == -1.0 ? this.defaultSpacing : this.spacing;
    }

    @Override
    protected void reset() {
        super.reset();
        this.viewvec.set(0, 0, 0);
        this.spacing = -1.0;
        // Unlike setSpacing's -1 sentinel, a negative defaultSpacing makes getSpacing negative
        // until updateContent recomputes it.
        this.defaultSpacing = -1.0;
    }

    @Override
    protected void updateContent() {
        if (!this.volumeLoaded) {
            return;
        }

        double[] tmplook = this.t3dCapable.getLookPoint(null);
        double[] tmpeye = this.t3dCapable.getEyePoint(null);
        this.t3dCapable.getUp(this.currentUp);

        double[] tmpv = new double[3];

        // compute the new viewvec
        JnVector3d.sub(tmplook, tmpeye, tmpv);
        JnVector3d.normalize(tmpv);

        // compute the dot product between viewvec and tmpv
        double dotP = this.viewvec.dot(tmpv);

        // Same view direction within 1e-4; only then can the paging state be kept and adjusted.
        if (Math.abs(dotP - 1) < 0.0001) {
            double distance = JnVector3d.distance(this.currentLookPt,
                    tmplook);

            // Movements of 0.01 or less count as the same view and change nothing.
            if (distance > 0.01) {
                double lookv[] = new double[3];
                // compute viewvec on the current look point
                JnVector3d.sub(this.currentLookPt, tmplook, lookv);
                JnVector3d.normalize(lookv);
                dotP = JnVector3d.dot(lookv, this.viewvec.toArray());

                // The look point moved along the view axis, so only the index changes and the
                // frame count stays.
                if (Math.abs(dotP) > 0.0001) {
                    // the user has translated the dataset
                    // adjust the current pos
                    this.currentLookPt[0] = tmplook[0];
                    this.currentLookPt[1] = tmplook[1];
                    this.currentLookPt[2] = tmplook[2];

                    // The index counts whole spacing steps from the first in-volume look point;
                    // floor truncates partial steps.
                    this.curpos = (int) Math.floor(JnVector3d.distance(this.firstLookPt.toArray(),
                            tmplook)
                            / this.getSpacing());
                    // now set the new current possition in the index server
                    this.fireFrameIndexPropertyChange(-1, this.curpos);
                    return; // done
                }
            } else {
                // it's the same view
                // done
                return;
            }
        }

        // new view vector lets recompute the number of frames
        this.currentLookPt[0] = tmplook[0];
        this.currentLookPt[1] = tmplook[1];
        this.currentLookPt[2] = tmplook[2];
        // A new direction invalidates the frame count, so the slice range is rebuilt from the
        // volume bounds.
        this.viewvec = new JnVector3d(tmpv);

        // get the default spacing in this direction
        this.defaultSpacing = this.getDefaultSpacing(tmpv);

        if (this.spacing != -1) {
            if (this.spacing < this.defaultSpacing) {
                this.spacing = this.defaultSpacing;
            }
        }
        // now compute the number of views
        // find the extremes of the view
        JnVector3d p1 = new JnVector3d();
        JnVector3d p2 = new JnVector3d();

        if (GeomUtils.lineParallelepipedIntersection(new JnVector3d(tmplook),
                new JnVector3d(tmpv),
                new JnVector3d(this.ulc),
                new JnVector3d(this.xside),
                new JnVector3d(this.yside),
                new JnVector3d(this.zside),
                p1,
                p2) == true) {
            // snap the two points top the voxel boundary
            this.ras2vox.transform(p1);
            this.ras2vox.transform(p2);

            J3DGeomUtils.roundPoint(p1);
            J3DGeomUtils.roundPoint(p2);

            // make sure that the points lie within the volume
            J3DGeomUtils.snapPointToVolume(p1, this.vdims);
            J3DGeomUtils.snapPointToVolume(p2, this.vdims);

            // compute back the point into world coordinates
            this.vox2ras.transform(p1);
            this.vox2ras.transform(p2);

            // sort from closest to farthest
            JnVector3d.sub(tmplook, tmpv, tmpeye);
            double p1l = JnVector3d.distance(tmplook, p1.toArray());
            double p1e = JnVector3d.distance(tmpeye, p1.toArray());
            double p2l = JnVector3d.distance(tmplook, p2.toArray());
            double p2e = JnVector3d.distance(tmpeye, p2.toArray());

            JnVector3d minpt = null;
            JnVector3d maxpt = null;

            // Both endpoints are nearer this reference than to the look point, so both lie behind
            // it; the farther one from the reference becomes minpt.
            if (p1e <= p1l && p2e <= p2l) {
                if (p1e >= p2e) {
                    minpt = p1;
                    maxpt = p2;
                } else {
                    minpt = p2;
                    maxpt = p1;
                }
            } else if (p1e > p1l && p2e > p2l) {
                if (p1e <= p2e) {
                    minpt = p1;
                    maxpt = p2;
                } else {
                    minpt = p2;
                    maxpt = p1;

                }
            } else {
                if (p1e <= p1l) {
                    minpt = p1;
                    maxpt = p2;
                } else {
                    minpt = p2;
                    maxpt = p1;
                }
            }

            // Frames behind the look point give curpos; those ahead are added to give the total.
            // Example: 4.6 mm behind and 7.2 mm ahead at 1 mm gives curpos 4 and 4+7+1=12 views.
            double d = Math.abs(JnVector3d.distance(minpt.toArray(), tmplook));
            int x = (int) Math.floor(d / this.getSpacing());

            this.curpos = x;

            d = Math.abs(JnVector3d.distance(tmplook, maxpt.toArray()));
            x += (int) Math.floor(d / this.getSpacing());

            this.numViews = x + 1;
            // we need to find the first frame that will be in the volume
            // skip all the first frames that will be outside the volume.
            int i = 0;

            // Trims leading frames whose look point falls outside the volume; the body runs once
            // even when curpos is 0.
            do {
                this.getView(i, tmpeye, tmplook, this.currentUp);

                if (this.isInVolume(tmplook) == true) {
                    // got it
                    break;
                }
                ++i;
            } while (i < this.curpos);

            // No in-volume frame before curpos; the current look point is used as frame zero.
            if (i == this.curpos) {
                // we have not found a slice. we will set the
                // default to use the current look point.
                this.firstLookPt.set(this.currentLookPt);
            } else {
                this.firstLookPt.set(tmplook);
            }

            // Both counts shift by the skipped frames so curpos still indexes the current view.
            this.numViews -= i;
            this.curpos -= i;

            // do the same on the other end
            i = this.numViews - 1;

            // Trims trailing out-of-volume frames but never below curpos.
            do {
                this.getView(i, tmpeye, tmplook, this.currentUp);

                if (this.isInVolume(tmplook) == true) {
                    // got it
                    break;
                }
                --i;
            } while (i > this.curpos);

            this.numViews = i + 1;

        } else {
            // The view line misses the volume, leaving no frames to page through.
            this.curpos = 0;
            this.numViews = 0;
            this.firstLookPt.set(0, 0, 0);
        }

        // now set the new current possition in the index server
        this.fireFrameIndexPropertyChange(-1, this.curpos);
    }

    @Override
    public void getView(int i, double[] eyept, double[] lookpt,
            double[] up) {
        // The current index returns the live camera unchanged, with no voxel snapping.
        if (this.curpos == i) {
            // no change
            this.t3dCapable.getEyePoint(eyept);
            this.t3dCapable.getLookPoint(lookpt);
            this.t3dCapable.getUp(up);
            return;
        }

        // compute the delta in spacing units and translate both the eye
        // and lookpts
        double[] tmplook = this.t3dCapable.getLookPoint(null);
        double[] tmpeye = this.t3dCapable.getEyePoint(null);

        JnVector3d tmpViewVec = new JnVector3d(tmplook);
        tmpViewVec.sub(tmpeye);
        tmpViewVec.normalize();
        // Both eye and look move by spacing times index distance, so the view direction is kept.
        tmpViewVec.scale(this.getSpacing()
                * Math.abs(this.curpos - i));

        if (i > this.curpos) {
            lookpt[0] = tmplook[0] + tmpViewVec.x;
            lookpt[1] = tmplook[1] + tmpViewVec.y;
            lookpt[2] = tmplook[2] + tmpViewVec.z;

            eyept[0] = tmpeye[0] + tmpViewVec.x;
            eyept[1] = tmpeye[1] + tmpViewVec.y;
            eyept[2] = tmpeye[2] + tmpViewVec.z;
        } else if (i < this.curpos) {
            lookpt[0] = tmplook[0] - tmpViewVec.x;
            lookpt[1] = tmplook[1] - tmpViewVec.y;
            lookpt[2] = tmplook[2] - tmpViewVec.z;

            eyept[0] = tmpeye[0] - tmpViewVec.x;
            eyept[1] = tmpeye[1] - tmpViewVec.y;
            eyept[2] = tmpeye[2] - tmpViewVec.z;
        }

        // snap to voxel only if we are dedicated to snap to voxel
        if (this.snapToVoxel) {
            // snap to voxel boundary
            tmpViewVec.sub(eyept, lookpt).normalize();

            // Snapping applies only to the plane types 2, 8 and 4; other directions keep the
            // unsnapped position.
            short plane = J3DGeomUtils.getPlaneType(tmpViewVec);

            double diff = 0.0;

            // snap along the voxel z axis
            if (plane == J3DGeomUtils.PLANE_TYPE_AXIAL) {
                JnVector3d tmpTransfrom = new JnVector3d(lookpt);

                this.ras2vox.transform(tmpTransfrom);

                tmpTransfrom.z = Math.rint(tmpTransfrom.z);

                this.vox2ras.transform(tmpTransfrom);

                // The eye gets the same shift as the look point so the view vector does not tilt.
                diff = tmpTransfrom.z - lookpt[2];

                lookpt[2] = tmpTransfrom.z;
                eyept[2] += diff;
            } else if (plane == J3DGeomUtils.PLANE_TYPE_CORONAL) {
                JnVector3d tmpTransfrom = new JnVector3d(lookpt);

                this.ras2vox.transform(tmpTransfrom);

                tmpTransfrom.y = Math.rint(tmpTransfrom.y);

                this.vox2ras.transform(tmpTransfrom);

                diff = tmpTransfrom.y - lookpt[1];

                lookpt[1] = tmpTransfrom.y;
                eyept[1] += diff;

            } else if (plane == J3DGeomUtils.PLANE_TYPE_SAGITTAL) {
                JnVector3d tmpTransfrom = new JnVector3d(lookpt);

                this.ras2vox.transform(tmpTransfrom);

                tmpTransfrom.x = Math.rint(tmpTransfrom.x);

                this.vox2ras.transform(tmpTransfrom);

                diff = tmpTransfrom.x - lookpt[0];

                lookpt[0] = tmpTransfrom.x;
                eyept[0] += diff;
            }
        }

        // keep the current up vector
        this.t3dCapable.getUp(up);
    }

    @Override
    public int getViewIndex(double[] eyept, double[] lookpt,
            double[] up) {
        int viewIndex = 0;
        double[] tmpv = new double[3];

        // compute the new view vector
        JnVector3d.sub(lookpt, eyept, tmpv);
        JnVector3d.normalize(tmpv);

        // compute the dot product between viewvec and tmpv
        double dotP = this.viewvec.dot(tmpv);

        // Only views parallel to the stored direction map to an index; anything else returns -1.
        if (Math.abs(dotP - 1) < 0.0001) {
            // time to compute the distance. go from the
            // first lookpt to the new one
            // and divide by the spacing
            viewIndex = (int) Math.floor(JnVector3d.distance(this.firstLookPt.toArray(),
                    lookpt)
                    / this.getSpacing());
        } else {
            // it's not a valid input
            viewIndex = -1;
        }

        return viewIndex;
    }
}
