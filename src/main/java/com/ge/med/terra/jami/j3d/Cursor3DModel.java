package com.ge.med.terra.jami.j3d;

import com.ge.med.idc.XjChangeListener;
import com.ge.med.terra.jami.CPoint;

/**
 * A 3D cursor: one RAS point shared by the views that show it. Listeners hear each move, with the
 * model as the event source.
 */
public interface Cursor3DModel
{
    /** The cursor point, copied into p when given, else into a new point. */
    public CPoint getPoint(CPoint p);

    /**
     * Listeners hear the move.
     */
    public void setPoint(CPoint p);

    public void addChangeListener(XjChangeListener l);

    public void removeChangeListener(XjChangeListener l);

    /** True while the cursor points at no object (a ray that hit nothing). */
    public boolean isOutOfObject();

    /**
     * Set together with the point on a move; a null position sets it true and leaves the point
     * where it was.
     */
    public void setOutOfObject(boolean outOfObject);
}
