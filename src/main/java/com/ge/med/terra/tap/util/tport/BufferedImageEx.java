package com.ge.med.terra.tap.util.tport;

import com.ge.med.terra.tap.dm.DMSession;
import com.ge.med.terra.tap.dm.sessionFile.dicomImageGen;

import java.awt.geom.AffineTransform;
import java.awt.image.AffineTransformOp;
import java.awt.image.BufferedImage;
import java.awt.image.DataBufferByte;
import java.awt.image.DataBufferInt;
import java.awt.image.DataBufferUShort;
import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.JFrame;

/**
 * Externalizable class containing raw image data used for serializing BufferedImages.
 * @todo Handle other image types whenever we find an image which is not of these variety.
 * @todo Performance gets a beating every time <code> getBufferedImage() </code> is called ...
 * 		we could cache this functionality to gain performance 
 */
public class BufferedImageEx implements Externalizable
{
    int dimx;
    int dimy;
    byte[] data8bit;
    short[] data16bit;
    int[] data32bit;
    int type;
    boolean is8bit;
    boolean is16bit;
    Hashtable hash;
    int color_components;

    public BufferedImageEx()
    {
    }

    /**
     * Puts image inside a TPort and adds it all to a JFrame without a title.
     * Just for debugging ...
     * @param im <code>BufferedImage</code> to display
     */
    public static void showImage(BufferedImage im)
    {
        showImage(im, null);
    }

    /**
     * Puts image inside a TPort and adds it all to a JFrame.
     * Just for debugging ...
     * @param im <code>BufferedImage</code> to display
     * @param title <code>String</code> representing frame title
     */
    public static void showImage(BufferedImage im, String title)
    {
        TPort tp = new TPort();
        BufferedImage[] bi = new BufferedImage[1];
        bi[0] = im;
        tp.setImages(bi);

        JFrame f = new JFrame(title);

        f.getContentPane().add(tp);
        // Closing this debug frame ends the whole JVM.
        f.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        f.setSize(im.getWidth(), im.getHeight());
        f.setVisible(true);
    }

    /**
     * Filters the image through a scale transform of factor 1.0
     * @param in <code>BufferedImage</code> input image
     * @return <code>BufferedImage</code> representing the filtered image, or null on error
     */
    public static BufferedImage zoom(BufferedImage in)
    {
        try
        {
            // A 1.0 scale leaves the size unchanged, so this only yields a filtered copy; any
            // failure is printed and null is returned.
            AffineTransformOp affop = new AffineTransformOp(AffineTransform.getScaleInstance(1.0, 1.0), null);
            return affop.filter(in, null);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Creates a BufferedImageEx from a BufferedImage
     * @param _image <code>BufferedImage</code> to set data values from
     */
    public BufferedImageEx(BufferedImage _image)
    {
        setBufferedImage(_image);
    }

    /**
     * serializes this BufferedImageEx ...
     * do as much compression as possible ...
     * @param out <code>ObjectOutput</code>
     * @throws IOException
     */
    public void writeExternal(ObjectOutput out) throws IOException
    {
        //here we are going to do the compression, if any ... get the compression rate by using
        //the scale factor ... somehow if the rate is wrong, default to 2
        int scalefactor = new Float(dimx/256).intValue();
        if (scalefactor <= 0)
            scalefactor = 2;
        // The written size is the reduced size; readExternal takes nx and ny as the new dimx and
        // dimy, so a round trip returns a smaller image.
        int nx = dimx / scalefactor;
        int ny = dimy / scalefactor;

        // readExternal reads these objects in exactly this order; any change here must be mirrored
        // there.
        out.writeObject(new Integer(nx));
        out.writeObject(new Integer(ny));
        out.writeObject(new Integer(type));
        out.writeObject(new Boolean(is8bit));
        out.writeObject(new Boolean(is16bit));
        out.writeObject(new Integer(color_components));
        out.writeObject(hash);

        if (is8bit)
        {
            byte[] scaled = new byte[nx * ny * color_components];
            for (int x = 0; x < nx; x++)
                for (int y = 0; y < ny; y++)
                    for (int c = 0; c < color_components; c++)
                        scaled[(x + y*nx) * color_components + c] = data8bit[(x * dimx / nx + y * dimy / ny * dimx) * color_components + c];
            out.writeObject(new Integer(scaled.length));
            // 8-bit data goes out as raw bytes through write, while 16-bit and 32-bit data go out
            // as array objects; readExternal matches each form.
            out.write(scaled);
        }
        else if (is16bit)
        {
            short[] scaled = new short[nx * ny * color_components];
            for (int x = 0; x < nx; x++)
                for (int y = 0; y < ny; y++)
                    scaled[x + y*nx] = data16bit[x * dimx / nx + y * dimy / ny * dimx];
            out.writeObject(new Integer(scaled.length));
            out.writeObject(scaled);
        }
        else
        {
            int[] scaled = new int[nx * ny * color_components];
            for (int x = 0; x < nx; x++)
                for (int y = 0; y < ny; y++)
                    scaled[x + y*nx] = data32bit[x * dimx / nx + y * dimy / ny * dimx];
            out.writeObject(new Integer(scaled.length));
            out.writeObject(scaled);
        }
    }

    /**
     * de-serializes this BufferedImageEx ...
     * @param in <code>ObjectInput</code>
     * @throws IOException
     * @throws ClassNotFoundException
     */
    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException
    {
        dimx = ((Integer) in.readObject()).intValue();
        dimy = ((Integer) in.readObject()).intValue();
        type = ((Integer) in.readObject()).intValue();
        is8bit = ((Boolean) in.readObject()).booleanValue();
        is16bit = ((Boolean) in.readObject()).booleanValue();
        color_components = ((Integer) in.readObject()).intValue();
        hash = (Hashtable) in.readObject();

        if (is8bit)
        {
            data16bit = null;
            data32bit = null;
            int datalen = ((Integer) in.readObject()).intValue();
            data8bit = new byte[datalen];
            in.readFully(data8bit);
        }
        else if ( is16bit )
        {
            data8bit = null;
            data32bit = null;
            int datalen = ((Integer) in.readObject()).intValue();
            // This allocation is replaced at once by the array read on the next line; datalen only
            // consumes the length written by writeExternal.
            data16bit = new short[datalen];
            data16bit = (short[]) in.readObject();
        }
        else
        {
            data8bit = null;
            data16bit = null;
            int datalen = ((Integer) in.readObject()).intValue();
            data32bit = new int[datalen];
            data32bit = (int[]) in.readObject();
        }
    }

    /**
     * Copies size, type, properties and pixel data from the given image.
     */
    public void setBufferedImage(BufferedImage _image)
    {
        // A null image leaves every field as it was, so an object made with this constructor stays
        // empty.
        if (_image == null)
        {
            System.out.println("setBufferedImage got null image!");
            return;
        }

        // Here I use Hashtable(vector vs hashtable, which is better?) to store the properties
        // getBufferedImage() will also use this hashtable to construct
        // an image of a particular type.
        Object obj = _image.getProperty("PROPERTY_HASH");
        if (obj instanceof Enumeration)
        {
            Enumeration en = (Enumeration) obj;
            hash = new Hashtable();
            while (en.hasMoreElements())
            {
                obj = en.nextElement();
                // Each key is looked up again on the image, so the table holds the image's current
                // property values, not the enumeration's; the enumeration itself is not kept, as it
                // cannot be serialized.
                if (!"PROPERTY_HASH".equals(obj))
                    hash.put(obj, _image.getProperty((String) obj));
            }
        }
        else
            hash = null;

        dimx = _image.getWidth();
        dimy = _image.getHeight();
        type = _image.getType();
        // The count comes from the color space, so alpha is not included; getBufferedImage uses 3
        // here to choose the RGB builder.
        color_components = _image.getColorModel().getColorSpace().getNumComponents();

        int datalen = _image.getRaster().getDataBuffer().getSize();


        // This sucks but I am going to do it the old fashioned way ...
        // until I know of a better way to handle what I would like to handle.
        switch (type){
        	// TYPE_CUSTOM is taken as 16-bit when it has an unsigned short buffer, else as having a
        	// byte buffer.
        	case BufferedImage.TYPE_CUSTOM:
        	{
        		if (_image.getRaster().getDataBuffer() instanceof DataBufferUShort)
        		{
        			is8bit = false;
        			is16bit = true;
        			data8bit = null;
        			data16bit = ((DataBufferUShort) _image.getRaster().getDataBuffer()).getData();
        			data32bit = null;
        			break;
        		}
        		is8bit = true;
                is16bit = false;
                // getData returns the raster's live array, so later edits to the source image show
                // up in this object and the reverse.
                data8bit = ((DataBufferByte) _image.getRaster().getDataBuffer()).getData();
                data16bit = null;
                data32bit = null;
                break; 
        	}
        	case  BufferedImage.TYPE_3BYTE_BGR:
            {
                is8bit = true;
                is16bit = false;
                data8bit = ((DataBufferByte) _image.getRaster().getDataBuffer()).getData();
                data16bit = null;
                data32bit = null;
                break;
            }
        	case  BufferedImage.TYPE_BYTE_GRAY:
            {
                is8bit = true;
                is16bit = false;
                data8bit = ((DataBufferByte) _image.getRaster().getDataBuffer()).getData();
                data16bit = null;
                data32bit = null;
                break;
            }
            case  BufferedImage.TYPE_USHORT_GRAY:
            {
                is8bit = false;
                is16bit = true;
                data8bit = null;
                data16bit = ((DataBufferUShort) _image.getRaster().getDataBuffer()).getData();
                data32bit = null;
                break;
            }
            // Every other type is taken as int-backed; byte- or short-backed types not listed
            // above fail at the DataBufferInt cast.
            default:
            {
            	System.out.println("Unable to handle BufferedImage of type- " + type);
                is8bit = false;
                is16bit = false;
                data8bit = null;
                data16bit = null;
                data32bit = ((DataBufferInt) _image.getRaster().getDataBuffer()).getData();
                break;
            }
        }
    }

    /**
     * Rebuilds a BufferedImage of the stored type from the stored data and properties
     * @return the rebuilt <code>BufferedImage</code>
     */
    public BufferedImage getBufferedImage()
    {
        BufferedImage bi = null;
        switch (type){
        	case BufferedImage.TYPE_CUSTOM:
        	{
        		// For TYPE_CUSTOM, 16-bit data selects the 16-bit builder, 3 color components the RGB
        		// builder and any other count the 8-bit gray builder.
        		if (is16bit){
        			bi = dicomImageGen.build16bitImage(dimx, dimy, this.data16bit, 0, 0, this.hash);
        			break;
        		}
        		if (color_components == 3){
        			bi = dicomImageGen.buildRGBImage(dimx, dimy, this.data8bit, 0, this.hash);
        			break;
        		}
        		else{
        			bi =  dicomImageGen.build8bitImage(dimx, dimy, this.data8bit, 0, this.hash);
        			break;
        		}
        	}
        	case BufferedImage.TYPE_3BYTE_BGR:
        	{
        		/*
        		 * BGR data goes through the RGB builder for now.
        		 * Later we should separate out BGR & RGB codes
        		 */
        		bi =  dicomImageGen.buildRGBImage(dimx, dimy, this.data8bit, 0, this.hash);
        		break;
        	}
        	case BufferedImage.TYPE_BYTE_GRAY:
        	{
        		bi =  dicomImageGen.build8bitImage(dimx, dimy, this.data8bit, 0, this.hash);
                break;	
        	}
            case  BufferedImage.TYPE_USHORT_GRAY:
            {
            	bi = dicomImageGen.build16bitImage(dimx, dimy, this.data16bit, 0, 0, this.hash);
                break;
            }
            default:
            {
            	bi = dicomImageGen.build32bitImage(dimx, dimy, this.data32bit, 0, this.hash);
                break;
            }
        }
        return bi;
    }



    /**
     * Print to stdout, all available image data for this BufferedImage
     * @param _image <code>BufferedImage</code> 
     */
    public static void printData(BufferedImage _image)
    {
        // This prints the properties for the bufferedImage.
        // Properties could be used as tags or for any other type of identification.
        String[] props = _image.getPropertyNames();
        if (props != null)
        {
            for (int i=0; i < props.length; i++)
            {
                System.out.println("Key= " + props[i] + ", Value= " + _image.getProperty(props[i]));
            }
        }
        else
        {
            System.out.println("No properties found");
        }

        System.out.println("# of color cmponents- " + _image.getColorModel().getNumComponents());
        
        int dimx = _image.getWidth();
        int dimy = _image.getHeight();
        int type = _image.getType();



        System.out.println("dimx= " + dimx);
        System.out.println("dimy= " + dimy);

        int datalen = _image.getRaster().getDataBuffer().getSize();
        switch (type)
        {
        	case BufferedImage.TYPE_CUSTOM:
        	{
        		System.out.println("type= BufferedImage.TYPE_CUSTOM");
        		Object obj = _image.getData().getDataBuffer();
        		if (obj instanceof DataBufferByte)
        		{
        			System.out.println("is8bit = true");
            		System.out.println("is16bit= false");
            		System.out.println("data8bit= byte[" + datalen+"]");
                	System.out.println("data16bit= null");
                	System.out.println("data32bit= null");
        		}
        		else if (obj instanceof DataBufferUShort)
        		{
        			System.out.println("is8bit = false");
        			System.out.println("is16bit= true");
        			System.out.println("data8bit= null");
        			System.out.println("data16bit= short[" + datalen+"]");
                	System.out.println("data32bit= null");
        		}
        		else
        		{
        			System.out.println("Unknwon DataBuffer type");
        		}
        		break;
        	}
            case  BufferedImage.TYPE_3BYTE_BGR:
            {
            	System.out.println("type= BufferedImage.TYPE_3BYTE_BGR");
                System.out.println("is8bit = true");
                System.out.println("is16bit= false");
                System.out.println("data8bit= byte[" + datalen+"]");
                System.out.println("data16bit= null");
                System.out.println("data32bit= null");
                break;
            }
            case  BufferedImage.TYPE_BYTE_GRAY:
            {
            	System.out.println("type= BufferedImage.TYPE_BYTE_GRAY");
                System.out.println("is8bit = true");
                System.out.println("is16bit= false");
                System.out.println("data8bit= byte[" + datalen+"]");
                System.out.println("data16bit= null");
                System.out.println("data32bit= null");
                break;
            }
            case BufferedImage.TYPE_USHORT_GRAY:
            {
            	System.out.println("type= BufferedImage.TYPE_USHORT_GRAY");
                System.out.println("is8bit= false");
                System.out.println("is16bit= true");
                System.out.println("data8bit= null");
                System.out.println("data16bit= short[" + datalen+"]");
                System.out.println("data32bit= null");
                break;
            }
            default:
            {
            	System.out.println("Unable to handle BufferedImage of type- " + type);
                System.out.println("is8bit = false");
                System.out.println("is16bit= false");
                System.out.println("data8bit= null");
                System.out.println("data16bit= null");
                System.out.println("data32bit= int[" + datalen+"]");
                break;
            }
        }
    }

    /**
     * Scales this image down by the specified factor
     * @param scalefactor <code>double</code> specifying scale factor
     * @param srcImg <code>BufferedImage</code> that you want to scale
     * @return scaled <code>BufferedImage</code>
     */
    public static BufferedImage scale(double scalefactor, BufferedImage srcImg)
    {
        int dimx = srcImg.getWidth();
        int dimy = srcImg.getHeight();
        // A factor above 1 shrinks the image; with 512 pixels and factor 2.0, nx is 256. Factors
        // large enough to make nx or ny 0 give an empty array.
        int nx = (int) (dimx / scalefactor);
        int ny = (int) (dimy / scalefactor);
        int color_components = srcImg.getColorModel().getColorSpace().getNumComponents();
        String[] props = srcImg.getPropertyNames();
        Hashtable hash;
        if (props == null)
        {   hash =  null;   }
        else
        {
            hash = new Hashtable();
            for (int i=0; i < props.length; i++)
            {
                hash.put(props[i], srcImg.getProperty(props[i]));
            }
        }

        BufferedImage out;
        byte[] data8bit;
        byte[] scaled8bit;
        switch (srcImg.getType())
        {
        	// TYPE_CUSTOM is rebuilt, as in getBufferedImage, as 16-bit gray from an unsigned short
        	// buffer, as RGB when it has 3 components and as 8-bit gray otherwise.
        	case BufferedImage.TYPE_CUSTOM:
        	{
        		if (srcImg.getRaster().getDataBuffer() instanceof DataBufferUShort)
        		{
        			short[] data16bit = ((DataBufferUShort) srcImg.getRaster().getDataBuffer()).getData();
        			short[] scaled16bit = new short[nx * ny];
        			for (int x = 0; x < nx; x++)
        				for (int y = 0; y < ny; y++)
        					scaled16bit[x + y * nx] = data16bit[x * dimx / nx + y * dimy / ny * dimx];
        			out = dicomImageGen.build16bitImage(nx, ny, scaled16bit, 0, 0, hash);
        			break;
        		}
        		data8bit = ((DataBufferByte) srcImg.getRaster().getDataBuffer()).getData();
                scaled8bit = new byte[nx * ny * color_components];
                for (int x = 0; x < nx; x++)
                    for (int y = 0; y < ny; y++)
                        for (int c = 0; c < color_components; c++)
                            scaled8bit[(x + y * nx) * color_components + c] = data8bit[(x * dimx / nx + y * dimy / ny * dimx) * color_components + c];
                if (color_components == 3)
                    out = dicomImageGen.buildRGBImage(nx, ny, scaled8bit, 0, hash);
                else
                    out = dicomImageGen.build8bitImage(nx, ny, scaled8bit, 0, hash);
                break;
        	}
            case  BufferedImage.TYPE_3BYTE_BGR:
            {
                data8bit = ((DataBufferByte) srcImg.getRaster().getDataBuffer()).getData();
                scaled8bit = new byte[nx * ny * color_components];
                for (int x = 0; x < nx; x++)
                    for (int y = 0; y < ny; y++)
                        for (int c = 0; c < color_components; c++)
                            scaled8bit[(x + y * nx) * color_components + c] = data8bit[(x * dimx / nx + y * dimy / ny * dimx) * color_components + c];
                out =  dicomImageGen.buildRGBImage(nx, ny, scaled8bit, 0, hash);
                break;
            }
            case  BufferedImage.TYPE_BYTE_GRAY:
            {
                data8bit = ((DataBufferByte) srcImg.getRaster().getDataBuffer()).getData();
                scaled8bit = new byte[nx * ny * color_components];
                for (int x = 0; x < nx; x++)
                    for (int y = 0; y < ny; y++)
                        scaled8bit[x + y * nx] = data8bit[x * dimx / nx + y * dimy / ny * dimx];
                out =  dicomImageGen.build8bitImage(nx, ny, scaled8bit, 0, hash);
                break;
            }
            case  BufferedImage.TYPE_USHORT_GRAY:
            {
                short[] data16bit = ((DataBufferUShort) srcImg.getRaster().getDataBuffer()).getData();
                short[] scaled16bit = new short[nx * ny * color_components];
                for (int x = 0; x < nx; x++)
                    for (int y = 0; y < ny; y++)
                        scaled16bit[x + y * nx] = data16bit[x * dimx / nx + y * dimy / ny * dimx];
                out = dicomImageGen.build16bitImage(nx, ny, scaled16bit, 0, 0, hash);
                break;
            }
            default:
            {
            	System.out.println("Not quite sure how to handle image type(" +srcImg.getType()+") ... but will return a 32 bit image");
                int[] data32bit = ((DataBufferInt) srcImg.getRaster().getDataBuffer()).getData();
                int[] scaled32bit = new int[nx * ny * color_components];
                for (int x = 0; x < nx; x++)
                    for (int y = 0; y < ny; y++)
                        scaled32bit[x + y * nx] = data32bit[x * dimx / nx + y * dimy / ny * dimx];
                out = dicomImageGen.build32bitImage(nx, ny, scaled32bit, 0, hash);
                break;
            }
        }
        return out;
    }

    /**
     * Set object properties hashtable here
     * @param key <code>Object</code> key for this property
     * @param value <code>Object</code> value 
     */
    public void setProperty(Object key, Object value)
    {
        // The table is created lazily; getProperty returns null for every key until a property is
        // first set.
        if (hash == null)
            hash = new Hashtable();
        hash.put(key, value);
    }

    /**
     * Return value for a given key
     * @param key <code>Object</code> key for this property
     */
    public Object getProperty(Object key)
    {
        if (hash == null)
            return null;
        return hash.get(key);
    }

    public static void main(String args[])
    {
        DMSession dm = new DMSession("file", null, new String[]{ "\\\\fileserver.example\\share\\images\\dicom97\\dicom\\vendor\\ct\\im85" });
        BufferedImage im1 = dm.getChildren()[0].getPixelData()[0];
        showImage(im1, "Original");

        BufferedImageEx bix = new BufferedImageEx(im1);
        showImage(bix.getBufferedImage(), "UnOriginal");
    }

}
