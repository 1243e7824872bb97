package com.ge.med.terra.jami.j3d;

import static com.ge.med.terra.jami.j3d.T3DRenderEngineDefs.*;
import com.ge.med.idc.T2DRenderStyleCapable;
import com.ge.med.idc.T3DRenderEngine;
import com.ge.med.jnu.JnVector3d;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

/*
 * Common 3D bits: tool methods and constants shared by classes in the package.
 */
public class Commons3D {
    // Tolerance below which a vector component counts as zero.
    public static final double ZERO = 0.0000001;
    
    public static final short NO_CONTENT_STEP = 8192;

    public static final double THICK_STEP_THRESH = 1.5;

    /**
     * Returns a volume data value that corresponds to the lack of content for the
     * pass-in modality.
     *
     * If the modality is CT, then -2000 is returned.
     *    the modality is PT, then -8192 is returned.
     *    otherwise 0 is returned.
     */
    public static short noContentPixel(final String modality) {
        short rv = 0; // Other modalities use zero.

        // Matching ignores case, so "ct" and "Ct" also give the CT value; a null modality throws
        // NullPointerException.
        final String modcode = modality.toUpperCase();
        if (modcode.equals("CT")) {
            rv = -2000;
        } else if (modcode.equals("PT")) {
            rv = -8192;
        }

       return rv;
    }

    /**
     * Returns whether or not the pass-in vector is major.
     *
     * @param v Vector to be checked (expected to be a simple row first tuple of doubles.
     * @return Whether or not it is aligned with an axis.
     */
    private static boolean isMajorVector(final double v[])
    {
        boolean majorVector = false;

        // at least two components must be zero
        final double v_x = Math.abs(v[0]);
        final double v_y = Math.abs(v[1]);
        final double v_z = Math.abs(v[2]);

        int nzeroes = 0;

        // The test is strict, so a component exactly equal to ZERO does not count as zero.
        if (v_x < ZERO) {
            nzeroes++;
        }

        if (v_y < ZERO) {
            nzeroes++;
        }

        if (v_z < ZERO) {
            nzeroes++;
        }

        // Two near-zero components are enough, e.g. {0, 0, 1} is major and {0.7, 0, 0.7} is not;
        // an all-zero vector also counts as major.
        if (nzeroes >= 2) {
            majorVector = true;
        }

        return majorVector;
    }

    /**
     * Returns whether the view vector and both step vectors are axis aligned
     * and mutually perpendicular.
     *
     * @param   vox_xstep X step increment.
     * @param   vox_ystep Y step increment.
     * @param   vox_view  The view vector.
     *
     * @return  Whether or not all three vectors are aligned with the axes
     *
     * @note all vectors are assumed to be simple row first tuples of doubles.
     */
    public static boolean isMajorAxis(final double vox_xstep[], final double vox_ystep[], final double vox_view[])
    {
        // The view vector is checked first; if it is not axis aligned, the dot products and step
        // checks are skipped.
        boolean majorAxis = isMajorVector(vox_view);

        if (majorAxis) {
            final double dotXY = Math.abs(JnVector3d.dot(vox_xstep, vox_ystep));
            final double dotXZ = Math.abs(JnVector3d.dot(vox_xstep, vox_view));
            final double dotYZ = Math.abs(JnVector3d.dot(vox_ystep, vox_view));

            // This tolerance is absolute and is applied to unnormalized vectors, so it is not
            // scaled by the step lengths.
            final double DOT_ZERO = .0001;

            // they aren't perpendicular
            if (dotXY > DOT_ZERO || dotXZ > DOT_ZERO || dotYZ > DOT_ZERO) {
                majorAxis = false;
            }

            // The step vectors are tested for axis alignment only after all three pairs pass the
            // perpendicular test.
            if (majorAxis) {
                if (!isMajorVector(vox_xstep)) majorAxis = false;
                if (!isMajorVector(vox_ystep)) majorAxis = false;
            }
        }


        return majorAxis;
    }

    /**
     * Loads the named class and calls its public no-argument constructor. Any reflective failure
     * is printed and null is returned, so callers must check for null. A class that is not a
     * T3DRenderEngine throws ClassCastException to the caller.
     */
    public static T3DRenderEngine createRenderEngine(final String renderEngineClass) {
        T3DRenderEngine re = null;

        try {
            final Class reclass = Class.forName(renderEngineClass);
            final Constructor c = reclass.getConstructor((java.lang.Class[]) null) ;
            re = (T3DRenderEngine)c.newInstance((Object[]) null);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }

        return re;

    }

    /**
     * Matching is exact and case-sensitive, e.g. "mip" gives -1. Unknown names give -1, and null
     * throws NullPointerException. The two 2D styles take their codes from T2DRenderStyleCapable
     * rather than the 3D definitions.
     */
    public static int getRenderStyleCode(final String style)
    {
        int rstyle = -1;

        if (style.equals("REFORMAT")) {
            rstyle = T3D_REFORMAT;
        } else if (style.equals("FUSED_REFORMAT")) {
            rstyle = T3D_FUSED_REFORMAT;
        } else if (style.equals("REFORMAT.NN")) {
            rstyle = T3D_REFORMAT_NN;
        } else if (style.equals("MIP")) {
            rstyle = T3D_THICK_MIP;
        } else if (style.equals("MAJOR_AXIS_MIP")) {
            rstyle = T3D_MAJOR_AXIS_MIP;
        } else if (style.equals("MAJOR_AXIS_MINIP")) {
            rstyle = T3D_MAJOR_AXIS_MINIP;
        } else if (style.equals("MAJOR_AXIS_AVERAGE")) {
            rstyle = T3D_MAJOR_AXIS_AVERAGE;
        } else if (style.equals("MINIP")) {
            rstyle = T3D_THICK_MINIP;
        } else if (style.equals("AVERAGE")) {
            rstyle = T3D_THICK_AVG;
        } else if (style.equals("VOLUME")) {
            rstyle = T3D_VOLUME_RENDERING;
        } else if (style.equals("FULLBODY_MIP")) {
            rstyle = T3D_FULLBODY_MIP;
        } else if (style.equals("FULLBODY_MINIP")) {
            rstyle = T3D_FULLBODY_MINIP;
        } else if (style.equals("FULLBODY_AVERAGE")) {
            rstyle = T3D_FULLBODY_AVG;
        } else if (style.equals("REFORMAT.TC")) {
            rstyle = T3D_REFORMAT_TC;
        } else if (style.equals("CURVED_REFORMAT")) {
            rstyle = T3D_CURVED_REFORMAT;
        } else if (style.equals("LUMEN_REFORMAT")) {
            rstyle = T3D_LUMEN_REFORMAT;
        } else if (style.equals("MULTIVOLUME_REFORMAT")) {
            rstyle = T3D_MULTIVOLUME_REFORMAT;
        } else if (style.equals("MULTIVOLUME_MINIP")){
            rstyle=T3D_MULTIVOLUME_MINIP;
        } else if (style.equals("MULTIVOLUME_MIP")){
            rstyle=T3D_MULTIVOLUME_MIP;
        } else if (style.equals("MULTIVOLUME_AVG")){
            rstyle=T3D_MULTIVOLUME_AVG;
        } else if (style.equals("IMAGE_2D_RENDER")) {
            rstyle = T2DRenderStyleCapable.T2D_IMAGE_2D_RENDER;
        } else if (style.equals("LARGE_IMAGE_2D_RENDER")) {
            rstyle = T2DRenderStyleCapable.T2D_LARGE_IMAGE_2D_RENDER;
        } else if (style.equals("NO_RENDER")) {
            rstyle = T3D_NO_RENDER;
        } else if (style.equals("SURFACE")) {
            rstyle = T3D_SURFACE_RENDERING;
        }

        return rstyle;
    }
}
