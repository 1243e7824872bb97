/*
 * Loads the shipped multipass policy resource and checks which algorithm class its map picks for
 * each render style, output size and third argument. For MIP at 512 x 512 the grid grows with the
 * third value, VOLUME at 1000 x 1000 picks an 8 x 4 grid, and an unknown style gets a 4 x 2 grid.
 */
package com.ge.med.terra.jami.j3d.mprender;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.ge.med.terra.jami.ParallelTaskManager;
import com.ge.med.terra.jami.j3d.J3DRenderEngine;

import org.junit.Test;

public class MultipassPolicyTest
{
    @Test
    public void shippedPolicyPicksByStyleSizeAndThickness()
    {
        MultipassPolicy mpp = new MultipassPolicy(MultipassPolicy.class.getResourceAsStream("local_mpass.xml"));
        J3DRenderEngine jre = new J3DRenderEngine();
        ParallelTaskManager ptm = new ParallelTaskManager();
        MultipassMap map = mpp.createMultipassMap(jre, ptm);
        assertNotNull(map);
        map.setRenderStyle("MIP");
        assertEquals(OnepassAlgorithm.class, map.getMultipassAlgorithm(512, 512, 2).getClass());
        assertEquals(Grid2x2MultipassAlgorithm.class, map.getMultipassAlgorithm(512, 512, 10).getClass());
        assertEquals(Grid4x4MultipassAlgorithm.class, map.getMultipassAlgorithm(800, 500, 50).getClass());
        map.setRenderStyle("VOLUME");
        assertEquals(Grid8x4MultipassAlgorithm.class, map.getMultipassAlgorithm(1000, 1000, 0).getClass());
        map.setRenderStyle("SOMETHING_ELSE");
        assertEquals(Grid4x2MultipassAlgorithm.class, map.getMultipassAlgorithm(100, 100, 0).getClass());
        // The map is cleared and the engine shut down once the checks are done.
        map.clear();
        jre.shutdown();
    }
}
