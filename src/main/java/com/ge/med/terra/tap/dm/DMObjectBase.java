/*
 * Pixel requests pass straight to the peer object, and icons are rendered from the first related
 * image. IconAuxObjectBase asks the subclass's callback form of getRelated for that image, then
 * paints it at the requested size through an XPort into an RGB BufferedImage. IconConverter moves
 * such images to and from JPEG streams and files, and wraps any IOException in a DMException.
 */
package com.ge.med.terra.tap.dm;

import com.ge.med.terra.tap.Tap;
import com.ge.med.terra.tap.dm.peer.DMAuxObject;
import com.ge.med.terra.tap.dm.peer.DMiObject;
import com.ge.med.terra.tap.util.tport.XPort;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;
import java.util.logging.Level;

import javax.imageio.ImageIO;

/**
 * Common base of DM objects.
 */
public abstract class DMObjectBase {
    /**
     * Subclasses must assign this before any method here runs, because every call delegates to it.
     */
    protected DMiObject peer;
    
    /**
     * Same as <pre>getPixelData(null)</pre>
     */
    public BufferedImage [] getPixelData() {
        if(DMSession.TAP_TRACE_FLAG)Tap.log.finest("getPixelData()");  //$NON-NLS-1$
        // A null tag array is passed through, so the peer decides which tags apply.
        return peer.getPixelData(null);
    }
    
    /**
     * Get the pixel data of this object using the given tags.
     */
    public BufferedImage [] getPixelData(DMTag [] tags) {
        if(DMSession.TAP_TRACE_FLAG)Tap.log.finest("getPixelData(tags)");  //$NON-NLS-1$
        return peer.getPixelData(tags);
    }
    
    /**
     * Callback form of getRelated, used by the icon helper.
     */
    public abstract void getRelated(String ieType, DMQuery q, DMObjectReceiver cb);
    
    /**
     * Helper for computing icon images.
     */
    protected class IconAuxObjectBase {
        XPort port = new XPort();

        public IconAuxObjectBase(String type, Properties info) {
            port.setAnnot(null); // icons are drawn without annotations
        }

        protected BufferedImage computeIconImage(int dimx, int dimy, Properties prop) {
            // The image is created before the try, so any failure still returns a blank dimx by
            // dimy image rather than null.
            BufferedImage icon = new BufferedImage(dimx, dimy, BufferedImage.TYPE_INT_RGB);   
            try {
                // A one-slot array lets the anonymous receiver pass its result out. If no related
                // image arrives, the slot stays null and the dereference below throws into the
                // catch.
                final DMObject [] objs = new DMObject[1];
                getRelated("image", null, new DMObjectReceiver() {
                    public boolean gotOne(DMObject obj) {
                        objs[0] = obj;
                        return false; // only need first related image
                    }
                });

                port.setSize(dimx, dimy);
                // The first image of the first related object is used, so an empty result also
                // ends up in the catch.
                DMImage[] images = objs[0].getImages(null);
                port.setImages(new DMImage[] {images[0]});

                port.paint(icon.createGraphics());
            }
            catch (Exception ex) {
                // Failures are only logged here and never rethrown.
                Tap.log.log(Level.WARNING,"Caught exception in computeIconImage: ",ex); //$NON-NLS-1$
            }
            return icon;
        }    
        
    }
    /**
     * A class for converting between icon and input stream
     */
    protected static class IconConverter implements DMAuxObject.Converter {
        public Object getObjectFromStream(InputStream stream) {
            try {
                return ImageIO.read(stream);
            }
            catch (IOException e) {
                throw new DMException(e);
            }
        }
        
        public InputStream getStreamFromObject(Object obj) {
            // The whole JPEG is buffered in memory, so the returned stream is readable from its
            // start.
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            try {
                ImageIO.write((BufferedImage)obj, "jpeg", bos); //$NON-NLS-1$
            } catch (IOException e) {
                throw new DMException(e);
            }
            return new ByteArrayInputStream(bos.toByteArray());
        }
        
        public void writeFileFromStream(InputStream stream, String path) {
            // The stream is decoded and re-encoded as JPEG, so the file is recompressed rather
            // than copied byte for byte.
            Object o = getObjectFromStream(stream);
            writeFileFromObject(o, path);
        }
        
        public void writeFileFromObject(Object obj, String path) {
            try {
                ImageIO.write((BufferedImage)obj, "jpeg", new File(path)); //$NON-NLS-1$
            } catch (IOException e) {
                throw new DMException(e);
            }
        }

    }


}
