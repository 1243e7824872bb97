/*
 * Opens a file-based DMSession at args[0] and, for each composite, reads its full DICOM content
 * into a DicomComposite, replaces the first image's pixels with a half-size bilinear resample and
 * updates rows, columns, pixel spacing and SOP instance UID to match. The result goes to the
 * directory args[1] under the composite's own file name; a failed write is printed and the loop
 * moves on.
 */
package com.ge.med.terra.tap.dm.tools;

import com.ge.med.terra.tap.dm.DMComposite;
import com.ge.med.terra.tap.dm.DMImage;
import com.ge.med.terra.tap.dm.DMSession;
import com.ge.med.terra.tap.util.dicom.DicomComposite;
import com.ge.med.terra.tap.util.dicom.UidGenerator;

import java.awt.geom.AffineTransform;
import java.awt.image.AffineTransformOp;
import java.awt.image.BufferedImage;
import java.awt.image.DataBufferUShort;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * This class reads a given TAP Database (dm).  Then scales all the images
 * down by 50% and writes them into the given directory.
 *
 */
public class SubSample {

    /**
     * Splits a backslash-separated multi-value string, e.g. 0.7\0.7 gives {0.7, 0.7}; a
     * non-numeric part makes parseDouble throw.
     */
    private static double[] filldoubles(String str){
        String[] s= str.split("\\\\");
        double[] dv = new double[s.length];
        for (int i=0; i<s.length; i++)
            dv[i]=Double.parseDouble(s[i]);
        return dv;
    }

    public static void pl(String str, double[] data){
        System.out.print(str+" ");
        for (int i=0; i<data.length; i++)
            System.out.print(data[i]+" ");
        System.out.println();
    }

    /**
     * Reverse of filldoubles, e.g. {1.4, 1.4} gives 1.4\1.4.
     */
    public static String arrayToStr(double[] array)
    {
        String s = "";
        for (int i=0; i<array.length; i++)
        {
            if (i!=0)   s+="\\";
            s += array[i];
        }
        return s;
    }


    public static void main(String[] args) {

        DMSession dms = new DMSession("file", args[0], null);

        File dir = new File(args[1]);
        dir.mkdir();

        DMComposite[] dmc = dms.getComposites();
        double scale = .5;

        for (int i=0; i<dmc.length; i++)
        {
            DicomComposite dc = new DicomComposite();
            String name = new File(dmc[i].getFilePath()).getName();

            DMImage dmi = dmc[i].getImages(null)[0];
            // Pixel spacing (0028,0030) grows by 1/scale because each new pixel spans two source
            // pixels per axis, e.g. 0.7 becomes 1.4.
            double[] spacing = filldoubles((String)dmi.getValue(0x0028,0x0030));
            for (int j=0; j<spacing.length; j++)
                spacing[j]/=scale;
            pl("spacing ", spacing);
            // Read before the setValue calls, so every other element of the source is carried over
            // unchanged.
            dc.read(dmc[i].getInputStream());
            
            BufferedImage img = dmi.getPixelData();

            AffineTransform tx = new AffineTransform();
            tx.setToIdentity();
            tx.scale(scale,scale);
            AffineTransformOp op = new AffineTransformOp(tx, AffineTransformOp.TYPE_BILINEAR);
                                                          

            // Truncates odd sizes, e.g. width 513 gives 256.
            int nw = (int)(img.getWidth()  * scale);
            int nh = (int)(img.getHeight() * scale);

            BufferedImage dest = new BufferedImage(nw, nh, img.getType());
            
            op.filter(img, dest);
            
            // The casts need a 16-bit unsigned image type; dest shares img's type, so the same
            // holds for it.
            short[] destdata = ((DataBufferUShort)dest.getRaster().getDataBuffer()).getData();
            short[] src = ((DataBufferUShort)img.getRaster().getDataBuffer()).getData();
            
            
            dc.setValue(0x0028, 0x0010, new Integer(nh));
            dc.setValue(0x0028, 0x0011, new Integer(nw));

            // Two bytes per pixel, low byte first, e.g. 256 x 256 pixels give 131072 bytes for the
            // pixel data element.
            ByteBuffer bb = ByteBuffer.allocate(destdata.length * 2);
            bb.order(ByteOrder.LITTLE_ENDIAN);
            bb.asShortBuffer().put(destdata);
            
            dc.setValue(0x7fe0, 0x0010, bb.array());
            dc.setValue(0x0028, 0x0030, arrayToStr(spacing));
            // A new SOP instance UID marks the output as an instance distinct from its source.
            dc.setValue(0x0008, 0x0018, UidGenerator.newInstanceUID());
            try {
                System.err.println(">>>> Saving image#: " + name);
                FileOutputStream fos = new FileOutputStream(new File(dir, name));
                dc.write(fos, true);
                fos.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            
        }
    }
}
