/*
 * Stands for one frame of a SqlComposite and answers pixel, property and icon-size requests
 * through a fileImage that it reads from the composite's file on first use and then keeps. Tag
 * values skip the frame image and come from the composite. The access, state, loading and painting
 * methods return fixed values or do nothing.
 */
package com.ge.med.terra.tap.dm.sql;

import com.ge.med.terra.tap.dm.DMTag;
import com.ge.med.terra.tap.dm.peer.DMiComposite;
import com.ge.med.terra.tap.dm.peer.DMiImage;
import com.ge.med.terra.tap.dm.sessionFile.fileImage;
import com.ge.med.terra.tap.dm.sessionFile.fileImageManager;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.image.BufferedImage;

/**
 * SQL partial implementation of a single image frame of a composite.
 *
 */
public class SqlImage implements DMiImage {

    /**
     * Composite that contains this image.
     */
    protected SqlComposite composite;
    /**
     * Zero-based index into the images read from the composite file, so frame 0 is the first
     * image.
     */
    protected int frameNumber;
    /**
     * Stays null until getImage finds a frame at frameNumber; while it is null, each call to
     * getImage reads the file again.
     */
    protected fileImage image;

    public SqlImage(SqlComposite composite, int frameNumber) {
        this.composite = composite;
        this.frameNumber = frameNumber;
    }


	public int getAccess() {
		return 0;
	}

	public DMiComposite getComposite() { return composite; }

	/**
	 * Gives null instead of throwing when the file has no image for this frame.
	 */
	public BufferedImage getPixelData() {
		if ( null == getImage() )
			return null;
		
		return getImage().getPixelData();
	}

	public Object getProperty(Object key) {
		if ( null == getImage() )
			return null;
		
		return getImage().getProperty( key );
	}

	public int getState() { return 0; }

    /**
     * Each frame of a multi-frame composite gives the same tag values, because the lookup goes to
     * the shared composite.
     */
    public Object getValue(DMTag tag) { return composite.getValue(tag); }

	public void loadImage() {  }

	public int memorySize() { return 0; }

	public void preLoad() {  }

	public void preUnload() {  }

	public void refresh() {  }

	public void setAccess(int access) {  }

	public void setState(int state) {  }

	public void unloadImage() {  }

    public int getIconHeight() {
        if ( null == getImage() )
            return 0;
        
        return getImage().getIconHeight();
    }

    public int getIconWidth() {
        if ( null == getImage() )
            return 0;
            
        return getImage().getIconWidth();
    }

    public void paintIcon(Component c, Graphics g, int x, int y) {  }

	public int getFrameNumber() { return frameNumber; }
	
	// Lazily loads the frame image from the composite file
	private DMiImage getImage() {
		if ( null == image ) {
		    // The image manager is paused while all frames of the file are read, then resumed,
		    // also when getImages throws.
		    fileImageManager.getInstance().setPause(true);
			fileImage[] imgs;
			try {
				imgs = fileImage.getImages(composite, null);
			} finally {
				fileImageManager.getInstance().setPause(false);
			}
			// With three images read, frames 0 to 2 are taken, while frame 3 leaves image null, so
			// callers get null or zero.
			if ( imgs.length > 0 && frameNumber < imgs.length ) {
				image = imgs[frameNumber];
			}
		}
		return image;
	}
}
