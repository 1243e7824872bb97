/*
 * Checks the on-port control factory after its main has loaded it, and checks that an annotation
 * whose tags the image has no value for draws nothing.
 */
package com.ge.med.terra.xpv.onport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.BorderLayout;
import java.awt.image.BufferedImage;

import org.junit.Test;

public class XPopControlFactoryTest {

    /** The program reads the on-port controls of xpv.properties into the factory. */
    @Test
    public void factoryReadsTheOnPortControls() {
        XPopControlFactory.main(new String[0]);
        XPopControlFactory f = XPopControlFactory.getFactory();
        // Three controls are read: the second one sits at the south edge, and the first one builds
        // a window-level control.
        assertEquals(3, f.getNumOfControls());
        assertEquals(BorderLayout.SOUTH, f.getControlLocation(1));
        assertTrue(f.createControl(0) instanceof XPopWindowLevel);
    }

    /** A tag the image lacks leaves its corner line empty. */
    @Test
    public void annotationSkipsTagsTheImageLacks() {
        BufferedImage im = new BufferedImage(200, 60, BufferedImage.TYPE_INT_RGB);
        XPportAnnotation a = new XPportAnnotation();
        a.setNWTags(new String[] {"16,16"});
        a.setNETags(new String[] {"16,16"});
        // The image starts black, so all pixels must still have zero RGB bits after drawing; the
        // mask drops the alpha byte that getRGB sets for this image type.
        a.draw(im, im.getGraphics(), 200, 60);
        for (int x = 0; x < 200; x++) {
            for (int y = 0; y < 60; y++) {
                assertEquals(0, im.getRGB(x, y) & 0xffffff);
            }
        }
    }
}
