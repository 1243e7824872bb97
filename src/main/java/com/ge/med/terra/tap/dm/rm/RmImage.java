package com.ge.med.terra.tap.dm.rm;

import com.ge.med.terra.tap.dm.DMException;
import com.ge.med.terra.tap.dm.DMTag;
import com.ge.med.terra.tap.dm.peer.DMiComposite;
import com.ge.med.terra.tap.dm.peer.DMiImage;

import java.io.Serializable;

/**
 * This class is used very much like a PesiImage, but gets its data through
 * an RmComposite instead of going to a file.
 */
class RmImage extends RmImageBase implements DMiImage {

    static class Info implements Serializable {
        public String cid;
        public int frameNumber;

        public Info(String cid, int frameNumber) {
            this.cid = cid;
            this.frameNumber = frameNumber;
        }
    }

    RmComposite composite;
    DMiImage image;
    RmObject dmoImage; // static image
    int frameNumber;

    /** called from RmComposite.getImages()
     */
    public RmImage(RmComposite composite, int frameNumber) {
        this.composite = composite;
        this.frameNumber = frameNumber;
    }

    /** creates an image whose composite is looked up from the given object
     */
    public RmImage(RmObject dmoImage, int frameNumber) {
        this.dmoImage = dmoImage;
        this.frameNumber = frameNumber;
    }

    /**
     * Returns the height of this icon in pixels.
     *
     * @return an int specifying the fixed height of the icon.
     * @see #getIconWidth
     */
    public int getIconHeight() {
        return getImage().getIconHeight();
    }

    /**
     * Returns the width of this icon in pixels.
     *
     * @return an int specifying the fixed width of the icon.
     * @see #getIconHeight
     */
    public int getIconWidth() {
        return getImage().getIconWidth();
    }

    /** calls getImage() and retrieves requested parameter
     */
    public Object getProperty(Object key) {
        makeComposite();
        if ("waitForImage".equals(key)) {
            try {
                composite.waitForComposite();
            } catch (InterruptedException e) {
                throw new DMException(e);
            }
            return null;
        }
        return getImage().getProperty(key);
    }

    /** signals to preload image
     */
    public void preLoad() {
        makeComposite();
        composite.preLoad();
    }

    /** signals to preunload image
     */
    public void preUnload() {
        if (composite != null)
            composite.preUnload();
    }

    /**
     * Refresh the image data.
     * Makes image data ready for the next access.
     */
    public void refresh() {
        makeComposite();
        composite.refresh();
    }

    private void makeComposite() {
        if (composite != null)
            return;

        // An image made from an RmObject takes the first composite of that object.
        composite = (RmComposite) dmoImage.getComposites(null)[0];
    }

    /** uses the image object's cached value if present, else asks the composite.
     */
    public Object getValue(DMTag tag) {
        // Values the image object already holds are returned without loading the composite.
        if (dmoImage != null && dmoImage.cacheContains(tag))
            return dmoImage.getValue(tag);

        makeComposite();
        return composite.getValue(tag);
    }

    /** gets the frame from the composite, so this will wait for the data.
     */
    protected DMiImage getImage() {
        if (image == null) {
            makeComposite();
            // Blocks until the whole composite is loaded, then picks the frame by index.
            image = composite.getComposite().getImages(null)[frameNumber];
        }
        return image;
    }

    @Override
    public DMiComposite getComposite() {
        makeComposite();
        return composite;
    }

    /**
     * The state belongs to the composite, so this setter ignores its argument.
     */
    public void setState(int state) {
    }

    public int getState() {
        makeComposite();
        return composite.getState();
    }

    public void setAccess(int access) {
    }

    public int getAccess() {
        return 0;
    }

    public int memorySize() {
        return 0;
    }

    public void unloadImage() {
        makeComposite();
        composite.unloadComposite();
    }

    public void loadImage() {
        makeComposite();
        composite.loadComposite(null);
    }

    public int getFrameNumber() {
        return frameNumber;
    }

}
