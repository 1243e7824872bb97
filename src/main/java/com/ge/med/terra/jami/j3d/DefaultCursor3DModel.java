/*
 * Keeps one cursor point and tells the registered listeners when a move really changes it. A move
 * goes through setPoint, which returns early twice: once when the point is unchanged and once when
 * it falls outside the attached view's bounds; only a move that passes both is stored and fired.
 * The out-of-object flag is kept beside the point and fires nothing.
 */
package com.ge.med.terra.jami.j3d;

import com.ge.med.idc.T3DCapable;
import com.ge.med.idc.XjChangeListener;
import com.ge.med.jnu.geom.GeomUtils;
import com.ge.med.terra.jami.CPoint;

import java.util.ArrayList;
import java.util.EventObject;
import java.util.List;

/**
 * Holds the cursor point in RAS. A move that changes the point notifies the listeners; with the
 * bounds check on, a point outside the world bounds of the attached T3D view is refused.
 */
public class DefaultCursor3DModel implements Cursor3DModel
{
    private final CPoint point = new CPoint(CPoint.RAS);
    private final List listeners = new ArrayList();
    private boolean outOfObject = false;
    private boolean boundsCheck = false;
    private T3DCapable t3d = null;

    public DefaultCursor3DModel()
    {
    }

    /** Starts at the look point of the view. */
    public DefaultCursor3DModel(T3DCapable t3d)
    {
        this.t3d = t3d;
        // A null look point leaves the cursor at the point as constructed; the view itself must
        // not be null here.
        double[] look = t3d.getLookPoint(null);
        if (look != null)
        {
            point.setPoint(look[0], look[1], look[2], CPoint.RAS);
        }
    }

    /** The view whose world bounds limit the cursor. */
    public void setT3D(T3DCapable t3d)
    {
        this.t3d = t3d;
    }

    public void setBoundsCheckEnabled(boolean enabled)
    {
        boundsCheck = enabled;
    }

    public CPoint getPoint(CPoint p)
    {
        if (p == null)
        {
            return new CPoint(point);
        }
        p.setPoint(point);
        return p;
    }

    public void setPoint(CPoint p)
    {
        // Exact equality, checked before the bounds test, so setting the same point costs nothing
        // and fires no event; p must not be null.
        if (point.x == p.x && point.y == p.y && point.z == p.z)
        {
            return;
        }
        if (boundsCheck && t3d != null)
        {
            double[] ulc = new double[3];
            double[] xside = new double[3];
            double[] yside = new double[3];
            double[] zside = new double[3];
            t3d.getWorldBounds(ulc, xside, yside, zside);
            // A point outside the box is dropped without any event, and the old point is kept.
            if (!GeomUtils.isInsideVolume(ulc, xside, yside, zside, new double[] {p.x, p.y, p.z}))
            {
                return;
            }
        }
        // Only x, y and z of p are read, and they are stored as RAS.
        point.setPoint(p.x, p.y, p.z, CPoint.RAS);
        fireStateChanged();
    }

    public boolean isOutOfObject()
    {
        return outOfObject;
    }

    public void setOutOfObject(boolean outOfObject)
    {
        this.outOfObject = outOfObject;
    }

    public void addChangeListener(XjChangeListener l)
    {
        listeners.add(l);
    }

    public void removeChangeListener(XjChangeListener l)
    {
        listeners.remove(l);
    }

    protected void fireStateChanged()
    {
        EventObject e = new EventObject(this);
        // The loop runs over an array copy, so a listener can add or remove listeners during
        // stateChanged.
        Object[] ls = listeners.toArray();
        for (int i = 0; i < ls.length; i++)
        {
            ((XjChangeListener) ls[i]).stateChanged(e);
        }
    }
}
