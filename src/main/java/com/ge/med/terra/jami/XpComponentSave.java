package com.ge.med.terra.jami;

import java.awt.AWTException;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.image.BufferedImage;
import java.awt.image.RenderedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 * Utility to save any component to a file.
 * <p>
 * Renders components offscreen or captures them from the screen, and saves the image to a file. The image type is chosen with the integer constants of
 * this class.
 * 
 */
public final class XpComponentSave {

    private final JFrame jf = new JFrame("Offscreen");
    private final JPanel jp = new JPanel();
    /**
     * Stays null when Robot cannot be created, as in headless use; screen capture then fails.
     */
    private Robot robot = null;

    private Rectangle tmpRect = new Rectangle();

    /**
     * Make default RGB image type.
     * 
     * @see java.awt.image.BufferedImage
     */
    public static final int RGB = 0;

    /**
     * Make default 16-bit grey image type.
     * 
     * @see java.awt.image.BufferedImage
     */
    public static final int LUMINANCE_16 = 1;

    /**
     * Make default 8-bit grey image type.
     * 
     * @see java.awt.image.BufferedImage
     */
    public static final int LUMINANCE_8 = 2;

    /**
     * Make default byte binary image type.
     * 
     * @see java.awt.image.BufferedImage
     */
    public static final int LUMINANCE_1 = 3;

    /**
     * Make default 3-byte BGR image type.
     * 
     * @see java.awt.image.BufferedImage
     */
    public static final int BYTE_BGR = 4;

    /**
     * Make default ARGB image type.
     * 
     * @see java.awt.image.BufferedImage
     */
    public static final int ARGB = 5;

    public XpComponentSave() {
        try {
            robot = new Robot();
        } catch (AWTException ex) {
        }
    }

    /**
     * Any unknown type, including LUMINANCE_1, maps to TYPE_BYTE_BINARY.
     */
    private static int getBufferedType(int type) {
        if (type == XpComponentSave.LUMINANCE_8) {
            return BufferedImage.TYPE_BYTE_GRAY;
        }

        if (type == XpComponentSave.LUMINANCE_16) {
            return BufferedImage.TYPE_USHORT_GRAY;
        }

        if (type == XpComponentSave.RGB) {
            return BufferedImage.TYPE_INT_RGB;
        }

        if (type == XpComponentSave.ARGB) {
            return BufferedImage.TYPE_INT_ARGB;
        }

        if (type == XpComponentSave.BYTE_BGR) {
            return BufferedImage.TYPE_3BYTE_BGR;
        }

        return BufferedImage.TYPE_BYTE_BINARY;
    }

    /**
     * Return BufferedImage of the JComponent, using the component's size.
     * 
     * @param jc the JComponent to render
     * @param type the image type, one of the XpComponentSave constants
     * @return a BufferedImage rendered from <code>jc</code>.
     */
    public static BufferedImage getBufferedImage(JComponent jc, int type) {
        // A component not yet laid out has size 0, and BufferedImage throws for a zero width or
        // height.
        Dimension d = jc.getSize();
        int w = (int) d.getWidth();
        int h = (int) d.getHeight();
        return getBufferedImage(jc, w, h, type);
    }

    /**
     * Return BufferedImage of the JComponent rendered to the graphics context of the passed dimensions.
     * 
     * @param jc the JComponent to render
     * @param w width of the BufferedImage
     * @param h height of the BufferedImage
     * @param type the image type, one of the XpComponentSave constants
     * @return a BufferedImage rendered from <code>jc</code>.
     */
    public static BufferedImage getBufferedImage(JComponent jc, int w, int h, int type) {
        // render component into image
        BufferedImage bi = new BufferedImage(w, h, getBufferedType(type));
        Graphics g = bi.getGraphics();
        // The Graphics is never disposed here.
        jc.paint(g);
        return bi;
    }

    /**
     * Render component offscreen to a software Graphics context of the given height, width, and image type.
     * 
     * @param jc the JComponent to render
     * @param w the desired width of the offscreen image
     * @param h the desired height of the offscreen image
     * @param type the image type, one of the XpComponentSave constants
     * @return a BufferedImage unparented to any hierarchy
     */
    public BufferedImage renderOffscreen(JComponent jc, int w, int h, int type) {
        // force size
        jc.setPreferredSize(new Dimension(w, h));

        // lay the component out in a frame
        jf.setContentPane(jc);
        jf.pack();
        BufferedImage bi = getBufferedImage(jc, type);

        // unhook, place blank to avoid stealing from jc
        jf.setContentPane(this.jp);
        return bi;
    }

    /**
     * Render component offscreen into the passed BufferedImage.
     * 
     * @param jc the JComponent to render
     * @param destination a non-null BufferedImage with the size and type desired
     */
    public void renderOffscreen(JComponent jc, BufferedImage destination) {
        // force size
        int w = destination.getWidth();
        int h = destination.getHeight();
        jc.setPreferredSize(new Dimension(w, h));

        // lay the component out in a frame
        jf.setContentPane(jc);
        jf.pack();

        // render component into image
        Graphics g = destination.getGraphics();
        jc.paint(g);

        // unhook, place blank to avoid stealing from jc
        jf.setContentPane(this.jp);
    }

    /**
     * Save a component as a JPEG file.
     * <p>
     * Renders the component offscreen as an RGB image of the given width and height.
     * 
     * @param offscreenJC the component to save.
     * @param w the desired width of the image
     * @param h the desired height of the image
     * @param fname the file name path to save in.
     */
    public final void saveJPEG(JComponent offscreenJC, int w, int h, String fname) {
        BufferedImage bi = renderOffscreen(offscreenJC, w, h, XpComponentSave.RGB);
        imageSave(bi, "jpeg", fname);
    }

    /**
     * Save a component as an image file using software rendering to a given type of buffered image.
     * <p>
     * Renders the component using its current size into a <code>BufferedImage</code> of the type chosen by the
     * <code>XpComponentSave.getBufferedType</code> method from one of the XpComponentSave constants. The image is then written out in the
     * <code>imgFormat</code> format.
     * 
     * @param jc A JComponent to render offscreen.
     * @param imgFormat A file format supported by the system. Only jpeg, bmp, gif, png and wbmp file names are guaranteed to be supported.
     * @param fileName The name to save the image to.
     * @param type the image type, one of the XpComponentSave constants
     * @pre h and w values set in the component
     * @pre imgFormat is supported by the system
     */
    public static void offscreenSave(JComponent jc, String imgFormat, String fileName, int type) {
        BufferedImage bi = getBufferedImage(jc, type);
        imageSave(bi, imgFormat, fileName);
    }

    /**
     * Save a component the same way it is on the screen.
     * <p>
     * Captures the visible part of the component from the screen, so the component must be shown on screen.
     * 
     * @pre must be screen-rendering capable
     * @param jc The JComponent to render.
     * @param imgFormat A file format supported by the system. Only jpeg, bmp, gif, png and wbmp file names are guaranteed to be supported.
     * @param fileName The name to save the image to.
     */
    public final void screenSave(JComponent jc, String imgFormat, String fileName) {
        BufferedImage bi = getScreenRendering(jc);
        imageSave(bi, imgFormat, fileName);
    }

    /**
     * Save a RenderedImage to a file.
     * 
     * @param rimg The RenderedImage to save.
     * @param imgFormat A file format supported by the system. Only jpeg, bmp, gif, png and wbmp file names are guaranteed to be supported.
     * @param fileName The name to save the image to.
     */
    public static void imageSave(RenderedImage rimg, String imgFormat, String fileName) {
        // Write failures are only printed; ImageIO.write returning false for an unknown format is
        // not reported at all.
        try {
            File f = new File(fileName);
            ImageIO.write(rimg, imgFormat, f);
        } catch (IOException ex) {
            System.err.println("ERROR: Writing to " + fileName);
        }
    }

    /**
     * Return the on-screen rendering of a component; its still assumed the viewport is visible on screen.
     * 
     * @param jc the component that is displayed on the screen
     * @return a capture of the visible part of <code>jc</code> as the screen shows it.
     */
    public final BufferedImage getScreenRendering(JComponent jc) {
        // acquire rectangle
        Point p = jc.getLocationOnScreen();
        Rectangle r = jc.getVisibleRect();
        int x = (int) p.getX() + r.x;
        int y = (int) p.getY() + r.y;
        int w = (int) r.getWidth();
        int h = (int) r.getHeight();

        // capture visible portion
        tmpRect.setBounds(x, y, w, h);
        BufferedImage bi = robot.createScreenCapture(tmpRect);

        return bi;
    }
}
