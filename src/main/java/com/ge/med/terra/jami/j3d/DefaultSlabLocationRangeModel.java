package com.ge.med.terra.jami.j3d;

import com.ge.med.idc.XjVolumeGeometry;
import com.ge.med.jnu.JnVector3d;
import com.ge.med.terra.jami.CPoint;

import javax.swing.DefaultBoundedRangeModel;

/**
 * Slab location along a plane normal, counted in steps from the reference point. The range spans
 * the volume: its minimum and maximum are the steps at which the plane leaves the volume's
 * corners. A new reference point, normal, volume or step recomputes the range with the value 0
 * again at the (new) reference point.
 */
public class DefaultSlabLocationRangeModel extends DefaultBoundedRangeModel implements SlabLocationRangeModel
{
    private CPoint refPoint = new CPoint(CPoint.RAS);
    private JnVector3d normal = new JnVector3d(0, 0, 1);
    private XjVolumeGeometry volume = null;
    private double stepSize = 1.0;

    public DefaultSlabLocationRangeModel(CPoint refPoint, JnVector3d planeNormal, XjVolumeGeometry volume,
                                         double mmStep)
    {
        this.refPoint.setPoint(refPoint.x, refPoint.y, refPoint.z, CPoint.RAS);
        this.normal.set(planeNormal);
        this.volume = volume;
        this.stepSize = mmStep;
        updateRange();
    }

    public CPoint getReferencePoint()
    {
        return new CPoint(refPoint);
    }

    public void setReferencePoint(CPoint p)
    {
        // The same point keeps the current value; only a real change resets it to 0.
        if (p.x == refPoint.x && p.y == refPoint.y && p.z == refPoint.z)
        {
            return;
        }
        refPoint.setPoint(p.x, p.y, p.z, CPoint.RAS);
        updateRange();
    }

    public JnVector3d getPlaneNormal()
    {
        return new JnVector3d(normal.x, normal.y, normal.z);
    }

    public void setPlaneNormal(JnVector3d n)
    {
        if (n.x == normal.x && n.y == normal.y && n.z == normal.z)
        {
            return;
        }
        normal.set(n);
        updateRange();
    }

    public void setVolume(XjVolumeGeometry volume)
    {
        this.volume = volume;
        updateRange();
    }

    public XjVolumeGeometry getVolume()
    {
        return volume;
    }

    public double getStepSize()
    {
        return stepSize;
    }

    public void setStepSize(double mmStep)
    {
        stepSize = mmStep;
        updateRange();
    }

    /**
     * The signed distances of the volume corners from the reference point along the normal, in
     * steps, bound the range; the value goes back to 0.
     */
    private void updateRange()
    {
        int min = 0;
        int max = 0;
        // Without a volume, or with a step that is not positive, the range collapses to 0..0.
        if (volume != null && stepSize > 0)
        {
            int[] dims = volume.getVolumeDimensions(null);
            double[] o = volume.getRASOfOrigin(null);
            double[][] dir = {volume.getXDirectionRAS(null), volume.getYDirectionRAS(null),
                              volume.getZDirectionRAS(null)};
            double lo = Double.MAX_VALUE;
            double hi = -Double.MAX_VALUE;
            // The 8 corners: bit a of c picks the far end of axis a. For example, c = 5 (bits 0
            // and 2) is origin + (dims[0]-1)·X + (dims[2]-1)·Z.
            for (int c = 0; c < 8; c++)
            {
                double[] p = {o[0] - refPoint.x, o[1] - refPoint.y, o[2] - refPoint.z};
                for (int a = 0; a < 3; a++)
                {
                    if ((c & (1 << a)) != 0)
                    {
                        for (int k = 0; k < 3; k++)
                        {
                            // The corners are voxel centres: the last index lies dims - 1
                            // direction steps from the origin.
                            p[k] += (dims[a] - 1) * dir[a][k];
                        }
                    }
                }
                // This is a distance in mm only for a unit normal; any other normal scales it by
                // its length.
                double d = p[0] * normal.x + p[1] * normal.y + p[2] * normal.z;
                lo = Math.min(lo, d);
                hi = Math.max(hi, d);
            }
            // Floor and ceil round outward so every corner stays inside. For example, lo -7.5 mm
            // and hi 12.2 mm with a 2 mm step give -4..7.
            min = (int) Math.floor(lo / stepSize);
            max = (int) Math.ceil(hi / stepSize);
            // This keeps 0, the reference point, inside the range even when that point lies
            // outside the volume.
            min = Math.min(min, 0);
            max = Math.max(max, 0);
        }
        // Value 0 and extent 0; listeners are notified through the DefaultBoundedRangeModel event.
        setRangeProperties(0, 0, min, max, false);
    }
}
