/*
 * Capable managing a stack of volume layers, each given as an XjVolumeInfo or an XjVolumeModel,
 * with one selected layer and an XjFusionPixelCombiner.
 */
package com.ge.med.idc;

public interface Fusion3DCapable extends Capable {
    
    public static final String VOLUME_LAYER_PROPERTY = "VOLUME_LAYER_PROPERTY";

    /**
     * Adding a layer returns an int, while setVolumeLayer is given the layer index explicitly.
     */
    public int addVolumeLayer(XjVolumeInfo volume);
    public int addVolumeLayer(XjVolumeModel volumeModel);
    public void setVolumeLayer(XjVolumeInfo volume, int layer);
    public void setVolumeLayer(XjVolumeModel volumeModel, int layer);
    public XjVolumeInfo getVolume(int layer);
    public XjVolumeModel getVolumeModel(int layer);
    public int removeVolumeLayer(int layer);
    public void selectVolumeLayer(int layer);
    public int getVolumeLayer();
    public int getNumVolumeLayers();
    public void setPixelCombiner(XjFusionPixelCombiner pixelCombiner);
    public XjFusionPixelCombiner getPixelCombiner();
}
