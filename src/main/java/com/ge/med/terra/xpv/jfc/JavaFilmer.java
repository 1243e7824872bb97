package com.ge.med.terra.xpv.jfc;

import com.ge.med.terra.jfk.JFilmer;
import com.ge.med.terra.jfk.JImageSource;
import com.ge.med.terra.tap.print.ImageSource;

import java.awt.Dimension;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;

/**
 * Connection of a print job to the running film composer: the images of an image source are
 * filmed on the composer's camera, in the composer's format. Opening fails with an IOException
 * while no film composer is running or no camera is chosen in it.
 */
public class JavaFilmer {

    private JavaFilmComposer composer;
    private ImageSource source;

    public JavaFilmer() throws IOException {
        // Binds to the composer made last. The camera and format are read again at each film, so
        // later changes in the composer apply.
        composer = JavaFilmComposer.getComposer();
        if (composer == null) {
            throw new IOException("No film composer is running");
        }
        if (composer.getCamera() == null) {
            throw new IOException("No camera is chosen in the film composer");
        }
    }

    public JavaFilmer(ImageSource source) throws IOException {
        // A camera must be chosen before the source is taken, or construction fails.
        this();
        this.source = source;
    }

    /** Films every image of the source; the last film is printed even when it is not full. */
    public void film() throws IOException {
        if (composer == null) {
            throw new IOException("The film composer connection is closed");
        }
        // Source is null after the no-argument constructor; filming needs the constructor that
        // takes a source.
        final ImageSource src = source;
        JFilmer filmer = new JFilmer(new JImageSource() {
            public BufferedImage getBufferedImage(int index, int width, int height, int type) {
                // The image type asked for is not passed on to the source.
                return src.getBufferedImage(index, width, height);
            }

            public int getNumberOfImages() {
                return src.getNumberOfImages();
            }

            public String getESI(int index) {
                return src.getESI(index);
            }

            public Dimension getImageDimension(int index) {
                return src.getImageDimension(index);
            }

            public InputStream getSSaveImage(int index, int width, int height) {
                return null;
            }

            public String imagePath(int index) {
                return src.imagePath(index);
            }
        }, composer.getCamera());
        filmer.setFormat(composer.getRows(), composer.getCols());
        // For example, 7 images in a 2 x 2 format give two films, and the second is printed with
        // only 3 images.
        filmer.setForcePrint(true);
        try {
            filmer.filmSeriesOnebyOne(0, src.getNumberOfImages());
        } catch (Exception ex) {
            // Any failure of the filmer reaches the caller as an IOException that keeps the cause.
            throw new IOException(ex.getMessage(), ex);
        }
        // Images are counted only after the whole series is filmed.
        composer.filmed(src.getNumberOfImages());
    }

    public void closeConnection() {
        // After this, film throws; the composer itself keeps running.
        composer = null;
    }
}
