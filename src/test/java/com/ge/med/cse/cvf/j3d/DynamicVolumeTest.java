package com.ge.med.cse.cvf.j3d;

import static org.junit.Assert.assertEquals;

import com.ge.med.cse.cvf.CvfTestData;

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
}
