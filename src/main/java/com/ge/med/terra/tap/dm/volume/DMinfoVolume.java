/*
 * Presents a VolumeInfo as a DMVolume. Each geometry, slice location, pixel format and tag query
 * is handed unchanged to the wrapped info, and getImage wraps a slice index in an ImageWrap over
 * this volume.
 */
package com.ge.med.terra.tap.dm.volume;

import com.ge.med.idc.XjImage;
import com.ge.med.idc.XjTagValue;
import com.ge.med.terra.tap.dm.DMElement;
import com.ge.med.terra.tap.dm.DMVolume;

/**
 * Volume from an INFO file.
 */
public class DMinfoVolume extends DMVolume {
    /**
     * Set once in the constructor and never replaced. If null is passed in, every query fails with
     * NullPointerException.
     */
    private VolumeInfo info;

    public DMinfoVolume(VolumeInfo info) {
        this.info = info;
    }

    public String getRelatedComposite() {
        return info.getRelatedComposite();
    }

    /**
     * Returns the same VolumeInfo that the constructor was given, not a file name.
     */
    public VolumeInfo getInfoFileName() {
        return info;
    }

    public int[] getVolumeDimensions(int[] intArray) {
        return info.getVolumeDimensions(intArray);
    }

    public double[] getRASOfOrigin(double[] doubleArray) {
        return info.getRASOfOrigin(doubleArray);
    }

    public double[] getXDirectionRAS(double[] doubleArray) {
        return info.getXDirectionRAS(doubleArray);
    }

    public double[] getYDirectionRAS(double[] doubleArray) {
        return info.getYDirectionRAS(doubleArray);
    }

    public double[] getZDirectionRAS(double[] doubleArray) {
        return info.getZDirectionRAS(doubleArray);
    }

    public long getVSliceOffset(int slice) {
        return info.getVSliceOffset(slice);
    }

    public String getVSlicePath(int slice) {
        return info.getVSlicePath(slice);
    }

    public int getBitsPerVoxel() {
        return info.getBitsPerVoxel();
    }
    
     public int getPixelType() {
        return info.getPixelType();
    }

    public boolean isVolumeLittleEndian() {
        return info.isVolumeLittleEndian();
    }

    public Object getVSliceValue(int slice, int group, int element) {
        return info.getVSliceValue(slice, group, element);
    }

    public void getVSliceValues(int slice, DMElement[] dme) {
        info.getVSliceValues(slice, dme);
    }

    public Object getValue(int group, int element) {
        return info.getValue(group, element);
    }

    public int getValues(XjTagValue[] tagValueArray) {
        return info.getValues(tagValueArray);
    }

    /**
     * The ImageWrap reads pixels and tags back through this volume, and so through info.
     */
    public XjImage getImage(int slice) {
        return new ImageWrap(this, slice);
    }
}
