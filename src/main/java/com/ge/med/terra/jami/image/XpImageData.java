/*
 * Static helpers for moving between AWT image types: creating an empty image shaped like another,
 * reaching a RenderedImage's DataBuffer, and converting any Image to a BufferedImage by grabbing
 * its pixels. The conversion keeps the grabbed pixel format, wrapping the PixelGrabber's array in
 * a matching DataBuffer and raster under the grabber's colour model. It returns null whenever the
 * grab cannot finish.
 */
package com.ge.med.terra.jami.image;

import com.ge.med.terra.jami.XpLog;

import java.awt.Image;
import java.awt.Point;
import java.awt.image.BufferedImage;
import java.awt.image.DataBuffer;
import java.awt.image.DataBufferByte;
import java.awt.image.DataBufferInt;
import java.awt.image.DataBufferShort;
import java.awt.image.ImageObserver;
import java.awt.image.PixelGrabber;
import java.awt.image.Raster;
import java.awt.image.RenderedImage;
import java.awt.image.SampleModel;
import java.awt.image.WritableRaster;

public class XpImageData
{
    public static BufferedImage createCompatibleBufferedImage(RenderedImage base) {
        int w = base.getWidth();
        int h = base.getHeight();
        // The new raster has the base layout and the given size but fresh zeroed samples, so no
        // pixels are copied.
        WritableRaster wr = base.getData().createCompatibleWritableRaster(w, h);
        
        return new BufferedImage(base.getColorModel(), wr, false, null);
    }
    
    public static DataBuffer getDataBuffer(RenderedImage ri) {
        if (ri instanceof BufferedImage) {
            BufferedImage bi = (BufferedImage)ri;
            // A BufferedImage gives its live buffer, so writes change the image. Other
            // RenderedImages give the buffer of the copy returned by getData, and writes to it do
            // not reach the source.
            return bi.getRaster().getDataBuffer();
        }
        else {
            return (ri.getData().getDataBuffer());
        }
    }
    
    /**
     * Convert an Image to a BufferedImage
     */
    
    public static BufferedImage createBufferedImage(Image image)
    {       
        // An Image that is already a RenderedImage is returned as is, cast to BufferedImage, with
        // no pixel copy.
        if ( image instanceof RenderedImage )
            return (BufferedImage)image;
                
        int w = image.getWidth(null);
        int h = image.getHeight(null);
        // A size not yet known is reported as -1 while the image is still loading. It becomes -1
        // by -1, which asks PixelGrabber for the whole image at whatever size it turns out to be.
        if ( w <= 0 || h <= 0)
        {
            w = -1;
            h = -1;
        }
        
        // Grab the pixels of the image
        PixelGrabber pg = new PixelGrabber(image, 0, 0, w, h, false);

        try
        {
            // Blocks until the image producer has delivered all pixels or failed.
            pg.grabPixels();
        }
        catch (InterruptedException e)
        {
            XpLog.logger().severe("Interrupted waiting for pixels: " + e.getLocalizedMessage());
            return null;
        }
        // An aborted or failed fetch gives null.
        if ((pg.getStatus() & ImageObserver.ABORT) != 0)
        {
            XpLog.logger().severe("Image fetch aborted or errored");
            return null;
        }


        // Find the type of data grabbed

        DataBuffer buffer = null;
        Object pgData = pg.getPixels();
        // The real size is read back from the grabber, which matters when -1 was passed above.
        w = pg.getWidth();
        h = pg.getHeight();
        
        // Pick a matching data buffer type

        if (pgData instanceof int[])
        {
            int[] pixels = (int[]) pgData;
            // The array is wrapped rather than copied, with w times h elements, e.g. 640 by 480
            // gives 307200.
            buffer = new DataBufferInt(pixels, w * h);
        }
        else if (pgData instanceof byte[])
        {
            byte[] pixels = (byte[]) pgData;
            buffer = new DataBufferByte(pixels, w * h);
        }
        else if (pgData instanceof short[])
        {
            short[] pixels = (short[]) pgData;
            buffer = new DataBufferShort(pixels, w * h);
        }
        else
        {
            XpLog.logger().severe("Not usable pixels: " + pgData);
            return null;            
        }
        
        // create a sample model

        SampleModel sm = pg.getColorModel().createCompatibleSampleModel(w, h);


        // Create a raster

        WritableRaster raster = Raster.createWritableRaster(sm, buffer, new Point(0, 0));

        // Return a BufferedImage
        
        return new BufferedImage(pg.getColorModel(), raster, false, null);
    }   
}
