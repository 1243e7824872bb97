/*
 * Builds synthetic CT series, edits their DICOM tags with the dcmodify command-line tool, and
 * checks two things. DicomDiff should report only the tags that really differ, and J3DGeomUtils
 * should judge the slice geometry and rescale values of the series. Each edit runs in the series
 * directory with -nb, so no backup copy is left next to the edited file. The images helper loads
 * and sorts the images before they reach the geometry code.
 */
package com.ge.med.cse.cvf.j3d.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ge.med.cse.cvf.CvfTestData;
import com.ge.med.cse.cvf.j3d.DMVolumeCreator;
import com.ge.med.idc.XjVolumeInfo;
import com.ge.med.terra.tap.dm.DMImage;
import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.tap.dm.DMSession;
import com.ge.med.terra.tap.dm.DMTag;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import org.junit.Test;

/** The tags by which two DICOM files differ, and the volume check of a series (J3DGeomUtils). */
public class DicomDiffTest {

    @Test
    public void onlyTheChangedTagsDiffer() throws Exception {
        File a = CvfTestData.ct(Files.createTempDirectory("cvfdiffa").toFile(), 1, 1, "1\\0\\0\\0\\1\\0");
        // Both series are generated with the same arguments, so before any edit they should match
        // tag for tag.
        File b = CvfTestData.ct(Files.createTempDirectory("cvfdiffb").toFile(), 1, 1, "1\\0\\0\\0\\1\\0");
        File fa = new File(a, "SE1IM1");
        File fb = new File(b, "SE1IM1");
        // An empty list means even the pixel data compare equal.
        assertEquals("the same pixels too", 0, DicomDiff.diffTags(fa.getPath(), fb.getPath()).size());

        // Only the Patient Name element (0010,0010) of the second file is changed.
        CvfTestData.run(b, "dcmodify", "-nb", "-m", "PatientName=Roe^Rita", fb.getName());
        List diff = DicomDiff.diffTags(fa.getPath(), fb.getPath());
        assertEquals(diff.toString(), 1, diff.size());
        // Each diff entry prints its tag first in hexadecimal, which is how the changed element is
        // recognised.
        assertTrue(diff.toString(), diff.get(0).toString().startsWith("(0x0010,0x0010)"));

        // Runs the class's main in a separate JVM on the two directories and checks its printed
        // summary.
        String out = CvfTestData.java(DicomDiff.class.getName(), a.getPath(), b.getPath());
        assertTrue(out, out.contains("Number of different tags: 1"));
    }

    @Test
    public void oneDuplicatePairLeavesAValidVolume() throws Exception {
        File dir = CvfTestData.ct(Files.createTempDirectory("cvfdup").toFile(), 1, 3, "1\\0\\0\\0\\1\\0");
        // Overwrites the Image Position (Patient) element (0020,0032) of the second image only.
        // Validation must still pass both on the raw images and on the volume built from them.
        CvfTestData.run(dir, "dcmodify", "-nb", "-m", "(0020,0032)=-16\\-16\\2", "SE1IM2");
        DMObject[] imgs = new DMSession(new String[] {"file", dir.getPath()}).getRelated("series")[0].getRelated("image");
        // Sorts by Instance Number (0020,0013) read as an integer, so image 10 follows image 9.
        // The value is trimmed because DICOM IS strings may carry padding spaces.
        Arrays.sort(imgs, Comparator.comparing(im -> Integer.valueOf(im.getValue(new DMTag(0x20, 0x13)).toString().trim())));
        assertEquals(J3DGeomUtils.DATA_VALID, J3DGeomUtils.validateInputVolume(imgs));
        // This overload takes a built volume and returns a result object, so the code is read from
        // its error field.
        assertEquals(J3DGeomUtils.DATA_VALID, J3DGeomUtils.validateInputVolume(new DMVolumeCreator().createVolume(imgs), false).error);
    }

    /** A slice 10 mm off the axis of a volume of 2 mm slices is not co-axial; one on it is. */
    @Test
    public void aSliceOffTheVolumeAxisIsNotCoAxial() throws Exception {
        File dir = CvfTestData.ct(Files.createTempDirectory("cvfaxis").toFile(), 1, 3, "1\\0\\0\\0\\1\\0");
        DMObject[] imgs = new DMSession(new String[] {"file", dir.getPath()}).getRelated("series")[0].getRelated("image");
        // The volume is built before the position edit, so it keeps the original axis that the
        // moved slice is checked against.
        XjVolumeInfo vol = new DMVolumeCreator().createVolume(imgs);
        CvfTestData.run(dir, "dcmodify", "-nb", "-m", "(0020,0032)=-6\\-16\\4", "SE1IM2");
        // A new session reads the edited files again, this time through the study's images, so the
        // modified position is what gets validated.
        for (DMImage img : new DMSession(new String[] {"file", dir.getPath()}).getRelated("Study")[0].getImages(null))
            assertEquals(img.getValue(0x0020, 0x0013).toString(),
                img.getValue(0x0020, 0x0013).toString().trim().equals("2") ? J3DGeomUtils.SLICES_NOT_COAXIAL : J3DGeomUtils.DATA_VALID,
                J3DGeomUtils.validateImage(vol, img).error);
    }

    /** Slices at 0, 0.1 and 0.3 mm: the smallest gap is 0.1 mm, so the volume has 4 slices. */
    @Test
    public void aSpanOfWholeGapsKeepsItsLastSlice() throws Exception {
        File dir = CvfTestData.ct(Files.createTempDirectory("cvfgap").toFile(), 1, 3, "1\\0\\0\\0\\1\\0");
        CvfTestData.run(dir, "dcmodify", "-nb", "-m", "(0020,0032)=-16\\-16\\0", "SE1IM1");
        CvfTestData.run(dir, "dcmodify", "-nb", "-m", "(0020,0032)=-16\\-16\\0.1", "SE1IM2");
        // The span is 0.3 mm and the smallest gap 0.1 mm. In double arithmetic 0.3 / 0.1 is
        // 2.9999999999999996, so truncating the quotient would count 2 gaps and 3 slices. Three
        // whole gaps plus the first slice give the expected 4.
        CvfTestData.run(dir, "dcmodify", "-nb", "-m", "(0020,0032)=-16\\-16\\0.3", "SE1IM3");
        int[] dims = new int[3];
        // Only dims is checked; the four three-element output arrays are filled and ignored.
        J3DGeomUtils.getVolumeGeometry(images(dir), new double[3], new double[3], new double[3], new double[3], dims);
        assertEquals(4, dims[2]);
    }

    /** CT slices with intercept -1024 give the volume intercept -1024. */
    @Test
    public void aNegativeInterceptIsTheVolumeIntercept() throws Exception {
        File dir = CvfTestData.ct(Files.createTempDirectory("cvfri").toFile(), 1, 3, "1\\0\\0\\0\\1\\0");
        // -i inserts Rescale Intercept (0028,1052) and Rescale Slope (0028,1053) into all three
        // files.
        CvfTestData.run(dir, "dcmodify", "-nb", "-i", "(0028,1052)=-1024", "-i", "(0028,1053)=1", "SE1IM1", "SE1IM2", "SE1IM3");
        double[] si = new double[2];
        // This overload also fills si with the volume's slope at index 0 and its intercept at
        // index 1.
        J3DGeomUtils.getVolumeGeometry(images(dir), new double[3], new double[3], new double[3], new double[3], new int[3], si);
        assertEquals(-1024, si[1], 0);
    }

    /** Slices with slope 0.5 give the volume slope 0.5; slices without one give 1. */
    @Test
    public void aSlopeBelowOneIsTheVolumeSlope() throws Exception {
        File dir = CvfTestData.ct(Files.createTempDirectory("cvfrs").toFile(), 1, 3, "1\\0\\0\\0\\1\\0");
        double[] si = new double[2];
        J3DGeomUtils.getVolumeGeometry(images(dir), new double[3], new double[3], new double[3], new double[3], new int[3], si);
        // The generated images are read before any rescale edit, and their volume slope is 1.
        assertEquals(1, si[0], 0);
        CvfTestData.run(dir, "dcmodify", "-nb", "-i", "(0028,1052)=0", "-i", "(0028,1053)=0.5", "SE1IM1", "SE1IM2", "SE1IM3");
        // The same si array is reused, so the second call must overwrite the earlier slope of 1
        // with 0.5.
        J3DGeomUtils.getVolumeGeometry(images(dir), new double[3], new double[3], new double[3], new double[3], new int[3], si);
        assertEquals(0.5, si[0], 0);
    }

    /**
     * Loads the images of the first series in the directory, ordered by Instance Number as in the
     * duplicate-pair test.
     */
    private static DMObject[] images(File dir) {
        DMObject[] imgs = new DMSession(new String[] {"file", dir.getPath()}).getRelated("series")[0].getRelated("image");
        Arrays.sort(imgs, Comparator.comparing(im -> Integer.valueOf(im.getValue(new DMTag(0x20, 0x13)).toString().trim())));
        return imgs;
    }
}
