package com.garberex.dicom.iioplugin;

import com.garberex.dicom.image.DicomImage;
import com.garberex.dicom.image.ImageIO;

import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;

/**
 * Test helper run in a child JVM: reads a DICOM image file into an image, "iio" through the Image
 * I/O plug-in (javax.imageio.ImageIO finds DicomImageReaderSpi), "awt" through image.ImageIO.
 */
public class ImageJob {

    /**
     * args[0] is "awt" for image.ImageIO, and anything else means Image I/O. args[1] is the file,
     * relative to the working directory.
     */
    public static void main(String[] args) throws Exception {
        if (args[0].equals("awt")) {
            DicomImage dicomImage = new DicomImage();
            FileInputStream in = new FileInputStream(args[1]);
            dicomImage.read(in);
            in.close();
            java.awt.Image image = Toolkit.getDefaultToolkit().createImage(new ImageIO(dicomImage).getImageProducer());
            System.out.println("image " + image);
        } else {
            // ImageIO finds the plug-in through its service entry on the class path. It returns
            // null if no reader takes the file.
            BufferedImage image = javax.imageio.ImageIO.read(new File(args[1]));
            System.out.println("image " + image);
        }
    }
}
