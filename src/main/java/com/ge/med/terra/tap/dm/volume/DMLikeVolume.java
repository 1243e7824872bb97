package com.ge.med.terra.tap.dm.volume;

import com.ge.med.idc.XjImage;
import com.ge.med.idc.XjTagValue;
import com.ge.med.idc.XjVolume;
import com.ge.med.terra.tap.dm.DMVolume;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;

/**
 * DMLikeVolume takes its geometry and tags from 'likevolume'; its voxels live in a temporary
 * memory-mapped file.
 */
public class DMLikeVolume extends DMVolume {
    String filePath;
    RandomAccessFile raf;
    XjVolume m_likeVolume;
    int pixelType;
    double[] RASOfOrigin;
    int[] volDim;
    double[] xDirectionRAS;
    double[] yDirectionRAS;
    double[] zDirectionRAS;

    public static final int ByteVoxel = 0;
    public static final int ShortVoxel = 1;
    int m_voxelType = ByteVoxel;
    int m_bitsPerVoxel = 8;

    //this class only handles 8 or 16 bit image.
    boolean m_isLittleEndian = false;

    VolumeInfo vinfo;

    /**
     * Geometry and tags are copied from the like volume once, here. Only the voxel storage is new.
     * A voxelType other than ByteVoxel or ShortVoxel keeps the 8-bit default.
     */
    public DMLikeVolume(XjVolume likeVolume, int voxelType) {
        this.m_likeVolume = likeVolume;
        this.m_voxelType = voxelType;
        pixelType = m_likeVolume.getPixelType();
        RASOfOrigin = m_likeVolume.getRASOfOrigin(null);
        volDim = m_likeVolume.getVolumeDimensions(null);
        xDirectionRAS = m_likeVolume.getXDirectionRAS(null);
        yDirectionRAS = m_likeVolume.getYDirectionRAS(null);
        zDirectionRAS = m_likeVolume.getZDirectionRAS(null);
        switch (m_voxelType) {
            case ByteVoxel:
                m_bitsPerVoxel = 8;
                break;
            case ShortVoxel:
                m_bitsPerVoxel = 16;
                break;
        }
        // Byte size of the whole volume, e.g. 512*512*100 short voxels is 512*512*100*2 =
        // 52428800. This is long arithmetic, so large volumes do not exceed the range.
        long size = (long) volDim[0] * volDim[1] * volDim[2] * (m_bitsPerVoxel / 8);
        makeTmpVolume(size);
    }


    /**
     * Creates the backing ".map" file sized to hold every voxel, plus a sibling ".vif" info file
     * with the same base name. Both are removed when the JVM exits.
     */
    private void makeTmpVolume(long size) {
        try {
            File f = File.createTempFile("volume", ".map");
            filePath = f.getAbsolutePath();
            raf = new RandomAccessFile(f, "rw");
            f.deleteOnExit();
            // Extends the file to the full volume size up front, so every slice region exists
            // before getSliceBuffer maps it.
            raf.setLength(size);
            String infoName = f.getAbsolutePath();
            // Swaps the last three characters of the ".map" suffix for "vif", giving
            // "volumeNNN.vif" beside the map file.
            infoName = infoName.substring(0, infoName.length() - 3) + "vif";
            File info = new File(infoName);
            //the info file must not exist yet
            if (!info.createNewFile()) {
                throw new RuntimeException("file should not exist " + infoName);
            }
            info.deleteOnExit();

            // The VolumeInfo is built only after both files exist. If an IOException occurs, vinfo
            // stays null.
            vinfo = new VolumeInfo(infoName, this);
        } catch (IOException ex) {
        }

    }


    /**
     * Return the volume dimension.
     */
    public int[] getVolumeDimensions(int[] dim) {
        if (dim == null) {
            dim = new int[3];
        }
        System.arraycopy(this.volDim, 0, dim, 0, volDim.length);
        return dim;
    }

    /**
     * Return the RASOfOrigin of the upper left corner of the volume.
     */
    public double[] getRASOfOrigin(double[] ulc_ras) {
        if (ulc_ras == null) {
            ulc_ras = new double[3];
        }
        // Copies volDim.length elements, which is 3 for the dimensions read in the constructor.
        // The same count is used by the direction getters below.
        System.arraycopy(this.RASOfOrigin, 0, ulc_ras, 0, volDim.length);
        return ulc_ras;
    }

    /**
     * Return the vector on the image plane that corresponds to the X/Row
     * direction of the matrix.
     */
    public double[] getXDirectionRAS(double[] dx) {
        if (dx == null) {
            dx = new double[3];
        }
        System.arraycopy(this.xDirectionRAS, 0, dx, 0, volDim.length);
        return dx;

    }

    /**
     * Return the vector on the image plane that corresponds to the Y/Column
     * direction of the matrix.
     */
    public double[] getYDirectionRAS(double[] dy) {
        if (dy == null) {
            dy = new double[3];
        }
        System.arraycopy(this.yDirectionRAS, 0, dy, 0, volDim.length);
        return dy;

    }

    /**
     * Return the vector that corresponds to the Z direction of the volume.
     */
    public double[] getZDirectionRAS(double[] dz) {
        if (dz == null) {
            dz = new double[3];

        }
        System.arraycopy(this.zDirectionRAS, 0, dz, 0, volDim.length);
        return dz;
    }

    /**
     * @param slice slice index.
     * @return offset of the slice data in the volume file.
     */
    public long getVSliceOffset(int slice) {
        // Slices are stored back to back with no header, so slice n starts after n full slices.
        // The cast to long keeps large offsets from overflowing.
        return (long) volDim[0] * volDim[1] * slice * (m_bitsPerVoxel / 8);
    }

    /**
     * @param slice slice index.
     * @return path of the file containing the slice data.
     */
    public String getVSlicePath(int slice) {
        return filePath;
    }

    /**
     * @return Number  of bits per voxel.
     */
    public int getBitsPerVoxel() {
        return m_bitsPerVoxel;
    }

    /**
     * @return Pixel type.
     */
    public int getPixelType() {
        // Always reports pixel type 1, whatever the like volume's type.
        return 1;
    }

    /**
     * @return true if each voxel is represented in little endian format.
     */
    public boolean isVolumeLittleEndian() {
        // Always reports little endian; the m_isLittleEndian field is not consulted.
        return true;
    }

    /**
     * @return value of the given group-element tag for the slice, taken from the like volume.
     */
    public Object getVSliceValue(int slice, int group,
                                 int element) {
        return this.m_likeVolume.getVSliceValue(slice, group, element);
    }

    /**
     * @return Object  value associated with the tag.
     */
    public Object getValue(int group, int element) {
        return this.m_likeVolume.getValue(group, element);
    }

    public int getValues(XjTagValue[] tagvaluearray) {
        return m_likeVolume.getValues(tagvaluearray);
    }

    public ByteBuffer getSliceBuffer(int slice) throws IOException {
        // The product is computed in int before it is widened to long.
        long sliceSizeInBytes = volDim[0] * volDim[1] * (m_bitsPerVoxel / 8);
        // Each call maps the slice's own region read-write, so writes to the buffer land in the
        // temporary file.
        return this.raf.getChannel().map(FileChannel.MapMode.READ_WRITE, getVSliceOffset(slice), sliceSizeInBytes);
    }

    /**
     * Return absolute file path of the related composite.
     */
    public String getRelatedComposite() {
        return m_likeVolume.getRelatedComposite();
    }

    /**
     * Return the VolumeInfo object associated with this volume.
     */
    public VolumeInfo getInfoFileName() {
        return this.vinfo;
    }

    public XjImage getImage(int index) {
        return new ImageWrap(this, index);
    }


}
