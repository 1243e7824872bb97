package com.ge.med.cse.cvf.controls;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.ge.med.cse.cvf.util.CvPropertiesManager;

import org.junit.Test;

/**
 * The mouse modes of the viewer come from properties, those of the 3D views under the J3D
 * prefix; the mode chosen on one controller is taken by all.
 */
public class CvMouseControllerTest {

    @Test
    public void modesComeFromPropertiesAndAreShared() {
        CvMouseController view3d = new CvMouseController("J3D", CvPropertiesManager.getProperties());
        CvMouseController view2d = new CvMouseController();
        assertArrayEquals(new int[] {0, 1, 2, 3}, view3d.getSupportedModes());
        assertArrayEquals(new int[] {0}, view2d.getSupportedModes());
        assertEquals("Pan", view3d.getModeProperty(2, "name_property"));

        view3d.setLeftMouseButtonMode(2);
        assertEquals(2, CvMouseControlManager.getInstance().getMouseMode());
        CvMouseController other = new CvMouseController("J3D");
        assertEquals("a new controller starts in the shared mode", 2, other.getLeftMouseButtonMode());
        other.setLeftMouseButtonMode(3);
        assertEquals(3, view3d.getLeftMouseButtonMode());
    }
}
