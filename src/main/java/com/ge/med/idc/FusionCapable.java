/*
 * Capable that stacks XjImage arrays as image layers, one array per addImageLayer call, with a
 * selected layer and an XjFusionPixelCombiner.
 */
package com.ge.med.idc;

public interface FusionCapable extends Capable {
    
    public static final String IMAGE_LAYER_PROPERTY = "IMAGE_LAYER_PROPERTY";

    public int addImageLayer(XjImage[] image);
    public int removeImageLayer(int layer);
    public void selectImageLayer(int layer);
    public int getImageLayer();
    public int getNumImageLayers();
    public void setPixelCombiner(XjFusionPixelCombiner pixelCombiner);
    public XjFusionPixelCombiner getPixelCombiner();    
}
