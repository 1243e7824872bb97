/*
 * Capable that adds XjImage frames, appended or at a frame index, and removes or replaces them;
 * add and remove calls return an int.
 */
package com.ge.med.idc;

public interface DynamicLoadCapable extends Capable {

    public int addImage(XjImage img);
    public int addImages(XjImage[] img);
    public int addImage(XjImage img, int frame);
    public int addImages(XjImage[] img, int frame);
    public int removeImage(int frame);
    public void replaceImage(XjImage image, int frame);

}
