/*
 * Client-side view of a volume loaded on the server: the constructor asks the caller to load the
 * path and keeps the returned id, and every later query goes over the caller under that id.
 * Geometry and pixel facts come from one XjVolumeInfo fetched on first use. Tag values are fetched
 * one at a time and cached per slice and tag.
 */
package com.ge.med.terra.jami.remote.session;

import com.ge.med.idc.RemoteVolume;
import com.ge.med.idc.XjTagValue;
import com.ge.med.idc.XjVolumeInfo;

import java.util.HashMap;
import java.util.Map;

public class WSVolume implements RemoteVolume {

    private int volumeId = -1;
    private WSCaller caller = null;
    private XjVolumeInfo vinfo = null;
    private String remotePath = null;
    private Map<String, Object> dcmMap = new HashMap();

    public WSVolume(WSCaller caller, String remotePath) {
        this.caller = caller;
        this.remotePath = remotePath;
        this.volumeId = caller.loadVolume(remotePath);
    }

    @Override
    public int getBitsPerVoxel() {
        return getVolInfo().getBitsPerVoxel();
    }

    @Override
    public int getPixelType() {
        return getVolInfo().getPixelType();
    }

    @Override
    public Object getVSliceValue(int sliceNo, int group, int element) {
        // Keys look like "-1,8,32" for slice -1, group 8, element 32. A null reply is cached too,
        // since containsKey is true once it is stored, so a missing tag is never requested twice.
        String key = "" + sliceNo + "," + group + "," + element;
        if (dcmMap.containsKey(key)) {
            return dcmMap.get(key);
        } else {
            XjTagValue tv = new XjTagValue(group, element);
            caller.getValues(volumeId, sliceNo, new XjTagValue[]{tv});
            dcmMap.put(key, tv.value);
            return tv.value;
        }
    }

    @Override
    public String getRelatedComposite() {
        return getVolInfo().getRelatedComposite();
    }

    @Override
    public Object getValue(int group, int element) {
        // Slice -1 is what goes to the server for a volume-level tag, and it has cache keys
        // separate from slice 0.
        return getVSliceValue(-1, group, element);
    }

    @Override
    public int getValues(XjTagValue[] tv) {
        for (int i = 0; i < tv.length; i++) {
            Object value = getValue(tv[i].group, tv[i].element);
            if (value != null) {
                tv[i].value = value;
            }
        }
        return tv.length;
    }

    private XjVolumeInfo getVolInfo() {
        // Fetched from the server once, then reused by every geometry and pixel getter.
        if (vinfo == null) {
            vinfo = caller.getVolumeInfo(volumeId);
        }
        return vinfo;
    }

    @Override
    public int[] getVolumeDimensions(int[] dims) {
        return getVolInfo().getVolumeDimensions(dims);
    }

    @Override
    public double[] getRASOfOrigin(double[] ras_ulc) {
        return getVolInfo().getRASOfOrigin(ras_ulc);
    }

    @Override
    public double[] getXDirectionRAS(double[] ras_dx) {
        return getVolInfo().getXDirectionRAS(ras_dx);
    }

    @Override
    public double[] getYDirectionRAS(double[] ras_dy) {
        return getVolInfo().getYDirectionRAS(ras_dy);
    }

    @Override
    public double[] getZDirectionRAS(double[] ras_dz) {
        return getVolInfo().getZDirectionRAS(ras_dz);
    }

    @Override
    public String getRemoteDescriptor() {
        return remotePath;
    }

    @Override
    public int getRemoteId() {
        return volumeId;
    }

}
