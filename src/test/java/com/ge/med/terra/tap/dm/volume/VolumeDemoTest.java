/*
 * Checks the volume layer on small synthetic series written by SampleData. It covers VolumeDemo's
 * load, info-file round trip and projection rendering, the direction vectors that follow from
 * Pixel Spacing, per-slice tags and pixel values of DMObjectVolume images, and VheadersObjVolume
 * built over a vheaders store. The vheaders helper builds that store by cutting each file's
 * trailing pixel bytes and writing the remaining headers one after another, with one index line
 * per file. Most volumes are built through DMVolume.buildVolume, either from a class name and the
 * children of a file session over the folder or from a vheaders object.
 */
package com.ge.med.terra.tap.dm.volume;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import com.ge.med.idc.XjTagValue;
import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.tap.dm.DMSession;
import com.ge.med.terra.tap.dm.DMVolume;
import com.ge.med.terra.tap.dm.SampleData;
import com.ge.med.terra.tap.dm.pesi.VheadersAuxObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class VolumeDemoTest {
    @ClassRule
    public static TemporaryFolder tmp = new TemporaryFolder();

    /**
     * The volume job: VolumeDemo loads a series as a volume, writes its info file, loads the
     * volume back from that file and renders the volume's maximum intensity projection.
     */
    @Test
    public void loadsReloadsAndRendersAVolume() throws Exception {
        File dir = tmp.newFolder("vol");
        for (int z = 1; z <= 3; z++)
            SampleData.slice(new File(dir, "IM" + z), z, 1);
        VolumeDemo demo = new VolumeDemo();
        demo.dir.setText(dir.getPath());
        // The action handlers are called directly with a null event; load reads the folder from
        // dir and sets dmv.
        demo.jPload_actionPerformed(null);
        DMVolume loaded = demo.dmv;
        // The dimensions are columns, rows and slice count.
        assertArrayEquals(new int[] {16, 16, 3}, loaded.getVolumeDimensions(null));
        // jBget writes the volume's info file and puts its path into jTinfo.
        demo.jBget_actionPerformed(null);
        assertTrue(demo.jTinfo.getText(), new File(demo.jTinfo.getText()).isFile());
        // jBset loads a new volume from that file and puts it into dmv in place of the loaded one.
        demo.jBset_actionPerformed(null);
        assertNotSame(loaded, demo.dmv);
        assertArrayEquals(new int[] {16, 16, 3}, demo.dmv.getVolumeDimensions(null));

        // The 16x3 image has one column per row y and one row per slice z, since mode 1 collapses
        // x.
        BufferedImage img = new BufferedImage(16, 3, BufferedImage.TYPE_INT_RGB);
        demo.render(16, 3, img.createGraphics());
        // mode 1 projects along x: the brightest voxel of row y of slice z, scaled to 255
        int max = 15 * 40 + 15 * 10 + 3 * 300;
        for (int z = 1; z <= 3; z++) {
            // For z = 1 the expected value is (600 + 150 + 300) * 255 / 1650 = 162 in integer
            // arithmetic.
            int expect = (15 * 40 + 15 * 10 + z * 300) * 255 / max;
            // Only the low (blue) byte is compared, with a tolerance of 3 for rounding in the
            // renderer.
            assertEquals(expect, img.getRGB(15, z - 1) & 0xff, 3);
        }
    }

    /**
     * Pixel Spacing is row spacing, then column spacing: the step along a row (x) is the second
     * value, the step down a column (y) the first.
     */
    @Test
    public void voxelStepsFollowPixelSpacing() throws Exception {
        File dir = tmp.newFolder("spacing");
        for (int z = 1; z <= 2; z++)
            SampleData.run(SampleData.slice(new File(dir, "IM" + z), z, 1).getParentFile(),
                "dcmodify", "-nb", "-m", "(0028,0030)=0.5\\2", "IM" + z);
        DMVolume v = DMVolume.buildVolume("DMObjectVolume", new DMSession("file", dir.getPath(), null).getChildren());
        // The x step is the column spacing (2) and the y step is the row spacing (0.5); both are
        // negative because RAS reverses the x and y axes of DICOM patient coordinates.
        assertArrayEquals(new double[] {-2, 0, 0}, v.getXDirectionRAS(null), 1e-9);
        assertArrayEquals(new double[] {0, -0.5, 0}, v.getYDirectionRAS(null), 1e-9);
    }

    /** The image of a slice gives that slice's tags. */
    @Test
    public void sliceImageGivesItsOwnTags() throws Exception {
        File dir = tmp.newFolder("tags");
        for (int z = 1; z <= 3; z++)
            SampleData.slice(new File(dir, "IM" + z), z, 1);
        DMVolume v = DMVolume.buildVolume("DMObjectVolume", new DMSession("file", dir.getPath(), null).getChildren());
        // Instance Number (0020,0013) differs between the first and last slices, so a lookup that
        // gave one slice's value for every index would fail.
        assertNotEquals(v.getVSliceValue(0, 0x20, 0x13), v.getVSliceValue(2, 0x20, 0x13));
        for (int k = 0; k < 3; k++) {
            XjTagValue[] tv = {new XjTagValue(0x20, 0x13)};
            ((DMObjectVolume)v).getImage(k).getValues(tv);
            assertEquals(v.getVSliceValue(k, 0x20, 0x13), tv[0].value);
        }
    }

    /** A volume that is black throughout renders black. */
    @Test
    public void rendersABlackVolume() throws Exception {
        File dir = tmp.newFolder("black");
        // Zero pixels sized for 16x16 at 16 bits; each slice's (7FE0,0010) OW entry reads them
        // from zero.raw.
        Files.write(new File(dir, "zero.raw").toPath(), new byte[16 * 16 * 2]);
        for (int z = 1; z <= 2; z++)
            SampleData.dump(new File(dir, "IM" + z), "(0008,0016) UI =CTImageStorage\n"
                + "(0008,0018) UI [1.2.826.0.1.3680043.2.1125.8.1." + z + "]\n(0008,0060) CS [CT]\n"
                + "(0010,0010) PN [Black^Pat]\n(0010,0020) LO [PBLK]\n(0020,000d) UI [1.2.826.0.1.3680043.2.1125.8]\n"
                + "(0020,000e) UI [1.2.826.0.1.3680043.2.1125.8.1]\n(0020,0013) IS [" + z + "]\n"
                + "(0020,0032) DS [-8\\-8\\" + z + "]\n(0020,0037) DS [1\\0\\0\\0\\1\\0]\n(0028,0002) US 1\n"
                + "(0028,0004) CS [MONOCHROME2]\n(0028,0010) US 16\n(0028,0011) US 16\n(0028,0030) DS [1\\1]\n"
                + "(0028,0100) US 16\n(0028,0101) US 16\n(0028,0102) US 15\n(0028,0103) US 0\n(7fe0,0010) OW =zero.raw\n");
        VolumeDemo demo = new VolumeDemo();
        demo.dir.setText(dir.getPath());
        demo.jPload_actionPerformed(null);
        BufferedImage img = new BufferedImage(16, 2, BufferedImage.TYPE_INT_RGB);
        demo.render(16, 2, img.createGraphics());
        // Row 1, column 15 must be 0 in all three color channels.
        assertEquals(0, img.getRGB(15, 1) & 0xffffff);
    }

    /** Unsigned 16-bit pixels above 32767 keep their value in the slice image of a series volume. */
    @Test
    public void sliceImageReadsUnsignedPixels() throws Exception {
        File dir = tmp.newFolder("unsigned");
        for (int z = 110; z <= 111; z++)
            SampleData.slice(new File(dir, "IM" + z), z, 1);
        DMVolume v = DMVolume.buildVolume("DMObjectVolume", new DMSession("file", dir.getPath(), null).getChildren());
        // Slice 110 stores 110 * 300 = 33000 at (0,0), above Short.MAX_VALUE, so a signed read
        // would give a negative sample.
        assertEquals(110 * 300, ((DMObjectVolume) v).getImage(0).getImageData().getData().getSample(0, 0, 0));
    }

    /** The slice image of a series of signed 16-bit pixels reads them. */
    @Test
    public void sliceImageReadsSignedPixels() throws Exception {
        File dir = tmp.newFolder("signed");
        for (int z = 1; z <= 2; z++)
            SampleData.run(SampleData.slice(new File(dir, "IM" + z), z, 1).getParentFile(), "dcmodify", "-nb", "-m", "(0028,0103)=1", "IM" + z);
        DMVolume v = DMVolume.buildVolume("DMObjectVolume", new DMSession("file", dir.getPath(), null).getChildren());
        // Slice 1 stores 1 * 300 = 300 at (0,0).
        assertEquals(300, ((DMObjectVolume) v).getImage(0).getImageData().getData().getSample(0, 0, 0));
    }

    /**
     * A vheaders store of the files, whose last pixelBytes bytes are their pixels: their headers
     * one after the other, and an index of offsets.
     */
    static VheadersAuxObject vheaders(File dir, int pixelBytes, File... files) throws Exception {
        StringBuilder index = new StringBuilder();
        ByteArrayOutputStream headers = new ByteArrayOutputStream();
        for (File f : files) {
            byte[] b = Files.readAllBytes(f.toPath());
            // The header is the whole file minus its trailing pixel bytes, for example the file
            // length minus 512 for 16x16 16-bit pixels.
            int pixels = b.length - pixelBytes;
            // Each index line gives the file name, the header's offset within v_headers (the bytes
            // written so far), the header length twice, and the pixel byte count.
            index.append(f.getName() + " " + headers.size() + " " + pixels + " " + pixels + " " + pixelBytes + "\n");
            // Only the header bytes are kept; the pixels of each file are left out of v_headers.
            headers.write(b, 0, pixels);
        }
        Files.write(new File(dir, "v_headers.index").toPath(), index.toString().getBytes());
        Files.write(new File(dir, "v_headers").toPath(), headers.toByteArray());
        return new VheadersAuxObject(dir);
    }

    /** A vheaders volume of little endian files says so. */
    @Test
    public void vheadersVolumeOfLittleEndianFiles() throws Exception {
        File dir = tmp.newFolder("vhle");
        // The vheaders object is passed as the only constructor argument of the class named here.
        DMVolume v = DMVolume.buildVolume(VheadersObjVolume.class.getName(), new Object[] {vheaders(dir, 512,
            SampleData.slice(new File(dir, "IM1"), 1, 1), SampleData.slice(new File(dir, "IM2"), 2, 1))});
        assertTrue(v.isVolumeLittleEndian());
    }

    /** Unsigned 16-bit pixels above 32767 keep their value in the slice image of a vheaders volume. */
    @Test
    public void vheadersSliceImageReadsUnsignedPixels() throws Exception {
        File dir = tmp.newFolder("vhu");
        DMVolume v = DMVolume.buildVolume(VheadersObjVolume.class.getName(), new Object[] {vheaders(dir, 512,
            SampleData.slice(new File(dir, "IM1"), 110, 1), SampleData.slice(new File(dir, "IM2"), 111, 1))});
        // The same 33000 check as for the series volume, here read through the vheaders store.
        assertEquals(110 * 300, ((VheadersObjVolume) v).getImage(0).getImageData().getData().getSample(0, 0, 0));
    }

    /** The slice image of a palette color series gives its stored 8-bit pixels. */
    @Test
    public void vheadersSliceImageOfPaletteColor() throws Exception {
        File dir = tmp.newFolder("vhpal");
        byte[] pixels = new byte[16 * 16];
        // Every 8-bit pixel stores the index 200.
        Arrays.fill(pixels, (byte) 200);
        Files.write(new File(dir, "pix.raw").toPath(), pixels);
        // The lookup tables are zero throughout, 256 entries of 2 bytes, so a mapped pixel would
        // differ from the stored 200.
        Files.write(new File(dir, "lut.raw").toPath(), new byte[256 * 2]);
        File[] files = new File[2];
        for (int z = 1; z <= 2; z++)
            files[z - 1] = SampleData.dump(new File(dir, "IM" + z), "(0008,0016) UI =CTImageStorage\n"
                + "(0008,0018) UI [1.2.826.0.1.3680043.2.1125.9.1." + z + "]\n(0008,0060) CS [CT]\n"
                + "(0010,0010) PN [Pal^Pat]\n(0010,0020) LO [PPAL]\n(0020,000d) UI [1.2.826.0.1.3680043.2.1125.9]\n"
                + "(0020,000e) UI [1.2.826.0.1.3680043.2.1125.9.1]\n(0020,0013) IS [" + z + "]\n"
                + "(0020,0032) DS [-8\\-8\\" + z + "]\n(0020,0037) DS [1\\0\\0\\0\\1\\0]\n(0028,0002) US 1\n"
                + "(0028,0004) CS [PALETTE COLOR]\n(0028,0010) US 16\n(0028,0011) US 16\n(0028,0030) DS [1\\1]\n"
                + "(0028,0100) US 8\n(0028,0101) US 8\n(0028,0102) US 7\n(0028,0103) US 0\n"
                + "(0028,1101) US 256\\0\\16\n(0028,1102) US 256\\0\\16\n(0028,1103) US 256\\0\\16\n"
                + "(0028,1201) OW =lut.raw\n(0028,1202) OW =lut.raw\n(0028,1203) OW =lut.raw\n(7fe0,0010) OB =pix.raw\n");
        // 256 is the pixel size of 16x16 at 8 bits, so the cut falls where (7FE0,0010)'s data
        // begins.
        DMVolume v = DMVolume.buildVolume(VheadersObjVolume.class.getName(), new Object[] {vheaders(dir, 256, files)});
        // The sample must be the stored index 200, not a value taken from the palette.
        assertEquals(200, ((VheadersObjVolume) v).getImage(0).getImageData().getData().getSample(0, 0, 0));
    }

    /** A series of a pesi store that holds vheaders files gives its volume. */
    @Test
    public void vheadersVolumeOfAPesiSeries() throws Exception {
        File dir = tmp.newFolder("vhpesi");
        for (int z = 1; z <= 2; z++)
            SampleData.slice(new File(dir, "in/IM" + z), z, 1);
        DMSession s = new DMSession("pesi", new File(dir, "db").getPath(), null);
        s.installFiles(new File[] {new File(dir, "in")}, false);
        DMObject series = s.getRelated("series")[0];
        // The series folder in the store is found from the path of the series' first composite.
        File se = new File(series.getComposites()[0].getFilePath()).getParentFile();
        // listFiles runs before the vheaders files are written, so the index covers only the
        // composites in that folder.
        vheaders(se, 512, se.listFiles());
        // The volume is built straight from the series object, not from a vheaders object.
        assertArrayEquals(new int[] {16, 16, 2}, new VheadersObjVolume(series).getVolumeDimensions(null));
    }
}
