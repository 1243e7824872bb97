package com.ge.med.cse.cvf.j3d;

import static org.junit.Assert.assertEquals;

import com.ge.med.cse.cvf.CvfTestData;
import com.ge.med.terra.jami.JVolume;
import com.ge.med.terra.tap.dm.DMImage;
import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.tap.dm.DMSession;
import com.ge.med.terra.tap.dm.DMUtils;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

/** A dynamic volume takes the slices of a study one by one, each at its place in the volume. */
public class DynamicVolumeTest {

    @Test
    public void theSlicesOfAStudyAreAdded() throws Exception {
        File dir = CvfTestData.ct(Files.createTempDirectory("cvfdyn").toFile(), 1, 4, "1\\0\\0\\0\\1\\0");
        String out = CvfTestData.java(DynamicVolume.class.getName(), dir.getPath());
        assertEquals(out, 4, out.split("Image added at").length - 1);
        for (int i = 0; i < 4; i++)
            assertEquals(out, true, out.contains("Image added at " + i));
    }

    /** A volume built while only its first slice has come reads that slice; the others come later. */
    @Test
    public void aVolumeBuiltWhileItsSlicesComeReadsTheSlicesThatHaveCome() throws Exception {
        File dir = CvfTestData.ct(Files.createTempDirectory("cvfdyn").toFile(), 1, 4, "1\\0\\0\\0\\1\\0");
        DMSession session = new DMSession(new String[] {"file", dir.getPath()});
        DMObject study = session.getRelated("Study")[0];
        DMImage[] images = study.getImages(null);
        DynamicVolume vol = null;
        for (int i = 0; vol == null || vol.getVSlicePath(0) == null; i++) {
            vol = new DynamicVolume(new DMUtils.DMVolume(study, null));
            vol.addImage(images[i]);
        }
        JVolume.LinearShort jv = new JVolume.LinearShort(vol);
        // the slices hold x*20 + y*5 + z*100 with z from 1: no voxel of a read slice is 0
        assertEquals(true, jv.volume[jv.PAD + 1] != 0);
    }
}
