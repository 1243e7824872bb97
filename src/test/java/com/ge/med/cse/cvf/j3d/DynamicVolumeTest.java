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
        // Runs the main method of DynamicVolume over the directory and returns what it printed.
        String out = CvfTestData.java(DynamicVolume.class.getName(), dir.getPath());
        // split length minus one counts the occurrences. Each one is followed by its index, so no
        // trailing empty string is dropped.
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
        // Each pass starts a fresh volume with a single image. The volume kept therefore holds
        // exactly the image that is its first slice.
        for (int i = 0; vol == null || vol.getVSlicePath(0) == null; i++) {
            vol = new DynamicVolume(new DMUtils.DMVolume(study, null));
            vol.addImage(images[i]);
        }
        JVolume.LinearShort jv = new JVolume.LinearShort(vol);
        // the slices hold x*20 + y*5 + z*100 with z from 1: no voxel of a read slice is 0
        assertEquals(true, jv.volume[jv.PAD + 1] != 0);
    }

    /** An image before the first slice of the volume is no slice of it. */
    @Test
    public void anImageBeforeTheVolumeIsNotAdded() throws Exception {
        File dir = CvfTestData.ct(Files.createTempDirectory("cvfdyn").toFile(), 1, 3, "1\\0\\0\\0\\1\\0");
        DMImage[] byNumber = new DMImage[3];
        for (DMImage img : new DMSession(new String[] {"file", dir.getPath()}).getRelated("Study")[0].getImages(null))
            byNumber[Integer.parseInt(img.getValue(0x0020, 0x0013).toString().trim()) - 1] = img;
        // two slices, from the second image (at 4 mm) up in 2 mm steps
        DynamicVolume vol = new DynamicVolume(new int[] {32, 32, 2}, new double[] {16, 16, 4},
            new double[] {-1, 0, 0}, new double[] {0, -1, 0}, new double[] {0, 0, 2});
        // addImage returns the slice index, or -1 for an image outside the volume.
        assertEquals("the first image lies 2 mm below", -1, vol.addImage(byNumber[0]));
        // Image 3 lies at 6 mm: (6 - 4) / 2 = slice 1.
        assertEquals(1, vol.addImage(byNumber[2]));
        assertEquals(true, vol.getVSlicePath(1).endsWith("SE1IM3"));
    }
}
