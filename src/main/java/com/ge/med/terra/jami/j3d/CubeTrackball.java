package com.ge.med.terra.jami.j3d;

import com.ge.med.idc.T3DCapable;
import com.ge.med.idc.VirtualTrackball;

import java.awt.Component;
import java.awt.Container;

/**
 * The orientation cube as a virtual trackball: dragging the cube rotates the camera of its target.
 * Added to a T3D component without a target, it takes that component.
 */
public class CubeTrackball extends OrientationCubeVc implements VirtualTrackball
{
    private boolean targetSet = false;

    public CubeTrackball()
    {
        super();
        // The cube is built to be dragged, so its trackball is on from the start.
        setTrackballEnabled(true);
    }

    public void setT3DCapable(T3DCapable t3dc)
    {
        // A null target marks the cube as having none, so the next addNotify may take the parent
        // again.
        targetSet = (t3dc != null);
        setTarget(t3dc);
    }

    /** A component that is T3DCapable becomes the target; any other is ignored. */
    public void setTrackedComponent(Component c)
    {
        if (c instanceof T3DCapable)
        {
            setT3DCapable((T3DCapable) c);
        }
    }

    public void addNotify()
    {
        super.addNotify();
        Container parent = getParent();
        // A target set beforehand is kept when the cube is added to another T3D component.
        if (!targetSet && parent instanceof T3DCapable)
        {
            setT3DCapable((T3DCapable) parent);
        }
    }
}
