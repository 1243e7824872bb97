/*
 * Builds a registration viewer from two dummy 32 voxel body volumes and checks that its fusion
 * view holds both as layers. It also checks that a camera set on the first background view reaches
 * the fusion and foreground views of that row.
 */
package com.ge.med.terra.jami.j3d.registration;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.ge.med.idc.Fusion3DCapable;
import com.ge.med.terra.jami.j3d.J3DVolumeModel;
import com.ge.med.terra.jami.j3d.MemVolume;

import org.junit.Test;

public class RegistrationViewerTest
{
    @Test
    public void fusesTheVolumesAndKeepsEachRowOnOneCamera()
    {
        RegistrationViewer rv = new RegistrationViewer();
        rv.setBackgroundVolumeModel(new J3DVolumeModel(new MemVolume.DummyBodyVolume(32)));
        rv.setForegroundVolume(new MemVolume.DummyBodyVolume(32));
        Fusion3DCapable f3d = (Fusion3DCapable) rv.fusionViewports[0].getCapable(Fusion3DCapable.class.getName());
        assertEquals(2, f3d.getNumVolumeLayers());
        // a camera change in one view of a row reaches the others, and settles
        double[] look = rv.backgroundViewports[0].getLookPoint(null);
        // The eye is moved 5 mm along the first two axes from the look point, so the other views
        // match only once the change has been passed on.
        double[] eye = {look[0] + 5, look[1] + 5, look[2]};
        rv.backgroundViewports[0].setCamera(eye, look, new double[] {0, 0, 1});
        assertArrayEquals(eye, rv.fusionViewports[0].getEyePoint(null), 1e-9);
        assertArrayEquals(eye, rv.foregroundViewports[0].getEyePoint(null), 1e-9);
    }
}
