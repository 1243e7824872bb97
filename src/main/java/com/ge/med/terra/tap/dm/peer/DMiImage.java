package com.ge.med.terra.tap.dm.peer;

import com.ge.med.terra.tap.dm.DMGetTagValueInterface;
import com.ge.med.terra.tap.dm.DMTag;

/**
 <p>Graphic image interface</p>
 */

public interface DMiImage extends DMiImageBase, DMGetTagValueInterface {

    /**
     * get a property object.
     */
    public Object getProperty(Object key);

    /**
     * prepares the image for loading.
     * A call <b>getPixelData</b> will commence the reading of the pixel data.
     */
    public void preLoad();

    /**
     * prepares the image for unloading.
     */
    public void preUnload();

    public void refresh();

    /**
     * overwritten. this simply take the value on the composite
     */
    public Object getValue(DMTag tag);

    /**
     * The composite that getValue reads tag values from. Call preLoad before getPixelData, which
     * starts the read.
     */
    public DMiComposite getComposite();

    /**
     * set the state of the image
     */
    public void setState(int state);

    /**
     * get the state of the image
     */
    public int getState();

    /**
     *
     * set the access property of the image
     *
     */
    public void setAccess(int access);

    /**
     *
     * get the access property of the image
     *
     */
    public int getAccess();

    /**
     * get the memory used to hold the pixel matrix, in bytes.
     */
    public int memorySize();

    /**
     * unload the image
     */
    public void unloadImage();

    /**
     * load the image as transparently from the last once unloaded
     */
    public void loadImage();

    /**
     * return the number that this image is in the image set
     */
    public int getFrameNumber();


}
