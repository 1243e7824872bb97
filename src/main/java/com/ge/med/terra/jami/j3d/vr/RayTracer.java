package com.ge.med.terra.jami.j3d.vr;

/**
 * Samples one ray through the volume of a VrCamera session and accumulates its colour. The
 * implementations are the nested tracers of <code>vr</code>.
 */
public interface RayTracer
{
    /**
     * Binds the tracer to the camera's volume, bin grid and lookup tables; null unbinds it.
     */
    public void setVrSession(VrCamera cam);

    /**
     * Traces from step t0 to t1 inclusive, starting at from* and advancing by the 16.16 fixed point
     * step iray*. Writes the result to color and returns the number of voxels sampled.
     */
    public int traceRay(double fromX, double fromY, double fromZ, double rayX, double rayY, double rayZ,
                        int irayX, int irayY, int irayZ, int t0, int t1, VrColor color);
}
