/*
 * Holds an image that subclasses supply on demand: getPixelData calls waitForImage only when the
 * field is null, then reports each read through fileImageManagerAccess.
 */
package com.ge.med.terra.tap.dm.sessionFile;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.awt.image.DataBuffer;

public abstract class fileImageBase {

	protected BufferedImage image;

    public BufferedImage getPixelData() {
        BufferedImage img = image;
        if (img == null) {
            waitForImage();
            // Re-read after waiting, so null is returned if the subclass left image unset.
            img = image;
        }
        fileImageManagerAccess();
        return img;
    }
    
    public void paintIcon(Component c, Graphics g,int x,int y){}

    protected abstract void waitForImage();
    
    public int memorySize() {
        if (image == null) {return 0;}
        
        DataBuffer b = image.getRaster().getDataBuffer();
        int size = b.getSize();
        int bits = DataBuffer.getDataTypeSize(b.getDataType());
        // Element count times element bit width, in bytes; e.g. 1000 int elements × 32 bits gives
        // 4000.
        return ( (bits * size) / 8 );
    }
    
    protected abstract void fileImageManagerAccess();
}
